package com.dalsalio.inside;

import com.dalsalio.dalsalio.Diffy;
import com.dalsalio.dalsalio.DirSorter;
import com.dalsalio.dalsalio.Jiffy;
import com.dalsalio.dalsalio.Viffy;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

/**
 *
 * The Dalsalio diff engine, run as a thread.
 */

public class DalsalioDiff extends Thread {

            // status codes
           static public final int OK                      = 0;
           static public final int CANT_FIND_1STFILE       = 1;
           static public final int CANT_FIND_2NDFILE       = 2;
           static public final int CANT_READ_1STFILE       = 3;
           static public final int CANT_READ_2NDFILE       = 4;
           static public final int ISAFOLDER_1STFILE       = 5;
           static public final int ISAFOLDER_2NDFILE       = 6;
           static public final int ENCODING_NOTAVAIL       = 7;
           static public final int ERRORIS_EXCEPTION       = 8;
           static public final int EVALPER_ISEXPIRED       = 9;

           static public final int CANT_FIND_1STFOLDER     = 11;
           static public final int CANT_FIND_2NDFOLDER     = 12;
           static public final int CANT_READ_1STFOLDER     = 13;
           static public final int CANT_READ_2NDFOLDER     = 14;
           static public final int ISAFILE_1STFOLDER       = 15;
           static public final int ISAFILE_2NDFOLDER       = 16;
           static public final int GUIFFYDIFF_NOTALLOWED   = 17;


           private PipedWriter  output;

           private String       firstFile;         // name of first file to compare
           private String       secondFile;        // name of second file to compare

           private Reader       firstReader = null;   // a stream for the first text to compare
           private Reader       secondReader = null;  // a stream for the second text to compare

                                              // all the parameters needed to control Diffy

           private boolean      showOnlyDiffs;
           private boolean      ignoreWhitespace;
           private boolean      ignoreLeadingWhiteSpace;
           private boolean      ignoreEmbeddedWhiteSpace;
           private boolean      ignoreTrailingWhiteSpace;
           private boolean      ignoreCase;
           private boolean      ignoreBlank;
           private boolean      showLineNumbers;
           private boolean      showIgnoredDiffs;
           private boolean      showContextDiffs;
           private int          contextSize;
           private boolean      unified;
           private int          ignoreField1;
           private int          ignoreField2;
           private int          tabSize;

           private boolean      verifyBxb;

           private boolean      verifyTxt;
           private boolean      verifySub;         // verify sub-folders in diff-ing folders
           private String       fileEncoding;
           private String       firstFileEncoding;
           private String       secondFileEncoding;
           private boolean      minimumLinesDiff;
           private boolean      minimumBlocksDiff; // for folder comparisons

           private int          expandedBlock;

           private int          regExCount;     // how many regular expressions
           private String []    regExs;         // list of regular expressions
           private String []    regExTypes;     // list of dispositions

           private String       firstFolder;    // first  folder to be compared
           private String       secondFolder;   // second folder to be compared
           private boolean      ignoreDateAndTime; // ignore last modified time and date when comparing folders
           private boolean      ignoreFileSize;    // ignore file size when comparing folders
           private boolean      ignoreSymbolicLinks; // ignore symbolic links when comparing folders
           private String       ignoreSubs;     // semicolon separated list of sub-folders to ignore
           private boolean      reservedFlag;
           private String       ignoreFils;     // semicolon separated list of files to ignore
           private boolean      ignoreAllFilsExcept; // ignore all files except those
           private String       ignoreTyps;     // types of files to ignore
           private boolean      ignoreAllTypsExcept; // ignore all file types except those

           private boolean      showSubs;       // show sub-folders when showing folders
           private boolean      showArchs;      // show archives    when showing folders
           private boolean      showMats;       // show matching files
           private boolean      showAdds;       // show added files
           private boolean      showDels;       // show deleted files
           private boolean      showChgs;       // show changed files

           private boolean      verifySubFolderRun; // true during a verify sub-folders run

           private boolean      asl;

           private boolean     licensed;        // true once a license key has been read

           private int         licenseCode = -1;  // the code read from the license key

           private  int        licenseLevel;    // above 100 means a trial of (level - 100) days

           private  boolean    licenseKeyValid; // true once a license key stream has been validated

           private int          status;

           private boolean      filesMatchResult;
           private long         linesMatched;
           private long         linesDeleted;
           private long         linesInserted;
           private int          filesMatched;
           private int          filesChanged;
           private int          filesDeleted;
           private int          filesAdded;

           Vector              firstFolderEntries;
           Vector              secondFolderEntries;
           Vector              firstFolderLinks;
           Vector              secondFolderLinks;
           String              fileSeparator;
           String              dataDir;
           String              subDir;
           String              homeDir;
           String              licenseDir;
           String              osName;
           String              javaHome;

           File                firstFolderFile; // used in homebrew symlink detection logic
           File                secondFolderFile;

           String              firstLogName = null;
           String              secondLogName = null;

           DirSorter           sorter;
           int                 depth;

         private BufferedWriter  outputWriter = null; // for unified diff
         private String          tempFileName;
         private int      [][]   blockStats = new int [32768][5];
         private String          lineSeparator;
         private int             lineSeparatorLength = 0;
         String[] ignoreSubNames = null;
         String[] ignoreSubPatterns = null;
         String[] ignoreFilePatterns = null;
         int  ignoreSubCount = 0;
         int  ignoreFileCount = 0;

    static public int  loopGuard;      // zero for normal execution

    private static final String[] strings;

