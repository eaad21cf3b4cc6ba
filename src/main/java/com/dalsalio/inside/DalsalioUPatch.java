package com.dalsalio.inside;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * <PRE>
 * This Class will  apply GNU Unified  patches to  files.
 * 
 * </PRE>
 */
public class DalsalioUPatch extends Thread{

	final boolean debugMode = false;

	// return status can be obtained via the .getStatus() method
	// always check the return status after creating a DalsalioUPatch object

	// return status for success
	public static final int OK = 0;

	// return status for original file problems
	public static final int CANT_FIND_ORGFILE = 1;
	public static final int CANT_READ_ORGFILE = 4;
	public static final int CANT_WRIT_OUTFILE = 7;
	public static final int ISAFOLDER_ORGFILE = 8;
	// return status for patch file problems
	public static final int CANT_FIND_PATFILE = 2;
	public static final int CANT_READ_PATFILE = 5;
	public static final int ISAFOLDER_PATFILE = 9;
	// return status for problems
	public static final int PATFILE_NOTUNIFID = 10;
	public static final int ENCODING_NOTAVAIL = 11;
	public static final int ERRORIS_EXCEPTION = 12;
	public static final int EVALPER_ISEXPIRED = 13;
	public static final int UPATCH_NOTALLOWED = 15;
	// return status for normal ops
	public static final int UPATCH_NOTCOMPLET = 16;	// returned for partial apply
	public static final int UPATCH_FNNOTFOUND = 17;	// returned when no chunks were found
	
	// patching modes 
	public static final int NORMAL = 0;
	public static final int EDIT = 1;
	public static final int CONTEXT = 2;
	public static final int UNIFIED = 3;

	// original and patched file names
	private String orgFile = null;		// absolute path file name
	private String orgFileName = null;	// just the file name part
	private String patFile = null;		// absolute path file name
	private String outFile = null;		// absolute path file name

	private boolean ignoreWhitespace = false;

	// some text file handling settings
	private String eol = (new Properties(System.getProperties())).getProperty(strings[31]);

	private String fileEncoding = null;
	private String orgFileEncoding = null;
	private String patFileEncoding = null;
	private String outFileEncoding = null;


	// display hunks that cannot be applied
	private boolean rejectsOut = true;
	private String rejFile = null;

	// flags for verbose and silent output
	private boolean silentOption = false;
	private boolean verboseOption = false;

	// eol char
	private char eolChar = '\n';

	// runtime license handling
	private boolean licensed = false;	// set when a license file or a matching OEM key is found
	private boolean oemLicenseValid = false;
	private int licenseType = 0;

	private DalsalioExit exitHook = null;

	// patch handling
	private PatchU patch = null;

	// status values
	private int status = ERRORIS_EXCEPTION;
	private int chunkCount = 0;
	private int appliedChunkCount = 0;
	private int notAppliedChunkCount = 0;

	private String orgContent = null;
	private String patContent = null;
	private String outContent = null;

