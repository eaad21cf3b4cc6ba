/*
 * Lets the user choose a cvs or sav merge file and loads it into the shared DalsalioComp as
 * marked, optionally numbered merge text. doOpencvs and doOpensav pick a path by
 * comp.fileDialogStyle. One style starts a worker thread and returns at once. The AWT FileDialog
 * and Swing JFileChooser styles choose and check the file on the calling thread, then call
 * loadCvsFile or loadSavFile. A successful pick stores the path, name, folder and opened file in
 * comp. Each load rebuilds comp.mergeText, switches the panels to merge mode and queues an
 * OpenMergeFinishTask, and it relies on cvsFile or savFile having been set by an earlier pick on
 * the same object.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileReader;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.tomahawk.ExtensionsFilter;
import net.tomahawk.XFileDialog;

 /**
  * One instance serves one DalsalioComp. Its JFileChooser is built on first use and kept, so
  * locale and preferred size carry over between calls; its filters are reset on every call.
  */
 public class DalsalioOpenMerge {

	 /**
	  * Shared state that the pick and load steps read and fill: paths, folders, merge text,
	  * labels, flags and the buttons that get disabled.
	  */
	 private DalsalioComp comp;
	 /**
	  * Owner of every dialog and message box opened here.
	  */
	 private Frame parentFrame;
	 private FileDialog fileDialog;
	 private XFileDialog xFileDialog;
	 /**
	  * Created on the first Swing-style open and reused afterwards, so later opens see the locale
	  * and preferred size left by earlier ones.
	  */
	 private JFileChooser chooser;
	 
	 /**
	  * Set by a pick or a doOpen call, then read by loadCvsFile for its byte length and path.
	  * Calling the loader before any pick has set it would fail on the null.
	  */
	 private File cvsFile = null;
	 private File savFile = null;
	
	 /**
	  * Copied from what_open on each doOpen call. The loaders treat -3 as a request to cap the
	  * text at 321 lines; any other value reads the whole file.
	  */
	 private int openMode = 0;
	 /**
	  * Scratch state for building file-type filters. Every parse resets these before use, so their
	  * values only matter inside one filter-building loop.
	  */
	 private int filterCount = 0;
	 private int filterIndex = 0;
	 private String filterLabel = null;
	 private String extensionSpec = null;
	 /**
	  * Holds the split extensions of one spec. A spec with more than 50 entries would index past
	  * the array and throw.
	  */
	 private String extensions[] = new String[50];
	 private int dotIndex = 0;
	 /**
	  * Position of the next '.' after dotIndex. It becomes -1 once there is none, and that value
	  * ends a split loop.
	  */
	 private int searchFrom = 0;
	 private int extensionCount = 0;
	 private int extensionIndex = 0;

	 /**
	  * Texts used as ReBu.grbGet keys, as property and UIManager keys, as dialog-style prefixes
	  * and as raw message and label text. Each one is referred to by its fixed index.
	  */
	 private static final String[] strings;

	 // encoded text keys, decoded once when the class loads
	 static {
		 String[] encoded = {
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", "", "", "",
			 "", "", "", "", "", "", "", ""
		 };
		 // The result array matches the encoded array one for one, so a text's index is its
		 // position in the list above.
		 strings = new String[encoded.length];
		 for (int index = 0; index < encoded.length; index++) {
			 char[] chars = encoded[index].toCharArray();
			 for (int pos = 0; pos < chars.length; pos++) {
				 int key;
				 // Each char is XORed with one of five keys chosen by its position mod 5, so the
				 // keys repeat every five chars. For example, position 7 gives 7 % 5 = 2 and key
				 // 1.
				 switch (pos % 5) {
					 case 0:
						 key = 22;
						 break;
					 case 1:
						 key = 18;
						 break;
					 case 2:
						 key = 1;
						 break;
					 case 3:
						 key = 69;
						 break;
					 default:
						 key = 57;
						 break;
				 }
				 // XOR is its own inverse, so applying the same key sequence to a decoded text
				 // would give back the stored form.
				 chars[pos] = (char) (chars[pos] ^ key);
			 }
			 // Interning lets equal texts share one String instance for the life of the class.
			 strings[index] = new String(chars).intern();
		 }
	 }

	 /**
	  * Only stores the owner frame and the shared state. No dialog exists until an open method
	  * needs one, which is why all three dialog fields start null.
	  */
	 public DalsalioOpenMerge(Frame parentFrame, DalsalioComp comp) {
		 this.parentFrame = parentFrame;
		 this.comp = comp;
		 chooser = null;
		 fileDialog = null;
		 xFileDialog = null;
	 }

	 // a) local methods
	 private void loadCvsFile() {
		 // Reads comp.ccf_pathName into comp.mergeText, one output line per input line, each with
		 // optional number fields and a one-char section marker. Marker lines only switch sections
		 // and set labels; they are dropped from the text. Afterwards the UI is put into merge
		 // mode.
		 String m_line1 = "";
		 // Resetting first keeps an earlier merge from mixing with this one. Both side labels
		 // default to the path until marker lines replace them.
		 comp.resetMerge();
		 comp.leftLabel = comp.ccf_pathName;
		 comp.rightLabel = comp.ccf_pathName;
		 comp.mergeText = new StringBuffer();
		 comp.mergeTextLength = 0;
		BufferedReader bufferedReader = null;	
		// default charset unless an encoding is set
		try {
			// The charset comes from comp.thissav_Encoding. loadSavFile reads comp.file_Encoding
			// instead.
			if(comp.thissav_Encoding == null) {
				bufferedReader = new BufferedReader( new FileReader(comp.ccf_pathName));
			} 
			else {
				final FileInputStream fis = new FileInputStream(comp.ccf_pathName);
				bufferedReader =  new BufferedReader(
				                    new InputStreamReader(fis, comp.thissav_Encoding));
			}
		}
		catch (IOException e) {
			// A failure to open ends the whole process with status 1 rather than returning to the
			// caller.
			System.err.println(strings[17]+comp.ccf_pathName);
			System.err.println(strings[15]+e);
			System.exit(1);
		}
		
		final int wx=comp.statusLabel.getWidth();
		final int hy=comp.statusLabel.getHeight();
		
		comp.statusLabel.setText(ReBu.grbGet(strings[16]));
		// Forces the status text onto the screen now, so it shows before the read below starts
		// instead of waiting for a normal repaint.
		comp.statusLabel.paintImmediately(0,0,wx,hy);
		comp.mainComponent.setCursor(comp.busyCursor);
		boolean no_line_limit = true;
		// Capped mode allows 321 non-marker lines. Marker lines skip nloop++ and are not counted.
		if(openMode == -3) { no_line_limit=false;	}
		// linno_len is the digit count of the file's byte length, but never below 2. For 12345
		// bytes, away3 goes 1234, 123, 12, 1, 0, giving 4, and the final +1 gives 5. For 7 bytes
		// the loop never runs, so 0 is raised to 1 and then to 2. A line count cannot exceed the
		// byte count, so every number fits this width.
		final long away2 = cvsFile.length();
		long away3=away2/10;
		 int linno_len=0;
		 while(away3>0) {
			 away3= away3/10;
			 linno_len++;
		 }
		 if(linno_len <1) {linno_len=1;}
		 linno_len++;
		 // Marker char written before each line: 32 (space) for text common to both sides, 60
		 // ('<') for the left section and 62 ('>') for the right. The scan starts in the common
		 // state.
		 char so = 32;
		 int nloop=0;
		 // mline_cnt numbers left-side lines and x_mloop numbers right-side lines. Common lines
		 // advance both.
		 int x_mloop=0;
		 int mline_cnt=0;
		 // Padding source for number fields. It must be at least linno_len chars long, or the
		 // substring calls below throw.
		 String mds = strings[13];
		 String emms ;
		 String boc = strings[20];
		 String eoc = strings[14];
		 String boc2 = strings[12];
		 try {
			 while ((m_line1 = bufferedReader.readLine()) != null   &&   (no_line_limit || nloop<321)) {
				 // at most 321 lines unless there is no line limit
				 if(so == 32 && m_line1.startsWith(boc)) {
					 so = 60;
					 comp.leftLabel=m_line1.substring(8);
					 continue;
				 }
				 // Each of these three tests needs a different section state, so at most one can
				 // match a line and their order does not change the result.
				 if(so == 62 && m_line1.startsWith(boc2)) {
					 so = 32;
					 comp.rightLabel=m_line1.substring(8);
					 continue;
				 }
				 if(so == 60 && m_line1.startsWith(eoc)) {
					 so = 62;
					 continue;
				 }
				 // Numbers are right-aligned in a linno_len-wide field. With linno_len 5 and count
				 // 42, mds chars 2 to 4 come before "42". A side with no line here gets linno_len
				 // chars of mds and no number, so both columns stay aligned.
				 if(comp.show_Lino) {
					 if( so == 32) { 
						 mline_cnt++;
						 x_mloop++;
						 emms=String.valueOf(mline_cnt);
						 comp.mergeText.append(mds.substring(emms.length(),linno_len)+emms);
						 emms=String.valueOf(x_mloop);
						 comp.mergeText.append(mds.substring(emms.length(),linno_len)+emms);
					 }
					 if( so == 60) { 
						 mline_cnt++;
						 emms=String.valueOf(mline_cnt);
						 comp.mergeText.append(mds.substring(emms.length(),linno_len)+emms);
						 comp.mergeText.append(mds.substring(0,linno_len)); 
					 }
					 if( so == 62) { 
						 x_mloop++;
						 emms=String.valueOf(x_mloop);
						 comp.mergeText.append(mds.substring(0,linno_len));
						 comp.mergeText.append(mds.substring(emms.length(),linno_len)+emms);
					}
				}
				 // The marker follows any number fields. Then come the line and a '\n'; readLine
				 // has already stripped the file's own line ending.
				 comp.mergeText.append((char) so);
				 comp.mergeText.append(m_line1);
				 comp.mergeText.append('\n');
				 nloop++;
		 }
		 }
		 catch (IOException e) {
			 // A read failure part way through ends the process with status 2, and the partly
			 // built text is never used.
			 System.err.println(strings[19]+comp.ccf_pathName);
			 System.err.println(strings[15] +e);
			 System.exit(2);
		 };
		 // Taken after the loop, so the length includes number fields, markers and newlines.
		 comp.mergeTextLength = comp.mergeText.length();
		 // Builds a Properties that falls back to the current system properties, sets one key to
		 // comp.EOL_options and installs it for the whole JVM. The value is then read back.
		 // EOL_options must not be null, because Properties rejects null values.
		 final Properties props = new Properties(System.getProperties());
		 props.put(strings[18], comp.EOL_options);
		 System.setProperties(props);
		 comp.lineSeparator = props.getProperty(strings[18]);
		 comp.lineSeparatorLength = comp.lineSeparator.length();
		 // A one-char value keeps that char, and lineSeparator is set to the matching "\n" or "\r"
		 // string. A two-char value keeps its second char and sets lineSeparator to "\n". Any
		 // other length leaves lineSeparatorChar as it was.
		 if(comp.lineSeparatorLength == 1) {
			 comp.lineSeparatorChar = comp.lineSeparator.charAt(0);
			 if(comp.lineSeparatorChar == '\n') {comp.lineSeparator="\n";}
			 if(comp.lineSeparatorChar == '\r') {comp.lineSeparator="\r";}
		 }
		 if(comp.lineSeparatorLength == 2) {
			 comp.lineSeparatorChar = comp.lineSeparator.charAt(1);    
			 comp.lineSeparator="\n";
		 }	
		 // When res_fileName is set, it replaces the file path as the merge button's name.
		 if(comp.res_fileName == null) {
			 comp.mrg_buttName = cvsFile.getPath();
		 } 
		 else {
			 comp.mrg_buttName = comp.res_fileName;
		 }
		 comp.RePaint_Immed();
		 comp.compare_Dirs = false;
		 comp.setupPanels(true,false,true);
		 comp.mergeActive = true;
		 comp.merge_Way = 2;
		 // The merger is created on the first load and reused; initialize runs again on every
		 // load.
		 if(comp.merger == null) {
			 comp.merger = new DalsalioMerge(comp);
		}
		 comp.merger.initialize(comp.goodKey,comp.serial_No);
		 // disable controls not used for an opened merge file
		 comp.resyncButton.setEnabled(false);
		 comp.leftOpenButton.setEnabled(false);
		 comp.rightOpenButton.setEnabled(false);
		 comp.swapButton.setEnabled(false);
		 comp.ancestorButton.setEnabled(false);
		 comp.leftSaveButton.setEnabled(false);
		 comp.rightSaveButton.setEnabled(false);
		 comp.reportButton.setEnabled(false);
		 final String the_path = cvsFile.getPath();	
		 // pendingAction is set before queuing. The finishing task runs after events already
		 // waiting on the event thread, and it gets the path captured here.
		 comp.pendingAction = 11;
		 SwingUtilities.invokeLater(new OpenMergeFinishTask(this, the_path));
	 }

	 /**
	  * Chooses the cvs merge file through an XFileDialog without loading it. Returns 0 once comp
	  * holds the file, its name and its folder. Returns -1 after a status message or an error box
	  * if the choice is cancelled, empty, missing or unreadable. If isaoCVS is set and
	  * ccf_pathName already holds a path, the dialog's answer is not read and that path is checked
	  * instead.
	  */
	 private int pickCvsFile() { 
		 String fnam=null;
		 ExtensionsFilter finzx;
		 ArrayList<String> evec = null;
		 XFileDialog.setTraceLevel(0);
		 // A new dialog is built on each call, so the filters added below never pile up across
		 // calls.
		 xFileDialog = new XFileDialog(parentFrame);
		 comp.openNotice=null;
		 xFileDialog.setTitle(ReBu.grbGet(strings[21]));
		 // Start folder order: the last cvs folder if known, else the start directory, else the
		 // dialog's own default.
		 if(comp.cvsDirectory == null) { 
			 if(comp.startDirectory != null) { 
				 xFileDialog.setDirectory(comp.startDirectory.getPath());
			 }
		 }
		 else {
			 xFileDialog.setDirectory(comp.cvsDirectory.getPath());
		 }
		 extensionSpec=null;
		/* this is the File Type chosen on panel -- always put in front */
		 if(comp.fileTypeIndex != 0) {
			 filterIndex = comp.fileTypeIndex;
			 filterLabel = (String)(comp.fileTypeNames.elementAt(filterIndex)); 
			 extensionSpec = (String)(comp.fileTypeExtensions.elementAt(filterIndex)); 
			 extensions = new String[50];
			 dotIndex=0;
			 searchFrom=0;
			 extensionCount=0;
			 // Each ExtensionsFilter gets its own fresh list of bare extensions.
			 evec= new ArrayList<String>();
			 extensionCount=0;
			 // split the extension list at each '.'
			 while (searchFrom >= 0) {
				 // Cuts from just after each '.' up to one char before the next '.'. For ".c;.h",
				 // the first pass has dotIndex 0 and searchFrom 3 and takes substring(1, 2) = "c".
				 // The second has dotIndex 3 and searchFrom -1 and takes substring(4) = "h", which
				 // ends the loop. A spec with no '.' becomes its single entry.
				 dotIndex = extensionSpec.indexOf( (int)'.' , searchFrom );
				 searchFrom = extensionSpec.indexOf( (int)'.' , dotIndex+1 );
				 if(searchFrom>0) {
					 extensions[extensionCount] = extensionSpec.substring(dotIndex+1,searchFrom-1); } 
				 else
				 {
					 extensions[extensionCount] = extensionSpec.substring(dotIndex+1); 
				 }
				 evec.add(extensions[extensionCount]);
				 extensionCount++;
			 }
			 finzx = new ExtensionsFilter( filterLabel, evec);    
			 xFileDialog.addFilters(new ExtensionsFilter[] {finzx});
		 }
		 // The loop walks the whole type list, including the chosen type, which it skips because
		 // that type was already added in front.
		 filterCount = comp.fileTypeNames.size();
		 filterIndex = 0;
		/* then the rest of the File Types list */
		 while(filterIndex < filterCount )  {
			 // With type 0 chosen, nothing is skipped, because index 0 is handled by the fixed
			 // texts below.
			 if (comp.fileTypeIndex != 0 && comp.fileTypeIndex == filterIndex) {}
			 else {
				 extensionSpec = null;
				 filterLabel = (String)(comp.fileTypeNames.elementAt(filterIndex)); 
				 extensionSpec = (String)(comp.fileTypeExtensions.elementAt(filterIndex)); 
					// Entry 0 always gets fixed label and extension texts, whatever the lists hold
					// at index 0.
					if(filterIndex == 0) {extensionSpec = strings[27]; 	}
					if(filterIndex == 0) {filterLabel = strings[26]; }
				 extensions = new String[50];
				 dotIndex=0;
				 searchFrom=0;
				 extensionCount=0;
				 evec= new ArrayList<String>();
				 extensionCount=0;
				 while (searchFrom >= 0) {
					 dotIndex = extensionSpec.indexOf( (int)'.' , searchFrom );
					 searchFrom = extensionSpec.indexOf( (int)'.' , dotIndex+1 );
					 if(searchFrom>0) {
					 		extensions[extensionCount] = extensionSpec.substring(dotIndex+1,searchFrom-1); }
					 else {
					 		extensions[extensionCount] = extensionSpec.substring(dotIndex+1); }
					 evec.add(extensions[extensionCount]);
					 extensionCount++;
				 }
				 finzx = new ExtensionsFilter( filterLabel, evec);    
				 xFileDialog.addFilters(new ExtensionsFilter[] {finzx});
			 }
			 filterIndex++;
		 }
		 // Name order: openedCvsFile's name beats fir_pathName's name, which beats fir_fileName,
		 // because each later assignment overwrites the one before.
		 fnam =  comp.fir_fileName;
		 if(comp.fir_pathName != null) { 
		 	fnam = new File(comp.fir_pathName).getName(); }
		 if(comp.openedCvsFile != null) { 
			 fnam = comp.openedCvsFile.getName(); }
		 if(fnam != null) {
			 	xFileDialog.setFile(fnam); }
		 if(!comp.isaoCVS || comp.ccf_pathName == null) {
			 final String fn = xFileDialog.getFile();
			 final String filepath = xFileDialog.getDirectory();

			 // null is treated as a cancel and an empty string gets its own message. Both return
			 // -1 with ccf_pathName unchanged.
			 if(filepath == null || fn == null)
			 {
				 comp.statusLabel.setText(ReBu.grbGet(strings[24]));
				 return -1;
			 }
			 if(filepath.length() == 0 || fn.length() == 0)
			 {
				 comp.statusLabel.setText(ReBu.grbGet(strings[22]));
				 return -1;
			 }
			 // Folder and name are joined directly, so the folder string must end with a separator
			 // for the path to be right.
			 comp.ccf_pathName =  filepath + fn;
		}
		// From here on ccf_pathName and cvsFile already hold the new path. A missing or unreadable
		// file then returns -1 while ccf_fileName, the folders and openedCvsFile keep their old
		// values.
		cvsFile = new File(comp.ccf_pathName);
		if (!cvsFile.exists())
		 {
			 // The text from ReBu.grbGet is formatted with the path as its only argument, {0}.
			 String m =ReBu.grbGet( strings[23]);
			 Object[] messageArguments = { comp.ccf_pathName  };
			 m = MessageFormat.format(m, messageArguments);
			 JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ),JOptionPane.ERROR_MESSAGE);
			 return -1;
		}	
		if (!cvsFile.canRead())
		{
				String m =ReBu.grbGet( strings[25]);
				Object[] messageArguments = { comp.ccf_pathName };
    				m = MessageFormat.format(m, messageArguments);
				JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ), JOptionPane.ERROR_MESSAGE);
				return -1;
		}		    
		 // Reached only on success. fir_pathName and fir_fileName are cleared below so they no
		 // longer seed the next dialog's name.
		 comp.ccf_fileName = cvsFile.getName();
		 final String dirName = cvsFile.getParent();
		 xFileDialog.dispose();
		 final File tempyDir = new File(dirName);
		 comp.cvsDirectory = tempyDir;
		 // Both folder fields get the same parent-folder File.
		 comp.lastDirectory = tempyDir;
		 comp.fir_pathName = null;
		 comp.fir_fileName=null;
		 comp.openedCvsFile = cvsFile;
		 return 0;
	 }		

	 /**
	  * Same pipeline as loadCvsFile, but for comp.smf_pathName and savFile. It decodes with
	  * comp.file_Encoding and normalizes comp.outputSeparator instead of lineSeparator. Its
	  * scanner also accepts a right section with no left one, and a boc line that closes a left
	  * section back to common.
	  */
	 private void loadSavFile() {
		 String m_line1 = "";
		 comp.resetMerge();
		 comp.leftLabel = comp.smf_pathName;
		 comp.rightLabel = comp.smf_pathName;
		 comp.mergeText = new StringBuffer();
		 comp.mergeTextLength = 0;
		BufferedReader bufferedReader = null;	
		// default charset unless an encoding is set
		try {
			if(comp.file_Encoding == null) {
				bufferedReader = new BufferedReader(
				                    new FileReader(comp.smf_pathName));
			} 
			else {
				final FileInputStream fis = new FileInputStream(comp.smf_pathName);
				bufferedReader =  new BufferedReader(
				                    new InputStreamReader(fis, comp.file_Encoding));
			}
		}
		catch (IOException e) {
			// As in loadCvsFile, a failure to open ends the process with status 1.
			System.err.println(strings[17]+comp.smf_pathName);
			System.err.println(strings[15]+e);
			System.exit(1);
		}
		final int wx=comp.statusLabel.getWidth();
		final int hy=comp.statusLabel.getHeight();
		
		comp.statusLabel.setText(ReBu.grbGet(strings[16]));
		comp.statusLabel.paintImmediately(0,0,wx,hy);
		comp.mainComponent.setCursor(comp.busyCursor);
		boolean no_line_limit = true;
		if(openMode == -3) { no_line_limit=false;	}
		// Same digit-count width as in loadCvsFile, taken from savFile's byte length.
		final long away2 = savFile.length();
		long away3=away2/10;
		 int linno_len=0;
		 while(away3>0) {
			 away3= away3/10;
			 linno_len++;
		 }
		 if(linno_len <1) {linno_len=1;}
		 linno_len++;
		 char so = 32;
		 int nloop=0;
		 int x_mloop=0;
		 int mline_cnt=0;
		 String mds = strings[13];
		 String emms ;
		 String boc = strings[20];
		 String eoc = strings[14];
		 String boc2 = strings[12];
		 try {
			 // Capped mode also stops here after 321 non-marker lines.
			 while ((m_line1 = bufferedReader.readLine()) != null   &&   (no_line_limit || nloop<321)) {
				 // at most 321 lines unless there is no line limit
				 if(so == 32 && m_line1.startsWith(boc)) {
					 so = 60;
					 comp.leftLabel=m_line1.substring(8);
					 continue;
				 }
				 if(so == 32 && m_line1.startsWith(boc2)) {
					 so = 62;
					 comp.rightLabel=m_line1.substring(8);
					 continue;
				 }
				 if(so == 62 && m_line1.startsWith(boc2)) {
					 so = 32;
					 comp.rightLabel=m_line1.substring(8);
					 continue;
				 }
				 // This boc line closes the left section without changing a label, so leftLabel
				 // keeps the opening line's text.
				 if(so == 60 && m_line1.startsWith(boc)) {
					 so = 32;
					 continue;
				 }
				 if(so == 60 && m_line1.startsWith(eoc)) {
					 so = 62;
					 continue;
				 }
				 // Numbering works exactly as in loadCvsFile: left count, right count, or padding
				 // where a side has no line.
				 if(comp.show_Lino) {
					 if( so == 32) { 
						 mline_cnt++;
						 x_mloop++;
						 emms=String.valueOf(mline_cnt);
						 comp.mergeText.append(mds.substring(emms.length(),linno_len)+emms);
						 emms=String.valueOf(x_mloop);
						 comp.mergeText.append(mds.substring(emms.length(),linno_len)+emms);
					 }
					 if( so == 60) { 
						 mline_cnt++;
						 emms=String.valueOf(mline_cnt);
						 comp.mergeText.append(mds.substring(emms.length(),linno_len)+emms);
						 comp.mergeText.append(mds.substring(0,linno_len)); 
					 }
					 if( so == 62) { 
						 x_mloop++;
						 emms=String.valueOf(x_mloop);
						 comp.mergeText.append(mds.substring(0,linno_len));
						 comp.mergeText.append(mds.substring(emms.length(),linno_len)+emms);
					}
				}
				 comp.mergeText.append((char) so);
				 comp.mergeText.append(m_line1);
				 comp.mergeText.append('\n');
				 nloop++;
		 }
		 }
		 catch (IOException e) {
			 // A read failure ends the process with status 2.
			 System.err.println(strings[19]+comp.smf_pathName);
			 System.err.println(strings[15] +e);
			 System.exit(2);
		 };


		 comp.mergeTextLength = comp.mergeText.length();
		 final Properties props = new Properties(System.getProperties());
		 props.put(strings[18], comp.EOL_options);
		 System.setProperties(props);
		 comp.lineSeparator = props.getProperty(strings[18]);
		 comp.lineSeparatorLength = comp.lineSeparator.length();
		 // Here comp.lineSeparator keeps the raw property value and only outputSeparator is
		 // normalized. With a one-char value other than '\n' or '\r', outputSeparator keeps
		 // whatever it held before.
		 if(comp.lineSeparatorLength == 1) {
			 comp.lineSeparatorChar = comp.lineSeparator.charAt(0);
			 if(comp.lineSeparatorChar == '\n') {comp.outputSeparator="\n";}
			 if(comp.lineSeparatorChar == '\r') {comp.outputSeparator="\r";}
		 }
		 if(comp.lineSeparatorLength == 2) {
			 comp.lineSeparatorChar = comp.lineSeparator.charAt(1);    
			 comp.outputSeparator="\n";
		 }	
		 if(comp.res_fileName == null) {
			 comp.mrg_buttName = savFile.getPath();
		 } 
		 else {
			 comp.mrg_buttName = comp.res_fileName;
		 }
		 comp.RePaint_Immed();
		 comp.compare_Dirs = false;
		 comp.setupPanels(true,false,true);
		 comp.mergeActive = true;
		 comp.merge_Way = 2;
		 // As for cvs files, the merger is built once and initialized on every load.
		 if(comp.merger == null) {
			 comp.merger = new DalsalioMerge(comp);
		}
		 comp.merger.initialize(comp.goodKey,comp.serial_No);
		 // disable controls not used for an opened merge file
		 comp.resyncButton.setEnabled(false);
		 comp.leftOpenButton.setEnabled(false);
		 comp.rightOpenButton.setEnabled(false);
		 comp.swapButton.setEnabled(false);
		 comp.ancestorButton.setEnabled(false);
		 comp.leftSaveButton.setEnabled(false);
		 comp.rightSaveButton.setEnabled(false);
		 comp.reportButton.setEnabled(false);
		 final String the_path = savFile.getPath();	
		 // Queues the same finishing task as the cvs path, with savFile's path.
		 comp.pendingAction = 11;
		 SwingUtilities.invokeLater(new OpenMergeFinishTask(this, the_path));
	 }

	 /**
	  * Sav counterpart of pickCvsFile, using savDirectory, openedSavFile, isaoSMF, smf_pathName
	  * and its own message texts. It returns 0 or -1 under the same rules, including that
	  * smf_pathName and savFile already hold the new path when the existence or read check fails.
	  */
	 private int pickSavFile() { 
		 String fnam=null;
		 ExtensionsFilter finzx;
		 ArrayList<String> evec = null;
		 XFileDialog.setTraceLevel(0);
		 xFileDialog = new XFileDialog(parentFrame);
		 comp.openNotice=null;
		 xFileDialog.setTitle(ReBu.grbGet(strings[2]));
		 // Start folder order: the last sav folder, else the start directory, else the dialog
		 // default.
		 if(comp.savDirectory == null) { 
			 if(comp.startDirectory != null) { 
				 xFileDialog.setDirectory(comp.startDirectory.getPath());
			 }
		 }
		 else {
			 xFileDialog.setDirectory(comp.savDirectory.getPath());
		 }
		 extensionSpec=null;
		/* this is the File Type chosen on panel -- always put in front */
		 if(comp.fileTypeIndex != 0) {
			 filterIndex = comp.fileTypeIndex;
			 filterLabel = (String)(comp.fileTypeNames.elementAt(filterIndex)); 
			 extensionSpec = (String)(comp.fileTypeExtensions.elementAt(filterIndex)); 
			 extensions = new String[50];
			 dotIndex=0;
			 searchFrom=0;
			 extensionCount=0;
			 evec= new ArrayList<String>();
			 extensionCount=0;
			 // split the extension list at each '.'
			 while (searchFrom >= 0) {
				 // Same split as pickCvsFile: ".c;.h" yields "c" and "h", with no dots.
				 dotIndex = extensionSpec.indexOf( (int)'.' , searchFrom );
				 searchFrom = extensionSpec.indexOf( (int)'.' , dotIndex+1 );
				 if(searchFrom>0) {
					 extensions[extensionCount] = extensionSpec.substring(dotIndex+1,searchFrom-1); } 
				 else
				 {
					 extensions[extensionCount] = extensionSpec.substring(dotIndex+1); 
				 }
				 evec.add(extensions[extensionCount]);
				 extensionCount++;
			 }
			 finzx = new ExtensionsFilter( filterLabel, evec);    
			 xFileDialog.addFilters(new ExtensionsFilter[] {finzx});
		 }
		 filterCount = comp.fileTypeNames.size();
		 filterIndex = 0;
		/* then the rest of the File Types list */
		 while(filterIndex < filterCount )  {
			 if (comp.fileTypeIndex != 0 && comp.fileTypeIndex == filterIndex) {}
			 else {
				 extensionSpec = null;
				 filterLabel = (String)(comp.fileTypeNames.elementAt(filterIndex)); 
				 extensionSpec = (String)(comp.fileTypeExtensions.elementAt(filterIndex)); 
					// As in the cvs picker, entry 0 is replaced by the fixed texts.
					if(filterIndex == 0) {extensionSpec = strings[27]; 	}
					if(filterIndex == 0) {filterLabel = strings[26]; }
				 extensions = new String[50];
				 dotIndex=0;
				 searchFrom=0;
				 extensionCount=0;
				 evec= new ArrayList<String>();
				 extensionCount=0;
				 while (searchFrom >= 0) {
					 dotIndex = extensionSpec.indexOf( (int)'.' , searchFrom );
					 searchFrom = extensionSpec.indexOf( (int)'.' , dotIndex+1 );
					 if(searchFrom>0) {
					 		extensions[extensionCount] = extensionSpec.substring(dotIndex+1,searchFrom-1); }
					 else {
					 		extensions[extensionCount] = extensionSpec.substring(dotIndex+1); }
					 evec.add(extensions[extensionCount]);
					 extensionCount++;
				 }
				 finzx = new ExtensionsFilter( filterLabel, evec);    
				 xFileDialog.addFilters(new ExtensionsFilter[] {finzx});
			 }
			 filterIndex++;
		 }
		 // Name order: openedSavFile beats fir_pathName, which beats fir_fileName.
		 fnam =  comp.fir_fileName;
		 if(comp.fir_pathName != null) { 
		 	fnam = new File(comp.fir_pathName).getName(); }
		 if(comp.openedSavFile != null) { 
			 fnam = comp.openedSavFile.getName(); }
		 if(fnam != null) {
			 	xFileDialog.setFile(fnam); }
		 // With isaoSMF set and a path already present, that path is used without reading the
		 // dialog.
		 if(!comp.isaoSMF || comp.smf_pathName == null) {
			 final String fn = xFileDialog.getFile();
			 final String filepath = xFileDialog.getDirectory();

			 // A cancel or an empty answer returns -1 before smf_pathName changes.
			 if(filepath == null || fn == null)
			 {
				 comp.statusLabel.setText(ReBu.grbGet(strings[9]));
				 return -1;
			 }
			 if(filepath.length() == 0 || fn.length() == 0)
			 {
				 comp.statusLabel.setText(ReBu.grbGet(strings[11]));
				 return -1;
			 }
			 comp.smf_pathName =  filepath + fn;
		}
		savFile = new File(comp.smf_pathName);
		if (!savFile.exists())
		 {
			 String m =ReBu.grbGet( strings[6]);
			 Object[] messageArguments = { comp.smf_pathName  };
			 m = MessageFormat.format(m, messageArguments);
			 JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ),JOptionPane.ERROR_MESSAGE);
			 return -1;
		}	
		if (!savFile.canRead())
		{
				String m =ReBu.grbGet( strings[1]);
				Object[] messageArguments = { comp.smf_pathName };
    				m = MessageFormat.format(m, messageArguments);
				JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ), JOptionPane.ERROR_MESSAGE);
				return -1;
		}		    
		 // Success only. Names and folders are stored, and the fir_ fields are cleared.
		 comp.smf_fileName = savFile.getName();
		 final String dirName = savFile.getParent();
		 xFileDialog.dispose();
		 final File tempyDir = new File(dirName);
		 comp.savDirectory = tempyDir;
		 comp.lastDirectory = tempyDir;
		 comp.fir_pathName = null;
		 comp.fir_fileName=null;
		 comp.openedSavFile = savFile;
		 return 0;
	 }		

	 // b) work-horse methods
	 public void doOpencvs(final int what_open) { 		
		 // Opens a cvs merge file end to end. openMode is stored before any branch, so the loader,
		 // on whichever path reaches it, sees this call's what_open. Every failure returns early
		 // with nothing loaded.
		 String fnam=null;
		 Rectangle soloFrame;
		 comp.RePaint_Immed();
		 openMode=what_open;
		// this dialog style is handled on a worker thread
		if(comp.fileDialogStyle.startsWith(strings[0]) ) {
			OpenCvsWorker openCvsWorker =new OpenCvsWorker(this);
			openCvsWorker.start();
			return;
		}
		// AWT FileDialog path, taken for either of two style prefixes.
		if(comp.fileDialogStyle.startsWith(strings[10]) || comp.fileDialogStyle.startsWith(strings[3])  )   {
		 // The dialog is placed 40 px right of and 80 px below the main frame's corner, or the
		 // main component's corner when there is no frame. With neither, its position is left
		 // alone.
		 soloFrame = null;
		 if(comp.mainFrame != null) {
		 		soloFrame = comp.mainFrame.getBounds(); }
		 else if (comp.mainComponent != null) {
		 		soloFrame = comp.mainComponent.getBounds(); }
		 comp.openNotice=null;
		 fileDialog = new FileDialog(parentFrame);
		 if(comp.guiLocale != null){
			fileDialog.setLocale(comp.guiLocale); }
		 // With fileTypeIndex 0 no filter is set, so every file shows. Only the chosen type is
		 // ever offered here.
		 fileDialog.setFilenameFilter(null);
		 fileDialog.setMode(FileDialog.LOAD);
		 fileDialog.setTitle(ReBu.grbGet(strings[21]));
		 if(comp.cvsDirectory == null) { 
			 if(comp.startDirectory != null) { 
				 fileDialog.setDirectory(comp.startDirectory.getPath());
			 }
		 }
		 else {
			 	fileDialog.setDirectory(comp.cvsDirectory.getPath());
		 }
		 extensionSpec = null;
			 if(comp.fileTypeIndex != 0)   {
				 filterIndex = comp.fileTypeIndex;
				 filterLabel = (String)(comp.fileTypeNames.elementAt(filterIndex)); 
				 extensionSpec = (String)(comp.fileTypeExtensions.elementAt(filterIndex)); 
				 extensions = new String[50];
				 dotIndex=0;
				 searchFrom=0;
				 extensionCount=0;
				 extensionCount=0;
				 // split the extension list at each '.'
				 while (searchFrom >= 0) {
					 // This split keeps the leading '.'. For ".c;.h" it yields substring(0, 2) =
					 // ".c" and then substring(3) = ".h".
					 dotIndex = extensionSpec.indexOf( (int)'.' , searchFrom );
					 searchFrom = extensionSpec.indexOf( (int)'.' , dotIndex+1 );
					 if(searchFrom>0) {
					 		extensions[extensionCount] = extensionSpec.substring(dotIndex,searchFrom-1); }
					 else {
					 		extensions[extensionCount] = extensionSpec.substring(dotIndex); }
					 extensionCount++;
				 }
				 // extensionCount tells the filter how many leading array entries are filled; the
				 // rest stay null.
				 SavFileFilter fnFilter = new SavFileFilter( this, extensionCount , extensions);
				 fileDialog.setFilenameFilter(fnFilter);
			 }
			 fnam =  comp.fir_fileName;
			 if(comp.fir_pathName != null) { 
			 	fnam = new File(comp.fir_pathName).getName(); }
			 if(comp.openedCvsFile != null) { 
				 fnam = comp.openedCvsFile.getName(); }
			 if(fnam != null) {
				 	fileDialog.setFile(fnam); }
			 if(!comp.isaoCVS || comp.ccf_pathName == null) {
		 if(soloFrame !=	null) {
		 Point pane_loc = new Point();
		 pane_loc.setLocation(soloFrame.x + 40, soloFrame.y + 80);
			 fileDialog.setLocation(pane_loc); }				 
			 fileDialog.toFront();
			 fileDialog.setAlwaysOnTop(true);
			 // show() blocks until the modal dialog closes. The dialog's size is then saved in
			 // comp.chooserSize, where the Swing path can later use it as its preferred size.
			 fileDialog.show();
 		        comp.chooserSize = fileDialog.getSize();
			 String filepath = fileDialog.getDirectory();
			 String fn = fileDialog.getFile();
			 fileDialog.dispose();

			 // null counts as a cancel; empty strings get a different status message.
			 if(filepath == null || fn == null)
			 {
				 comp.statusLabel.setText(ReBu.grbGet(strings[24]));
				 return;
			 }
			 if(filepath.length() == 0 || fn.length() == 0)
			 {
				 comp.statusLabel.setText(ReBu.grbGet(strings[22]));
				 return;
			 }
			 comp.ccf_pathName =  filepath + fn;
		 }
		 // Unlike pickCvsFile, these checks return with no value, and ccf_pathName may already
		 // hold the rejected path.
		 cvsFile = new File(comp.ccf_pathName);
		 if (!cvsFile.exists())
		 {
				String m =ReBu.grbGet( strings[23]);
				Object[] messageArguments = { comp.ccf_pathName  };
				m = MessageFormat.format(m, messageArguments);
				JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ),JOptionPane.ERROR_MESSAGE);
				return;
		 }	
		 if (!cvsFile.canRead())
		 {
				String m =ReBu.grbGet( strings[25]);
				Object[] messageArguments = { comp.ccf_pathName };
				 m = MessageFormat.format(m, messageArguments);
	 			 JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ), JOptionPane.ERROR_MESSAGE);
				 return;
		 }		    
		 comp.ccf_fileName = cvsFile.getName();
		 // The folder is the file's parent here. The Swing path below stores the chooser's current
		 // directory instead.
		 String dirName = cvsFile.getParent();
		 File tempyDir = new File(dirName);
		 comp.cvsDirectory = tempyDir;
		 comp.lastDirectory = tempyDir;
		 comp.fir_pathName = null;
		 comp.fir_fileName = null;
		 comp.openedCvsFile = cvsFile;
		 // Loading happens only after every check passes and comp has recorded the file.
		 loadCvsFile();
		 return;
	}
	// Swing file chooser for the other dialog styles
	if(chooser == null) {
		 	chooser = new JFileChooser();
	}
	if(comp.guiLocale != null) {
			chooser.setLocale(comp.guiLocale);
		 chooser.updateUI();
	}
	comp.openNotice=null;
	chooser.setDialogTitle(ReBu.grbGet(strings[21]));
	chooser.setMultiSelectionEnabled(false);
	// When the match font's name differs from DF_match, it goes into two UIManager defaults before
	// updateUI. Both defaults are restored to originalFont and originalAltFont after the dialog,
	// whether the chooser was shown or skipped.
	if(!comp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName())) {
		 UIManager.put(strings[5],comp.dalsalioMatchfont); 
		 UIManager.put(strings[8],comp.dalsalioMatchfont); 
		 chooser.updateUI();
	}
	// A size saved by any earlier dialog, AWT or Swing, becomes the preferred size. A zero width
	// is ignored.
	if( comp.chooserSize != null && comp.chooserSize.width > 0) {
			chooser.setPreferredSize(comp.chooserSize); }
		if(comp.cvsDirectory == null) { 
			if(comp.startDirectory != null) { 
				chooser.setCurrentDirectory(comp.startDirectory);
			}
		}
		else {
			chooser.setCurrentDirectory(comp.cvsDirectory);
		}
	// Filters are rebuilt on every call because the chooser is reused. The loop starts at 1, so
	// type 0 is never added as a filter.
	chooser.resetChoosableFileFilters();
	filterCount = comp.fileTypeNames.size();
	filterIndex = 1;
	while(filterIndex < filterCount )  {
			// The chosen type is left out here and is set as the active filter further down.
			if (filterIndex == comp.fileTypeIndex) {}
			else {
				filterLabel = (String)(comp.fileTypeNames.elementAt(filterIndex)); 
				extensionSpec = (String)(comp.fileTypeExtensions.elementAt(filterIndex)); 
				extensions = new String[50];
				dotIndex=0;
				searchFrom=0;
				extensionCount=0;
				extensionCount=0;
				while (searchFrom >= 0) {
					dotIndex = extensionSpec.indexOf( (int)'.' , searchFrom );
					searchFrom = extensionSpec.indexOf( (int)'.' , dotIndex+1 );
					if(searchFrom>0) {
						extensions[extensionCount] = extensionSpec.substring(dotIndex,searchFrom-1); }
					else {
						extensions[extensionCount] = extensionSpec.substring(dotIndex); }
						extensionCount++;
				}
				// Each extension is stored without its leading '.': ".c" becomes "c".
				ExtFileFilter finz = new ExtFileFilter( comp);
				extensionIndex=0;
				while(extensionIndex < extensionCount)  {
					if(extensions[extensionIndex].substring(1) != null) {
					   finz.addExtension(extensions[extensionIndex].substring(1)); }
					extensionIndex++;
				}
				// The description shows the type name, a separator text and the raw spec.
				if(extensionSpec != null)    { 
					finz.setDescription(filterLabel + strings[4] + extensionSpec + ""); 
					chooser.addChoosableFileFilter(finz);
				}	
			}
			filterIndex++;
	}
	// Type 0 means no restriction, so the accept-all filter becomes active.
	if(comp.fileTypeIndex == 0) {
		chooser.setFileFilter(chooser.getAcceptAllFileFilter());
	}
	else {
		// The chosen type is parsed the same way and made the active filter.
		filterIndex = comp.fileTypeIndex;
		filterLabel = (String)(comp.fileTypeNames.elementAt(filterIndex)); 
		extensionSpec = (String)(comp.fileTypeExtensions.elementAt(filterIndex)); 
		extensions = new String[50];
		dotIndex=0;
		searchFrom=0;
		extensionCount=0;
		extensionCount=0;
		while (searchFrom >= 0) {
			dotIndex = extensionSpec.indexOf( (int)'.' , searchFrom );
			searchFrom = extensionSpec.indexOf( (int)'.' , dotIndex+1 );
			if(searchFrom>0) {
				extensions[extensionCount] = extensionSpec.substring(dotIndex,searchFrom-1); }
			else {
				extensions[extensionCount] = extensionSpec.substring(dotIndex); }
				extensionCount++;
		}
		ExtFileFilter finz = new ExtFileFilter( comp);
		extensionIndex=0;
		while(extensionIndex < extensionCount)  {
			finz.addExtension(extensions[extensionIndex].substring(1)); 
			extensionIndex++;
		}
		finz.setDescription(filterLabel + strings[4] + extensionSpec + "");
		chooser.setFileFilter(finz);
	}
		// Same name order as the AWT path. The name is passed as a File with no folder part.
		fnam =  comp.fir_fileName;
		if(comp.fir_pathName != null) { 
				fnam = new File(comp.fir_pathName).getName(); }
		if(comp.openedCvsFile != null) { 
				fnam = comp.openedCvsFile.getName(); }
		if(fnam != null) {
				File ax=null;
				ax = new File( fnam);
				chooser.setSelectedFile(ax);
		}
			if(!comp.isaoCVS || comp.ccf_pathName == null) {
				// showOpenDialog blocks. Any result other than approval, such as a cancel or an
				// error, ends with a status message.
				int o = chooser.showOpenDialog(parentFrame);
				if(! comp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName())) {
					UIManager.put(strings[5],comp.originalFont);
					UIManager.put(strings[8],comp.originalAltFont);
				}	
				if (o != JFileChooser.APPROVE_OPTION)
				{
					comp.statusLabel.setText(ReBu.grbGet(strings[24]));
					return;
				}
				// The chooser's java.io.File is wrapped in the de.schlichtherle File type used
				// elsewhere in this class.
				File selFile = new File(chooser.getSelectedFile());
				if (selFile == null)
				{
					comp.statusLabel.setText(ReBu.grbGet(strings[22]));
					return;
				}
				comp.ccf_pathName =  selFile.getPath();
		}
			else {
				if(! comp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName())) {
					UIManager.put(strings[5],comp.originalFont);
					UIManager.put(strings[8],comp.originalAltFont);
				}	
			}
		// The existence and read checks run for both a chosen path and a preset path.
		cvsFile = new File(comp.ccf_pathName);
		if (!cvsFile.exists())
		{
			String m =ReBu.grbGet( strings[23]);
			Object[] messageArguments = { comp.ccf_pathName  };
			m = MessageFormat.format(m, messageArguments);
			JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ),JOptionPane.ERROR_MESSAGE);
			return;
		}	
		if (!cvsFile.canRead())
		{
			String m =ReBu.grbGet( strings[25]);
			Object[] messageArguments = { comp.ccf_pathName };
			m = MessageFormat.format(m, messageArguments);
			JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ), JOptionPane.ERROR_MESSAGE);
			return;
		}		    
		comp.ccf_fileName = cvsFile.getName();
		// The folders stored are the chooser's current directory, which need not be the file's
		// parent.
		comp.cvsDirectory = new File(chooser.getCurrentDirectory());
		comp.lastDirectory = new File(chooser.getCurrentDirectory());
		comp.fir_pathName = null;
		comp.fir_fileName=null;
		comp.openedCvsFile = cvsFile;
		// The size is saved only when the chooser was actually shown.
		if(!comp.isaoCVS || comp.ccf_pathName == null) {
			comp.chooserSize = chooser.getSize();
		}
	loadCvsFile();		
	}

	/**
	 * Sav counterpart of doOpencvs, with the same three dialog paths. It uses savDirectory,
	 * openedSavFile, isaoSMF, smf_pathName, its own title and status texts, and loadSavFile at the
	 * end.
	 */
	public void doOpensav(final int what_open) {
		 String fnam=null;
		 Rectangle soloFrame;
		 comp.RePaint_Immed();
		 openMode=what_open;
		// this dialog style is handled on a worker thread
		if(comp.fileDialogStyle.startsWith(strings[0]) ) {
			OpenSavWorker openSavWorker =new OpenSavWorker(this);
			openSavWorker.start();
			return;
		}
		if(comp.fileDialogStyle.startsWith(strings[10]) || comp.fileDialogStyle.startsWith(strings[3])  )   {
		 soloFrame = null;
		 if(comp.mainFrame != null) {
		 		soloFrame = comp.mainFrame.getBounds(); }
		 else if (comp.mainComponent != null) {
		 		soloFrame = comp.mainComponent.getBounds(); }
		 comp.openNotice=null;
		 fileDialog = new FileDialog(parentFrame);
		 if(comp.guiLocale != null) {
			fileDialog.setLocale(comp.guiLocale); }
		 fileDialog.setFilenameFilter(null);
		 fileDialog.setMode(FileDialog.LOAD);
		 // The AWT dialog starts in the last sav folder, else the start directory.
		 fileDialog.setTitle(ReBu.grbGet(strings[2]));
		 if(comp.savDirectory == null) { 
			 if(comp.startDirectory != null) { 
				 fileDialog.setDirectory(comp.startDirectory.getPath());
			 }
		 }
		 else {
			 	fileDialog.setDirectory(comp.savDirectory.getPath());
		 }
		 extensionSpec = null;
			 if(comp.fileTypeIndex != 0)   {
				 filterIndex = comp.fileTypeIndex;
				 filterLabel = (String)(comp.fileTypeNames.elementAt(filterIndex)); 
				 extensionSpec = (String)(comp.fileTypeExtensions.elementAt(filterIndex)); 
				 extensions = new String[50];
				 dotIndex=0;
				 searchFrom=0;
				 extensionCount=0;
				 extensionCount=0;
				 // split the extension list at each '.'
				 while (searchFrom >= 0) {
					 // Keeps leading dots for SavFileFilter, as in the cvs AWT path.
					 dotIndex = extensionSpec.indexOf( (int)'.' , searchFrom );
					 searchFrom = extensionSpec.indexOf( (int)'.' , dotIndex+1 );
					 if(searchFrom>0) {
					 		extensions[extensionCount] = extensionSpec.substring(dotIndex,searchFrom-1); }
					 else {
					 		extensions[extensionCount] = extensionSpec.substring(dotIndex); }
					 extensionCount++;
				 }
				 SavFileFilter fnFilter = new SavFileFilter( this, extensionCount , extensions);
				 fileDialog.setFilenameFilter(fnFilter);
			 }
			 fnam =  comp.fir_fileName;
			 if(comp.fir_pathName != null) { 
			 	fnam = new File(comp.fir_pathName).getName(); }
			 if(comp.openedSavFile != null) { 
				 fnam = comp.openedSavFile.getName(); }
			 if(fnam != null) {
				 	fileDialog.setFile(fnam); }
			 // With isaoSMF set and a path already present, no dialog appears and that path is
			 // checked directly.
			 if(!comp.isaoSMF || comp.smf_pathName == null) {
		 if(soloFrame !=	null) {
		 Point pane_loc = new Point();
		 pane_loc.setLocation(soloFrame.x + 40, soloFrame.y + 80);
			 fileDialog.setLocation(pane_loc); }				 
			 fileDialog.toFront();
			 fileDialog.setAlwaysOnTop(true);
			 fileDialog.show();
 		        comp.chooserSize = fileDialog.getSize();
			 String filepath = fileDialog.getDirectory();
			 String fn = fileDialog.getFile();
			 fileDialog.dispose();

			 if(filepath == null || fn == null)
			 {
				 comp.statusLabel.setText(ReBu.grbGet(strings[9]));
				 return;
			 }
			 if(filepath.length() == 0 || fn.length() == 0)
			 {
				 comp.statusLabel.setText(ReBu.grbGet(strings[11]));
				 return;
			 }
			 comp.smf_pathName =  filepath + fn;
		 }
		 // smf_pathName may already hold the new path when these checks reject it.
		 savFile = new File(comp.smf_pathName);
		 if (!savFile.exists())
		 {
				String m =ReBu.grbGet( strings[6]);
				Object[] messageArguments = { comp.smf_pathName  };
				m = MessageFormat.format(m, messageArguments);
				JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ),JOptionPane.ERROR_MESSAGE);
				return;
		 }	
		 if (!savFile.canRead())
		 {
				String m =ReBu.grbGet( strings[1]);
				Object[] messageArguments = { comp.smf_pathName };
				 m = MessageFormat.format(m, messageArguments);
	 			 JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ), JOptionPane.ERROR_MESSAGE);
				 return;
		 }		    
		 comp.smf_fileName = savFile.getName();
		 // The stored folder is the file's parent on this AWT path.
		 String dirName = savFile.getParent();
		 File tempyDir = new File(dirName);
		 comp.savDirectory = tempyDir;
		 comp.lastDirectory = tempyDir;
		 comp.fir_pathName = null;
		 comp.fir_fileName = null;
		 comp.openedSavFile = savFile;
		 // Loads only after all checks pass and comp holds the file.
		 loadSavFile();
		 return;
	}
	// Swing file chooser for the other dialog styles
	if(chooser == null) {
		 	// The same reused chooser serves both the cvs and sav opens, so settings from one
		 	// carry into the other.
		 	chooser = new JFileChooser();
	}
	if(comp.guiLocale != null) {
			chooser.setLocale(comp.guiLocale);
		 chooser.updateUI();
	}
	comp.openNotice=null;
	chooser.setDialogTitle(ReBu.grbGet(strings[2]));
	chooser.setMultiSelectionEnabled(false);
	if(!comp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName())) {
		 UIManager.put(strings[5],comp.dalsalioMatchfont); 
		 UIManager.put(strings[8],comp.dalsalioMatchfont); 
		 chooser.updateUI();
	}
	if( comp.chooserSize != null && comp.chooserSize.width > 0) {
			chooser.setPreferredSize(comp.chooserSize); }
		if(comp.savDirectory == null) { 
			if(comp.startDirectory != null) { 
				chooser.setCurrentDirectory(comp.startDirectory);
			}
		}
		else {
			chooser.setCurrentDirectory(comp.savDirectory);
		}
	// Rebuilt on each call, skipping index 0 and the chosen type.
	chooser.resetChoosableFileFilters();
	filterCount = comp.fileTypeNames.size();
	filterIndex = 1;
	while(filterIndex < filterCount )  {
			if (filterIndex == comp.fileTypeIndex) {}
			else {
				filterLabel = (String)(comp.fileTypeNames.elementAt(filterIndex)); 
				extensionSpec = (String)(comp.fileTypeExtensions.elementAt(filterIndex)); 
				extensions = new String[50];
				dotIndex=0;
				searchFrom=0;
				extensionCount=0;
				extensionCount=0;
				while (searchFrom >= 0) {
					dotIndex = extensionSpec.indexOf( (int)'.' , searchFrom );
					searchFrom = extensionSpec.indexOf( (int)'.' , dotIndex+1 );
					if(searchFrom>0) {
						extensions[extensionCount] = extensionSpec.substring(dotIndex,searchFrom-1); }
					else {
						extensions[extensionCount] = extensionSpec.substring(dotIndex); }
						extensionCount++;
				}
				ExtFileFilter finz = new ExtFileFilter( comp);
				extensionIndex=0;
				while(extensionIndex < extensionCount)  {
					if(extensions[extensionIndex].substring(1) != null) {
					   finz.addExtension(extensions[extensionIndex].substring(1)); }
					extensionIndex++;
				}
				if(extensionSpec != null)    { 
					finz.setDescription(filterLabel + strings[4] + extensionSpec + ""); 
					chooser.addChoosableFileFilter(finz);
				}	
			}
			filterIndex++;
	}
	// Type 0 makes the accept-all filter active; any other type becomes the active filter.
	if(comp.fileTypeIndex == 0) {
		chooser.setFileFilter(chooser.getAcceptAllFileFilter());
	}
	else {
		filterIndex = comp.fileTypeIndex;
		filterLabel = (String)(comp.fileTypeNames.elementAt(filterIndex)); 
		extensionSpec = (String)(comp.fileTypeExtensions.elementAt(filterIndex)); 
		extensions = new String[50];
		dotIndex=0;
		searchFrom=0;
		extensionCount=0;
		extensionCount=0;
		while (searchFrom >= 0) {
			dotIndex = extensionSpec.indexOf( (int)'.' , searchFrom );
			searchFrom = extensionSpec.indexOf( (int)'.' , dotIndex+1 );
			if(searchFrom>0) {
				extensions[extensionCount] = extensionSpec.substring(dotIndex,searchFrom-1); }
			else {
				extensions[extensionCount] = extensionSpec.substring(dotIndex); }
				extensionCount++;
		}
		ExtFileFilter finz = new ExtFileFilter( comp);
		extensionIndex=0;
		while(extensionIndex < extensionCount)  {
			finz.addExtension(extensions[extensionIndex].substring(1)); 
			extensionIndex++;
		}
		finz.setDescription(filterLabel + strings[4] + extensionSpec + "");
		chooser.setFileFilter(finz);
	}
		fnam =  comp.fir_fileName;
		if(comp.fir_pathName != null) { 
				fnam = new File(comp.fir_pathName).getName(); }
		if(comp.openedSavFile != null) { 
				fnam = comp.openedSavFile.getName(); }
		if(fnam != null) {
				File ax=null;
				ax = new File( fnam);
				chooser.setSelectedFile(ax);
		}
			// When the chooser is skipped, only the font defaults are restored.
			if(!comp.isaoSMF || comp.smf_pathName == null) {
				int o = chooser.showOpenDialog(parentFrame);
				if(! comp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName())) {
	  				UIManager.put(strings[5],comp.originalFont);
					UIManager.put(strings[8],comp.originalAltFont);
				}	
				if (o != JFileChooser.APPROVE_OPTION)
				{
					comp.statusLabel.setText(ReBu.grbGet(strings[9]));
					return;
				}
				File selFile = new File(chooser.getSelectedFile());
				if (selFile == null)
				{
					comp.statusLabel.setText(ReBu.grbGet(strings[11]));
					return;
				}
				comp.smf_pathName =  selFile.getPath();
		}
			else {
				if(! comp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName())) {
	  				UIManager.put(strings[5],comp.originalFont);
					UIManager.put(strings[8],comp.originalAltFont);
				}	
			}
		savFile = new File(comp.smf_pathName);
		if (!savFile.exists())
		{
			String m =ReBu.grbGet( strings[6]);
			Object[] messageArguments = { comp.smf_pathName  };
			m = MessageFormat.format(m, messageArguments);
			JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ),JOptionPane.ERROR_MESSAGE);
			return;
		}	
		if (!savFile.canRead())
		{
			String m =ReBu.grbGet( strings[1]);
			Object[] messageArguments = { comp.smf_pathName };
			m = MessageFormat.format(m, messageArguments);
			JOptionPane.showMessageDialog(parentFrame,m,ReBu.grbGet( strings[7] ), JOptionPane.ERROR_MESSAGE);
			return;
		}		    
		comp.smf_fileName = savFile.getName();
		// The chooser's current directory becomes both sav and last folder.
		comp.savDirectory = new File(chooser.getCurrentDirectory());
		comp.lastDirectory = new File(chooser.getCurrentDirectory());
		comp.fir_pathName = null;
		comp.fir_fileName=null;
		comp.openedSavFile = savFile;
		// The size is saved only when the chooser was shown.
		if(!comp.isaoSMF || comp.smf_pathName == null) {
			comp.chooserSize = chooser.getSize();
		}
	// Runs only after all checks pass.
	loadSavFile();		
	}

	// entry points for the worker, filter and runnable classes of this package
	static int callPickCvsFile(DalsalioOpenMerge merge) {
		// Passes pickCvsFile's 0 or -1 back unchanged, so a caller can load only after a 0.
		return merge.pickCvsFile();
	}

	static void callLoadCvsFile(DalsalioOpenMerge merge) {
		// loadCvsFile needs cvsFile set by an earlier successful pick on the same instance.
		merge.loadCvsFile();
	}

	static DalsalioComp getComp(DalsalioOpenMerge merge) {
		// Lets package classes that are given this object, such as the SavFileFilter built above,
		// reach the shared comp.
		return merge.comp;
	}

	static int callPickSavFile(DalsalioOpenMerge merge) {
		// Passes pickSavFile's 0 or -1 back unchanged.
		return merge.pickSavFile();
	}

	static void callLoadSavFile(DalsalioOpenMerge merge) {
		// loadSavFile needs savFile set by an earlier successful pick.
		merge.loadSavFile();
	}

 }