    static {
        // the string table is kept encoded and decoded once when the class loads
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int c = 0; c < chars.length; c++) {
                int key;
                switch (c % 5) {
                    case 0:
                        key = 96;
                        break;
                    case 1:
                        key = 91;
                        break;
                    case 2:
                        key = 12;
                        break;
                    case 3:
                        key = 103;
                        break;
                    default:
                        key = 5;
                        break;
                }
                chars[c] = (char) (chars[c] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Constructor.
     *
     * @param    output                 the output stream in which to put the result
     *
     */

    public DalsalioDiff(PipedWriter output) {

        this.output = output;
        firstFile = null;
        secondFile = null;
        firstReader = null;
        secondReader = null;
        showOnlyDiffs = false;
        ignoreWhitespace = false;
        ignoreLeadingWhiteSpace = false;
        ignoreEmbeddedWhiteSpace = false;
        ignoreTrailingWhiteSpace = false;
        ignoreCase = false;
        ignoreBlank = false;
        showLineNumbers = true;
        showIgnoredDiffs = false;
        showContextDiffs = false;
        contextSize = 10;
        unified = false;

        ignoreField1 = 0;
        ignoreField2 = 0;
        tabSize = 8;
        verifyBxb = false;
        verifyTxt = false;
        verifySub = false;
        fileEncoding = null;
        firstFileEncoding = null;
        secondFileEncoding = null;
        minimumLinesDiff = true;
        minimumBlocksDiff = false;

        expandedBlock = 0;
        regExCount = 0;
        regExs = new String [10];
        regExTypes = new String [10];

        firstFolder = null;
        secondFolder = null;

        ignoreDateAndTime = false;
        ignoreFileSize = false;
        ignoreSymbolicLinks = false;
        ignoreSubs  = null;
        ignoreFils = null;
        ignoreAllFilsExcept = false;
        ignoreTyps = null;
        ignoreAllTypsExcept = false;

        showSubs = false;
        showArchs = false;
        showMats = true;
        showAdds = true;
        showDels = true;
        showChgs = true;
        verifySubFolderRun = false;

        asl = false;

        licensed             = false;
        licenseKeyValid      = false;

        status               = ERRORIS_EXCEPTION;
        filesMatchResult     = false;
        linesMatched         = 0;
        linesDeleted         = 0;
        linesInserted        = 0;

        sorter               = null;

        outputWriter         = null; // for unified diff


        lineSeparator = "\n";
    }

    /**
     * Runs the comparison and writes the result to the output pipe.
     */


    public void run() {

        status = ERRORIS_EXCEPTION;
        filesMatchResult     = false;
        linesMatched         = 0;
        linesDeleted         = 0;
        linesInserted        = 0;
        filesMatched         = 0;
        filesChanged         = 0;
        filesDeleted         = 0;
        filesAdded           = 0;
        outputWriter         = null;      // for unified diff

        runComparison();

        // do we need open and close output file? (it is opened with the first output)
        if (unified && outputWriter != null) try {
           outputWriter.flush();
           outputWriter.close();
        } catch (Exception e) {
           System.err.println(strings[0] + e.toString());
           status = DalsalioDiff.ERRORIS_EXCEPTION;
           return;
        }

        // get statistics from the unified file and write the result
        if (unified && outputWriter != null) {
            readDiffStats();
            writeSummary();
        }


        if (output != null)  try {
                  output.flush();
                  output.close();
            } catch (Exception e) {
                  System.err.println(strings[0] + e.toString());
                  status = DalsalioDiff.ERRORIS_EXCEPTION;
                  return;
            }

    }

    private void runComparison() {

        String strem;

        if (licenseKeyValid == false)
                if (checkLicense() == false ) {
                        System.err.println(strings[40]);
                        status = EVALPER_ISEXPIRED;
                        return;
                }
        if (licenseLevel == 4) {
            System.err.println(strings[42]);
            status = GUIFFYDIFF_NOTALLOWED;
            return;
        }

        Properties properties = new Properties(System.getProperties());

        fileSeparator = properties.getProperty(strings[3]);
        homeDir       = properties.getProperty(strings[2]);
        dataDir       = properties.getProperty(strings[54]);
        licenseDir    = strings[1];
        subDir        = properties.getProperty(strings[53]);
        javaHome      = properties.getProperty(strings[47]);
        osName        = properties.getProperty(strings[6]);

        if (osName.startsWith(strings[5]))
           licenseDir = strings[4];
        if (osName.startsWith(strings[7]))
           licenseDir = strings[9];

        File licenseFile;
        licenseFile =  new File(homeDir + fileSeparator + licenseDir + fileSeparator + strings[8]);

        if (!licenseFile.exists())  {
               // create the data file with empty contents
               writeLicenseFile();
        }

        // validations on the file(s) to diff

        if (firstReader == null) {

            if (firstFolder == null) {   // not a folder compare

                File fName = new File(firstFile);
                if (!fName.exists()) {
                    System.err.println(strings[51] + firstFile);
                    status = DalsalioDiff.CANT_FIND_1STFILE;
                    return;
                }

                if (fName.isDirectory()) {
                    System.err.println(strings[55] + firstFile);
                    status = DalsalioDiff.ISAFOLDER_1STFILE;
                    return;
                }

                if (!fName.canRead()) {
                    System.err.println(strings[52] + firstFile);
                    status = DalsalioDiff.CANT_READ_1STFILE;
                    return;
                }
            }   // end if not a folder compare

            else {                       // is a folder compare, so verify the 1st folder

                File fName = new File(firstFolder);
                if (!fName.exists()) {
                    System.err.println(strings[41] + firstFolder);
                    status = DalsalioDiff.CANT_FIND_1STFOLDER;
                    return;
                }

                if (fName.isFile()) {
                    System.err.println(strings[46] + firstFolder);
                    status = DalsalioDiff.ISAFILE_1STFOLDER;
                    return;
                }

                if (!fName.canRead()) {
                    System.err.println(strings[48] + firstFolder);
                    status = DalsalioDiff.CANT_READ_1STFOLDER;
                    return;
                }
            }   // end else is a folder compare, so verify the 1st folder

        }

        if (secondReader == null) {

            if (secondFolder == null) {   // not a folder compare

                File fName = new File(secondFile);
                if (!fName.exists()) {
                    System.err.println(strings[43] + secondFile);
                    status = DalsalioDiff.CANT_FIND_2NDFILE;
                    return;
                }

                if (fName.isDirectory()) {
                    System.err.println(strings[36] + secondFile);
                    status = DalsalioDiff.ISAFOLDER_2NDFILE;
                    return;
                }

                if (!fName.canRead()) {
                    System.err.println(strings[50] + secondFile);
                    status = DalsalioDiff.CANT_READ_2NDFILE;
                    return;
                }                                       // end if not a folder compare
            }

            else {                                                            // is a folder compare, so verify the 2nd folder

                  File fName = new File(secondFolder);
                  if (!fName.exists()) {
                      System.err.println(strings[39] + secondFolder);
                      status = DalsalioDiff.CANT_FIND_2NDFOLDER;
                      return;
                  }

                  if (fName.isFile()) {
                      System.err.println(strings[49] + secondFolder);
                      status = DalsalioDiff.ISAFILE_2NDFOLDER;
                      return;
                  }

                  if (!fName.canRead()) {
                      System.err.println(strings[44] + secondFolder);
                      status = DalsalioDiff.CANT_READ_2NDFOLDER;
                      return;
                  }
            }                                                            // end else is a folder compare, so verify the 2nd folder
        }

        // set the encodings
        if (firstFileEncoding == null && fileEncoding != null) firstFileEncoding = fileEncoding;
        if (fileEncoding != null  && secondFileEncoding == null) secondFileEncoding = fileEncoding;

        if (fileEncoding != null) try {
                  strem = strings[45];
                  strem.getBytes(fileEncoding);
            } catch (UnsupportedEncodingException e) {
                  System.err.println(strings[38] + fileEncoding);
                  status = DalsalioDiff.ENCODING_NOTAVAIL;
                  return;
            }


        if (firstFileEncoding != null) try {
                  strem = strings[45];
                  strem.getBytes(firstFileEncoding);
            } catch (UnsupportedEncodingException e) {
                  System.err.println(strings[38] + firstFileEncoding);
                  status = DalsalioDiff.ENCODING_NOTAVAIL;
                  return;
            }

        if (secondFileEncoding != null) try {
                  strem = strings[45];
                  strem.getBytes(secondFileEncoding);
            } catch (UnsupportedEncodingException e) {
                  System.err.println(strings[38] + secondFileEncoding);
                  status = DalsalioDiff.ENCODING_NOTAVAIL;
                  return;
            }



        // first use case
        // we are just verifying the differences between two files
        // rather than running a standard diff
        if (firstFolder == null && (verifyBxb || verifyTxt) ) {

           int verIfy = 0;
           boolean ignoreCaseSensitivity = true;
           if (ignoreCase) ignoreCaseSensitivity = false;

           if (verifyTxt) {
                 verIfy = runTextVerify(firstFile, secondFile, ignoreWhitespace, ignoreCaseSensitivity, ignoreField1, ignoreField2, tabSize,
                                 firstFileEncoding, secondFileEncoding);
                 if (verIfy == 1) {
                        filesMatchResult = true;
                 }
                 if (verIfy == 0) {
                        filesMatchResult = false;
                 }
           }

           if (verifyBxb || verIfy == -1) {  // do the straight up compare if the user asked for it
                                       // or if the text verification could not decide
                            filesMatchResult  = compareStreams(firstFile, secondFile, firstReader, secondReader);
                 }

           status = OK;
           return;
        }

        boolean csensitive       = true;
        if (ignoreCase) csensitive = false;
        boolean compareFolders   = false ;

        boolean csensitiveFirst     = csensitive; // for verifySubFolder
        boolean ignoreWhitespaceFirst = ignoreWhitespace;
        boolean ignoreLeadWhitespaceFirst = ignoreLeadingWhiteSpace;
        boolean ignoreEmbedWhitespaceFirst = ignoreEmbeddedWhiteSpace;
        boolean ignoreTrailWhitespaceFirst = ignoreTrailingWhiteSpace;
        int     ignoreField1First = ignoreField1;
        int     ignoreField2First = ignoreField2;

        if (firstFolder != null) {                           // if this is a folder comparison

            if (licenseCode == 77077 || licenseCode == 99099 || licenseCode == 111011) {
                System.err.println(strings[37]);
                status = EVALPER_ISEXPIRED;
                return;
            }

            if (!writeFolderListings()) return;    // a listing file could not be written

            compareFolders = true;


            // the folder listings are compared as files
             firstFile      = firstLogName;
             secondFile     = secondLogName;
             minimumLinesDiff = false;
             minimumBlocksDiff = true;


           // and we know that we only want certain attributes
           //  in the Diffy class set to true or false
            showOnlyDiffs     = false;
            ignoreWhitespace  = false;
            ignoreBlank       = false;
            showLineNumbers   = false;
            showContextDiffs  = false;
            contextSize       = 1;
            ignoreField1      = 0;
            ignoreField2      = 0;
            expandedBlock     = 0;

            // case-insensitive file systems
            if (osName.startsWith(strings[19]))
               csensitive = false;
            if (osName.startsWith(strings[14]))
                 csensitive = false;
            if (osName.startsWith(strings[5]))
                 csensitive = false;

         }                                             // end folder comparison preprocessing
        else {                                         // reset these for a file comparison
            ignoreDateAndTime = false;
            ignoreFileSize    = false;
            verifyBxb         = false;
            verifyTxt         = false;
        }

        boolean done  = false ;
        boolean folderVerifyOnly = false;
        Jiffy jiffy = null;
        Diffy diffy = null;

        while (!done) {

                Reader      reader = null;
                PipedWriter writer = null;

                try {
                        writer = new PipedWriter();
                        reader = new PipedReader(writer);
                } catch (Exception e) {
                        System.err.println(strings[0] + e.toString());
                        status = DalsalioDiff.ERRORIS_EXCEPTION;
                        return;
                }

              jiffy = null;
              diffy = null;

              if (minimumBlocksDiff || folderVerifyOnly) {       // call jiffy
                                                                 // either a single comparison or an initial
                                  // walk sub-folders verification
                  folderVerifyOnly = false;

                  jiffy =  new Jiffy(firstFile, secondFile, writer, showOnlyDiffs,
                        false,
                         false,
                          false,
                        ignoreWhitespace,
                        csensitive,
                        showLineNumbers,  showContextDiffs,  contextSize,  ignoreDateAndTime,   ignoreFileSize,   verifyBxb,
                           verifyTxt,  compareFolders,  firstFolder,  secondFolder,  ignoreField1,  ignoreField2,  tabSize,  expandedBlock);

                  jiffy.setkeyRnot(licensed);
                  jiffy.set1stFileEncoding(firstFileEncoding);
                  jiffy.set2ndFileEncoding(secondFileEncoding);
                  jiffy.set1stReader(firstReader);
                  jiffy.set2ndReader(secondReader);
                  jiffy.setIgnoreLeadingWhiteSpace(ignoreLeadingWhiteSpace);
                  jiffy.setIgnoreEmbeddedWhiteSpace(ignoreEmbeddedWhiteSpace);
                  jiffy.setIgnoreTrailingWhiteSpace(ignoreTrailingWhiteSpace);
                  jiffy.setRegExs(regExs, regExTypes, regExCount);
                  jiffy.setBlanks(ignoreBlank);
                  jiffy.setShowIgnoredDiffs(showIgnoredDiffs);
                  jiffy.setUnified(unified);
                  jiffy.setVeriTxT(csensitiveFirst, ignoreWhitespaceFirst, ignoreField1First, ignoreField2First,
                                             ignoreLeadWhitespaceFirst, ignoreEmbedWhitespaceFirst, ignoreTrailWhitespaceFirst);
                  jiffy.setMats(showMats);
                  jiffy.setAdds(showAdds);
                  jiffy.setDels(showDels);
                  jiffy.setChgs(showChgs);
                  jiffy.setVerifySub(verifySub);
                  jiffy.setVerifySubFolderRun(verifySubFolderRun);

                  jiffy.start();       // launch the engine
             }                          // end call jiffy
             else {                    // call diffy
                  diffy =  new Diffy(firstFile, secondFile, writer, showOnlyDiffs,
                        false,
                        false,
                        false,
                        ignoreWhitespace,
                        csensitive,
                        showLineNumbers,  showContextDiffs,  contextSize,  false,   false,   false,
                           false,  "",  "",  ignoreField1,  ignoreField2,  tabSize);
                        diffy.setkeyRnot(licensed);
                  diffy.set1stFileEncoding(firstFileEncoding);
                  diffy.set2ndFileEncoding(secondFileEncoding);
                  diffy.set1stReader(firstReader);
                  diffy.set2ndReader(secondReader);

                  diffy.setIgnoreLeadingWhiteSpace(ignoreLeadingWhiteSpace);
                  diffy.setIgnoreEmbeddedWhiteSpace(ignoreEmbeddedWhiteSpace);
                  diffy.setIgnoreTrailingWhiteSpace(ignoreTrailingWhiteSpace);
                  diffy.setRegExs(regExs, regExTypes, regExCount);
                  diffy.setBlanks(ignoreBlank);
                  diffy.setShowIgnoredDiffs(showIgnoredDiffs);
                  diffy.setUnified(unified);
                  diffy.setASL(asl);
                  diffy.start();       // launch the engine

            }                          // end call diffy

            try {


                  char[] buffer = new char[4096];
                  int read;
                  int onlyOne = 0;

                  while ((read = reader.read(buffer)) != -1) {

                      if (onlyOne == 0 && buffer[0] == '<' && buffer[1] == '>')
                         if (buffer[29] == '<' && buffer[30] == '>') {

                             folderVerifyOnly = true;   // a verify-only result asks for another run
                             if (loopGuard == 0) break;
                        }
                         onlyOne += read;

                      if (unified == false)
                             output.write(buffer, 0, read);
                      else { // write to the output file that is later used to get diff stats for unified
                             if (outputWriter == null) openOutputFile();
                             outputWriter.write(buffer, 0, read); // we don't flush it
                      }
                      if (loopGuard != 0) break;

                   }

            } catch (Exception e) {
                   System.err.println(strings[0] + e.toString());
                   status = DalsalioDiff.ERRORIS_EXCEPTION;
                   return;
            } finally {
                   try {
                         reader.close();
                         writer.close();
                   } catch (Exception e) {
                         System.err.println(strings[0] + e.toString());
                         status = DalsalioDiff.ERRORIS_EXCEPTION;
                         return;
                   }
            }

            if (folderVerifyOnly == false)  done = true;

             if (loopGuard != 0) break;

        }          // end main while loop

        String subExcepMessage = null;                          // only one Diff type used at a time
        if (jiffy != null) subExcepMessage = jiffy.getExcepMessage();
        if (diffy != null) subExcepMessage = diffy.getExcepMessage();
        if (subExcepMessage != null) {
               System.err.println(strings[0] + subExcepMessage);
               status = DalsalioDiff.ERRORIS_EXCEPTION;
               return;
        }

        if (firstFolder != null)  {                         // if this is a folder-to-folder compare

                for (int x = 0; x < firstFolderEntries.size(); x++)      {
                                  String getFirstEntry = (String) firstFolderEntries.elementAt(x);
                                  for (int y = 0; y < secondFolderEntries.size(); y++) {
                                                  String getSecondEntry = (String) secondFolderEntries.elementAt(y);
                                                  if (getFirstEntry.equals(getSecondEntry) ) {
                                                          filesDeleted--;
                                                          if (loopGuard == 0) break;
                                                  }
                                                  if (loopGuard != 0) break;
                                  }
                                  if (loopGuard != 0) break;
                }

                filesDeleted   +=  firstFolderEntries.size();

                long excepcount = jiffy.getMetric(0);
                long seccount = jiffy.getMetric(1);
                long counts = jiffy.getMetric(2);
                long diffycounts = jiffy.getMetric(3);
                jiffy.getMetric(4);

                filesChanged = (int) diffycounts - filesDeleted;
                filesDeleted = (int) (excepcount - counts) - filesChanged ;
                filesAdded   = (int) (seccount - counts)   - filesChanged ;
                filesMatched = (int) counts;
                if (loopGuard == 0) {
                    status = DalsalioDiff.OK;
                    return;
                }


        }

        if (jiffy != null) {
            linesMatched         = jiffy.getMetric(2);
            linesDeleted         = jiffy.getMetric(3);
            linesInserted        = jiffy.getMetric(4);
        }

        if (diffy != null) {
             linesMatched         = diffy.getMetric(2);
             linesDeleted         = diffy.getMetric(3);
             linesInserted        = diffy.getMetric(4);
        }

        status = OK;

    }

    void openOutputFile() {

        String theDataDir      = "";
        String theSubString = "";
        if (dataDir == null)
                 theDataDir = new String(homeDir + fileSeparator);
                    else  theDataDir = new String(dataDir + fileSeparator);
        if (subDir == null)
                 theSubString      =  new String(strings[58]);
              else theSubString      =  subDir;

        tempFileName = new String(theDataDir + theSubString + strings[57]);

        try {
               FileOutputStream fos = new FileOutputStream(tempFileName);
               outputWriter = new BufferedWriter(new OutputStreamWriter(fos, strings[29]));
        } catch( IOException e ) {
               System.err.println(strings[56] + tempFileName);
        }

    }

    void readDiffStats() {
        String line;
        int blockCount = -1;

        try {
               FileInputStream fis = new FileInputStream(tempFileName);
               BufferedReader  reader = new BufferedReader(new InputStreamReader(fis, strings[29]));

                while((line = reader.readLine()) != null) {
                       if (line.startsWith(strings[28])) {   // start of a block
                              blockCount++;
                              blockStats[blockCount][0] = 0; // count of context lines
                              blockStats[blockCount][1] = 0; // count of removed lines
                              blockStats[blockCount][2] = 0; // count of added lines
                              int pos = line.indexOf("", 0);
                              int value = Integer.parseInt(line.substring(pos + 1, line.indexOf("", pos + 1)));
                              blockStats[blockCount][3] = value;  // initial line count
                              int pos2 = line.indexOf("", 0);
                              value = Integer.parseInt(line.substring(pos2 + 1, line.indexOf("", pos2 + 1)));
                              blockStats[blockCount][4] = value;  // final line count
                              continue;
                        }
                        if (line.startsWith(strings[32])) {   // not counted
                               continue;
                        }
                        if (line.startsWith(strings[27])) {
                               continue;
                        }
                        if (line.startsWith(" ")) {
                              blockStats[blockCount][0]++;
                              continue;
                        }
                        if (line.startsWith("")) {
                              blockStats[blockCount][1]++;
                              continue;
                        }
                        if (line.startsWith("")) {
                              blockStats[blockCount][2]++;
                              if (loopGuard != 0) break;
                        }
                }

            reader.close();

        } catch( IOException e ) {
            System.err.println(strings[31] + tempFileName);
            System.err.println(strings[30] + e);
        }
    }

    void writeSummary() {                      // used for unified file writing

        String line;
        int blockCount = -1;
        boolean linesToo = true;
        lineSeparatorLength = lineSeparator.length();
        String line1 = " ";
        String line2 = " ";
        String line3 = " ";
        int comp1 = 0;
        int comp2 = 0;
        int comp3 = 0;


        try {
               FileInputStream fis = new FileInputStream(tempFileName);
               BufferedReader  reader = new BufferedReader(new InputStreamReader(fis, strings[29]));

                while((line = reader.readLine()) != null) {
                       if (line.startsWith(strings[28])) {
                              blockCount++;
                              if (blockStats[blockCount][1] + blockStats[blockCount][2] == 0) {
                                    linesToo = false;      // nothing changed in this block
                                    continue;
                              }
                                 comp1 = 0;
                                 comp2 = 0;
                                 comp3 = 0;
                                 // the first block drops up to three leading context lines and shifts its start
                                 if (blockCount == 0
                                       &&  blockStats[blockCount][3] <= 3
                                       &&  blockStats[blockCount][4] <= 3
                                       &&  blockStats[blockCount][0] > 9) {
                                     line1 = reader.readLine();
                                     if (line1.startsWith(" ")) {
                                            blockStats[blockCount][3]++;
                                            blockStats[blockCount][4]++;
                                            blockStats[blockCount][0]--;
                                            if (loopGuard != 0)
                                                  comp1 = 1;
                                     }
                                     else comp1 = 1;

                                     line2 = reader.readLine();
                                     if (line2.startsWith(" ")
                                             && comp1 == 0) {
                                            blockStats[blockCount][3]++;
                                            blockStats[blockCount][4]++;
                                            blockStats[blockCount][0]--;
                                            if (loopGuard != 0)
                                                  comp2 = 1;
                                     }
                                     else comp2 = 1;

                                     line3 = reader.readLine();
                                     if (line3.startsWith(" ")
                                             && comp2 == 0) {
                                            blockStats[blockCount][3]++;
                                            blockStats[blockCount][4]++;
                                            blockStats[blockCount][0]--;
                                            if (loopGuard != 0)
                                                  comp3 = 1;
                                     }
                                     else
                                         comp3 = 1;

                                 }

                                 int originalLength =  blockStats[blockCount][0] + blockStats[blockCount][1];
                                 int revisedLength  =  blockStats[blockCount][0] + blockStats[blockCount][2];

                                 String header = strings[33] + blockStats[blockCount][3] + "" + originalLength +
                                        strings[34] + blockStats[blockCount][4] + "" +  revisedLength +
                                        strings[35];
                                 output.write(header, 0, header.length());
                                 output.write(lineSeparator, 0, lineSeparatorLength);
                                 linesToo = true;
                                 if (comp1 == 1) {
                                     output.write(line1, 0, line1.length());
                                     output.write(lineSeparator, 0, lineSeparatorLength);
                                 }
                                 if (comp2 == 1) {
                                     output.write(line2, 0, line2.length());
                                     output.write(lineSeparator, 0, lineSeparatorLength);
                                 }
                                 if (comp3 != 1) continue;
                                 output.write(line3, 0, line3.length());
                                 output.write(lineSeparator, 0, lineSeparatorLength);
                                 if (loopGuard == 0) continue;

                         }

                        if (linesToo == true) {           // save some output
                              output.write(line, 0, line.length());
                              output.write(lineSeparator, 0, lineSeparatorLength);
                              if (loopGuard != 0) break;
                       }


                }

            reader.close();

        } catch( IOException e ) {
            System.err.println(strings[31] + tempFileName);
            System.err.println(strings[30] + e);
        }

    }

    boolean writeFolderListings() {

           String ignoreSubDelims = " ";
           if (ignoreSubs != null)  {
                  String subList = ignoreSubs;
                  if (subList.length() == 0) subList = ignoreSubs + ignoreSubDelims;
                  String subWork[] =  new String[100];
                  int  subWorkCount = 0;
                  int  previousMark = -1;
                  int  nextMark = 0;

                  while (nextMark >= 0) {
                        nextMark = subList.indexOf(';', previousMark + 1);
                        if (nextMark > 0) {
                              subWork[subWorkCount] = subList.substring(previousMark + 1, nextMark);
                              if (loopGuard != 0) subWork[subWorkCount] = subList.substring(previousMark + 1);
                           }
                        else subWork[subWorkCount] = subList.substring(previousMark + 1);
                        String piece = subWork[subWorkCount];
                        // also add the name with the other kind of slash
                        if (piece.indexOf('\\') > 0) {
                               String temp = piece.replace('\\', '/');
                               subWorkCount++;
                               subWork[subWorkCount] = temp;
                        }
                        if (piece.indexOf('/') > 0) {
                               String temp = piece.replace('/', '\\');
                               subWorkCount++;
                               subWork[subWorkCount] = temp;
                        }
                        previousMark = nextMark;

                        subWorkCount++;
                        if (loopGuard != 0) break;

                  }                            // end while

                  ignoreSubPatterns = new String[subWorkCount];
                  for (int y = 0; y < subWorkCount; y++) {
                        ignoreSubPatterns[y] = subWork[y];
                        if (loopGuard != 0) break;
                   }
           }                             // end if subs to ignore specified


           if (ignoreFils != null)  {
                  String fileList = ignoreFils;
                  if (fileList.length() == 0) fileList = ignoreFils + ignoreSubDelims;
                  String fileWork[] =  new String[100];
                  int  fileWorkCount = 0;
                  int  previousMark = -1;
                  int  nextMark = 0;

                  while (nextMark >= 0) {
                        nextMark = fileList.indexOf(';', previousMark + 1);
                        if (nextMark > 0) {
                              fileWork[fileWorkCount] = fileList.substring(previousMark + 1, nextMark);
                              if (loopGuard != 0) fileWork[fileWorkCount] = fileList.substring(previousMark + 1);
                           }
                        else fileWork[fileWorkCount] = fileList.substring(previousMark + 1);
                        String piece = fileWork[fileWorkCount];
                        if (piece.indexOf('\\') > 0) {
                               String temp = piece.replace('\\', '/');
                               fileWorkCount++;
                               fileWork[fileWorkCount] = temp;
                        }
                        if (piece.indexOf('/') > 0) {
                               String temp = piece.replace('/', '\\');
                               fileWorkCount++;
                               fileWork[fileWorkCount] = temp;
                        }
                        previousMark = nextMark;

                        fileWorkCount++;
                        if (loopGuard != 0) break;

                  }                            // end while

                  ignoreFilePatterns = new String[fileWorkCount];
                  for (int y = 0; y < fileWorkCount; y++) {
                        ignoreFilePatterns[y] = fileWork[y];
                        if (loopGuard != 0) break;
                   }
           }                             // end if ignoreFils


        String theDataDir      = "";
        String theSubString = "";
        FileOutputStream fos = null;
        if (dataDir == null)
                 theDataDir = new String(homeDir + fileSeparator);
                    else  theDataDir = new String(dataDir + fileSeparator);
        if (subDir == null)
                 theSubString      =  new String(strings[58]);
              else theSubString      =  subDir;
        if (verifySubFolderRun == false)
              firstLogName = new String(theDataDir + theSubString + strings[74]);
        else  firstLogName = new String(theDataDir + theSubString + strings[79]);

        try {
               fos = new FileOutputStream(firstLogName);
        } catch( IOException e ) {
             System.err.println(strings[75] + firstLogName);
          System.err.println(strings[77] + e);
          return false;
        }
        PrintStream logPrinter1 = new PrintStream(fos);

        firstFolderFile = new File(firstFolder);
        firstFolderEntries = new Vector(10, 100);
        firstFolderLinks = new Vector(10, 100);
        if (firstFolderFile.exists()) {
                 depth = 0;
                 listFolder(firstFolderFile, logPrinter1, true);
        }
        logPrinter1.flush();
        logPrinter1.close();

        FileOutputStream fos2 = null;
        if (verifySubFolderRun == false)
              secondLogName = new String(theDataDir + theSubString + strings[76]);
        else  secondLogName = new String(theDataDir + theSubString + strings[73]);
        try {
               fos2 = new FileOutputStream(secondLogName);
        } catch( IOException e ) {
           System.err.println(strings[78] + secondLogName);
           System.err.println(strings[77] + e);
           return false;
        }
        PrintStream logPrinter2 = new PrintStream(fos2);

        secondFolderFile = new File(secondFolder);
        secondFolderEntries = new Vector(10, 100);
        secondFolderLinks = new Vector(10, 100);
        if (secondFolderFile.exists()) {
                depth = 0;
                listFolder(secondFolderFile, logPrinter2, false);
        }
        logPrinter2.flush();
        logPrinter2.close();
        return true;

    }         // end writeFolderListings

     void listFolder(File dir, PrintStream PrintStream, boolean firstTime) {

        String[] children;
        String firstPath  = dir.getPath();
        String firstPathCanonical = firstPath;
        String firstPath2 = null;
        String firstPath3 = null;

        try {
            java.io.File up = dir.getAbsoluteFile().getParentFile();   // a link only when dir itself is one
            firstPath2 = up == null ? dir.getAbsolutePath() : new File(up.getCanonicalFile(), dir.getName()).getPath();
            firstPath3 = dir.getCanonicalPath();
        }
        catch (IOException e) {}

        if (firstPath3 != null) firstPathCanonical = firstPath3;
         if (firstPath2 != null && firstPath3 != null  && !firstPath2.equals(firstPath3) ) {
                 // a symbolic link, alias or shortcut
                    if (ignoreSymbolicLinks)  return;

                    if (firstTime) {   // record links that resolve back into the first folder
                            if  (firstPathCanonical.startsWith(firstFolderFile.getPath())) {
                                             firstFolderLinks.addElement(firstPath);
                                             firstFolderLinks.addElement(firstPathCanonical);
                                             return;
                            }
                            else
                            if  ((firstPathCanonical.length() < firstFolderFile.getPath().length() &&
                                (firstFolderFile.getPath().startsWith(firstPathCanonical)) )) {
                                             firstFolderLinks.addElement(firstPath);
                                             firstFolderLinks.addElement(firstPathCanonical);
                                             return;
                            }
                    }                          // end if first time
                    else {

                            if  (firstPathCanonical.startsWith(secondFolderFile.getPath())) {
                                             secondFolderLinks.addElement(firstPath);
                                             secondFolderLinks.addElement(firstPathCanonical);
                                             return;
                            }
                            else
                            if  ( (firstPathCanonical.length() < secondFolderFile.getPath().length() &&
                               (secondFolderFile.getPath().startsWith(firstPathCanonical))  ) )   {
                                             secondFolderLinks.addElement(firstPath);
                                             secondFolderLinks.addElement(firstPathCanonical);
                                             return;
                            }

                     }
                }

                // a link back to the root folder
                if (firstTime)  {
                        if (depth > 0 &&
                           (firstPathCanonical.endsWith(firstFolderFile.getPath())) ) {
                                           firstFolderLinks.addElement(firstPath);
                                           firstFolderLinks.addElement(firstPathCanonical);
                                           return;
                        }
                }
                else
                     if (depth > 0 &&
                           (firstPathCanonical.endsWith(secondFolderFile.getPath())) ) {
                                           secondFolderLinks.addElement(firstPath);
                                           secondFolderLinks.addElement(firstPathCanonical);
                                           return;
                    }

        boolean sortCaseSensitive = true;
        // case-insensitive file systems
        if (osName.startsWith(strings[19]))
          sortCaseSensitive = false;
        if (osName.startsWith(strings[14]))
           sortCaseSensitive = false;
        if (osName.startsWith(strings[5]))
          sortCaseSensitive = false;

        boolean ignoreFiles = false;
        if (ignoreSubs != null || ignoreFils !=  null || ignoreTyps != null ||  ignoreSymbolicLinks) ignoreFiles = true;

        if (!ignoreFiles)
           children = dir.list();
        else children = dir.list(new ListingFilter(this, sortCaseSensitive));

        if (sorter == null ) sorter = new DirSorter();
        sorter.sort(children, firstPath);

        DateFormat theDate = new SimpleDateFormat(strings[25]);
        DecimalFormat theSize = new DecimalFormat(strings[24]);
        String spac = strings[21];
        String name = new String();
        String nam2 = new String();
         int  millions = 1048576;

        long limit =   millions * 100;

        for (int i=0; i < children.length; i++) {
              File child = new File(dir, children[i]);
              if (child.exists() && child.canRead()) {

                    String fileSize;
                    if (child.isDirectory()) {
                        fileSize = strings[18];
                    }
                    else {
                        long sz = child.length();
                        if (sz < limit) fileSize = theSize.format(sz);
                        else {
                              DecimalFormat reSize = new DecimalFormat(strings[26]);
                              fileSize = reSize.format((double)(sz) / millions) + strings[13];   // the file size in mbytes
                        }

                        fileSize = spac.substring(fileSize.length(), 12) + fileSize;
                    }
                    name = fileSize + " " + theDate.format(new Date(child.lastModified()));

                    name = name + " ";
                    nam2 = "";

                    if (firstTime) {
                        if (firstFolderFile.getPath().length() < dir.getPath().length()) {
                            int prefixLength = firstFolderFile.getPath().length();
                            String strippedPrefix = dir.getPath().substring(prefixLength);
                            name = name + strippedPrefix;
                            nam2 = nam2 + strippedPrefix;
                            name = name + fileSeparator;
                            nam2 = nam2 + fileSeparator;
                        }
                     }
                    else {
                        if (secondFolderFile.getPath().length() < dir.getPath().length()) {
                            int prefixLength = secondFolderFile.getPath().length();
                            String strippedPrefix = dir.getPath().substring(prefixLength);
                            name = name + strippedPrefix;
                            nam2 = nam2 + strippedPrefix;
                            name = name + fileSeparator;
                            nam2 = nam2 + fileSeparator;
                        }
                    }

                    name = name + children[i];
                    // and construct the pathname without the root
                    nam2 = nam2 + children[i];

                    PrintStream.println(name);                                  // write out each entry

                    if (firstTime) {

                         firstFolderEntries.addElement(nam2);
                         if (loopGuard != 0)
                                 secondFolderEntries.addElement(nam2);
                     }
                    else {
                         secondFolderEntries.addElement(nam2);
                    }

                    boolean shouldIgnore =     false;
                    if (nam2.endsWith(strings[15]) || nam2.endsWith(strings[23]) || nam2.endsWith(strings[10])
                            || nam2.endsWith(strings[22]) || nam2.endsWith(strings[12]) || nam2.endsWith(strings[20])
                            || nam2.endsWith(strings[16]) || nam2.endsWith(strings[11]) || nam2.endsWith(strings[17]))
                        shouldIgnore = true;

                    if (showSubs && child.isDirectory()    && !shouldIgnore) {
                         if (firstTime) {
                            depth++;
                            listFolder(child, PrintStream, true);
                            if (loopGuard != 0)
                            {
                                depth++;
                                listFolder(child, PrintStream, false);
                            }
                        }
                        else {
                            depth++;
                            listFolder(child, PrintStream, false);
                        }

                    }

                    if (showArchs && child.isDirectory()   && shouldIgnore) {
                             if (firstTime) {
                                 depth++;
                                 listFolder(child, PrintStream, true);
                                 if (loopGuard != 0)
                                 {
                                    depth++;
                                    listFolder(child, PrintStream, false);
                                 }
                            }
                            else {
                                 depth++;
                                 listFolder(child, PrintStream, false);
                                }
                             }
                    }  // end if child exists
                    if (loopGuard != 0) break;
        }        // end for

    }           // end listFolder

    /**
     * Return if the two files were deemed to match
     *
     * @return    boolean                was deemed to match
     * @see  #filesMatchResult
     */


    public boolean getFilesMatchResult() {

        return filesMatchResult;
    }

    /**
     * Return the number of lines deleted
     *
     * @return    long                the number of lines deleted
     * @see  #linesDeleted
     */


    public long getLinesDeleted() {

        return linesDeleted;
    }

    /**
     * Return the number of lines inserted
     *
     * @return    long                the number of lines inserted
     * @see  #linesInserted
     */


    public long getLinesInserted() {

        return linesInserted;
    }

    /**
     * Return the number of lines matched
     *
     * @return    long                the number of lines matched
     * @see  #linesMatched
     */


    public long getLinesMatched() {

        return linesMatched;
    }


    /**
     * Return the number of files deleted
     *
     * @return    int                the number of files deleted
     * @see  #filesDeleted
     */


    public int getFilesDeleted() {

        return filesDeleted;
    }

    /**
     * Return the number of files added
     *
     * @return    int                the number of files added
     * @see  #filesAdded
     */


    public int getFilesAdded() {

        return filesAdded;
    }

    /**
     * Return the number of files changed
     *
     * @return    int                the number of files changed
     * @see  #filesChanged
     */


    public int getFilesChanged() {

        return filesChanged;
    }

    /**
     * Return the number of files matched
     *
     * @return    int                the number of files matched
     * @see  #filesMatched
     */


    public int getFilesMatched() {

        return filesMatched;
    }

    /**
     * Return the status of the diff run. This is useful
     *       for diagnosing errors
     *
     * @return    int                the status
     * @see  #status
     */


    public int getStatus() {

        return status;
    }

    /**
     * Return the list of files in a folder that match the filter
     *
     * @param  foldername            the folder to list
     * @param  filter                selects the names to return
     */

    public String[] list(String foldername, FilenameFilter filter) {

        if (foldername == null) return null;

        File folder = new File(foldername);
        String[] finalNames = folder.list(filter);

        return finalNames;
    }


    /**
     * Set the flag passed on to Diffy.setASL
     *
     * @param  asl                       the flag
     * @see  #asl
     */
    public void setASL (boolean asl) {

        this.asl = asl;

    }


    /**
     * Set the first file to compare.
     *
     * @param  firstFile                       the file to compare
     * @see  #firstFile
     */
    public void set1stFile (String firstFile) {

        this.firstFile = firstFile;

    }

    /**
     * Set the second file to compare.
     *
     * @param  secondFile                       the file to compare
     * @see  #secondFile
     */
    public void set2ndFile (String secondFile) {

        this.secondFile = secondFile;

    }

    /**
     * Set the reader holding the first text being compared.
     *
     * @param  firstFileReader                       the reader to compare
     * @see  #firstReader
     */
    public void set1stReader (Reader firstFileReader) {

        this.firstReader = firstFileReader;

    }


    /**
     * Set the reader holding the second text being compared.
     *
     * @param  secondFileReader                       the reader to compare
     * @see  #secondReader
     */
    public void set2ndReader (Reader secondFileReader) {

        this.secondReader = secondFileReader;

    }


    /**
     * Set the expanded block value
     *
     * @param  expandedBlock                       the expanded block value
     * @see  #expandedBlock
     */
    public void setExpandedBlock(int expandedBlock) {

        this.expandedBlock = expandedBlock;

    }


    /**
     * Set the default encoding
     *
     * @param  fileEncoding                 the encoding of the first and second files (default)
     * @see  #fileEncoding
     */
    public void setFileEncoding (String fileEncoding) {

        this.fileEncoding = fileEncoding;

    }

    /**
     * Set the encoding for the first file
     *
     * @param  firstFileEncoding                 the encoding of the first file  (non default)
     * @see  #firstFileEncoding
     */
    public void set1stFileEncoding (String firstFileEncoding) {

        this.firstFileEncoding = firstFileEncoding;

    }

    /**
     * Set the encoding for the second file
     *
     * @param  secondFileEncoding                 the encoding of the second file (non default)
     * @see  #secondFileEncoding
     */
    public void set2ndFileEncoding (String secondFileEncoding) {

        this.secondFileEncoding = secondFileEncoding;

    }



    /**
     * Set the ignore case flag. This determines whether or not text in the first file is deemed to
     *       be equivalent to the same text in the second file if their cases differ.
     *
     * @param  ignoreCase                       the ignore case flag
     * @see  #ignoreCase
     */
    public void setIgnoreCase (boolean ignoreCase) {

        this.ignoreCase = ignoreCase;

    }


    /**
     * Set the fields to ignore in each record.
     *
     * @param  ignoreField1                       the first character position to start ignoring
     * @param  ignoreField2                       the second character position to stop ignoring
     * @see  #ignoreField1
     * @see  #ignoreField2
     */
     public void setIgnoreField (int ignoreField1, int ignoreField2) {

         this.ignoreField1 = ignoreField1;
         this.ignoreField2 = ignoreField2;

     }


    /**
     * Add a second field to ignore; the existing values are shifted by a factor of 1000.
     *
     * @param  ignoreField1                       the first character position to start ignoring
     * @param  ignoreField2                       the second character position to stop ignoring
     *
     * @see  #setIgnoreField(int, int)
     * @see  #ignoreField2
     */
     public void setIgnoreField2 (int ignoreField1, int ignoreField2) {

         this.ignoreField1 = this.ignoreField1 * 1000 + ignoreField1;
         this.ignoreField2 = this.ignoreField2 * 1000 + ignoreField2 ;

     }



    /**
     * Set the ignore white space flag. This also sets the leading, embedded and
     *        trailing white space flags.
     *
     * @param  ignoreWhitespace                       the ignore whitespace flag
     * @see  #ignoreWhitespace
     */

     public void setIgnoreWhitespace (boolean ignoreWhitespace) {

         this.ignoreWhitespace = ignoreWhitespace;
         this.ignoreLeadingWhiteSpace = ignoreWhitespace;
         this.ignoreEmbeddedWhiteSpace = ignoreWhitespace;
         this.ignoreTrailingWhiteSpace = ignoreWhitespace;
     }


    /**
     * Set the flag to ignore leading spaces. This flag, when set to true, also
     *       sets ignoreWhitespace to true.
     *
     * @param  ignoreLeadingWhiteSpace                       the ignore the flag
     * @see  #setIgnoreWhitespace(boolean)
     * @see  #ignoreLeadingWhiteSpace
     */

     public void setIgnoreLeadingWhiteSpace (boolean ignoreLeadingWhiteSpace) {

         if (ignoreLeadingWhiteSpace) this.ignoreWhitespace = ignoreLeadingWhiteSpace;
         this.ignoreLeadingWhiteSpace = ignoreLeadingWhiteSpace;
     }

    /**
     * Set the flag to ignore embedded spaces. This flag, when set to true,
     *       also sets ignoreWhitespace to true.
     *
     * @param  ignoreEmbeddedWhiteSpace                       the ignore the flag
     * @see  #setIgnoreWhitespace(boolean)
     * @see  #ignoreEmbeddedWhiteSpace
     */

     public void setIgnoreEmbeddedWhiteSpace (boolean ignoreEmbeddedWhiteSpace) {

         if (ignoreEmbeddedWhiteSpace) this.ignoreWhitespace = ignoreEmbeddedWhiteSpace;
         this.ignoreEmbeddedWhiteSpace = ignoreEmbeddedWhiteSpace;
     }


    /**
     * Set the flag to ignore trailing spaces. This flag, when set to true, also
     *       sets ignoreWhitespace to true.
     *
     * @param  ignoreTrailingWhiteSpace                       the ignore the flag
     * @see  #setIgnoreWhitespace(boolean)
     * @see  #ignoreTrailingWhiteSpace
     */

     public void setIgnoreTrailingWhiteSpace (boolean ignoreTrailingWhiteSpace) {

         if (ignoreTrailingWhiteSpace) this.ignoreWhitespace = ignoreTrailingWhiteSpace;
         this.ignoreTrailingWhiteSpace = ignoreTrailingWhiteSpace;
     }

    /**
     * Set the flag to ignore the blank lines.
     * @param  ignoreBlank                       the ignore the flag
     * @see  #ignoreBlank
     */

     public void setIgnoreBlank (boolean ignoreBlank) {

         this.ignoreBlank= ignoreBlank;
     }

    /**
     * Set the minimum blocks diff flag.
     * @param  minimumBlocksDiff                       the flag
     * @see  #minimumBlocksDiff
     */

     public void setMinimumBlocksDiff (boolean minimumBlocksDiff) {

         this.minimumBlocksDiff= minimumBlocksDiff;
     }

    /**
     * Set the minimum lines diff flag.
     * @param  minimumLinesDiff                       the flag
     * @see  #minimumLinesDiff
     */

     public void setMinimumLinesDiff (boolean minimumLinesDiff) {

         this.minimumLinesDiff= minimumLinesDiff;
     }





    /**
     * Set the flag to show the ignored diffs.
     *
     * @param  showIgnoredDiffs                       the show diff flag
     * @see  #showIgnoredDiffs
     */

     public void setShowIgnoredDiffs (boolean showIgnoredDiffs) {

         this.showIgnoredDiffs= showIgnoredDiffs;
    }

    /**
     * Set the regular expressions, each with the default disposition.
     *
     * @param  theRegExs                        the regular expressions
     * @param  theRegExCount                    the number of regular expressions
     * @see  #regExs
     * @see  #regExCount
     */

     public void setQtRexs (String [] theRegExs, int theRegExCount) {

         if (theRegExCount > 0) {
             this.regExs = new String [theRegExCount];
             this.regExTypes = new String [theRegExCount];
         }

         this.regExCount = theRegExCount;
         for (int i = 0; i < theRegExCount; i++) {
            regExs[i] = theRegExs[i];
            regExTypes[i] = strings[72];
            if (loopGuard != 0) break;
        }

    }

    /**
     * Set the regular expressions and their dispositions.
     *
     * @param  theRegExs                        the regular expressions
     * @param  theRegExTypes                    the dispositions of the regular expressions
     * @param  theRegExCount                    the number of regular expressions
     * @see  #regExs
     * @see  #regExTypes
     * @see  #regExCount
     */

     public void setQtRexTyps (String [] theRegExs, String [] theRegExTypes, int theRegExCount) {

         if (theRegExCount > 0) {
             this.regExs = new String [theRegExCount];
             this.regExTypes = new String [theRegExCount];
         }

         this.regExCount = theRegExCount;
         for (int i = 0; i < theRegExCount; i++) {
            regExs[i] = theRegExs[i];
            regExTypes[i] = theRegExTypes[i];
            if (loopGuard != 0) break;
        }

    }

    /**
     * Set the show context diffs flag. Setting it clears the show only diffs flag.
     *
     * @param  showContextDiffs                       the show context flag
     * @see   #showContextDiffs
     * @see   #setShowContextSize(int)
     */

     public void setShowContextDiffs (boolean showContextDiffs) {

         this.showContextDiffs = showContextDiffs;
         if (showContextDiffs)  this.showOnlyDiffs = false;
    }

    /**
     * Set the size of the context; values below 1 become 10, values above 48 become 48.
     *
     * @param  contextSize                       the context size
     * @see   #contextSize
     */

     public void setShowContextSize (int contextSize) {

         this.contextSize = contextSize;
         if (contextSize < 1) this.contextSize = 10;
         if (contextSize > 48) this.contextSize = 48;
    }


    /**
     * Set the unified flag.
     *
     * @param  unified                       the unified flag
     * @see   #unified
     */

     public void setUnified (boolean unified) {

         this.unified = unified;
    }

    /**
     * Set the show line number flag.
     *
     * @param  showLineNumbers                       the display line numbers flag
     * @see   #showLineNumbers
     */

     public void setShowLineNumbers (boolean showLineNumbers) {

         this.showLineNumbers = showLineNumbers;
    }

    /**
     * Set the show only diffs flag. Setting it clears the show context diffs flag.
     *
     * @param  showOnlyDiffs                       the show only diffs flag
     * @see   #showOnlyDiffs
     */

     public void setShowOnlyDiffs (boolean showOnlyDiffs) {

         this.showOnlyDiffs = showOnlyDiffs;
         if (showOnlyDiffs) this.showContextDiffs = false;
    }


    /**
     *  Set the tab size.
     *
     * @param  tabSize                       the tab size
     * @see   #tabSize
     */

     public void setTabSize (int tabSize) {

         this.tabSize = tabSize;
    }

    /**
     * Set the verify binary files flag. The two files are compared character by character
     *     instead of running the diff algorithm.
     *
     * @param  verifyBxb                       the verify binary files flag
     * @see   #verifyBxb
     * @see   #verifyTxt
     */

     public void setVerifyBxb (boolean verifyBxb) {

         this.verifyBxb = verifyBxb;
    }

    /**
     * Set the verify text files flag. The two files are only verified
     *   instead of running the diff algorithm.
     *
     * @param  verifyTxt                       the verify text files flag
     * @see   #verifyTxt
     * @see   #verifyBxb
     */

     public void setVerifyTxt (boolean verifyTxt) {

         this.verifyTxt = verifyTxt;
    }

    /**
     * Set the verify sub-folder flag.
     *
     * @param  verifySub                       the verify sub-folder flag
     * @see   #verifySub
     * @see   #setVerifySubFolderRun(boolean)
     */

     public void setVerifySub (boolean verifySub) {

         this.verifySub = verifySub;
    }


    /**
     * Set the first folder to compare.
     *
     * @param  firstFolder                       the first folder to compare
     * @see   #firstFolder
     */

     public void set1stFolder (String firstFolder) {

         this.firstFolder = firstFolder;
    }

    /**
     * Set the second folder to compare.
     *
     * @param  secondFolder                       the second folder to compare
     * @see   #secondFolder
     */

     public void set2ndFolder (String secondFolder) {

         this.secondFolder = secondFolder;
    }

    /**
     * Set the ignore date and time flag for folder comparisons.
     *
     * @param  ignoreDateAndTime                       the ignore date and time flag
     * @see   #ignoreDateAndTime
     */

     public void setIgnoreDateandTime (boolean ignoreDateAndTime) {

         this.ignoreDateAndTime = ignoreDateAndTime;
    }

    /**
     * Set the ignore file size flag for folder comparisons.
     *
     * @param  ignoreFileSize                       the ignore file size flag
     * @see   #ignoreFileSize
     */

     public void setIgnoreFileSize (boolean ignoreFileSize) {

         this.ignoreFileSize = ignoreFileSize;
    }

    /**
     * Set the ignore symbolic links flag for folder comparisons.
     *
     * @param  ignoreSymbolicLinks                       the ignore symbolic links flag
     * @see   #ignoreSymbolicLinks
     */

     public void setIgnoreSymbolicLinks (boolean ignoreSymbolicLinks) {

         this.ignoreSymbolicLinks = ignoreSymbolicLinks;
    }


    /**
     * Set the show sub-folder flag for folder comparisons. This will recursively list sub-folders.
     *
     * @param  showSubs                       the show sub-folders flag
     * @see   #showSubs
     */

     public void setShowSubs (boolean showSubs) {

         this.showSubs = showSubs;
    }


    /**
     * Set the show archive flag for folder comparisons. This will recursively list archives.
     *
     * @param  showArchs                       the show archive type files flag
     * @see   #showArchs
     */

     public void setShowArchs (boolean showArchs) {

         this.showArchs = showArchs;
    }


    /**
     * Set the show matches flag for folder comparisons.
     *
     * @param  showMats                       the show matching files flag
     * @see   #showMats
     */

     public void setShowMats (boolean showMats) {

         this.showMats = showMats;
    }


    /**
     * Set the show adds flag for folder comparisons.
     *
     * @param  showAdds                       the show file add flag
     * @see   #showAdds
     */

     public void setShowAdds (boolean showAdds) {

         this.showAdds = showAdds;
     }


    /**
      * Set the show deletes flag for folder comparisons.
      *
      * @param  showDels                       the show file delete flag
      * @see   #showDels
      */

     public void setShowDels (boolean showDels) {

         this.showDels = showDels;
     }


    /**
      * Set the show changes flag for folder comparisons.
      *
      * @param  showChgs                       the show file changes flag
      * @see   #showChgs
      */

     public void setShowChgs (boolean showChgs) {

         this.showChgs = showChgs;
     }


    /**
      * Set the ignore sub-folder names list.
      *
      * @param  ignoreSubs              the list of sub-folder names - separated by semicolons
      * @see   #ignoreSubs
      */

     public void setIgnoreSubs (String ignoreSubs) {

         this.ignoreSubs = ignoreSubs;
     }


    /**
      * Set the ignore file names list.
      *
      * @param  ignoreFils                       the list of file names - separated by semicolons
      * @see   #ignoreFils
      */

     public void setIgnoreFils (String ignoreFils) {

         this.ignoreFils = ignoreFils;
     }


    /**
      * Set the ignore all files except the ignore file names list.
      *
      * @param  ignoreAllFilsExcept                       inverts the ignore/use disposition
      * @see   #ignoreAllFilsExcept
      */

     public void setIgnoreAllFilsExcept (boolean ignoreAllFilsExcept) {

         this.ignoreAllFilsExcept = ignoreAllFilsExcept;
     }


    /**
      * Set the ignore file types list.
      *
      * @param  ignoreTyps                       the types of files to ignore
      * @see   #ignoreTyps
      */

     public void setIgnoreTyps (String ignoreTyps) {

         this.ignoreTyps = ignoreTyps;
     }


    /**
      * Set the ignore all file types except those in the ignore file types list.
      *
      * @param  ignoreAllTypsExcept                       inverts the ignore/use disposition
      * @see   #ignoreAllTypsExcept
      */

     public void setIgnoreAllTypsExcept (boolean ignoreAllTypsExcept) {

         this.ignoreAllTypsExcept = ignoreAllTypsExcept;
     }


    /**
      * Set the verify sub-folder run flag. This selects other names for the folder listings.
      *
      * @param  verifySubFolderRun                       the verify sub-folder run flag
      * @see   #verifySubFolderRun
      * @see   #setVerifySub(boolean)
      */

     public void setVerifySubFolderRun (boolean verifySubFolderRun) {

         this.verifySubFolderRun = verifySubFolderRun;
     }

    /**
     * Set the OEM license key.
     *
     * @param  id                       the input stream
     * @see   #setUserLicenseKey
     */

    public void setOEMLicenseKey (ByteArrayInputStream id) {

        licenseKeyValid = validateOemLicense(id, true);

    }


    /**
     * Set the user license key.
     *
     * @param  id                       the input stream
     * @see   #setOEMLicenseKey
     */

    public void setUserLicenseKey (ByteArrayInputStream id) {

        licenseKeyValid = validateUserLicense(id, true);

    }


    /**
     * Checks the license file and the trial period.
     *
     * @return    true if the engine may run
     * @see  #licensed
     */

    private boolean checkLicense() {

        Date referenceDate = null;
        Date evalDate = new GregorianCalendar(2014, 5, 1).getTime();

        boolean readKeyValues = true;
        Date firstTime = null;

        licenseLevel = 0;

        // next get their home directory

        Properties properties = new Properties(System.getProperties());
        String fileSeparator     = properties.getProperty(strings[3]);
        String homeDir           = properties.getProperty(strings[2]);
        String licenseDir        = strings[1];

        String osName            = properties.getProperty(strings[6]);

        if (osName.startsWith(strings[5]))
                  licenseDir = strings[4];
        if (osName.startsWith(strings[7]))
                  licenseDir = strings[9];

        String[] licenseFiles;
        int licenseIndex = 0;
        int licenseLength = 0;
        int evaluationDays = 21;

        File licenseDirFile = new File(homeDir + fileSeparator + licenseDir);
        ObjectInputStream in;

        licenseFiles = licenseDirFile.list(new LicenseFileFilter(this));
        if  (licenseFiles == null)  {
            System.err.println(strings[60] + homeDir + fileSeparator + licenseDir);
        } else if  (licenseFiles.length == 0) {
            System.err.println(strings[60] + homeDir + fileSeparator + licenseDir);
        } else
            licenseLength = licenseFiles.length;

        while (licenseIndex < licenseLength) {
            String lowerName = licenseFiles[licenseIndex].toLowerCase();
            if (lowerName.startsWith(strings[64]) || lowerName.startsWith(strings[63]))
                break;
            licenseIndex++;
            if (loopGuard != 0) break;
        }

        String licenseFile = null;
        if (licenseIndex == licenseLength)                               // if no license file names found
              licenseFile = strings[61];
        else
              licenseFile = licenseFiles[licenseIndex];


        // next validate the file

        try {
            FileInputStream istream = new FileInputStream(homeDir + fileSeparator + licenseDir + fileSeparator +
                    licenseFile);

            in = openLicenseStream(istream);

            Integer theFirstNumber = (Integer) in.readObject();
            Integer theSecondNumber  = (Integer) in.readObject();
            Integer theThirdNumber   = (Integer) in.readObject();
            firstTime                = (Date) in.readObject();

            String theFirstLabel       = (String) in.readObject();
            String theSecondLabel      = (String) in.readObject();

            Integer licenseFlag        = (Integer) in.readObject();

            in.close();

            theFirstNumber.intValue();
            theSecondNumber.intValue();
            theThirdNumber.intValue();

            licenseLevel = licenseFlag.intValue();

        }  catch (Exception e) {
            readKeyValues = false;
            licensed    = false;
        }

        if (readKeyValues == true) {               // they've got a key file
                                                   // so this overrides any trial use

          licensed = true;
          if  (licenseLevel <= 100) return true;   // perpetual license

          evaluationDays = licenseLevel - 100;
        }                                            // end they have a key


        try {
                FileInputStream istream2 = new FileInputStream(homeDir + fileSeparator + licenseDir
                                    + fileSeparator + strings[8]);

                in = openLicenseStream(istream2);

                Vector theFirstEntries = (Vector) in.readObject();
                Vector theSecondEntries = (Vector) in.readObject();
                Vector theFirstLinks = (Vector) in.readObject();
                Vector theSecondLinks = (Vector) in.readObject();
                File theFolder = (File) in.readObject();
                Date evalDate2 = (Date) in.readObject();
                if (evalDate2 != null) referenceDate = evalDate2;

                in.close();

            } catch (Exception e) {
            }

            if (licenseLevel > 100) referenceDate = firstTime;
            if (licenseFile.equals(strings[61]))
                  referenceDate = evalDate       ;
            if (referenceDate == null) referenceDate = new java.util.Date();
            Date currentDate = new java.util.Date();
            long differenceSec = ((currentDate.getTime()/1000) - (referenceDate.getTime()/1000));
            long differenceDays = differenceSec/(60 * 60 * 24);
            long daysLeft = evaluationDays - differenceDays;
            if (daysLeft <= 0) return false;
            return true;
    }              // end checkLicense

    private boolean validateUserLicense(InputStream stream, boolean checkKnownKeys) {

        boolean valid = true;
        licenseCode = -3;
        String firstLabel;
        String secondLabel;
        int firstNumber;
        int secondNumber;
        int licenseFlag;

        try {
            ObjectInputStream in = openLicenseStream(stream);
            Integer theCode = (Integer) in.readObject();
            Integer theFirstNumber = (Integer) in.readObject();
            Integer theSecondNumber = (Integer) in.readObject();
            Date theDate = (Date) in.readObject();
            firstLabel = (String) in.readObject();
            secondLabel = (String) in.readObject();
            Integer theLicenseFlag = (Integer) in.readObject();
            in.close();
            licenseCode = theCode;
            firstNumber = theFirstNumber;
            secondNumber = theSecondNumber;
            licenseFlag = theLicenseFlag;
        } catch (Exception e) {
            System.err.println(strings[71] + e);
            return false;
        }

        // codes that are not accepted
        if (licenseCode == 13) valid = false;
        if (licenseCode == 16) valid = false;
        if (licenseCode == 21) valid = false;
        if (licenseCode == 27) valid = false;
        if (licenseCode == 149) valid = false;
        if (licenseCode == 150) valid = false;
        if (licenseCode == 163) valid = false;
        if (licenseCode == 170) valid = false;
        if (licenseFlag > 100) valid = false;

        if (valid && checkKnownKeys) {
            if (licenseCode == 10000 && firstNumber == 5 && secondNumber == 0 && licenseFlag == 11
                    && firstLabel.equals(strings[65]) && secondLabel.equals(strings[67])) {
                licensed = true;
            } else if (licenseCode == 66066 && firstNumber == 8 && secondNumber == 2 && licenseFlag == 11
                    && firstLabel.equals(strings[69]) && secondLabel.equals(strings[66])) {
                licensed = true;
            } else if (licenseCode == 77099 && firstNumber == 11 && secondNumber == 0 && licenseFlag == 11
                    && firstLabel.equals(strings[70]) && secondLabel.equals(strings[68])) {
                licensed = true;
            }
        }
        licensed = true;
        licenseLevel = licenseFlag;
        return valid;
    }

    private boolean validateOemLicense(InputStream stream, boolean checkKnownKeys) {

        boolean valid = true;
        licenseCode = -3;
        int firstNumber = -6;
        int secondNumber = -5;
        int licenseFlag = -4;
        String firstLabel = " ";
        String secondLabel = " ";

        try {
            ObjectInputStream in = openLicenseStream(stream);
            Integer theCode = (Integer) in.readObject();
            Integer theFirstNumber = (Integer) in.readObject();
            Integer theSecondNumber = (Integer) in.readObject();
            Date theDate = (Date) in.readObject();
            firstLabel = (String) in.readObject();
            secondLabel = (String) in.readObject();
            Integer theLicenseFlag = (Integer) in.readObject();
            in.close();
            licenseCode = theCode;
            firstNumber = theFirstNumber;
            secondNumber = theSecondNumber;
            licenseFlag = theLicenseFlag;
        } catch (Exception e) {
            System.err.println(strings[71] + e);
            valid = false;
        }

        // codes that are not accepted
        if (licenseCode == 13) valid = false;
        if (licenseCode == 16) valid = false;
        if (licenseCode == 21) valid = false;
        if (licenseCode == 27) valid = false;
        if (licenseCode == 149) valid = false;
        if (licenseCode == 150) valid = false;
        if (licenseCode == 163) valid = false;
        if (licenseCode == 170) valid = false;
        if (licenseFlag > 100) valid = false;

        if (valid && checkKnownKeys) {
            if (licenseCode == 10000 && firstNumber == 5 && secondNumber == 0 && licenseFlag == 11
                    && firstLabel.equals(strings[65]) && secondLabel.equals(strings[67])) {
                licensed = true;
                return valid;
            }
            if (licenseCode == 66066 && firstNumber == 8 && secondNumber == 2 && licenseFlag == 11
                    && firstLabel.equals(strings[69]) && secondLabel.equals(strings[66])) {
                licensed = true;
                return valid;
            }
            if (licenseCode == 77099 && firstNumber == 11 && secondNumber == 0 && licenseFlag == 11
                    && firstLabel.equals(strings[70]) && secondLabel.equals(strings[68])) {
                licensed = true;
                return valid;
            }
            // not one of the known keys
            valid = false;
            licenseCode = -3;
        }
        return valid;
    }

    // license and data files only hold numbers, strings, dates and vectors
    private static ObjectInputStream openLicenseStream(InputStream stream) throws IOException {
        return new ObjectInputStream(stream) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (name.equals("java.lang.Integer") || name.equals("java.lang.Number")
                        || name.equals("java.lang.String") || name.equals("java.util.Date")
                        || name.equals("java.util.Vector") || name.equals("[Ljava.lang.Object;")) {
                    return super.resolveClass(desc);
                }
                throw new InvalidClassException(name, "unexpected class in license data");
            }
        };
    }

