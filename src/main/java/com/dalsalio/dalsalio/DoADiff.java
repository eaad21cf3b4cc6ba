/*
 * Starts a comparison of one named entry taken from the two directories held by DalsalioComp,
 * either as a text diff or as a directory compare. compare reads the frame, separator and
 * directories from dalsalioComp on every call and builds the two paths. It blanks a side whose
 * file is missing, and it stops after an error dialog if a side exists but cannot be read.
 * Whenever either side is a regular file, the text route is taken: a matching filter plugin may
 * handle the pair, and otherwise the settings are saved and a command string is passed to
 * DiffRunnable on the Swing event thread. Otherwise, with compare enabled, the pair goes to
 * dalsalioComp.compareDirectories.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;

import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import pridanor.ecore.DiffCallerAdapter;

public class DoADiff extends DiffCallerAdapter {

	// variables for compare text - method
	private JFrame dalsalioFrame;

	private DalsalioComp dalsalioComp = null;

	private String fileSeparator;

	private String firstDir;

	private String secondDir;

	/**
	 * Entries are used by index: 0 is the error title key, 4 and 2 are the message keys for the
	 * first and second side, 3 is the prefix that redirects a path into the work directory, 5 and
	 * 10 replace blank names, and 6, 8 and 9 build the diff command.
	 */
	private static final String[] strings = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode("")
	};

	public DoADiff(DalsalioComp dalsalioComp) {
		this.dalsalioComp = dalsalioComp;
	}

	// masked strings are unmasked with a five-value XOR key
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			// Uses the same position-modulo-5 XOR scheme as DirSorter's decode, with its own key
			// values.
			switch (i % 5) {
				case 0:
					mask = 116;
					break;
				case 1:
					mask = 80;
					break;
				case 2:
					mask = 126;
					break;
				case 3:
					mask = 37;
					break;
				default:
					mask = 70;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	// =================================================================================================
  	// method for compare text-dir
  	@Override
  	public void compare(String fileName, boolean compareEnabled) {
  	  // These fields are reloaded on each call, so changes to the frame or directories in
  	  // dalsalioComp take effect.
  	  dalsalioFrame = dalsalioComp.getDalsalioFrame();
  	  fileSeparator = dalsalioComp.getFileSeparator();
  	  firstDir = dalsalioComp.getFirDir();
  	  secondDir = dalsalioComp.getSecDir();
  	  // create all strings
          String firstDirFileName = firstDir;
          String firstDirFileName2 = firstDir;
          String secondDirFileName = secondDir;
          String secondDirFileName2 = secondDir;
 
  	  // An empty fileName compares the two directories themselves; otherwise firstDir "/a" and
  	  // fileName "x.txt" give "/a/x.txt".
  	  if (fileName.length()>0) {
    	  firstDirFileName = firstDir + fileSeparator + fileName;
          firstDirFileName2 = firstDir + fileSeparator + fileName;
 	  secondDirFileName = secondDir + fileSeparator + fileName;
          secondDirFileName2 = secondDir + fileSeparator + fileName;
  	  } 
          // The variables ending in 2 hold the paths that are actually opened. For names starting
          // with the strings[3] prefix, the first path is rebuilt as work directory, work file
          // name (strings[1] if none is set), dirSeparator and fileName, and customWorkDir takes
          // precedence over workDir.
          if (firstDirFileName.startsWith(strings[3])) {            
            String sPath="";
            String sFilePath="";
            if (dalsalioComp.customWorkDir==null) {
                sPath = new String(dalsalioComp.workDir);
            } else {
                sPath = new String(dalsalioComp.customWorkDir);                
            }
            if (dalsalioComp.workFileName == null) {
                sFilePath = new String(strings[1]);
            } else {
                sFilePath = dalsalioComp.workFileName;
            }
            firstDirFileName2 = new String(sPath + sFilePath + dalsalioComp.dirSeparator + fileName);
          }                  
          File file1 = new File(firstDirFileName2);
          // A missing file blanks only the name passed on, while an unreadable existing file ends
          // the whole call after the dialog.
          if (!file1.exists()) {
            firstDirFileName = "";
          } else {
            if (!file1.canRead()) {
              JOptionPane.showMessageDialog(dalsalioFrame,
                  MessageFormat.format(ReBu.
                  grbGet(strings[4]), new Object[] { firstDirFileName2 }),
                  ReBu.grbGet(strings[0]),
                  JOptionPane.ERROR_MESSAGE);
              return;
            }
          }
          File file2 = new File(secondDirFileName2);
          if (!file2.exists()) {
            secondDirFileName = ""; 
          } else {
            if (!file2.canRead()) {
              JOptionPane.showMessageDialog(dalsalioFrame,
                  MessageFormat.format(ReBu.
                  grbGet(strings[2]), new Object[] { secondDirFileName2 }),
                  ReBu.grbGet(strings[0]),
                  JOptionPane.ERROR_MESSAGE);
              return;
            }
          }
          
  	  // A directory compare is attempted only when neither side is a regular file; one file on
  	  // either side is enough to switch to the text route.
  	  if (compareEnabled) {
          
  	    if (file1.isFile() || file2.isFile()) {
  	          compareEnabled = false;
  	    }
  	  }
  	  if (!compareEnabled) {
            int firstDirFileIdxPlug = -1;
            int secondDirFileIdxPlug = -1;
            boolean plugExistOnFirstSide = false;
            boolean plugExistOnSecondSide = false;
            
            // The plugin table and its FilterPIDialog are created on first use and then kept on
            // dalsalioComp for later calls.
            if (dalsalioComp.dalsalioCompareFilterPlugins == null) {
                if (dalsalioComp.filterPIDialog == null) {
                    dalsalioComp.filterPIDialog =
                        new FilterPIDialog(dalsalioFrame, true, dalsalioComp);
                }
                dalsalioComp.dalsalioCompareFilterPlugins = dalsalioComp.filterPIDialog.getCompareFilterPIs();
            }
            
            if (dalsalioComp.dalsalioCompareFilterPlugins.length > 0) {
                if (dalsalioComp.dalsalioPluginFilters == null) {
                    dalsalioComp.dalsalioPluginFilters = new PluginFilters(dalsalioComp);
                }
                // Each side gets the index of the plugin filter matching its name, or -1 if none
                // matches.
                firstDirFileIdxPlug = dalsalioComp.dalsalioPluginFilters.getPluginFilterForFile(firstDirFileName,false,true,false);
                if (firstDirFileIdxPlug != -1)  {
                    plugExistOnFirstSide = true;
                }
                secondDirFileIdxPlug = dalsalioComp.dalsalioPluginFilters.getPluginFilterForFile(secondDirFileName,false,false,true);
                if (secondDirFileIdxPlug != -1) {
                    plugExistOnSecondSide = true;
                }                    
    
                // The plugin runs only when both sides match the same plugin and column 4 of its
                // row is blank; any other case falls through to the built-in text compare.
                if ((firstDirFileName != null) && (secondDirFileName != null) && (plugExistOnFirstSide == true) && (plugExistOnSecondSide == true) && (firstDirFileIdxPlug == secondDirFileIdxPlug) && (dalsalioComp.dalsalioCompareFilterPlugins[firstDirFileIdxPlug][4].trim().length() == 0)) {
         
                    dalsalioComp.dalsalioPluginFilters.execPluginFilterProcess(firstDirFileName, secondDirFileName, firstDirFileIdxPlug);
           		return;
                }
	  }
          
  	    // save current settings
  	    dalsalioComp.save_Sets_Now(true);
  	    // call text-compare
	    if (firstDirFileName.equals("")) {
	      // A blank name stands for a missing file and is replaced by a fixed entry of the strings
	      // table.
	      firstDirFileName = strings[5];
	    }    
	    if (secondDirFileName.equals("")) {
	      secondDirFileName = strings[10];
	    }
            String sTmp = "";
            // For a redirected name, the command shows the original name after strings[8], then
            // uses the work-directory path as the first file.
            if (firstDirFileName.startsWith(strings[3])) {
              sTmp = strings[8] + firstDirFileName + " ";
              firstDirFileName = firstDirFileName2;
            } 
  	    // The command joins strings[9], the optional prefix, the first name, strings[6] and the
  	    // second name, with no further quoting.
  	    String str =
              strings[9] + sTmp +"" + firstDirFileName +
              strings[6] + secondDirFileName + "";
  	    Properties systemProps = new Properties(System.getProperties());
            systemProps.getProperty(strings[7]);
  	    DalsalioSS diffSS =
  	            new DalsalioSS();
  	    // invokeLater queues the diff on the event dispatch thread and returns at once, so this
  	    // method finishes before the diff runs.
  	    SwingUtilities.invokeLater(new DiffRunnable(this, diffSS, str));
  	  } else {
  	    // compare directories
  	    dalsalioComp.dirCompareButton.setEnabled(true);
  	    // Uses the opened paths, which include any work-directory redirection.
  	    dalsalioComp.compareDirectories(firstDirFileName2, secondDirFileName2);
  	  }
  	}
        

}
