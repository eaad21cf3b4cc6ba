/*
 * Saves a file-comparison tool's texts to disk: a stored listing held in comp.jifText, the merge
 * document, either edited side document, and a unified diff produced by a diff engine. Each entry
 * point first settles the target path in comp.sav_pathName. It does this through an XFileDialog,
 * an AWT FileDialog or the shared JFileChooser, as comp.dialogType selects, or takes the path from
 * automatic-mode settings; it then confirms overwriting, takes backup and journal copies, and
 * writes with the chosen encoding and line separator while moving comp.progressBar. In the edited
 * documents, unchanged runs appear as marker lines that readFirstLine and readSecondLine expand by
 * copying line ranges from the original files, read from a temp copy when the save overwrites its
 * own source. For the unified diff, engine output flows through a pipe into a temp file;
 * readDiffStats then counts each hunk, and writeAnnotated rewrites the file to the target with
 * recomputed hunk headers.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;
import de.schlichtherle.io.FileReader;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import net.tomahawk.ExtensionsFilter;
import net.tomahawk.XFileDialog;

/**
 * One instance serves one comp. Its reader, line-range, progress and filter fields carry state
 * between a save method and the helpers it calls, so one save has to finish before another starts
 * on the same instance, or the two would overwrite each other's position and counters.
 */
public class DalsalioSaveActs {

     // fields

     private Frame frame;
     /**
      * Shared application state: paths, documents, encodings, options and widgets are all read and
      * written through this reference, and every method here depends on it having been set by the
      * constructor.
      */
     private DalsalioComp comp;

     /**
      * Created on first use and then kept, so its folder, size and locale carry over between
      * saves. The merge and side saves call resetChoosableFileFilters before adding their own
      * filters, so filters from one save do not pile up in the next.
      */
     private JFileChooser chooser;
     /**
      * Replaced by a new FileDialog on each AWT-style prompt and never set back to null after
      * construction. Once any AWT prompt has run, the overwrite confirmations that test fileDialog
      * == null are skipped for the rest of this object's life.
      */
     private FileDialog fileDialog;
     /**
      * Rebuilt for each XFileDialog-style prompt and only used inside that prompt; nothing reads
      * it once the chosen name has been copied into comp.
      */
     private XFileDialog xFileDialog;

     /**
      * Opened lazily by readFirstLine and kept open across calls, so each later range continues
      * from the current read position instead of restarting at the top. The merge and first-side
      * saves set it to null before their loops and close it in their finally blocks.
      */
     private BufferedReader firstReader;
     /**
      * Count of lines already consumed from firstReader. readFirstLine compares it with the parsed
      * range to know how many lines to skip before the range and when the range has been fully
      * copied.
      */
     private long firstLineNo;
     /**
      * Second-side twin of firstReader and firstLineNo, used by readSecondLine and reset and
      * closed by saveSecond and saveSecondInteractive.
      */
     private BufferedReader secondReader;
     private long secondLineNo;

     /**
      * Inclusive one-based line range currently being copied, shared by both line readers.
      * rangeEnd == 0 means no range is active, so the next call parses a new range from the marker
      * line it is given.
      */
     private long rangeStart = 0L;
     private long rangeEnd = 0L;

     /**
      * Bytes per progress-bar step. With the bar's maximum fixed at 1000, a unit of length / 1000
      * makes a file of that length reach the end of the bar. copyFile also sets it, so backup
      * copies taken just before a save change the scale that save uses.
      */
     private int progressUnit = 0;

     /**
      * Writer on the temp file opened by openTempOutput; runDiffToSave copies the pipe into it and
      * then flushes and closes it, so openTempOutput has to run again before each diff.
      */
     private BufferedWriter outWriter = null;
     /**
      * Path of the unified diff temp file, built by openTempOutput and read back by readDiffStats
      * and writeAnnotated.
      */
     private String tempPath;

     // per hunk: context lines, two change counts, two start line numbers
     private int[][] lineStats = new int[32768][5];
     /**
      * Merge-save progress state: progressValue is the polled output size divided by progressUnit,
      * lastProgress the value last painted, writeCount the number of lines since the size was last
      * polled, and fileLength that polled size. saveMerge zeroes all four before a save.
      */
     private int progressValue = 0;
     private int lastProgress = 0;
     private int writeCount = 0;
     private long fileLength = 0L;

     /**
      * Scratch state for splitting one filter's extension string: filterIndex, filterDesc and
      * filterExts name the current filter, dotPos and searchPos walk its dots, and extParts
      * collects up to 50 parts counted by partCount. Only the merge-save methods use these fields;
      * the side saves keep the same values in locals.
      */
     private int filterCount = 0;
     private int filterIndex = 0;
     private String filterDesc = null;
     private String filterExts = null;
     private String extParts[] = new String[50];
     private int dotPos = 0;
     private int searchPos = 0;
     private int partCount = 0;
     private int partIndex = 0;

     /**
      * Copied from saveMerge's arguments so that writeMergeResult, which takes none, can repeat
      * the non-interactive abort test: with promptAllowed false, expectA == -100 or expectB == -1
      * stops the write before anything is opened.
      */
     private boolean promptAllowed = true;
     private int expectA = 0;
     private int expectB = 0;
     /**
      * Set by saveAsRcs and read later by runDiffToSave, which can also be reached through
      * callRunDiffToSave, so the value has to live on the instance rather than in a parameter.
      */
     private boolean keyRnot = false; // passed to setkeyRnot of the diff run

     /**
      * Fixed text used throughout the class: some entries are passed to ReBu.grbGet for localized
      * messages, others are used directly as UIManager keys, charset names, a date pattern, path
      * suffixes or line prefixes. Each use refers to a fixed index, so the order of the table must
      * not change.
      */
     private static final String strings[];

     static {
          // entries are kept XOR-encoded with a five value key and decoded once here
          String[] encoded = {
               "", "", "", "", "", "", "", "", "", "",
               "", "", "", "", "", "", "", "", "", "",
               "", "", "", "", "", "", "", "", "", "",
               "", "", "", "", "", "", "", "", "", "",
               "", "", "", "", "", "", "", "", "", "",
               "", "", "", "", "", "", "", "", "", "",
               "", "", "", "", "", "", "", "", "", "",
               "", "", "", "", "", "", "", "", "", "",
               "", ""
          };
          // Sized to the number of encoded entries so each index used elsewhere has a slot.
          String[] decoded = new String[82];
          // Each entry is decoded on its own; the key position restarts at zero for every string.
          for ( int index = 0; index < encoded.length; index++ ) {
               char[] chars = encoded[index].toCharArray( );
               int pos = 0;
               while (pos < chars.length) {
                    int key;
                    // The key cycles with period five through the fixed values below, so the
                    // character at position i is XOR-ed with the value for i % 5. XOR with the
                    // same value is its own inverse, so the table holds the encoded form and this
                    // loop restores it once at class load.
                    switch ( pos % 5 ) {
                         case 0:
                              key = 36;
                              break;
                         case 1:
                              key = 101;
                              break;
                         case 2:
                              key = 34;
                              break;
                         case 3:
                              key = 6;
                              break;
                         default:
                              key = 54;
                              break;
                    }
                    chars[pos] = (char) ( chars[pos] ^ key );
                    ++ pos;
               }
               // Interned so that equal strings share a single instance across the class.
               decoded[index] = new String( chars ).intern( );
          }
          // Assigned once, after all entries are decoded, so no method can see a partly filled
          // table.
          strings = decoded;
     }

     /**
      * Keeps the owning frame, which becomes the parent of dialogs and message boxes, and the
      * shared comp. Dialogs and readers start as null and are created when first needed.
      */
     public DalsalioSaveActs( Frame frame, DalsalioComp comp ) {
          this.frame = frame;
          this.comp = comp;

          this.chooser = null; // swing chooser
          this.fileDialog = null; // awt file dialog
          this.xFileDialog = null;

          this.firstReader = null;
          this.firstLineNo = 0L;
          this.secondReader = null;
          this.secondLineNo = 0L;

          this.outWriter = null;
     }