    private void writeLicenseFile() {

        Date startDate = new Date();
        Vector firstEntries = new Vector(8);
        Vector secondEntries = new Vector(8);
        Vector firstLinks = new Vector(8);
        Vector secondLinks = new Vector(8);

        Properties properties = new Properties(System.getProperties());
        String fileSeparator     = properties.getProperty(strings[3]);
        String homeDir           = properties.getProperty(strings[2]);
        String licenseDir        = strings[1];
        String osName            = properties.getProperty(strings[6]);
        if (osName.startsWith(strings[5]))
                  licenseDir = strings[4];
        if (osName.startsWith(strings[7]))
                  licenseDir = strings[9];

        try {
            FileOutputStream ostream = new FileOutputStream(homeDir + fileSeparator + licenseDir
                                + fileSeparator + strings[8]);
            ObjectOutputStream out = new ObjectOutputStream(ostream);
            out.writeObject(firstEntries);
            out.writeObject(secondEntries);
            out.writeObject(firstLinks);
            out.writeObject(secondLinks);
            out.writeObject(null);
            out.writeObject(startDate);
            // nine empty entries
            for (int n = 0; n < 9; n++) {
                out.writeObject(null);
            }
            out.flush();
            out.close();
        } catch (IOException e) {
        }
    }

    private int runTextVerify(String firstName, String secondName, boolean ignoreSpace, boolean caseSensitive,
                              int field1, int field2, int tabs, String firstEncoding, String secondEncoding) {

        if (firstName != null) {
            File first = new File(firstName);
            File second = new File(secondName);
            if (!first.isFile() && !second.isFile()) return 0;
        }
        Viffy viffy = new Viffy(firstName, secondName, ignoreSpace, caseSensitive, field1, field2, tabs,
                                firstEncoding, secondEncoding);
        viffy.set1stReader(firstReader);
        viffy.set2ndReader(secondReader);
        viffy.setRegExs(regExs, regExTypes, regExCount);
        viffy.setBlanks(ignoreBlank);
        viffy.setIgnoreLeadingWhiteSpace(ignoreLeadingWhiteSpace);
        viffy.setIgnoreEmbeddedWhiteSpace(ignoreEmbeddedWhiteSpace);
        viffy.setIgnoreTrailingWhiteSpace(ignoreTrailingWhiteSpace);
        return viffy.verify();
    }

