package com.dalsalio.dalsalio;

import com.dalsalio.inside.DalsalioDiff;
import com.dalsalio.inside.DalsalioFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.UIManager;

public class DalsalioCCXDiffMerge {

	static boolean loggingEnabled;

	// encoded message and property strings, decoded once on class load
	private static final String[] strings;

	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", ""
		};
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
		loggingEnabled = false;
	}

	// XOR each character with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 29;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 122;
					break;
				case 3:
					key = 113;
					break;
				default:
					key = 50;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	//  The program exit codes are as follows:
	//	
	//	0: In merge mode, if the result file exists afterwards (or the two files
	//  matched and the first file was copied to the result file);
	//  in compare mode, if no changes were found.
	//  
	//  1: Otherwise, or if a problem was encountered while running.
	//	
	
	public static void main(String[] args)
	    throws IOException 

	{
		// Parse arguments

		String absoluteAncestorFileName = null;
		String absoluteFirstFileName = null;
		String absoluteSecondFileName = null;
		String absoluteResultFileName = null;
		String checkinMessage = null;
		String h1 = null;
		String h2 = null;
		String hm = null;

		boolean ignoreWhiteSpace = false;
		boolean mergingRequired = false;
		
		boolean splitHorizontal = false;
		boolean splitVertical = false;

		FileOutputStream logfile = null;
		String thisLine;
		PrintStream ps = null;
		
	    Properties systemProperties = new Properties(System.getProperties() );
		String osName = systemProperties.getProperty(strings[30]);
		String osSlash = systemProperties.getProperty(strings[2]);
		String workingDirectory = systemProperties.getProperty(strings[27]);
		String userHome = systemProperties.getProperty(strings[34]); 
		String logfileLocation = strings[35];
		if (osName.startsWith(strings[41]))
			{logfileLocation = strings[39];}
		
		String absoluteLogFileName = userHome + osSlash + logfileLocation + osSlash + strings[31];
		if (!(new File(absoluteLogFileName).exists())) {
			loggingEnabled = false;}
		else {
			try {logfile = new FileOutputStream(absoluteLogFileName,true);
			loggingEnabled = true;} // logging is enabled only when the log file already exists
			catch (IOException io_ex) {System.err.println(strings[9] + absoluteLogFileName);}	
			}

		if (loggingEnabled) {ps = new PrintStream(logfile);
    		ps.println(strings[5]);
    		ps.println(strings[15]);
    		
    		for(int j = 0; j< args.length; j++)
    		{
		        ps.println(strings[19] + j + strings[16] + args[j]);
    		}
			}

		for(int i = 0; i < args.length; i++) {
			if (!(args[i]==null)) {
				thisLine = args[i].toLowerCase();
    			 
				if (thisLine.startsWith(strings[36]))
				{ // if following pathname represents ancestor (merging mode only)
					absoluteAncestorFileName = args[++i];
					mergingRequired = true;
				}

				else if (thisLine.startsWith(strings[0]))
				{ // if following pathname represents merged result
					absoluteResultFileName = args[++i];
				}

				else if (thisLine.startsWith(strings[40]))
				{ // following string is the checkin message in merge mode, otherwise a header
					if ((mergingRequired) && (checkinMessage == null)){
						checkinMessage = args[i+1];
						i++;
					}
					else {
						String tempMessage = args[i+1];
						if (h1 == null) {h1 = tempMessage; i++;}
						else if (h2 == null) {h2 = tempMessage; i++;}
						else {i++;}
				}}

				else if (thisLine.startsWith(strings[18])){ // split side by side
					splitVertical = false;
					splitHorizontal = true;
						}
				else if (thisLine.startsWith(strings[24])){ // split top and below
					splitVertical = true;
					splitHorizontal = false;
						}

				else if (thisLine.startsWith(strings[17])){ // ignore white space when diffing
					ignoreWhiteSpace = true;
						}
				else if (thisLine.startsWith("")){ // unused switch option
					if (loggingEnabled){
						ps.println(strings[11] + i + strings[16] + args[i]);}
						}

				else if (absoluteFirstFileName == null) {absoluteFirstFileName = args[i];}

				else if (absoluteSecondFileName == null) {absoluteSecondFileName = args[i];}

				else if (loggingEnabled){
					ps.println(strings[25] + args[i]);}
					}
			}
			
		if (absoluteFirstFileName.startsWith("")) {
			absoluteFirstFileName = ""+absoluteFirstFileName;
			}
		if (absoluteSecondFileName.startsWith("")) {
			absoluteSecondFileName = ""+absoluteSecondFileName;
			}

		if (mergingRequired) {	 
			if (absoluteAncestorFileName.startsWith("")) {
				absoluteAncestorFileName = ""+absoluteAncestorFileName;
			}
			if (absoluteResultFileName.startsWith("")) {
				absoluteResultFileName = ""+absoluteResultFileName;
			}
		}
			
			File dummyFile = new File(absoluteFirstFileName);
			if (!dummyFile.isAbsolute()) { // if filename is not absolute, prefix with current working directory 
				absoluteFirstFileName = workingDirectory + osSlash + absoluteFirstFileName; 
				}
			dummyFile = new File(absoluteSecondFileName);
			if (!dummyFile.isAbsolute()) { // if filename is not absolute, prefix with current working directory 
				absoluteSecondFileName = workingDirectory + osSlash + absoluteSecondFileName; 
				}
			
			if (mergingRequired) {
				if (absoluteAncestorFileName!=null) {
					dummyFile = new File(absoluteAncestorFileName);
					if (!dummyFile.isAbsolute()) { // if filename is not absolute, prefix with current working directory 
						absoluteAncestorFileName = workingDirectory + osSlash + absoluteAncestorFileName; 
						}}
				if (absoluteResultFileName!=null) {
					dummyFile = new File(absoluteResultFileName);
					if (!dummyFile.isAbsolute()) { // if filename is not absolute, prefix with current working directory 
						absoluteResultFileName = workingDirectory + osSlash + absoluteResultFileName; 
						}}
			}


     	if (loggingEnabled){
       		if (mergingRequired) {
       			ps.println(strings[6]);
       			}
       		else {ps.println(strings[20])   ;}
       		ps.println(strings[13] + absoluteFirstFileName);
       		ps.println(strings[38] + absoluteSecondFileName);
       		if (mergingRequired) {
       			ps.println(strings[29] + absoluteAncestorFileName);
       			ps.println(strings[7] + absoluteResultFileName);
       			}
       		if (h1!=null) {ps.println(strings[4] + h1);}
       		if (h2!=null) {ps.println(strings[28] + h2);}
       		if (mergingRequired) {
       			if (hm!=null) {ps.println(strings[26] + hm);}
       			}
       		if (ignoreWhiteSpace) {ps.println(strings[12] + ignoreWhiteSpace);}
			ps.println(strings[42] + splitVertical);
       		ps.println(strings[37] + splitHorizontal);
	       }

		// in merge mode, diff the two files first; if they match, copy the first file to the result
		if (mergingRequired) {
			PipedWriter pWriter = new PipedWriter();
			PipedReader pReader = new PipedReader(pWriter);
		 	
			DalsalioDiff diffBox = new DalsalioDiff(pWriter);
			diffBox.set1stFile(absoluteFirstFileName);
			diffBox.set2ndFile(absoluteSecondFileName);

			if (ignoreWhiteSpace) {diffBox.setIgnoreWhitespace(true);}
			diffBox.setVerifyTxt(true);
			diffBox.start();

			try {   	
	    		char[] stuff = new char[4096];
	    		int bytesRead;
	    		for(;;) {
	    			if ((bytesRead = pReader.read(stuff)) == -1) {break;}
	    			String readBuffer = new String(stuff, 0, bytesRead);}
	    			}
	    		catch (Exception thisException) {
	    			System.err.println(strings[23] + thisException.toString());
	    			if (loggingEnabled) {
	    				ps.println(strings[23] + thisException.toString());
	    				ps.println(strings[22]);
	    				ps.flush();
	    		       	ps.close();}
	    			System.exit(1);
	    			}
			int files_cmp_result = diffBox.getStatus();
	    	if (files_cmp_result!=0){
				System.err.println(strings[14] + files_cmp_result);
				if (loggingEnabled) {
					ps.println(strings[14] + files_cmp_result);
				    ps.println(strings[22]);
			        ps.flush();
			        ps.close();}
				System.exit(1);
				}
			if (diffBox.getFilesMatchResult() && mergingRequired)
		      {if (loggingEnabled) {ps.println(strings[1]);}
		         if (copyFile(absoluteFirstFileName,absoluteResultFileName,loggingEnabled, ps)==0) 
		         {	        	 
		        	 if (loggingEnabled) {ps.println(strings[3]);
		        	 		ps.println(strings[33]);
		        	 		ps.flush();
		        	 		ps.close();
		        	 		}
			        System.exit(0);
		         }
		         else {
		             if (loggingEnabled){
		                    ps.println(strings[22]);
		        			ps.flush();
		        			ps.close();
		        			}
			        System.exit(1);
		        	 }
		         }
       	if (loggingEnabled) {ps.println(strings[8])   ;}
		}
		
		try {UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());}
		catch (Exception thisException) {
			System.err.println(strings[10] + thisException);}
		
		// create instance of Dalsalio
		DalsalioFrame window = new DalsalioFrame(true); // create instance of DalsalioFrame object
		window.set1stFile(absoluteFirstFileName);
		window.set2ndFile(absoluteSecondFileName);
		if (h1!=null) {window.setH1(h1);}
		if (h2!=null) {window.setH2(h2);}
		if (ignoreWhiteSpace) {window.setIgnoreWhitespace(true);}
		if (splitVertical) {window.setViewSplitVertical(true);}
		if (splitHorizontal) {window.setViewSplitHorizontal(true);}
		if (mergingRequired) {
			window.setParentFile(absoluteAncestorFileName);
			window.setResultFile(absoluteResultFileName);
			if (hm!=null) {window.setHM(hm);}
			try {window.mergeFiles(true);}
			catch (Exception exc1)
			{System.err.println(strings[32] + exc1);
			if (loggingEnabled) {
				ps.println(strings[32] + exc1);
				ps.println(strings[22]);
				ps.flush();
				ps.close();;
				}
			System.exit(1);
			}
      		}
   		else{ // compare 2 files only (no merging)
	   		window.setAllowMerges(false);
 	   		try {window.compareFiles(true);}
			catch (Exception exc1)
			{System.err.println(strings[32] +exc1);
		       	if (loggingEnabled) {
		       		ps.println(strings[32] + exc1);
		       		ps.println(strings[22]);
		    			ps.flush();
		    	       	ps.close();}
			System.exit(1);
			}
      	}

		while (window.isVisible()){
			try{Thread.sleep(250);}
			catch (Exception exc4){ //wait for the compare/merge window to close
				System.err.println(strings[32] + exc4);
				if (loggingEnabled) {
					ps.println(strings[32] + exc4);
					ps.println(strings[22]);
					}
				System.exit(1);
			}
		}