     /**
      * Chooses the file for saving comp.jifText and then writes it through saveFile. One
      * dialogType prefix hands the whole job to a DalsalioSaveActsThread and returns at once, two
      * others use an AWT FileDialog, and anything else uses the shared JFileChooser. In automatic
      * diff mode with comp.auto_Diff_fileName set, that name is used and no dialog is shown. A
      * cancelled or empty choice only sets a status message and writes nothing.
      */
     void saveAs( ) {

          int flag;
          // flag is read once from ReBu.flowFlag; at each labelled block, zero means leave after
          // the first branch that applies, and non-zero means fall on into the next step.
          flag = ReBu.flowFlag;

          // Repaints the window now, before a modal dialog opens over it.
          comp.RePaint_Immed( );
          if ( 0 != 1 ) {
               // The thread receives this instance; the method returns without waiting, so nothing
               // after this point runs for this prefix.
               if ( comp.dialogType.startsWith( strings[2] ) ) {
                    DalsalioSaveActsThread chav = new DalsalioSaveActsThread( this );
                    chav.start( );
                    return;
               }
               if ( comp.dialogType.startsWith( strings[6] ) || comp.dialogType.startsWith( strings[5] ) ) {
                    // Bounds of the owner window, used only to place the dialog at an offset from
                    // its top-left corner. It stays null when neither mainFrame nor mainDialog
                    // exists, leaving placement to the dialog itself.
                    Rectangle absloc = null;
                    if ( comp.mainFrame != null )
                         absloc = comp.mainFrame.getBounds( );
                    else
                         if ( comp.mainDialog != null )
                              absloc = comp.mainDialog.getBounds( );
                    // Parent preference: mainFrame first, then mainDialog, then the frame given to
                    // the constructor. With flag zero the first one found is used.
                    makeDialog: {
                         if ( comp.mainFrame != null ) {
                              fileDialog = new FileDialog( comp.mainFrame );
                              if ( flag == 0 )
                                   break makeDialog;
                         }
                         if ( comp.mainDialog != null ) {
                              fileDialog = new FileDialog( comp.mainDialog );
                              if ( flag == 0 )
                                   break makeDialog;
                         }
                         fileDialog = new FileDialog( frame );
                    }
                    // Clears any filename filter that a previous use of a FileDialog might
                    // otherwise carry.
                    fileDialog.setFilenameFilter( null );
                    // SAVE mode makes the dialog ask for a target name, which may or may not exist
                    // yet, instead of an existing file.
                    fileDialog.setMode( FileDialog.SAVE );
                    comp.dialogState = null ;
                    fileDialog.setTitle( ReBu.grbGet( strings[71] ));
                    // lastDiffSaveFile holds a full file path on this branch, so getParent gives
                    // the folder of the previous diff save as the starting folder.
                    if ( comp.lastDiffSaveFile != null ) {
                         fileDialog.setDirectory( comp.lastDiffSaveFile.getParent( ));
                    }
                    if ( absloc != null ) {
                         Point loc = new Point( );
                         // Offset of 40 pixels right and 80 down from the owner's corner; an owner
                         // at (100, 50) puts the dialog at (140, 130).
                         loc.setLocation( ( absloc.x + 40 ), absloc.y + 80 );
                         fileDialog.setLocation( loc );
                    }
                    pickName: {
                         // Automatic mode with a preset name skips the dialog. sav_fileName is the
                         // preset's last name part and sav_pathName the preset path as given.
                         if ( comp.auto_Diff && comp.auto_Diff_fileName != null ) {
                              File fil = new File( comp.auto_Diff_fileName );
                              comp.sav_fileName = fil.getName( );
                              comp.sav_pathName = fil.getPath( );
                              if ( flag == 0 )
                                   break pickName;
                         }
                         // Brought to the front and kept on top so it cannot open hidden behind
                         // the main window. show blocks until the user closes the modal dialog,
                         // and only then are directory and file read back.
                         fileDialog.toFront( );
                         fileDialog.setAlwaysOnTop( true );
                         fileDialog.show( );
                         String srcDirPathName = fileDialog.getDirectory( );
                         String srcFileName = fileDialog.getFile( );
                         // Disposed once its values have been copied out, releasing the native
                         // dialog.
                         fileDialog.dispose( );
                         // A null directory or file name is how the dialog reports cancel; the
                         // save stops with the cancel status.
                         if ( srcDirPathName == null || srcFileName == null ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[69] ));
                              return;
                         }
                         // An empty folder or name gets a different status message than cancel and
                         // also stops the save.
                         if ( srcDirPathName.length( ) == 0 ||
                              srcFileName.length( ) == 0 ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[70] ));
                              return;
                         }
                         comp.sav_fileName = srcFileName;
                         // Folder and name are joined without adding a separator, so the path is
                         // only correct when the returned folder string already ends with one.
                         comp.sav_pathName = srcDirPathName + srcFileName;
                         // Remembered as the start point for the next diff save dialog.
                         comp.lastDiffSaveFile = new File( comp.sav_pathName );
                    }
                    // With flag zero the AWT branch ends here by writing; otherwise control goes
                    // on to the JFileChooser branch as well.
                    if ( flag == 0 ) {
                         saveFile( );
                         return;
                    }
               } // end win family
               // Created once and reused, so its folder and filters survive from one save to the
               // next.
               if ( chooser == null )
                    chooser =  new JFileChooser( );
               // After a locale change, updateUI rebuilds the chooser's components so labels and
               // buttons are shown in the GUI language.
               if ( comp.guiLocale != null ) {
                    chooser.setLocale( comp.guiLocale );
                    chooser.updateUI( );
               }
               chooser.setDialogTitle( ReBu.grbGet( strings[71] ));
               chooser.setMultiSelectionEnabled( false );
               // When the user's match font differs from the default, it is put into UIManager
               // under two keys and the chooser is rebuilt with it. The same keys receive
               // comp.savedUiFont and comp.savedUiAltFont once the dialog is done, so other
               // components keep the normal fonts.
               if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                    UIManager.put ( strings[0],  comp.dalsalioMatchfont );
                    UIManager.put ( strings[3], comp.dalsalioMatchfont );
                    chooser.updateUI( );
               }
               // JFileChooser opens the parent folder when given a file that is not a folder, so
               // either kind of remembered path works as a start point.
               if ( comp.lastDiffSaveFile != null ) {
                    chooser.setCurrentDirectory( comp.lastDiffSaveFile );
               }
               // A size remembered from an earlier chooser is reused so the dialog opens as the
               // user last left it.
               if ( comp.chooserSize != null ) {
                    chooser.setPreferredSize( comp.chooserSize );
               }
               pickName: {
                    // On the automatic path the fonts are restored here as well, because the
                    // dialog is not shown and the restore after showSaveDialog is not reached.
                    if ( comp.auto_Diff && comp.auto_Diff_fileName != null ) {
                         File fil = new File( comp.auto_Diff_fileName );
                         comp.sav_fileName = fil.getName( );
                         comp.sav_pathName = fil.getPath( );
                         if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                              UIManager.put( strings[0],  comp.savedUiFont );
                              UIManager.put( strings[3],  comp.savedUiAltFont );
                         }
                         if ( flag == 0 )
                              break pickName;
                    }
                    // Blocks until the user approves, cancels or closes the dialog.
                    int approve = chooser.showSaveDialog( frame );
                    if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                         UIManager.put( strings[0],  comp.savedUiFont );
                         UIManager.put( strings[3],  comp.savedUiAltFont );
                    }
                    // Anything other than approval, including closing the window, counts as cancel
                    // and writes nothing.
                    if ( approve != JFileChooser.APPROVE_OPTION ) {
                         comp.statusLabel.setText( ReBu.grbGet( strings[69] ));
                         return;
                    }
                    // An approved dialog with no selected file is treated as an empty choice and
                    // stops the save.
                    if ( chooser.getSelectedFile( ) == null ) {
                         comp.statusLabel.setText( ReBu.grbGet( strings[70] ));
                         return;
                    }
                    // The chooser returns a full path, so unlike the AWT branch no joining is
                    // needed.
                    comp.sav_fileName = chooser.getSelectedFile( ).getName( );
                    comp.sav_pathName = chooser.getSelectedFile( ).getPath( );
               }
               // Stores the folder the chooser was showing, not the chosen file, as the start
               // point of the next diff save.
               comp.lastDiffSaveFile = new File( chooser.getCurrentDirectory( ));
               // The size is kept only when the user actually saw the chooser; on the automatic
               // path the old size is left alone unless flag is non-zero.
               if ( comp.auto_Diff && comp.auto_Diff_fileName != null ) {
                    if ( flag != 0 ) {
                         comp.chooserSize = chooser.getSize( );
                    }
               } else {
                    comp.chooserSize = chooser.getSize( );
               }
          }
          // Reached by the JFileChooser path and by the AWT path when flag is non-zero; writes to
          // the sav_pathName just chosen.
          saveFile( );
     }

     /**
      * XFileDialog counterpart of the naming part of saveAs. It returns 0 when comp.sav_pathName
      * and comp.lastDiffSaveFile have been set, and -1 on cancel or empty input, without writing.
      * Automatic diff mode with a preset name returns 0 without showing anything.
      */
     private int promptSaveFile( ) {

          if ( comp.auto_Diff && comp.auto_Diff_fileName != null ) {
               File fil = new File( comp.auto_Diff_fileName );
               comp.sav_fileName = fil.getName( );
               comp.sav_pathName = fil.getPath( );
               comp.lastDiffSaveFile = new File( comp.sav_pathName );
               return 0;
          }
          // Trace level 0 keeps the dialog's own diagnostic output off.
          XFileDialog.setTraceLevel( 0 );
          xFileDialog = new XFileDialog( frame );
          comp.dialogState = null ;
          xFileDialog.setTitle( ReBu.grbGet( strings[71] ));
          // Starts in the folder of the last diff target when there has been one.
          if ( comp.lastDiffSaveFile != null ) {
               xFileDialog.setDirectory( comp.lastDiffSaveFile.getParent( ));
          }
          String srcFileName = xFileDialog.getSaveFile( );
          String srcDirPathName = xFileDialog.getDirectory( );
          // A null from either call counts as cancel and returns -1 with the cancel status.
          if ( srcDirPathName == null || srcFileName == null ) {
               comp.statusLabel.setText( ReBu.grbGet( strings[69] ));
               return -1;
          }
          // An empty folder or name returns -1 with its own status message.
          if ( srcDirPathName.length( ) == 0 ||
               srcFileName.length( ) == 0 ) {
               comp.statusLabel.setText( ReBu.grbGet( strings[70] ));
               return -1;
          }
          comp.sav_fileName = srcFileName;
          // Joined directly, as in the AWT branch, so the folder string has to end with a
          // separator.
          comp.sav_pathName = srcDirPathName + srcFileName;
          comp.lastDiffSaveFile = new File( comp.sav_pathName );
          return 0;
     }

     /**
      * Writes comp.jifText to comp.sav_pathName. refreshFileNames runs first; an existing target
      * is confirmed unless automatic diff mode is on; backup and journal copies of the old file
      * are taken; and only then does writeJifText open and overwrite the target.
      */
     private void saveFile( ) {
          int answer;

          comp.refreshFileNames( );
          File diski = new File( comp.sav_pathName );
          // The question is asked only when comp.SRB_savcon is on and this object has never used
          // an AWT FileDialog.
          if ( diski.exists( ) && !comp.auto_Diff ) {
               if ( comp.SRB_savcon && fileDialog == null ) {
                    String replaceMsg = ReBu.grbGet( strings[21] );
                    Object[] msgArgs = { comp.sav_pathName };
                    // MessageFormat inserts the target path into the localized pattern as its
                    // first argument.
                    answer = JOptionPane.showConfirmDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[79] ),
                              JOptionPane.YES_NO_OPTION,
                              JOptionPane.WARNING_MESSAGE );
                    // Any answer but Yes, including closing the box, stops the save with the
                    // not-replaced status.
                    if ( answer != JOptionPane.YES_OPTION ) {
                         comp.statusLabel.setText( ReBu.grbGet( strings[78] ));
                         return;
                    }
               }
          }
          // Copies are taken before the write opens the target, because opening it truncates it;
          // copying afterwards would save the new or empty file instead of the old one.
          if ( diski.exists( )) {
               if ( comp.SRB_savbak ) {
                    backupFile( comp.sav_pathName );
               }
               if ( comp.SRB_savjou ) {
                    journalFile( comp.sav_pathName );
               }
          }
          // Marks comp busy for the write; writeJifText clears the flag on every exit, including
          // the encoding failure.
          comp.save_Is_Busy = true;
          writeJifText( );
     }

     /**
      * Rewrites comp.jifText to the current comp.sav_pathName with no dialog, no overwrite
      * question and no backup or journal copy. The caller must already have set sav_pathName.
      */
     void saveNow( ) {

          comp.RePaint_Immed( );
          comp.save_Is_Busy = true;
          writeJifText( );
     }

     /**
      * Writes comp.jifText to comp.sav_pathName line by line, replacing each original line end
      * with the chosen separator and leaving out lines that begin with ';'. The text is reloaded
      * from disk first when comp.jifText is null. An unknown encoding stops before the target is
      * opened, and an I/O error is reported in a message box, after which the status is still set
      * to done.
      */
     void writeJifText( ) {
          int flag;
          String separator = null;

          flag = ReBu.flowFlag;

          // An unset per-save encoding inherits the global save encoding; once set, it stays for
          // later saves as well.
          if ( comp.thissav_Encoding == null )
               comp.thissav_Encoding = comp.save_Encoding;
          if ( comp.thissav_Encoding != null ) {
               // getBytes throws UnsupportedEncodingException for a charset name the runtime does
               // not know. The probe therefore fails before the target is opened and truncated,
               // rather than part way through writing.
               try {
                    strings[31].getBytes( comp.thissav_Encoding );
               } catch ( UnsupportedEncodingException uee ) {
                    String replaceMsg = ReBu.grbGet( strings[23] );
                    Object[] msgArgs = { comp.thissav_Encoding };
                    JOptionPane.showMessageDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[18] ),
                              JOptionPane.ERROR_MESSAGE );
                    comp.save_Is_Busy = false;
                    return;
               }
          }
          // EOL_options is the configured separator; in automatic mode the line end detected in
          // the first file replaces it when one was found.
          separator = comp.EOL_options;
          if ( comp.EOL_AutoMode ) {
               if ( comp.fir_EOL_option != null )
                    separator = comp.fir_EOL_option;
          }
          comp.statusLabel.setText( ReBu.grbGet( strings[45] ));
          // paintImmediately draws the message now instead of queueing a repaint, so it shows
          // while the write below keeps this thread busy.
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));
          // In directory compare mode the text comes from dirsJifPath, otherwise from
          // filesJifPath. reloadJif replaces comp.jifText on each call, so when flag is non-zero
          // the second call's file wins.
          if ( comp.jifText == null ) {
               if ( comp.compare_Dirs ) {
                    reloadJif( comp.dirsJifPath );
                    if ( flag != 0 ) {
                         reloadJif( comp.filesJifPath );
                    }
               }
               else {
                    reloadJif( comp.filesJifPath );
               }
          }
          BufferedWriter regout = null;
          try {
               // Opening the stream creates the file or truncates an existing one to zero length.
               FileOutputStream fos =
                    new FileOutputStream( comp.sav_pathName );
               // With no encoding named, OutputStreamWriter uses the platform default charset.
               if ( comp.thissav_Encoding == null ) {
                    regout = new BufferedWriter( new OutputStreamWriter( fos ));
               } else {
                    regout = new BufferedWriter( new OutputStreamWriter( fos, comp.thissav_Encoding ));
               }
               // termLen is the length of the line end found so far (0, 1 or 2), secch the
               // previous character, thirdch the one before it, and lastPosn the index where the
               // current line starts.
               int termLen = 0;
               int lastTermLen = 0;
               int lastPosn = 0;
               char secch = ' ';
               char thirdch = ' ';
               int bytPosn = 0;
               // Example with the text a, CR, LF, b, LF: at index 3 the two characters before are
               // CR and LF, so termLen is 2 and "a" is written with the separator; lastPosn
               // becomes 3, and after the loop the tail code writes "b".
               while ( bytPosn < comp.jifText.length( )) {
                    char ch = comp.jifText.charAt( bytPosn );
                    if ( bytPosn > 0 ) {
                         findEnd: {
                              // A line ends after LF, counting a CR just before it into the
                              // terminator, or after a CR not followed by LF. The test runs one
                              // character late because a CR can only be classed once the character
                              // after it is known.
                              if ( secch == '\n' ) {
                                   termLen = 1; // terminate on lf
                                   if ( bytPosn <= 1 || thirdch != '\r' )
                                        break findEnd;
                                   termLen = 2; // cr lf pair
                                   if ( flag == 0 )
                                        break findEnd;
                              }
                              // A CR followed by anything but LF ends a line on its own, as in old
                              // Mac text.
                              if ( secch == '\r' && ch != '\n' ) {
                                   termLen = 1; // terminate on lone cr
                              }
                         }
                         // secch and thirdch only advance from index 1 on, so at each test they
                         // hold the characters one and two places back.
                         thirdch = secch;
                         secch = ch;
                         if ( termLen > 0 ) {
                              // The line excludes its terminator: it runs from lastPosn up to
                              // bytPosn - termLen.
                              char[] lowbuff =
                                   new char[ bytPosn - termLen - lastPosn ];
                              comp.jifText.getChars(
                                   lastPosn, bytPosn - termLen, lowbuff, 0 );
                              // lines starting with ';' are left out
                              if ( lowbuff.length == 0 || lowbuff[0] != ';' ) {
                                   regout.write( lowbuff );
                                   regout.write( separator );
                              }
                              // The next line starts at the current character, right after the
                              // terminator.
                              lastPosn = bytPosn;
                              lastTermLen = termLen;
                              termLen = 0;
                         }
                    }
                    ++ bytPosn;
                    if ( flag != 0 )
                         break;
               }

               // Text after the last line end found is written here, with its own trailing
               // terminator trimmed if it has one. This also covers a final LF that the one-behind
               // scan has not yet acted on.
               if ( bytPosn > lastPosn ) {
                    // For a tail of b followed by LF, secch is LF and thirdch is b, so one
                    // character is trimmed; CR then LF gives 2, a lone CR 1, and anything else 0.
                    lastTermLen = secch == '\n' ? ( thirdch == '\r' ? 2 : 1 ) : ( secch == '\r' ? 1 : 0 );
                    char[] lowbuff =
                         new char[ bytPosn - lastTermLen - lastPosn ];
                    comp.jifText.getChars(
                         lastPosn, bytPosn - lastTermLen, lowbuff, 0 );
                    regout.write( lowbuff );
                    regout.write( separator );
               }

          } catch ( IOException e ) {
               // Shows the exception class and message; the method then still runs the finally
               // block and the closing status.
               JOptionPane.showMessageDialog(
                    frame,
                    e.getClass( ).getName( ) + strings[22] + e.getMessage( ),
                    strings[19],
                    JOptionPane.ERROR_MESSAGE );
          } finally {
               // Closing flushes the buffered text, so a failure here is a separate write error
               // and gets its own message.
               if ( regout != null ) {
                    try {
                         regout.close( );
                    } catch ( IOException e ) {
                         JOptionPane.showMessageDialog(
                              frame,
                              e.getClass( ).getName( ) + strings[22] + e.getMessage( ),
                              strings[43],
                              JOptionPane.ERROR_MESSAGE );
                    }
               }
          }
          // Reached after both success and a reported I/O error, so the done status and the
          // cleared busy flag follow any write attempt that got this far.
          comp.statusLabel.setText( ReBu.grbGet( strings[44] ));
          comp.save_Is_Busy = false;
     }

     /**
      * Chooses the target of the merge document and writes it through writeMergeResult, returning
      * that result, 0 when nothing was written, or 1 when cancelled. canPrompt false with
      * firstCode -10 or fourthCode -2 stops before anything happens, and secondCode and thirdCode
      * are kept for the same kind of test in writeMergeResult. A set comp.res_fileName sends the
      * merge to comp.res_pathName without a dialog. In automatic merge mode without it, the method
      * returns 0 before writing, except on the XFileDialog path, where writeMergeResult still
      * runs.
      */
     int saveMerge( boolean canPrompt, int firstCode, int secondCode, int thirdCode, int fourthCode ) {
          int flag;
          flag = ReBu.flowFlag;

          promptAllowed = canPrompt;
          expectA = secondCode;
          expectB = thirdCode;
          // Progress and filter scratch start from zero for each save, and firstReader is dropped
          // so readFirstLine opens a fresh reader for this save's ranges.
          this.progressUnit = 0;
          this.progressValue = 0;
          this.lastProgress = 0;
          this.writeCount = 0;
          this.fileLength = 0L;

          this.filterCount = 0;
          this.filterIndex = 0;
          this.filterDesc = null;
          this.filterExts = null;

          this.extParts = new String[50];
          this.dotPos = 0;
          this.searchPos = 0;
          this.partCount = 0;

          this.partIndex = 0;

          this.firstReader =  null;
          this.firstLineNo = 0L;

          // Repaints before any dialog covers the window.
          comp.RePaint_Immed( );
          // Non-interactive callers with either abort code get 1 before any dialog or file access.
          if ( !promptAllowed && ( firstCode == -10 || fourthCode == -2 )) {
               return 1;
          }

          if ( 0 != 1 ) {
               // The XFileDialog path chooses the name in promptMergeSave and writes only when
               // that returned 0.
               if ( comp.dialogType.startsWith( strings[2] )) {
                    int result = promptMergeSave( );
                    if ( result != 0 ) {
                         return result;
                    }
                    return writeMergeResult( );
               }
               if ( comp.dialogType.startsWith( strings[6] ) ||
                    comp.dialogType.startsWith( strings[5] ) ) {

                    // win family FileDialog
                    Rectangle absloc = null;
                    if ( comp.mainFrame != null )
                         absloc = comp.mainFrame.getBounds( );
                    else
                         if ( comp.mainDialog != null )
                              absloc = comp.mainDialog.getBounds( );
                    // Parent preference: mainFrame, then mainDialog, then the constructor's frame.
                    makeDialog: {
                         if ( comp.mainFrame != null ) {
                              fileDialog = new FileDialog( comp.mainFrame );
                              if ( flag == 0 )
                                   break makeDialog;
                         }
                         if ( comp.mainDialog != null ) {
                              fileDialog = new FileDialog( comp.mainDialog );
                              if ( flag == 0 )
                                   break makeDialog;
                         }
                         fileDialog = new FileDialog( frame );
                    }
                    fileDialog.setFilenameFilter( null );
                    fileDialog.setMode( FileDialog.SAVE );
                    comp.dialogState = null ;
                    // Title for the merge save, shared with the merge overwrite question.
                    fileDialog.setTitle( ReBu.grbGet( strings[8] ));
                    // The start folder is the folder of the last merge target, else the folder of
                    // comp.fallbackSaveFile.
                    if ( comp.lastMergeSaveFile != null ) {
                         fileDialog.setDirectory( comp.lastMergeSaveFile.getParent( ));
                    }
                    else {
                         if ( comp.fallbackSaveFile != null ) {
                              fileDialog.setDirectory( comp.fallbackSaveFile.getParent( ));
                              if ( flag != 0 ) {
                                   fileDialog.setDirectory( comp.lastMergeSaveFile.getParent( ));
                              }
                         }
                    }
                    // Filter choice 0 is the all-files entry and installs no filter; any other
                    // index has its extension string split into parts for ExtMatchFilterA.
                    filterExts = null;
                    pickFilter: {
                         if ( comp.filterChoice == 0 ) {
                              filterExts = null;
                              if ( flag == 0 )
                                   break pickFilter;
                         }
                         filterIndex = comp.filterChoice;
                         filterDesc = (String) comp.filterDescriptions.elementAt( filterIndex );
                         filterExts = (String) comp.filterExtensions.elementAt( filterIndex );
                         extParts = new String[50];
                         dotPos = 0;
                         searchPos = 0;
                         partCount = 0;
                         // Each part runs from a dot to one character before the next dot, and the
                         // loop stops after the part that has no further dot. For ".txt;.log" the
                         // parts are ".txt" and ".log", with the single separator character cut
                         // off by the - 1. Up to 50 parts fit.
                         while ( searchPos >= 0 ) {
                              dotPos = filterExts.indexOf( '.', searchPos );
                              searchPos = filterExts.indexOf( '.', dotPos + 1 );
                              if ( searchPos > 0 ) {
                                   extParts[partCount] = filterExts.substring( dotPos, searchPos - 1 );
                                   if ( flag != 0 ) {
                                        extParts[partCount] = filterExts.substring( dotPos );
                                   }
                              } else {
                                   extParts[partCount] = filterExts.substring( dotPos );
                              }
                              ++ partCount;
                              if ( flag != 0 )
                                   break;
                         }
                         // ExtMatchFilterA receives the part count and the array, whose unused
                         // slots stay null.
                         ExtMatchFilterA emf1 = new ExtMatchFilterA( this, partCount, extParts );
                         fileDialog.setFilenameFilter( emf1 );
                    } // end filter for matching if not All

                    // Suggested name: the last name part of fir_pathName, else of ccf_pathName,
                    // else of smf_pathName, else comp.fir_fileName as it is.
                    String filename = comp.fir_fileName;
                    pickFile: {
                         if ( comp.fir_pathName != null ) {
                              filename = new File( comp.fir_pathName ).getName( );
                              if ( flag == 0 )
                                   break pickFile;
                         }
                         if ( comp.ccf_pathName != null ) {
                              filename = new File( comp.ccf_pathName ).getName( );
                              if ( flag == 0 )
                                   break pickFile;
                         }
                         if ( comp.smf_pathName != null ) {
                              filename = new File( comp.smf_pathName ).getName( );
                         }
                    }
                    // With no name found, the dialog keeps its own default.
                    if ( filename != null ) {
                         fileDialog.setFile( filename );
                    }
                    // Automatic merge mode without a result name returns 0 before the dialog,
                    // writing nothing.
                    if ( comp.res_fileName == null && comp.auto_Merg ) {
                         return 0;
                    }
                    // Placed 40 pixels right and 80 down from the owner's corner.
                    if ( absloc != null ) {
                         Point loc = new Point( );
                         loc.setLocation( ( absloc.x + 40 ), absloc.y + 80 );
                         fileDialog.setLocation( loc );
                    }
                    pickName: {
                         // A preset result name is used as the target without showing the dialog.
                         if ( comp.res_fileName != null ) {
                              comp.sav_fileName = comp.res_fileName;
                              comp.sav_pathName = comp.res_pathName;
                              if ( flag == 0 )
                                   break pickName;
                         }
                         // Brought to the front and kept on top, then shown modally; directory and
                         // file are read after it closes.
                         fileDialog.toFront( );
                         fileDialog.setAlwaysOnTop( true );
                         fileDialog.show( );
                         String srcDirPathName = fileDialog.getDirectory( );
                         String srcFileName = fileDialog.getFile( );
                         fileDialog.dispose( );
                         // A null folder or name means cancel; 1 is returned with the cancel
                         // status.
                         if ( srcDirPathName == null || srcFileName == null ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[1] ));
                              return 1;
                         }
                         // An empty folder or name returns 1 with its own status.
                         if ( srcDirPathName.length( ) == 0 ||
                              srcFileName.length( ) == 0 ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[7] ));
                              return 1;
                         }
                         comp.sav_fileName = srcFileName;
                         // Joined directly, so the folder string must end with a separator.
                         comp.sav_pathName = srcDirPathName + srcFileName;
                         File todi = new File( comp.sav_pathName );
                         // Here the remembered merge target is the full file path; the chooser
                         // path stores a folder instead.
                         comp.lastMergeSaveFile = todi;
                         comp.refreshFileNames( );
                    }
                    // With flag zero the AWT path ends by writing; otherwise it goes on to the
                    // chooser too.
                    if ( flag == 0 ) {
                         return writeMergeResult( );
                    }
               } // end win family
               // java
               if ( chooser == null ) {
                    // Created once and reused across saves.
                    chooser = new JFileChooser( );
               }
               // updateUI rebuilds the chooser so a changed locale shows in its labels.
               if ( comp.guiLocale != null ) {
                    chooser.setLocale( comp.guiLocale );
                    chooser.updateUI( );
               }
               chooser.setDialogTitle( ReBu.grbGet( strings[8] ));
               chooser.setMultiSelectionEnabled( false );
               // The user's match font is put into UIManager for the chooser and replaced by the
               // saved fonts after it closes.
               if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                    UIManager.put ( strings[0],  comp.dalsalioMatchfont );
                    UIManager.put ( strings[3], comp.dalsalioMatchfont );
                    chooser.updateUI( );
               }
               if ( comp.chooserSize != null ) {
                    chooser.setPreferredSize( comp.chooserSize );
               }
               // Start folder: the last merge target, else comp.fallbackSaveFile; a file given
               // here opens its parent folder.
               if ( comp.lastMergeSaveFile != null ) {
                    chooser.setCurrentDirectory( comp.lastMergeSaveFile );
               }
               else {
                    if ( comp.fallbackSaveFile != null ) {
                         chooser.setCurrentDirectory( comp.fallbackSaveFile );
                         if ( flag != 0 ) {
                              chooser.setCurrentDirectory( comp.lastMergeSaveFile );
                         }
                    }
               }
               // Old filters are removed first because the chooser is reused. Then each filter
               // except index 0 and the chosen one is added, and the chosen one is applied last
               // through setFileFilter so it is the selected filter.
               chooser.resetChoosableFileFilters( );
               filterCount = comp.filterDescriptions.size( );
               // Index 0 is skipped because the chooser already offers its own accept-all filter.
               filterIndex = 1; // skip *
               while ( filterIndex < filterCount ) {
                    if ( filterIndex != comp.filterChoice || flag != 0 ) {
                         filterDesc = (String) comp.filterDescriptions.elementAt( filterIndex );
                         filterExts = (String) comp.filterExtensions.elementAt( filterIndex );
                         extParts = new String[50];
                         dotPos = 0;
                         searchPos = 0;
                         partCount = 0;
                         // Same splitting as in the AWT branch: ".txt;.log" gives ".txt" and
                         // ".log".
                         while ( searchPos >= 0 ) {
                              dotPos = filterExts.indexOf( '.', searchPos );
                              searchPos = filterExts.indexOf( '.', dotPos + 1 );
                              if ( searchPos > 0 ) {
                                   extParts[partCount] = filterExts.substring( dotPos, searchPos - 1 );
                                   if ( flag != 0 ) {
                                        extParts[partCount] = filterExts.substring( dotPos );
                                   }
                              } else {
                                   extParts[partCount] = filterExts.substring( dotPos );
                              }
                              ++ partCount;
                              if ( flag != 0 )
                                   break;
                         }

                         // ExtFileFilter takes each extension without its dot, so substring(1)
                         // strips it: ".txt" becomes "txt".
                         ExtFileFilter fileFiltFrson = new ExtFileFilter( comp );
                         partIndex = 0;
                         while ( partIndex < partCount ) {
                              if ( extParts[partIndex].substring( 1 ) != null )
                                   fileFiltFrson.addExtension( extParts[partIndex].substring( 1 ));
                              ++ partIndex;
                              if ( flag != 0 )
                                   break;
                         }
                         // The description shows the filter's name followed by its raw extension
                         // list.
                         if ( filterExts != null ) {
                              fileFiltFrson.setDescription( filterDesc + strings[4] + filterExts + "" );
                              chooser.addChoosableFileFilter( fileFiltFrson );
                         }
                    }
                    ++ filterIndex;
                    if ( flag != 0 )
                         break;
               }
               // Choice 0 selects the chooser's accept-all filter; any other choice builds and
               // selects that filter.
               pickFilter: {
                    if ( comp.filterChoice == 0 ) {
                         chooser.setFileFilter( chooser.getAcceptAllFileFilter( ));
                         if ( flag == 0 )
                              break pickFilter;
                    }
                    filterIndex = comp.filterChoice;
                    filterDesc = (String) comp.filterDescriptions.elementAt( filterIndex );
                    filterExts = (String) comp.filterExtensions.elementAt( filterIndex );
                    extParts = new String[50];
                    dotPos = 0;
                    searchPos = 0;
                    partCount = 0;
                    // Splits the chosen filter's extension string the same way as the loops above.
                    while ( searchPos >= 0 ) {
                         dotPos = filterExts.indexOf( '.', searchPos );
                         searchPos = filterExts.indexOf( '.', dotPos + 1 );
                         if ( searchPos > 0 ) {
                              extParts[partCount] = filterExts.substring( dotPos, searchPos - 1 );
                              if ( flag != 0 ) {
                                   extParts[partCount] = filterExts.substring( dotPos );
                              }
                         } else {
                              extParts[partCount] = filterExts.substring( dotPos );
                         }
                         ++ partCount;
                         if ( flag != 0 )
                              break;
                    }

                    ExtFileFilter fileFiltFrson = new ExtFileFilter( comp );
                    partIndex = 0;
                    while ( partIndex < partCount ) {
                         fileFiltFrson.addExtension( extParts[partIndex].substring( 1 ));
                         ++ partIndex;
                         if ( flag != 0 )
                              break;
                    }
                    // Set as the current filter, which makes it the one applied when the dialog
                    // opens.
                    fileFiltFrson.setDescription( filterDesc + strings[4] + filterExts + "" );
                    chooser.setFileFilter( fileFiltFrson );
               }

               // Same name preference as the AWT branch: fir_pathName, ccf_pathName, smf_pathName,
               // then fir_fileName.
               String filename = comp.fir_fileName;
               pickFile: {
                    if ( comp.fir_pathName != null ) {
                         filename = new File( comp.fir_pathName ).getName( );
                         if ( flag == 0 )
                              break pickFile;
                    }
                    if ( comp.ccf_pathName != null ) {
                         filename = new File( comp.ccf_pathName ).getName( );
                         if ( flag == 0 )
                              break pickFile;
                    }
                    if ( comp.smf_pathName != null ) {
                         filename = new File( comp.smf_pathName ).getName( );
                    }
               }
               // A File built from a bare name has no parent, so the chooser keeps its current
               // folder and only fills in the name.
               if ( filename != null ) {
                    File saveDiri = new File( filename );
                    chooser.setSelectedFile( saveDiri );
               }
               // Automatic merge mode without a result name returns 0 and writes nothing, as on
               // the AWT path.
               if ( comp.res_fileName == null && comp.auto_Merg ) {
                    return 0;
               }
               pickName: {
                    // A preset result name skips the dialog. When the match font is the default
                    // there is nothing to restore, so the block is left straight away; otherwise
                    // the saved fonts are put back first.
                    if ( comp.res_fileName != null ) {
                         comp.sav_fileName = comp.res_fileName;
                         comp.sav_pathName = comp.res_pathName;
                         if ( comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( )))
                              break pickName;
                         UIManager.put( strings[0],  comp.savedUiFont );
                         UIManager.put( strings[3],  comp.savedUiAltFont );
                         if ( flag == 0 )
                              break pickName;
                    }
                    // Blocks until the user approves or cancels.
                    int approve = chooser.showSaveDialog( frame );
                    // The saved fonts go back into UIManager whatever the outcome, so later
                    // components are not drawn with the match font.
                    if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                         UIManager.put( strings[0],  comp.savedUiFont );
                         UIManager.put( strings[3],  comp.savedUiAltFont );
                    }
                    // Anything but approval returns 1 with the cancel status.
                    if ( approve != JFileChooser.APPROVE_OPTION ) {
                         comp.statusLabel.setText( ReBu.grbGet( strings[1] ));
                         return 1;
                    }
                    // Approval without a selected file returns 1 with the empty-choice status.
                    if ( chooser.getSelectedFile( ) == null ) {
                         comp.statusLabel.setText( ReBu.grbGet( strings[7] ));
                         return 1;
                    }
                    comp.sav_fileName = chooser.getSelectedFile( ).getName( );
                    comp.sav_pathName = chooser.getSelectedFile( ).getPath( );
                    // Stores the folder shown, not the chosen file, as the start of the next merge
                    // save.
                    comp.lastMergeSaveFile = new File( chooser.getCurrentDirectory( ));
                    // The size is remembered only when the user saw the dialog; with a preset
                    // result name the old value stays unless flag is non-zero.
                    if ( comp.res_fileName != null ) {
                         if ( flag != 0 ) {
                              comp.chooserSize = chooser.getSize( );
                         }
                    } else {
                         comp.chooserSize = chooser.getSize( );
                    }
                    comp.refreshFileNames( );
               }
          }
          // Shared write step for the chooser path, including the preset result name.
          return writeMergeResult( );
     }

     /**
      * XFileDialog form of the merge target choice, returning 0 when comp.sav_pathName is ready
      * and 1 on cancel or empty input. A preset comp.res_fileName is used without a dialog.
      * Automatic merge mode without one returns 0 before the dialog, so saveMerge then writes to
      * whatever sav_pathName already holds.
      */
     private int promptMergeSave( ) {
          int flag;
          flag = ReBu.flowFlag;
          // The preset result path also becomes the remembered merge target, and refreshFileNames
          // runs as after a dialog choice.
          if ( comp.res_fileName != null ) {
               comp.sav_fileName = comp.res_fileName;
               comp.sav_pathName = comp.res_pathName;
               File omdi = new File( comp.sav_pathName );
               comp.lastMergeSaveFile = omdi;
               comp.refreshFileNames( );
               return 0;
          }
          // Trace level 0 silences the dialog's own diagnostics.
          XFileDialog.setTraceLevel( 0 );
          xFileDialog = new XFileDialog( frame );
          comp.dialogState = null ;
          xFileDialog.setTitle( ReBu.grbGet( strings[8] ));
          // The start folder is the last merge target's folder, else comp.fallbackSaveFile's
          // folder.
          if ( comp.lastMergeSaveFile != null ) {
               xFileDialog.setDirectory( comp.lastMergeSaveFile.getParent( ));
          }
          else {
               if ( comp.fallbackSaveFile != null ) {
                    xFileDialog.setDirectory( comp.fallbackSaveFile.getParent( ));
                    if ( flag != 0 ) {
                         xFileDialog.setDirectory( comp.lastMergeSaveFile.getParent( ));
                    }
               }
          }
          filterExts = null;
          // With a specific filter chosen, that filter is added before all the others.
          if ( comp.filterChoice != 0 ) {
               filterExts = null;
               filterIndex = comp.filterChoice;
               filterDesc = (String) comp.filterDescriptions.elementAt( filterIndex );
               filterExts = (String) comp.filterExtensions.elementAt( filterIndex );
               extParts = new String[50];
               dotPos = 0;
               searchPos = 0;
               partCount = 0;
               ArrayList exts = new ArrayList<>( );
               while ( searchPos >= 0 ) {
                    dotPos = filterExts.indexOf( '.', searchPos );
                    searchPos = filterExts.indexOf( '.', dotPos + 1 );
                    if ( searchPos > 0 ) {
                         // Parts are taken without their dot, as ExtensionsFilter wants bare
                         // extensions: ".txt;.log" gives "txt" and "log".
                         extParts[partCount] = filterExts.substring( dotPos + 1, searchPos - 1 );
                         if ( flag != 0 ) {
                              extParts[partCount] = filterExts.substring( dotPos + 1 );
                         }
                    } else {
                         extParts[partCount] = filterExts.substring( dotPos + 1 );
                    }
                    exts.add( extParts[partCount] );
                    ++ partCount;
                    if ( flag != 0 )
                         break;
               }

               // Wraps the filter's description and extension list as one filter entry.
               ExtensionsFilter extfilt = new ExtensionsFilter( filterDesc, exts );
               xFileDialog.addFilters( new ExtensionsFilter[] { extfilt } );
          }
          filterCount = comp.filterDescriptions.size( );
          // Index 0 is included here, with its extensions and description replaced by the fixed
          // all-files pattern and text. With choice 0 every index is added; otherwise every index
          // but the chosen one, which was added above.
          filterIndex = 0; // all inc *
          while ( filterIndex < filterCount ) {
               if ( comp.filterChoice == 0 || comp.filterChoice != filterIndex ) {
                    filterExts = null;
                    filterDesc = (String) comp.filterDescriptions.elementAt( filterIndex );
                    filterExts = (String) comp.filterExtensions.elementAt( filterIndex );
                    if ( filterIndex == 0 )
                         filterExts = strings[9];
                    if ( filterIndex == 0 )
                         filterDesc = strings[10];
                    extParts = new String[50];
                    dotPos = 0;
                    searchPos = 0;
                    partCount = 0;
                    ArrayList exts = new ArrayList<>( );
                    while ( searchPos >= 0 ) {
                         dotPos = filterExts.indexOf( '.', searchPos );
                         searchPos = filterExts.indexOf( '.', dotPos + 1 );
                         if ( searchPos > 0 ) {
                              extParts[partCount] = filterExts.substring( dotPos + 1, searchPos - 1 );
                              if ( flag != 0 ) {
                                   extParts[partCount] = filterExts.substring( dotPos + 1 );
                              }
                         } else {
                              extParts[partCount] = filterExts.substring( dotPos + 1 );
                         }
                         exts.add( extParts[partCount] );
                         ++ partCount;
                         if ( flag != 0 )
                              break;
                    }

                    // Each remaining filter is added as its own entry, in index order.
                    ExtensionsFilter extfilt = new ExtensionsFilter( filterDesc, exts );
                    xFileDialog.addFilters( new ExtensionsFilter[] { extfilt } );
               } // the chosen filter is not repeated
               ++ filterIndex;
               if ( flag != 0 )
                    break;
          }
          // Suggested name: fir_pathName's last part, else ccf_pathName's, else smf_pathName's,
          // else comp.fir_fileName.
          String filename = comp.fir_fileName;
          pickFile: {
               if ( comp.fir_pathName != null ) {
                    filename = new File( comp.fir_pathName ).getName( );
                    if ( flag == 0 )
                         break pickFile;
               }
               if ( comp.ccf_pathName != null ) {
                    filename = new File( comp.ccf_pathName ).getName( );
                    if ( flag == 0 )
                         break pickFile;
               }
               if ( comp.smf_pathName != null ) {
                    filename = new File( comp.smf_pathName ).getName( );
               }
          }
          if ( filename != null ) {
               xFileDialog.setFile( filename );
          }
          if ( comp.res_fileName == null && comp.auto_Merg ) {
               return 0;
          }
          // getSaveFile shows the dialog; a null from it or from getDirectory counts as cancel.
          String srcFileName = xFileDialog.getSaveFile( );
          String srcDirPathName = xFileDialog.getDirectory( );
          if ( srcDirPathName == null || srcFileName == null ) {
               comp.statusLabel.setText( ReBu.grbGet( strings[1] ));
               return 1;
          }
          if ( srcDirPathName.length( ) == 0 ||
               srcFileName.length( ) == 0 ) {
               comp.statusLabel.setText( ReBu.grbGet( strings[7] ));
               return 1;
          }
          comp.sav_fileName = srcFileName;
          // Joined directly, so the returned folder must end with a separator.
          comp.sav_pathName = srcDirPathName + srcFileName;
          File todi = new File( comp.sav_pathName );
          comp.lastMergeSaveFile = todi;
          comp.refreshFileNames( );
          return 0;
     }

     /**
      * Writes the merge document to comp.res_Writer when one is supplied, else to the file
      * comp.sav_pathName, and returns 0 on success or 1 when refused, cancelled or failed. Each
      * document line is preceded by a one-character tag, which decides whether the line is
      * skipped, expanded into a range of lines copied from the first file by readFirstLine, or
      * written as is. Marker lines built from comp.firstMarkLabel and comp.secondMarkLabel are
      * added where the tag changes. On success it clears merge_Is_Dirty and records the target in
      * comp.mrg_buttName.
      */
     private int writeMergeResult( ) {
          File fileix = null;
          int flag;

          flag = ReBu.flowFlag;

          // The overwrite question only applies to a file target; a supplied writer is used
          // without asking.
          if ( comp.res_Writer == null ) {
               fileix = new File( comp.sav_pathName );
               // Automatic merge mode overwrites without asking, and the question is also skipped
               // once this object has used an AWT FileDialog.
               if ( fileix.exists( ) && !comp.auto_Merg ) {
                    if ( comp.SRB_savcon && fileDialog == null ) {
                         String replaceMsg = ReBu.grbGet( strings[21] );
                         Object[] msgArgs = { comp.sav_pathName };
                         int answer = JOptionPane.showConfirmDialog(
                              frame,
                                   MessageFormat.format( replaceMsg, msgArgs ),
                                   ReBu.grbGet( strings[8] ),
                                   JOptionPane.YES_NO_OPTION,
                                   JOptionPane.WARNING_MESSAGE );
                         // Any answer but Yes returns 1 with the not-replaced status.
                         if ( answer != JOptionPane.YES_OPTION ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[49] ));
                              return 1;
                         }
                    }
               }
          }
          // The non-interactive abort test deferred from saveMerge runs here, after the overwrite
          // question but before any file is opened.
          if ( !promptAllowed && ( expectA == -100 || expectB == -1 )) {
               return 1;
          }
          // An unset per-save encoding inherits the global one and keeps it for later saves.
          if ( comp.thissav_Encoding == null )
               comp.thissav_Encoding = comp.save_Encoding;
          if ( comp.thissav_Encoding != null ) {
               // getBytes throws for an unknown charset name, so the encoding is checked before
               // the target is truncated.
               try {
                    strings[31].getBytes( comp.thissav_Encoding );
               } catch ( UnsupportedEncodingException uee ) {
                    String replaceMsg = ReBu.grbGet( strings[23] );
                    Object[] msgArgs = { comp.thissav_Encoding };
                    JOptionPane.showMessageDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[18] ),
                              JOptionPane.ERROR_MESSAGE );
                    return 1;
               }
          }
          // Configured separator, or in automatic mode the line end detected in the first file.
          String separator = comp.EOL_options;
          if ( comp.EOL_AutoMode ) {
               if ( comp.fir_EOL_option != null )
                    separator = comp.fir_EOL_option;
          }
          comp.save_Is_Busy = true;
          // The busy cursor stays until the write ends normally; the return paths after an I/O
          // error leave it set.
          comp.mainPanel.setCursor( comp.busyCursor );
          comp.statusLabel.setText( ReBu.grbGet( strings[54] ));
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));
          // If the target is the first file itself, a temp copy is taken before the target is
          // truncated, because readFirstLine reads unchanged ranges from the first file while the
          // new content is being written.
          backupFirstIfSame( comp.sav_pathName, comp.fir_pathName );
          // Backup and journal copies are taken only for an existing file target, before it is
          // opened and truncated.
          if ( comp.res_Writer == null ) {
               if ( fileix.exists( )) {
                    if ( comp.SRB_savbak ) {
                         backupFile( comp.sav_pathName );
                    }
                    if ( comp.SRB_savjou ) {
                         journalFile( comp.sav_pathName );
                    }
               }
          }
          // The bar runs from 0 to 1000, so progress values are thousandths of the reference
          // length.
          comp.progressBar.setMinimum( 0 );
          comp.progressBar.setMaximum( 1000 );
          comp.progressBar.setValue( 0 );
          comp.progressBar.setVisible( true );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          comp.statusLabel.setText( ReBu.grbGet( strings[52] ));
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));
          // Computed only when none of the copies above has already set progressUnit. For example,
          // a first file of 2,000,000 bytes gives 2000 bytes per step, and 1,000,000 bytes written
          // shows as 500.
          if ( this.progressUnit == 0 && comp.fir_pathName != null ) {
               File firsti = new File( comp.fir_pathName );
               this.progressUnit = (int) ( firsti.length( ) / 1000L );
          }
          File diski = new File( comp.sav_pathName );
          BufferedWriter regout = null;

          // Tag of the previously written line, starting as a space; it decides which marker line,
          // if any, goes before the next line.
          String prevSId = " ";
          // The three marker lines are built once per save: two carry the first and second mark
          // labels, one has no label.
          String rangOk = strings[48] + comp.firstMarkLabel;
          String rangCancel = strings[51];
          String rangNok = strings[50] + comp.secondMarkLabel;
          try {
               // A supplied writer is wrapped as it is, so its own encoding applies; closing
               // regout at the end closes it as well.
               if ( comp.res_Writer != null ) {
                    regout = new BufferedWriter( comp.res_Writer );
               } else {
                    FileOutputStream fos =
                         new FileOutputStream( comp.sav_pathName );
                    if ( comp.thissav_Encoding == null ) {
                         regout = new BufferedWriter( new OutputStreamWriter( fos ));
                    } else {
                         regout = new BufferedWriter( new OutputStreamWriter( fos, comp.thissav_Encoding ));
                    }
               }
               // Assumed layout: each line is a tag character, its text and an LF, with the first
               // tag at index 0. Scanning therefore starts at 1, and each line end moves on by 2,
               // past the LF and the next tag.
               int posn = 1;
               int lineStart = 1;
               String wrk1 = null;
               long lastFileLength = 0L;
               // Stops one short of the document length, so the document's last character is not
               // scanned.
               while ( posn < comp.mergeDoc.getLength( ) - 1 ) {
                    try {
                         // Reads one character at a time to find the next LF.
                         wrk1 = comp.mergeDoc.getText( posn, 1 );
                    } catch ( Exception ive ) {
                         JOptionPane.showMessageDialog(
                              frame,
                                   ive.getClass( ).getName( ) + strings[22] + ive.getMessage( ),
                                   strings[27],
                                   JOptionPane.ERROR_MESSAGE );
                         // A read error is reported and, with flag zero, ends the scan; whatever
                         // was written so far is kept and the file is closed.
                         if ( flag == 0 )
                              break;
                    }
                    // An LF ends the current line, whose text is lineStart up to posn, tag
                    // excluded.
                    if ( wrk1.startsWith( "\n" )) {
                         try {
                              wrk1 = comp.mergeDoc.getText( lineStart, posn - lineStart );
                         } catch ( Exception ive ) {
                              JOptionPane.showMessageDialog(
                                   frame,
                                        ive.getClass( ).getName( ) + strings[22] + ive.getMessage( ),
                                        strings[24],
                                        JOptionPane.ERROR_MESSAGE );
                              if ( flag == 0 )
                                   break;
                         }
                         String prevId1 = null;
                         try {
                              // The tag sits just before the line text; a failed read leaves
                              // prevId1 as it was.
                              prevId1 = comp.mergeDoc.getText( lineStart - 1, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         // Lines whose tag matches any of these four are skipped entirely and not
                         // written.
                         if ( prevId1.startsWith( "" ) ||
                              prevId1.startsWith( "" ) ||
                              prevId1.startsWith( "" ) ||
                              prevId1.startsWith( "" )
                              ) {
                              // Moves past the LF and the next line's tag to the next line's text.
                              posn += 2;
                              lineStart = posn;
                              if ( flag == 0 )
                                   continue;
                         }
                         try {
                              prevId1 = comp.mergeDoc.getText( lineStart - 1, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         // A line with this tag stands for a range of unchanged lines.
                         // readFirstLine parses the range from it on its first call, then returns
                         // the lines one by one and returns null once the range is done, which
                         // ends the copy.
                         if ( prevId1.startsWith( "" )) {
                              // copy the unchanged range from the first file
                              String bufin;
                              while (( bufin = readFirstLine( wrk1 )) != null ) {
                                   regout.write( bufin + separator );
                                   ++ writeCount;
                                   // The output size is polled only once every 101 lines because
                                   // File.length asks the file system. The buffered writer still
                                   // holds recent text, so the polled size trails the lines
                                   // actually written.
                                   if ( writeCount > 100 ) {
                                        fileLength = diski.length( );
                                        writeCount = 0;
                                   }
                                   // Without growth since the last poll there is nothing new to
                                   // show, so the next line is read at once.
                                   if ( fileLength <= lastFileLength )
                                        continue;
                                   // A first file under 1000 bytes gives a unit of 0; raising it
                                   // to 1 avoids dividing by zero, so each byte becomes one step.
                                   if ( progressUnit < 1 ) {
                                        progressUnit = 1;
                                   }
                                   progressValue = (int) ( fileLength / progressUnit );
                                   // progressBar displays 0 to maximum
                                   int displayi = progressValue;
                                   // Repaints only after more than 50 new steps, or more than 10
                                   // when a step exceeds 5000 bytes (a reference over about 5 MB),
                                   // keeping repaint calls few on small steps.
                                   int dug = 50;
                                   if ( progressUnit > 5000 ) {
                                        dug = 10;
                                   }
                                   if ( progressValue > lastProgress + dug ) {
                                        comp.progressBar.setMaximum( 1000 );
                                        comp.progressBar.setValue( displayi );
                                        comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                                        lastProgress = progressValue;
                                   }
                                   lastFileLength = fileLength;
                                   if ( flag != 0 )
                                        break;
                              }
                              posn += 2;
                              lineStart = posn;
                              if ( flag == 0 )
                                   continue ;
                         }
                         // A marker line is written only when the tag changes between consecutive
                         // written lines; which marker depends on the previous and the current
                         // tag.
                         if ( prevSId.startsWith( " " ) && prevId1.startsWith( "" )) {
                              regout.write( rangOk + separator );
                         }
                         if ( prevSId.startsWith( " " ) && prevId1.startsWith( "" )) {
                              regout.write( rangNok + separator );
                         }
                         if ( prevSId.startsWith( "" ) && prevId1.startsWith( "" )) {
                              regout.write( rangCancel + separator );
                         }
                         if ( prevSId.startsWith( "" ) && prevId1.startsWith( " " )) {
                              regout.write( rangOk + separator );
                         }
                         if ( prevSId.startsWith( "" ) && prevId1.startsWith( " " )) {
                              regout.write( rangNok + separator );
                         }

                         // The line text itself, with the chosen separator in place of the
                         // document's LF.
                         regout.write( wrk1 + separator );
                         ++ writeCount;
                         if ( writeCount > 100 ) {
                              fileLength = diski.length( );
                              writeCount = 0;
                         }
                         // Same polled-size progress update as in the range copy above.
                         if ( fileLength > lastFileLength ) {
                              if ( progressUnit < 1 ) {
                                   progressUnit = 1;
                              }
                              progressValue = (int) ( fileLength / progressUnit );
                              int displayi = progressValue;
                              int dug = 50;
                              if ( progressUnit > 5000 ) {
                                   dug = 10;
                              }
                              if ( progressValue > lastProgress + dug ) {
                                   comp.progressBar.setMaximum( 1000 );
                                   comp.progressBar.setValue( displayi );
                                   comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                                   lastProgress = progressValue;
                              }
                              lastFileLength = fileLength;
                         }
                         // Remembered so the next line can be compared with this one for a marker.
                         prevSId = prevId1;
                         posn += 2;
                         lineStart = posn;
                         if ( flag == 0 )
                              continue ;
                    }
                    ++ posn;
                    if ( flag != 0 )
                         break;
               }
          } catch ( IOException io ) {
               // Reports the I/O error and returns 1; the finally block below still closes the
               // writer and the reader.
               JOptionPane.showMessageDialog(
                    frame,
                        io.getClass( ).getName( ) + strings[22] + io.getMessage( ),
                        strings[19],
                        JOptionPane.ERROR_MESSAGE );
               comp.save_Is_Busy = false;
               return 1;
          } finally {
               // Depending on the last tag seen, a closing marker line is written before the
               // writer is closed. This also happens after an I/O error, since it runs in the
               // finally block.
               if ( regout != null ) {
                    try {
                         if ( prevSId.startsWith( "" )) {
                              regout.write( rangCancel + separator );
                         }
                         if ( prevSId.startsWith( "" )) {
                              regout.write( rangNok + separator );
                         }
                         // Closing flushes the buffer; a failure here is reported separately and
                         // also returns 1.
                         regout.close( );
                    } catch ( IOException eio ) {
                         JOptionPane.showMessageDialog(
                             frame,
                                  eio.getClass( ).getName( ) + strings[22] + eio.getMessage( ),
                                  strings[33],
                                  JOptionPane.ERROR_MESSAGE );
                         comp.save_Is_Busy = false;
                         return 1;
                    }
               }
               // Closes the first-file reader opened by readFirstLine, if any range was copied.
               if ( firstReader != null ) {
                    try {
                         firstReader.close( );
                    } catch ( IOException eio ) {
                         JOptionPane.showMessageDialog(
                             frame,
                                  eio.getClass( ).getName( ) + strings[22] + eio.getMessage( ),
                                  strings[33],
                                  JOptionPane.ERROR_MESSAGE );
                    }
               }
          }
          // Normal end: the default cursor returns, the merge counts as saved, and the target
          // becomes the merge name shown by comp.
          comp.mainPanel.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));
          comp.merge_Is_Dirty = false;
          comp.save_Is_Busy = false;
          comp.mrg_buttName = comp.sav_pathName;
          comp.statusLabel.setText( ReBu.grbGet( strings[53] ));
          // Hiding the bar and revalidating the container lets the layout reclaim the bar's space.
          comp.progressBar.setVisible( false );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          comp.RePaint_Immed( );
          return 0;
     }

     /**
      * Saves the edited first document back to comp.fir_pathName without a dialog, returning 0 on
      * success and 1 on refusal or failure. When there is no first path, or the path ends with
      * strings[17] and comp.fir_Reader is set, the job goes to saveFirstInteractive, which asks
      * for a target. Lines come from comp.firstDoc with the line-number column cut off, and
      * unchanged ranges are copied from the original file by readFirstLine.
      */
     int saveFirst( boolean canPrompt, int firstCode, int secondCode, int thirdCode, int fourthCode ) {
          int flag;
          flag = ReBu.flowFlag;

          int lastShown = 0;
          // The unit is reset here and set again by copyFile when the backup steps below copy a
          // file; otherwise it is raised to 1 at first use.
          this.progressUnit = 0;
          int lineCount = 0;
          long outLength = 0L;

          comp.RePaint_Immed( );
          // Non-interactive callers with either abort code get 1 before anything else.
          if ( !canPrompt && ( firstCode == -10 || fourthCode == -2 )) {
               return 1;
          }

          // A missing path, or one with that ending that came with a reader, has no file to save
          // back to, so a target is asked for instead.
          if ( comp.fir_pathName == null ||
               ( comp.fir_pathName.endsWith( strings[17] ) &&
                 comp.fir_Reader != null )) {
               return saveFirstInteractive( canPrompt, firstCode, secondCode, thirdCode, fourthCode );
          }

          firstReader =  null;
          firstLineNo  = 0L;
          // Global save encoding, or in automatic mode the encoding detected for the first file
          // when known.
          String firstEncod = comp.save_Encoding;
          if ( comp.Encoding_AutoMode ) {
               if ( comp.this1st_Encoding != null )
                    firstEncod = comp.this1st_Encoding;
          }
          if ( firstEncod != null ) {
               try {
                    // getBytes throws for an unknown charset name, so the check happens before the
                    // file is opened and truncated.
                    strings[31].getBytes( firstEncod );
               } catch ( UnsupportedEncodingException uee ) {
                    String replaceMsg = ReBu.grbGet( strings[23] );
                    Object[] msgArgs = { firstEncod };
                    JOptionPane.showMessageDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[18] ),
                              JOptionPane.ERROR_MESSAGE );
                    return 1;
               }
          }
          // Configured separator, or in automatic mode the line end detected in the first file.
          String separator = comp.EOL_options;
          if ( comp.EOL_AutoMode ) {
               if ( comp.fir_EOL_option != null )
                    separator = comp.fir_EOL_option;
          }
          comp.save_Is_Busy = true;
          comp.mainPanel.setCursor( comp.busyCursor );
          comp.statusLabel.setText( ReBu.grbGet( strings[25] ));
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));
          // The target is the first file itself, so backupFirstIfSame below takes the temp copy,
          // or reuses one already made, that readFirstLine will read from while the original is
          // rewritten.
          comp.sav_pathName = comp.fir_pathName;
          backupFirstIfSame( comp.sav_pathName, comp.fir_pathName );
          // Backup and journal copies are only taken when writing to the file itself, not to a
          // supplied writer.
          if ( comp.fir_Writer == null ) {
               if ( comp.SRB_savbak ) {
                    backupFile( comp.sav_pathName );
               }
               if ( comp.SRB_savjou ) {
                    journalFile( comp.sav_pathName );
               }
          }
          // The bar is reset to 0 of 1000 and made visible for the write.
          comp.progressBar.setMinimum( 0 );
          comp.progressBar.setMaximum( 1000 );
          comp.progressBar.setValue( 0 );
          comp.progressBar.setVisible( true );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          comp.statusLabel.setText( ReBu.grbGet( strings[73] ));
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));
          File diski = new File( comp.sav_pathName );
          BufferedWriter regout = null;
          try {
               // A supplied writer is wrapped as is; otherwise the file is opened with firstEncod
               // or the platform default.
               if ( comp.fir_Writer != null ) {
                    regout = new BufferedWriter( comp.fir_Writer );
               } else {
                    FileOutputStream fos =
                         new FileOutputStream( comp.sav_pathName );
                    if ( firstEncod == null ) {
                         regout = new BufferedWriter( new OutputStreamWriter( fos ));
                    } else {
                         regout = new BufferedWriter( new OutputStreamWriter( fos, firstEncod ));
                    }
               }
               String wrk1 = null;
               String wrk2 = null;
               // Width of the line-number column shown at the start of each document line, or 0
               // when numbers are hidden.
               int LinClipCnt = 0;
               if ( comp.show_Lino ) {
                    LinClipCnt = comp.linoWidth;
               }
               // Each line is a tag, optional number column, text and LF; scanning starts after
               // the first tag.
               int posn = 1;
               int lineStart = 1;
               long lastFileLength = 0L;
               while ( posn < comp.firstDoc.getLength( )) {
                    try {
                         wrk1 = comp.firstDoc.getText( posn, 1 );
                    } catch ( Exception ive ) {
                         JOptionPane.showMessageDialog(
                              frame,
                                   ive.getClass( ).getName( ) + strings[22] + ive.getMessage( ),
                                   strings[27],
                                   JOptionPane.ERROR_MESSAGE );
                         if ( flag == 0 )
                              break;
                    }
                    // Each line is kept in wrk2 and written when the next LF is reached. A line
                    // that the tag tests below set to null is therefore never written, and a kept
                    // line waits for the following line end.
                    if ( wrk1.startsWith( "\n" )) {
                         if ( wrk2 != null ) {
                              regout.write( wrk2 + separator );
                              // Polls the output size once every 101 lines, since each File.length
                              // call asks the file system.
                              if ( ++ lineCount > 100 ) {
                                   outLength = diski.length( );
                                   lineCount = 0;
                              }
                              // The bar only moves when the polled size has grown.
                              if ( outLength > lastFileLength ) {
                                   if ( progressUnit < 1 ) {
                                        progressUnit = 1;
                                   }
                                   // For example, with 2000 bytes per step and 600,000 bytes
                                   // written, the value is 300.
                                   int shown = (int) ( outLength / progressUnit );
                                   // progressBar displays 0 to maximum
                                   int displayi = shown;
                                   // Repaints after more than 50 new steps, or more than 10 when
                                   // steps exceed 5000 bytes.
                                   int dug = 50;
                                   if ( progressUnit > 5000 ) {
                                        dug = 10;
                                   }
                                   if ( shown > lastShown + dug ) {
                                        comp.progressBar.setMaximum( 1000 );
                                        comp.progressBar.setValue( displayi );
                                        comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                                        lastShown = shown;
                                   }
                                   lastFileLength = outLength;
                              }
                         }
                         // skip the line number column when shown
                         int lClipCnt = 0;
                         // The number column is cut only when the line is at least as wide as it;
                         // a 3-character line with a 5-wide column is kept whole.
                         if ( posn - lineStart >= LinClipCnt )
                              lClipCnt = LinClipCnt;
                         try {
                              // The text after the number column up to the LF becomes the pending
                              // line.
                              wrk2 = comp.firstDoc.getText( lineStart + lClipCnt, posn - ( lineStart + lClipCnt ));
                         } catch ( Exception ive ) {
                              JOptionPane.showMessageDialog(
                              frame,
                                   ive.getClass( ).getName( ) + strings[22] + ive.getMessage( ),
                                   strings[24],
                                   JOptionPane.ERROR_MESSAGE );
                              if ( flag == 0 )
                                   break;
                         }
                         String prevId1 = null;
                         try {
                              // First tag test, on the character just before the number column; a
                              // matching line is dropped and not written.
                              prevId1 = comp.firstDoc.getText( lineStart - 1, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         if ( prevId1.startsWith( "" )) {
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue;
                         }
                         try {
                              // Second test, on the character just before the text that follows
                              // the number column.
                              prevId1 = comp.firstDoc.getText( lineStart - 1 + lClipCnt, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         if ( prevId1.startsWith( "" )) {
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue;
                         }
                         try {
                              prevId1 = comp.firstDoc.getText( lineStart - 1 + lClipCnt, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         // A line with this tag stands for unchanged lines; readFirstLine parses
                         // the range from it and returns the lines of that range one by one until
                         // it returns null.
                         if ( prevId1.startsWith( "" )) {
                              // copy the unchanged range from the file
                              String bufin;
                              // Each copied line gets the chosen separator, and progress is
                              // updated as for document lines.
                              while (( bufin = readFirstLine( wrk2 )) != null ) {
                                   regout.write( bufin + separator );
                                   if ( ++ lineCount > 100 ) {
                                        outLength = diski.length( );
                                        lineCount = 0;
                                   }
                                   if ( outLength <= lastFileLength )
                                        continue;
                                   if ( progressUnit < 1 ) {
                                        progressUnit = 1;
                                   }
                                   int shown = (int) ( outLength / progressUnit );
                                   int displayi = shown;
                                   int dug = 50;
                                   if ( progressUnit > 5000 ) {
                                        dug = 10;
                                   }
                                   if ( shown > lastShown + dug ) {
                                        comp.progressBar.setMaximum( 1000 );
                                        comp.progressBar.setValue( displayi );
                                        comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                                        lastShown = shown;
                                   }
                                   lastFileLength = outLength;
                                   if ( flag != 0 )
                                        break;
                              }
                              posn += 2;
                              lineStart = posn;
                              // The marker line itself is not written, so wrk2 is cleared.
                              wrk2 = null;
                              continue ;
                         }
                         // An ordinary line stays pending in wrk2 and is written at the next LF.
                         posn += 2;
                         lineStart = posn;
                         if ( flag == 0 )
                              continue;
                    }
                    ++ posn;
                    if ( flag != 0 )
                         break;
               }
          } catch ( IOException io ) {
               // Reports the error and returns 1; the finally block still closes the writer and
               // the reader.
               JOptionPane.showMessageDialog(
              frame,
                   io.getClass( ).getName( ) + strings[22] + io.getMessage( ),
                   strings[19],
                   JOptionPane.ERROR_MESSAGE );
               comp.save_Is_Busy = false;
               return 1;
          } finally {
               // Closing flushes buffered text, and a failure here also returns 1.
               if ( regout != null ) {
                    try {
                         regout.close( );
                    } catch ( IOException eio ) {
                         JOptionPane.showMessageDialog(
                             frame,
                                  eio.getClass( ).getName( ) + strings[22] + eio.getMessage( ),
                                  strings[33],
                                  JOptionPane.ERROR_MESSAGE );
                         comp.save_Is_Busy = false;
                         return 1;
                    }
               }
               // Closes the reader that readFirstLine opened, if any range was copied.
               if ( firstReader != null ) {
                    try {
                         firstReader.close( );
                    } catch ( IOException eio ) {
                         JOptionPane.showMessageDialog(
                             frame,
                                  eio.getClass( ).getName( ) + strings[22] + eio.getMessage( ),
                                  strings[33],
                                  JOptionPane.ERROR_MESSAGE );
                    }
               }
          }
          // Normal end: the default cursor returns, the first document counts as saved, and the
          // bar is hidden.
          comp.mainPanel.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));
          comp.fir_Is_Dirty = false;
          comp.save_Is_Busy = false;
          comp.statusLabel.setText( ReBu.grbGet( strings[72] ));
          comp.progressBar.setVisible( false );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          {
               int width = comp.statusLabel.getWidth( );
               int height = comp.statusLabel.getHeight( );
               comp.statusLabel.paintImmediately( 0, 0, width, height );
          }
          return 0;
     }

     /**
      * Second-side twin of saveFirst: it saves comp.secondDoc back to comp.sec_pathName, using
      * comp.this2nd_Encoding, comp.sec_EOL_option, comp.sec_Writer and readSecondLine, and clears
      * sec_Is_Dirty on success. Unlike saveFirst, it sets progressUnit from the second file's
      * length when the copies above left it at 0.
      */
     int saveSecond( boolean canPrompt, int firstCode, int secondCode, int thirdCode, int fourthCode ) {
          int flag;
          flag = ReBu.flowFlag;

          int lastShown = 0;
          this.progressUnit = 0;
          int lineCount = 0;
          long outLength = 0L;

          comp.RePaint_Immed( );
          // Non-interactive callers with either abort code get 1 before any work.
          if ( !canPrompt && ( firstCode == -10 || fourthCode == -2 )) {
               return 1;
          }

          // With no second path, or one with that ending that came with a reader,
          // saveSecondInteractive asks for a target.
          if ( comp.sec_pathName == null ||
               ( comp.sec_pathName.endsWith( strings[17] ) &&
                 comp.sec_Reader != null )) {
               return saveSecondInteractive( canPrompt, firstCode, secondCode, thirdCode, fourthCode );
          }

          secondReader =  null;
          secondLineNo  = 0L;
          // Named firstEncod but holds the second file's encoding: the global one, or the detected
          // one in automatic mode.
          String firstEncod = comp.save_Encoding;
          if ( comp.Encoding_AutoMode ) {
               if ( comp.this2nd_Encoding != null )
                    firstEncod = comp.this2nd_Encoding;
          }
          if ( firstEncod != null ) {
               try {
                    // Rejects an unknown charset name before the target is touched.
                    strings[31].getBytes( firstEncod );
               } catch ( UnsupportedEncodingException uee ) {
                    String replaceMsg = ReBu.grbGet( strings[23] );
                    Object[] msgArgs = { firstEncod };
                    JOptionPane.showMessageDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[18] ),
                              JOptionPane.ERROR_MESSAGE );
                    return 1;
               }
          }
          // In automatic mode the line end detected in the second file is used.
          String separator = comp.EOL_options;
          if ( comp.EOL_AutoMode ) {
               if ( comp.sec_EOL_option != null )
                    separator = comp.sec_EOL_option;
          }
          comp.save_Is_Busy = true;
          comp.mainPanel.setCursor( comp.busyCursor );
          comp.statusLabel.setText( ReBu.grbGet( strings[67] ));
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));
          // The target is the second file itself, so backupSecondIfSame takes or reuses the temp
          // copy that readSecondLine reads from.
          comp.sav_pathName = comp.sec_pathName;
          backupSecondIfSame( comp.sav_pathName, comp.sec_pathName );
          // Backup and journal copies apply only when writing to the file, not to a supplied
          // writer.
          if ( comp.sec_Writer == null ) {
               if ( comp.SRB_savbak ) {
                    backupFile( comp.sav_pathName );
               }
               if ( comp.SRB_savjou ) {
                    journalFile( comp.sav_pathName );
               }
          }
          comp.progressBar.setMinimum( 0 );
          comp.progressBar.setMaximum( 1000 );
          comp.progressBar.setValue( 0 );
          comp.progressBar.setVisible( true );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          comp.statusLabel.setText( ReBu.grbGet( strings[80] ));
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));
          // Set only when no copy above set it; the second file's length in thousandths, so
          // 500,000 bytes gives 500 bytes per step.
          if ( this.progressUnit == 0 ) {
               File secondi = new File( comp.sec_pathName );
               this.progressUnit = (int) ( secondi.length( ) / 1000L );
          }
          File diski = new File( comp.sav_pathName );
          BufferedWriter regout = null;
          try {
               // A supplied writer is wrapped as is; otherwise the file is opened with the chosen
               // encoding or the platform default.
               if ( comp.sec_Writer != null ) {
                    regout = new BufferedWriter( comp.sec_Writer );
               } else {
                    FileOutputStream fos =
                         new FileOutputStream( comp.sav_pathName );
                    if ( firstEncod == null ) {
                         regout = new BufferedWriter( new OutputStreamWriter( fos ));
                    } else {
                         regout = new BufferedWriter( new OutputStreamWriter( fos, firstEncod ));
                    }
               }
               String wrk1 = null;
               String wrk2 = null;
               // Width of the line-number column to cut off, or 0 when numbers are hidden.
               int LinClipCnt = 0;
               if ( comp.show_Lino ) {
                    LinClipCnt = comp.linoWidth;
               }
               int posn = 1;
               int lineStart = 1;
               long lastFileLength = 0L;
               while ( posn < comp.secondDoc.getLength( )) {
                    try {
                         wrk1 = comp.secondDoc.getText( posn, 1 );
                    } catch ( Exception ive ) {
                         JOptionPane.showMessageDialog(
                              frame,
                                   ive.getClass( ).getName( ) + strings[22] + ive.getMessage( ),
                                   strings[27],
                                   JOptionPane.ERROR_MESSAGE );
                         if ( flag == 0 )
                              break;
                    }
                    // At each LF the pending line is written first, then the current line becomes
                    // pending unless the tag tests drop it.
                    if ( wrk1.startsWith( "\n" )) {
                         if ( wrk2 != null ) {
                              regout.write( wrk2 + separator );
                              if ( ++ lineCount > 100 ) {
                                   outLength = diski.length( );
                                   lineCount = 0;
                              }
                              if ( outLength > lastFileLength ) {
                                   if ( progressUnit < 1 ) {
                                        progressUnit = 1;
                                   }
                                   int shown = (int) ( outLength / progressUnit );
                                   // progressBar displays 0 to maximum
                                   int displayi = shown;
                                   int dug = 50;
                                   if ( progressUnit > 5000 ) {
                                        dug = 10;
                                   }
                                   if ( shown > lastShown + dug ) {
                                        comp.progressBar.setMaximum( 1000 );
                                        comp.progressBar.setValue( displayi );
                                        comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                                        lastShown = shown;
                                   }
                                   lastFileLength = outLength;
                              }
                         }
                         // skip the line number column when shown
                         int lClipCnt = 0;
                         // The column is only cut from lines at least as wide as it.
                         if ( posn - lineStart >= LinClipCnt )
                              lClipCnt = LinClipCnt;
                         try {
                              wrk2 = comp.secondDoc.getText( lineStart + lClipCnt, posn - ( lineStart + lClipCnt ));
                         } catch ( Exception ive ) {
                              JOptionPane.showMessageDialog(
                              frame,
                                   ive.getClass( ).getName( ) + strings[22] + ive.getMessage( ),
                                   strings[24],
                                   JOptionPane.ERROR_MESSAGE );
                              if ( flag == 0 )
                                   break;
                         }
                         String prevId1 = null;
                         try {
                              // First tag test on the character before the number column; a match
                              // drops the line.
                              prevId1 = comp.secondDoc.getText( lineStart - 1, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         if ( prevId1.startsWith( "" )) {
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue;
                         }
                         try {
                              // Second tag test on the character before the text after the number
                              // column.
                              prevId1 = comp.secondDoc.getText( lineStart - 1 + lClipCnt, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         if ( prevId1.startsWith( "" )) {
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue;
                         }
                         try {
                              prevId1 = comp.secondDoc.getText( lineStart - 1 + lClipCnt, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         // This tag marks a range of unchanged lines, copied from the second file
                         // by readSecondLine until it returns null.
                         if ( prevId1.startsWith( "" )) {
                              // copy the unchanged range from the file
                              String bufin;
                              while (( bufin = readSecondLine( wrk2 )) != null ) {
                                   regout.write( bufin + separator );
                                   if ( ++ lineCount > 100 ) {
                                        outLength = diski.length( );
                                        lineCount = 0;
                                   }
                                   if ( outLength <= lastFileLength )
                                        continue;
                                   if ( progressUnit < 1 ) {
                                        progressUnit = 1;
                                   }
                                   int shown = (int) ( outLength / progressUnit );
                                   int displayi = shown;
                                   int dug = 50;
                                   if ( progressUnit > 5000 ) {
                                        dug = 10;
                                   }
                                   if ( shown > lastShown + dug ) {
                                        comp.progressBar.setMaximum( 1000 );
                                        comp.progressBar.setValue( displayi );
                                        comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                                        lastShown = shown;
                                   }
                                   lastFileLength = outLength;
                                   if ( flag != 0 )
                                        break;
                              }
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue ;
                         }
                         // An ordinary line stays pending and is written at the next LF.
                         posn += 2;
                         lineStart = posn;
                         if ( flag == 0 )
                              continue;
                    }
                    ++ posn;
                    if ( flag != 0 )
                         break;
               }
          } catch ( IOException io ) {
               // Reports the error and returns 1 after the finally block has closed the streams.
               JOptionPane.showMessageDialog(
              frame,
                   io.getClass( ).getName( ) + strings[22] + io.getMessage( ),
                   strings[19],
                   JOptionPane.ERROR_MESSAGE );
               comp.save_Is_Busy = false;
               return 1;
          } finally {
               if ( regout != null ) {
                    try {
                         regout.close( );
                    } catch ( IOException eio ) {
                         JOptionPane.showMessageDialog(
                             frame,
                                  eio.getClass( ).getName( ) + strings[22] + eio.getMessage( ),
                                  strings[33],
                                  JOptionPane.ERROR_MESSAGE );
                         comp.save_Is_Busy = false;
                         return 1;
                    }
               }
               // Closes the reader opened by readSecondLine, if any.
               if ( secondReader != null ) {
                    try {
                         secondReader.close( );
                    } catch ( IOException eio ) {
                         JOptionPane.showMessageDialog(
                             frame,
                                  eio.getClass( ).getName( ) + strings[22] + eio.getMessage( ),
                                  strings[33],
                                  JOptionPane.ERROR_MESSAGE );
                    }
               }
          }
          // Normal end: the default cursor returns and the second document counts as saved.
          comp.mainPanel.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));
          comp.sec_Is_Dirty = false;
          comp.save_Is_Busy = false;
          comp.statusLabel.setText( ReBu.grbGet( strings[81] ));
          comp.progressBar.setVisible( false );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          {
               int width = comp.statusLabel.getWidth( );
               int height = comp.statusLabel.getHeight( );
               comp.statusLabel.paintImmediately( 0, 0, width, height );
          }
          return 0;
     }

     /**
      * Saves the first document to a target chosen by the user, returning 0 on success and 1 on
      * refusal, cancel or failure. When comp.fir_Writer is null, the target comes from an
      * XFileDialog, an AWT FileDialog or the JFileChooser as comp.dialogType selects, followed by
      * an overwrite question. Then the write runs as in saveFirst, with backups only for an
      * existing target, and comp.lastFirstSaveFile remembers the choice.
      */
     int saveFirstInteractive( boolean canPrompt, int firstCode, int secondCode, int thirdCode, int fourthCode ) {
          int flag;
          flag = ReBu.flowFlag;

          int lastShown = 0;
          this.progressUnit = 0;
          int lineCount = 0;
          long outLength = 0L;
          // Drops any earlier reader so readFirstLine starts afresh for this save.
          firstReader =  null;
          firstLineNo = 0L;

          comp.RePaint_Immed( );
          // Non-interactive callers with either abort code get 1 before any dialog.
          if ( !canPrompt && ( firstCode == -10 || fourthCode == -2 )) {
               return 1;
          }

          // A supplied writer needs no file name, so the whole dialog and overwrite part is
          // skipped.
          if ( comp.fir_Writer == null ) {
               if ( 0 != 1 ) {
                    if ( comp.dialogType.startsWith( strings[2] )) {
                         XFileDialog.setTraceLevel( 0 );
                         this.xFileDialog = new XFileDialog( frame );
                         comp.dialogState = null ;
                         // Title shared with the overwrite question below.
                         this.xFileDialog.setTitle( ReBu.grbGet( strings[29] ));
                         // The start folder is the first file's folder, unless the first path is
                         // missing or reader-backed; with flag zero that case leaves the folder
                         // unset.
                         pickDir: {
                              if ( comp.fir_pathName == null ||
                                   ( comp.fir_pathName.endsWith( strings[17] ) &&
                                     comp.fir_Reader != null )) {
                                   if ( flag == 0 )
                                        break pickDir;
                              }
                              String odlfolder = new File( comp.fir_pathName ).getParent( );
                              this.xFileDialog.setDirectory( odlfolder );
                         }
                         // A specific filter is added first, as bare extensions; ".txt;.log" gives
                         // "txt" and "log".
                         if ( comp.filterChoice != 0 ) {
                              int choice = comp.filterChoice;
                              String desc = (String) comp.filterDescriptions.elementAt( choice );
                              String exts = (String) comp.filterExtensions.elementAt( choice );
                              String[] suffx = new String[50];
                              int from = 0;
                              ArrayList list = new ArrayList<>( );
                              int sign = 0;
                              while ( from >= 0 ) {
                                   int dot = exts.indexOf( '.', from );
                                   from = exts.indexOf( '.', dot + 1 );
                                   if ( from > 0 ) {
                                        suffx[sign] = exts.substring( dot + 1, from - 1 );
                                        if ( flag != 0 ) {
                                             suffx[sign] = exts.substring( dot + 1 );
                                        }
                                   } else {
                                        suffx[sign] = exts.substring( dot + 1 );
                                   }
                                   list.add( suffx[sign] );
                                   ++ sign;
                                   if ( flag != 0 )
                                        break;
                              }

                              ExtensionsFilter extfilt = new ExtensionsFilter( desc, list );
                              this.xFileDialog.addFilters( new ExtensionsFilter[] { extfilt } );
                         } // end if not All filter
                         // Then every filter is added except the chosen one, with index 0 swapped
                         // for the fixed all-files pattern and description.
                         int size = comp.filterDescriptions.size( );
                         int firsti = 0;
                         while ( firsti < size ) {
                              if ( comp.filterChoice == 0 || comp.filterChoice != firsti ) {
                                   String desc = (String) comp.filterDescriptions.elementAt( firsti );
                                   String exts = (String) comp.filterExtensions.elementAt( firsti );
                                   if ( firsti == 0 ) {
                                        exts = strings[9];
                                   }
                                   if ( firsti == 0 ) {
                                        desc = strings[10];
                                   }
                                   String[] suffx = new String[50];
                                   int from = 0;
                                   ArrayList list = new ArrayList<>( );
                                   int sign = 0;
                                   while ( from >= 0 ) {
                                        int dot = exts.indexOf( '.', from );
                                        from = exts.indexOf( '.', dot + 1 );
                                        if ( from > 0 ) {
                                             suffx[sign] = exts.substring( dot + 1, from - 1 );
                                             if ( flag != 0 ) {
                                                  suffx[sign] = exts.substring( dot + 1 );
                                             }
                                        } else {
                                             suffx[sign] = exts.substring( dot + 1 );
                                        }
                                        list.add( suffx[sign] );
                                        ++ sign;
                                        if ( flag != 0 )
                                             break;
                                   }

                                   ExtensionsFilter extfilt = new ExtensionsFilter( desc, list );
                                   this.xFileDialog.addFilters( new ExtensionsFilter[] { extfilt } );
                              }
                              ++ firsti;
                              if ( flag != 0 )
                                   break;
                         }
                         // The first file's name is suggested unless its path is missing or
                         // reader-backed.
                         pickFile: {
                              if ( comp.fir_pathName == null ||
                                   ( comp.fir_pathName.endsWith( strings[17] ) &&
                                     comp.fir_Reader != null )) {
                                   if ( flag == 0 )
                                        break pickFile;
                              }
                              String name = new File( comp.fir_pathName ).getName( );
                              this.xFileDialog.setFile( name );
                         }
                         // getSaveFile shows the dialog; a null from it or from getDirectory means
                         // cancel.
                         String srcFileName = this.xFileDialog.getSaveFile( );
                         String srcDirPathName = this.xFileDialog.getDirectory( );
                         if ( srcDirPathName == null || srcFileName == null ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[28] ));
                              return 1;
                         }
                         // An empty folder or name returns 1 with its own status.
                         if ( srcDirPathName.length( ) == 0 || srcFileName.length( ) == 0 ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[32] ));
                              return 1;
                         }
                         comp.sav_fileName = srcFileName;
                         // Joined directly, so the folder string has to end with a separator.
                         comp.sav_pathName = srcDirPathName + srcFileName;
                         File diski = new File( comp.sav_pathName );
                         // Remembered as the last target of a first-side save.
                         comp.lastFirstSaveFile = diski;
                         comp.refreshFileNames( );
                    }
                    else {
                         // AWT FileDialog path for the two remaining dialogType prefixes.
                         if ( comp.dialogType.startsWith( strings[6] ) ||
                              comp.dialogType.startsWith( strings[5] ) ) {

                              // win family FileDialog
                              Rectangle absloc = null;
                              if ( comp.mainFrame != null )
                                   absloc = comp.mainFrame.getBounds( );
                              else
                                   if ( comp.mainDialog != null )
                                        absloc = comp.mainDialog.getBounds( );
                              // Parent preference: mainFrame, then mainDialog, then the
                              // constructor's frame.
                              makeDialog: {
                                   if ( comp.mainFrame != null ) {
                                        fileDialog = new FileDialog( comp.mainFrame );
                                        if ( flag == 0 )
                                             break makeDialog;
                                   }
                                   if ( comp.mainDialog != null ) {
                                        fileDialog = new FileDialog( comp.mainDialog );
                                        if ( flag == 0 )
                                             break makeDialog;
                                   }
                                   fileDialog = new FileDialog( frame );
                              }
                              // Clears any previous filter and asks for a target rather than an
                              // existing file.
                              fileDialog.setFilenameFilter( null );
                              fileDialog.setMode( FileDialog.SAVE );
                              comp.dialogState = null ;
                              fileDialog.setTitle( ReBu.grbGet( strings[29] ));
                              // Starts in the first file's folder when the path is a real one.
                              pickDir: {
                                   if ( comp.fir_pathName == null ||
                                        ( comp.fir_pathName.endsWith( strings[17] ) &&
                                          comp.fir_Reader != null )) {
                                        if ( flag == 0 )
                                             break pickDir;
                                   }
                                   String odlfolder = new File( comp.fir_pathName ).getParent( );
                                   fileDialog.setDirectory( odlfolder );
                              }

                              // Choice 0 installs no filter; any other choice is split into dotted
                              // parts for ExtMatchFilterA.
                              pickFilter: {
                                   if ( comp.filterChoice == 0 ) {
                                        if ( flag == 0 )
                                             break pickFilter;
                                   }
                                   int choice = comp.filterChoice;
                                   String exts = (String) comp.filterExtensions.elementAt( choice );
                                   String[] suffx = new String[50];
                                   int from = 0;
                                   int sign = 0;
                                   while ( from >= 0 ) {
                                        int dot = exts.indexOf( '.', from );
                                        from = exts.indexOf( '.', dot + 1 );
                                        if ( from > 0 ) {
                                             // Parts keep their leading dot here; ".txt;.log"
                                             // gives ".txt" and ".log".
                                             suffx[sign] = exts.substring( dot, from - 1 );
                                             if ( flag != 0 ) {
                                                  suffx[sign] = exts.substring( dot );
                                             }
                                        } else {
                                             suffx[sign] = exts.substring( dot );
                                        }
                                        ++ sign;
                                        if ( flag != 0 )
                                             break;
                                   }

                                   ExtMatchFilterA emf = new ExtMatchFilterA( this, sign, suffx );
                                   fileDialog.setFilenameFilter( emf );
                              }

                              // Suggests the first file's name when the path is a real one.
                              pickFile: {
                                   if ( comp.fir_pathName == null ||
                                        ( comp.fir_pathName.endsWith( strings[17] ) &&
                                          comp.fir_Reader != null )) {
                                        if ( flag == 0 )
                                             break pickFile;
                                   }
                                   String name = new File( comp.fir_pathName ).getName( );
                                   fileDialog.setFile( name );
                              }
                              // Offset 40 right and 80 down from the owner's corner.
                              if ( absloc != null ) {
                                   Point loc = new Point( );
                                   loc.setLocation( ( absloc.x + 40 ), absloc.y + 80 );
                                   fileDialog.setLocation( loc );
                              }
                              fileDialog.toFront( );
                              fileDialog.setAlwaysOnTop( true );
                              // Shown modally; the folder and name are read after it closes.
                              fileDialog.show( );
                              String srcDirPathName = fileDialog.getDirectory( );
                              String srcFileName = fileDialog.getFile( );
                              fileDialog.dispose( );
                              // A null folder or name means cancel.
                              if ( srcDirPathName == null || srcFileName == null ) {
                                   comp.statusLabel.setText( ReBu.grbGet( strings[28] ));
                                   return 1;
                              }
                              if ( srcDirPathName.length( ) == 0 ||
                                   srcFileName.length( ) == 0 ) {
                                   comp.statusLabel.setText( ReBu.grbGet( strings[32] ));
                                   return 1;
                              }
                              comp.sav_fileName = srcFileName;
                              // Joined directly, so the folder must end with a separator.
                              comp.sav_pathName = srcDirPathName + srcFileName;
                              File diski = new File( comp.sav_pathName );
                              comp.lastFirstSaveFile = diski;
                              comp.refreshFileNames( );
                         } // end win family
                         else { // java

                              // JFileChooser path, used for any other dialogType.
                              if ( chooser == null )
                                   chooser = new JFileChooser( );
                              // updateUI applies a changed locale to the chooser's labels.
                              if ( comp.guiLocale != null ) {
                                   chooser.setLocale( comp.guiLocale );
                                   chooser.updateUI( );
                              }
                              chooser.setDialogTitle( ReBu.grbGet( strings[29] ));
                              chooser.setMultiSelectionEnabled( false );
                              // The match font is put into UIManager for the chooser and replaced
                              // by the saved fonts after it closes.
                              if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                                   UIManager.put ( strings[0],  comp.dalsalioMatchfont );
                                   UIManager.put ( strings[3], comp.dalsalioMatchfont );
                                   chooser.updateUI( );
                              }
                              if ( comp.chooserSize != null )
                                   chooser.setPreferredSize( comp.chooserSize );
                              // A file's parent folder becomes the chooser's folder when the first
                              // path is a real one.
                              pickDir: {
                                   if ( comp.fir_pathName == null ||
                                        ( comp.fir_pathName.endsWith( strings[17] ) &&
                                          comp.fir_Reader != null )) {
                                        if ( flag == 0 )
                                             break pickDir;
                                   }
                                   String odlfolder = new File( comp.fir_pathName ).getParent( );
                                   File odlfi = new File( odlfolder );
                                   chooser.setCurrentDirectory( odlfi );
                              }
                              // Old filters are removed because the chooser is reused; then every
                              // filter but index 0 and the chosen one is added.
                              chooser.resetChoosableFileFilters( );
                              int size = comp.filterDescriptions.size( );
                              int firsti = 1;
                              while ( firsti < size ) {
                                   if ( firsti != comp.filterChoice || flag != 0 ) {
                                        String desc = (String) comp.filterDescriptions.elementAt( firsti );
                                        String exts = (String) comp.filterExtensions.elementAt( firsti );
                                        String[] suffx = new String[50];
                                        int from = 0;
                                        int sign = 0;
                                        while ( from >= 0 ) {
                                             int dot = exts.indexOf( '.', from );
                                             from = exts.indexOf( '.', dot + 1 );
                                             if ( from > 0 ) {
                                                  // Parts keep the dot here and lose it below when
                                                  // passed to addExtension.
                                                  suffx[sign] = exts.substring( dot, from - 1 );
                                                  if ( flag != 0 ) {
                                                       suffx[sign] = exts.substring( dot );
                                                  }
                                             } else {
                                                  suffx[sign] = exts.substring( dot );
                                             }
                                             ++ sign;
                                             if ( flag != 0 )
                                                  break;
                                        }
                                        ExtFileFilter fileFiltFrson = new ExtFileFilter( comp );
                                        int partNo = 0;
                                        while ( partNo < sign ) {
                                             // substring(1) strips the dot, as ExtFileFilter takes
                                             // bare extensions.
                                             if ( suffx[partNo].substring( 1 ) != null ) {
                                                  fileFiltFrson.addExtension( suffx[partNo].substring( 1 ));
                                             }
                                             ++ partNo;
                                             if ( flag != 0 )
                                                  break;
                                        }
                                        if ( exts != null ) {
                                             fileFiltFrson.setDescription( desc + strings[4] + exts + "" );
                                             chooser.addChoosableFileFilter( fileFiltFrson );
                                        }
                                   }
                                   ++ firsti;
                                   if ( flag != 0 )
                                        break;
                              }
                              // Choice 0 selects the accept-all filter; any other choice builds
                              // and selects that filter.
                              pickFilter: {
                                   if ( comp.filterChoice == 0 ) {
                                        chooser.setFileFilter( chooser.getAcceptAllFileFilter( ));
                                        if ( flag == 0 )
                                             break pickFilter;
                                   }
                                   int choice = comp.filterChoice;
                                   String desc = (String) comp.filterDescriptions.elementAt( choice );
                                   String exts = (String) comp.filterExtensions.elementAt( choice );
                                   String[] suffx = new String[50];
                                   int from = 0;
                                   int sign = 0;
                                   while ( from >= 0 ) {
                                        int dot = exts.indexOf( '.', from );
                                        from = exts.indexOf( '.', dot + 1 );
                                        if ( from > 0 ) {
                                             suffx[sign] = exts.substring( dot, from - 1 );
                                             if ( flag != 0 ) {
                                                  suffx[sign] = exts.substring( dot );
                                             }
                                        } else {
                                             suffx[sign] = exts.substring( dot );
                                        }
                                        ++ sign;
                                        if ( flag != 0 )
                                             break;
                                   }
                                   ExtFileFilter fileFiltFrson = new ExtFileFilter( comp );
                                   int partNo = 0;
                                   while ( partNo < sign ) {
                                        fileFiltFrson.addExtension( suffx[partNo].substring( 1 ));
                                        ++ partNo;
                                        if ( flag != 0 )
                                             break;
                                   }
                                   fileFiltFrson.setDescription( desc + strings[4] + exts + "" );
                                   chooser.setFileFilter( fileFiltFrson );
                              }
                              // A bare name keeps the chooser's folder and only fills in the name
                              // field.
                              pickFile: {
                                   if ( comp.fir_pathName == null ||
                                        ( comp.fir_pathName.endsWith( strings[17] ) &&
                                          comp.fir_Reader != null )) {
                                        if ( flag == 0 )
                                             break pickFile;
                                   }
                                   String name = new File( comp.fir_pathName ).getName( );
                                   File saveDiri = new File( name );
                                   chooser.setSelectedFile( saveDiri );
                              }
                              // Blocks until the user approves or cancels; the saved fonts go back
                              // afterwards either way.
                              int approve = chooser.showSaveDialog( frame );
                              if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                                   UIManager.put( strings[0],  comp.savedUiFont );
                                   UIManager.put( strings[3],  comp.savedUiAltFont );
                              }
                              // Anything but approval returns 1 with the cancel status.
                              if ( approve != JFileChooser.APPROVE_OPTION ) {
                                   comp.statusLabel.setText( ReBu.grbGet( strings[28] ));
                                   return 1;
                              }
                              if ( chooser.getSelectedFile( ) == null ) {
                                   comp.statusLabel.setText( ReBu.grbGet( strings[32] ));
                                   return 1;
                              }
                              comp.sav_fileName = chooser.getSelectedFile( ).getName( );
                              comp.sav_pathName = chooser.getSelectedFile( ).getPath( );
                              // On this path the size is stored every time the dialog has been
                              // shown.
                              comp.chooserSize = chooser.getSize( );
                              // Stores the folder that was shown as the last first-side target.
                              comp.lastFirstSaveFile = new File( chooser.getCurrentDirectory( ));
                              comp.refreshFileNames( );
                         } // end java block
                    }
               }
               // An existing target is confirmed only when comp.SRB_savcon is on and this object
               // has not used an AWT FileDialog.
               if ( comp.fir_Writer == null && new File( comp.sav_pathName ).exists( ) &&
                    comp.SRB_savcon && fileDialog == null ) {
                    String replaceMsg = ReBu.grbGet( strings[21] );
                    Object[] msgArgs = { comp.sav_pathName };
                    int answer = JOptionPane.showConfirmDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[29] ),
                              JOptionPane.YES_NO_OPTION,
                              JOptionPane.WARNING_MESSAGE );
                    // Any answer but Yes returns 1 with the not-replaced status.
                    if ( answer != JOptionPane.YES_OPTION ) {
                         comp.statusLabel.setText( ReBu.grbGet( strings[26] ));
                         return 1;
                    }
               }
          } // end writer null
          // A second non-interactive abort test, after the target has been chosen: secondCode -100
          // or thirdCode -1 stops before writing.
          if ( !canPrompt && ( secondCode == -100 || thirdCode == -1 )) {
               return 1;
          }

          // Global save encoding, or the first file's detected encoding in automatic mode.
          String firstEncod = comp.save_Encoding;
          if ( comp.Encoding_AutoMode ) {
               if ( comp.this1st_Encoding != null )
                    firstEncod = comp.this1st_Encoding;
          }
          if ( firstEncod != null ) {
               try {
                    // Rejects an unknown charset before the target is opened.
                    strings[31].getBytes( firstEncod );
               } catch ( UnsupportedEncodingException uee ) {
                    String replaceMsg = ReBu.grbGet( strings[23] );
                    Object[] msgArgs = { firstEncod };
                    JOptionPane.showMessageDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[18] ),
                              JOptionPane.ERROR_MESSAGE );
                    return 1;
               }
          }
          // Configured separator, or the first file's detected line end in automatic mode.
          String separator = comp.EOL_options;
          if ( comp.EOL_AutoMode ) {
               if ( comp.fir_EOL_option != null )
                    separator = comp.fir_EOL_option;
          }
          comp.save_Is_Busy = true;
          comp.mainPanel.setCursor( comp.busyCursor );
          comp.statusLabel.setText( ReBu.grbGet( strings[25] ));
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));
          // When the chosen target is the first file itself, a temp copy is taken first so
          // readFirstLine can still read the original ranges.
          backupFirstIfSame( comp.sav_pathName, comp.fir_pathName );
          // Backups are only taken for an existing file target.
          if ( comp.fir_Writer == null ) {
               File saved = new File( comp.sav_pathName );
               if ( saved.exists( )) {
                    if ( comp.SRB_savbak ) {
                         backupFile( comp.sav_pathName );
                    }
                    if ( comp.SRB_savjou ) {
                         journalFile( comp.sav_pathName );
                    }
               }
          }
          comp.progressBar.setMinimum( 0 );
          comp.progressBar.setMaximum( 1000 );
          comp.progressBar.setValue( 0 );
          comp.progressBar.setVisible( true );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          comp.statusLabel.setText( ReBu.grbGet( strings[30] ));
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));

          // Set from the first file's length when no copy above set it; 1,000,000 bytes gives 1000
          // bytes per step.
          if ( this.progressUnit == 0 ) {
               File firsti = new File( comp.fir_pathName );
               this.progressUnit = (int) ( firsti.length( ) / 1000L );
          }

          File diski = new File( comp.sav_pathName );
          BufferedWriter regout = null;
          try {
               // A supplied writer is wrapped as is; otherwise the file is opened with the chosen
               // encoding or the default.
               if ( comp.fir_Writer != null ) {
                    regout = new BufferedWriter( comp.fir_Writer );
               } else {
                    FileOutputStream fos =
                         new FileOutputStream( comp.sav_pathName );
                    if ( firstEncod == null ) {
                         regout = new BufferedWriter( new OutputStreamWriter( fos ));
                    } else {
                         regout = new BufferedWriter( new OutputStreamWriter( fos, firstEncod ));
                    }
               }
               String wrk1 = null;
               String wrk2 = null;
               // Width of the line-number column to cut off, or 0 when numbers are hidden.
               int LinClipCnt = 0;
               if ( comp.show_Lino ) {
                    LinClipCnt = comp.linoWidth;
               }
               int posn = 1;
               int lineStart = 1;
               long lastFileLength = 0L;
               while ( posn < comp.firstDoc.getLength( )) {
                    try {
                         wrk1 = comp.firstDoc.getText( posn, 1 );
                    } catch ( Exception ive ) {
                         JOptionPane.showMessageDialog(
                              frame,
                                   ive.getClass( ).getName( ) + strings[22] + ive.getMessage( ),
                                   strings[27],
                                   JOptionPane.ERROR_MESSAGE );
                         if ( flag == 0 )
                              break;
                    }
                    // At each LF the pending line is written, then the current line becomes
                    // pending unless the tag tests below drop it.
                    if ( wrk1.startsWith( "\n" )) {
                         if ( wrk2 != null ) {
                              regout.write( wrk2 + separator );
                              // Polls the output size once every 101 lines.
                              if ( ++ lineCount > 100 ) {
                                   outLength = diski.length( );
                                   lineCount = 0;
                              }
                              if ( outLength > lastFileLength ) {
                                   if ( progressUnit < 1 ) {
                                        progressUnit = 1;
                                   }
                                   int shown = (int) ( outLength / progressUnit );
                                   // progressBar displays 0 to maximum
                                   int displayi = shown;
                                   int dug = 50;
                                   if ( progressUnit > 5000 ) {
                                        dug = 10;
                                   }
                                   if ( shown > lastShown + dug ) {
                                        comp.progressBar.setMaximum( 1000 );
                                        comp.progressBar.setValue( displayi );
                                        comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                                        lastShown = shown;
                                   }
                                   lastFileLength = outLength;
                              }
                         }
                         // skip the line number column when shown
                         int lClipCnt = 0;
                         // Lines shorter than the number column are kept whole.
                         if ( posn - lineStart >= LinClipCnt ) {
                              lClipCnt = LinClipCnt;
                         }
                         try {
                              wrk2 = comp.firstDoc.getText( lineStart + lClipCnt, posn - ( lineStart + lClipCnt ));
                         } catch ( Exception ive ) {
                              JOptionPane.showMessageDialog(
                              frame,
                                   ive.getClass( ).getName( ) + strings[22] + ive.getMessage( ),
                                   strings[24],
                                   JOptionPane.ERROR_MESSAGE );
                              if ( flag == 0 )
                                   break;
                         }
                         String prevId1 = null;
                         try {
                              // First tag test, before the number column; a match drops the line.
                              prevId1 = comp.firstDoc.getText( lineStart - 1, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         if ( prevId1.startsWith( "" )) {
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue;
                         }
                         try {
                              // Second tag test, just before the text after the number column.
                              prevId1 = comp.firstDoc.getText( lineStart - 1 + lClipCnt, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         if ( prevId1.startsWith( "" )) {
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue;
                         }
                         try {
                              prevId1 = comp.firstDoc.getText( lineStart - 1 + lClipCnt, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         // Marks a range of unchanged lines; readFirstLine copies them from the
                         // first file until it returns null.
                         if ( prevId1.startsWith( "" )) {
                              // copy the unchanged range from the file
                              String bufin;
                              while (( bufin = readFirstLine( wrk2 )) != null ) {
                                   regout.write( bufin + separator );
                                   if ( ++ lineCount > 100 ) {
                                        outLength = diski.length( );
                                        lineCount = 0;
                                   }
                                   if ( outLength <= lastFileLength )
                                        continue;
                                   if ( progressUnit < 1 ) {
                                        progressUnit = 1;
                                   }
                                   int shown = (int) ( outLength / progressUnit );
                                   int displayi = shown;
                                   int dug = 50;
                                   if ( progressUnit > 5000 ) {
                                        dug = 10;
                                   }
                                   if ( shown > lastShown + dug ) {
                                        comp.progressBar.setMaximum( 1000 );
                                        comp.progressBar.setValue( displayi );
                                        comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                                        lastShown = shown;
                                   }
                                   lastFileLength = outLength;
                                   if ( flag != 0 )
                                        break;
                              }
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue ;
                         }
                         // An ordinary line stays pending until the next LF.
                         posn += 2;
                         lineStart = posn;
                         if ( flag == 0 )
                              continue;
                    }
                    ++ posn;
                    if ( flag != 0 )
                         break;
               }
          } catch ( IOException io ) {
               // Reports the error and returns 1 after the finally block closes the streams.
               JOptionPane.showMessageDialog(
                    frame,
                    io.getClass( ).getName( ) + strings[22] + io.getMessage( ),
                    strings[19],
                    JOptionPane.ERROR_MESSAGE );
               comp.save_Is_Busy = false;
               return 1;
          } finally {
               if ( regout != null ) {
                    try {
                         regout.close( );
                    } catch ( IOException eio ) {
                         JOptionPane.showMessageDialog(
                             frame,
                                  eio.getClass( ).getName( ) + strings[22] + eio.getMessage( ),
                                  strings[33],
                                  JOptionPane.ERROR_MESSAGE );
                         comp.save_Is_Busy = false;
                         return 1;
                    }
               }
               // Closes the reader opened by readFirstLine, if any.
               if ( firstReader != null ) {
                    try {
                         firstReader.close( );
                    } catch ( IOException eio ) {
                         JOptionPane.showMessageDialog(
                             frame,
                                  eio.getClass( ).getName( ) + strings[22] + eio.getMessage( ),
                                  strings[33],
                                  JOptionPane.ERROR_MESSAGE );
                    }
               }
          }
          // Normal end: the default cursor returns and the first document counts as saved.
          comp.mainPanel.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));
          comp.fir_Is_Dirty = false;
          comp.save_Is_Busy = false;
          comp.statusLabel.setText( ReBu.grbGet( strings[20] ));
          comp.progressBar.setVisible( false );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          {
               int width = comp.statusLabel.getWidth( );
               int height = comp.statusLabel.getHeight( );
               comp.statusLabel.paintImmediately( 0, 0, width, height );
          }
          return 0;
     }

     /**
      * Second-side twin of saveFirstInteractive: it chooses a target for the second document,
      * confirms overwriting, and writes comp.secondDoc with readSecondLine expanding unchanged
      * ranges. It remembers the choice in comp.lastSecondSaveFile and clears sec_Is_Dirty on
      * success. Returns 0 on success and 1 on refusal, cancel or failure.
      */
     int saveSecondInteractive( boolean canPrompt, int firstCode, int secondCode, int thirdCode, int fourthCode ) {
          int flag;
          flag = ReBu.flowFlag;

          int lastShown = 0;
          this.progressUnit = 0;
          int lineCount = 0;
          long outLength = 0L;
          // Drops any earlier reader so readSecondLine starts afresh.
          secondReader =  null;
          secondLineNo = 0L;

          comp.RePaint_Immed( );
          // Non-interactive callers with either abort code get 1 before any dialog.
          if ( !canPrompt && ( firstCode == -10 || fourthCode == -2 )) {
               return 1;
          }

          // A supplied writer needs no file name, so the dialogs and overwrite question are
          // skipped.
          if ( comp.sec_Writer == null ) {
               if ( 0 != 1 ) {
                    if ( comp.dialogType.startsWith( strings[2] )) {
                         XFileDialog.setTraceLevel( 0 );
                         this.xFileDialog = new XFileDialog( frame );
                         comp.dialogState = null ;
                         // Title shared with the overwrite question below.
                         this.xFileDialog.setTitle( ReBu.grbGet( strings[64] ));
                         // Starts in the second file's folder when its path is a real one.
                         pickDir: {
                              if ( comp.sec_pathName == null ||
                                   ( comp.sec_pathName.endsWith( strings[17] ) &&
                                     comp.sec_Reader != null )) {
                                   if ( flag == 0 )
                                        break pickDir;
                              }
                              String odlfolder = new File( comp.sec_pathName ).getParent( );
                              this.xFileDialog.setDirectory( odlfolder );
                         }
                         // A specific filter is added first as bare extensions.
                         if ( comp.filterChoice != 0 ) {
                              int choice = comp.filterChoice;
                              String desc = (String) comp.filterDescriptions.elementAt( choice );
                              String exts = (String) comp.filterExtensions.elementAt( choice );
                              String[] suffx = new String[50];
                              int from = 0;
                              ArrayList list = new ArrayList<>( );
                              int sign = 0;
                              while ( from >= 0 ) {
                                   int dot = exts.indexOf( '.', from );
                                   from = exts.indexOf( '.', dot + 1 );
                                   if ( from > 0 ) {
                                        suffx[sign] = exts.substring( dot + 1, from - 1 );
                                        if ( flag != 0 ) {
                                             suffx[sign] = exts.substring( dot + 1 );
                                        }
                                   } else {
                                        suffx[sign] = exts.substring( dot + 1 );
                                   }
                                   list.add( suffx[sign] );
                                   ++ sign;
                                   if ( flag != 0 )
                                        break;
                              }

                              ExtensionsFilter extfilt = new ExtensionsFilter( desc, list );
                              this.xFileDialog.addFilters( new ExtensionsFilter[] { extfilt } );
                         } // end if not All filter
                         // Then every other filter, with index 0 swapped for the all-files pattern
                         // and description.
                         int size = comp.filterDescriptions.size( );
                         int firsti = 0;
                         while ( firsti < size ) {
                              if ( comp.filterChoice == 0 || comp.filterChoice != firsti ) {
                                   String desc = (String) comp.filterDescriptions.elementAt( firsti );
                                   String exts = (String) comp.filterExtensions.elementAt( firsti );
                                   if ( firsti == 0 ) {
                                        exts = strings[9];
                                   }
                                   if ( firsti == 0 ) {
                                        desc = strings[10];
                                   }
                                   String[] suffx = new String[50];
                                   int from = 0;
                                   ArrayList list = new ArrayList<>( );
                                   int sign = 0;
                                   while ( from >= 0 ) {
                                        int dot = exts.indexOf( '.', from );
                                        from = exts.indexOf( '.', dot + 1 );
                                        if ( from > 0 ) {
                                             suffx[sign] = exts.substring( dot + 1, from - 1 );
                                             if ( flag != 0 ) {
                                                  suffx[sign] = exts.substring( dot + 1 );
                                             }
                                        } else {
                                             suffx[sign] = exts.substring( dot + 1 );
                                        }
                                        list.add( suffx[sign] );
                                        ++ sign;
                                        if ( flag != 0 )
                                             break;
                                   }

                                   ExtensionsFilter extfilt = new ExtensionsFilter( desc, list );
                                   this.xFileDialog.addFilters( new ExtensionsFilter[] { extfilt } );
                              }
                              ++ firsti;
                              if ( flag != 0 )
                                   break;
                         }
                         // Suggests the second file's name when its path is a real one.
                         pickFile: {
                              if ( comp.sec_pathName == null ||
                                   ( comp.sec_pathName.endsWith( strings[17] ) &&
                                     comp.sec_Reader != null )) {
                                   if ( flag == 0 )
                                        break pickFile;
                              }
                              String name = new File( comp.sec_pathName ).getName( );
                              this.xFileDialog.setFile( name );
                         }
                         // A null from either call means cancel.
                         String srcFileName = this.xFileDialog.getSaveFile( );
                         String srcDirPathName = this.xFileDialog.getDirectory( );
                         if ( srcDirPathName == null || srcFileName == null ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[65] ));
                              return 1;
                         }
                         if ( srcDirPathName.length( ) == 0 || srcFileName.length( ) == 0 ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[62] ));
                              return 1;
                         }
                         comp.sav_fileName = srcFileName;
                         // Joined directly, so the folder must end with a separator.
                         comp.sav_pathName = srcDirPathName + srcFileName;
                         File diski = new File( comp.sav_pathName );
                         comp.lastSecondSaveFile = diski;
                         comp.refreshFileNames( );
                    }
                    else {
                         // AWT FileDialog path for the two remaining dialogType prefixes.
                         if ( comp.dialogType.startsWith( strings[6] ) ||
                              comp.dialogType.startsWith( strings[5] ) ) {

                              // win family FileDialog
                              Rectangle absloc = null;
                              if ( comp.mainFrame != null )
                                   absloc = comp.mainFrame.getBounds( );
                              else
                                   if ( comp.mainDialog != null )
                                        absloc = comp.mainDialog.getBounds( );
                              // Parent preference: mainFrame, then mainDialog, then the
                              // constructor's frame.
                              makeDialog: {
                                   if ( comp.mainFrame != null ) {
                                        fileDialog = new FileDialog( comp.mainFrame );
                                        if ( flag == 0 )
                                             break makeDialog;
                                   }
                                   if ( comp.mainDialog != null ) {
                                        fileDialog = new FileDialog( comp.mainDialog );
                                        if ( flag == 0 )
                                             break makeDialog;
                                   }
                                   fileDialog = new FileDialog( frame );
                              }
                              fileDialog.setFilenameFilter( null );
                              fileDialog.setMode( FileDialog.SAVE );
                              comp.dialogState = null ;
                              fileDialog.setTitle( ReBu.grbGet( strings[64] ));
                              pickDir: {
                                   if ( comp.sec_pathName == null ||
                                        ( comp.sec_pathName.endsWith( strings[17] ) &&
                                          comp.sec_Reader != null )) {
                                        if ( flag == 0 )
                                             break pickDir;
                                   }
                                   String odlfolder = new File( comp.sec_pathName ).getParent( );
                                   fileDialog.setDirectory( odlfolder );
                              }

                              // Choice 0 installs no filter; otherwise the chosen filter's dotted
                              // parts go to ExtMatchFilterA.
                              pickFilter: {
                                   if ( comp.filterChoice == 0 ) {
                                        if ( flag == 0 )
                                             break pickFilter;
                                   }
                                   int choice = comp.filterChoice;
                                   String exts = (String) comp.filterExtensions.elementAt( choice );
                                   String[] suffx = new String[50];
                                   int from = 0;
                                   int sign = 0;
                                   while ( from >= 0 ) {
                                        int dot = exts.indexOf( '.', from );
                                        from = exts.indexOf( '.', dot + 1 );
                                        if ( from > 0 ) {
                                             suffx[sign] = exts.substring( dot, from - 1 );
                                             if ( flag != 0 ) {
                                                  suffx[sign] = exts.substring( dot );
                                             }
                                        } else {
                                             suffx[sign] = exts.substring( dot );
                                        }
                                        ++ sign;
                                        if ( flag != 0 )
                                             break;
                                   }

                                   ExtMatchFilterA emf = new ExtMatchFilterA( this, sign, suffx );
                                   fileDialog.setFilenameFilter( emf );
                              }

                              pickFile: {
                                   if ( comp.sec_pathName == null ||
                                        ( comp.sec_pathName.endsWith( strings[17] ) &&
                                          comp.sec_Reader != null )) {
                                        if ( flag == 0 )
                                             break pickFile;
                                   }
                                   String name = new File( comp.sec_pathName ).getName( );
                                   fileDialog.setFile( name );
                              }
                              // Offset 40 right and 80 down from the owner's corner.
                              if ( absloc != null ) {
                                   Point loc = new Point( );
                                   loc.setLocation( ( absloc.x + 40 ), absloc.y + 80 );
                                   fileDialog.setLocation( loc );
                              }
                              fileDialog.toFront( );
                              fileDialog.setAlwaysOnTop( true );
                              // Shown modally; folder and name are read after it closes.
                              fileDialog.show( );
                              String srcDirPathName = fileDialog.getDirectory( );
                              String srcFileName = fileDialog.getFile( );
                              fileDialog.dispose( );
                              if ( srcDirPathName == null || srcFileName == null ) {
                                   comp.statusLabel.setText( ReBu.grbGet( strings[65] ));
                                   return 1;
                              }
                              if ( srcDirPathName.length( ) == 0 ||
                                   srcFileName.length( ) == 0 ) {
                                   comp.statusLabel.setText( ReBu.grbGet( strings[62] ));
                                   return 1;
                              }
                              comp.sav_fileName = srcFileName;
                              // Joined directly, so the folder must end with a separator.
                              comp.sav_pathName = srcDirPathName + srcFileName;
                              File diski = new File( comp.sav_pathName );
                              comp.lastSecondSaveFile = diski;
                              comp.refreshFileNames( );
                         } // end win family
                         else { // java

                              // JFileChooser path for any other dialogType.
                              if ( chooser == null )
                                   chooser = new JFileChooser( );
                              if ( comp.guiLocale != null ) {
                                   chooser.setLocale( comp.guiLocale );
                                   chooser.updateUI( );
                              }
                              chooser.setDialogTitle( ReBu.grbGet( strings[64] ));
                              chooser.setMultiSelectionEnabled( false );
                              // The match font is put into UIManager for the chooser and replaced
                              // afterwards.
                              if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                                   UIManager.put ( strings[0],  comp.dalsalioMatchfont );
                                   UIManager.put ( strings[3], comp.dalsalioMatchfont );
                                   chooser.updateUI( );
                              }
                              if ( comp.chooserSize != null )
                                   chooser.setPreferredSize( comp.chooserSize );
                              pickDir: {
                                   if ( comp.sec_pathName == null ||
                                        ( comp.sec_pathName.endsWith( strings[17] ) &&
                                          comp.sec_Reader != null )) {
                                        if ( flag == 0 )
                                             break pickDir;
                                   }
                                   String odlfolder = new File( comp.sec_pathName ).getParent( );
                                   File odlfi = new File( odlfolder );
                                   chooser.setCurrentDirectory( odlfi );
                              }
                              // Old filters go first; then all filters except index 0 and the
                              // chosen one are added.
                              chooser.resetChoosableFileFilters( );
                              int size = comp.filterDescriptions.size( );
                              int firsti = 1;
                              while ( firsti < size ) {
                                   if ( firsti != comp.filterChoice || flag != 0 ) {
                                        String desc = (String) comp.filterDescriptions.elementAt( firsti );
                                        String exts = (String) comp.filterExtensions.elementAt( firsti );
                                        String[] suffx = new String[50];
                                        int from = 0;
                                        int sign = 0;
                                        while ( from >= 0 ) {
                                             int dot = exts.indexOf( '.', from );
                                             from = exts.indexOf( '.', dot + 1 );
                                             if ( from > 0 ) {
                                                  suffx[sign] = exts.substring( dot, from - 1 );
                                                  if ( flag != 0 ) {
                                                       suffx[sign] = exts.substring( dot );
                                                  }
                                             } else {
                                                  suffx[sign] = exts.substring( dot );
                                             }
                                             ++ sign;
                                             if ( flag != 0 )
                                                  break;
                                        }
                                        ExtFileFilter fileFiltFrson = new ExtFileFilter( comp );
                                        int partNo = 0;
                                        while ( partNo < sign ) {
                                             // The dot is stripped because ExtFileFilter takes
                                             // bare extensions.
                                             if ( suffx[partNo].substring( 1 ) != null ) {
                                                  fileFiltFrson.addExtension( suffx[partNo].substring( 1 ));
                                             }
                                             ++ partNo;
                                             if ( flag != 0 )
                                                  break;
                                        }
                                        if ( exts != null ) {
                                             fileFiltFrson.setDescription( desc + strings[4] + exts + "" );
                                             chooser.addChoosableFileFilter( fileFiltFrson );
                                        }
                                   }
                                   ++ firsti;
                                   if ( flag != 0 )
                                        break;
                              }
                              // Choice 0 selects accept-all; otherwise the chosen filter is built
                              // and selected.
                              pickFilter: {
                                   if ( comp.filterChoice == 0 ) {
                                        chooser.setFileFilter( chooser.getAcceptAllFileFilter( ));
                                        if ( flag == 0 )
                                             break pickFilter;
                                   }
                                   int choice = comp.filterChoice;
                                   String desc = (String) comp.filterDescriptions.elementAt( choice );
                                   String exts = (String) comp.filterExtensions.elementAt( choice );
                                   String[] suffx = new String[50];
                                   int from = 0;
                                   int sign = 0;
                                   while ( from >= 0 ) {
                                        int dot = exts.indexOf( '.', from );
                                        from = exts.indexOf( '.', dot + 1 );
                                        if ( from > 0 ) {
                                             suffx[sign] = exts.substring( dot, from - 1 );
                                             if ( flag != 0 ) {
                                                  suffx[sign] = exts.substring( dot );
                                             }
                                        } else {
                                             suffx[sign] = exts.substring( dot );
                                        }
                                        ++ sign;
                                        if ( flag != 0 )
                                             break;
                                   }
                                   ExtFileFilter fileFiltFrson = new ExtFileFilter( comp );
                                   int partNo = 0;
                                   while ( partNo < sign ) {
                                        fileFiltFrson.addExtension( suffx[partNo].substring( 1 ));
                                        ++ partNo;
                                        if ( flag != 0 )
                                             break;
                                   }
                                   fileFiltFrson.setDescription( desc + strings[4] + exts + "" );
                                   chooser.setFileFilter( fileFiltFrson );
                              }
                              pickFile: {
                                   if ( comp.sec_pathName == null ||
                                        ( comp.sec_pathName.endsWith( strings[17] ) &&
                                          comp.sec_Reader != null )) {
                                        if ( flag == 0 )
                                             break pickFile;
                                   }
                                   String name = new File( comp.sec_pathName ).getName( );
                                   File saveDiri = new File( name );
                                   chooser.setSelectedFile( saveDiri );
                              }
                              // Blocks until approval or cancel; the saved fonts are restored
                              // either way.
                              int approve = chooser.showSaveDialog( frame );
                              if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                                   UIManager.put( strings[0],  comp.savedUiFont );
                                   UIManager.put( strings[3],  comp.savedUiAltFont );
                              }
                              if ( approve != JFileChooser.APPROVE_OPTION ) {
                                   comp.statusLabel.setText( ReBu.grbGet( strings[65] ));
                                   return 1;
                              }
                              if ( chooser.getSelectedFile( ) == null ) {
                                   comp.statusLabel.setText( ReBu.grbGet( strings[62] ));
                                   return 1;
                              }
                              comp.sav_fileName = chooser.getSelectedFile( ).getName( );
                              comp.sav_pathName = chooser.getSelectedFile( ).getPath( );
                              // The size is stored every time the dialog has been shown on this
                              // path.
                              comp.chooserSize = chooser.getSize( );
                              comp.lastSecondSaveFile = new File( chooser.getCurrentDirectory( ));
                              comp.refreshFileNames( );
                         } // end java block
                    }
               }
               // Confirms an existing target when comp.SRB_savcon is on and no AWT FileDialog has
               // been used by this object.
               if ( new File( comp.sav_pathName ).exists( ) && comp.SRB_savcon && fileDialog == null ) {
                    String replaceMsg = ReBu.grbGet( strings[21] );
                    Object[] msgArgs = { comp.sav_pathName };
                    int answer = JOptionPane.showConfirmDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[64] ),
                              JOptionPane.YES_NO_OPTION,
                              JOptionPane.WARNING_MESSAGE );
                    if ( answer != JOptionPane.YES_OPTION ) {
                         comp.statusLabel.setText( ReBu.grbGet( strings[63] ));
                         return 1;
                    }
               }
          } // end writer null
          // The second abort test, after the target is known: secondCode -100 or thirdCode -1
          // stops before writing.
          if ( !canPrompt && ( secondCode == -100 || thirdCode == -1 )) {
               return 1;
          }

          // Global save encoding, or the second file's detected encoding in automatic mode.
          String firstEncod = comp.save_Encoding;
          if ( comp.Encoding_AutoMode ) {
               if ( comp.this2nd_Encoding != null )
                    firstEncod = comp.this2nd_Encoding;
          }
          if ( firstEncod != null ) {
               try {
                    strings[31].getBytes( firstEncod );
               } catch ( UnsupportedEncodingException uee ) {
                    String replaceMsg = ReBu.grbGet( strings[23] );
                    Object[] msgArgs = { firstEncod };
                    JOptionPane.showMessageDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[18] ),
                              JOptionPane.ERROR_MESSAGE );
                    return 1;
               }
          }
          // In automatic mode the second file's detected line end replaces the configured one.
          String separator = comp.EOL_options;
          if ( comp.EOL_AutoMode ) {
               if ( comp.sec_EOL_option != null )
                    separator = comp.sec_EOL_option;
          }
          comp.save_Is_Busy = true;
          comp.mainPanel.setCursor( comp.busyCursor );
          comp.statusLabel.setText( ReBu.grbGet( strings[67] ));
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));
          // If the target is the second file itself, a temp copy is taken so readSecondLine can
          // still read the original.
          backupSecondIfSame( comp.sav_pathName, comp.sec_pathName );
          // Backups only for an existing file target.
          if ( comp.sec_Writer == null ) {
               File saved = new File( comp.sav_pathName );
               if ( saved.exists( )) {
                    if ( comp.SRB_savbak ) {
                         backupFile( comp.sav_pathName );
                    }
                    if ( comp.SRB_savjou ) {
                         journalFile( comp.sav_pathName );
                    }
               }
          }
          comp.progressBar.setMinimum( 0 );
          comp.progressBar.setMaximum( 1000 );
          comp.progressBar.setValue( 0 );
          comp.progressBar.setVisible( true );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          comp.statusLabel.setText( ReBu.grbGet( strings[66] ));
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));

          // From the second file's length when no copy above set it.
          if ( this.progressUnit == 0 ) {
               File secondi = new File( comp.sec_pathName );
               this.progressUnit = (int) ( secondi.length( ) / 1000L );
          }

          File diski = new File( comp.sav_pathName );
          BufferedWriter regout = null;
          try {
               // A supplied writer is wrapped as is; otherwise the file is opened with the chosen
               // encoding.
               if ( comp.sec_Writer != null ) {
                    regout = new BufferedWriter( comp.sec_Writer );
               } else {
                    FileOutputStream fos =
                         new FileOutputStream( comp.sav_pathName );
                    if ( firstEncod == null ) {
                         regout = new BufferedWriter( new OutputStreamWriter( fos ));
                    } else {
                         regout = new BufferedWriter( new OutputStreamWriter( fos, firstEncod ));
                    }
               }
               String wrk1 = null;
               String wrk2 = null;
               int LinClipCnt = 0;
               if ( comp.show_Lino ) {
                    LinClipCnt = comp.linoWidth;
               }
               int posn = 1;
               int lineStart = 1;
               long lastFileLength = 0L;
               // Same scan as saveFirstInteractive over comp.secondDoc: one line pending, written
               // at the next LF.
               while ( posn < comp.secondDoc.getLength( )) {
                    try {
                         wrk1 = comp.secondDoc.getText( posn, 1 );
                    } catch ( Exception ive ) {
                         JOptionPane.showMessageDialog(
                              frame,
                                   ive.getClass( ).getName( ) + strings[22] + ive.getMessage( ),
                                   strings[27],
                                   JOptionPane.ERROR_MESSAGE );
                         if ( flag == 0 )
                              break;
                    }
                    if ( wrk1.startsWith( "\n" )) {
                         if ( wrk2 != null ) {
                              regout.write( wrk2 + separator );
                              if ( ++ lineCount > 100 ) {
                                   outLength = diski.length( );
                                   lineCount = 0;
                              }
                              if ( outLength > lastFileLength ) {
                                   if ( progressUnit < 1 ) {
                                        progressUnit = 1;
                                   }
                                   int shown = (int) ( outLength / progressUnit );
                                   // progressBar displays 0 to maximum
                                   int displayi = shown;
                                   int dug = 50;
                                   if ( progressUnit > 5000 ) {
                                        dug = 10;
                                   }
                                   if ( shown > lastShown + dug ) {
                                        comp.progressBar.setMaximum( 1000 );
                                        comp.progressBar.setValue( displayi );
                                        comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                                        lastShown = shown;
                                   }
                                   lastFileLength = outLength;
                              }
                         }
                         // skip the line number column when shown
                         int lClipCnt = 0;
                         // Lines shorter than the number column keep their text whole.
                         if ( posn - lineStart >= LinClipCnt ) {
                              lClipCnt = LinClipCnt;
                         }
                         try {
                              wrk2 = comp.secondDoc.getText( lineStart + lClipCnt, posn - ( lineStart + lClipCnt ));
                         } catch ( Exception ive ) {
                              JOptionPane.showMessageDialog(
                              frame,
                                   ive.getClass( ).getName( ) + strings[22] + ive.getMessage( ),
                                   strings[24],
                                   JOptionPane.ERROR_MESSAGE );
                              if ( flag == 0 )
                                   break;
                         }
                         String prevId1 = null;
                         try {
                              // First tag test; a match drops the line.
                              prevId1 = comp.secondDoc.getText( lineStart - 1, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         if ( prevId1.startsWith( "" )) {
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue;
                         }
                         try {
                              // Second tag test after the number column.
                              prevId1 = comp.secondDoc.getText( lineStart - 1 + lClipCnt, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         if ( prevId1.startsWith( "" )) {
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue;
                         }
                         try {
                              prevId1 = comp.secondDoc.getText( lineStart - 1 + lClipCnt, 1 );
                         } catch ( Exception lgfe1 ) {
                         }
                         // Range marker; readSecondLine copies the unchanged lines until it
                         // returns null.
                         if ( prevId1.startsWith( "" )) {
                              // copy the unchanged range from the file
                              String bufin;
                              while (( bufin = readSecondLine( wrk2 )) != null ) {
                                   regout.write( bufin + separator );
                                   if ( ++ lineCount > 100 ) {
                                        outLength = diski.length( );
                                        lineCount = 0;
                                   }
                                   if ( outLength <= lastFileLength )
                                        continue;
                                   if ( progressUnit < 1 ) {
                                        progressUnit = 1;
                                   }
                                   int shown = (int) ( outLength / progressUnit );
                                   int displayi = shown;
                                   int dug = 50;
                                   if ( progressUnit > 5000 ) {
                                        dug = 10;
                                   }
                                   if ( shown > lastShown + dug ) {
                                        comp.progressBar.setMaximum( 1000 );
                                        comp.progressBar.setValue( displayi );
                                        comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                                        lastShown = shown;
                                   }
                                   lastFileLength = outLength;
                                   if ( flag != 0 )
                                        break;
                              }
                              posn += 2;
                              lineStart = posn;
                              wrk2 = null;
                              continue ;
                         }
                         // An ordinary line stays pending until the next LF.
                         posn += 2;
                         lineStart = posn;
                         if ( flag == 0 )
                              continue;
                    }
                    ++ posn;
                    if ( flag != 0 )
                         break;
               }
          } catch ( IOException io ) {
               // Reports the error and returns 1 after the streams are closed.
               JOptionPane.showMessageDialog(
                    frame,
                    io.getClass( ).getName( ) + strings[22] + io.getMessage( ),
                    strings[19],
                    JOptionPane.ERROR_MESSAGE );
               comp.save_Is_Busy = false;
               return 1;
          } finally {
               if ( regout != null ) {
                    try {
                         regout.close( );
                    } catch ( IOException eio ) {
                         JOptionPane.showMessageDialog(
                             frame,
                                  eio.getClass( ).getName( ) + strings[22] + eio.getMessage( ),
                                  strings[33],
                                  JOptionPane.ERROR_MESSAGE );
                         comp.save_Is_Busy = false;
                         return 1;
                    }
               }
               // Closes the reader opened by readSecondLine, if any.
               if ( secondReader != null ) {
                    try {
                         secondReader.close( );
                    } catch ( IOException eio ) {
                         JOptionPane.showMessageDialog(
                             frame,
                                  eio.getClass( ).getName( ) + strings[22] + eio.getMessage( ),
                                  strings[33],
                                  JOptionPane.ERROR_MESSAGE );
                    }
               }
          }
          // Normal end: default cursor, second document counts as saved, bar hidden.
          comp.mainPanel.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));
          comp.sec_Is_Dirty = false;
          comp.save_Is_Busy = false;
          comp.statusLabel.setText( ReBu.grbGet( strings[68] ));
          comp.progressBar.setVisible( false );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          {
               int width = comp.statusLabel.getWidth( );
               int height = comp.statusLabel.getHeight( );
               comp.statusLabel.paintImmediately( 0, 0, width, height );
          }
          return 0;
     }

     /**
      * Chooses the target for a unified diff of the first and second files and then produces it
      * through runDiffToSave. The dialog choice follows comp.dialogType as in saveAs: one prefix
      * hands the job to a DalsalioSaveActsSecondThread, two use an AWT FileDialog, the rest the
      * JFileChooser. In automatic mode, comp.auto_RCS_fileName is used without a dialog, and the
      * chosen folder is also stored in comp.rcsSaveDir.
      */
     void saveAsRcs( boolean useKeyRnot ) {

          int flag;
          flag = ReBu.flowFlag;

          // Stored before any hand-off so runDiffToSave sees it whichever way it is reached.
          keyRnot = useKeyRnot;

          comp.RePaint_Immed( );
          if ( 0 != 1 ) {
               // The thread receives this instance and the method returns at once.
               if ( comp.dialogType.startsWith( strings[2] )) {
                    DalsalioSaveActsSecondThread chav = new DalsalioSaveActsSecondThread( this );
                    chav.start( );
                    return;
               }
               if ( comp.dialogType.startsWith( strings[6] ) || comp.dialogType.startsWith( strings[5] ) ) {
                    // Bounds of the owner window, used only to offset the dialog.
                    Rectangle absloc = null;
                    if ( comp.mainFrame != null )
                         absloc = comp.mainFrame.getBounds( );
                    else
                         if ( comp.mainDialog != null )
                              absloc = comp.mainDialog.getBounds( );
                    // Parent preference: mainFrame, then mainDialog, then the constructor's frame.
                    makeDialog: {
                         if ( comp.mainFrame != null ) {
                              fileDialog = new FileDialog( comp.mainFrame );
                              if ( flag == 0 )
                                   break makeDialog;
                         }
                         if ( comp.mainDialog != null ) {
                              fileDialog = new FileDialog( comp.mainDialog );
                              if ( flag == 0 )
                                   break makeDialog;
                         }
                         fileDialog = new FileDialog( frame );
                    }
                    fileDialog.setFilenameFilter( null );
                    fileDialog.setMode( FileDialog.SAVE );
                    comp.dialogState = null ;
                    // Title shared with the overwrite question in runDiffToSave.
                    fileDialog.setTitle( ReBu.grbGet( strings[41] ));
                    // Starts in the folder of the previous diff-file target.
                    if ( comp.lastRcsSaveFile != null ) {
                         fileDialog.setDirectory( comp.lastRcsSaveFile.getParent( ));
                    }
                    if ( absloc != null ) {
                         Point loc = new Point( );
                         loc.setLocation( ( absloc.x + 40 ), absloc.y + 80 );
                         fileDialog.setLocation( loc );
                    }
                    pickName: {
                         // Automatic mode takes the preset name and its folder without showing the
                         // dialog.
                         if ( comp.auto_RCS && comp.auto_RCS_fileName != null ) {
                              File fil = new File( comp.auto_RCS_fileName );
                              comp.sav_fileName = fil.getName( );
                              comp.sav_pathName = fil.getPath( );
                              comp.rcsSaveDir = fil.getParent( );
                              if ( flag == 0 )
                                   break pickName;
                         }
                         fileDialog.toFront( );
                         fileDialog.setAlwaysOnTop( true );
                         // Shown modally; folder and name are read after it closes.
                         fileDialog.show( );
                         String srcDirPathName = fileDialog.getDirectory( );
                         String srcFileName = fileDialog.getFile( );
                         fileDialog.dispose( );
                         // A null folder or name means cancel; nothing is run.
                         if ( srcDirPathName == null || srcFileName == null ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[55] ));
                              return;
                         }
                         // An empty folder or name stops with its own status.
                         if ( srcDirPathName.length( ) == 0 ||
                              srcFileName.length( ) == 0 ) {
                              comp.statusLabel.setText( ReBu.grbGet( strings[56] ));
                              return;
                         }
                         comp.sav_fileName = srcFileName;
                         // Joined directly, so the folder string must end with a separator.
                         comp.sav_pathName = srcDirPathName + srcFileName;
                         comp.rcsSaveDir = srcDirPathName;
                    }
                    // Remembered as a full path for the next diff-file save.
                    comp.lastRcsSaveFile = new File( comp.sav_pathName );
                    // With flag zero the AWT path ends by running the diff; otherwise it goes on
                    // to the chooser too.
                    if ( flag == 0 ) {
                         runDiffToSave( );
                         return;
                    }
               } // end win family
               // The chooser is shared with the other saves, so its folder carries over between
               // them.
               if ( chooser == null )
                    chooser =  new JFileChooser( );
               if ( comp.guiLocale != null ) {
                    chooser.setLocale( comp.guiLocale );
                    chooser.updateUI( );
               }
               chooser.setDialogTitle( ReBu.grbGet( strings[41] ));
               chooser.setMultiSelectionEnabled( false );
               // The match font is put into UIManager for the chooser and restored after it
               // closes.
               if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                    UIManager.put ( strings[0],  comp.dalsalioMatchfont );
                    UIManager.put ( strings[3], comp.dalsalioMatchfont );
                    chooser.updateUI( );
               }
               if ( comp.lastRcsSaveFile != null ) {
                    chooser.setCurrentDirectory( comp.lastRcsSaveFile );
               }
               // Preferred size for this dialog comes from comp.rcsChooserSize when set.
               if ( comp.rcsChooserSize != null ) {
                    chooser.setPreferredSize( comp.rcsChooserSize );
               }
               pickName: {
                    // Automatic mode takes the preset and its folder without the dialog.
                    if ( comp.auto_RCS && comp.auto_RCS_fileName != null ) {
                         File fil = new File( comp.auto_RCS_fileName );
                         comp.sav_fileName = fil.getName( );
                         comp.sav_pathName = fil.getPath( );
                         comp.rcsSaveDir = fil.getParent( );
                         if ( flag == 0 )
                              break pickName;
                    }
                    // Blocks until approval or cancel.
                    int approve = chooser.showSaveDialog( frame );
                    if ( !comp.dalsalioMatchfont.getName( ).equals( DalsalioComp.DF_match.getName( ))) {
                         UIManager.put ( strings[0],  comp.savedUiFont );
                         UIManager.put ( strings[3], comp.savedUiAltFont );
                    }
                    // Anything but approval stops with the cancel status; no diff is run.
                    if ( approve != JFileChooser.APPROVE_OPTION ) {
                         comp.statusLabel.setText( ReBu.grbGet( strings[55] ));
                         return;
                    }
                    if ( chooser.getSelectedFile( ) == null ) {
                         comp.statusLabel.setText( ReBu.grbGet( strings[56] ));
                         return;
                    }
                    comp.sav_fileName = chooser.getSelectedFile( ).getName( );
                    comp.sav_pathName = chooser.getSelectedFile( ).getPath( );
                    // The folder of the selected file is kept in comp.rcsSaveDir.
                    comp.rcsSaveDir = chooser.getSelectedFile( ).getParent( );
               }
               // Remembers the folder shown as the start point for the next diff-file save.
               comp.lastRcsSaveFile = new File( chooser.getCurrentDirectory( ));
               // The size is stored only when the user actually saw the dialog.
               if ( comp.auto_RCS && comp.auto_RCS_fileName != null ) {
                    if ( flag != 0 ) {
                         comp.chooserSize = chooser.getSize( );
                    }
               } else {
                    comp.chooserSize = chooser.getSize( );
               }
          }
          // Runs the diff and writes the result to comp.sav_pathName.
          runDiffToSave( );
     }

     /**
      * XFileDialog form of the naming part of saveAsRcs: 0 when comp.sav_pathName, comp.rcsSaveDir
      * and comp.lastRcsSaveFile are set, -1 on cancel or empty input. Automatic mode with a preset
      * name returns 0 without a dialog.
      */
     private int promptRcsSave( ) {

          if ( comp.auto_RCS && comp.auto_RCS_fileName != null ) {
               File fil = new File( comp.auto_RCS_fileName );
               comp.sav_fileName = fil.getName( );
               comp.sav_pathName = fil.getPath( );
               comp.rcsSaveDir = fil.getParent( );
               comp.lastRcsSaveFile = new File( comp.sav_pathName );
               return 0;
          }
          // Trace level 0 silences the dialog's own diagnostics.
          XFileDialog.setTraceLevel( 0 );
          xFileDialog = new XFileDialog( frame );
          comp.dialogState = null ;
          xFileDialog.setTitle( ReBu.grbGet( strings[41] ));
          if ( comp.lastRcsSaveFile != null ) {
               xFileDialog.setDirectory( comp.lastRcsSaveFile.getParent( ));
          }
          String srcFileName = xFileDialog.getSaveFile( );
          String srcDirPathName = xFileDialog.getDirectory( );
          // A null from either call means cancel.
          if ( srcDirPathName == null || srcFileName == null ) {
               comp.statusLabel.setText( ReBu.grbGet( strings[55] ));
               return -1;
          }
          if ( srcDirPathName.length( ) == 0 ||
               srcFileName.length( ) == 0 ) {
               comp.statusLabel.setText( ReBu.grbGet( strings[56] ));
               return -1;
          }
          comp.sav_fileName = srcFileName;
          // Joined directly, so the folder string must end with a separator.
          comp.sav_pathName = srcDirPathName + srcFileName;
          comp.rcsSaveDir = srcDirPathName;
          comp.lastRcsSaveFile = new File( comp.sav_pathName );
          return 0;
     }

     /**
      * Runs a diff engine on comp.fir_pathName and comp.sec_pathName in unified format and writes
      * the result to comp.sav_pathName. After the overwrite question and backups, the engine
      * writes into a pipe whose other end is copied into a temp file. readDiffStats then counts
      * each hunk, and writeAnnotated writes the final file with recomputed hunk headers, dropping
      * hunks without changes. Errors in the pipe and file steps go to standard error rather than a
      * message box.
      */
     private void runDiffToSave( ) {
          int flag;
          int answer;
          File diski;
          flag = ReBu.flowFlag;

          comp.refreshFileNames( );
          diski = new File( comp.sav_pathName );
          // Automatic mode overwrites without asking; otherwise the question needs comp.SRB_savcon
          // and no earlier AWT FileDialog use.
          if ( diski.exists( ) && !comp.auto_RCS ) {
               if ( comp.SRB_savcon && fileDialog == null ) {
                    String replaceMsg = ReBu.grbGet( strings[21] );
                    Object[] msgArgs = { comp.sav_pathName };
                    answer = JOptionPane.showConfirmDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[41] ),
                              JOptionPane.YES_NO_OPTION,
                              JOptionPane.WARNING_MESSAGE );
                    // Any answer but Yes stops with the not-replaced status.
                    if ( answer != JOptionPane.YES_OPTION ) {
                         comp.statusLabel.setText( ReBu.grbGet( strings[40] ));
                         return;
                    }
               }
          }
          comp.statusLabel.setText( ReBu.grbGet( strings[39] ));
          // Painted now so the running message is visible while this thread is busy.
          comp.statusLabel.paintImmediately( 0, 0, comp.statusLabel.getWidth( ), comp.statusLabel.getHeight( ));
          // An unset per-save encoding inherits the global one; writeAnnotated uses it for the
          // final file.
          if ( comp.thissav_Encoding == null )
               comp.thissav_Encoding = comp.save_Encoding;
          if ( comp.thissav_Encoding != null ) {
               try {
                    // getBytes throws for an unknown charset, so the run stops before anything is
                    // written.
                    strings[31].getBytes( comp.thissav_Encoding );
               } catch ( UnsupportedEncodingException uee ) {
                    String replaceMsg = ReBu.grbGet( strings[23] );
                    Object[] msgArgs = { comp.thissav_Encoding };
                    JOptionPane.showMessageDialog(
                         frame,
                              MessageFormat.format( replaceMsg, msgArgs ),
                              ReBu.grbGet( strings[18] ),
                              JOptionPane.ERROR_MESSAGE );
                    return;
               }
          }
          String separator = comp.EOL_options;
          if ( comp.EOL_AutoMode ) {
               if ( comp.fir_EOL_option != null )
                    separator = comp.fir_EOL_option;
          }
          // Busy from here until the end; the early return after a failed close clears it as well.
          comp.save_Is_Busy = true;
          // Backup and journal copies of the old target are taken before writeAnnotated truncates
          // it.
          if ( diski.exists( )) {
               if ( comp.SRB_savbak ) {
                    backupFile( comp.sav_pathName );
               }
               if ( comp.SRB_savjou ) {
                    journalFile( comp.sav_pathName );
               }
          }
          // The engines take a match-case setting, so ignoring case is passed as false; with a
          // non-zero flag it stays true.
          boolean a_Case;
          if ( comp.ignore_Case ) {
               a_Case = false;
               if ( flag != 0 )
                    a_Case = true;
          } else {
               a_Case = true;
          }
          // Column bounds of the compared field, passed on only when field-ignoring is on;
          // otherwise both stay 0.
          int loff = 0, roff = 0;

          if ( comp.ignore_Field ) {
               loff = comp.ifld_Begi;
               roff = comp.ifld_Endi;
          }
          // The engine writes into go_pipe and this method reads dock_pipe, so the two ends are
          // connected before the engine starts.
          PipedWriter go_pipe = null;
          PipedReader dock_pipe = null;
          try {
               go_pipe = new PipedWriter( );
               dock_pipe = new PipedReader( go_pipe );
          }
          catch ( Exception ie ) {
               System.err.println( strings[37] + ie.toString( ));
          }
          // Engine references in comp are cleared so only the one started below is set during the
          // run.
          comp.jiffy = null;
          comp.diffy = null;
          // Opens the temp file before the engine starts so its output has somewhere to go.
          openTempOutput( );
          runDiff: {
               // comp.jiff_Onsw picks the Jiffy engine; otherwise, or when flag is non-zero, Diffy
               // runs.
               if ( comp.jiff_Onsw ) {
                    comp.jiffy = new Jiffy(
                         comp.fir_pathName,
                         comp.sec_pathName,
                         go_pipe,
                         false,
                         false,
                         false,
                         false,
                         comp.ignore_Whitespace,
                         a_Case,
                         false,
                         true,
                         comp.context,
                         false,
                         false,
                         false,
                         false,
                         false,
                         "",
                         "",
                         loff,
                         roff,
                         comp.tabsat,
                         comp.smat_Exts );
                    // Applies keyRnot and both detected file encodings so the engine reads the
                    // files as the views did.
                    comp.jiffy.setkeyRnot( keyRnot );
                    comp.jiffy.set1stFileEncoding( comp.this1st_Encoding );
                    comp.jiffy.set2ndFileEncoding( comp.this2nd_Encoding );
                    // Regular-expression ignore rules are passed only when that option is on.
                    if ( comp.ignore_Rexps ) {
                         comp.jiffy.setRegExs( comp.qtreis, comp.qtretp, comp.qtrei );
                    }
                    comp.jiffy.setBlanks( comp.ignore_Blanklines );
                    // Unified format with relative paths in the file header lines, which
                    // readDiffStats and writeAnnotated expect.
                    comp.jiffy.setUnified( true );
                    comp.jiffy.setUnifiedRelativePath( true );
                    comp.jiffy.start( );
                    if ( flag == 0 )
                         break runDiff;
               }
               comp.diffy = new Diffy( comp.fir_pathName, comp.sec_pathName, go_pipe,
                    false,
                    false,
                    false,
                    false,
                    comp.ignore_Whitespace,
                    a_Case,
                    false,
                    true,
                    comp.context,
                    false,
                    false,
                    false,
                    false,
                    "",
                    "",
                    loff,
                    roff,
                    comp.tabsat );
               // The same settings as for Jiffy, applied to Diffy.
               comp.diffy.setkeyRnot( keyRnot );
               comp.diffy.set1stFileEncoding( comp.this1st_Encoding );
               comp.diffy.set2ndFileEncoding( comp.this2nd_Encoding );
               if ( comp.ignore_Rexps ) {
                    comp.diffy.setRegExs( comp.qtreis, comp.qtretp, comp.qtrei );
               }
               comp.diffy.setBlanks( comp.ignore_Blanklines );
               comp.diffy.setUnified( true );
               comp.diffy.setUnifiedRelativePath( true );
               comp.diffy.start( );
          }
          // copy the diff output from the pipe into the temp file
          try {
               // Copies the pipe in 8192-character chunks until read returns -1 at end of stream,
               // when the writing end is closed.
               int readOffset;
               char byteArray[];
               byteArray = new char[8192];
               do {
                    readOffset = dock_pipe.read( byteArray );
                    if ( readOffset == -1 ) {
                         break;
                    }
                    outWriter.write( byteArray, 0, readOffset );
               } while ( flag == 0 );
          }
          catch ( Exception ie ) {
               System.err.println( strings[37] + ie.toString( ));
          } finally {
               // Both pipe ends are closed after the copy, even when it failed.
               try {
                    dock_pipe.close( );
                    go_pipe.close( );
               }
               catch ( Exception ie ) {
                    System.err.println( strings[37] + ie.toString( ));
               }
          }

          // Flushing and closing the temp writer make the whole diff readable before the two
          // passes below; on failure the passes are skipped.
          try {
               outWriter.flush( );
               outWriter.close( );
          } catch ( Exception ffe ) {
               System.err.println( strings[42] + ffe.toString( ));
               comp.save_Is_Busy = false;
               return;
          }
          // readDiffStats must run first because writeAnnotated takes its hunk counts and start
          // numbers from lineStats.
          readDiffStats( );
          writeAnnotated( );

          // Engine references are released once the output is written.
          comp.jiffy = null;
          comp.diffy = null;

          comp.statusLabel.setText( ReBu.grbGet( strings[38] ));
          comp.save_Is_Busy = false;
     }

     /**
      * Opens outWriter on a temp file for the diff output and stores its path in tempPath. The
      * folder is comp.customWorkDir when set, else comp.workDir, followed by comp.dirSeparator;
      * the name is comp.tempNameStem, or a fixed stem when that is null, plus a fixed suffix. An
      * I/O failure is only printed, leaving outWriter as it was.
      */
     void openTempOutput( ) {
          int flag;
          String fileName;
          flag = ReBu.flowFlag;

          pickDir: {
               if ( comp.customWorkDir == null ) {
                    fileName = new String( comp.workDir + comp.dirSeparator );
                    if ( flag == 0 )
                         break pickDir;
               }
               fileName = new String( comp.customWorkDir + comp.dirSeparator );
          }

          String stem;
          if ( comp.tempNameStem == null ) {
               stem = new String( strings[14] );
               if ( flag != 0 )
                    stem = comp.tempNameStem;
          } else {
               stem = comp.tempNameStem;
          }
          // For example, a work folder of /tmp with separator / gives /tmp/ followed by the stem
          // and the suffix.
          tempPath = new String( fileName + stem + strings[16] );

          try {
               FileOutputStream fos =
                    new FileOutputStream( tempPath );
               // The charset named here is the one readDiffStats and writeAnnotated use to read
               // the file back, so the two must match.
               outWriter =
                    new BufferedWriter( new OutputStreamWriter( fos, strings[13] ));
          } catch ( IOException io ) {
               System.err.println( strings[15] + tempPath );
          }
     }

     /**
      * First pass over the temp diff: for each hunk header it starts a new lineStats row with
      * three zeroed counts and two numbers parsed from the header. Each following line adds to one
      * of the counts by its first character, while file header lines are ignored. An I/O error is
      * printed and leaves lineStats filled up to where reading stopped.
      */
     void readDiffStats( ) {
          int flag;
          FileInputStream fis;
          BufferedReader reger;
          String bufin;
          int linectr;
          flag = ReBu.flowFlag;

          // Starts at -1 so the first hunk header moves it to row 0.
          linectr = -1;
          try {
               fis = new FileInputStream( tempPath );
               reger = new BufferedReader(
                    new InputStreamReader( fis, strings[13] ));
               // The file is read with the same fixed charset it was written with.
               while (( bufin = reger.readLine( )) != null ) {
                    // A hunk header starts a new row; the counts restart at 0.
                    if ( bufin.startsWith( strings[61] )) {
                         linectr += 1;
                         lineStats[linectr][0] = 0;
                         lineStats[linectr][1] = 0;
                         lineStats[linectr][2] = 0;
                         // Each number is cut out between two delimiter positions found with
                         // indexOf and parsed as an int; index 3 and index 4 receive the two start
                         // line numbers.
                         int add2lno = bufin.indexOf( "", 0 );
                         lineStats[linectr][3] = Integer.parseInt(
                              bufin.substring( add2lno + 1, bufin.indexOf( "", add2lno + 1 )));
                         int add1lno = bufin.indexOf( "", 0 );
                         lineStats[linectr][4] = Integer.parseInt(
                              bufin.substring( add1lno + 1, bufin.indexOf( "", add1lno + 1 )));
                         if ( flag == 0 )
                              continue ;
                    }
                    // The two file header line kinds carry no hunk data and are passed over.
                    if ( bufin.startsWith( strings[60] )) {
                         if ( flag == 0 )
                              continue ;
                    }
                    if ( bufin.startsWith( strings[59] )) {
                         if ( flag == 0 )
                              continue ;
                    }
                    // A line starting with a space is context and counts in column 0.
                    if ( bufin.startsWith( " " )) {
                         lineStats[linectr][0] += 1;
                         if ( flag == 0 )
                              continue ;
                    }
                    // Lines of the next kind count in column 1.
                    if ( bufin.startsWith( "" )) {
                         lineStats[linectr][1] += 1;
                         if ( flag == 0 )
                              continue ;
                    }
                    // Any line not of the last kind is passed over; the rest count in column 2.
                    if ( !bufin.startsWith( "" ))
                         continue ;
                    lineStats[linectr][2] += 1;
                    if ( flag != 0 )
                         break ;
               }
               // Closing the reader also closes the file stream it wraps.
               reger.close( );
          } catch ( IOException io ) {
               System.err.println( strings[58] + tempPath );
               System.err.println( strings[35] + io );
          }
     }

     /**
      * Second pass over the temp diff, writing the final file to comp.sav_pathName: lines before
      * the first hunk are copied, and each hunk header is replaced by one built from lineStats.
      * Hunks with no changed lines are left out with their body. For the first hunk, up to three
      * leading context lines can be dropped with the start numbers moved down to match. Every line
      * is written with comp.EOL_options as the separator and comp.thissav_Encoding, or the
      * default, as the charset.
      */
     void writeAnnotated( ) {
          int flag;
          FileOutputStream fom;
          FileInputStream fis;
          BufferedWriter regout;
          BufferedReader reger;
          String bufin;
          boolean outWrite;
          String separator;
          int seplength;
          int linectr;
          String outStats;
          int outLCt;
          int outRCt;
          String tWh1;
          boolean tWh1Nuud;
          String tWh2;
          boolean tWh2Nuud;
          String tWh3;
          boolean tWh3Nuud;
          // Counts hunks in the same order readDiffStats did, so row linectr matches the header
          // just read.
          linectr = -1;
          flag = ReBu.flowFlag;

          // The configured separator is used as is; the automatic line-end choice is not applied
          // to the diff file.
          separator = comp.EOL_options;
          seplength = separator.length( );
          // true while lines are being copied; set false for the body of a hunk without changes.
          outWrite = true;
          // Read-ahead slots for the first hunk's first three lines.
          tWh1 = " ";
          tWh2 = " ";
          tWh3 = " ";
          try {
               fis = new FileInputStream( tempPath );
               reger = new BufferedReader(
                    new InputStreamReader( fis, strings[13] ));
               // Opening the target truncates it; the backups were taken before this call.
               fom = new FileOutputStream( comp.sav_pathName );
               if ( comp.thissav_Encoding == null )
                    regout = new BufferedWriter( new OutputStreamWriter( fom ));
               else
                    regout = new BufferedWriter(
                         new OutputStreamWriter( fom, comp.thissav_Encoding ));
               while (( bufin = reger.readLine( )) != null ) {
                    // Each header starts the next lineStats row.
                    if ( bufin.startsWith( strings[61] )) {
                         linectr += 1;
                         // hunks without changes are left out
                         if ( lineStats[linectr][1] + lineStats[linectr][2] == 0 ) {
                              // A hunk with zero changed lines on both sides is left out: its
                              // header is not written and outWrite stays false for its body.
                              outWrite = false;
                              if ( flag == 0 )
                                   continue ;
                         }
                         // true means the read-ahead line still has to be written
                         tWh1Nuud = tWh2Nuud = tWh3Nuud = false;
                         if ( linectr == 0 &&
                              lineStats[linectr][3] <= 3 &&
                              lineStats[linectr][4] <= 3 &&
                              lineStats[linectr][0] > 9 ) {
                              // A leading context line is dropped; the first line that is not
                              // context, and every read-ahead line after it, is marked to be
                              // written after the new header.
                              tWh1 = reger.readLine( );
                              if ( tWh1.startsWith( " " )) {
                                   lineStats[linectr][3] += 1;
                                   lineStats[linectr][4] += 1;
                                   lineStats[linectr][0] -= 1;
                                   if ( flag != 0 )
                                        tWh1Nuud = true;
                              } else tWh1Nuud = true;
                              // The second line is dropped only if it is context and the first was
                              // dropped too.
                              tWh2 = reger.readLine( );
                              if ( tWh2.startsWith( " " ) && !tWh1Nuud ) {
                                   lineStats[linectr][3] += 1;
                                   lineStats[linectr][4] += 1;
                                   lineStats[linectr][0] -= 1;
                                   if ( flag != 0 )
                                        tWh2Nuud = true;
                              } else tWh2Nuud = true;
                              // The third line follows the same rule, based on the second.
                              tWh3 = reger.readLine( );
                              if ( tWh3.startsWith( " " ) && !tWh2Nuud ) {
                                   lineStats[linectr][3] += 1;
                                   lineStats[linectr][4] += 1;
                                   lineStats[linectr][0] -= 1;
                                   if ( flag != 0 )
                                        tWh3Nuud = true;
                              } else tWh3Nuud = true;
                         }
                         // Old-side count is context plus column 1, new-side count context plus
                         // column 2. For example, a hunk with 10 context lines and 2 and 3 changed
                         // lines gives 12 and 13.
                         outLCt = lineStats[linectr][0] + lineStats[linectr][1];
                         outRCt = lineStats[linectr][0] + lineStats[linectr][2];
                         // The header is assembled from fixed pieces around the two start numbers
                         // and counts.
                         outStats = strings[77] + lineStats[linectr][3] +
                              "" + outLCt + strings[76] +
                              lineStats[linectr][4] + "" + outRCt + strings[75];
                         regout.write( outStats, 0, outStats.length( ));
                         regout.write( separator, 0, seplength );
                         // Lines of a kept hunk are copied again from here on.
                         outWrite = true;
                         // Read-ahead lines that were not dropped go out right after the header,
                         // in their original order.
                         if ( tWh1Nuud ) {
                              regout.write( tWh1, 0, tWh1.length( ));
                              regout.write( separator, 0, seplength );
                         }
                         if ( tWh2Nuud ) {
                              regout.write( tWh2, 0, tWh2.length( ));
                              regout.write( separator, 0, seplength );
                         }
                         if ( !tWh3Nuud )
                              continue ;
                         regout.write( tWh3, 0, tWh3.length( ));
                         regout.write( separator, 0, seplength );
                         if ( flag == 0 )
                              continue ;
                    }
                    // Lines of a dropped hunk are skipped until the next header.
                    if ( !outWrite )
                         continue ;
                    // Any other line is copied as read, with the separator in place of its line
                    // end.
                    regout.write( bufin, 0, bufin.length( ));
                    regout.write( separator, 0, seplength );
                    if ( flag != 0 )
                         break;
               }
               // The reader is closed, and the writer flushed and closed; an I/O error is printed
               // with the temp path.
               reger.close( );
               regout.flush( );
               regout.close( );
          } catch ( IOException io ) {
               System.err.println( strings[58] + tempPath );
               System.err.println( strings[35] + io );
          }
     }

     /**
      * Returns the next line of the unchanged range described by the marker line bufin, read from
      * the first file, or null when the range is done or reading fails. On the first call of a
      * save it opens firstReader, on the temp copy when the first file is the save target or a
      * copy was already made, else on comp.fir_pathName itself. Because the reader only moves
      * forward, ranges must arrive in ascending order across calls.
      */
     private String readFirstLine( String bufin ) {
          int flag;
          flag = ReBu.flowFlag;

          if ( firstReader == null ) {
               // Reading from the copy keeps the original ranges available while the same file is
               // being rewritten.
               if ( comp.fir_pathName.equals( comp.sav_pathName ) || comp.firstCopyMade ) {
                    String workDir;
                    // Work folder: comp.customWorkDir when set, else comp.workDir, plus the
                    // separator.
                    pickDir: {
                         if ( comp.customWorkDir == null ) {
                              workDir = new String( comp.workDir + comp.dirSeparator );
                              if ( flag == 0 )
                                   break pickDir;
                         }
                         workDir = new String( comp.customWorkDir + comp.dirSeparator );
                    }

                    String stem;
                    if ( comp.tempNameStem == null ) {
                         stem = new String( strings[14] );
                         if ( flag != 0 )
                              stem = comp.tempNameStem;
                    } else {
                         stem = comp.tempNameStem;
                    }

                    // Same folder, stem and suffix as in backupFirstIfSame, so this path points at
                    // the copy that method made.
                    comp.firstCopyPath = new String( workDir + stem + strings[36] );
                    comp.firstCopyMade = true;
                    if ( flag != 0 )
                         comp.firstCopyPath = comp.fir_pathName;
               } else {
                    comp.firstCopyPath = comp.fir_pathName;
               }

               // With no first-file encoding, FileReader uses the default charset; otherwise the
               // stream is decoded with comp.this1st_Encoding.
               openReader: {
                    try {
                         if ( comp.this1st_Encoding == null ) {
                              firstReader =
                                   new BufferedReader( new FileReader( comp.firstCopyPath ));
                              if ( flag == 0 )
                                   break openReader;
                         }
                         FileInputStream fis = new FileInputStream( comp.firstCopyPath );
                         firstReader =
                              new BufferedReader(
                                   new InputStreamReader( fis, comp.this1st_Encoding ));
                    } catch ( IOException io ) {
                         // An open failure is printed and null is returned, which the callers
                         // treat as an empty range.
                         System.err.println( strings[34] );
                         System.err.println( strings[35] + io );
                         return null;
                    }
               }
               // A fresh reader starts with no active range.
               rangeStart = 0;
               rangeEnd = 0;
          }

          // the range to copy is read from the marker line
          if ( rangeEnd == 0 ) {
               // The range is read after the '(' and the character after it, as two numbers: the
               // first up to a space, and the second after skipping three characters, up to the
               // next space. For "(#12 - 40 )" this gives 12 and 40.
               String firsti1 = bufin.substring( bufin.indexOf( '(' ) + 2 );
               int mix = firsti1.indexOf( ' ' );
               String firsti2 = firsti1.substring( mix + 3 );
               int mix2 = firsti2.indexOf( ' ' );
               String firsti = firsti1.substring( 0, mix );
               String lastText = firsti2.substring( 0, mix2 );
               rangeStart = Long.parseLong( firsti );
               rangeEnd = Long.parseLong( lastText );
          }
          String line;
          while ( firstLineNo < rangeStart - 1 ) {
               try {
                    line = firstReader.readLine( );
               } catch ( IOException io ) {
                    return null;
               }
               // End of file stops the skipping early.
               if ( line == null )
                    break;
               ++ firstLineNo;
               if ( flag != 0 )
                    break;
          }
          // Once line rangeEnd has been returned, firstLineNo equals rangeEnd, so null ends the
          // copy and rangeEnd = 0 makes the next call parse a new range.
          if ( firstLineNo > rangeEnd - 1 ) {
               rangeEnd = 0;
               return null;
          }

          try {
               line = firstReader.readLine( );
          } catch ( IOException io ) {
               return null;
          }
          ++ firstLineNo;
          return line;
     }

     /**
      * Second-side twin of readFirstLine: returns the next line of the range given in the second
      * bracket group of the marker line bufin, read from the second file or its temp copy through
      * secondReader. It shares rangeStart and rangeEnd with readFirstLine, so the two are not used
      * within one save.
      */
     private String readSecondLine( String bufin ) {
          int flag;
          flag = ReBu.flowFlag;

          if ( secondReader == null ) {
               // Reads from the temp copy when the second file is the save target or a copy was
               // already made.
               if ( comp.sec_pathName.equals( comp.sav_pathName ) || comp.secondCopyMade ) {
                    String workDir;
                    pickDir: {
                         if ( comp.customWorkDir == null ) {
                              workDir = new String( comp.workDir + comp.dirSeparator );
                              if ( flag == 0 )
                                   break pickDir;
                         }
                         workDir = new String( comp.customWorkDir + comp.dirSeparator );
                    }

                    String stem;
                    if ( comp.tempNameStem == null ) {
                         stem = new String( strings[14] );
                         if ( flag != 0 )
                              stem = comp.tempNameStem;
                    } else {
                         stem = comp.tempNameStem;
                    }

                    // Same name as backupSecondIfSame uses, so this reads the copy that method
                    // made.
                    comp.secondCopyPath = new String( workDir + stem + strings[46] );
                    comp.secondCopyMade = true;
                    if ( flag != 0 )
                         comp.secondCopyPath = comp.sec_pathName;
               } else {
                    comp.secondCopyPath = comp.sec_pathName;
               }

               // With no second-file encoding, FileReader uses the default charset.
               openReader: {
                    try {
                         if ( comp.this2nd_Encoding == null ) {
                              secondReader = new BufferedReader(
                                             new FileReader( comp.secondCopyPath ));
                              if ( flag == 0 )
                                   break openReader;
                         }
                         FileInputStream fis = new FileInputStream( comp.secondCopyPath );
                         secondReader =
                              new BufferedReader(
                                   new InputStreamReader( fis, comp.this2nd_Encoding ));
                    } catch ( IOException io ) {
                         // An open failure is printed and null returned, ending the copy of this
                         // range.
                         System.err.println( strings[47] );
                         System.err.println( strings[35] + io );
                         return null;
                    }
               }

               // A fresh reader starts with no active range.
               rangeStart = 0;
               rangeEnd = 0;
          }

          // the range to copy is read from the second part of the marker line
          if ( rangeEnd == 0 ) {
               // Skips past the first '(' group to the second and parses its two numbers the same
               // way; for "(#1 - 9 ) (#12 - 40 )" this gives 12 and 40.
               String firsti3 = bufin.substring( bufin.indexOf( '(' ) + 2 );
               String firsti2 = firsti3.substring( firsti3.indexOf( '(' ) + 2 );
               int mix = firsti2.indexOf( ' ' );
               String rest = firsti2.substring( mix + 3 );
               int mix2 = rest.indexOf( ' ' );
               String firsti = firsti2.substring( 0, mix );
               String firsti1 = rest.substring( 0, mix2 );
               rangeStart = Long.parseLong( firsti );
               rangeEnd = Long.parseLong( firsti1 );
          }

          String line;
          // Reads forward to the line before the range, stopping early at end of file.
          while ( secondLineNo < rangeStart - 1 ) {
               try {
                    line = secondReader.readLine( );
               } catch ( IOException io ) {
                    return null;
               }
               if ( line == null )
                    break;
               ++ secondLineNo;
               if ( flag != 0 )
                    break;
          }
          // After line rangeEnd, null ends the copy and rangeEnd = 0 lets the next call parse a
          // new range.
          if ( secondLineNo > rangeEnd - 1 ) {
               rangeEnd = 0;
               return null;
          }

          try {
               line = secondReader.readLine( );
          } catch ( IOException io ) {
               return null;
          }
          // Counts the returned line so the next call knows where it stands.
          ++ secondLineNo;
          return line;
     }

     /**
      * Makes a temp copy of the first file before a save that would overwrite it, and records it
      * in comp.firstCopyPath and comp.firstCopyMade for readFirstLine. It does nothing when either
      * path is null, or when the paths differ and no copy exists. Once comp.firstCopyMade is true,
      * the existing copy is reused and not refreshed. If the copy fails, nothing is recorded.
      */
     private void backupFirstIfSame( String savePathName, String firsPathName ) {
          int flag;

          flag = ReBu.flowFlag;
          if ( savePathName == null )
               return;
          if ( firsPathName == null )
               return;
          if ( firsPathName.equals( savePathName ) || comp.firstCopyMade ) {
               String workDir;
               // Work folder: comp.customWorkDir when set, else comp.workDir, plus the separator.
               pickDir: {
                    if ( comp.customWorkDir == null ) {
                         workDir = new String( comp.workDir + comp.dirSeparator );
                         if ( flag == 0 )
                              break pickDir;
                    }
                    workDir = new String( comp.customWorkDir + comp.dirSeparator );
               }

               // comp.tempNameStem when set, else a fixed stem.
               String stem;
               if ( comp.tempNameStem == null ) {
                    stem = new String( strings[14] );
                    if ( flag != 0 )
                         stem = comp.tempNameStem;
               } else {
                    stem = comp.tempNameStem;
               }
               // Fixed suffix for the first-file copy; readFirstLine builds the same name.
               String nameaEx = new String( workDir + stem + strings[36] );
               // Copies only when no copy exists yet; a failed copy returns before the path and
               // flag are recorded.
               if ( !comp.firstCopyMade && copyFile( comp.fir_pathName, nameaEx ) != 0 ) {
                    return ;
               }
               comp.firstCopyPath = nameaEx;
               comp.firstCopyMade = true;
          }
     }

     /**
      * Second-side twin of backupFirstIfSame: copies comp.sec_pathName to the second temp name
      * when it is also the save target, and records comp.secondCopyPath and comp.secondCopyMade
      * for readSecondLine.
      */
     private void backupSecondIfSame( String savePathName, String secoPathName ) {
          int flag;

          flag = ReBu.flowFlag;
          if ( savePathName == null )
               return;
          if ( secoPathName == null )
               return;
          if ( secoPathName.equals( savePathName ) || comp.secondCopyMade ) {
               String workDir;
               pickDir: {
                    if ( comp.customWorkDir == null ) {
                         workDir = new String( comp.workDir + comp.dirSeparator );
                         if ( flag == 0 )
                              break pickDir;
                    }
                    workDir = new String( comp.customWorkDir + comp.dirSeparator );
               }

               String stem;
               if ( comp.tempNameStem == null ) {
                    stem = new String( strings[14] );
                    if ( flag != 0 )
                         stem = comp.tempNameStem;
               } else {
                    stem = comp.tempNameStem;
               }
               // Fixed suffix for the second-file copy; readSecondLine builds the same name.
               String nameaEx = new String( workDir + stem + strings[46] );
               // An existing copy is reused; a failed copy records nothing.
               if ( !comp.secondCopyMade && copyFile( comp.sec_pathName, nameaEx ) != 0 ) {
                    return ;
               }
               comp.secondCopyPath = nameaEx;
               comp.secondCopyMade = true;
          }
     }

     /**
      * Copies the current target to the same path with a fixed suffix, replacing the previous
      * backup on each save; a copy error is only printed by copyFile.
      */
     private void backupFile( String savePathName ) {
          copyFile( savePathName, savePathName + strings[12] );
     }

     /**
      * Copies the current target to a name with the current time inserted before the backup
      * suffix, so each save keeps its own copy.
      */
     private void journalFile( String savePathName ) {
          Date now = new Date( );
          // The timestamp format comes from a fixed pattern, so the copy names follow the current
          // local time.
          SimpleDateFormat onva = new SimpleDateFormat( strings[11] );
          String nun = onva.format( now );
          nun = "" + nun;
          copyFile( savePathName, savePathName + nun + strings[12] );
     }


     /**
      * Loads the whole file at path into a new comp.jifText, decoding with a fixed charset in 8 KB
      * chunks. Whatever was read before an I/O error stays in the buffer, and the error is
      * printed.
      */
     public void reloadJif( String path ) {
         int flag;

         flag = ReBu.flowFlag;
         BufferedReader reader = null;
         // The buffer is replaced before reading, so a missing file leaves it empty, not null.
         comp.jifText = new StringBuffer( );
         char[] buffer = new char[8 * 1024];
         int bufferLen;
         try {
             FileInputStream fis = new FileInputStream( path );
             reader =
                 new BufferedReader( new InputStreamReader( fis, strings[57] ));
             // With flag zero, reading goes on until read returns -1.
             do {
                 bufferLen = reader.read( buffer );
                 if ( bufferLen == -1 ) {
                     break;
                 }
                 comp.jifText.append( buffer, 0, bufferLen );
             } while ( flag == 0 );
         } catch ( FileNotFoundException fe ) {
             // a missing file leaves the text empty
         } catch ( IOException fe ) {
                 fe.printStackTrace( );
         } finally {
             // The reader is closed even after an error; a failure while closing is ignored.
             try {
                 if ( reader != null ) {
                     reader.close( );
                 }
             } catch ( IOException e ) {
             }
         }
     }


     /**
      * Copies inPathName to outPathName byte for byte while moving comp.progressBar, and returns 0
      * on success or 1 on an I/O error. It also sets progressUnit, so a save that follows a backup
      * inherits this file's scale. The bar is hidden again on success.
      */
     private int copyFile( String inPathName, String outPathName ) {
          int flag;
          int outwrite = 0;
          int buffLen;

          int prosprom = 0;
          long inputintLen = 0;
          byte buffer[] = null;
          InputStream input = null;
          FileOutputStream outJstream = null;
          File inputi = new File( inPathName );
          File prompt = new File( outPathName );

          flag = ReBu.flowFlag;

          // Thousandths of the input length, at least 1: 250,000 bytes gives 250 bytes per step,
          // and files under 1000 bytes give 1.
          prosprom = (int) ( inputi.length( ) / 1000L );
          if ( prosprom < 1 ) {
               prosprom = 1;
          }
          this.progressUnit = prosprom;

          // The bar is reset to 0 of 1000 and shown for the copy.
          comp.progressBar.setMinimum( 0 );
          comp.progressBar.setMaximum( 1000 );
          comp.progressBar.setValue( 0 );
          comp.progressBar.setVisible( true );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));

          {
               try {
                    input =
                         new FileInputStream( inputi );
                    outJstream =
                         new FileOutputStream( prompt );
                    // 128 KB per read keeps the number of reads and progress checks low for large
                    // files.
                    buffer = new byte[128 * 1024]; // 128k
                    do {
                         buffLen = input.read( buffer );
                         if ( buffLen == -1 ) {
                              break;
                         }
                         outJstream.write( buffer, 0, buffLen );
                         inputintLen = inputintLen + buffLen;
                         // For example, with 250 bytes per step and 131,072 bytes copied, the
                         // value is 524.
                         int displayi = (int) ( inputintLen / prosprom );
                         // Repaints after more than 50 new steps, or more than 10 when steps
                         // exceed 5000 bytes.
                         int dug = 50;
                         if ( prosprom > 5000 ) {
                              dug = 10;
                         }
                         if ( displayi > outwrite + dug ) {
                              comp.progressBar.setMaximum( 1000 );
                              comp.progressBar.setValue( displayi );
                              comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
                              outwrite = displayi;
                         }
                         if ( flag == 0 )
                         ;
                         else break;
                    } while ( flag == 0 );
                    // Streams are closed and cleared once the copy ends normally.
                    input.close( );
                    input = null;
                    outJstream.close( );
                    outJstream = null;
               } catch ( IOException e ) {
                    // The error is printed with the source path and 1 is returned; the caller
                    // decides whether to go on.
                    System.err.println( strings[74] +
                                        inPathName );
                    return 1;
               }
          }
          // The bar is hidden and the status area repainted so the next stage starts clean.
          comp.progressBar.setVisible( false );
          comp.guifsrak.validate( );
          comp.progressBar.paintImmediately( 0, 0, comp.progressBar.getWidth( ), comp.progressBar.getHeight( ));
          {
               int width = comp.statusLabel.getWidth( );
               int height = comp.statusLabel.getHeight( );
               comp.statusLabel.paintImmediately( 0, 0, width, height );
          }
          return 0;
     }

     /**
      * Static bridges that run the private prompt and write steps for a given instance. The prompt
      * bridges return 0 once comp.sav_pathName is set; the write bridges read that field, so a
      * write step belongs after a prompt that returned 0.
      */
     static int callPromptSaveFile(DalsalioSaveActs g) {
          return g.promptSaveFile();
     }
     /**
      * Runs saveFile for g: confirms overwrite, makes backups and writes comp.jifText to
      * comp.sav_pathName.
      */
     static void callSaveFile(DalsalioSaveActs g) {
          g.saveFile();
     }

     /**
      * Runs promptRcsSave for g, returning 0 with the target set or -1 on cancel or empty input.
      */
     static int callPromptRcsSave(DalsalioSaveActs g) {
          return g.promptRcsSave();
     }
     /**
      * Runs runDiffToSave for g, which reads the keyRnot stored by saveAsRcs.
      */
     static void callRunDiffToSave(DalsalioSaveActs g) {
          g.runDiffToSave();
     }
}