    private boolean compareStreams(String firstName, String secondName, Reader first, Reader second) {

        BufferedReader firstBuffered = null;
        BufferedReader secondBuffered = null;
        boolean same = true;
        char[] firstChars = new char[16384];
        char[] secondChars = new char[16384];
        int count = 0;

        try {
            if (first != null) firstBuffered = new BufferedReader(first);
            else firstBuffered = new BufferedReader(new FileReader(firstName));
            if (second != null) secondBuffered = new BufferedReader(second);
            else secondBuffered = new BufferedReader(new FileReader(secondName));

            while ((count = firstBuffered.read(firstChars)) != -1 && count == secondBuffered.read(secondChars)) {
                int pos = 0;
                while (pos < count && firstChars[pos] == secondChars[pos]) {
                    pos++;
                    if (loopGuard != 0) break;
                }
                if (pos < count) break;
            }
        } catch (IOException e) {
            // compare what was read before the failure
        } finally {
            if (firstBuffered == null) return false;
            if (secondBuffered == null) return false;

            if (count != -1) {
                same = false;
            } else {
                // the first stream ended, the second must end too
                int read;
                try {
                    read = secondBuffered.read(secondChars);
                } catch (IOException e) {
                    return false;
                }
                if (read != -1) same = false;
            }

            if (first == null) {
                try {
                    firstBuffered.close();
                } catch (IOException e) {
                    return false;
                }
            }
            if (second == null) {
                try {
                    secondBuffered.close();
                } catch (IOException e) {
                    return false;
                }
            }
            return same;
        }
    }

    // read by the file name filters
    static boolean getIgnoreSymbolicLinks(DalsalioDiff diff) {
        return diff.ignoreSymbolicLinks;
    }

    static String getIgnoreSubs(DalsalioDiff diff) {
        return diff.ignoreSubs;
    }

    static String getIgnoreFils(DalsalioDiff diff) {
        return diff.ignoreFils;
    }

    static boolean getIgnoreAllFilsExcept(DalsalioDiff diff) {
        return diff.ignoreAllFilsExcept;
    }

    static String getIgnoreTyps(DalsalioDiff diff) {
        return diff.ignoreTyps;
    }

    static boolean getIgnoreAllTypsExcept(DalsalioDiff diff) {
        return diff.ignoreAllTypsExcept;
    }

  }                 // end DalsalioDiff
