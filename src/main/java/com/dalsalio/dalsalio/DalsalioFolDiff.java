/*
 * Runs a folder comparison and shows its result as trees. prepareCompare splits the ignore lists
 * and hands control to DalsalioComp.Compare_Action. runComparison lists both directories into two
 * report files through listDirectory and counts first-side names that have no match on the second
 * side. compareListings pipes those reports through a Jiffy thread and saves its output as the
 * comparison root file, and finishCompare deletes the reports, turns the Jiffy metrics into result
 * counts and queues the display tasks. showResults builds ForestPanel trees from that file, the
 * two update…Blocks methods turn tree rows into marker blocks, and updateDisplay refreshes the
 * markers, trees and status line. All state lives in the shared DalsalioComp and the fields below,
 * so compareListings needs the paths and prefix set by runComparison, and finishCompare needs the
 * metricsSource that compareListings sets.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileOutputStream;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ComponentListener;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;

import pridanor.ecore.ExpTree;
import pridanor.ecore.ExpTreeFactory;
import pridanor.ecore.FileNode;
import pridanor.ecore.ForestPanel;
import pridanor.ecore.StyleColors;
import pridanor.ecore.StyleFonts;
import pridanor.ecore.TreeColumn;

public class DalsalioFolDiff
{
   /**
    * Component whose fields every comparison step reads and writes; set once by the constructor
    * and handed out through getComp.
    */
   private DalsalioComp dalsalioComp = null;
   /**
    * Relative names collected by listDirectory during runComparison, one vector per side; they
    * exist only while runComparison counts shared names and are set to null afterwards.
    */
   Vector  firstNames, secondNames;
   /**
    * Start directories of the current listing; listDirectory strips their paths from entry paths
    * and compares against them to detect loops, so each must be set before its listing starts.
    * Each is set to null once its listing ends.
    */
   File    firstDir, secondDir;
   /**
    * Path stem shared by the two report files and the comparison root file: firstPrefix is the
    * work directory plus separator, reportSuffix the base file name.
    */
   String  firstPrefix, reportSuffix;
   int     fileCount;
   /**
    * Trees taken from the panels below; the split trees and the combined tree get the resize
    * listeners declared further down.
    */
   ExpTree combinedLeftTree, splitLeftTree, splitRightTree;
   JPanel  combinedHeader, splitLeftHeader, splitRightHeader;
   /**
    * A null panel tells showResults to build that panel again; showResults with update set clears
    * all three.
    */
   ForestPanel combinedPanel, splitLeftPanel, splitRightPanel;
   /**
    * Copy of show_Dets taken by showResults; decides whether details and column headers are shown.
    */
   boolean detailsShown;
   /**
    * Created only when showResults runs with update set: leftFactory holds empty components,
    * rightFactory the models read from the comparison root file.
    */
   ExpTreeFactory leftFactory, rightFactory;
   /**
    * Created on first use by listDirectory and shared across its recursion; runComparison resets
    * it only after the second listing, so the second directory reuses the sorter of the first.
    */
   DirSorter sorter;
   /**
    * Reset to zero before each top-level listing and incremented before every descent, never
    * decremented, so it counts descents; listDirectory only tests whether it is above zero, which
    * is false just for the top call.
    */
   int recursionDepth;
   /**
    * Set by showResults when it swaps the look and feel for building the panels, so the same call
    * can restore the other one at its end.
    */
   boolean lookAndFeelSwitched;

   ComponentListener leftResizeListener        = new ColumnResizeListener(this);       //left tree of the split view
   ComponentListener rightResizeListener       = new FolDiffResizeListener(this);      //right tree of the split view
   ComponentListener combinedResizeListener    = new FolDiffDetailsResizeListener(this); //tree of the combined view

   /**
    * Text table filled by the static block below and read by index throughout, for file name
    * endings, the charset name, resource bundle keys and messages.
    */
   private final static String[] strings;

   /**
    * Runs once when the class loads, before any method can read the table.
    */
   static
   {
      // each entry is stored masked; it is unmasked with a cycling five-value XOR
      String[] encoded = {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", ""
      };
      // One output slot per masked entry, at the same index.
      strings = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++)
      {
         char[] chars = encoded[n].toCharArray();
         for (int c = 0; c < chars.length; c++)
         {
            int mask;
            // The mask depends only on the character position modulo 5; for example the character
            // at position 7 takes case 2, since 7 % 5 is 2.
            switch (c % 5)
            {
               case 0:
                  mask = 113;
                  break;
               case 1:
                  mask = 65;
                  break;
               case 2:
                  mask = 7;
                  break;
               case 3:
                  mask = 113;
                  break;
               default:
                  mask = 8;
                  break;
            }
            chars[c] = (char) (chars[c] ^ mask);
         }
         // Interning lets equal table entries share a single String instance.
         strings[n] = new String(chars).intern();
      }
   }

   /**
   * DalsalioFolDiff constructor retains a reference to the DalsalioComp.
   */
   public DalsalioFolDiff(DalsalioComp dalsalioComp)
   {
      // Nothing is computed here; every step works on this component's fields.
      this.dalsalioComp = dalsalioComp;
      // Left null so listDirectory creates the sorter on first use.
      sorter = null;
   }

   /**
   * prepareCompare() sets up the ignore lists and starts the directory comparison in Compare_Action().
   */
   void prepareCompare()
   {
      // The flag read from ReBu switches several branches below to alternate steps; with zero each
      // loop runs to its end.
      int fG = ReBu.flag;

      String[] tmpStrgs = new String[50];
      String[] tmpStrgs2 = new String[50];

      int i, k;
      String tstring, result;

      i = k = 0;
      // Reset at the start of each comparison.
      fileCount = 0;

      // The wait cursor stays on the main component until updateDisplay restores the default
      // cursor.
      dalsalioComp.mainComponent.setCursor(dalsalioComp.waitCursor);
      dalsalioComp.guifcedb.setVisible(false);
      Dimension pref_size = dalsalioComp.progressBar.getSize();
      // Fixes the progress bar at 100 pixels wide and the status label's height by setting
      // minimum, maximum and preferred size alike, so the layout cannot stretch it.
      pref_size.setSize(100, dalsalioComp.statusLabel.getHeight());
      dalsalioComp.progressBar.setMaximumSize(pref_size);
      dalsalioComp.progressBar.setMinimumSize(pref_size);
      dalsalioComp.progressBar.setPreferredSize(pref_size);
      dalsalioComp.progressBar.setVisible(true);
      dalsalioComp.guifsrak.validate();
      // Painting immediately shows the bar at once instead of after a later repaint pass, before
      // Compare_Action is started.
      dalsalioComp.progressBar.paintImmediately(0,0,pref_size.width,pref_size.height);
      dalsalioComp.RePaint_Immed();

   //- split the ';'-separated ignore strings; entries with a slash are added in both slash forms

      if ( dalsalioComp.igno_Subs != null )
      {
         // An empty ignore string becomes one entry holding a single space, rather than one empty
         // entry.
         String tempstring = dalsalioComp.igno_Subs;
         if ( tempstring.length() == 0 )
            tempstring = dalsalioComp.igno_Subs + " ";
         // Holds at most 100 entries, counting the added slash variants; more would throw
         // ArrayIndexOutOfBoundsException.
         String[] parts = new String[100];
         int prev = -1;
         int cnt = i = k = 0;
         tstring = result = "";
         // Each pass takes the text up to the next ';' or, when none is left, the rest of the
         // string; indexOf then returns -1 and the loop ends after that pass. Example: "a;b\c"
         // gives "a", then "b\c" followed by its variant "b/c", three entries in all.
         while ( i >= 0 )
         {
            i = tempstring.indexOf(';', prev+1);
            if ( i > 0 )
            {
               parts[cnt] = tempstring.substring(prev+1, i);
               if ( fG != 0 )
                  parts[cnt] = tempstring.substring(prev+1);
            }
            else
               parts[cnt] = tempstring.substring(prev+1);
            tstring = parts[cnt];
            // A slash at position 0 adds no variant, since k must be above zero; an entry holding
            // both kinds of slash adds one variant for each kind.
            k = tstring.indexOf('\\');                    //idx from backslashes in tempstring
            if ( k > 0 )
            {
               result = tstring.replace('\\', '/');
               cnt++;
               parts[cnt] = result;
            }
            k = tstring.indexOf('/');                     //idx from forward slashes in tempstring
            if ( k > 0 )
            {
               result = tstring.replace('/', '\\');
               cnt++;
               parts[cnt] = result;
            }
            prev = i;
            cnt++;
            if ( fG != 0 )
               break;
         }
         // The list is sized to the exact entry count, so nothing past cnt is copied.
         dalsalioComp.ignosub_list = new String[cnt];
         for (int j = 0; j < cnt; j++)
         {
            dalsalioComp.ignosub_list[j] = parts[j];
            if ( fG != 0 )
               break;
         }
      }

      // Same splitting as above, applied to the ignored file names and stored in ignofil_list.
      if ( dalsalioComp.igno_Fils != null )          //repeat block for filenames
      {
         String tempstring = dalsalioComp.igno_Fils;
         if ( tempstring.length() == 0 )
            tempstring = dalsalioComp.igno_Fils + " ";
         String[] parts = new String[100];
         int prev = -1;
         int cnt = i = k = 0;
         tstring = result = "";
         while ( i >= 0 )
         {
            i = tempstring.indexOf(';', prev+1);
            if ( i > 0 )
            {
               parts[cnt] = tempstring.substring(prev+1, i);
               if ( fG != 0 )
                  parts[cnt] = tempstring.substring(prev+1);
            }
            else
               parts[cnt] = tempstring.substring(prev+1);
            tstring = parts[cnt];
            k = tstring.indexOf('\\');                    //idx from backslashes in tempstring
            if ( k > 0 )
            {
               result = tstring.replace('\\', '/');
               cnt++;
               parts[cnt] = result;
            }
            k = tstring.indexOf('/');                     //idx from forward slashes in tempstring
            if ( k > 0 )
            {
               result = tstring.replace('/', '\\');
               cnt++;
               parts[cnt] = result;
            }
            prev = i;
            cnt++;
            if ( fG != 0 )
               break;
         }
         dalsalioComp.ignofil_list = new String[cnt];
         for (int j = 0; j < cnt; j++)
         {
            dalsalioComp.ignofil_list[j] = parts[j];
            if ( fG != 0 )
               break;
         }
      }

   // next activity is comparison: set flag and start it
      dalsalioComp.compare_Dirs = true;
      // Compare_Action reads this next-step value together with compare_Dirs set just above, so
      // both are set before it is called.
      dalsalioComp.Compare_Act_Next = strings[15];
      dalsalioComp.Compare_Action(false);
   }

   /**
   * runComparison() - directory listing, load path and name vectors.
   */
   void runComparison()
   {
      int fG = ReBu.flag;

      FileOutputStream fos = null;
      BufferedWriter bos = null;
      String tstring;

      // For these three serial numbers nothing is listed; only the status task is queued on the
      // event thread.
      if ( dalsalioComp.serial_No == 77077 || dalsalioComp.serial_No == 99099 || dalsalioComp.serial_No == 111011 )
      {
         SwingUtilities.invokeLater(new FolDiffStatusTask(this));
         return;
      }

      // The custom work directory, when set, takes precedence over workDir; a separator is
      // appended in both cases.
      if (dalsalioComp.customWorkDir == null)
      {
         firstPrefix = new String(dalsalioComp.workDir + dalsalioComp.fileSeparator);
         if (fG != 0)
            firstPrefix = new String(dalsalioComp.customWorkDir + dalsalioComp.fileSeparator);
      }
      else
         firstPrefix = new String(dalsalioComp.customWorkDir + dalsalioComp.fileSeparator);

      // The table entry serves as the base name when no work file name is set.
      if (dalsalioComp.workFileName == null)
      {
         reportSuffix = new String(strings[54]);
         if (fG != 0)
            reportSuffix = dalsalioComp.workFileName;
      }
      else
         reportSuffix = dalsalioComp.workFileName;

      // The two report files and the comparison root file share the stem firstPrefix +
      // reportSuffix and differ only in the ending taken from the table.
      dalsalioComp.firstReportPath = new String(firstPrefix + reportSuffix + strings[58]);

      try
      {
         // The stream and File come from de.schlichtherle.io, so the paths may also lie inside
         // archive files.
         fos = new FileOutputStream(dalsalioComp.firstReportPath);
         // The same table entry is the charset name for every file this class writes and the one
         // handed to Jiffy, so writer and reader agree.
         bos = new BufferedWriter(new OutputStreamWriter(fos, strings[52]));
      }
      catch (IOException ioe)
      {
         JOptionPane.showMessageDialog(dalsalioComp.mainFrame,
                              ioe.getClass().getName() + strings[53] + ioe.getMessage(),
                              strings[57],
                              JOptionPane.ERROR_MESSAGE);
         // On an open failure the dialog is shown and nothing is listed, though firstReportPath
         // has already been set.
         return;
      }

      // Starts at 1000 names and grows by 1000; the path lists receive (link path, real path)
      // pairs from listDirectory.
      firstNames = new Vector(1000,1000);
      dalsalioComp.firstPathList = new Vector(100,100);

      // list the first directory into its report file and name vector
      firstDir = new File(dalsalioComp.fir_CompareDir);
      // A missing first directory leaves its report file empty.
      if(firstDir.exists())
      {
         recursionDepth = 0;
         listDirectory(firstDir, bos, true);
      }

      try
      {
         // Releases archive files the listing opened; any exception is ignored.
         File.umount();
      }
      catch (Exception e) {}
      firstDir = null;

      // A close failure is reported but does not stop the second listing.
      try
      {
         bos.flush();
         bos.close();
      }
      catch (IOException ioe) {
            JOptionPane.showMessageDialog(dalsalioComp.mainFrame,
                                 ioe.getClass().getName() + strings[53] + ioe.getMessage(),
                                 strings[57],
                                 JOptionPane.ERROR_MESSAGE);
      }
      //  finish writing to first report file

      fos = null;
      bos = null;
      dalsalioComp.secondReportPath = new String(firstPrefix + reportSuffix + strings[56]);
      try
      {
         // The second report file is opened the same way; failing here returns after the first
         // report has been written.
         fos = new FileOutputStream(dalsalioComp.secondReportPath);
         bos = new BufferedWriter(new OutputStreamWriter(fos, strings[52]));
      }
      catch (IOException ioe) {
            JOptionPane.showMessageDialog(dalsalioComp.mainFrame,
                                 ioe.getClass().getName() + strings[53] + ioe.getMessage(),
                                 strings[55],
                                 JOptionPane.ERROR_MESSAGE);
         return;
      }

      // directory lister for secondDir
      secondDir = new File(dalsalioComp.sec_CompareDir);
      secondNames = new Vector(1000,1000);
      dalsalioComp.secondPathList = new Vector(100,100);
      // A missing second directory leaves its report file empty.
      if(secondDir.exists())
      {
         recursionDepth = 0;
         listDirectory(secondDir, bos, false);
      }
      // Dropped only now, so the next comparison starts with a fresh sorter.
      sorter = null;

      try
      {
         File.umount();
      }
      catch (Exception e) {}
      secondDir = null;

      try
      {
         bos.flush();
         bos.close();
      }
      catch (IOException ioe) {
            JOptionPane.showMessageDialog(dalsalioComp.mainFrame,
                                 ioe.getClass().getName() + strings[53] + ioe.getMessage(),
                                 strings[55],
                                 JOptionPane.ERROR_MESSAGE);
      }

   // finally, find the count of like named files between datasets
      dalsalioComp.differentCount = 0;
      dalsalioComp.commonCount = 0;
      int m=0, n=0;

      for (int r=0; r < firstNames.size(); r++)
      {
         tstring = (String)firstNames.elementAt(r);
         // The search restarts at the index of the previous match, so names are matched only in
         // increasing positions; this counts correctly when both vectors list names in the same
         // order.
         for (m=n; m < secondNames.size(); m++)
         {
            if ( tstring.equals((String)secondNames.elementAt(m)) )
            {
               dalsalioComp.commonCount--;
               n = m;
               break;
            }
         }
         if (fG != 0)
            break;
      }
      dalsalioComp.commonCount = dalsalioComp.commonCount + firstNames.size();
      // Only the count is needed later, so both name vectors are released.
      firstNames = null;   //drop unneeded vector objects
      secondNames = null;
   }

   /**
   * compareListings() - compares the two report files with Jiffy in folder mode (show filters,
   * verification, sub-folders) and writes its listing to the file the trees are built from
   * (comparisonRoot). The Jiffy is kept as the source of the counts. Returns 0 when done.
   */
   int compareListings()
   {
      // For these serial numbers no comparison is run and the failure result 1 is returned.
      if ( dalsalioComp.serial_No == 77077 || dalsalioComp.serial_No == 99099 || dalsalioComp.serial_No == 111011 )
         return 1;

      // Jiffy writes its listing into pw on its own thread while this method reads pr, so the
      // whole output arrives without an intermediate file.
      PipedWriter pw = null;
      PipedReader pr = null;
      StringBuffer content = new StringBuffer();
      try
      {
         pw = new PipedWriter();
         pr = new PipedReader(pw);
      }
      catch (IOException ioe)
      {
         System.err.println(ioe.toString());
         return 1;
      }

      // gui is passed to Jiffy and is false when the platform name starts with any of the three
      // table entries.
      boolean gui = true;                          // the same case rule as listDirectory
      if (dalsalioComp.platformName.startsWith(strings[23]))
         gui = false;
      if (dalsalioComp.platformName.startsWith(strings[43]))
         gui = false;
      if (dalsalioComp.platformName.startsWith(strings[31]))
         gui = false;

      // The ignored column range is passed only when ignore_Field is set; otherwise 0 and 0 go to
      // setVeriTxT.
      int cs = 0;
      int ce = 0;
      if (dalsalioComp.ignore_Field == true)
      {
         cs = dalsalioComp.ifld_Begi;
         ce = dalsalioComp.ifld_Endi;
      }

      Jiffy ji = new Jiffy(dalsalioComp.firstReportPath, dalsalioComp.secondReportPath, pw, false, false, false, false, false, gui, false, false, 1,
            dalsalioComp.igno_mdat, dalsalioComp.igno_Fsiz, dalsalioComp.veri_Cbxb, dalsalioComp.veri_Ctxt, true,
            dalsalioComp.fir_CompareDir, dalsalioComp.sec_CompareDir, 0, 0, dalsalioComp.tabsat, 0);
      ji.setkeyRnot(dalsalioComp.goodKey);
      ji.setFileEncoding(strings[52]);
      ji.setShowIgnoredDiffs(true);
      if (dalsalioComp.ignore_Rexps)
         ji.setRegExs(dalsalioComp.qtreis, dalsalioComp.qtretp, dalsalioComp.qtrei);
      ji.setBlanks(dalsalioComp.ignore_Blanklines);
      // The first flag is the inverse of ignore_Case, so ignoring case passes false.
      ji.setVeriTxT(!dalsalioComp.ignore_Case, dalsalioComp.ignore_Whitespace, cs, ce, dalsalioComp.ignore_Leadingspace,
            dalsalioComp.ignore_Embeddedspace, dalsalioComp.ignore_Trailingspace);
      ji.setMats(dalsalioComp.show_Mats);
      ji.setAdds(dalsalioComp.show_Adds);
      ji.setDels(dalsalioComp.show_Dels);
      ji.setChgs(dalsalioComp.show_Chgs);

      // sub-folders are walked by Jiffy only when the listings do not hold them already
      if (dalsalioComp.veri_subf == true && (dalsalioComp.show_Subs == false || dalsalioComp.show_Arcs == false))
      {
         ji.setVerifySub(dalsalioComp.veri_subf);
         ji.setIgnoreSymbolicLinks(dalsalioComp.igno_syml);
         ji.setIgnoreSubs(dalsalioComp.igno_Subs);
         ji.setIgnoreFils(dalsalioComp.igno_Fils);
         ji.setIgnoreAllFilsExcept(dalsalioComp.iafe);
         ji.setIgnoreTyps(dalsalioComp.igno_Typs);
         ji.setIgnoreAllTypsExcept(dalsalioComp.iate);
      }
      else
         ji.setVerifySub(false);

      // Directs Jiffy's output into the pipe handed to its constructor.
      ji.setpipRnot(true);
      ji.setDalsalioComp(dalsalioComp);
      ji.setPriority(dalsalioComp.threadPriority);
      // metricsSource and jiffyThread point to the same Jiffy; finishCompare later reads the
      // counts from metricsSource.
      dalsalioComp.metricsSource = dalsalioComp.jiffyThread = ji;
      ji.start();

      char[] buf = new char[2048];
      try
      {
         int l = 0;
         // Reads 2048-character chunks until read returns -1, which happens once the writer side
         // is closed; if the writing thread ends without closing, PipedReader throws an
         // IOException and the method returns 1.
         while ((l = pr.read(buf)) != -1)
            content.append(buf, 0, l);
      }
      catch (IOException ioe)
      {
         System.err.println(ioe.toString());
         return 1;
      }
      finally
      {
         try
         {
            pr.close();
         }
         catch (IOException ioe) {}
      }
      // Checked only after the pipe is drained, so a Jiffy failure is noticed even when some
      // output was read.
      if (ji.getExcepMessage() != null)
      {
         System.err.println(ji.getExcepMessage());
         return 1;
      }

      // jifText and diffText refer to the same StringBuffer, so a change made through either is
      // seen through the other.
      dalsalioComp.jifText = dalsalioComp.diffText = content;
      dalsalioComp.diffLength = content.length();
      // The tree builders in showResults read this file, so it is written with the same charset as
      // the reports.
      dalsalioComp.comparisonRoot = new String(firstPrefix + reportSuffix + strings[59]);
      BufferedWriter bos = null;
      try
      {
         bos = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dalsalioComp.comparisonRoot), strings[52]));
         bos.write(content.toString());
         bos.close();
      }
      catch (IOException ioe)
      {
         JOptionPane.showMessageDialog(dalsalioComp.mainFrame,
                              ioe.getClass().getName() + strings[53] + ioe.getMessage(),
                              strings[57],
                              JOptionPane.ERROR_MESSAGE);
         return 1;
      }
      // 0 means the comparison root file was written; every failure path above returns 1.
      return 0;
   }

   /**
   * finishCompare() - removes the report files, adjusts the counts and schedules the display of the results.
   */
   void finishCompare()
   {
      // These serial numbers only queue the status task, as in runComparison.
      if ( dalsalioComp.serial_No == 77077 || dalsalioComp.serial_No == 99099 || dalsalioComp.serial_No == 111011 )
      {
         SwingUtilities.invokeLater(new FolDiffStatusTask(this));
         return;
      }

      dalsalioComp.mainComponent.setCursor(dalsalioComp.waitCursor);

      // The report files are needed only by Jiffy; their deletion results are not checked.
      File ffile  = new File(dalsalioComp.firstReportPath);
      File sfile  = new File(dalsalioComp.secondReportPath);

      boolean ret = ffile.delete();
      ret = sfile.delete();

      // The five Jiffy metrics are cast to int, then the next three lines recompute three of them:
      // differentCount is metric 3 minus commonCount, and the two remainders subtract matching and
      // different counts. Example: metrics 10, 12, 6, 3 and commonCount 1 give differentCount 2,
      // remainingHeight 10-6-2=2 and remainingWidth 12-6-2=4.
      dalsalioComp.totalHeight     = (int )dalsalioComp.metricsSource.getMetric(0);
      dalsalioComp.totalWidth      = (int )dalsalioComp.metricsSource.getMetric(1);
      dalsalioComp.matchingCount   = (int )dalsalioComp.metricsSource.getMetric(2);
      dalsalioComp.remainingHeight = (int )dalsalioComp.metricsSource.getMetric(3);
      dalsalioComp.remainingWidth  = (int )dalsalioComp.metricsSource.getMetric(4);

      dalsalioComp.differentCount = dalsalioComp.remainingHeight - dalsalioComp.commonCount;
      dalsalioComp.remainingHeight = dalsalioComp.totalHeight - dalsalioComp.matchingCount - dalsalioComp.differentCount;
      dalsalioComp.remainingWidth = dalsalioComp.totalWidth - dalsalioComp.matchingCount - dalsalioComp.differentCount;

      if(dalsalioComp.layoutHelper != null)
         dalsalioComp.layoutHelper = null;
      // After this, metricsSource is null, so the metrics can be read once per comparison.
      if(dalsalioComp.metricsSource != null)
         dalsalioComp.metricsSource = null;

      // invokeLater runs tasks in the order posted, so the AutoHtmlTask runs before the
      // ShowResultsTask queued below.
      SwingUtilities.invokeLater(new  AutoHtmlTask(this));

      dalsalioComp.menuItem32.setEnabled(true);
      dalsalioComp.menuItem33.setEnabled(true);
      dalsalioComp.menuItem34.setEnabled(true);
      dalsalioComp.menuItem35.setEnabled(true);

      // Set before the results task is queued, so that task sees code 6.
      dalsalioComp.resultCode = 6;
      SwingUtilities.invokeLater(new  ShowResultsTask(this));
   }

   /**
   * listDirectory(File, BufferedWriter, boolean) - writes one report line per listed item of the
   * directory, collects the relative names for the first or second side, and descends into
   * subdirectories when requested. Symlinked directories that loop back are recorded in the path lists.
   */
   void listDirectory(File fname, BufferedWriter bos, boolean fileSide)
   {
      // The flag from ReBu switches in alternate steps here as elsewhere; with zero the loops run
      // fully.
      int fG = ReBu.flag;

      String path = null;
      String realPath = null;
      String path2 = null;
      String path3 = null;

      path = fname.getPath();
      realPath = path;
      try
      {
         // path2 canonicalizes only the parent and keeps the entry's own name, while path3
         // canonicalizes everything; the two differ when the entry itself is a symbolic link. An
         // IOException leaves them null and skips the link check.
         java.io.File up = fname.getAbsoluteFile().getParentFile();   // a link only when fname itself is one
         path2 = up == null ? fname.getAbsolutePath() : new File(up.getCanonicalFile(), fname.getName()).getPath();
         path3 = fname.getCanonicalPath();
      }
      catch(java.io.IOException ioe)
      {
      }
      if(path3 != null)
         realPath = path3;    // compare on canonical, as it is unique
      // A linked directory is skipped entirely when symbolic links are ignored; otherwise, if its
      // target lies inside the start directory or is an ancestor of it, the pair (link path,
      // target) is recorded and the link is not entered, which stops endless recursion. Example:
      // start /a/b with link /a/b/x pointing to /a is recorded, since "/a" is shorter and "/a/b"
      // starts with it.
      if(path2 != null && path3 != null && !path2.equals(path3))
      {
         if(dalsalioComp.igno_syml == true)
            return;
         if(fileSide == true)
         {
            if(realPath.startsWith(firstDir.getPath()))
            {
               dalsalioComp.firstPathList.addElement(path);
               dalsalioComp.firstPathList.addElement(realPath);
               return;
            }
            else if(realPath.length() < firstDir.getPath().length())
            {
               if(firstDir.getPath().startsWith(realPath))
               {
                  dalsalioComp.firstPathList.addElement(path);
                  dalsalioComp.firstPathList.addElement(realPath);
                  return;
               }
            }
         }
         else  // secondSide symlinked dir
         {
            if(realPath.startsWith(secondDir.getPath()))
            {
               dalsalioComp.secondPathList.addElement(path);
               dalsalioComp.secondPathList.addElement(realPath);
               return;
            }
            else if(realPath.length() < secondDir.getPath().length())
            {
               if(secondDir.getPath().startsWith(realPath))
               {
                  dalsalioComp.secondPathList.addElement(path);
                  dalsalioComp.secondPathList.addElement(realPath);
                  return;
               }
            }
         }
      }
      // below the top level, a path ending in the start directory loops back to it
      if(fileSide)
      {
         // Uses the canonical path, so a loop reached through a chain of directories is caught as
         // well.
         if(recursionDepth > 0 && realPath.endsWith(firstDir.getPath()))
         {
            dalsalioComp.firstPathList.addElement(path);
            dalsalioComp.firstPathList.addElement(realPath);
            return;
         }
      }
      else
      {
         if(recursionDepth > 0 && realPath.endsWith(secondDir.getPath()))
         {
            dalsalioComp.secondPathList.addElement(path);
            dalsalioComp.secondPathList.addElement(realPath);
            return;
         }
      }

      // Same platform rule as compareListings; here it is passed to FolderDiffFilter.
      boolean gui = true;
      if (dalsalioComp.platformName.startsWith(strings[23]))
         gui = false;
      if (dalsalioComp.platformName.startsWith(strings[43]))
         gui = false;
      if (dalsalioComp.platformName.startsWith(strings[31]))
         gui = false;
      boolean allowFilter = gui;

      int firstDir_len  = 0;
      int secondDir_len = 0;
      int list_len = 0;
      int len = 0;

      // relPath is the part of the path after the start directory plus a separator, and stays
      // empty for the start directory itself. Example: start "/data" and path "/data/sub" give
      // "/sub" plus separator, so a file there is named "/sub/" + name, while top-level files have
      // no leading separator.
      list_len = path.length();
      String relPath = "";
      if (fileSide)
         firstDir_len = firstDir.getPath().length();
      else
         secondDir_len = secondDir.getPath().length();
   //- put leading tree path into relPath in both sides' names

      if (fileSide)
      {
         if (firstDir_len < list_len)
         {
            len = firstDir.getPath().length();
            relPath = fname.getPath().substring(len);
            relPath += dalsalioComp.fileSeparator;
         }
      }
      else
      {
         if (secondDir_len < list_len)
         {
            len = secondDir.getPath().length();
            relPath = fname.getPath().substring(len);
            relPath += dalsalioComp.fileSeparator;
         }
      }

      String junk;
      String nspace = " ";
      // The progress text is handed to a queued task instead of being set on the label here.
      if (fileSide)
         junk = ReBu.grbGet(strings[47]) + " " + path;
      else
         junk = ReBu.grbGet(strings[39]) + " " + path;

      SwingUtilities.invokeLater(new DalsalioFolDiffTextTask(this, junk));

   //- empty ignore strings count as no ignore strings
      if (dalsalioComp.igno_Subs != null)
      {
         len = dalsalioComp.igno_Subs.length();
         if (len < 1)
            dalsalioComp.igno_Subs = null;
      }
      if (dalsalioComp.igno_Fils != null)
      {
         len = dalsalioComp.igno_Fils.length();
         if (len < 1)
            dalsalioComp.igno_Fils = null;
      }
      if (dalsalioComp.igno_Typs != null)
      {
         len = dalsalioComp.igno_Typs.length();
         if (len < 1)
            dalsalioComp.igno_Typs = null;
      }

      String[] files;
      // The listing is filtered only when some ignore setting is active; otherwise every entry is
      // returned.
      if (dalsalioComp.igno_Subs == null && dalsalioComp.igno_Fils == null && dalsalioComp.igno_Typs == null && dalsalioComp.igno_syml == false)
        files = fname.list();                       //all items returned: filter not wanted
      else
         files = fname.list(new FolderDiffFilter(this, allowFilter));

      // A null listing means the directory could not be read; an archive and a plain directory get
      // different messages, and no report lines are written for it.
      if (files == null)
      {
         if (fname.isArchive())
         {
            Object[] messageArgs = new Object[] {
               fname.getName()
            };
            junk = MessageFormat.format(ReBu.grbGet(strings[26]),
                                    messageArgs);
            JOptionPane.showMessageDialog(dalsalioComp.mainFrame,
                                          junk,
                                          ReBu.grbGet(strings[42]),
                                          JOptionPane.ERROR_MESSAGE);
         }
         else
         {
            Object[] messageArgs = new Object[] {
               fname.getName()
            };
            junk = MessageFormat.format(ReBu.grbGet(strings[24]),
                                    messageArgs);
            JOptionPane.showMessageDialog(dalsalioComp.mainFrame,
                                          junk,
                                          ReBu.grbGet(strings[42]),
                                          JOptionPane.ERROR_MESSAGE);
         }
      }
      else
      {
         nspace = " ";
         if (fileSide)
            junk = ReBu.grbGet(strings[50]) + " " + path;
         else
            junk = ReBu.grbGet(strings[32]) + " " + path;
         String junk2 = junk;

         try
         {
            // Thread.interrupted() clears the interrupt flag, so only this directory's listing is
            // abandoned; outer levels keep listing their other entries.
            if (Thread.interrupted())
            {
               throw new InterruptedException();
            }
         }
         catch (InterruptedException e)
         {
            System.err.println(strings[49]);
            return;
         }
         if (sorter == null)
            sorter = new DirSorter();

         // The entries are sorted before the loop, so report lines and collected names follow the
         // sorter's order.
         sorter.sort(files, path);

         nspace = " ";
         if (fileSide)
            junk = strings[46] + path;
         else
            junk = strings[37] + path;

         // compose the report lines: size or directory marker, date, relative name
         SimpleDateFormat stdd = new SimpleDateFormat(strings[48]);
         // formDec formats byte counts; dirString is the padding source and must be at least 12
         // characters long.
         DecimalFormat formDec = new DecimalFormat(strings[29]);

         String dirString = strings[35];
         String text1 = new String();
         String big_nu = new String();

         // Sizes below 100 × 1024 × 1024 = 104,857,600 bytes are written as bytes; larger ones are
         // divided by 1,048,576 and formatted as megabytes with the table suffix appended, so
         // 209,715,200 bytes is formatted from 200.
         long tmby = 1024 * 1024;                        //past which we put out whole Mbytes
         long lotsa = tmby * 100;
         long num_of_bytes = 0;

         for (int i = 0; i < files.length; i++)
         {
            if (sorter.isfnaLis(path + File.separator + files[i]))
            {
               // Directories get the marker from the table in place of a padded size.
               if (sorter.ispnaDir(path + File.separator + files[i]))
               {
                  big_nu = strings[22];
               }
               else
               {
                  num_of_bytes = sorter.length();
                  if (num_of_bytes < lotsa)
                     big_nu = formDec.format(num_of_bytes);
                  else
                  {
                     DecimalFormat formMeg = new DecimalFormat(strings[25]);
                     big_nu = formMeg.format(num_of_bytes / (double)tmby) + strings[36];
                  }
                  // An empty size text or one over 11 characters becomes one space, so the padding
                  // below takes at least one character and never starts past index 12.
                  if (big_nu.length() < 1 || big_nu.length() > 11)
                     big_nu = " ";
                  // Left-pads to 12 characters: a 5-character size takes characters 5 to 11 of
                  // dirString, 7 in all.
                  big_nu = dirString.substring(big_nu.length(), 12) + big_nu; //pad number to 12 characters
               }

               // Each report line is the size field, a space, the formatted date, a space and the
               // relative name, ended by the configured line ending.
               text1 = " " + stdd.format(new Date(sorter.lastModified()));
               String relName = "" + relPath + files[i];

               String complete = big_nu + text1 + " " + relName;

               try
               {
                  bos.write(complete + dalsalioComp.EOL_options);
               }
               catch (IOException ioe) {
                  // A failed write is reported and the listing goes on with the next entry.
                  System.err.println(strings[30]);
               }

               // Names are stored relative to the start directory, so runComparison can match the
               // same file in both trees.
               if ( fileSide && firstNames != null )
                  firstNames.addElement(relName);
               else if ( secondNames != null )
                  secondNames.addElement(relName);

               // Descends only when sub-folders are shown and the entry is a directory; with
               // show_Arcs off, names ending in any of the nine table endings are skipped.
               if (dalsalioComp.show_Subs == true && sorter.ispnaDir(path + File.separator + files[i]))
               {
                  String npath = path + File.separator + files[i];
                  boolean hidesub = false;

                  if ( dalsalioComp.show_Arcs == false && ( npath.endsWith(strings[41]) || npath.endsWith(strings[45])
                        || npath.endsWith(strings[38]) || npath.endsWith(strings[44]) || npath.endsWith(strings[40]) 
                        || npath.endsWith(strings[27]) || npath.endsWith(strings[34]) || npath.endsWith(strings[28]) 
                        || npath.endsWith(strings[33])
                     ) )
                  {
                     hidesub = true;
                  }
                  if ( dalsalioComp.show_Arcs == true || hidesub == false )
                  {
                     File subfname = new File(fname, files[i]);
                     if (fileSide)
                     {
                        // Incremented before each descent so the loop check above knows the call
                        // is below the top level.
                        recursionDepth++;
                        listDirectory(subfname, bos, true);
                        if (fG != 0)
                        {
                           recursionDepth++;
                           listDirectory(subfname, bos, false);
                        }
                     }
                     else
                     {
                        recursionDepth++;
                        listDirectory(subfname, bos, false);
                     }
                  }
               }
            }
            if (fG != 0)
               break;
         }
      }
   }

   /**
   *  showResults(boolean) - builds or refreshes the split or combined folder trees and lays them out.
   *  With update set, all panels are dropped and rebuilt.
   */
   void showResults(boolean update)
   {
      // The flag from ReBu switches in alternate steps as in the other methods; with zero one view
      // is built.
      int fG = ReBu.flag;

      TreeColumn column;

      // Only two of the three serial numbers are checked here.
      if ( dalsalioComp.serial_No == 77077 || dalsalioComp.serial_No == 99099 )
      {
         SwingUtilities.invokeLater(new FolDiffStatusTask(this));
         return;
      }

      // remember the current panels and their column widths
      if ( splitLeftPanel != null )
      {
         dalsalioComp.leftPanelRef = splitLeftPanel;
         if ( dalsalioComp.firTree != null )
         {
            column = dalsalioComp.firTree.getColumn(0);
            if ( column != null && column.width > 0)
               dalsalioComp.leftColWidth0 = column.width;
            column = dalsalioComp.firTree.getColumn(1);
            if ( column != null && column.width > 0)
               dalsalioComp.leftColWidth1 = column.width;
            column = dalsalioComp.firTree.getColumn(2);
            if ( column != null && column.width > 0)
               dalsalioComp.leftColWidth2 = column.width;
         }
      }
      if ( splitRightPanel != null )
      {
         dalsalioComp.rightPanelRef = splitRightPanel;
         if ( dalsalioComp.secTree != null )
         {
            column = dalsalioComp.secTree.getColumn(0);
            if ( column != null && column.width > 0)
               dalsalioComp.rightColWidth0 = column.width;
            column = dalsalioComp.secTree.getColumn(1);
            if ( column != null && column.width > 0)
               dalsalioComp.rightColWidth1 = column.width;
            column = dalsalioComp.secTree.getColumn(2);
            if ( column != null && column.width > 0)
               dalsalioComp.rightColWidth2 = column.width;
         }
      }
      if ( combinedPanel != null )
      {
         dalsalioComp.combinedPanelRef = combinedPanel;
         if ( dalsalioComp.togTree != null )
         {
            column = dalsalioComp.togTree.getColumn(0);
            if ( column != null && column.width > 0)
               dalsalioComp.combinedColWidth0 = column.width;
            column = dalsalioComp.togTree.getColumn(1);
            if ( column != null && column.width > 0)
               dalsalioComp.combinedColWidth1 = column.width;
            column = dalsalioComp.togTree.getColumn(2);
            if ( column != null && column.width > 0)
               dalsalioComp.combinedColWidth2 = column.width;
            column = dalsalioComp.togTree.getColumn(3);
            if ( column != null && column.width > 0)
               dalsalioComp.combinedColWidth3 = column.width;
            column = dalsalioComp.togTree.getColumn(4);
            if ( column != null && column.width > 0)
               dalsalioComp.combinedColWidth4 = column.width;
         }
      }

      // With update set, the status line is painted at once, all panels are dropped so they are
      // rebuilt below, and the LazyFileJif thread is started.
      if (update)   // drop the panels and reload before rebuilding
      {
         dalsalioComp.busyIndicator.setVisible(false);
         dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[3]));
         dalsalioComp.guifsrak.validate();
         dalsalioComp.statusLabel.paintImmediately(0,0,dalsalioComp.statusLabel.getWidth(),dalsalioComp.statusLabel.getHeight());
         dalsalioComp.guifsrak.paintImmediately(0,0,dalsalioComp.guifsrak.getWidth(),dalsalioComp.guifsrak.getHeight());

         combinedPanel   = null;
         splitLeftPanel  = null;
         splitRightPanel = null;

         dalsalioComp.loaderThread = new LazyFileJif(dalsalioComp, strings[14]);
         dalsalioComp.loaderThread.start();
         // Blocks the calling thread, polling every 66 ms, until the loader clears loadingFlag;
         // any exception while sleeping ends the wait early.
         while ( dalsalioComp.loadingFlag != null )
         {
            try
            {
               Thread.sleep( 66 );
            } catch( Exception e ){ break;}
         }
      }

      DoADiff ignoreActionListener = new DoADiff(this.dalsalioComp); //use same reference everywhere
      ResourceBundle bundle = null;

      // Details are shown exactly when show_Fnod is off.
      dalsalioComp.show_Dets = false;
      if ( dalsalioComp.show_Fnod == false )
         dalsalioComp.show_Dets = true;
      detailsShown = dalsalioComp.show_Dets;

      // The same styleColors object goes to every panel built below; its changedText is changed to
      // the insertion color before the right panel receives it.
      StyleColors styleColors = new StyleColors("");

      styleColors.matchingText = dalsalioComp.dalsalioMatchColor;
      styleColors.matchingBackground  = dalsalioComp.dalsalioMatchBackg;
      styleColors.insertedText = dalsalioComp.dalsalioInserColor;
      styleColors.insertedBackground  = dalsalioComp.dalsalioInserBackg;
      styleColors.deletedText = dalsalioComp.dalsalioDeletColor;
      styleColors.deletedBackground  = dalsalioComp.dalsalioDeletBackg;
      styleColors.changedText = dalsalioComp.dalsalioDeletColor;
      styleColors.changedBackground = dalsalioComp.dalsalioChangBackg;
      styleColors.selectedText = dalsalioComp.dalsalioSelecColor;
      styleColors.selectedBackground = dalsalioComp.dalsalioSelecBackg;

      // Missing and unknown rows use the fill color, except when the match and insertion
      // backgrounds are equal, in which case they take the match background.
      styleColors.missingText = dalsalioComp.DC_fillg;
      styleColors.missingBackground  = dalsalioComp.DC_fillg;
      styleColors.unknownText = dalsalioComp.DC_fillg;
      styleColors.unknownBackground  = dalsalioComp.DC_fillg;

      if ( dalsalioComp.dalsalioMatchBackg.equals(dalsalioComp.dalsalioInserBackg) )
      {
         styleColors.missingText = dalsalioComp.dalsalioMatchBackg;
         styleColors.missingBackground  = dalsalioComp.dalsalioMatchBackg;
         styleColors.unknownText = dalsalioComp.dalsalioMatchBackg;
         styleColors.unknownBackground  = dalsalioComp.dalsalioMatchBackg;
      }

      StyleFonts styleFonts = new StyleFonts(strings[7]);
      // styleFnts2 carries the user's fonts and is used when show_Dfon is off; styleFonts is used
      // otherwise.
      StyleFonts styleFnts2 = new StyleFonts();
      styleFnts2.matchingFont = dalsalioComp.dalsalioMatchfont;
      styleFnts2.insertedFont = dalsalioComp.dalsalioInserfont;
      styleFnts2.deletedFont  = dalsalioComp.dalsalioDeletfont;
      styleFnts2.changedFont  = dalsalioComp.dalsalioDeletfont;
      styleFnts2.missingFont  = dalsalioComp.dalsalioMatchfont;
      styleFnts2.unknownFont  = dalsalioComp.dalsalioMatchfont;

      lookAndFeelSwitched = false;
      // The look and feel is swapped while the panels are built and restored at the end; the flag
      // is set even when the swap fails, so the restore is still attempted.
      if ( UIManager.getLookAndFeel().getName().startsWith(strings[5]) )
      {
         try
         {
            UIManager.setLookAndFeel(strings[2]);
         }
         catch (Exception e)
         {
            System.err.println(strings[13] + e);
         }
         lookAndFeelSwitched = true;
      }

      if (update)
      {
         // leftFactory keeps only empty components; the compared models are built into
         // rightFactory below.
         leftFactory = new ExpTreeFactory();
         leftFactory.createEmptyComponents();
         rightFactory = new ExpTreeFactory();
      }

      if( dalsalioComp.split_View == true )
      {
         boolean firstPass = false;
         if ( splitLeftPanel == null )
         {
            firstPass = true;
            // No tree can be built before a comparison root file exists, so the method stops here.
            if ( dalsalioComp.comparisonRoot == null )
               return;

            dalsalioComp.busyIndicator.setVisible(false);
            dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[3]));
            dalsalioComp.guifsrak.validate();
            dalsalioComp.statusLabel.paintImmediately(0,0,dalsalioComp.statusLabel.getWidth(),dalsalioComp.statusLabel.getHeight());
            dalsalioComp.guifsrak.paintImmediately(0,0,dalsalioComp.guifsrak.getWidth(),dalsalioComp.guifsrak.getHeight());

         //- set up the trees before passing to panels
            rightFactory.createComparedComponents(dalsalioComp.comparisonRoot, dalsalioComp.fir_CompareDir, dalsalioComp.sec_CompareDir);

            // The left panel (side 1) shows the first-side model of rightFactory paired with
            // leftFactory's empty second model; the right panel below mirrors this for side 2.
            splitLeftPanel = new ForestPanel(ignoreActionListener, bundle, detailsShown, 1, 
                                             rightFactory.getFirstModel(),rightFactory.getFirstHashtable(),
                                             leftFactory.getSecondModel(),leftFactory.getSecondHashtable());
            splitLeftPanel.setName(strings[0]);
            splitLeftPanel.showAddressBar(false);
            splitLeftPanel.setAllowPopupWhenNoSelection(true);
            splitLeftTree = splitLeftPanel.getLeftTree();
            splitLeftTree.addComponentListener( leftResizeListener );
            OverlayListener splitLeftOverlayListener = new OverlayListener(splitLeftTree);
            dalsalioComp.firTree = splitLeftTree;

            // The scroll pane is created once and reused; later passes add the new tree to its
            // viewport.
            if (dalsalioComp.leftScroll == null)
            {
               dalsalioComp.leftScroll = new JSreeScroll(splitLeftTree, 20, 32, dalsalioComp);
               dalsalioComp.leftScroll.getViewport();
               if (fG != 0)
               {
                  dalsalioComp.leftScroll.getViewport().add(splitLeftTree);
                  splitLeftPanel.showDetails(detailsShown);
               }
            }
            else
            {
               dalsalioComp.leftScroll.getViewport().add(splitLeftTree);
               if (fG != 0)
                  splitLeftPanel.showDetails(detailsShown);
            }
         }
         else
            splitLeftPanel.showDetails(detailsShown);

         splitLeftPanel.setStyleColors(styleColors);
         if (dalsalioComp.show_Dfon == false)
         {
            splitLeftPanel.setStyleFonts(styleFnts2);
            if (fG != 0)
               splitLeftPanel.setStyleFonts(styleFonts);
         }
         else
            splitLeftPanel.setStyleFonts(styleFonts);

         splitLeftPanel.setHeaderText( ReBu.grbGet(strings[11]),
                                       ReBu.grbGet(strings[9]),
                                       ReBu.grbGet(strings[10]) );

         // The row height becomes the vertical scroll unit further down.
         dalsalioComp.rowHeight = splitLeftTree.getRowHeight();
      //  set up the right-side tree
         if( splitRightPanel == null )
         {
            splitRightPanel = new ForestPanel(ignoreActionListener, bundle, detailsShown, 2, 
                                              leftFactory.getFirstModel(),leftFactory.getFirstHashtable(),
                                              rightFactory.getSecondModel(),rightFactory.getSecondHashtable() );
            splitRightPanel.setName(strings[12]);
            splitRightPanel.showAddressBar(false);
            splitRightPanel.setAllowPopupWhenNoSelection(true);
            splitRightTree = splitRightPanel.getRightTree();
            splitRightTree.addComponentListener( rightResizeListener );
            OverlayListener splitRightOverlayListener = new OverlayListener(splitRightTree);
            dalsalioComp.secTree = splitRightTree;

            if (dalsalioComp.rightScroll == null)
            {
               dalsalioComp.rightScroll = new JSreeScroll(splitRightTree, 20, 32, dalsalioComp);
               dalsalioComp.rightScroll.getViewport();
               if (fG != 0)
               {
                  dalsalioComp.rightScroll.getViewport().add(splitRightTree);
                  splitRightPanel.showDetails(detailsShown);
               }
            }
            else
            {
               dalsalioComp.rightScroll.getViewport().add(splitRightTree);
               if (fG != 0)
                  splitRightPanel.showDetails(detailsShown);
            }
         }
         else
           splitRightPanel.showDetails(detailsShown);

         styleColors.changedText = dalsalioComp.dalsalioInserColor;
         splitRightPanel.setStyleColors(styleColors); //right side shows changes in the insertion color
         if ( dalsalioComp.show_Dfon == false )
         {
            styleFnts2.changedFont = dalsalioComp.dalsalioInserfont;
            splitRightPanel.setStyleFonts(styleFnts2);
            if (fG != 0)
               splitRightPanel.setStyleFonts(styleFonts);
         }
         else
            splitRightPanel.setStyleFonts(styleFonts);

         splitRightPanel.setHeaderText( ReBu.grbGet(strings[11]),
                                        ReBu.grbGet(strings[9]),
                                        ReBu.grbGet(strings[10]) );

         DalsalioTreePops leftPopup, rightPopup;
         JPopupMenu leftPopupMenu, rightPopupMenu;

         leftPopup = new DalsalioTreePops(dalsalioComp, dalsalioComp.show_Subs);
         // Each popup menu is built for its panel with the opposite panel as partner, and
         // installed only when allowed by the settings.
         leftPopupMenu = leftPopup.createPopupMenu(splitLeftPanel, splitRightPanel);
         if (dalsalioComp.allow_1stPopup)
            splitLeftPanel.setPopupMenu(leftPopupMenu);
         rightPopup = new DalsalioTreePops(dalsalioComp, dalsalioComp.show_Subs);
         rightPopupMenu = rightPopup.createPopupMenu(splitRightPanel, splitLeftPanel);
         if (dalsalioComp.allow_2ndPopup)
            splitRightPanel.setPopupMenu(rightPopupMenu);

         // Trees are expanded fully only when first built and only when sub-folders are listed.
         if (firstPass && dalsalioComp.show_Subs == true)
         {
            splitLeftPanel.expandAllNodes(strings[6]);
            splitRightPanel.expandAllNodes(strings[8]);
         }

         // column headers of both trees; blank headers without details
         if (detailsShown)
         {
            JViewport jviewp;
            splitLeftHeader = splitLeftPanel.getLeftHeader();
            splitRightHeader = splitRightPanel.getRightHeader();
            jviewp = new JViewport();
            jviewp.add(splitLeftHeader);
            JViewport leftHeaderView = jviewp;
            jviewp = new JViewport();
            jviewp.add(splitRightHeader);
            JViewport rightHeaderView = jviewp;
            dalsalioComp.leftScroll.setColumnHeader(leftHeaderView);
            dalsalioComp.rightScroll.setColumnHeader(rightHeaderView);
         }
         if (!detailsShown || fG != 0)
         {
            JViewport jviewp;
            jviewp = new JViewport();
            JViewport leftHeaderView = jviewp;
            jviewp = new JViewport();
            JViewport rightHeaderView = jviewp;
            dalsalioComp.leftScroll.setColumnHeader(leftHeaderView);
            dalsalioComp.rightScroll.setColumnHeader(rightHeaderView);
         }

         // Listeners are added only to freshly built trees; adding them on every pass would
         // register them again on the same tree. Each tree notifies the other side's popup.
         if (firstPass)
         {
            splitLeftPanel.getLeftTree().addTreeExpansionListener(rightPopup);
            splitRightPanel.getRightTree().addTreeExpansionListener(leftPopup);
         }
      }

   //  build or rebuild the combined view
      if ( dalsalioComp.split_View == false || fG != 0 )
      {
         boolean optfirstPass = false;

         if (combinedPanel == null)
         {
            optfirstPass = true;
            dalsalioComp.busyIndicator.setVisible(false);
            dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[3]));
            dalsalioComp.guifsrak.validate();
            dalsalioComp.statusLabel.paintImmediately(0,0,dalsalioComp.statusLabel.getWidth(),dalsalioComp.statusLabel.getHeight());
            dalsalioComp.guifsrak.paintImmediately(0,0,dalsalioComp.guifsrak.getWidth(),dalsalioComp.guifsrak.getHeight());

         //- set up the trees before passing to panels
            rightFactory.createCombinationComponents(dalsalioComp.comparisonRoot, dalsalioComp.fir_CompareDir, dalsalioComp.sec_CompareDir);
            combinedPanel = new ForestPanel(ignoreActionListener, bundle, detailsShown, 1, rightFactory.getFirstModel(),rightFactory.getFirstHashtable(),
                                                       leftFactory.getSecondModel(),leftFactory.getSecondHashtable(), true);
            combinedPanel.setName(strings[0]);
            combinedPanel.showAddressBar(false);
            combinedPanel.setAllowPopupWhenNoSelection(true);
            combinedLeftTree = combinedPanel.getLeftTree();
            combinedLeftTree.addComponentListener(combinedResizeListener);
            OverlayListener combinedLeftOverlayListener = new OverlayListener(combinedLeftTree);
            dalsalioComp.togTree = combinedLeftTree;

            // As in the split view, the combined scroll pane is created once and reused.
            if (dalsalioComp.combinedScroll == null)
            {
               dalsalioComp.combinedScroll = new JTreeScroll(combinedLeftTree, 20, 30, dalsalioComp);
               dalsalioComp.combinedScroll.getViewport().setBackingStoreEnabled(true);
               if (fG != 0)
                  dalsalioComp.combinedScroll.getViewport().add(combinedLeftTree);
            }
            else
               dalsalioComp.combinedScroll.getViewport().add(combinedLeftTree);
            if (fG != 0)
               combinedPanel.showDetails(detailsShown);
         }
         else
         {
            combinedPanel.showDetails(detailsShown);
         }

         combinedPanel.setStyleColors(styleColors);
         if( dalsalioComp.show_Dfon == false )
         {
            combinedPanel.setStyleFonts(styleFnts2);
            if (fG != 0)
               combinedPanel.setStyleFonts(styleFonts);
         }
         else
            combinedPanel.setStyleFonts(styleFonts);

         combinedPanel.setHeaderText( ReBu.grbGet(strings[11]), 
                                      ReBu.grbGet(strings[9]), 
                                      ReBu.grbGet(strings[10]));
         dalsalioComp.rowHeight = combinedLeftTree.getRowHeight();

         DalsalioTreePops combinedPopup = new DalsalioTreePops(dalsalioComp, dalsalioComp.show_Subs);
         JPopupMenu combinedPopupMenu = combinedPopup.createPopupMenu(combinedPanel, null);
         if (dalsalioComp.allow_TogPopup)
            combinedPanel.setPopupMenu(combinedPopupMenu);

         // The combined tree is expanded only when first built and when sub-folders are listed.
         if (optfirstPass && dalsalioComp.show_Subs == true)
         {
            combinedPanel.expandAllNodes(strings[6]);
         }

         if (detailsShown)
         {
            JViewport jviewp;
            combinedHeader = combinedPanel.getLeftHeader();
            jviewp = new JViewport();
            jviewp.add(combinedHeader);
            JViewport topViewport = jviewp;
            dalsalioComp.combinedScroll.setColumnHeader(topViewport);
         }
         if (!detailsShown || fG != 0)
         {
            JViewport jviewp;
            jviewp = new JViewport();
            JViewport topViewport = jviewp;
            dalsalioComp.combinedScroll.setColumnHeader(topViewport);
         }

         if (optfirstPass)
         {
            combinedPanel.getLeftTree().addTreeExpansionListener(combinedPopup);
         }
      }

      // The combined pane takes the text scroll bar and fills the split pane: divider size 0, no
      // right component, divider at 0.0.
      if( dalsalioComp.split_View == false )				// combined tree display
      {
         dalsalioComp.ftveScroll_Bar.setVisible(true);
         dalsalioComp.combinedScroll.setHorizontalScrollBar(dalsalioComp.textHScrollBar);
         if (dalsalioComp.leftScroll != null)
            dalsalioComp.leftScroll.setHorizontalScrollBar(dalsalioComp.altHScrollBar);
         if (dalsalioComp.rightScroll != null)
            dalsalioComp.rightScroll.setHorizontalScrollBar(dalsalioComp.altHScrollBar);
         dalsalioComp.fsveScroll_Bar.setVisible(false);
         dalsalioComp.guiftog_Scm.setVisible(true);
         dalsalioComp.guif1st_Scm.setVisible(false);
         dalsalioComp.guif2nd_Scm.setVisible(false);

         dalsalioComp.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
         dalsalioComp.setDividerSize(0);
         dalsalioComp.setLeftComponent(dalsalioComp.combinedScroll);
         dalsalioComp.setRightComponent(null);
         dalsalioComp.setDividerLocation(0.0);
      }
      // Split view: both tree panes take the text scroll bar and split the pane evenly; split_Vert
      // off gives VERTICAL_SPLIT, on gives HORIZONTAL_SPLIT.
      if( dalsalioComp.split_View == true || fG != 0 )	// side by side tree display
      {
         dalsalioComp.fsveScroll_Bar.setVisible(true);
         dalsalioComp.leftScroll.setHorizontalScrollBar(dalsalioComp.textHScrollBar);
         dalsalioComp.rightScroll.setHorizontalScrollBar(dalsalioComp.textHScrollBar);
         if (dalsalioComp.combinedScroll != null)
            dalsalioComp.combinedScroll.setHorizontalScrollBar(dalsalioComp.altHScrollBar);
         dalsalioComp.ftveScroll_Bar.setVisible(false);
         dalsalioComp.guiftog_Scm.setVisible(false);
         dalsalioComp.guif1st_Scm.setVisible(true);
         dalsalioComp.guif2nd_Scm.setVisible(true);

         if (dalsalioComp.split_Vert == false)
         {
            dalsalioComp.setOrientation(JSplitPane.VERTICAL_SPLIT);
            dalsalioComp.setDividerSize( dalsalioComp.dividerSize );
            dalsalioComp.setLeftComponent(dalsalioComp.leftScroll);
            dalsalioComp.setRightComponent(dalsalioComp.rightScroll);
            dalsalioComp.setDividerLocation(0.5);
         }
         if (dalsalioComp.split_Vert == true || fG != 0)
         {
            dalsalioComp.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            dalsalioComp.setDividerSize( dalsalioComp.dividerSize );
            dalsalioComp.setLeftComponent(dalsalioComp.leftScroll);
            dalsalioComp.setRightComponent(dalsalioComp.rightScroll);
            dalsalioComp.setDividerLocation(0.5);
         }
      }

      // The other scroll panes receive the alternate scroll bar, and the menu items are enabled or
      // disabled for the tree display.
      dalsalioComp.firScrollPane.setHorizontalScrollBar(dalsalioComp.altHScrollBar);
      dalsalioComp.secScrollPane.setHorizontalScrollBar(dalsalioComp.altHScrollBar);
      dalsalioComp.togScrollPane.setHorizontalScrollBar(dalsalioComp.altHScrollBar);
      dalsalioComp.guifScroll_Bar.setVisible(false);
      dalsalioComp.togpScroll_Bar.setVisible(false);
      dalsalioComp.menuItem20.setEnabled(true);
      dalsalioComp.menuItem21.setEnabled(true);
      dalsalioComp.menuItem19.setEnabled(false);
      dalsalioComp.mrgList.setEnabled(true);
      dalsalioComp.menuItem36.setEnabled(true);
      dalsalioComp.menuItem37.setEnabled(true);
      dalsalioComp.menuItem38.setEnabled(false);
      dalsalioComp.menuItem39.setEnabled(false);
      dalsalioComp.mainPanel.validate();
      Font score_font = dalsalioComp.dalsalioMatchfont;		//derive horizontal unit from the match font
      FontMetrics scorefontmetric = dalsalioComp.getFontMetrics(score_font);
      // One horizontal scroll step equals the width of 'X'.
      dalsalioComp.textHScrollBar.setUnitIncrement(scorefontmetric.charWidth('X'));
      if( dalsalioComp.split_View == false )
      {
         dalsalioComp.ftveScroll_Bar.setUnitIncrement(dalsalioComp.rowHeight);
         if (fG != 0 )
            dalsalioComp.fsveScroll_Bar.setUnitIncrement(dalsalioComp.rowHeight);
      }
      else
         dalsalioComp.fsveScroll_Bar.setUnitIncrement(dalsalioComp.rowHeight);

      // Column widths are set only when details are shown; each task is queued for the event
      // thread, and a break leaves the labeled block once the shown view's tasks are queued.
      if( dalsalioComp.show_Fnod == false )	// schedule the column width updates of the shown trees
      {
         columnWidths:
         {
            if( dalsalioComp.split_View == true )
            {
               // The left tree gets its saved widths when a panel existed and a width was saved,
               // otherwise the fallback widths.
               if (splitLeftPanel != null && dalsalioComp.leftColWidth0 > 0)
               {
                  if (dalsalioComp.firTree != null)
                  {
                     if (dalsalioComp.firTree.getColumn(0) != null)
                        SwingUtilities.invokeLater(new LeftColumnWidthTask(this));
                     if (fG != 0 && dalsalioComp.firTree.getColumn(0) != null)
                        SwingUtilities.invokeLater(new LeftColumnWidthFallbackTask(this));
                  }
               }
               else
               {
                  if (dalsalioComp.firTree != null && dalsalioComp.firTree.getColumn(0) != null)
                     SwingUtilities.invokeLater(new LeftColumnWidthFallbackTask(this));
               }

               // The right tree gets its saved widths when available; otherwise MatchWidthUpdater
               // is queued. In split view the block ends here, so the combined part is skipped.
               if (splitRightPanel != null && dalsalioComp.rightColWidth0 > 0)
               {
                  if (dalsalioComp.secTree == null)
                     break columnWidths;
                  if (dalsalioComp.secTree.getColumn(0) != null)
                     SwingUtilities.invokeLater(new FolDiffColumnWidthTask(this));
                  if (fG == 0)
                     break columnWidths;
               }
               if (dalsalioComp.secTree == null)
                  break columnWidths;
               if (dalsalioComp.secTree.getColumn(0) != null)
                  SwingUtilities.invokeLater(new  MatchWidthUpdater(this));
               if (fG == 0)
                  break columnWidths;
            }

            // The combined tree gets its saved widths when available, otherwise
            // DiffColumnWidthTask sets them.
            if( combinedPanel != null && dalsalioComp.combinedColWidth0 > 0)
            {
               if (dalsalioComp.togTree == null)
                  break columnWidths;
               if (dalsalioComp.togTree.getColumn(0) != null)
                  SwingUtilities.invokeLater(new FolDiffColumnWidthTask2(this));
               if (fG == 0)
                  break columnWidths;
            }
            if (dalsalioComp.togTree != null && dalsalioComp.togTree.getColumn(0) != null)
               SwingUtilities.invokeLater(new DiffColumnWidthTask(this));
         }
      }

      // Restores the look and feel that was active before the swap above.
      if (lookAndFeelSwitched)
         try
         {
            UIManager.setLookAndFeel(strings[1]);
         }
         catch (Exception e)
         {
            System.err.println(strings[4] + e);
         }

      // Queued last, so it runs after the width tasks queued above.
      SwingUtilities.invokeLater(new DiffScrollSyncTask(this, dalsalioComp, 1));

   }				// end showResults(boolean) method


   /**
    * updateCombinedBlocks() - counts the file states of the combined tree and collects its difference blocks.
    */
   void updateCombinedBlocks()
   {
      // The flag from ReBu switches in alternate steps as elsewhere; with zero all rows are
      // scanned.
      int fG = ReBu.flag;

      FileNode leaf;
      // Rows of the combined tree in display order; their indexes are the row numbers stored in
      // the block vectors.
      FileNode[] rows = combinedPanel.getRowNodes(strings[6]);

      // Only non-directory rows are counted, by status 4, 3, 6 and 5; directory rows still take
      // part in the blocks.
      int match = 0;
      int diff = 0;
      int Oleaf = 0;
      int Pchanged = 0;
      Position posit = null;

      // The block vectors, the merge list and the tree paths are rebuilt from scratch on each
      // call.
      if ( dalsalioComp.diffBlocks.size() > 0 )
      {
         dalsalioComp.diffBlocks.removeAllElements();
         dalsalioComp.deleteBlocks.removeAllElements();
      }
      if ( dalsalioComp.changeBlocks.size() > 0 )
         dalsalioComp.changeBlocks.removeAllElements();
      dalsalioComp.mrgList.removeAllItems();
      // The table entry stays first in the merge list, followed by one numbered item per block.
      dalsalioComp.mrgList.addItem(strings[51]);
      if ( dalsalioComp.togTreePaths.size() > 0 )
         dalsalioComp.togTreePaths.removeAllElements();

      int ordinal = 0;
      try
      {
         // The same Position at offset 1 of the combined document brackets every block in all
         // three vectors; if it cannot be created it stays null and nulls are added instead.
         posit = dalsalioComp.combinedDocument.createPosition(1);
      }
      catch( Exception e ){ System.err.println( e.getMessage() ); }

      int inblock = 0;
      int sawOrphan = 0;
      int sawUnknown = 0;
      int sawDiff = 0;
      int tstart = 0;

      int i;
      for(i=0; i < rows.length; i++)
      {
         leaf = rows[i];
         if (!leaf.isDirectory())
         {
            if ( leaf.getStatus() == 4 )
               match++;
            if ( leaf.getStatus() == 3 )
               diff++;
            if ( leaf.getStatus() == 6 )
               Oleaf++;
            if ( leaf.getStatus() == 5 )
               Pchanged++;
         }

         // A block is a run of rows whose status is not 4; its kind flags come from its first row
         // only, since later rows of the block change nothing.
         if ( leaf.getStatus() != 4 && inblock == 0 )	// a block of differing rows starts
         {
            TreePath path = new TreePath(leaf.getPath());
            dalsalioComp.togTreePaths.addElement(path);
            ordinal++;
            dalsalioComp.mrgList.addItem("" + ordinal);

            inblock = 1;
            sawOrphan = 0;
            sawUnknown = 0;
            sawDiff = 0;
            if ( leaf.getStatus() == 3 )
               sawDiff = 1;
            if ( leaf.getStatus() == 6 )
               sawOrphan = 1;
            if ( leaf.getStatus() == 5 )
               sawUnknown = 1;
            // Each block adds the Position, a start row, an end row and the Position again to each
            // vector. Example: statuses [4,3,3,4] give diffBlocks [P,1,3,P], the end being the
            // first status-4 row after the block.
            dalsalioComp.diffBlocks.addElement(posit);
            dalsalioComp.diffBlocks.addElement(new Integer(i));
            // deleteBlocks starts at 0 when the first row has status 5, at i+1 for status 6, and
            // at i otherwise.
            dalsalioComp.deleteBlocks.addElement(posit);
            if ( sawUnknown == 1 )
               dalsalioComp.deleteBlocks.addElement(new Integer(0));
            if ( sawUnknown != 1 || fG != 0 )
            {
               if ( sawOrphan == 1 )
                  dalsalioComp.deleteBlocks.addElement(new Integer(i+1));
               if ( sawOrphan != 1 || fG != 0 )
                  dalsalioComp.deleteBlocks.addElement(new Integer(i));
            }
            dalsalioComp.changeBlocks.addElement(posit);
            dalsalioComp.changeBlocks.addElement(new Integer(i));
            // The start row is kept for blocks whose end is written as their start.
            tstart = i;
         }
         else if ( leaf.getStatus() == 4 && inblock == 1 )	// the block ends
         {
            inblock = 0;
            // diffBlocks ends at the start row when the first row had status 6, otherwise at the
            // row that ends the block.
            if ( sawOrphan == 1 )
            {
               dalsalioComp.diffBlocks.addElement(new Integer(tstart));
               if ( fG != 0 )
                  dalsalioComp.diffBlocks.addElement(new Integer(i));
            }
            else
               dalsalioComp.diffBlocks.addElement(new Integer(i));
            // deleteBlocks ends at this row when the first row had status 3, otherwise one row
            // further.
            if ( sawDiff == 1 )
            {
               dalsalioComp.deleteBlocks.addElement(new Integer(i));
               if ( fG != 0 )
                  dalsalioComp.deleteBlocks.addElement(new Integer(i+1));
            }
            else
               dalsalioComp.deleteBlocks.addElement(new Integer(i+1));
            // changeBlocks ends at this row when the first row had status 3 or 6, at the start row
            // for status 5, and gets no end entry otherwise.
            if ( sawDiff == 1 || sawOrphan != 0 )
            {
               dalsalioComp.changeBlocks.addElement(new Integer(i));
               if ( fG != 0 && sawUnknown == 1 )
                  dalsalioComp.changeBlocks.addElement(new Integer(tstart));
            }
            else
            if ( sawUnknown == 1 )
               dalsalioComp.changeBlocks.addElement(new Integer(tstart));

            dalsalioComp.diffBlocks.addElement(posit);
            dalsalioComp.deleteBlocks.addElement(posit);
            dalsalioComp.changeBlocks.addElement(posit);
         }
         if ( fG != 0 )
            break;
      }

      // A block running to the last row is closed with i equal to rows.length. Example: statuses
      // [4,6] give diffBlocks [P,1,1,P].
      if ( inblock == 1 )	// close a block still open at the last row
      {
         if ( sawOrphan == 1 )
         {
            dalsalioComp.diffBlocks.addElement(new Integer(tstart));
            if ( fG != 0 )
               dalsalioComp.diffBlocks.addElement(new Integer(i));
         }
         else
            dalsalioComp.diffBlocks.addElement(new Integer(i));
         if ( sawDiff == 1 )
         {
            dalsalioComp.deleteBlocks.addElement(new Integer(i));
            if ( fG != 0 )
               dalsalioComp.deleteBlocks.addElement(new Integer(i+1));
         }
         else
            dalsalioComp.deleteBlocks.addElement(new Integer(i+1));
         if ( sawDiff == 1 || sawOrphan != 0 )
         {
            dalsalioComp.changeBlocks.addElement(new Integer(i));
            if ( fG != 0 && sawUnknown == 1 )
               dalsalioComp.changeBlocks.addElement(new Integer(tstart));
         }
         else
         if ( sawUnknown == 1 )
            dalsalioComp.changeBlocks.addElement(new Integer(tstart));

         dalsalioComp.diffBlocks.addElement(posit);
         dalsalioComp.deleteBlocks.addElement(posit);
         dalsalioComp.changeBlocks.addElement(posit);
      }
      // The marker bar gets the row count and the three vectors.
      dalsalioComp.guiftog_Scm.setnumoflines(rows.length);
      dalsalioComp.guiftog_Scm.setDifBlocks(dalsalioComp.diffBlocks);
      dalsalioComp.guiftog_Scm.setDelBlocks(dalsalioComp.deleteBlocks);
      dalsalioComp.guiftog_Scm.setChgBlocks(dalsalioComp.changeBlocks);
      // These counts replace the ones finishCompare derived from the Jiffy metrics.
      dalsalioComp.matchingCount = match;
      dalsalioComp.differentCount = diff;
      dalsalioComp.remainingHeight = Oleaf;
      dalsalioComp.remainingWidth = Pchanged;
   }

	/**
	 * updateSplitBlocks() - counts the file states of the split trees and collects the difference blocks of both sides.
	 */
	void updateSplitBlocks()
	{
      // The flag from ReBu switches in alternate steps as elsewhere; with zero all rows are
      // scanned.
      int fG = ReBu.flag;

      FileNode leaf;

      // Left rows build fir_Diffs and the counts; right rows build changeBlocks, the same vector
      // the combined view uses, so this call replaces its contents.
      FileNode[] rows = splitLeftPanel.getRowNodes(strings[6]);
      int match = 0; int diff = 0; int Oleaf = 0; int Pchanged = 0;
      Position mposit = null;

      if ( dalsalioComp.fir_Diffs.size() > 0 )  dalsalioComp.fir_Diffs.removeAllElements();
      if ( dalsalioComp.changeBlocks.size() > 0 ) dalsalioComp.changeBlocks.removeAllElements();
      dalsalioComp.mrgList.removeAllItems(); dalsalioComp.mrgList.addItem(strings[51]);
      if ( dalsalioComp.firTreePaths.size() > 0 ) dalsalioComp.firTreePaths.removeAllElements();

      int ordinal = 0;

      try
      {
         mposit = dalsalioComp.splitLeftDocument.createPosition(1);
      }
      catch( Exception e ){ System.err.println( e.getMessage() ); }

      // prevstate keeps the status of the block's first row and tlast moves to the last row whose
      // status differs from it.
      int inblock = 0, prevstate = 0, tstart = 0, tlast = 0;

      int i;
      for(i=0; i < rows.length; i++)
      {
         leaf = rows[i];
         if (!leaf.isDirectory())
         {
            if ( leaf.getStatus() == 4 )
               match++;
            if ( leaf.getStatus() == 3 )
               diff++;
            if ( leaf.getStatus() == 6 )
               Oleaf++;
            if ( leaf.getStatus() == 5 )
               Pchanged++;
         }
         // Each block adds the Position, its start row, its end row and the Position again.
         // Example: statuses [5,5,4] give [P,0,0,P], while [5,3,4] give [P,0,2,P].
         if ( leaf.getStatus() != 4 && inblock == 0 )	// a block of differing rows starts
         {
            TreePath path = new TreePath(leaf.getPath());
            dalsalioComp.firTreePaths.addElement(path);
            ordinal++;
            dalsalioComp.mrgList.addItem("" + ordinal);
            inblock = 1;
            dalsalioComp.fir_Diffs.addElement(mposit);
            dalsalioComp.fir_Diffs.addElement(new Integer(i));
            tstart = i;
            tlast = i;
            prevstate = leaf.getStatus();
         }
         else if ( leaf.getStatus() != 4 && inblock == 1 )
         {
            if ( leaf.getStatus() != prevstate )
               tlast = i;
         }
         else if ( leaf.getStatus() == 4 && inblock == 1 )	// the block ends
         {
            inblock = 0;
            // A block whose rows all share status 5 ends at its start row; any other block ends at
            // the row that closes it.
            if ( tstart == tlast && prevstate == 5 )
            {
               dalsalioComp.fir_Diffs.addElement(new Integer(tstart));
               if ( fG != 0 )
                  dalsalioComp.fir_Diffs.addElement(new Integer(i));
            }
            else
               dalsalioComp.fir_Diffs.addElement(new Integer(i));
            dalsalioComp.fir_Diffs.addElement(mposit);
         }
         if ( fG != 0 )
            break;
      }

      // A block running to the last row is closed with i equal to rows.length.
      if ( inblock == 1 ){
         if ( tstart == tlast && prevstate == 5 )
         {
            dalsalioComp.fir_Diffs.addElement(new Integer(tstart));
            if ( fG != 0 )
               dalsalioComp.fir_Diffs.addElement(new Integer(i));
         }
         else
            dalsalioComp.fir_Diffs.addElement(new Integer(i));
         dalsalioComp.fir_Diffs.addElement(mposit);
      }

   //  the same blocks for the right tree
      if ( dalsalioComp.secTreePaths.size() > 0 ) dalsalioComp.secTreePaths.removeAllElements();
      // The right tree is scanned the same way but adds no merge list items and is not counted.
      FileNode[] brows = splitRightPanel.getRowNodes(strings[8]);

      mposit = null;

      try
      {
         mposit = dalsalioComp.splitRightDocument.createPosition(1);
      }
      catch( Exception e ){ System.err.println( e.getMessage() ); }

      inblock = 0; prevstate = 0; tstart = 0; tlast = 0;

      for(i=0; i < brows.length; i++)
      {
         leaf = brows[i];
         if ( leaf.getStatus() != 4 && inblock == 0 )
         {
            TreePath path = new TreePath(leaf.getPath());
            dalsalioComp.secTreePaths.addElement(path);
            inblock = 1;
            dalsalioComp.changeBlocks.addElement(mposit);
            dalsalioComp.changeBlocks.addElement(new Integer(i));
            tstart = i;
            tlast = i;
            prevstate = leaf.getStatus();
         }
         else if ( leaf.getStatus() != 4 && inblock == 1 )
         {
            if ( leaf.getStatus() != prevstate )
               tlast = i;
         }
         else if ( leaf.getStatus() == 4 && inblock == 1 )
         {
            inblock = 0;
            if ( tstart == tlast && prevstate == 5 )
            {
               dalsalioComp.changeBlocks.addElement(new Integer(tstart));
               if ( fG != 0 )
                  dalsalioComp.changeBlocks.addElement(new Integer(i));
            }
            else
               dalsalioComp.changeBlocks.addElement(new Integer(i));
            dalsalioComp.changeBlocks.addElement(mposit);
         }
         if ( fG != 0 )
            break;
      }

      if ( inblock == 1 ){
         if ( tstart == tlast && prevstate == 5 )
         {
            dalsalioComp.changeBlocks.addElement(new Integer(tstart));
            if ( fG != 0 )
               dalsalioComp.changeBlocks.addElement(new Integer(i));
         }
         else
            dalsalioComp.changeBlocks.addElement(new Integer(i));
         dalsalioComp.changeBlocks.addElement(mposit);
      }

      // Each marker bar gets its own side's blocks as difference blocks and the other side's as
      // change blocks.
      dalsalioComp.guif1st_Scm.setnumoflines(rows.length);
      dalsalioComp.guif2nd_Scm.setnumoflines(brows.length);
      dalsalioComp.guif1st_Scm.setDifBlocks(dalsalioComp.fir_Diffs);
      dalsalioComp.guif2nd_Scm.setDifBlocks(dalsalioComp.changeBlocks);
      dalsalioComp.guif1st_Scm.setChgBlocks(dalsalioComp.changeBlocks);
      dalsalioComp.guif2nd_Scm.setChgBlocks(dalsalioComp.fir_Diffs);
      // Only the left tree's rows feed the counts.
      dalsalioComp.matchingCount = match;
      dalsalioComp.differentCount = diff;
      dalsalioComp.remainingHeight = Oleaf;
      dalsalioComp.remainingWidth = Pchanged;
	}			// updateSplitBlocks



	/*
	 *	updateDisplay() - refreshes the block markers, trees, directory buttons and the status line after a comparison.
	 */
	void updateDisplay()
	{
      // The flag from ReBu switches in alternate steps as elsewhere; with zero one view is
      // refreshed.
      int fG = ReBu.flag;

      // Disables menuItem1 through menuItem31 while the view is refreshed.
      dalsalioComp.menuItem1.setEnabled(false);
      dalsalioComp.menuItem2.setEnabled(false);
      dalsalioComp.menuItem3.setEnabled(false);
      dalsalioComp.menuItem4.setEnabled(false);
      dalsalioComp.menuItem5.setEnabled(false);
      dalsalioComp.menuItem6.setEnabled(false);
      dalsalioComp.menuItem7.setEnabled(false);
      dalsalioComp.menuItem8.setEnabled(false);
      dalsalioComp.menuItem9.setEnabled(false);
      dalsalioComp.menuItem10.setEnabled(false);
      dalsalioComp.menuItem11.setEnabled(false);
      dalsalioComp.menuItem12.setEnabled(false);
      dalsalioComp.menuItem13.setEnabled(false);
      dalsalioComp.menuItem14.setEnabled(false);
      dalsalioComp.menuItem15.setEnabled(false);
      dalsalioComp.menuItem16.setEnabled(false);
      dalsalioComp.menuItem17.setEnabled(false);
      dalsalioComp.menuItem18.setEnabled(false);
      dalsalioComp.menuItem19.setEnabled(false);
      dalsalioComp.menuItem20.setEnabled(false);
      dalsalioComp.menuItem21.setEnabled(false);
      dalsalioComp.menuItem22.setEnabled(false);
      dalsalioComp.menuItem23.setEnabled(false);
      dalsalioComp.menuItem3.setEnabled(false);
      dalsalioComp.menuItem4.setEnabled(false);
      dalsalioComp.menuItem5.setEnabled(false);
      dalsalioComp.menuItem6.setEnabled(false);
      dalsalioComp.menuItem7.setEnabled(false);
      dalsalioComp.menuItem24.setEnabled(false);
      dalsalioComp.menuItem25.setEnabled(false);
      dalsalioComp.menuItem26.setEnabled(false);
      dalsalioComp.menuItem27.setEnabled(false);
      dalsalioComp.menuItem28.setEnabled(false);
      dalsalioComp.menuItem29.setEnabled(false);
      dalsalioComp.menuItem30.setEnabled(false);
      dalsalioComp.menuItem31.setEnabled(false);

      dalsalioComp.statusLabel.setText( ReBu.grbGet(strings[21]) );
      dalsalioComp.statusLabel.paintImmediately(0,0,dalsalioComp.statusLabel.getWidth(),dalsalioComp.statusLabel.getHeight());

      dalsalioComp.compare_Dirs = true;
      dalsalioComp.togDiffIndex = -1;                      // Ndif goes to the first difference block
      dalsalioComp.splitDiffIndex = -1;

      // Exactly one of combinedActive and splitActive ends up true, matching the view that was
      // refreshed.
      if( dalsalioComp.split_View == false )				// show combined (as opposed to split)
      {
         dalsalioComp.updateCombinedView();
         dalsalioComp.combinedActive = true;
         dalsalioComp.splitActive = false;
         if (fG != 0 )
         {
            dalsalioComp.updateSplitView();
            dalsalioComp.splitActive = true;
            dalsalioComp.combinedActive = false;
         }
      }
      else
      {
         dalsalioComp.updateSplitView();
         dalsalioComp.splitActive = true;
         dalsalioComp.combinedActive = false;
      }

      // Line counts and block vectors are assigned to the marker bars again after the view
      // refresh.
      dalsalioComp.guiftog_Scm.setnumoflines(dalsalioComp.combinedLineCount);
      dalsalioComp.guif1st_Scm.setnumoflines(dalsalioComp.splitLeftLineCount);
      dalsalioComp.guif2nd_Scm.setnumoflines(dalsalioComp.splitRightLineCount);

      dalsalioComp.guiftog_Scm.setDifBlocks(dalsalioComp.diffBlocks); dalsalioComp.guiftog_Scm.setDelBlocks(dalsalioComp.deleteBlocks); dalsalioComp.guiftog_Scm.setChgBlocks(dalsalioComp.changeBlocks);
      dalsalioComp.guif1st_Scm.setDifBlocks(dalsalioComp.fir_Diffs); dalsalioComp.guif2nd_Scm.setDifBlocks(dalsalioComp.changeBlocks);  dalsalioComp.guif1st_Scm.setChgBlocks(dalsalioComp.changeBlocks); dalsalioComp.guif2nd_Scm.setChgBlocks(dalsalioComp.fir_Diffs);

      // The bars' background is set to the match background below, so when the insertion or
      // deletion background equals it the text colors are used for the marks, keeping them
      // visible.
      if ( dalsalioComp.dalsalioInserBackg.equals(dalsalioComp.dalsalioMatchBackg) || dalsalioComp.dalsalioDeletBackg.equals(dalsalioComp.dalsalioMatchBackg) ){
            dalsalioComp.guiftog_Scm.setForeground(dalsalioComp.dalsalioInserColor);
            dalsalioComp.guiftog_Scm.setDeleteColor(dalsalioComp.dalsalioDeletColor);
            dalsalioComp.guif1st_Scm.setForeground(dalsalioComp.dalsalioDeletColor);
            dalsalioComp.guif2nd_Scm.setForeground(dalsalioComp.dalsalioInserColor);
            if (fG != 0 )
            {
               dalsalioComp.guiftog_Scm.setForeground(dalsalioComp.dalsalioInserBackg);
               dalsalioComp.guiftog_Scm.setDeleteColor(dalsalioComp.dalsalioDeletBackg);
               dalsalioComp.guif1st_Scm.setForeground(dalsalioComp.dalsalioDeletBackg);
               dalsalioComp.guif2nd_Scm.setForeground(dalsalioComp.dalsalioInserBackg);
            }
      }
      else {
            dalsalioComp.guiftog_Scm.setForeground(dalsalioComp.dalsalioInserBackg);
            dalsalioComp.guiftog_Scm.setDeleteColor(dalsalioComp.dalsalioDeletBackg);
            dalsalioComp.guif1st_Scm.setForeground(dalsalioComp.dalsalioDeletBackg);
            dalsalioComp.guif2nd_Scm.setForeground(dalsalioComp.dalsalioInserBackg);
      }

      // With the change background equal to the match background, change marks get no color.
      if ( dalsalioComp.dalsalioChangBackg.equals(dalsalioComp.dalsalioMatchBackg) ){
            dalsalioComp.guiftog_Scm.setChangeColor(null);
            dalsalioComp.guif1st_Scm.setChangeColor(null);
            dalsalioComp.guif2nd_Scm.setChangeColor(null);
            if (fG != 0 )
            {
               dalsalioComp.guiftog_Scm.setChangeColor(dalsalioComp.dalsalioChangBackg);
               dalsalioComp.guif1st_Scm.setChangeColor(dalsalioComp.dalsalioChangBackg);
               dalsalioComp.guif2nd_Scm.setChangeColor(dalsalioComp.dalsalioChangBackg);
            }
      }
      else {
            dalsalioComp.guiftog_Scm.setChangeColor(dalsalioComp.dalsalioChangBackg);
            dalsalioComp.guif1st_Scm.setChangeColor(dalsalioComp.dalsalioChangBackg);
            dalsalioComp.guif2nd_Scm.setChangeColor(dalsalioComp.dalsalioChangBackg);
      }

      dalsalioComp.guiftog_Scm.setBackground(dalsalioComp.dalsalioMatchBackg);
      dalsalioComp.guif1st_Scm.setBackground(dalsalioComp.dalsalioMatchBackg);
      dalsalioComp.guif2nd_Scm.setBackground(dalsalioComp.dalsalioMatchBackg);

      // Builds only the panels that are missing; existing ones are restyled.
      showResults(false);

   //- pad the first and second paths to equal length and center them on the directory buttons
      String padFront1 = "", padFront2 = "", padBack1 = "", padBack2 = "", nspace = "", pants = "";
      // The table entry is the source of padding characters taken from index 1 on, so it must be
      // longer than any padding asked for.
      pants = strings[20];

      String str1 = dalsalioComp.fir_CompareDir;
      String str2 = dalsalioComp.sec_CompareDir;
      int slen1 = str1.length();
      int slen2 = str2.length();

      // The shorter path is padded on both sides by half the length difference, the extra
      // character going at the back. Example: lengths 10 and 5 give 2 characters before and 3
      // after, so the second path also spans 10.
      if (slen1 > slen2)
      {
         padBack1 = pants.substring(1, 1 + (slen1 - slen2) / 2);
         padBack2 = pants.substring(1, 1 + (slen1 - slen2) / 2);
         if ( slen1 > slen2 + ((slen1 - slen2) / 2) *2 ) // odd length difference
            padBack2 = pants.substring(1, 2 + (slen1 - slen2) / 2);
      }
      if (slen1 < slen2)
      {
         padFront1 = pants.substring(1, 1 + (slen2 - slen1) / 2);
         padFront2 = pants.substring(1, 1 + (slen2 - slen1) / 2);
         if ( slen2 > slen1 + ((slen2 - slen1) / 2) *2 ) // odd length difference
            padFront2 = pants.substring(1, 2 + (slen2 - slen1) / 2);
      }

      Font convan_font = new Font( strings[17], Font.PLAIN, dalsalioComp.statusLabel.getFont().getSize()-1 );
      FontMetrics convanfontmetric = dalsalioComp.getFontMetrics(convan_font);
      int sepwid = convanfontmetric.charWidth('w');
      // Half the panel width, in widths of 'w' in a font one point smaller than the status
      // label's.
      int wid = dalsalioComp.guiffrak.getWidth()/2/sepwid;	// characters in half the panel width

      String text = padFront1 + str1 + padFront2;
      nspace = "";
      // The leading padding is (wid - length)/2 - 1 characters, since substring starts at 1; wid
      // 40 and text length 10 give 14 characters. No padding is added when the text does not fit.
      if( wid > text.length() + 1 )
         nspace = pants.substring(1, (wid - text.length() )/2 );
      dalsalioComp.guiffir_But.setText(nspace + text);

      text = padBack1 + str2 + padBack2;
      nspace = "";
      if( wid > text.length() + 1 )
         nspace = pants.substring(1, (wid - text.length() )/2 );
      dalsalioComp.guifsec_But.setText(nspace + text);

      dalsalioComp.guiffir_But.setToolTipText( ReBu.grbGet(strings[19])+dalsalioComp.fir_CompareDir);
      dalsalioComp.guifsec_But.setToolTipText( ReBu.grbGet(strings[16])+dalsalioComp.sec_CompareDir);

      dalsalioComp.menuItem32.setEnabled(true);
      dalsalioComp.menuItem33.setEnabled(true);
      dalsalioComp.menuItem34.setEnabled(true);
      dalsalioComp.menuItem35.setEnabled(true);

      // The bundle pattern receives matchingCount, differentCount, remainingHeight and
      // remainingWidth as arguments 0 to 3.
      nspace = ReBu.grbGet(strings[18]);
      Object[] messargs = { new Integer(dalsalioComp.matchingCount), new Integer(dalsalioComp.differentCount), new Integer(dalsalioComp.remainingHeight), new Integer(dalsalioComp.remainingWidth) };
      dalsalioComp.statusLabel.setText(MessageFormat.format(nspace, messargs));

      dalsalioComp.statusLabel.paintImmediately(0,0,dalsalioComp.statusLabel.getWidth(),dalsalioComp.statusLabel.getHeight());
      // Ends the wait cursor set in prepareCompare and finishCompare.
      dalsalioComp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}	// updateDisplay()

   /**
   * Gives the helper classes of this package access to the DalsalioComp.
   */
   static DalsalioComp getComp(DalsalioFolDiff diff)
   {
      return diff.dalsalioComp;
   }

   DalsalioComp getComp()
   {
      // Same component as the static form, for callers that hold the instance.
      return dalsalioComp;
   }

}				// end DalsalioFolDiff class