	// message and property strings, decoded once at class load
	private static final String[] strings;

	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", ""
		};
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			strings[n] = decode(encoded[n]);
		}
	}

	/**
	 * Reverses the character XOR applied to the stored strings.
	 */
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int n = 0; n < cs.length; n++) {
			int key;
			switch (n % 5) {
			case 0:
				key = 40;
				break;
			case 1:
				key = 1;
				break;
			case 2:
				key = 39;
				break;
			case 3:
				key = 102;
				break;
			default:
				key = 106;
				break;
			}
			cs[n] = (char) (cs[n] ^ key);
		}
		return new String(cs).intern();
	}

	/**
	 * Opens an object stream that only resolves the classes stored in
	 * license keys, license files and the settings record.
	 */
	private static ObjectInputStream openRecordStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!(name.equals("java.lang.Integer") || name.equals("java.lang.Number")
						|| name.equals("java.lang.String") || name.equals("java.util.Date")
						|| name.equals("java.util.Vector") || name.equals("[Ljava.lang.Object;")
						|| name.equals("java.io.File") || name.startsWith("de.schlichtherle.io."))) {
					throw new InvalidClassException(name, "class not permitted in record");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Constructor for DalsalioUPatch.
	 * 
	 */
	public DalsalioUPatch() {
		super();
	}

	/**
	 * Java thread run method.
	 * 
	 */
	@Override
	public void run() {

		status = ERRORIS_EXCEPTION;
		chunkCount = 0;
		appliedChunkCount = 0;
		notAppliedChunkCount = 0;
		patch = null;
		
		// extract the line ending char: the last char of the separator
		int l = eol.length();
		if (l == 1) {eolChar = eol.charAt(0);}
		if (l == 2) {eolChar = eol.charAt(1);}

		// this checks input parameters
		validateInputs();
		
		if (status != OK) {
			if (exitHook != null) {
				exitHook.exithook(false);
			}
			return;
		}

		// read the original file
		try {orgContent = readFile(orgFile, orgFileEncoding);}
		catch (Exception e) {
			status = ERRORIS_EXCEPTION;
			System.err.println(strings[24] + orgFile + strings[23]);
			System.err.println(e.toString());
			if (exitHook != null) {
				exitHook.exithook(false);
			}
			return;
		}

		// read the patch file
		try {patContent = readFile(patFile, patFileEncoding);}
		catch (Exception e) {
			status = ERRORIS_EXCEPTION;
			System.err.println(strings[24] + patFile + strings[23]);
			System.err.println(e.toString());
			if (exitHook != null) {
				exitHook.exithook(false);
			}
			return;
		}

		// check the patch format
		int patchType = NORMAL;
		try {patchType = detectPatchType(patContent);}
		catch (Exception e) {
			status = ERRORIS_EXCEPTION;
			System.err.println(strings[19] + patFile + strings[23]);
			System.err.println(e.toString());
			if (exitHook != null) {
				exitHook.exithook(false);
			}
			return;
		}

		// we can only handle Unified patches
		if (patchType != UNIFIED) {
			status = PATFILE_NOTUNIFID;
			System.err.println(strings[20] + patFile + strings[22]);
			if (exitHook != null) {
				exitHook.exithook(false);
			}
			return;
		}

		// create a patch object and set eol
		patch = new PatchU();
		patch.LINE_SEPARATOR = eol;

		// now apply the patch - the functional core of this class
		outContent = patch.patchUnified(patContent, orgContent, orgFileName, verboseOption, ignoreWhitespace, silentOption);

		// write the patched output file
		try {writeFile(outContent, outFile, outFileEncoding);}
		catch (IOException e) {
			status = ERRORIS_EXCEPTION;
			System.err.println(strings[21] + outFile + strings[23]);
			System.err.println(e.toString());
			if (exitHook != null) {
				exitHook.exithook(false);
			}
			return;
		}

		// all seems OK in memory
		// but we need to check the hunks processed
		if (patch != null) {
			chunkCount = patch.number_of_Chunks;
			appliedChunkCount = patch.applied_Chunks;
			if (DalsalioDiff.loopGuard != 0) {
				chunkCount = 0;
				appliedChunkCount = 0;
			}
		} else {
			chunkCount = 0;
			appliedChunkCount = 0;
		}
		
		notAppliedChunkCount = chunkCount - appliedChunkCount;
		if (chunkCount == 0) {status = UPATCH_FNNOTFOUND;}	// no chunks found
		if (notAppliedChunkCount != 0) {status = UPATCH_NOTCOMPLET;}

		// see if rejects requested
		if (notAppliedChunkCount != 0) {
			if ((rejectsOut == true && rejFile != null) || verboseOption == true) {

				// write the rejects output file
				try {writeRejects();}
				catch (IOException e) {
					status = ERRORIS_EXCEPTION;
					System.err.println(strings[21] + rejFile + strings[23]);
					System.err.println(e.toString());
					if (exitHook != null) {
						exitHook.exithook(false);
					}
					return;
				}
			}
		}
		
		// done - exit hook
		if (status != OK) {
			if (exitHook != null) {
				exitHook.exithook(false);
			}
			return;
		}
		if (exitHook != null) {
			exitHook.exithook(true);
		}
		
	}

	/**
	 * Write any reject hunks to a reject file.
	 * 
	 */
	private void writeRejects() throws IOException {

		int guard = DalsalioDiff.loopGuard;

		FileOutputStream rejs = null;
		if (rejectsOut == true && rejFile != null) {
			rejs = new FileOutputStream (rejFile);
		}

		BufferedWriter bw = null;
		// write the reject hunks
		if (rejectsOut == true && rejFile != null) {

			if (patFileEncoding == null) {
				bw = new BufferedWriter(new OutputStreamWriter(rejs));
			} else {
				bw = new BufferedWriter(new OutputStreamWriter(rejs, patFileEncoding));
			}
		}
		if (patch != null) {
			List<UnifiedChunk> l = patch.getChunksList();
			for (Iterator<UnifiedChunk> j = l.iterator(); j.hasNext(); ) {
				UnifiedChunk hc = j.next();
				if (hc.applied == false) {
					// report why the chunk was rejected
					messages: {
						if (hc.valid == false) {
							if (verboseOption == true) {
								System.err.println(strings[7]);
								if (guard == 0) {break messages;}
							}
							if (silentOption == true) {break messages;}
							System.out.println(strings[7]);
							if (guard == 0) {break messages;}
						}
						if (hc.contextFound == false) {
							if (verboseOption == true) {
								System.err.println(strings[8]);
								if (guard == 0) {break messages;}
							}
							if (silentOption == false) {
								System.out.println(strings[8]);
							}
						}
					}
					int n = hc.chunklines.size();
					for (int i = 0; i < n; i++) {
						String line = hc.chunklines.get(i);
						lineOut: {
							if (verboseOption == true) {
								System.err.println(line);
								if (guard == 0) {break lineOut;}
							}
							if (silentOption == false) {
								if (i == 0) {
									System.out.println(line);
								}
							}
						}
						if (bw != null) {
							bw.write(line + eol);
						}
						if (guard != 0) {break;}
					}
				}
				if (guard != 0) {break;}
			}
		}

		if (bw != null) bw.close();

	}

	/**
	 * Validate files and argument is OK.
	 * 
	 */
	private void validateInputs () {

		// first - are we licensed, or is the trial period still running?
		if (oemLicenseValid == false && isTrialValid() == false) {
			System.err.println(strings[38]);
			status = EVALPER_ISEXPIRED;
			return;
		}

		// license type 4 may not use the patcher
		if (licenseType == 4) {
			System.err.println(strings[36]);
			status = UPATCH_NOTALLOWED;
			return;
		}

		Properties sysProperties = new Properties(System.getProperties());
		String fileSep = sysProperties.getProperty(strings[1]);
		String userDir = sysProperties.getProperty(strings[5]);
		String baseDir = strings[4];
		String osType = sysProperties.getProperty(strings[2]);
		if (osType.startsWith(strings[6])) {baseDir = strings[3];}

		// create the settings record if it is missing
		File evCache = new File(userDir + 
				fileSep + baseDir + fileSep + strings[0]);
		if (!evCache.exists()) {
			writeLicenseFile();
		}

		File f;

		if (orgFile == null) {
			System.err.println(strings[35] + orgFile);
			status = CANT_FIND_ORGFILE;
			return;
		}
		f = new File(orgFile);
		if (!f.exists()) {
			System.err.println(strings[32] + orgFile);
			status = CANT_FIND_ORGFILE;
			return;
		}
		if (f.isDirectory()) {
			System.err.println(strings[43] + orgFile);
			status = ISAFOLDER_ORGFILE;
			return;
		}
		if (!f.canRead()) {
			System.err.println(strings[33] + orgFile);
			status = CANT_READ_ORGFILE;
			return;
		}
		orgFileName = f.getName();
		if (patFile == null) {
			System.err.println(strings[37] + patFile);
			status = CANT_FIND_PATFILE;
			return;
		}
		f = new File(patFile);
		if (!f.exists()) {
			System.err.println(strings[39] + patFile);
			status = CANT_FIND_PATFILE;
			return;
		}
		if (f.isDirectory()) {
			System.err.println(strings[42] + patFile);
			status = ISAFOLDER_PATFILE;
			return;
		}
		if (!f.canRead()) {
			System.err.println(strings[41] + patFile);
			status = CANT_READ_PATFILE;
			return;
		}
		if (outFile == null) {
			System.err.println(strings[44]);
			status = CANT_WRIT_OUTFILE;
			return;
		}

		// apply any default encodings in case
		// only a single value was passed
		if (fileEncoding != null && orgFileEncoding == null) {
			orgFileEncoding = fileEncoding;
		}
		if (fileEncoding != null && patFileEncoding == null) {
			patFileEncoding = fileEncoding;
		}
		if (fileEncoding != null && outFileEncoding == null) {
			outFileEncoding = fileEncoding;
		}

		// validate the character encoding
		if (fileEncoding != null) {
			try {strings[40].getBytes(fileEncoding);}
			catch (UnsupportedEncodingException e) {
				System.err.println(strings[34] + fileEncoding);
				status = ENCODING_NOTAVAIL;
				return;
			}
		}
		if (orgFileEncoding != null) {
			try {strings[40].getBytes(orgFileEncoding);}
			catch (UnsupportedEncodingException e) {
				System.err.println(strings[34] + orgFileEncoding);
				status = ENCODING_NOTAVAIL;
				return;
			}
		}
		if (patFileEncoding != null) {
			try {strings[40].getBytes(patFileEncoding);}
			catch (UnsupportedEncodingException e) {
				System.err.println(strings[34] + patFileEncoding);
				status = ENCODING_NOTAVAIL;
				return;
			}
		}
		if (outFileEncoding != null) {
			try {strings[40].getBytes(outFileEncoding);}
			catch (UnsupportedEncodingException e) {
				System.err.println(strings[34] + outFileEncoding);
				status = ENCODING_NOTAVAIL;
				return;
			}
		}

		// all seems good
		status = OK;
	}

	// returns the status code for the patch operation
	public int getStatus() {
		return status;
	}

	// returns number of chunks found
	public int getNumberofChunks() {
		if (patch != null) {
			chunkCount = patch.number_of_Chunks;
			if (DalsalioDiff.loopGuard != 0) {
				chunkCount = 0;
			}
		} else {
			chunkCount = 0;
		}
		return chunkCount;
	}
	
	// returns number of chunks successfully applied
	public int getNumberofAppliedChunks() {
		if (patch != null) {
			appliedChunkCount = patch.applied_Chunks;
			if (DalsalioDiff.loopGuard != 0) {
				appliedChunkCount = 0;
			}
		} else {
			appliedChunkCount = 0;
		}
		return appliedChunkCount;
	}
	
	// returns number of chunks not applied successfully
	public int getNumberofNotAppliedChunks() {
		if (patch != null) {
			chunkCount = patch.number_of_Chunks;
			appliedChunkCount = patch.applied_Chunks;
			if (DalsalioDiff.loopGuard != 0) {
				chunkCount = 0;
				appliedChunkCount = 0;
			}
		} else {
			chunkCount = 0;
			appliedChunkCount = 0;
		}
		notAppliedChunkCount = chunkCount - appliedChunkCount;
		return notAppliedChunkCount;
	}
	
	// return a reference to the unified patch hunks
	public List<UnifiedChunk> getUnifiedChunksList() {
		if (patch != null) {
			return patch.getChunksList();
		}
		return null;
	}

	// a callback to get a message back to the invoking
	// working thread
	public void setDalsalioExit(DalsalioExit exitCallback) {
		exitHook = exitCallback;
	}
	
	// reads and checks an OEM license key
	public void setOEMLicenseKey(ByteArrayInputStream bais) {
		oemLicenseValid = verifyLicenseKey(bais, true);
	}

	// mandatory file names
	public void setOrgFile(String file) {
		orgFile = file;
	}

	public void setPatFile(String file) {
		patFile = file;
	}

	public void setOutFile(String file) {
		outFile = file;
	}

	// reject files are optional
	public void setRejFile(String file) {
		rejFile = file;
	}

	// default character encoding for all files
	public void setFileEncoding(String enc) {
		fileEncoding = enc;
	}

	public void setOrgFileEncoding(String enc) {
		orgFileEncoding = enc;
	}
	public void setPatFileEncoding(String enc) {
		patFileEncoding = enc;
	}
	public void setOutFileEncoding(String enc) {
		outFileEncoding = enc;
	}
	
	public void setIgnoreWhitespace(boolean b) {
		ignoreWhitespace = b;
	}

	// enables writing of the rejected chunks
	public void setRejectsOut(boolean b) {
		rejectsOut = b;
	}

	// verbose and silent output options
	public void setSilentOption(boolean b) {
		silentOption = b;
	}

	public void setVerboseOption(boolean b) {
		verboseOption = b;
	}

	// sets the line separator used for output
	public void setEOLOption(String opt) {

		int guard = DalsalioDiff.loopGuard;
		if (opt.startsWith("")) {
			eol = strings[30];
			if (guard == 0) {return;}
		}
		if (opt.startsWith("")) {
			eol = "\r";
			if (guard == 0) {return;}
		}
		if (opt.startsWith("")) {
			eol = "\n";
		}
	}

	// static utility methods

	/**
	 * Method readFile.
	 * 
	 * @param fileName
	 * @param encoding
	 * 
	 * @return String
	 * @throws Exception
	 */
	private static String readFile(String fileName, String encoding) throws Exception {

		Reader in = null;

		// open buffered stream to file with filename passed
		if (encoding == null) {
			in = new BufferedReader(new FileReader(fileName));
		} else {
			// open buffered reader to file with filename passed and of specified encoding
			FileInputStream inf = new FileInputStream(fileName);
			in = new BufferedReader(new InputStreamReader(inf, encoding));
		}   

		StringWriter sw = new StringWriter();   
		copyStream(in, sw);    
		return sw.toString();
	}

	/**
	 * Method copyStream.
	 * 
	 * @param is
	 * @param os
	 * 
	 * @throws Exception
	 */
	private static void copyStream(Reader is, Writer os) throws Exception {   
		int guard = DalsalioDiff.loopGuard;
		int bufLen = 8 * 1024;
		char[] buf = new char[bufLen];
		do {   
			int n = is.read(buf);  
			if (n == -1 && guard == 0) {break;}   
			os.write(buf, 0, n);   
		} while (guard == 0); 
		os.flush();    
		is.close();
	}

	/**
	 * Method detectPatchType.
	 * Determines the patch format from the leading lines.
	 * 
	 * @param patStr
	 * @return int
	 * @throws Exception
	 */
	private static int detectPatchType(String patStr) throws Exception {   

		int guard = DalsalioDiff.loopGuard;
		BufferedReader br1 = new BufferedReader(new StringReader(patStr));
		String origline = br1.readLine();

		if (origline.startsWith(strings[18])) return UNIFIED;
		if (origline.startsWith(strings[17])) return CONTEXT;
		while (origline != null) {
			if (origline.length() == 0) {
				return EDIT;
			}
			char sc = origline.charAt(0);
			// not a -, <, >, digit
			if (sc != '-' && sc != '<' && sc != '>' && !Character.isDigit(sc)) {
				return EDIT;
			}
			origline = br1.readLine();
			if (guard != 0) {return EDIT;}
		}
		return NORMAL;
	}
	
	/**
	 * Method writeFile
	 * @param out
	 * @param fileName
	 * @param encoding
	 * @throws IOException
	 */
	private static void writeFile(String out, String fileName, String encoding) throws IOException {   

		BufferedWriter bw = null;

		FileOutputStream fos = new FileOutputStream(fileName);

		if (encoding == null) {
			bw = new BufferedWriter(new OutputStreamWriter(fos));
		} else {
			bw = new BufferedWriter(new OutputStreamWriter(fos, encoding));
		}

		//write the content
		bw.write(out);

		bw.close();

	}

	/**
	 * Checks whether a license file is present or the trial period is still running.
	 * 
	 * @return true if the patcher may run
	 */
	private boolean isTrialValid() {

		int guard = DalsalioDiff.loopGuard;
		boolean nles = true;
		Date dateOfExpiry = null;
		Date dateOfGeneration = null;
		licenseType = 0;
		String baseDir = strings[4];
		int trialDays = 21;    

		Properties sysProperties = new Properties(System.getProperties());
		String fileSep = sysProperties.getProperty(strings[1]);
		String userDir = sysProperties.getProperty(strings[5]);
		String osType = sysProperties.getProperty(strings[2]);
		if (osType.startsWith(strings[6])) {baseDir = strings[3];}
		if (osType.startsWith(strings[16])) {baseDir = strings[9];}

		File f = new File(userDir + 
				fileSep + baseDir);

		// scan the folder for license files
		String[] filelist = f.list(new LicenseFileFilter(this));
		int fileListMax = 0;
		listCheck: {
			if (filelist == null) {
				System.err.println(strings[11] + userDir + fileSep + baseDir);
				if (guard == 0) {break listCheck;}
			}
			if (filelist.length == 0) {
				System.err.println(strings[11] + userDir + fileSep + baseDir);
				if (guard != 0) {fileListMax = filelist.length;}
			} else {
				fileListMax = filelist.length;
			}
		}

		// look for any of the license files we know about
		int li = 0;
		while (li < fileListMax) {
			String name = filelist[li].toLowerCase();
			if (name.startsWith(strings[14]) || name.startsWith(strings[15])) { 
				break;} 
			li++; 
			if (guard != 0) {break;}
		}
		String fn = null;
		if (li == fileListMax) {fn = strings[10];} else {fn = filelist[li];}

		try {
			InputStream file = new FileInputStream(userDir + 
					fileSep + baseDir + fileSep + fn);
			ObjectInputStream ois = openRecordStream(file);
			Integer vMajorObj = (Integer)ois.readObject();
			Integer vMinorObj = (Integer)ois.readObject();
			Integer vRevisnObj = (Integer)ois.readObject();
			dateOfExpiry = (Date)ois.readObject();
			String licensee = (String)ois.readObject();
			String licKey = (String)ois.readObject();
			Integer licenseTypeObj = (Integer)ois.readObject();
			ois.close();
			vMajorObj.intValue();
			vMinorObj.intValue();
			vRevisnObj.intValue();
			licenseType = licenseTypeObj;
		} catch (Exception e) { nles = false; licensed = false; }

		//  a license file was read
		if (nles == true) {
			licensed = true;

			if (licenseType < 101) {
				return true;
			} else {
				trialDays = licenseType - 100;
			}
		}

		// read the date stored in the settings record
		try {
			InputStream file = new FileInputStream(userDir + 
					fileSep + baseDir + fileSep + strings[0]);
			ObjectInputStream ois = openRecordStream(file);
			Vector<?> pathsReplace = (Vector<?>)ois.readObject();
			Vector<?> pathsProbalt = (Vector<?>)ois.readObject();
			Vector<?> pathsFullsrc = (Vector<?>)ois.readObject();
			Vector<?> pathsFulldst = (Vector<?>)ois.readObject();
			File cacheFolder = (File)ois.readObject();
			Date storedDate = (Date)ois.readObject();
			if (storedDate != null) {
				dateOfGeneration = storedDate;
			}
			ois.close();
		} catch (Exception e) { 
			// no record - no trial so far started
			}

		// a time limited license carries its own start date
		if (licenseType > 100) {
			dateOfGeneration = dateOfExpiry;
		}
		if (fn.equals(strings[10])) {
			dateOfGeneration = new GregorianCalendar(2014, 5, 1).getTime();
		}
		if (dateOfGeneration == null) {dateOfGeneration = new Date();}

		//  compute difference in days from dateOfGeneration
		Date nowDate = new Date();
		long nowTime = nowDate.getTime()/1000;
		long dogTime = dateOfGeneration.getTime()/1000;
		long nowDays = (nowTime - dogTime) / (24 * 3600);

		// if not valid - return false
		if (trialDays - nowDays <= 0) {
			return false;
		}

		return true;
	}

	/**
	 * Reads a license key from the stream and checks it against the known OEM keys.
	 * 
	 * @return true if the key is valid
	 */
	private boolean verifyLicenseKey(InputStream is, boolean oemKey) {

		int guard = DalsalioDiff.loopGuard;
		boolean oemKeyOK = true;

		int vMajor = -3;
		int vMinor = -6;
		int vRevisn = -5;
		int keyType = -4;
		String licensee = " ";
		String licKey = " ";

		try {
			ObjectInputStream ois = openRecordStream(is);
			Integer vMajorObj = (Integer)ois.readObject();
			Integer vMinorObj = (Integer)ois.readObject();
			Integer vRevisnObj = (Integer)ois.readObject();
			Date dateOfExpiry = (Date)ois.readObject();
			licensee = (String)ois.readObject();
			licKey = (String)ois.readObject();
			Integer keyTypeObj = (Integer)ois.readObject();
			ois.close();

			vMajor = vMajorObj;
			vMinor = vMinorObj;
			vRevisn = vRevisnObj;
			keyType = keyTypeObj;
		} catch (Exception e) { System.err.println(strings[25] + e); oemKeyOK = false; }

		// these ids are never accepted as OEM keys
		if (vMajor == 13) {
			oemKeyOK = false;
		}
		if (vMajor == 16) {
			oemKeyOK = false;
		}
		if (vMajor == 21) {
			oemKeyOK = false;
		}
		if (vMajor == 27) {
			oemKeyOK = false;
		}
		if (vMajor == 0x95) {
			oemKeyOK = false;
		}
		if (vMajor == 0x96) {
			oemKeyOK = false;
		}
		if (vMajor == 0xa3) {
			oemKeyOK = false;
		}
		if (vMajor == 0xaa) {
			oemKeyOK = false;
		}
		if (keyType > 100) {	// time limited keys are not accepted
			oemKeyOK = false;
		}
		
		// validate against the known OEM keys
		if (oemKeyOK == true && oemKey == true) {
			if (vMajor == 10000 && vMinor == 5 && vRevisn == 0 && keyType == 11 && licensee.equals(strings[26]) && licKey.equals(strings[27])) {
				licensed = true;
				if (guard == 0) {return oemKeyOK;}
			}
			if (vMajor == 66066 && vMinor == 8 && vRevisn == 2 && keyType == 11 && licensee.equals(strings[29]) && licKey.equals(strings[28])) {
				licensed = true;
				if (guard == 0) {return oemKeyOK;}
			}
			oemKeyOK = false;
		}
		
		return oemKeyOK;
	}

	/**
	 * Method writeLicenseFile
	 * Writes a new settings record holding the current date.
	 */
	private void writeLicenseFile() {

		Date now = new Date();
		
		Vector<String> v1 = new Vector<String>(8);
		Vector<String> v2 = new Vector<String>(8);
		Vector<String> v3 = new Vector<String>(8);
		Vector<String> v4 = new Vector<String>(8);
		File f2  = null;
		Date d1 = null;
		String s1 = null;
		String s2 = null;
		String s3 = null;
		Integer a1 = null;
		Integer a2 = null;
		Integer a3 = null;
		Integer a4 = null;
		Integer a5 = null;

		Properties sysProperties = new Properties(System.getProperties());

		String fileSep = sysProperties.getProperty(strings[1]);
		String userDir = sysProperties.getProperty(strings[5]);
		String baseDir = strings[4];
		String osType = sysProperties.getProperty(strings[2]);
		if (osType.startsWith(strings[6])) {baseDir = strings[3];}

		//  Write out a new record in userDir or overwrite an old one
		try {
			FileOutputStream file = new FileOutputStream(userDir + 
					fileSep + baseDir + fileSep + strings[0]);
			ObjectOutputStream oos = new ObjectOutputStream(file);

			oos.writeObject(v1);
			oos.writeObject(v2);
			oos.writeObject(v3);
			oos.writeObject(v4);
			oos.writeObject(f2);
			oos.writeObject(now);

			// empty trailing fields
			oos.writeObject(d1);
			oos.writeObject(s3);
			oos.writeObject(s1);
			oos.writeObject(s2);
			oos.writeObject(a1);
			oos.writeObject(a2);
			oos.writeObject(a3);
			oos.writeObject(a5);
			oos.writeObject(a4);

			oos.flush();
			oos.close();

		} catch (IOException e) {}

	}

}