//Return result to the caller
      int comparisonResult = 1;
	  if (mergingRequired){
  		  File outputFile = new File(absoluteResultFileName);
	      if (outputFile.exists()) {comparisonResult = 0;}
      	}
	   else{
       	if ((window.getNumberofChanges()==0)) {comparisonResult=0;}
       	}
      																							
      if (loggingEnabled){
			ps.println(strings[21] + comparisonResult);
	        ps.flush();
	        ps.close();
			}
      System.exit(comparisonResult);
	}



   private static int copyFile(String source, String dest, boolean loggingEnabled, PrintStream ps)

   /** method that copies the contents of file source to dest
    *
    * @param source String: the name of the file to be copied from
    * @param dest String: the name of the file to be copied to
    * @return int: 0=success 1=failure
    */

   {
      File sourceFile = null,
           destinationFile = null;

      sourceFile = new File(source);
      destinationFile = new File(dest);
      try{
        InputStream in = new FileInputStream(sourceFile);
        FileOutputStream out = new FileOutputStream(destinationFile);

        // Transfer bytes from in to out
        byte[] buf = new byte[8*1024];
        int bytesRead = 0;
        while ((bytesRead = in.read(buf)) != -1)
          {out.write(buf, 0, bytesRead);}
        in.close();
        out.close();
        return 0;
      } catch(IOException exc2){
           if (loggingEnabled){
               ps.println(strings[43] + exc2);
	        }
           return 1;
         }
   }

	

}
