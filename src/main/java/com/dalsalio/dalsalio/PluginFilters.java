package com.dalsalio.dalsalio;

import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecuteResultHandler;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.ExecuteWatchdog;
import org.apache.commons.exec.PumpStreamHandler;

public class PluginFilters {
	private DalsalioComp dalsalioComp;
	public DefaultExecutor executor=null;

	// Masked string table, decoded once when the class is loaded.
	private static final String[] TEXT = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	public PluginFilters(DalsalioComp dalsalioComp) {
this.dalsalioComp=dalsalioComp;
	}

	// Reverses the XOR mask (five-character key) applied to the stored strings.
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
			case 0:
				key = 35;
				break;
			case 1:
				key = 64;
				break;
			case 2:
				key = 104;
				break;
			case 3:
				key = 84;
				break;
			default:
				key = 30;
				break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}
	
	//////////////////////////////////////////////////////////////////
	//
	//  PLUGIN FILTER SUPPORT
	//
	/////////////////////////////////////////////////////////////////
	// Returns index of a valid plugin filter (or -1 if no valid filter).
	public int getPluginFilterForFile(String pathName, boolean say_no_to_merge, 
			boolean allow_underscore_leadin, boolean allow_sharpsign_leadin) {
		if (pathName == null)
			return -1;					// error

		// Get the filename.
		int p = pathName.lastIndexOf(File.separatorChar);
		if (p>-1)
			pathName = pathName.substring(p+1);


		// Ignore files whose name starts with the save directory prefix.
		String userHome = null;
		String slashInUser = null;
		if (dalsalioComp.overrideDirectory == null)
			userHome = new String (dalsalioComp.homeDirectory + dalsalioComp.dataSubdirectory);
		else 
			userHome = new String (dalsalioComp.overrideDirectory + dalsalioComp.dataSubdirectory);
		
		String adir_saveDirectory;
		if (dalsalioComp.saveDirectory == null)
			adir_saveDirectory = new String (TEXT[27]);
		else
			adir_saveDirectory = dalsalioComp.saveDirectory;
		if (pathName.startsWith(adir_saveDirectory+""))
			return -1;				

		pathName = pathName.toLowerCase();

		// Look for a compare plugin match (unless caller says we should merge).
		if (say_no_to_merge == false) {
			for (int p_f=0; p_f< dalsalioComp.dalsalioCompareFilterPlugins.length; p_f++) {
				Pattern pat = null;

				String[] rex = getFileTypes(dalsalioComp.dalsalioCompareFilterPlugins[p_f][3]);
				for (int rex_i=0; rex_i<rex.length; rex_i++) { 
					String possible_rex_entry = rex[rex_i]; 
					if (allow_underscore_leadin==true) {
						if (possible_rex_entry.startsWith("")) 
							possible_rex_entry = "" + rex[rex_i].substring(1);
					}
					if (allow_sharpsign_leadin==true) {
						if (possible_rex_entry.startsWith("")) 
							possible_rex_entry = "" + rex[rex_i].substring(1);
					}
					pat=getPatternForFileFilter(possible_rex_entry);
					if (pat==null)
						continue;
					if (pat.matcher(pathName).matches())
						return p_f;
				}
			}
			return -1;					// no compare match
		}

		// Look for a merge plugin match.
		for (int p_f=0; p_f< dalsalioComp.dalsalioMergeFilterPlugins.length; p_f++) {
			Pattern pat = null;

			String[] rex = getFileTypes(dalsalioComp.dalsalioMergeFilterPlugins[p_f][3]);
			for (int rex_i=0; rex_i<rex.length; rex_i++) { 
				String possible_rex_entry = rex[rex_i]; 
				if (allow_underscore_leadin==true) {
					if (possible_rex_entry.startsWith("")) 
						possible_rex_entry = "" + rex[rex_i].substring(1);
				}
				if (allow_sharpsign_leadin==true) {
					if (possible_rex_entry.startsWith("")) 
						possible_rex_entry = "" + rex[rex_i].substring(1);
				}
				pat=getPatternForFileFilter(possible_rex_entry );
				if (pat==null)
					continue;
				if (pat.matcher(pathName).matches())
					return p_f;
			}
		}

		return -1;						// no match
	}




	// Execute plugin filter for a file. Returns –1 if error, otherwise 0.
	public int execPluginFilterForFile(String pathName, boolean merging_now, int index, String this1st2nd, 
			String fir_pathName, String sec_pathName) {

		int returnCode = 0;
		executor=null;

		// Check parameters.
		if (pathName == null)
			return -1;					// error
		if (fir_pathName == null)
			return -1;					// error
		if (sec_pathName == null)
			return -1;					// error

		// Get the filename and extension.
		String theFilePath = "";
		String filename = pathName;
		String extension = "";

		int p = pathName.lastIndexOf(File.separatorChar);
		if (p>-1) {
			filename = pathName.substring(p+1);
		}
		p = filename.lastIndexOf("");
		if (p>-1) {
			extension = filename.substring(p);
			filename   = filename.substring(0, p);
		}

		// Override extension if this plugin is configured to do so.
		if (merging_now) {
			// MERGING
			if (dalsalioComp.dalsalioMergeFilterPlugins[index][4].equals(TEXT[32]) == false) {
				// Use the plugin's configured extension.
				p = dalsalioComp.dalsalioMergeFilterPlugins[index][4].lastIndexOf("");
				if (p>-1) 
					extension = dalsalioComp.dalsalioMergeFilterPlugins[index][4].substring(p);
			}

		}  else {
			// COMPARING
			if (dalsalioComp.dalsalioCompareFilterPlugins[index][4].equals(TEXT[34]) ) {
				// Use extension of the first file.
				p = fir_pathName.lastIndexOf("");
				if (p>-1) 
					extension = fir_pathName.substring(p);
			} else if (dalsalioComp.dalsalioCompareFilterPlugins[index][4].equals(TEXT[23]) ) {
				// Use extension of the second file.
				p = sec_pathName.lastIndexOf("");
				if (p>-1) 
					extension = sec_pathName.substring(p);
			} else if (dalsalioComp.dalsalioCompareFilterPlugins[index][4].equals(TEXT[32]) == false) {
				// Use the plugin's configured extension.
				p = dalsalioComp.dalsalioCompareFilterPlugins[index][4].lastIndexOf("");
				if (p>-1) 
					extension = dalsalioComp.dalsalioCompareFilterPlugins[index][4].substring(p);
			}
		}
		String userHome = null;
		String slashInUser = null;
		if (dalsalioComp.overrideDirectory == null)
			userHome = new String (dalsalioComp.homeDirectory + dalsalioComp.dataSubdirectory);
		else 
			userHome = new String (dalsalioComp.overrideDirectory);

		String adir_saveDirectory;
		if (dalsalioComp.saveDirectory == null)
			adir_saveDirectory = new String (TEXT[27]);
		else
			adir_saveDirectory = dalsalioComp.saveDirectory;


		// Open the log file if it already exists.
		boolean logging = false;
		PrintStream printStream = null;
		String logFile = getUserFTPsName() + TEXT[12];
		if ( (new File(logFile)).exists() == true) {
			try {
				FileOutputStream fos = new FileOutputStream( logFile, true );
				printStream = new PrintStream( fos );
				logging = true;
			} catch (Exception e) {
				System.err.println(TEXT[17]);
				e.printStackTrace();
			} 
		}


		// Compute the filename for this1st or this2nd or thispar.
		String targetFileName = null;

		targetFileName = userHome + adir_saveDirectory + theFilePath + this1st2nd + filename + extension;

		if (logging)
			printStream.println(TEXT[33] + targetFileName);

		// Create the command line for the plugin.
		String scriptLine = "";
		String errLogFile  = "";				// destination for errors

		String pluginLine = null;
		String arglistLine = null;

		if (merging_now) {
			// MERGING plugin.
			pluginLine  = dalsalioComp.dalsalioMergeFilterPlugins[index][5];
			arglistLine = dalsalioComp.dalsalioMergeFilterPlugins[index][6];
		} else {
			// COMPARING plugin.
			pluginLine  = dalsalioComp.dalsalioCompareFilterPlugins[index][5];
			arglistLine = dalsalioComp.dalsalioCompareFilterPlugins[index][6];
		}
		if (logging)
			printStream.println(TEXT[29] + pluginLine);
		if (logging)
			printStream.println(TEXT[9] + arglistLine);

		// Delete the filter's incoming file.
		File deleteThisFile = new File(targetFileName);
		if (deleteThisFile.exists())
			deleteThisFile.delete();


		// Create the error log file name we will use if we can't redirect errors.
		errLogFile = getUserFTPsName() + TEXT[31];

		// Determine encoding for the filter.
		String encodeForFilter=null;
		if (this1st2nd.startsWith("")) {
			encodeForFilter = dalsalioComp.this1st_Encoding;
		} else if (this1st2nd.startsWith("")) {
			encodeForFilter = dalsalioComp.this2nd_Encoding;
		} else if (this1st2nd.startsWith("")) {
			encodeForFilter = dalsalioComp.thispar_Encoding;
		}

		// Construct a line that can be logged in the error log.
		String scriptLine2log = pluginLine + " " + arglistLine;

		// Substitute the file names into the plugin line.
		String PPPPPPpluginLine = replaceAll(pluginLine, TEXT[28], pathName);
		PPPPPPpluginLine  = replaceAll(PPPPPPpluginLine,  TEXT[25], fir_pathName);
		PPPPPPpluginLine  = replaceAll(PPPPPPpluginLine,  TEXT[13],  sec_pathName);
		PPPPPPpluginLine  = replaceAll(PPPPPPpluginLine, TEXT[18], targetFileName);


		// Substitute the file names into the argument line.
		String argsForPaddedLine = replaceAll(arglistLine, TEXT[28], pathName);
		argsForPaddedLine  = replaceAll(argsForPaddedLine,  TEXT[25],  fir_pathName);
		argsForPaddedLine = replaceAll(argsForPaddedLine,  TEXT[13], sec_pathName);
		String XXXXXXargsForPaddedLine = argsForPaddedLine;  // copy before the encoding is substituted

		if (encodeForFilter == null)
			encodeForFilter = "";
		else {
			if (encodeForFilter.length() < 1)
				encodeForFilter = "";
		}
		argsForPaddedLine = replaceAll(argsForPaddedLine,  TEXT[19], encodeForFilter);

		argsForPaddedLine = replaceAll(argsForPaddedLine, TEXT[18], targetFileName);

		// Debug
		if (logging) {
			printStream.println(TEXT[14] + PPPPPPpluginLine);
			printStream.println(TEXT[11] + argsForPaddedLine);
		}

		// Create the command line containing the padded plugin line.
		CommandLine cmdLine=new CommandLine(PPPPPPpluginLine);
		// Add the argument parts split from the argument line.
		String portions[] = splitArguments(argsForPaddedLine);
		for (int pX=0; pX<portions.length; pX++) {
			if (logging)
				printStream.println(TEXT[26] + pX + TEXT[21] + portions[pX]);
			cmdLine.addArgument(portions[pX], false);
		}
		if (logging)
			printStream.println(TEXT[8] + cmdLine);


		// Create the Apache exec result handler.
		DefaultExecuteResultHandler resultHandler = new DefaultExecuteResultHandler();

		// Create and configure streams.
		boolean appendError = true;
		FileOutputStream fosOUT = null;
		FileOutputStream fosERR = null;

		boolean macRedirectPresent = false; 
		String errLog2Append = null;

		errLog2Append = errLogFile;

		// See whether the plugin redirects its output.
		if (pluginLine.indexOf(TEXT[18]) > -1)
			macRedirectPresent = true;
		if (arglistLine.indexOf(TEXT[18]) > -1)
			macRedirectPresent = true;

		// If no redirection, send the output to the target file.
		if (macRedirectPresent == false) {
			appendError = false;					// truncate so nothing accumulates
			errLog2Append = targetFileName;		
		}

		// Open the error/output logs according to their name in case the plugin has redirect>> or not.
		if (logging)
			printStream.println(TEXT[22] + errLog2Append);


		try {
			fosOUT = new FileOutputStream(errLog2Append, appendError);
			if (macRedirectPresent == false)
				fosERR = new FileOutputStream(errLogFile, true);
		} catch (Exception e) {
			System.err.println(TEXT[16]);
			e.printStackTrace();
		}
		// Update the status display before launching the task.
		SwingUtilities.invokeLater(new PluginFiltersStatusTask(this, this1st2nd));
		
		// Create a watchdog to monitor the externalProcess.
		ExecuteWatchdog dog = new ExecuteWatchdog(ExecuteWatchdog.INFINITE_TIMEOUT);
		// Create the commons-exec executor.
		executor = new DefaultExecutor();
		executor.setWatchdog(dog);
		// Connect the output streams.
		if (macRedirectPresent == true) {
			PumpStreamHandler psh = new PumpStreamHandler(fosOUT);
			executor.setStreamHandler(psh);
		} else {
			PumpStreamHandler psh = new PumpStreamHandler(fosOUT, fosERR);
			executor.setStreamHandler(psh);
		}

		// Exec and wait.
		try {
			executor.execute(cmdLine, resultHandler);
		} catch (Exception ea) {
			executor=null;

			try {
				FileOutputStream fosIgnore = new FileOutputStream( errLogFile, appendError );
				PrintStream     printStreamLogEntry = new PrintStream( fosIgnore );
				ea.printStackTrace(printStreamLogEntry);
				printStreamLogEntry.flush();
				printStreamLogEntry.close();
			} catch (Exception e1) {
				System.err.println(TEXT[16] + e1);
				ea.printStackTrace();
			}
		}

		try {
			resultHandler.waitFor();
		} catch (Exception ex2) {
			executor=null;
			try {
				FileOutputStream fosIgnore = new FileOutputStream( errLogFile, appendError );
				PrintStream     printStreamLogEntry = new PrintStream( fosIgnore );
				ex2.printStackTrace(printStreamLogEntry);
				printStreamLogEntry.flush();
				printStreamLogEntry.close();
			} catch (Exception e1) {
				System.err.println(TEXT[38] + e1);
				ex2.printStackTrace();
			}
		}
		int exitCode = -111;       				// value used if an exception occurred

		try {  
			exitCode = resultHandler.getExitValue(); 
		} catch (Exception ex3) {
			// Keep the default exit code.
		}

		// the stream handler leaves the log files open: close them now that the plugin has ended
		closeLogs(fosOUT, fosERR);

		if (logging)
			printStream.println(TEXT[37] + exitCode);


		// Check that the plugin produced a non-empty output file.
		boolean noInputFile=false;
		File inputFileF = new File(targetFileName);
		if (inputFileF.exists()==false) {
			if (logging)
				printStream.println(TEXT[36]);
			noInputFile = true;
		} else {
			if (logging)
				printStream.println(TEXT[10]);
			if (inputFileF.length() == 0) {
				if (logging)
					printStream.println(TEXT[35]);
				noInputFile = true;
			}
		}

		if (noInputFile == true) {
			String  msgFromHashTable2 = ReBu.grbGet(TEXT[24]);
			Object[] messageArguments2 = {
					// argument 0 is the exit code.
					new Long(exitCode),
			};
			MessageFormat formatter2 = new MessageFormat("");
			formatter2.applyPattern(msgFromHashTable2);
			String output2 = formatter2.format(messageArguments2);

			JOptionPane.showMessageDialog(
					dalsalioComp.mainFrame,
					output2,
					ReBu.grbGet(TEXT[30]),
					JOptionPane.ERROR_MESSAGE );


			// Close the log.
			if (logging) {
				printStream.flush();
				printStream.close();
			}


			executor=null;
			return -1;	// can't continue processing
		}



		// If the return code is non-zero, show a warning.
		if (exitCode != 0
				&& macRedirectPresent == true) {

			String  msgFromHashTable = ReBu.grbGet(TEXT[15]);
			Object[] messageArguments = {
					// argument 0 is the exit code.
					new Long(exitCode),
					// argument 1 is the logfile name.
					errLogFile
			};
			MessageFormat formatter = new MessageFormat("");
			formatter.applyPattern(msgFromHashTable);
			String output1 = formatter.format(messageArguments);

			JOptionPane.showMessageDialog(
					dalsalioComp.mainFrame,
					output1,
					ReBu.grbGet(TEXT[20]),
					JOptionPane.WARNING_MESSAGE );
			

			// Processing continues with the file.
		}

		// Save the output pathname for the matching window.
		if (this1st2nd.startsWith("")) {
			dalsalioComp.fir_pathName = targetFileName;
		} else if (this1st2nd.startsWith("")) {
			dalsalioComp.sec_pathName = targetFileName;
		} else if (this1st2nd.startsWith("")) {
			dalsalioComp.par_pathName = targetFileName;
		}

		// Reset the status display.
		SwingUtilities.invokeLater( new PluginFiltersProgressTask(this, this1st2nd) );
		
		// Close the log.
		if (logging) {
			printStream.flush();
			printStream.close();
		}

		executor=null;
		return returnCode;				
	}
	/////////////////////////////////////////////////////////////////
	// Returns –1 if error, otherwise 0.
	public int execPluginFilterProcess(String pathName, String my_this1st2nd,  int index) {

		int returnCode = 0;
		executor=null;

		// Check parameters.
		if (pathName == null)
			return -1;					// error
		if (my_this1st2nd == null)
			return -1;					// error


		String userHome = null;
		String slashInUser = null;
		if (dalsalioComp.overrideDirectory == null)
			userHome = new String (dalsalioComp.homeDirectory + dalsalioComp.dataSubdirectory);
		else 
			userHome = new String (dalsalioComp.overrideDirectory);

		String adir_saveDirectory;
		if (dalsalioComp.saveDirectory == null)
			adir_saveDirectory = new String (TEXT[27]);
		else
			adir_saveDirectory = dalsalioComp.saveDirectory;


		// Open the log file if it already exists.
		boolean logging = false;
		PrintStream printStream = null;
		String logFile = getUserFTPsName() + TEXT[12];
		if ( (new File(logFile)).exists() == true) {
			try {
				FileOutputStream fos = new FileOutputStream( logFile, true );
				printStream = new PrintStream( fos );
				logging = true;
			} catch (Exception e) {
				System.err.println(TEXT[17]);
				e.printStackTrace();
			} 
		}

		// Create the command line for the plugin.
		String scriptLine = "";
		String errLogFile  = "";			// destination for errors

		String pluginLine = null;
		String arglistLine = null;

		pluginLine  = dalsalioComp.dalsalioCompareFilterPlugins[index][5];
		arglistLine = dalsalioComp.dalsalioCompareFilterPlugins[index][6];
		
		// Append a suffix to some plugin programs on this platform.
		if (dalsalioComp.platformName.startsWith(TEXT[1])) {
			if (pluginLine.endsWith(TEXT[46]) || pluginLine.endsWith(TEXT[48])) {
				pluginLine = pluginLine + TEXT[47];
			}
		}


		if (logging)
			printStream.println(TEXT[29] + pluginLine);
		if (logging)
			printStream.println(TEXT[9] + arglistLine);

		// Create the error log file name.
		errLogFile =  getUserFTPsName() + TEXT[31];


		// Construct a line that can be logged in the error log.
		String scriptLine2log = pluginLine + " " + arglistLine;

		// Substitute the two file names into the plugin line.
		String PPPPPPPluginLine = replaceAll(pluginLine,  TEXT[25], pathName);
		PPPPPPPluginLine  = replaceAll(PPPPPPPluginLine,  TEXT[13],  my_this1st2nd);


		// Substitute the two file names into the argument line.
		String argsForPaddedLine = replaceAll(arglistLine,  TEXT[25],  pathName);
		argsForPaddedLine = replaceAll(argsForPaddedLine,  TEXT[13], my_this1st2nd);

		// Debug
		if (logging) {
			printStream.println(TEXT[14] + PPPPPPPluginLine);
			printStream.println(TEXT[11] + argsForPaddedLine);
		}


		// Create the command line containing the padded plugin line.
		CommandLine cmdLine=new CommandLine(PPPPPPPluginLine);
		// Add the argument parts split from the argument line.
		String portions[] = splitArguments(argsForPaddedLine);
		for (int pX=0; pX<portions.length; pX++) {
			if (logging)
				printStream.println(TEXT[26] + pX + TEXT[21] + portions[pX]);
			cmdLine.addArgument(portions[pX], false);
		}
		if (logging)
			printStream.println(TEXT[8] + cmdLine);


		// Create the Apache exec result handler. The plugin runs on after this method returns: once it has
		// ended, the handler closes the log files, which the stream handler leaves open.
		final FileOutputStream[] logs = new FileOutputStream[2];
		DefaultExecuteResultHandler resultHandler = new DefaultExecuteResultHandler() {
			public void onProcessComplete(int exitValue) {
				closeLogs(logs);
				super.onProcessComplete(exitValue);
			}
			public void onProcessFailed(ExecuteException e) {
				closeLogs(logs);
				super.onProcessFailed(e);
			}
		};

		// Create and configure streams.
		boolean appendError = true;
		FileOutputStream fosOUT = null;
		FileOutputStream fosERR = null;

		boolean macRedirectPresent = false; 
		String errLog2Append = null;

		errLog2Append = errLogFile;

		// See whether the plugin redirects its output.
		if (pluginLine.indexOf(TEXT[18]) > -1)
			macRedirectPresent = true;
		if (arglistLine.indexOf(TEXT[18]) > -1)
			macRedirectPresent = true;

		// If no redirection, truncate the error log.
		if (macRedirectPresent == false) {
			appendError = false;					// truncate so nothing accumulates
		}

		// Open the error/output logs according to their name in case the plugin has redirect>> or not.
		if (logging)
			printStream.println(TEXT[22] + errLog2Append);


		try {
			fosOUT = new FileOutputStream(errLog2Append, appendError);
			if (macRedirectPresent == false)
				fosERR = new FileOutputStream(errLogFile, true);
		} catch (Exception e) {
			System.err.println(TEXT[16]);
			e.printStackTrace();
		}
		logs[0] = fosOUT;
		logs[1] = fosERR;
		// Set GUI busy cursor before launching task.
		SwingUtilities.invokeLater(new PluginFiltersStatusUpdater(this));
		
		// Create the commons-exec executor.
		executor = new DefaultExecutor();
		// Connect the output streams.
		if (macRedirectPresent == true) {
			PumpStreamHandler psh = new PumpStreamHandler(fosOUT);
			executor.setStreamHandler(psh);
		} else {
			PumpStreamHandler psh = new PumpStreamHandler(fosOUT, fosERR);
			executor.setStreamHandler(psh);
		}

		// Exec -- no watchdog.
		try {
			executor.execute(cmdLine, resultHandler);
		} catch (Exception ea) {

			// Had Exception so its difficult to get a return code.
			executor=null;

			try {
				FileOutputStream fosIgnore = new FileOutputStream( errLog2Append, appendError );
				PrintStream     printStreamLogEntry = new PrintStream( fosIgnore );
				ea.printStackTrace(printStreamLogEntry);
				printStreamLogEntry.flush();
				printStreamLogEntry.close();
			} catch (Exception e1) {
				System.err.println(TEXT[16] + e1);
				ea.printStackTrace();
			}
			dalsalioComp.mainComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			executor=null;
			closeLogs(logs);
			return -1;	// can't continue processing
		}

		returnCode = 0;

		// Close the log.
		if (logging) {
			printStream.flush();
			printStream.close();
		}
		dalsalioComp.mainComponent.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );

		executor=null;
		return returnCode;				
	}



	// Closes the log files of a plugin run.
	private static void closeLogs(FileOutputStream... logs) {
		try {
			for (FileOutputStream log : logs)
				if (log != null)
					log.close();
		} catch (Exception e) {
		}
	}

	//////////////////////////////////////////////////////////////////
	//
	//  COMMON UTILITIES FOR PLUGIN AND FILTER PROCESSES
	//
	/////////////////////////////////////////////////////////////////
	// Replaces all oldSubString's in origString and returns a modified string.
	static String replaceAll(String origString, String oldSubString, String newSubString) {
		int i0=0;
		int i1;

		StringBuffer result = new StringBuffer();
		while ((i1 = origString.indexOf(oldSubString, i0)) >= 0) {
			result.append(origString.substring(i0, i1));
			result.append(newSubString);

			i0 = i1 + oldSubString.length();
		}
		result.append(origString.substring(i0));
		return result.toString();
	}
	private static String[] splitArguments(String line) {
		if (line == null || line.length() == 0) {
			return new String[0];
		}
		// state:
		// normal: 0
		// inside the first kind of quote: 1
		// inside the second kind of quote: 2
		int state = 0;
		StringTokenizer tok = new StringTokenizer(line, TEXT[42], true);
		Vector v = new Vector();
		StringBuffer current = new StringBuffer();
		boolean lastTokenHasBeenQuoted = false;

		while (tok.hasMoreTokens()) {
			String nextTok = tok.nextToken();
			switch (state) {
			case 1:
				if ("".equals(nextTok)) {
					lastTokenHasBeenQuoted = true;
					state = 0;
				}
				current.append(nextTok);
				break;
			case 2:
				if ("".equals(nextTok)) {
					lastTokenHasBeenQuoted = true;
					state = 0;
				}
				current.append(nextTok);
				break;
			default:
				if ("".equals(nextTok)) {
					state = 1;
					current.append(nextTok);
				} else if ("".equals(nextTok)) {
					state = 2;
					current.append(nextTok);
				} else if (nextTok.equals(" ")) {
					if (lastTokenHasBeenQuoted || current.length() != 0) {
						v.addElement(current.toString());
						current = new StringBuffer();
					}
				} else {
					current.append(nextTok);
				}
				lastTokenHasBeenQuoted = false;
				break;
			}
		}
		if (lastTokenHasBeenQuoted || current.length() != 0) {
			v.addElement(current.toString());
		}
		if (state == 1 || state == 2)
			throw new IllegalArgumentException(TEXT[43] + line);
		String[] args = new String[v.size()];
		v.copyInto(args);
		return args;
	}
	public static String getUserFTPsName() {
		String fullPath = null;
		String funkyPath = TEXT[4];

		Properties props = new Properties(System.getProperties());
		String os = props.getProperty(TEXT[5]);
		String file_sep = props.getProperty(TEXT[2]);
		String prof = props.getProperty(TEXT[6]);

		// Pick the directory name for the platform.
		if (os.startsWith(TEXT[1]))
			funkyPath = TEXT[7];
		if (os.startsWith(TEXT[0]))
			funkyPath = TEXT[3];

		if (fullPath != null)
			prof = fullPath;

		return prof + file_sep + funkyPath + file_sep;
	}
	public String[] getFileTypes(String fileTypes) {
		int count = 0;

		for (int i=0; i<fileTypes.length(); i++) {
			if (fileTypes.charAt(i) == ' ')
				count++;
		}
		String[] fileTypeArray = new String[count+1];

		int indexStart = 0;
		int indexSpace = 0;
		int i = 0;

		while (true) {
			indexSpace = fileTypes.indexOf(' ', indexStart);
			if (indexSpace < 0)
				break;
			String oneType = fileTypes.substring(indexStart, indexSpace);
			fileTypeArray[i++] = oneType;
			indexStart = indexSpace +1;
		}
		fileTypeArray[i] = fileTypes.substring(indexStart);
		return fileTypeArray;
	}
	public static boolean isValidFileFilterString(String fileFilterString) {

		int fffs_leng = fileFilterString.length();
		for (int i=0; i<fffs_leng; i++) {
			char c = fileFilterString.charAt(i);
			switch (c) {
			case '*':
				break;
			case '?':
				break;
			case '.':
				break;
			case '$':
				break;
			case ' ':
				break;
			case '-':
				break;
			case '_':
				break;
			default:
				// Make sure letter or digit.
				if (Character.isLetterOrDigit(c) == false)
					return false;
			}
		}
		return true;
	}
	public static Pattern getPatternForFileFilter(String fileFilterString) {

		Pattern pattern = null;

		String regexToCompile = globToRegex(fileFilterString);

		try {
			pattern = Pattern.compile(regexToCompile);
		}  
		catch (PatternSyntaxException pse) { 
			System.err.println(TEXT[44] + fileFilterString + TEXT[45] + regexToCompile); 
			return null; 
			}
		return pattern;
	}
	private static String globToRegex(String glob) {
		StringBuffer result = new StringBuffer("");

		for ( int i = 0; i < glob.length(); ++i ) {
			char c = glob.charAt(i);		

			switch (c) { 

			case '.':
				result.append(TEXT[41]);
				break;

			case '*':
				result.append(TEXT[39]);
				break;

			case '?':
				result.append('.');
				break;

			case '$':
				result.append(TEXT[40]);
				break;

			default:
				result.append(c);

			}
		}
		result.append('$');
		return result.toString();
	}

	static DalsalioComp getDalsalioComp(PluginFilters filters) {
		return filters.dalsalioComp;
	}
	
} // end PluginFilters class
