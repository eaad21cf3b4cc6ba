/*
 * Carries out the side actions of the main DalsalioComp panel. It runs one-pane and two-pane diffs
 * by piping a Jiffy thread's output into comp.diffText, and it opens the option, style, syntax,
 * encoding, filter and shortcut dialogs. It also scrolls the folder trees to the current
 * difference. The options flow is always snapshot, show, copy back, check: setupOptions saves each
 * comp setting into a saved* field and loads the dialog panels, getallOptions copies the panels
 * back into comp, and the check* methods compare comp with the snapshot to decide whether to do
 * nothing, repaint, or offer to re-run the compare. All shared state lives in comp, which this
 * class reads and writes directly, while dialogs are kept in fields and mostly built once and
 * reused.
 */
package com.dalsalio.dalsalio;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;

import javax.help.HelpSet;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.tree.TreePath;

/**
 *<br>&nbsp;&nbsp;&nbsp; The <b>DalsalioSideActs</b> class performs the side actions of
 *<b>DalsalioComp</b>: option, style, syntax, encoding, filter and shortcut dialogs,
 *single/split diff runs and difference navigation in the folder trees.
 */

public class DalsalioSideActs {

  /**
   * Owner window for every dialog built here; each dialog constructor receives it together with
   * comp.
   */
  private Frame frame;  //passed in
  /**
   * Every setting, view component, thread and flag this class touches is a field of this panel, so
   * nearly every method works only through it.
   */
  private DalsalioComp comp;  //The main panel

  /**
   * Built on the first setupOptions call and reused afterwards, so panel contents persist between
   * openings until setupOptions loads them again from comp.
   */
  TabdOptsDialog optsDialog = null;
  /**
   * This and the next four panel fields are fetched from optsDialog on every setupOptions call;
   * getallOptions and checkIgnoreOptions read from them, so setupOptions must run first.
   */
  IgnorePanel  ignorePanel = null;
  ShowPanel  showPanel = null;
  FolderShowPanel  folderShowPanel = null;
  FolderComparePanel  folderComparePanel = null;
  CompareMergePanel  compareMergePanel = null;

  /**
   * Built once by setupStyleOptions; the three panels below are fetched from it on each call and
   * read back by getFontOptions, getColorOptions and getStyleOptions.
   */
  TabdStylDialog stylDialog = null;  //Fonts, colors, styles
  FontPanel fontPanel = null;
  ColorPanel  colorPanel = null;
  StylePanel  stylePanel = null;

  /**
   * Unlike the other dialogs, a new instance is built on every EncodeSide_Action call.
   */
  EncodDialog encodDialog = null;
  /**
   * Built lazily by ShortsSide_Action and then reused, so its table keeps the last accepted
   * shortcuts.
   */
  ShortcutDialog shortcutDialog = null;
  /**
   * Built lazily by SynstSide_Action and reused; its scheme is copied into comp only when the user
   * presses OK.
   */
  SyntaxStylesDialog syntaxStylesDialog = null;

  //Values before the options dialog, to detect changes
  boolean  savedIgnoreCase;
  /**
   * Each saved* field is written by setupOptions just before the dialog opens and compared by the
   * matching check* method afterwards; a field that differs from comp means the user changed that
   * setting.
   */
  boolean  savedIgnoreWhitespace;
  boolean  savedIgnoreLeadingspace;
  boolean  savedIgnoreEmbeddedspace;
  boolean  savedIgnoreTrailingspace;
  boolean  savedIgnoreBlanklines;
  boolean  savedIgnoreField;
  boolean  savedIgnoreRexps;
  /**
   * Merge-side copies of the ignore flags; they are checked by checkIgnoreOptions alongside the
   * compare-side flags.
   */
  boolean  savedIgnoreCaseMerge;
  boolean  savedIgnoreWhitespaceMerge;
  boolean  savedIgnoreLeadingspaceMerge;
  boolean  savedIgnoreEmbeddedspaceMerge;
  boolean  savedIgnoreTrailingspaceMerge;
  boolean  savedIgnoreBlanklinesMerge;
  boolean  savedIgnoreFieldMerge;
  boolean  savedIgnoreRexpsMerge;
  boolean  savedShowIgDifs;
  /**
   * Snapshot of the ignored field's begin and end columns; checkIgnoreOptions treats any
   * difference as a change that may need a re-compare.
   */
  int savedFieldBegin;
  int savedFieldEnd;
  /**
   * Regex snapshot: the count plus the expression and type arrays, which checkIgnoreOptions
   * compares element by element up to the new count.
   */
  int savedReCount;
  String[]  savedReExprs;
  String[]  savedReTypes;
  int savedTabSize;
  boolean  savedShowOnly;
  boolean  savedShowLineNumbers;
  boolean  savedShowSyntax;
  int savedContext;
  boolean  savedShowText;
  int savedWhenAt;
  boolean  savedShowWhen;
  boolean  savedShowIdif;
  int savedShowIpct;
  boolean  savedShowIstr;
  boolean  savedShowIchr;
  boolean  savedShowAlsl;
  /**
   * setupOptions turns null into an empty string before these three are saved, so the equals calls
   * in checkFolderCompareOptions always have a non-null receiver.
   */
  String savedIgnoreSubs;
  String savedIgnoreFiles;
  String savedIgnoreTypes;
  boolean  savedIgnoreMdat;
  boolean  savedIgnoreFsiz;
  boolean  savedVerifyCbxb;
  boolean  savedVerifyCtxt;
  boolean  savedVerifySubf;
  boolean  savedIgnoreSyml;
  boolean  savedIafe;
  boolean  savedIate;
  boolean  savedShowSubs;
  boolean  savedShowArcs;
  boolean  savedShowDetails;
  boolean  savedShowDefaultFont;
  boolean  savedShowMats;
  boolean  savedShowAdds;
  boolean  savedShowDels;
  boolean  savedShowChgs;
  /**
   * Compare/merge tab snapshot; checkCompareMergeOptions reacts to each of these three differently
   * depending on whether a merge is on screen.
   */
  boolean  savedJiffOnsw;
  int savedSmatExts;
  boolean  savedSmergePromote;

  //Messages, resource keys and paths, stored scrambled.
  private static final String[] strings;

  static {
    // The literal table is only read by the loop below; the strings array holds the results, one
    // per entry, in the same order.
    String[] scrambled = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", ""
    };
    strings = new String[scrambled.length];
    for (int n = 0; n < scrambled.length; n++)  {
      // Each entry is copied to a char array, so the literal table itself is never changed.
      char[] chars = scrambled[n].toCharArray();
      for (int pos = 0; pos < chars.length; pos++)  {
        int key;
        // Every character is XORed with one of five keys chosen by its position modulo 5. For
        // example, position 7 gives 7 % 5 = 2 and uses key 75, and position 10 starts the cycle
        // again with key 116.
        switch (pos % 5)  {
          case 0:
            key = 116;
            break;
          case 1:
            key = 118;
            break;
          case 2:
            key = 75;
            break;
          case 3:
            key = 5;
            break;
          default:
            key = 90;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ key);
      }
      // The result is interned, so each entry is the canonical String instance for its text.
      strings[n] = new String(chars).intern();
    }
  }


  /**
   * Stores the owner frame and the main panel; every dialog and panel field starts as null and is
   * created lazily the first time its action runs.
   */
  public DalsalioSideActs(Frame frame, DalsalioComp comp)  {
    super();
    this.frame = frame;
    this.comp = comp;
    ignorePanel = null;
    showPanel = null;
    folderShowPanel = null;
    folderComparePanel = null;
    compareMergePanel = null;

    fontPanel = null;
    colorPanel = null;
    stylePanel = null;

    encodDialog = null;
    shortcutDialog = null;
  }


  /**
   * Drops this panel's references to text panes, scroll panes, scroll bars, syntax documents,
   * cached objects and helpers so they can be collected. Order matters: the mouse-wheel listeners
   * are removed and the viewports detached while the panes are still referenced, because the later
   * assignments set those same fields to null and any call through them afterwards would fail.
   */
  void clearReferences()  {
    comp.diffText = null;
    comp.togTextPane.removeMouseWheelListener(comp);
    comp.firTextPane.removeMouseWheelListener(comp);
    comp.secTextPane.removeMouseWheelListener(comp);
    comp.thirdTextPane.removeMouseWheelListener(comp);
    comp.fourthTextPane.removeMouseWheelListener(comp);
    // Resets the global Swing focus manager to the default by passing null.
    FocusManager.setCurrentManager(null);

    comp.togSyntaxDoc = null;
    comp.extraSyntaxDoc = null;
    comp.firSyntaxDoc = null;
    comp.secSyntaxDoc = null;

    comp.cachedRef1 = null;
    comp.cachedRef2 = null;
    comp.cachedRef3 = null;
    comp.cachedRef4 = null;
    comp.repaintThread = null;
    // Each viewport is detached before its scroll pane field is cleared; reversing these two
    // groups would call setViewport on null.
    comp.togScrollPane.setViewport(null);
    comp.firScrollPane.setViewport(null);
    comp.secScrollPane.setViewport(null);
    comp.thirdScrollPane.setViewport(null);
    comp.fourthScrollPane.setViewport(null);
    comp.togScrollPane = null;
    comp.firScrollPane = null;
    comp.secScrollPane = null;
    comp.thirdScrollPane = null;
    comp.fourthScrollPane = null;

    comp.cachedRef5 = null;
    comp.cachedRef6 = null;
    comp.cachedRef7 = null;
    comp.cachedRef8 = null;
    comp.cachedRef9 = null;
    comp.fir_Diffs = null;
    comp.cachedRef10 = null;
    comp.cachedRef11 = null;
    comp.filterPIDialog = null;
    comp.dalsalioPluginFilters = null;
    comp.undoHandler = null;

    comp.cachedRef12 = null;
    comp.cachedRef13 = null;
    comp.cachedRef14 = null;
    comp.cachedRef15 = null;
    comp.cachedRef16 = null;
    comp.cachedRef17 = null;
    comp.cachedRef18 = null;
    comp.cachedRef19 = null;
    comp.cachedRef20 = null;

    comp.helpSet = null;
    comp.cachedRef21 = null;

    comp.guifScroll_Bar = null;  //Scroll bars
    comp.guiftog_Scm = null;
    comp.guif1st_Scm = null;
    comp.guif2nd_Scm = null;
    comp.togpScroll_Bar = null;
    comp.cachedRef22 = null;
    comp.cachedRef23 = null;
    comp.cachedRef24 = null;
    comp.horzScroll_Bar = null;
    comp.cachedRef25 = null;

    comp.fsveScroll_Bar = null;  //Tree scroll bars
    comp.ftveScroll_Bar = null;

    comp.cachedRef26 = null;

    comp.togTextPane = null;  //Text areas
    comp.firTextPane = null;
    comp.secTextPane = null;
    comp.thirdTextPane = null;
    comp.fourthTextPane = null;

    // Finally empties both sides of the split pane, so it no longer holds the scroll panes that
    // were just released.
    comp.setLeftComponent(null);
    comp.setRightComponent(null);
  }  //clearReferences();


  /**
   *<br>&nbsp;&nbsp;&nbsp; Cancels the running compare: stops the plugin process and the compare threads.
   */

  public void side_doaCancel() {
    // Logs the cancel first, then sets comp.cancelled, hides the busy indicator, stops the plugin
    // process and interrupts the compare threads.
    System.err.println(strings[14]);
    comp.cancelled = true;
    comp.busyIndicator.setVisible(false);
    // The plugin process is only touched when both the filter holder and its executor exist;
    // destroyProcess on the watchdog ends an external filter that may still be running.
    if (comp.dalsalioPluginFilters != null) {
      if (comp.dalsalioPluginFilters.executor != null) {
        comp.dalsalioPluginFilters.executor.getWatchdog().destroyProcess();
      }
    }
    // Both compare threads are optional and checked for null, but the repaint thread is
    // interrupted without a check, so it must exist whenever cancel can be invoked.
    if (comp.jiffyThread != null)  comp.jiffyThread.interrupt();
    if (comp.compareThread != null)  comp.compareThread.interrupt();
    comp.repaintThread.interrupt();
    // Action code 11 is recorded before the UI reset task is queued, so the task runs with this
    // value already set once the event thread gets to it.
    comp.pendingAction = 11;
    SwingUtilities.invokeLater(new UiResetTask(this));
  }  //side_doaCancel();


   /**
    * Runs a diff into the single toggle pane. A Jiffy thread writes diff text into a pipe while
    * this method reads the pipe to its end into comp.diffText, then sizes the view, scroll bars
    * and menus and queues the rest of the work on the Swing event thread. It blocks until the
    * Jiffy thread closes its end of the pipe, or until a read fails.
    */
   void runSingleDiff()  {
    PipedWriter writer;
    PipedReader reader;
    int yRepaint_Alla;
    int sRepaint_Alla;


    // These ints only feed clearScreen as booleans: the first is true and the second false.
    yRepaint_Alla = 1;
    sRepaint_Alla = 0;
    comp.clearScreen(yRepaint_Alla!=0, sRepaint_Alla!=0);
    // A zero-size divider, with only the toggle scroll pane as the left component, turns the split
    // pane into one full-width pane.
    comp.setDividerSize(0);
    comp.setLeftComponent(comp.togScrollPane);
    comp.setRightComponent(null);
    comp.setDividerLocation(0.0);
    comp.mainComponent.setCursor(comp.waitCursor);
    comp.show_Lino = false;
    comp.show_Text = false;
    // show_Lino, show_Text and ignore_Whitespace are overwritten in comp itself, not just for this
    // run, so the options dialog will show these values afterwards.
    comp.ignore_Whitespace = false;  //For single compare, never ignore whitespace.
    writer = null;
    reader = null;
    comp.diffText = new StringBuffer();
    // The reader is connected to the writer here; if this throws, the error is only logged and
    // both may stay null for the calls below.
    try {
      writer = new PipedWriter();
      reader = new PipedReader(writer);
    } catch (Exception e1) {
      System.err.println(strings[15] + e1.toString());
    }

    comp.jiffyThread = null;
    // The thread receives the two paths, the writer, comp.show_Only, the whitespace flag,
    // show_Lino, show_Text, the context size and the tab size; the remaining switches and the two
    // empty strings are fixed for this single view.
    comp.jiffyThread = new Jiffy(comp.fir_pathName, comp.sec_pathName,
                              writer, comp.show_Only, false,
                              false, false, comp.ignore_Whitespace,
                              true, comp.show_Lino, comp.show_Text, comp.context,
                              false, false, false, false, false,
                              "", "", 0, 0,
                              comp.tabsat, 0);
    comp.goodKey = true;
    comp.jiffyThread.setkeyRnot(comp.goodKey);

    // Both files are read with the same parent encoding here, while runSplitDiff gives each file
    // its own encoding.
    comp.jiffyThread.set1stFileEncoding(comp.thispar_Encoding);
    comp.jiffyThread.set2ndFileEncoding(comp.thispar_Encoding);
    comp.jiffyThread.setEOL("\n");
    comp.jiffyThread.setpipRnot(false);
    comp.jiffyThread.setStrBuf(comp.diffText);  //Diff output goes to this buffer.
    comp.jiffyThread.setDalsalioComp(comp);

    //RVM options...
    comp.jiffyThread.setRVMOpts(comp.rvm_Ab, comp.rvm_Ae, comp.rvm_Cb, comp.rvm_Ce, comp.rvm_Fb, comp.rvm_Fe, comp.rvm_Sb);

    // The thread is started before reading so that it fills the pipe concurrently; a piped writer
    // blocks once the reader's buffer is full, so reading has to happen at the same time.
    comp.jiffyThread.start();
    comp.diffLength = 0;
    try {
      int n;
      char[] ca = new char[4096];
      do  {
        // read returns -1 only after the writer side has been closed, so this loop ends when the
        // Jiffy thread has finished writing and closed the pipe; each chunk is at most 4096 chars.
        if ( (n = reader.read(ca)) == -1 )  break;
        comp.diffText.append(ca,0,n);
      } while(true);
    } catch (Exception e4) {
      // On a read failure the method logs and returns after the finally block closes both pipe
      // ends, so none of the view setup below happens and diffLength stays 0.
      System.err.println(strings[15] + e4.toString());
      return;
    } finally {
      try {
        reader.close();
        writer.close();
      } catch (Exception e5) {
        System.err.println(strings[15] + e5.toString());
        return;
      }
    }
    // A diffLength of 0 is how every check* method and the other option actions decide that
    // nothing has been compared yet.
    comp.diffLength = comp.diffText.length();
    // viewReady is held false while the toggle view is fitted and the scroll bars sized, and set
    // true only just before Toge_Action builds the view.
    comp.viewReady = false;
    comp.togTextPane.setBackground(comp.dalsalioMatchBackg);  //Change background from initial "gray-out".
    comp.setToggleMenus(false);
    comp.setViewMenus(false);
    comp.togLine = -1;
    FontMetrics fm = comp.getFontMetrics(comp.dalsalioMatchfont);
    // Tab width is measured with the '0' glyph of the match font, so tab stops follow the font
    // chosen in the style dialogs.
    comp.tabcharwide = fm.charWidth('0');
    comp.fitToggleView();
    comp.toggleView = true;
    comp.viewReady = false;
    comp.sizeScrollBars();
    comp.viewReady = true;
    comp.Toge_Action();
    comp.viewPanel.validate();
    FontMetrics fm2 = comp.getFontMetrics(comp.dalsalioMatchfont);
    // One scroll step is one line of the match font vertically and one 'X' width horizontally.
    comp.togpScroll_Bar.setUnitIncrement(fm2.getHeight());
    comp.horzScroll_Bar.setUnitIncrement(fm2.charWidth('X'));
    comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // Item 27 is enabled and items 37 to 39 disabled once a single view is shown; runSplitDiff
    // sets the same states.
    comp.shortcutItem27.setEnabled(true);
    comp.shortcutItem37.setEnabled(false);
    comp.shortcutItem38.setEnabled(false);
    comp.shortcutItem39.setEnabled(false);
    int abs_Incr = comp.togpScroll_Bar.getUnitIncrement();
    // The page step is the visible extent rounded down to whole lines: with an extent of 500
    // pixels and a line height of 16 it is (500 / 16) * 16 = 31 * 16 = 496, so a page scroll never
    // shows a partial line at the top.
    int pg_Size = (comp.togpScroll_Bar.getModel().getExtent()/abs_Incr)*abs_Incr;
    comp.togpScroll_Bar.setBlockIncrement(pg_Size);
    comp.horzScroll_Bar.setBlockIncrement(comp.horzScroll_Bar.getModel().getExtent());
    // Code 11 is set before the delayed action is queued, so that action finds it when it runs on
    // the event thread.
    comp.pendingAction = 11;
    SwingUtilities.invokeLater( new SideActsDelayedAction(this));
  }  //runSingleDiff();


  /**
   * Runs a diff for the two side-by-side panes. It uses the same pipe and Jiffy setup as
   * runSingleDiff but gives each file its own encoding and turns on split view. It finishes by
   * sizing the split-view scroll bar and queuing a repaint task with pending action 1.
   */
  void runSplitDiff()  {
    PipedWriter writer;
    PipedReader reader;
    int yRepaint_Alla;
    int sRepaint_Alla;

    yRepaint_Alla = 1;
    sRepaint_Alla = 0;
    comp.clearScreen(yRepaint_Alla!=0, sRepaint_Alla!=0);
    comp.setDividerSize(0);
    // Both scroll panes go back into the split pane, replacing the toggle pane used by the single
    // view.
    comp.setLeftComponent(comp.firScrollPane);
    comp.setRightComponent(comp.secScrollPane);  //Back to 2 scroll panes.
    comp.setDividerLocation(0.0);
    comp.mainComponent.setCursor(comp.waitCursor);
    // show_Text and show_Only are forced off in comp for the split view; show_Lino keeps whatever
    // the user chose.
    comp.show_Text = false;
    comp.show_Only = false;
    comp.ignore_Whitespace = false;
    writer = null;
    reader = null;
    comp.diffText = new StringBuffer();
    try {
      writer = new PipedWriter();
      reader = new PipedReader(writer);
    } catch (Exception e1) {
      System.err.println(strings[15] + e1.toString());
    }

    comp.jiffyThread = null;
    comp.jiffyThread = new Jiffy(comp.fir_pathName, comp.sec_pathName,
                              writer, comp.show_Only, false,
                              false, false, comp.ignore_Whitespace,
                              true, comp.show_Lino, comp.show_Text, comp.context,
                              false, false, false, false, false,
                              "", "", 0, 0,
                              comp.tabsat, 0);
    comp.goodKey = true;
    comp.jiffyThread.setkeyRnot(comp.goodKey);

    // The first and second file encodings are set separately, so two files in different encodings
    // are each read correctly.
    comp.jiffyThread.set1stFileEncoding(comp.this1st_Encoding);
    comp.jiffyThread.set2ndFileEncoding(comp.this2nd_Encoding);
    comp.jiffyThread.setEOL("\n");
    comp.jiffyThread.setpipRnot(false);
    comp.jiffyThread.setStrBuf(comp.diffText);  //Diff output goes to this buffer.
    comp.jiffyThread.setDalsalioComp(comp);

    //RVM options...
    comp.jiffyThread.setRVMOpts(comp.rvm_Ab, comp.rvm_Ae, comp.rvm_Cb, comp.rvm_Ce, comp.rvm_Fb, comp.rvm_Fe, comp.rvm_Sb);

    // Started before the read loop for the same reason as in runSingleDiff: the pipe has to be
    // drained while the thread writes.
    comp.jiffyThread.start();
    comp.diffLength = 0;
    try {
      int n;
      char[] ca = new char[4096];
      do  {
        if ( (n = reader.read(ca)) == -1 )  break;
        comp.diffText.append(ca,0,n);
      } while(true);
    } catch (Exception e4) {
      System.err.println(strings[15] + e4.toString());
      return;
    } finally {
      try {
        reader.close();
        writer.close();
      } catch (Exception e5) {
        System.err.println(strings[15] + e5.toString());
        return;
      }
    }
    comp.diffLength = comp.diffText.length();
    // split_View makes refreshStyleView take its split branch, choosing Hori_Action or Vert_Action
    // instead of Toge_Action.
    comp.split_View = true;

    comp.toggleView = false;
    comp.firTextPane.setBackground(comp.dalsalioMatchBackg);
    comp.secTextPane.setBackground(comp.dalsalioMatchBackg);
    comp.setViewMenus(false);

    //Let user be able to type in both panes.
    comp.firTextPane.setEditable(true);
    comp.secTextPane.setEditable(true);

    // Setting both current lines to -1 means no line is selected yet in either pane.
    comp.firLine = comp.secLine = -1;
    FontMetrics fm = comp.getFontMetrics(comp.dalsalioMatchfont);
    comp.tabcharwide = fm.charWidth('0');
    comp.sizeScrollBars();
    comp.viewReady = true;
    comp.toggleView = false;
    FontMetrics fm2 = comp.getFontMetrics(comp.dalsalioMatchfont);
    comp.guifScroll_Bar.setUnitIncrement(fm2.getHeight());
    comp.horzScroll_Bar.setUnitIncrement(fm2.charWidth('X'));
    comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    comp.shortcutItem27.setEnabled(true);
    comp.shortcutItem37.setEnabled(false);
    comp.shortcutItem38.setEnabled(false);
    comp.shortcutItem39.setEnabled(false);
    int abs_Incr = comp.guifScroll_Bar.getUnitIncrement();
    // Same rounding as in the single view, applied to the split-view scroll bar: an extent of 340
    // with a line height of 17 gives (340 / 17) * 17 = 340.
    int pg_Size = (comp.guifScroll_Bar.getModel().getExtent() / abs_Incr) * abs_Incr;
    comp.guifScroll_Bar.setBlockIncrement(pg_Size);
    comp.horzScroll_Bar.setBlockIncrement(comp.horzScroll_Bar.getModel().getExtent());
    // Action code 1 is set before the repaint task is queued; the single view uses 11 and a
    // different task.
    comp.pendingAction = 1;
    SwingUtilities.invokeLater(new SideRepaintTask(this));
  }  //runSplitDiff();


         /**
         *<br>&nbsp;&nbsp;&nbsp; Initialize options dialog 1st time.
         *<br>&nbsp;&nbsp;&nbsp; And let user select proper tab.
         */

      public void setupOptions(int tab)  {

        // Takes a snapshot of every option before the dialog opens, so the check* methods can tell
        // which settings the user changed. Callers go on to getallOptions as soon as this returns,
        // so the snapshot must come first and the panels must be loaded here.
        savedIgnoreCase = comp.ignore_Case;
        savedIgnoreWhitespace = comp.ignore_Whitespace;
        savedIgnoreLeadingspace = comp.ignore_Leadingspace;
        savedIgnoreEmbeddedspace = comp.ignore_Embeddedspace;
        savedIgnoreTrailingspace = comp.ignore_Trailingspace;
        savedIgnoreBlanklines = comp.ignore_Blanklines;
        savedIgnoreField = comp.ignore_Field;
        savedIgnoreRexps = comp.ignore_Rexps;

        savedIgnoreCaseMerge = comp.ignore_Case_4Merge;
        savedIgnoreWhitespaceMerge = comp.ignore_Whitespace_4Merge;
        savedIgnoreLeadingspaceMerge = comp.ignore_Leadingspace_4Merge;
        savedIgnoreEmbeddedspaceMerge = comp.ignore_Embeddedspace_4Merge;
        savedIgnoreTrailingspaceMerge = comp.ignore_Trailingspace_4Merge;
        savedIgnoreBlanklinesMerge = comp.ignore_Blanklines_4Merge;
        savedIgnoreFieldMerge = comp.ignore_Field_4Merge;
        savedIgnoreRexpsMerge = comp.ignore_Rexps_4Merge;
        savedShowIgDifs = comp.show_IgDifs;
        savedFieldBegin = comp.ifld_Begi;
        savedFieldEnd = comp.ifld_Endi;
        savedReCount = comp.qtrei;
        savedReExprs = comp.qtreis;
        savedReTypes = comp.qtretp;

        savedTabSize = comp.tabsat;
        savedShowOnly = comp.show_Only;
        savedShowLineNumbers = comp.show_Lino;
        savedShowSyntax = comp.show_Synt;
        savedContext = comp.context;
        savedShowText = comp.show_Text;
        savedWhenAt = comp.whenAt;
        savedShowWhen = comp.show_When;
        savedShowIdif = comp.show_Idif;
        savedShowIpct = comp.show_Ipct;
        savedShowIstr = comp.show_Istr;
        savedShowIchr = comp.show_Ichr;
        savedShowAlsl = comp.show_Alsl;

        // Null folder ignore strings become empty strings in comp, and only then are they saved,
        // so the snapshot and the live values can be compared with equals.
        if (comp.igno_Subs == null)  comp.igno_Subs = "";  //Never save as null.
        if (comp.igno_Fils == null)  comp.igno_Fils = "";
        if (comp.igno_Typs == null)  comp.igno_Typs = "";
        savedIgnoreSubs = comp.igno_Subs;
        savedIgnoreFiles = comp.igno_Fils;
        savedIgnoreTypes = comp.igno_Typs;
        savedIgnoreMdat = comp.igno_mdat;
        savedIgnoreFsiz = comp.igno_Fsiz;
        savedVerifyCbxb = comp.veri_Cbxb;
        savedVerifyCtxt = comp.veri_Ctxt;
        savedVerifySubf  = comp.veri_subf;
        savedIgnoreSyml = comp.igno_syml;
        savedIafe = comp.iafe;
        savedIate = comp.iate;


        // show_Dets is derived as the inverse of show_Fnod, so the folder-show panel opens with
        // the details box matching the current folder view; getallOptions applies the reverse
        // mapping on the way back.
        if (comp.show_Fnod)
          {comp.show_Dets = false;  if (ReBu.flowFlag != 0)  comp.show_Dets = true;}
        else
          comp.show_Dets = true;
        savedShowSubs = comp.show_Subs;  //for show folder
        savedShowArcs = comp.show_Arcs;
        savedShowDetails = comp.show_Dets;
        savedShowDefaultFont = comp.show_Dfon;
        savedShowMats = comp.show_Mats;
        savedShowAdds = comp.show_Adds;
        savedShowDels = comp.show_Dels;
        savedShowChgs = comp.show_Chgs;

        savedJiffOnsw = comp.jiff_Onsw;
        savedSmatExts = comp.smat_Exts;
        savedSmergePromote = comp.smerge_Promote;

      //Create it once.
      if (optsDialog == null)
        optsDialog = new TabdOptsDialog(frame, true, comp);

      //Set values based on the current values.
        ignorePanel = optsDialog.getIgnoreDialog();
        // The panels are loaded from comp on every opening, overwriting whatever they held when
        // the dialog was last closed.
        ignorePanel.setCase(comp.ignore_Case);
        ignorePanel.setWhite(comp.ignore_Whitespace);
        ignorePanel.setLeading(comp.ignore_Leadingspace);
        ignorePanel.setEmbedded(comp.ignore_Embeddedspace);
        ignorePanel.setTrailing(comp.ignore_Trailingspace);
        ignorePanel.setBlank(comp.ignore_Blanklines);
        ignorePanel.setField(comp.ignore_Field);
        ignorePanel.setRegEx(comp.ignore_Rexps);
        // Only five merge flags are pushed to the panel; the leading, embedded and trailing space
        // merge flags have no setter call here.
        ignorePanel.setCaseM(comp.ignore_Case_4Merge);
        ignorePanel.setWhiteM(comp.ignore_Whitespace_4Merge);
        ignorePanel.setBlankM(comp.ignore_Blanklines_4Merge);
        ignorePanel.setFieldM(comp.ignore_Field_4Merge);
        ignorePanel.setRegExM(comp.ignore_Rexps_4Merge);
        ignorePanel.setBegi(comp.ifld_Begi);
        ignorePanel.setEndi(comp.ifld_Endi);
        // The regex count goes with both arrays so the panel knows how many of the entries are in
        // use.
        ignorePanel.setReExsTypes(comp.qtreis, comp.qtretp, comp.qtrei);
        ignorePanel.setShowIgDifs(comp.show_IgDifs);

      showPanel = optsDialog.getShowDialog();
        showPanel.setTabs(comp.tabsat);
        showPanel.setOnly(comp.show_Only);
        showPanel.setCont(comp.context);
        showPanel.setText(comp.show_Text);
        showPanel.setOverAt(comp.whenAt);
        showPanel.setOver(comp.show_When);
        showPanel.setIdif(comp.show_Idif);
        showPanel.setIpct(comp.show_Ipct);
        showPanel.setIstr(comp.show_Istr);
        showPanel.setIchr(comp.show_Ichr);
        showPanel.setAsim(comp.show_Alsl);
        showPanel.setLino(comp.show_Lino);
        showPanel.setSyntax(comp.show_Synt);

      folderComparePanel = optsDialog.getFolderCompareDialog();
        folderComparePanel.setIgss(comp.igno_Subs);
        folderComparePanel.setIgfs(comp.igno_Fils);
        folderComparePanel.setIgts(comp.igno_Typs);
        folderComparePanel.setMdat(comp.igno_mdat);
        folderComparePanel.setFsiz(comp.igno_Fsiz);
        folderComparePanel.setCbxb(comp.veri_Cbxb);
        folderComparePanel.setCtxt(comp.veri_Ctxt);
        folderComparePanel.setSubf(comp.veri_subf);
        folderComparePanel.setSyml(comp.igno_syml);
        folderComparePanel.setIafe(comp.iafe);
        folderComparePanel.setIate(comp.iate);

      folderShowPanel = optsDialog.getFolderShowDialog();
        folderShowPanel.setSubs(comp.show_Subs);
        folderShowPanel.setArcs(comp.show_Arcs);
        folderShowPanel.setDetails(comp.show_Dets);
        folderShowPanel.setDefaultFont(comp.show_Dfon);
        folderShowPanel.setMats(comp.show_Mats);
        folderShowPanel.setAdds(comp.show_Adds);
        folderShowPanel.setDels(comp.show_Dels);
        folderShowPanel.setChgs(comp.show_Chgs);

      compareMergePanel = optsDialog.getCompareMergeDialog();
        compareMergePanel.setOnsw(comp.jiff_Onsw);
        compareMergePanel.setExts(comp.smat_Exts);
        compareMergePanel.setPromote(comp.smerge_Promote);

    // The help set is loaded from a class-path resource the first time any dialog needs it and
    // kept on comp; if loading throws an Exception the error is logged and the method returns
    // before the dialog is shown.
    if (comp.helpSet == null)  {
      try  {
        ClassLoader cl = DalsalioComp.class.getClassLoader();
        URL u = getClass().getResource(strings[7]);
        comp.helpSet = new HelpSet(cl, u);
      } catch (Exception ee)  {
        System.err.println(strings[8]+strings[11]+strings[6]);
        return;
      } catch (ExceptionInInitializerError eiie)  {
        System.err.println(strings[9]);
        eiie.getException().printStackTrace();
      }
    }
    // A fresh help broker is made from the shared help set on every opening and pointed at the
    // same view.
    comp.helpBroker = comp.helpSet.createHelpBroker();
    comp.helpBroker.setCurrentView(strings[10]);

        // The tab is selected before the dialog is shown, so it opens on the page for the menu
        // action that was chosen.
        optsDialog.setTab(tab);  //Before show for selection.
        optsDialog.showTabdOpts();
      }  //setupOptions();


      //Copies all values from the options dialog panels.
        public void getallOptions()  {
      	  // Overwrites the comp options with every panel value, whether or not the user changed
      	  // it; the saved* snapshot is the only record of the old values.
      	  comp.ignore_Case = ignorePanel.getCase();
      	  comp.ignore_Whitespace = ignorePanel.getWhite();
      	  comp.ignore_Leadingspace = ignorePanel.getLeading();
      	  comp.ignore_Embeddedspace = ignorePanel.getEmbedded();
      	  comp.ignore_Trailingspace = ignorePanel.getTrailing();
      	  comp.ignore_Blanklines = ignorePanel.getBlank();
      	  comp.ignore_Field = ignorePanel.getField();
      	  comp.ignore_Rexps = ignorePanel.getRegEx();

      	  comp.ignore_Case_4Merge = ignorePanel.getCaseM();
      	  comp.ignore_Whitespace_4Merge = ignorePanel.getWhiteM();
      	  comp.ignore_Blanklines_4Merge = ignorePanel.getBlankM();
      	  comp.ignore_Field_4Merge = ignorePanel.getFieldM();
      	  comp.ignore_Rexps_4Merge = ignorePanel.getRegExM();

      	  comp.ifld_Begi = ignorePanel.getBegi();
      	  comp.ifld_Endi = ignorePanel.getEndi();
      	  comp.show_IgDifs = ignorePanel.getShowIgDifs();

      	  comp.tabsat = showPanel.getTabs();
      	  comp.show_Only = showPanel.getOnly();
      	  comp.context = showPanel.getCont();
      	  comp.show_Text = showPanel.getText();
      	  comp.whenAt = showPanel.getOverAt();
      	  comp.show_When = showPanel.getOver();
      	  comp.show_Lino = showPanel.getLino();
      	  comp.show_Idif = showPanel.getIdif();
      	  comp.show_Ipct = showPanel.getIpct();
      	  comp.show_Istr = showPanel.getIstr();
      	  comp.show_Ichr = showPanel.getIchr();
      	  comp.show_Alsl = showPanel.getAsim();
      	  comp.show_Synt = showPanel.getSyntax();

      	  comp.igno_Subs = folderComparePanel.getIgss();
      	  comp.igno_Fils = folderComparePanel.getIgfs();
      	  comp.igno_Typs = folderComparePanel.getIgts();
      	  comp.igno_mdat = folderComparePanel.getMdat();
      	  comp.igno_Fsiz = folderComparePanel.getFsiz();
      	  comp.veri_Cbxb = folderComparePanel.getCbxb();
      	  comp.veri_Ctxt = folderComparePanel.getCtxt();
      	  comp.veri_subf = folderComparePanel.getSubf();
      	  // The folder compare panel may return null strings; they are turned into empty strings
      	  // again, keeping the rule that these three fields are never null after the dialog.
      	  if (comp.igno_Subs == null)  comp.igno_Subs = "";  //Never save as null.
      	  if (comp.igno_Fils == null)  comp.igno_Fils = "";
      	  if (comp.igno_Typs == null)  comp.igno_Typs = "";

      	  // The cached compiled ignore patterns are dropped every time the ignore strings are read
      	  // again.
      	  comp.compiledIgnores = null;
      	  comp.igno_syml = folderComparePanel.getSyml();
      	  comp.iafe = folderComparePanel.getIafe();
      	  comp.iate = folderComparePanel.getIate();

      	  comp.show_Subs = folderShowPanel.getSubs();
      	  comp.show_Arcs = folderShowPanel.getArcs();
      	  comp.show_Dets = folderShowPanel.getDetails();
      	  comp.show_Dfon = folderShowPanel.getDefaultFont();
      	  comp.show_Mats = folderShowPanel.getMats();
      	  comp.show_Adds = folderShowPanel.getAdds();
      	  comp.show_Dels = folderShowPanel.getDels();
      	  comp.show_Chgs = folderShowPanel.getChgs();

      	  // Reverse of the mapping in setupOptions: with details off, show_Fnod is set; with
      	  // details on, it is cleared.
      	  if (!comp.show_Dets)
      	    {comp.show_Fnod = true;  if (ReBu.flowFlag != 0)  comp.show_Fnod = false;}
      	  else
      	    comp.show_Fnod = false;			//...show if not details

      	  comp.jiff_Onsw = compareMergePanel.getOnsw();
      	  comp.smat_Exts = compareMergePanel.getExts();
      	  comp.smerge_Promote = compareMergePanel.getPromote();

        }  //getallOptions();


  //When the dialog was closed on another tab, check from that tab on (the cases fall through).
  public void checkClosedOptions(int prev_Tab)  {
    // If the dialog was closed on the tab it was opened on, nothing more is checked, since the
    // caller already ran that tab's check. Otherwise the checks run from the closing tab to the
    // last tab: closing on tab 2 runs the compare/merge, folder-compare and folder-show checks, in
    // that order. The results of these checks are ignored.
    int tabIndex = optsDialog.getTabbedPane().getSelectedIndex();
    if (tabIndex != prev_Tab)
    {
      switch (tabIndex)  {
        case 0:
          checkIgnoreOptions();
        case 1:
          checkShowOptions();
        case 2:
          checkCompareMergeOptions();
        case 3:
          checkFolderCompareOptions();
        case 4:
          checkFolderShowOptions();
          break;
        default:
          break;
      }
      return;
    }

  }  //checkClosedOptions();


  /**
   * Shows the options dialog on the ignore tab, copies all values back, and checks ignore changes
   * first; only when that check reports nothing to do are the tabs from the closing one onward
   * checked.
   */
  public void ignoreSide_Action()  {
    comp.RePaint_Immed();

	  setupOptions(0);
	  getallOptions();
      // A true result means the change was handled, by a re-compare or by the user declining one,
      // so the other tabs are not checked.
      boolean chChanged = checkIgnoreOptions();
      if (!chChanged)
        checkClosedOptions(0);
  }  //ignoreSide_Action();


  /**
   * Applies the ignore rules and decides whether changed ignore options need a new compare.
   * Whitespace ignoring needs at least one of leading, embedded or trailing: with all three off,
   * both whitespace flags are cleared. It returns false when nothing changed or nothing has been
   * compared yet, and true when the user declined the re-compare or a compare was started.
   */
  public boolean checkIgnoreOptions()  {
    boolean RExsChanged;

        //Whitespace needs at least one of leading, embedded or trailing.
        if (comp.ignore_Whitespace || comp.ignore_Whitespace_4Merge)
          if (!comp.ignore_Leadingspace)
            if (!comp.ignore_Embeddedspace)
              if (!comp.ignore_Trailingspace)
                {comp.ignore_Whitespace = false;
                comp.ignore_Whitespace_4Merge = false;}
        // A field range must have both ends at 1 or more and the end past the begin: begin 5 with
        // end 3, or begin 4 with end 4, clears both field flags and shows an error dialog.
        if (comp.ignore_Field || comp.ignore_Field_4Merge)
          if (comp.ifld_Begi < 1 || comp.ifld_Endi < 1 || comp.ifld_Endi <= comp.ifld_Begi)
            {comp.ignore_Field = false;
            comp.ignore_Field_4Merge = false;
            JOptionPane.showMessageDialog(comp.mainComponent, ReBu.grbGet(strings[5]),
              ReBu.grbGet(strings[4]), JOptionPane.ERROR_MESSAGE);
            }

        // The regex settings are read straight from the panel here, because getallOptions does not
        // copy them.
        comp.qtrei = ignorePanel.getReExi();
        comp.qtreis = ignorePanel.getReExs();
        comp.qtretp = ignorePanel.getReTypes();

        RExsChanged = false;
        // The count is compared first, and a different count marks a change without looking at the
        // entries. With equal counts, each expression and its type are compared with equals. For
        // example, going from 2 to 3 expressions is a change, and so is keeping 2 and editing the
        // second one.
        checkRExs:  {
          if (comp.qtrei != savedReCount)  {RExsChanged = true; if (ReBu.flowFlag == 0)  break checkRExs;}
          if (comp.qtrei > 0)  {
            for (int x = 0; x < comp.qtrei; x++)  {
              if (!savedReExprs[x].equals(comp.qtreis[x]))
                {RExsChanged = true; if (ReBu.flowFlag == 0)  break;}
              if (!savedReTypes[x].equals(comp.qtretp[x]))
                {RExsChanged = true; if (ReBu.flowFlag == 0)  break;}
              if (ReBu.flowFlag != 0)
                break;
            }
          }
        }


        // Any difference between a compare-side flag, a merge flag, the show-ignored flag, the
        // field range or the regex set counts as a change that may need a re-compare.
        if (comp.ignore_Case != savedIgnoreCase ||
            comp.ignore_Whitespace != savedIgnoreWhitespace ||
            comp.ignore_Leadingspace != savedIgnoreLeadingspace ||
            comp.ignore_Embeddedspace != savedIgnoreEmbeddedspace ||
            comp.ignore_Trailingspace != savedIgnoreTrailingspace ||
            comp.ignore_Blanklines != savedIgnoreBlanklines ||
            comp.ignore_Field != savedIgnoreField ||
            comp.ignore_Rexps != savedIgnoreRexps ||

            comp.ignore_Case_4Merge != savedIgnoreCaseMerge ||
            comp.ignore_Whitespace_4Merge != savedIgnoreWhitespaceMerge ||
            comp.ignore_Blanklines_4Merge != savedIgnoreBlanklinesMerge ||
            comp.ignore_Field_4Merge != savedIgnoreFieldMerge ||
            comp.ignore_Rexps_4Merge != savedIgnoreRexpsMerge ||

            comp.show_IgDifs != savedShowIgDifs ||
            comp.ifld_Begi != savedFieldBegin ||
            comp.ifld_Endi != savedFieldEnd  ||
            RExsChanged)
        {
          // With no diff text yet there is nothing to redo, so the change is accepted silently and
          // false is returned.
          if (comp.diffLength == 0)  //nothing compared yet
            return false;
          // A No answer keeps the new settings but skips the re-compare; true is still returned so
          // the caller does not go on to check other tabs.
          if (JOptionPane.showConfirmDialog(comp.mainComponent,
            ReBu.grbGet(strings[1]),
            ReBu.grbGet(strings[3]),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
            return true;

      // With the merge bar shown, the re-compare is tagged with a next action taken from strings:
      // one value when a merge is selected, another otherwise.
      if (comp.mergeBar.isVisible())  {
        if (comp.mergeSelected)  {
            comp.Compare_Act_Next = strings[0];
            comp.compare_Dirs = false;
            comp.Compare_Action(true);
            if (ReBu.flowFlag == 0)
              return true;
        }
        comp.Compare_Act_Next = strings[2];
        comp.compare_Dirs = false;
        comp.Compare_Action(true);
        if (ReBu.flowFlag == 0)
          return true;
      }

      // For a file compare, the re-compare runs with no next action.
      if (!comp.compare_Dirs)  {
        comp.Compare_Act_Next = null;
        comp.compare_Dirs = false;
        comp.Compare_Action(false);
        if (ReBu.flowFlag == 0)
          return true;
      }

      // Reached for a folder compare: the folder selection compare runs again with the new
      // settings.
      comp.Dir_CompSel_Action();  //after prior compare
      return true;

        }

    return false;
  }  //checkIgnoreOptions();


  public void showSide_Action()  {
    comp.RePaint_Immed();

	setupOptions(1);
	getallOptions();
	boolean chChanged = checkShowOptions();
    if (!chChanged)
      checkClosedOptions(1);
  }  //showSide_Action();


  /**
   * Handles the show tab. A syntax colouring toggle is applied to the open documents at once. When
   * none of the layout options changed, an ignore-percentage change is reapplied in place, a
   * change to the other ignore-display flags only repaints, and otherwise false is returned. Any
   * layout change asks for a re-compare, as checkIgnoreOptions does.
   */
  public boolean checkShowOptions()
  {
    syntaxCheck:  {
      // Only a change in syntax colouring enters this block; it runs before the layout comparison
      // and does not decide the return value.
      if (comp.show_Synt != savedShowSyntax)
        {
          Thread ic;
          // When syntax colouring is turned off, each existing document gets the plain style from
          // strings, and its token start offset is set past the line-number prefix.
          if (!comp.show_Synt)  {  //Newly turned off. Unset the styles!
            comp.SyntaxStyle = strings[13];
            if (comp.togSyntaxDoc != null)  {
              // The toggle view carries two line-number columns, so its tokens start at 2 *
              // linoWidth + 1: with linoWidth 5 that is 11, while the split documents below start
              // at 5 + 1 = 6 and the extra document at 1.
              comp.togSyntaxDoc.setTokenBOL(2*comp.linoWidth + 1);
              comp.togSyntaxDoc.setSyntaxStyle(strings[13]);
            }
            if (comp.firSyntaxDoc != null)  {
              comp.firSyntaxDoc.setTokenBOL(comp.linoWidth + 1);
              comp.firSyntaxDoc.setSyntaxStyle(strings[13]);
            }
            if (comp.secSyntaxDoc != null)  {
              comp.secSyntaxDoc.setTokenBOL(comp.linoWidth + 1);
              comp.secSyntaxDoc.setSyntaxStyle(strings[13]);
            }
            if (comp.extraSyntaxDoc != null)  {
              comp.extraSyntaxDoc.setTokenBOL(1);
              comp.extraSyntaxDoc.setSyntaxStyle(strings[13]);
            }
            comp.RePaint_Immed();
            if (ReBu.flowFlag == 0)
              break syntaxCheck;
          }
          // A background LazySynHis thread restyles the documents, and a second one is started
          // only when the extra document exists; pendingAction is set to 3 before each start.
          ic = new LazySynHis(frame, comp, true, false);
      	  comp.pendingAction = 3;
          ic.start();
          if (comp.extraSyntaxDoc != null)  {
            Thread ih;
            ih = new LazySynHis(frame, comp, true, true);
        	comp.pendingAction = 3;
            ih.start();
          }
        }
    }

      // These eight settings change how the diff text is produced, so all of them must match the
      // snapshot for a change to be handled without a re-compare.
      if (comp.show_Only == savedShowOnly  &&
          comp.show_Lino == savedShowLineNumbers  &&
          comp.tabsat  == savedTabSize  &&
          comp.show_Text == savedShowText  &&
          comp.context == savedContext &&
          comp.show_Alsl == savedShowAlsl &&
          comp.show_When == savedShowWhen  &&
          comp.whenAt == savedWhenAt)
        {
        // A change in the ignore percentage alone is reapplied to the current view without
        // re-running the compare.
        if (comp.show_Ipct != savedShowIpct)
          {
            comp.reapplyIpct(true);
            return true;
           }

        // With all three remaining display flags unchanged there is nothing to do; a syntax-only
        // change also ends here with false, so the caller still checks the tabs after the closing
        // one.
        if (comp.show_Idif == savedShowIdif  &&
            comp.show_Istr == savedShowIstr  &&
            comp.show_Ichr == savedShowIchr
            )
          {
              return false;
          }

        comp.RePaint_Immed();
        return true;
        }


    // From here on a layout setting changed; the flow matches checkIgnoreOptions: silent if
    // nothing was compared, confirm, then merge, file or folder re-compare.
    if (comp.diffLength == 0)  //nothing compared yet
      return false;

    if (JOptionPane.showConfirmDialog(comp.mainComponent,
      ReBu.grbGet(strings[1]),
      ReBu.grbGet(strings[3]),
      JOptionPane.YES_NO_OPTION,
      JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
      return true;

  if (comp.mergeBar.isVisible())  {
	if (comp.mergeSelected)  {
	  comp.Compare_Act_Next = strings[0];
	  comp.compare_Dirs = false;
	  comp.Compare_Action(true);
      if (ReBu.flowFlag == 0)
        return true;
	}
	comp.Compare_Act_Next = strings[2];
	comp.compare_Dirs = false;
	comp.Compare_Action(true);
    if (ReBu.flowFlag == 0)
      return true;
  }

  if (!comp.compare_Dirs)  {
  	comp.Compare_Act_Next = null;
	comp.Compare_Action(false);
    if (ReBu.flowFlag == 0)
      return true;
  }

	comp.Dir_CompSel_Action();  //after prior compare
    return true;
  }  //checkShowOptions();


    /**
     * Folder compare tab entry point: opens the dialog on tab 3, copies all values back and checks
     * folder compare options first.
     */
    public void FocoSide_Action()  {

      comp.RePaint_Immed();

      setupOptions(3);
      getallOptions();
      boolean chChanged = checkFolderCompareOptions();
      if (!chChanged)
        checkClosedOptions(3);
    }  //FocoSide_Action();


    /**
     * Only matters for a folder compare: any change to the ignore strings, dates, sizes,
     * verification or link options offers to re-run the folder selection compare. It returns false
     * when not comparing folders, when nothing changed, or when nothing has been compared yet.
     */
    public boolean checkFolderCompareOptions()  {

        if (comp.compare_Dirs)  {
          // equals on the three strings relies on getallOptions having turned nulls into empty
          // strings.
          if (comp.igno_Subs.equals(savedIgnoreSubs) == false ||
              comp.igno_Fils.equals(savedIgnoreFiles) == false ||
              comp.igno_Typs.equals(savedIgnoreTypes) == false ||
              comp.igno_mdat != savedIgnoreMdat ||
              comp.igno_Fsiz != savedIgnoreFsiz ||
              comp.veri_Cbxb != savedVerifyCbxb ||
              comp.veri_Ctxt != savedVerifyCtxt ||
              comp.veri_subf != savedVerifySubf ||
              comp.igno_syml != savedIgnoreSyml ||
              comp.iafe != savedIafe ||
              comp.iate != savedIate )  {
            if (comp.diffLength == 0)  //nothing compared yet
              return false;
            if (JOptionPane.showConfirmDialog(comp.mainComponent,
              ReBu.grbGet(strings[1]),
              ReBu.grbGet(strings[3]),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
              return true;
            // Folder settings only affect folder compares, so the folder selection compare is the
            // only one re-run.
            comp.Dir_CompSel_Action();
            return true;
          }
        }
        return false;
    }  //checkFolderCompareOptions();


    /**
     * Folder show tab entry point: opens the dialog on tab 4, copies all values back and checks
     * folder show options first.
     */
    public void FshoSide_Action()  {

      comp.RePaint_Immed();

      setupOptions(4);
      getallOptions();
      boolean chChanged = checkFolderShowOptions();
      if (!chChanged)
        checkClosedOptions(4);
    }  //FshoSide_Action();


    /**
     * Splits folder show changes by cost: changing which kinds of entries are listed re-runs the
     * folder compare after confirmation, while details or default-font changes only rebuild the
     * folder view. Both apply only during a folder compare.
     */
    public boolean checkFolderShowOptions()  {
        if (comp.compare_Dirs)  {
          if (comp.show_Subs != savedShowSubs ||
              comp.show_Arcs != savedShowArcs ||
              comp.show_Mats != savedShowMats ||
              comp.show_Adds != savedShowAdds ||
              comp.show_Dels != savedShowDels ||
              comp.show_Chgs != savedShowChgs)  {
            if (comp.diffLength == 0)  //nothing compared yet
              return false;
            if (JOptionPane.showConfirmDialog(comp.mainComponent,
              ReBu.grbGet(strings[1]),
              ReBu.grbGet(strings[3]),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
              return true;
            comp.Dir_CompSel_Action();
            return true;
          }
          // Reached only when the entry filters are unchanged; for example, switching details on
          // refreshes the existing trees without comparing again.
          if (comp.show_Dets != savedShowDetails ||
              comp.show_Dfon != savedShowDefaultFont)  {
            comp.refreshFolderView();
            return true;
          }
        }
        return false;
    }  //checkFolderShowOptions();


    /**
     * Compare/merge tab entry point: opens the dialog on tab 2, copies all values back and checks
     * these options first.
     */
    public void BifoSide_Action()  {

    comp.RePaint_Immed();

    setupOptions(2);
    getallOptions();
    boolean chChanged = checkCompareMergeOptions();
    if (!chChanged)
      checkClosedOptions(2);
    }  //BifoSide_Action();


        /**
         * Decides by view which of the three compare/merge settings need a re-compare. With a
         * merge selected only an extension change prompts, and the other changes are just kept.
         * With the merge bar shown and no merge selected, an onsw or extension change prompts. For
         * a file compare the same two prompt. A promote-only change outside a merge returns false.
         */
        public boolean checkCompareMergeOptions()  {
          if (comp.jiff_Onsw != savedJiffOnsw  ||
              comp.smat_Exts != savedSmatExts  ||
              comp.smerge_Promote != savedSmergePromote)  {

                if (comp.diffLength == 0)  //nothing compared yet
                    return false;

                // With a selected merge, true is returned even when no re-compare ran, so the
                // caller does not check the other tabs.
                if (comp.mergeBar.isVisible() && comp.mergeSelected)  {
                	if (comp.smat_Exts != savedSmatExts)  {
                      if (JOptionPane.showConfirmDialog(comp.mainComponent,
                        ReBu.grbGet(strings[1]),
                        ReBu.grbGet(strings[3]),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                        return true;
                      comp.Compare_Act_Next = strings[0];
                      comp.compare_Dirs = false;
                      comp.Compare_Action(true);
                    }
                    return true;
                }
              else if (comp.mergeBar.isVisible() && !comp.mergeSelected)  {

                // Without a selected merge, promote is not one of the trigger settings.
                if (comp.jiff_Onsw != savedJiffOnsw  ||
                    comp.smat_Exts != savedSmatExts )  {
                  if (JOptionPane.showConfirmDialog(comp.mainComponent,
                    ReBu.grbGet(strings[1]),
                    ReBu.grbGet(strings[3]),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                    return true;
                  comp.Compare_Act_Next = strings[2];
                  comp.compare_Dirs = false;
                  comp.Compare_Action(true);
                }
                return true;
              } else if ((comp.jiff_Onsw != savedJiffOnsw ||
                          comp.smat_Exts != savedSmatExts)  &&
                          !comp.compare_Dirs)  {
                  // File compare branch: confirm, then re-compare with no next action.
                  if (JOptionPane.showConfirmDialog(comp.mainComponent,
                    ReBu.grbGet(strings[1]),
                    ReBu.grbGet(strings[3]),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                    return true;
                  comp.Compare_Act_Next = null;
                  comp.Compare_Action(false);
                  return true;
              }

        }
          // Also reached for a folder compare or a promote-only change outside a merge; the caller
          // then checks the tabs after the closing one.
          return false;
        }//checkCompareMergeOptions();


    /**
     * Builds the style dialog once and loads its three panels. The font and colour panels both
     * receive every current font and colour from comp. The style panel receives the DalsalioComp
     * default constants, so it offers a return to the defaults.
     */
    public void setupStyleOptions()  {
      //Create it once.
      if (stylDialog == null)
        stylDialog = new TabdStylDialog(frame, true, comp);

      // The same colours are given to the font panel so that font samples can be drawn in the
      // current colours.
      fontPanel = stylDialog.getFontDialog();
        fontPanel.setMatchFont(comp.dalsalioMatchfont);
        fontPanel.setInsertFont(comp.dalsalioInserfont);
        fontPanel.setDeleteFont(comp.dalsalioDeletfont);
        fontPanel.setLinumFont(comp.dalsalioLinumfont);
        fontPanel.setFillrFont(comp.dalsalioFillrfont);
        fontPanel.setMatchBackgroundColor(comp.dalsalioMatchBackg);
        fontPanel.setMatchColor(comp.dalsalioMatchColor);
        fontPanel.setInsertBackgroundColor(comp.dalsalioInserBackg);
        fontPanel.setInsertColor(comp.dalsalioInserColor);
        fontPanel.setDeleteBackgroundColor(comp.dalsalioDeletBackg);
        fontPanel.setDeleteColor(comp.dalsalioDeletColor);
        fontPanel.setChangeBackgroundColor(comp.dalsalioChangBackg);
        fontPanel.setSelectBackgroundColor(comp.dalsalioSelecBackg);
        fontPanel.setSelectColor(comp.dalsalioSelecColor);
        fontPanel.setLinumBackgroundColor(comp.dalsalioLinumBackg);
        fontPanel.setLinumColor(comp.dalsalioLinumColor);
        fontPanel.setFillrBackgroundColor(comp.dalsalioFillrBackg);
        fontPanel.setFillrColor(comp.dalsalioFillrColor);

      colorPanel = stylDialog.getColorDialog();
        colorPanel.setMatchBackgroundColor(comp.dalsalioMatchBackg);
        colorPanel.setMatchColor(comp.dalsalioMatchColor);
        colorPanel.setInsertBackgroundColor(comp.dalsalioInserBackg);
        colorPanel.setInsertColor(comp.dalsalioInserColor);
        colorPanel.setDeleteBackgroundColor(comp.dalsalioDeletBackg);
        colorPanel.setDeleteColor(comp.dalsalioDeletColor);
        colorPanel.setChangeBackgroundColor(comp.dalsalioChangBackg);
        colorPanel.setSelectBackgroundColor(comp.dalsalioSelecBackg);
        colorPanel.setSelectColor(comp.dalsalioSelecColor);
        colorPanel.setLinumBackgroundColor(comp.dalsalioLinumBackg);
        colorPanel.setLinumColor(comp.dalsalioLinumColor);
        colorPanel.setFillrBackgroundColor(comp.dalsalioFillrBackg);
        colorPanel.setFillrColor(comp.dalsalioFillrColor);
        colorPanel.setMatchFont(comp.dalsalioMatchfont);
        colorPanel.setInsertFont(comp.dalsalioInserfont);
        colorPanel.setDeleteFont(comp.dalsalioDeletfont);
        colorPanel.setLinumFont(comp.dalsalioLinumfont);
        colorPanel.setFillrFont(comp.dalsalioFillrfont);

      //The style panel shows the default fonts and colors.
      stylePanel = stylDialog.getStyleDialog();
        // DC_* and DF_* are the static default colours and fonts, also used by ResetsSide_Action.
        stylePanel.setMatchBackgroundColor(DalsalioComp.DC_matcg);
        stylePanel.setMatchColor(DalsalioComp.DC_match);
        stylePanel.setInsertBackgroundColor(DalsalioComp.DC_inseg);
        stylePanel.setInsertColor(DalsalioComp.DC_inser);
        stylePanel.setDeleteBackgroundColor(DalsalioComp.DC_deleg);
        stylePanel.setDeleteColor(DalsalioComp.DC_delet);
        stylePanel.setChangeBackgroundColor(DalsalioComp.DC_chang);
        stylePanel.setSelectBackgroundColor(DalsalioComp.DC_seleg);
        stylePanel.setSelectColor(DalsalioComp.DC_selec);
        stylePanel.setLinumBackgroundColor(DalsalioComp.DC_linog);
        stylePanel.setLinumColor(DalsalioComp.DC_linoc);
        stylePanel.setFillrBackgroundColor(DalsalioComp.DC_fillg);
        stylePanel.setFillrColor(DalsalioComp.DC_fillc);
        stylePanel.setMatchFont(DalsalioComp.DF_match);
        stylePanel.setInsertFont(DalsalioComp.DF_inser);
        stylePanel.setDeleteFont(DalsalioComp.DF_delet);
        stylePanel.setLinumFont(DalsalioComp.DF_linum);
        stylePanel.setFillrFont(DalsalioComp.DF_fillr);
    }  //setupStyleOptions();


    /**
     * Opens the style dialog on the font tab. Only the tab showing when the dialog closes is
     * applied, and only if that tab's panel reports OK; for example, switching to the colour tab
     * and pressing OK applies colours but not fonts.
     */
    public void FontsSide_Action() {
        int currTab;

        comp.RePaint_Immed();

        setupStyleOptions();
        stylDialog.setTab(0);
        stylDialog.showTabdStyl();
        // The selected tab is read after showTabdStyl returns, so it is the tab in use when the
        // dialog closed.
        currTab = stylDialog.getTabbedPane().getSelectedIndex();
        if (currTab == 0 && fontPanel.getOKHit())  {
          getFontOptions();
          refreshStyleView();
        }
        if (currTab == 1 && colorPanel.getOKHit())  {
          getColorOptions();
          refreshStyleView();
        }
        if (currTab == 2 && stylePanel.getOKHit())  {
          getStyleOptions();
          refreshStyleView();
        }
    }  //FontsSide_Action();


      /**
       * Copies only the five fonts; colours are left unchanged.
       */
      public void getFontOptions()  {
        comp.dalsalioMatchfont = fontPanel.getMatchFont();
        comp.dalsalioInserfont = fontPanel.getInsertFont();
        comp.dalsalioDeletfont = fontPanel.getDeleteFont();
        comp.dalsalioLinumfont = fontPanel.getLinumFont();
        comp.dalsalioFillrfont = fontPanel.getFillrFont();
      }  //getFontOptions()


    /**
     * Same flow as FontsSide_Action, but the dialog opens on the colour tab.
     */
    public void ColorsSide_Action() {
        int currTab;

        comp.RePaint_Immed();

        setupStyleOptions();
        stylDialog.setTab(1);
        stylDialog.showTabdStyl();
        currTab = stylDialog.getTabbedPane().getSelectedIndex();
        if (currTab == 0 && fontPanel.getOKHit())  {
          getFontOptions();
          refreshStyleView();
        }
        if (currTab == 1 && colorPanel.getOKHit())  {
          getColorOptions();
          refreshStyleView();
        }
        if (currTab == 2 && stylePanel.getOKHit())  {
          getStyleOptions();
          refreshStyleView();
        }
    }  //ColorsSide_Action();


      /**
       * Copies only the thirteen colours; fonts are left unchanged.
       */
      public void getColorOptions()  {
        comp.dalsalioMatchBackg = colorPanel.getMatchBackgroundColor();
        comp.dalsalioMatchColor = colorPanel.getMatchColor();
        comp.dalsalioInserBackg = colorPanel.getInsertBackgroundColor();
        comp.dalsalioInserColor = colorPanel.getInsertColor();
        comp.dalsalioDeletBackg = colorPanel.getDeleteBackgroundColor();
        comp.dalsalioDeletColor = colorPanel.getDeleteColor();
        comp.dalsalioChangBackg = colorPanel.getChangeBackgroundColor();
        comp.dalsalioSelecBackg = colorPanel.getSelectBackgroundColor();
        comp.dalsalioSelecColor = colorPanel.getSelectColor();
        comp.dalsalioLinumBackg = colorPanel.getLinumBackgroundColor();
        comp.dalsalioLinumColor = colorPanel.getLinumColor();
        comp.dalsalioFillrBackg = colorPanel.getFillrBackgroundColor();
        comp.dalsalioFillrColor = colorPanel.getFillrColor();
      }  //getColorOptions();


      /**
       * Same flow as FontsSide_Action, but the dialog opens on the style tab.
       */
      public void StylesSide_Action() {
        int currTab;

        comp.RePaint_Immed();

        setupStyleOptions();
        stylDialog.setTab(2);
        stylDialog.showTabdStyl();
        currTab = stylDialog.getTabbedPane(). getSelectedIndex();
        if (currTab == 0 && fontPanel.getOKHit())  {
          getFontOptions();
          refreshStyleView();
        }
        if (currTab == 1 && colorPanel.getOKHit())  {
          getColorOptions();
          refreshStyleView();
        }
        if (currTab == 2 && stylePanel.getOKHit())  {
          getStyleOptions();
          refreshStyleView();
        }
      }  //StylesSide_Action();


      /**
       * Copies fonts and colours together from the style panel, which was loaded with the
       * defaults.
       */
      public void getStyleOptions()  {
        comp.dalsalioMatchfont = stylePanel.getMatchFont();
        comp.dalsalioInserfont = stylePanel.getInsertFont();
        comp.dalsalioDeletfont = stylePanel.getDeleteFont();
        comp.dalsalioLinumfont = stylePanel.getLinumFont();
        comp.dalsalioFillrfont = stylePanel.getFillrFont();
        comp.dalsalioMatchBackg = stylePanel.getMatchBackgroundColor();
        comp.dalsalioMatchColor = stylePanel.getMatchColor();
        comp.dalsalioInserBackg = stylePanel.getInsertBackgroundColor();
        comp.dalsalioInserColor = stylePanel.getInsertColor();
        comp.dalsalioDeletBackg = stylePanel.getDeleteBackgroundColor();
        comp.dalsalioDeletColor = stylePanel.getDeleteColor();
        comp.dalsalioChangBackg = stylePanel.getChangeBackgroundColor();
        comp.dalsalioSelecBackg = stylePanel.getSelectBackgroundColor();
        comp.dalsalioSelecColor = stylePanel.getSelectColor();
        comp.dalsalioLinumBackg = stylePanel.getLinumBackgroundColor();
        comp.dalsalioLinumColor = stylePanel.getLinumColor();
        comp.dalsalioFillrBackg = stylePanel.getFillrBackgroundColor();
        comp.dalsalioFillrColor = stylePanel.getFillrColor();
      }  //getStyleOptions();


        //Applies the current fonts and colors to all views.
        public void refreshStyleView() {

      // Pushes the current comp fonts and colours onto the header, panes, scroll markers, buttons
      // and text styles, then rebuilds whichever view is active so the new styles appear.
      comp.applyStyleHeader();

      // Every text pane gets the match background, whether or not it is currently shown.
      comp.togTextPane.setBackground(comp.dalsalioMatchBackg);
      comp.thirdTextPane.setBackground(comp.dalsalioMatchBackg);
      comp.fourthTextPane.setBackground(comp.dalsalioMatchBackg);
      comp.thirdScrollPane.setBackground(comp.dalsalioMatchBackg);
      comp.fourthScrollPane.setBackground(comp.dalsalioMatchBackg);
      comp.firTextPane.setBackground(comp.dalsalioMatchBackg);
      comp.secTextPane.setBackground(comp.dalsalioMatchBackg);

      // Selections in every pane use the select background colour.
      comp.togTextPane.setSelectionColor(comp.dalsalioSelecBackg);
      comp.firTextPane.setSelectionColor(comp.dalsalioSelecBackg);
      comp.secTextPane.setSelectionColor(comp.dalsalioSelecBackg);
      comp.thirdTextPane.setSelectionColor(comp.dalsalioSelecBackg);
      comp.fourthTextPane.setSelectionColor(comp.dalsalioSelecBackg);

      // When the insert or delete background equals the match background, markers drawn in it
      // would not stand out from the scroll bar background, so the foreground colours are used
      // instead. For example, an insert background equal to the match background makes the insert
      // markers use the insert text colour.
      if (comp.dalsalioInserBackg.equals(comp.dalsalioMatchBackg) ||
          comp.dalsalioDeletBackg.equals(comp.dalsalioMatchBackg)) {
        //if any insert or delete background color matches the match background
        //set the scroll bar colors to their corresponding foreground color.
        comp.guiftog_Scm.setForeground(comp.dalsalioInserColor);
        comp.guiftog_Scm.setDeleteColor(comp.dalsalioDeletColor);
        comp.guif1st_Scm.setForeground(comp.dalsalioDeletColor);
        comp.guif2nd_Scm.setForeground(comp.dalsalioInserColor);
      } else {
        //else set the colors according to the background colors
        comp.guiftog_Scm.setForeground(comp.dalsalioInserBackg);
        comp.guiftog_Scm.setDeleteColor(comp.dalsalioDeletBackg);
        comp.guif1st_Scm.setForeground(comp.dalsalioDeletBackg);
        comp.guif2nd_Scm.setForeground(comp.dalsalioInserBackg);
      }
      // A null change colour is set when changed lines have no background of their own.
      if (comp.dalsalioChangBackg.equals(comp.dalsalioMatchBackg)) {
        comp.guiftog_Scm.setChangeColor(null);
        comp.guif1st_Scm.setChangeColor(null);
        comp.guif2nd_Scm.setChangeColor(null);
      } else {
        comp.guiftog_Scm.setChangeColor(comp.dalsalioChangBackg);
        comp.guif1st_Scm.setChangeColor(comp.dalsalioChangBackg);
        comp.guif2nd_Scm.setChangeColor(comp.dalsalioChangBackg);
      }
      // Marker backgrounds, the info field, the merge list and the two file buttons all follow the
      // match colours.
      comp.guiftog_Scm.setBackground(comp.dalsalioMatchBackg);
      comp.guif1st_Scm.setBackground(comp.dalsalioMatchBackg);
      comp.guif2nd_Scm.setBackground(comp.dalsalioMatchBackg);
      comp.infoField.setBackground(comp.dalsalioMatchBackg);
      comp.infoField.setForeground(comp.dalsalioMatchColor);
      comp.mrgList.setBackground(comp.dalsalioMatchBackg);
      comp.mrgList.setForeground(comp.dalsalioMatchColor);
      comp.guiffir_But.setForeground(comp.dalsalioMatchColor);
      comp.guiffir_But.setBackground(comp.dalsalioMatchBackg);
      comp.guifsec_But.setForeground(comp.dalsalioMatchColor);
      comp.guifsec_But.setBackground(comp.dalsalioMatchBackg);

      // Each merge button's text takes the colour of the kind of line it acts on.
      comp.deleteButton.setForeground(comp.dalsalioDeletColor);
      comp.matchButton.setForeground(comp.dalsalioMatchColor);
      comp.insertButton.setForeground(comp.dalsalioInserColor);

      // In the single view all three styles take their own colours and the toggle view is rebuilt.
      if (!comp.split_View)  {
        StyleConstants.setForeground(comp.matchStyle, comp.dalsalioMatchColor);
        StyleConstants.setForeground(comp.insertStyle, comp.dalsalioInserColor);
        StyleConstants.setForeground(comp.deleteStyle, comp.dalsalioDeletColor);
        comp.Toge_Action();
        return;
      }

      // In split view the insert style gets the match foreground colour, and the split view is
      // rebuilt horizontally or vertically depending on split_Vert.
      StyleConstants.setForeground(comp.matchStyle, comp.dalsalioMatchColor);  //split_View
      StyleConstants.setForeground(comp.insertStyle, comp.dalsalioMatchColor);
      StyleConstants.setForeground(comp.deleteStyle, comp.dalsalioDeletColor);

      if (!comp.split_Vert)  {
        comp.Hori_Action();
        return;
      }

      comp.Vert_Action();
    }  //refreshStyleView();


    /**
     * Edits the syntax file-type table of 24 rows. Column 1 of each row is compared before and
     * after the dialog, and a new compare is offered only if one of them changed. Nothing happens
     * on Cancel, when no row changed, or when no compare thread has run yet.
     */
    public void SynftSide_Action() {  //Syntax File Types
        String[][] dfTypes = new String[24][2];
        String[][] saTypes = new String[24][2];
        String[][] dfstypes;
        boolean nochange;

        comp.RePaint_Immed();
        // The dialog is kept on comp, so it is built once and keeps the table between openings.
        if (comp.syntaxFTDialog == null)
          comp.syntaxFTDialog = new SyntaxFTDialog(frame, true, comp);
          // comp.dalsalioSyntaxTypes is set from the dialog before it is shown, and set again only
          // if the user changed something.
          dfstypes = comp.syntaxFTDialog.getSynftdata();
          comp.dalsalioSyntaxTypes = dfstypes;

        //Before show for selection.
        for (int i = 0; i < saTypes.length; i++) {
          // Copies the entries into a separate array so the comparison below sees the values from
          // before the dialog.
          saTypes[i][0] = dfstypes[i][0];
          saTypes[i][1] = dfstypes[i][1];
          if (ReBu.flowFlag != 0)
            break;
        }

        // Same lazy help-set load as in setupOptions; on an Exception the dialog is not shown.
        if (comp.helpSet == null)  {
          try  {
            ClassLoader cl = DalsalioComp.class.getClassLoader();
            URL u = getClass().getResource(strings[7]);
            comp.helpSet = new HelpSet(cl, u);
          } catch (Exception ee)  {
            System.err.println(strings[8]+strings[11]+strings[6]);
            return;
          } catch (ExceptionInInitializerError eiie)  {
            System.err.println(strings[9]);
            eiie.getException().printStackTrace();
          }
        }
        comp.helpBroker = comp.helpSet.createHelpBroker();
        comp.helpBroker.setCurrentView(strings[10]);

        // Nothing is applied unless the dialog was closed with OK.
        comp.syntaxFTDialog.showSynft();
        if (!comp.syntaxFTDialog.getOKHit())
          return;

        dfstypes = comp.syntaxFTDialog.getSynftdata();

        nochange = false;  //default
        // Only column 1 decides, with null-aware equality: null against null or equal strings
        // count as unchanged, and the first differing row ends the scan with nochange false. For
        // example, a row going from null to a string marks a change.
        for (int i = 0; i < saTypes.length; i++) {   //look for differences
          if ((saTypes[i][1] == null && dfstypes[i][1] == null) ||  //both null
              (saTypes[i][1] != null && dfstypes[i][1] != null && saTypes[i][1].equals(dfstypes[i][1])))  //both same non-null ext list
            nochange = true;
          else  {  //not both null nor same value
            nochange = false;
            break;
          }
          if (ReBu.flowFlag != 0)
            break;
        }
        if (nochange)  return;

        comp.dalsalioSyntaxTypes = dfstypes;
        // Syntax filters are created the first time a changed table is accepted.
        if (comp.dalsalioSyntaxFilters == null)
        {
          comp.dalsalioSyntaxFilters = new SyntaxFilters(comp);
        }
        // With neither compare thread ever set, the new table is just stored and no re-compare is
        // offered.
        if ((comp.compareThread == null) && (comp.jiffyThread == null))
          return;  //Nothing compared.

        // After confirmation the re-compare follows the same merge, file and folder order as the
        // option checks.
        if (JOptionPane.showConfirmDialog(comp.mainComponent,
            ReBu.grbGet(strings[1]),
            ReBu.grbGet(strings[3]),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
            return;

      if (comp.mergeBar.isVisible())  {
        if (comp.mergeSelected)  {
          comp.Compare_Act_Next = strings[0];
          comp.compare_Dirs = false;
          comp.Compare_Action(true);
          if (ReBu.flowFlag == 0)
            return;
        }
        comp.Compare_Act_Next = strings[2];
        comp.compare_Dirs = false;
        comp.Compare_Action(true);
        if (ReBu.flowFlag == 0)
          return;
      }

          if (!comp.compare_Dirs)  {
            comp.Compare_Act_Next = null;
            comp.compare_Dirs = false;
            comp.Compare_Action(false);
            if (ReBu.flowFlag == 0)
              return;
          }

          comp.Dir_CompSel_Action();
    }  //SynftSide_Action();


    /**
     * Edits the colour scheme for syntax highlighting. A default scheme is created on first use,
     * the dialog edits it, and comp takes the result only on OK. No re-compare is offered.
     */
    public void SynstSide_Action() {  //Syntax styles

        comp.RePaint_Immed();

        if (syntaxStylesDialog == null)
        	syntaxStylesDialog = new SyntaxStylesDialog(frame, true, comp);

          if (comp.helpSet == null)  {
            try  {
              ClassLoader cl = DalsalioComp.class.getClassLoader();
              URL u = getClass().getResource(strings[7]);
              comp.helpSet = new HelpSet(cl, u);
            } catch (Exception ee)  {
              System.err.println(strings[8]+strings[11]+strings[6]);
              return;
            } catch (ExceptionInInitializerError eiie)  {
              System.err.println(strings[9]);
              eiie.getException().printStackTrace();
            }
          }
          comp.helpBroker = comp.helpSet.createHelpBroker();
          comp.helpBroker.setCurrentView(strings[10]);

          // SyntaxScheme(true) supplies the starting scheme the first time this dialog opens.
          if (comp.dalsalioSyntaxScheme == null)
          	comp.dalsalioSyntaxScheme = new SyntaxScheme(true);
          syntaxStylesDialog.setSyntaxScheme(comp.dalsalioSyntaxScheme);

          syntaxStylesDialog.showSynst();

            if (syntaxStylesDialog.getOKHit()) {
            	comp.dalsalioSyntaxScheme = syntaxStylesDialog.getSyntaxScheme();
            }

    }  // SynstSide_Action();


    /**
     * Lets the user change the per-file, parent-file and save encodings and the automatic mode,
     * then offers a re-compare when any of them changed. Old values are kept in locals for the
     * comparison. Cancel, no real change, or no compare thread yet all leave without a prompt.
     */
    public void EncodeSide_Action() {
        boolean same1st, same2nd, samepar;

        comp.RePaint_Immed();

        String	o_file_Encoding;
        String	o_file1st_Encoding;
        String	o_file2nd_Encoding;
        String	o_filepar_Encoding;
        boolean	o_Encoding_AutoMode;

        // Save old values.
        o_file_Encoding = comp.file_Encoding;
        // A general file encoding fills any per-file encoding that is still unset, before the old
        // values are taken, so the dialog shows it for each file.
        if ((comp.file_Encoding != null) && (comp.file1st_Encoding == null))
          comp.file1st_Encoding = comp.file_Encoding;
        if ((comp.file_Encoding != null) && (comp.file2nd_Encoding == null))
          comp.file2nd_Encoding = comp.file_Encoding;
        if ((comp.file_Encoding != null) && (comp.filepar_Encoding == null))
          comp.filepar_Encoding = comp.file_Encoding;
        // These locals are the before-values used by the change tests below.
        o_file1st_Encoding = comp.file1st_Encoding;
        o_file2nd_Encoding = comp.file2nd_Encoding;
        o_filepar_Encoding = comp.filepar_Encoding;
        o_Encoding_AutoMode = comp.Encoding_AutoMode;

        // A new dialog is created each time and loaded from comp, including the encodings detected
        // for each file.
        encodDialog = new EncodDialog(frame, true, comp);
        encodDialog.set1stFileEncoding(comp.file1st_Encoding);
        encodDialog.set2ndFileEncoding(comp.file2nd_Encoding);
        encodDialog.setparFileEncoding(comp.filepar_Encoding);
        encodDialog.setSaveEncoding(comp.save_Encoding);
        encodDialog.setAutoMode(comp.Encoding_AutoMode);
        encodDialog.set1stFileDetected(comp.fir_Encoding_Detected);
        encodDialog.set2ndFileDetected(comp.sec_Encoding_Detected);
        encodDialog.setparFileDetected(comp.par_Encoding_Detected);


        if (comp.helpSet == null)  {
          try  {
            ClassLoader cl = DalsalioComp.class.getClassLoader();
            URL u = getClass().getResource(strings[7]);
            comp.helpSet = new HelpSet(cl, u);
          } catch (Exception ee)  {
            System.err.println(strings[8]+strings[11]+strings[6]);
            return;
          } catch (ExceptionInInitializerError eiie)  {
            System.err.println(strings[9]);
            eiie.getException().printStackTrace();
          }
        }
        comp.helpBroker = comp.helpSet.createHelpBroker();
        comp.helpBroker.setCurrentView(strings[10]);

        encodDialog.showEncod();

          if (!encodDialog.getOKHit())
            return;

          // All five values are stored in comp as soon as OK is pressed, even if no re-compare
          // follows.
          comp.file1st_Encoding = encodDialog.get1stFileEncoding();
          comp.file2nd_Encoding = encodDialog.get2ndFileEncoding();
          comp.filepar_Encoding = encodDialog.getparFileEncoding();
          comp.save_Encoding = encodDialog.getSaveEncoding();
          comp.Encoding_AutoMode = encodDialog.getAutoMode();

          //No encoding set, before or after.
          if (comp.file1st_Encoding == null && o_file1st_Encoding == null &&
              comp.file2nd_Encoding == null && o_file2nd_Encoding == null &&
              comp.filepar_Encoding == null && o_filepar_Encoding == null &&
              o_Encoding_AutoMode == comp.Encoding_AutoMode)
            return;

          // An encoding counts as unchanged only when it is non-null both before and after and
          // equal; for example, with all three the same and the auto mode unchanged, the method
          // returns here.
          same1st = comp.file1st_Encoding != null && o_file1st_Encoding != null &&
              comp.file1st_Encoding.equals(o_file1st_Encoding);
          same2nd = comp.file2nd_Encoding != null && o_file2nd_Encoding != null &&
              comp.file2nd_Encoding.equals(o_file2nd_Encoding);
          samepar = comp.filepar_Encoding != null && o_filepar_Encoding != null &&
              comp.filepar_Encoding.equals(o_filepar_Encoding);
          if (same1st && same2nd && samepar && o_Encoding_AutoMode == comp.Encoding_AutoMode)
            return;  //no change

        // Settings are kept, but with no compare thread yet there is nothing to redo.
        if (comp.compareThread == null && comp.jiffyThread == null)
          return;

          if (JOptionPane.showConfirmDialog(comp.mainComponent,
            ReBu.grbGet(strings[1]),
            ReBu.grbGet(strings[3]),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
            return;

          // After confirmation exactly one compare is started, for the merge or the file compare;
          // a folder compare is not re-run here.
          if (comp.mergeBar.isVisible() && comp.mergeSelected)  {
              comp.Compare_Act_Next = strings[0];
              comp.compare_Dirs = false;
              comp.Compare_Action(true);
              return;
          }
          if (comp.mergeBar.isVisible() && !comp.mergeSelected)  {
            comp.Compare_Act_Next = strings[2];
            comp.compare_Dirs = false;
            comp.Compare_Action(true);
            return;
          }

          if (!comp.compare_Dirs)  {
            comp.Compare_Act_Next = null;
            comp.Compare_Action(false);
            return;
          }

    }  //EncodeSide_Action();


    /**
     * Edits the shortcut table of 90 rows. Rows 0 to 83 are menu accelerators bound through
     * comp.keyBinder, and rows 84 to 89 give button mnemonics. On OK with any change, all menu
     * accelerators are cleared and rebuilt from the new table, and the mnemonics are refreshed on
     * the merge buttons when a merge is shown.
     */
    public void ShortsSide_Action() {
        String[][] oClic = new String[90][2];
        String[][] saClic = new String[90][2];
        String[][] nClic;

        comp.RePaint_Immed();

        if (shortcutDialog == null)
          shortcutDialog = new ShortcutDialog(frame, true, comp);

        // Column 1 of each row is copied before the dialog so the change test compares against the
        // old values.
        nClic = shortcutDialog.getShortdata();
        for (int i = 0; i < oClic.length; i++)  {
          oClic[i][0] = nClic[i][0];
          oClic[i][1] = nClic[i][1];
          if (ReBu.flowFlag != 0)
            break;
        }

        if (comp.helpSet == null)  {
          try  {
            ClassLoader cl = DalsalioComp.class.getClassLoader();
            URL u = getClass().getResource(strings[7]);
            comp.helpSet = new HelpSet(cl, u);
          } catch (Exception ee)  {
            System.err.println(strings[8]+strings[11]+strings[6]);
            return;
          } catch (ExceptionInInitializerError eiie)  {
            System.err.println(strings[9]);
            eiie.getException().printStackTrace();
          }
        }
        comp.helpBroker = comp.helpSet.createHelpBroker();
        comp.helpBroker.setCurrentView(strings[10]);

        shortcutDialog.showShort();

        if (!shortcutDialog.getOKHit())
          return;

        // The table is read again after OK to pick up the edits.
        nClic = shortcutDialog.getShortdata();

        //Test for no changes & skip resetting menus.
        boolean nochange;
        // Same null-aware column-1 comparison as the syntax table; the first differing row means a
        // change.
        nochange = false;  //default
        for (int i = 0; i < oClic.length; i++) {   //look for differences
          if ((oClic[i][1] == null && nClic[i][1] == null) ||  //both null
              (oClic[i][1] != null && nClic[i][1] != null && oClic[i][1].equals(nClic[i][1])))  //both same non-null
            nochange = true;
          else {  //not both null nor same value
            nochange = false;
            break;
          }
          if (ReBu.flowFlag != 0)
            break;
        }
        if (nochange)  return;


        // All 84 accelerators are removed first, so a shortcut deleted in the dialog does not stay
        // on its menu item.
        ClearShortcuts();
        for (int i = 0; i < nClic.length; i ++) {
          JMenuItem tMit;

          // A null key in column 1 leaves that slot with no shortcut.
          if (nClic[i][1] == null)
            continue;  //no shortcut key
          //Menu item shortcuts; the last entries are button mnemonics.
          if (i < 84)  {
            // GetMenit maps the slot to its menu item, and the key binder attaches the key text to
            // it.
            tMit = GetMenit(i);
            comp.keyBinder._addKeyBinding(nClic[i][1], tMit);
            if (ReBu.flowFlag == 0)
              continue;
          }
          // Each of rows 84 to 89 sets one mnemonic field from the third character of its key
          // text.
          switch (i)  {
            case 84:
              comp.deleteMnemonic = nClic[i][1].charAt(2);
              break;
            case 85:
              comp.matchMnemonic = nClic[i][1].charAt(2);
              break;
            case 86:
              comp.insertMnemonic = nClic[i][1].charAt(2);
              break;
            case 87:
              comp.altDeleteMnemonic = nClic[i][1].charAt(2);
              break;
            case 88:
              comp.altMatchMnemonic = nClic[i][1].charAt(2);
              break;
            case 89:
              comp.altInsertMnemonic = nClic[i][1].charAt(2);
              break;
            default:
              break;
          }
        }  //for nClic...

        // Mnemonics are pushed onto the buttons only while a merge is shown with data; otherwise
        // the fields are just stored for later use.
        if (comp.mergeBar.isVisible() && comp.mergeData != null)  {
          // altMnemonics chooses between the normal set and the alternate set for all three
          // buttons.
          if (!comp.altMnemonics)  {
            comp.deleteButton.setMnemonic(comp.deleteMnemonic);
            comp.insertButton.setMnemonic(comp.insertMnemonic);
            if (!((String) comp.mrgList.getItemAt(comp.mergeIndex)).startsWith(""))  {
              comp.matchButton.setMnemonic(comp.altMatchMnemonic);
            } else {
              comp.matchButton.setMnemonic(comp.matchMnemonic);
            }
        } else {
            comp.deleteButton.setMnemonic(comp.altDeleteMnemonic);
            comp.matchButton.setMnemonic(comp.altMatchMnemonic);
            comp.insertButton.setMnemonic(comp.altInsertMnemonic);
        }
        }

    }  //ShortsSide_Action();


        /**
         * Removes the accelerator from every one of the 84 shortcut menu items, using the same
         * slot order as GetMenit.
         */
        public void ClearShortcuts()  {
          comp.shortcutItem0.setAccelerator(null);
          comp.shortcutItem1.setAccelerator(null);
          comp.shortcutItem2.setAccelerator(null);
          comp.shortcutItem3.setAccelerator(null);
          comp.shortcutItem4.setAccelerator(null);
          comp.shortcutItem5.setAccelerator(null);
          comp.shortcutItem6.setAccelerator(null);
          comp.shortcutItem7.setAccelerator(null);
          comp.shortcutItem8.setAccelerator(null);
          comp.shortcutItem9.setAccelerator(null);
          comp.shortcutItem10.setAccelerator(null);
          comp.shortcutItem11.setAccelerator(null);
          comp.shortcutItem12.setAccelerator(null);
          comp.shortcutItem13.setAccelerator(null);
          comp.shortcutItem14.setAccelerator(null);
          comp.shortcutItem15.setAccelerator(null);
          comp.shortcutItem16.setAccelerator(null);
          comp.shortcutItem17.setAccelerator(null);
          comp.shortcutItem18.setAccelerator(null);
          comp.shortcutItem19.setAccelerator(null);
          comp.shortcutItem20.setAccelerator(null);
          comp.shortcutItem21.setAccelerator(null);
          comp.shortcutItem22.setAccelerator(null);
          comp.shortcutItem23.setAccelerator(null);
          comp.shortcutItem24.setAccelerator(null);
          comp.shortcutItem25.setAccelerator(null);
          comp.shortcutItem26.setAccelerator(null);
          comp.shortcutItem27.setAccelerator(null);
          comp.shortcutItem28.setAccelerator(null);
          comp.shortcutItem29.setAccelerator(null);
          comp.shortcutItem30.setAccelerator(null);
          comp.shortcutItem31.setAccelerator(null);
          comp.shortcutItem32.setAccelerator(null);
          comp.shortcutItem33.setAccelerator(null);
          comp.shortcutItem34.setAccelerator(null);
          comp.shortcutItem35.setAccelerator(null);
          comp.shortcutItem36.setAccelerator(null);
          comp.shortcutItem37.setAccelerator(null);
          comp.shortcutItem38.setAccelerator(null);
          comp.shortcutItem39.setAccelerator(null);
          comp.shortcutItem40.setAccelerator(null);
          comp.shortcutItem41.setAccelerator(null);
          comp.shortcutItem42.setAccelerator(null);
          comp.shortcutItem43.setAccelerator(null);
          comp.shortcutItem44.setAccelerator(null);
          comp.shortcutItem45.setAccelerator(null);
          comp.shortcutItem46.setAccelerator(null);
          comp.shortcutItem47.setAccelerator(null);
          comp.shortcutItem48.setAccelerator(null);
          comp.shortcutItem49.setAccelerator(null);
          comp.shortcutItem50.setAccelerator(null);
          comp.shortcutItem51.setAccelerator(null);
          comp.shortcutItem52.setAccelerator(null);
          comp.shortcutItem53.setAccelerator(null);
          comp.shortcutItem54.setAccelerator(null);
          comp.shortcutItem55.setAccelerator(null);
          // Slot 56 is the fileSavSet item rather than a shortcutItem field, matching case 56 of
          // GetMenit.
          comp.fileSavSet.setAccelerator(null);
          comp.shortcutItem57.setAccelerator(null);
          comp.shortcutItem58.setAccelerator(null);
          comp.shortcutItem59.setAccelerator(null);
          comp.shortcutItem60.setAccelerator(null);
          comp.shortcutItem61.setAccelerator(null);
          comp.shortcutItem62.setAccelerator(null);
          comp.shortcutItem63.setAccelerator(null);
          comp.shortcutItem64.setAccelerator(null);
          comp.shortcutItem65.setAccelerator(null);
          comp.shortcutItem66.setAccelerator(null);
          comp.shortcutItem67.setAccelerator(null);
          comp.shortcutItem68.setAccelerator(null);
          comp.shortcutItem69.setAccelerator(null);
          comp.shortcutItem70.setAccelerator(null);
          comp.shortcutItem71.setAccelerator(null);
          comp.shortcutItem72.setAccelerator(null);
          comp.shortcutItem73.setAccelerator(null);
          comp.shortcutItem74.setAccelerator(null);
          comp.shortcutItem75.setAccelerator(null);
          comp.shortcutItem76.setAccelerator(null);
          comp.shortcutItem77.setAccelerator(null);
          comp.shortcutItem78.setAccelerator(null);
          comp.shortcutItem79.setAccelerator(null);
          comp.shortcutItem80.setAccelerator(null);
          comp.shortcutItem81.setAccelerator(null);
          comp.shortcutItem82.setAccelerator(null);
          comp.shortcutItem83.setAccelerator(null);
        }  //ClearShortcuts


    //Menu item for a slot of the shortcut table.
    public JMenuItem GetMenit(int i)  {
      JMenuItem tMit;
    // Returns the menu item for a shortcut slot from 0 to 83; any other index, such as 90 or -1,
    // falls back to item 83. For example, GetMenit(56) returns fileSavSet.
    switch (i)  {
      case 0:
        tMit = comp.shortcutItem0;
        break;
      case 1:
        tMit = comp.shortcutItem1;
        break;
      case 2:
        tMit = comp.shortcutItem2;
        break;
      case 3:
        tMit = comp.shortcutItem3;
        break;
      case 4:
        tMit = comp.shortcutItem4;
        break;
      case 5:
        tMit = comp.shortcutItem5;
        break;
      case 6:
        tMit = comp.shortcutItem6;
        break;
      case 7:
        tMit = comp.shortcutItem7;
        break;
      case 8:
        tMit = comp.shortcutItem8;
        break;
      case 9:
        tMit = comp.shortcutItem9;
        break;
      case 10:
        tMit = comp.shortcutItem10;
        break;
      case 11:
        tMit = comp.shortcutItem11;
        break;
      case 12:
        tMit = comp.shortcutItem12;
        break;
      case 13:
        tMit = comp.shortcutItem13;
        break;
      case 14:
        tMit = comp.shortcutItem14;
        break;
      case 15:
        tMit = comp.shortcutItem15;
        break;
      case 16:
        tMit = comp.shortcutItem16;
        break;
      case 17:
        tMit = comp.shortcutItem17;
        break;
      case 18:
        tMit = comp.shortcutItem18;
        break;
      case 19:
        tMit = comp.shortcutItem19;
        break;
    case 20:
      tMit = comp.shortcutItem20;
      break;
    case 21:
      tMit = comp.shortcutItem21;
      break;
    case 22:
      tMit = comp.shortcutItem22;
      break;
    case 23:
      tMit = comp.shortcutItem23;
      break;
    case 24:
      tMit = comp.shortcutItem24;
      break;
    case 25:
      tMit = comp.shortcutItem25;
      break;
    case 26:
      tMit = comp.shortcutItem26;
      break;
    case 27:
      tMit = comp.shortcutItem27;
      break;
    case 28:
        tMit = comp.shortcutItem28;
        break;
      case 29:
        tMit = comp.shortcutItem29;
        break;
      case 30:
        tMit = comp.shortcutItem30;
        break;
      case 31:
        tMit = comp.shortcutItem31;
        break;
      case 32:
        tMit = comp.shortcutItem32;
        break;
      case 33:
        tMit = comp.shortcutItem33;
        break;
      case 34:
        tMit = comp.shortcutItem34;
        break;
      case 35:
        tMit = comp.shortcutItem35;
        break;
      case 36:
        tMit = comp.shortcutItem36;
        break;
      case 37:
        tMit = comp.shortcutItem37;
        break;
      case 38:
        tMit = comp.shortcutItem38;
        break;
      case 39:
        tMit = comp.shortcutItem39;
        break;
      case 40:
        tMit = comp.shortcutItem40;
        break;
      case 41:
        tMit = comp.shortcutItem41;
        break;
      case 42:
        tMit = comp.shortcutItem42;
        break;
      case 43:
        tMit = comp.shortcutItem43;
        break;
      case 44:
        tMit = comp.shortcutItem44;
        break;
      case 45:
        tMit = comp.shortcutItem45;
        break;
      case 46:
        tMit = comp.shortcutItem46;
        break;
      case 47:
        tMit = comp.shortcutItem47;
        break;
      case 48:
        tMit = comp.shortcutItem48;
        break;
      case 49:
        tMit = comp.shortcutItem49;
        break;
      case 50:
        tMit = comp.shortcutItem50;
        break;
      case 51:
        tMit = comp.shortcutItem51;
        break;
      case 52:
        tMit = comp.shortcutItem52;
        break;
      case 53:
        tMit = comp.shortcutItem53;
        break;
      case 54:
        tMit = comp.shortcutItem54;
        break;
      case 55:
        tMit = comp.shortcutItem55;
        break;
      case 56:
        tMit = comp.fileSavSet;
        break;
      case 57:
        tMit = comp.shortcutItem57;
        break;
      case 58:
        tMit = comp.shortcutItem58;
        break;
      case 59:
        tMit = comp.shortcutItem59;
        break;
      case 60:
        tMit = comp.shortcutItem60;
        break;
      case 61:
        tMit = comp.shortcutItem61;
        break;
      case 62:
        tMit = comp.shortcutItem62;
        break;
      case 63:
        tMit = comp.shortcutItem63;
        break;
      case 64:
        tMit = comp.shortcutItem64;
        break;
      case 65:
        tMit = comp.shortcutItem65;
        break;
      case 66:
        tMit = comp.shortcutItem66;
        break;
      case 67:
        tMit = comp.shortcutItem67;
        break;
      case 68:
        tMit = comp.shortcutItem68;
        break;
      case 69:
        tMit = comp.shortcutItem69;
        break;
      case 70:
        tMit = comp.shortcutItem70;
        break;
      case 71:
        tMit = comp.shortcutItem71;
        break;
      case 72:
        tMit = comp.shortcutItem72;
        break;
      case 73:
        tMit = comp.shortcutItem73;
        break;
      case 74:
        tMit = comp.shortcutItem74;
        break;
      case 75:
        tMit = comp.shortcutItem75;
        break;
      case 76:
        tMit = comp.shortcutItem76;
        break;
      case 77:
        tMit = comp.shortcutItem77;
        break;
      case 78:
        tMit = comp.shortcutItem78;
        break;
      case 79:
        tMit = comp.shortcutItem79;
        break;
      case 80:
        tMit = comp.shortcutItem80;
        break;
      case 81:
        tMit = comp.shortcutItem81;
        break;
      case 82:
        tMit = comp.shortcutItem82;
        break;
      case 83:
        tMit = comp.shortcutItem83;
        break;
      // Any index outside 0 to 83 returns item 83.
      default:
        tMit = comp.shortcutItem83;
        break;
    }
    return tMit;
    } //GetMenit


        /**
         *<br>&nbsp;&nbsp;&nbsp; Reset the options, fonts, colors and view settings to their defaults.
         *<br>&nbsp;&nbsp;&nbsp; Offers a re-compare of loaded files.
         */

        public void ResetsSide_Action() {

        // Puts every option, font, colour, toolbar and view setting back to its default, refreshes
        // the view, and, if any file lines are loaded, offers a re-compare with the new settings.
        // The saved* snapshot is not updated here.
        comp.RePaint_Immed();

        comp.ignore_Case = false;
        comp.ignore_Whitespace = false;
        comp.ignore_Leadingspace = false;
        comp.ignore_Embeddedspace = false;
        comp.ignore_Trailingspace = false;
        comp.ignore_Blanklines = false;
        comp.ignore_Case_4Merge = false;
        comp.ignore_Whitespace_4Merge = false;
        comp.ignore_Blanklines_4Merge = false;

        // Fixed defaults for the tab size and the show options are set directly in comp.
        comp.tabsat = 8;

        comp.show_Only = false;
        comp.show_Text = true;
        comp.context = 10;
        comp.show_When = true;
        comp.whenAt = 400;
        comp.show_Idif = true;
        comp.show_Ipct = 50;
        comp.show_Istr = false;
        comp.show_Ichr = true;
        comp.show_Alsl = false;
        comp.show_Lino = true;
        comp.show_Synt = false;

        comp.show_IgDifs = false;

        // The Properties object falls back to the system properties, so getProperty returns the
        // system value for the key held in strings.
        Properties props = new Properties(System.getProperties());
        String osnam = props.getProperty(strings[17]);
        comp.EOL_options = osnam;

        //Resets, even Colors and Styles.
        comp.dalsalioMatchfont = DalsalioComp.DF_match;
        // Fonts and colours return to the same static defaults that the style tab of the style
        // dialog offers.
        comp.dalsalioInserfont = DalsalioComp.DF_inser;
        comp.dalsalioDeletfont = DalsalioComp.DF_delet;
        comp.dalsalioLinumfont = DalsalioComp.DF_linum;
        comp.dalsalioFillrfont = DalsalioComp.DF_fillr;
        comp.dalsalioMatchBackg = DalsalioComp.DC_matcg;
        comp.dalsalioMatchColor = DalsalioComp.DC_match;
        comp.dalsalioInserBackg = DalsalioComp.DC_inseg;
        comp.dalsalioInserColor = DalsalioComp.DC_inser;
        comp.dalsalioDeletBackg = DalsalioComp.DC_deleg;
        comp.dalsalioDeletColor = DalsalioComp.DC_delet;
        comp.dalsalioChangBackg = DalsalioComp.DC_chang;
        comp.dalsalioSelecBackg = DalsalioComp.DC_seleg;
        comp.dalsalioSelecColor = DalsalioComp.DC_selec;
        comp.dalsalioLinumBackg = DalsalioComp.DC_linog;
        comp.dalsalioLinumColor = DalsalioComp.DC_linoc;
        comp.dalsalioFillrBackg = DalsalioComp.DC_fillg;
        comp.dalsalioFillrColor = DalsalioComp.DC_fillc;

        // The default layout is split and vertical, with every toolbar visible.
        comp.split_View = true;
        comp.split_Vert = true;
        comp.guiftolb.setVisible(true);
        comp.view_Tbar = true;
        comp.guifedib.setVisible(true);
        comp.view_Ebar = true;
        comp.guifopvb.setVisible(true);
        comp.view_Obar = true;
        comp.guifstyb.setVisible(true);
        comp.view_Ybar = true;
        comp.guifvewb.setVisible(true);
        comp.view_Vbar = true;
        comp.view_Cbar = true;
        // While the merge bar is shown, this toolbar is hidden; otherwise it follows view_Cbar.
        if (comp.mergeBar.isVisible()) {
          comp.guifcedb.setVisible(false);
          if (ReBu.flowFlag != 0) {
            comp.guifcedb.setVisible(comp.view_Cbar);
          }
        } else {
          comp.guifcedb.setVisible(comp.view_Cbar);
        }
        comp.guifnavb.setVisible(true);
        comp.mrgList.setVisible(true);
        comp.view_Nbar = true;
        comp.guifmemb.setVisible(false);
        comp.view_Memm = false;
        comp.guifsrak.setVisible(true);
        comp.guiffrak.setVisible(true);

        comp.show_Subs = false;
        comp.show_Dfon = false;
        comp.show_Mats = true;
        comp.show_Adds = true;
        comp.show_Dels = true;
        comp.show_Chgs = true;

        // The folder ignore strings become null here; setupOptions turns them back into empty
        // strings before they are compared.
        comp.igno_Subs = null;
        comp.igno_Fils = null;
        comp.iafe = false;
        comp.igno_Typs = null;
        comp.iate = false;
        comp.veri_Cbxb = false;
        comp.veri_Ctxt = false;
        comp.veri_subf = false;
        comp.igno_mdat = false;
        comp.igno_Fsiz = false;
        comp.igno_syml = false;
        comp.show_Fnod = false;  //for show folder

        comp.ifld_Begi = 0;
        comp.ifld_Endi = 0;
        comp.ignore_Field = false;
        comp.ignore_Rexps = false;
        comp.ignore_Field_4Merge = false;
        comp.ignore_Rexps_4Merge = false;

        // All four automatic modes are turned off.
        comp.auto_Diff = false;
        comp.auto_Html = false;
        comp.auto_Merg = false;
        comp.auto_RCS = false;

        comp.jiff_Onsw = false;
        comp.smat_Exts = 0;
        comp.asav_Sets_Prompt = false;
        comp.asav_Sets_Quiet = true;
        comp.dontAsk_Wrap = false;

        // All encodings are cleared and automatic encoding detection is turned back on.
        comp.file_Encoding = null;
        comp.file1st_Encoding = null;
        comp.file2nd_Encoding = null;
        comp.filepar_Encoding = null;
        comp.save_Encoding = null;
        comp.EOL_AutoMode = false;
        comp.Encoding_AutoMode = true;

        // The shift position, the shift button icon and its tooltip are reset together from
        // strings and the resource bundle.
        comp.shiftPos = strings[18];
        comp.shifButton.setIcon(new ImageIcon(getClass().getResource(strings[16])));
        comp.shifButton.setToolTipText(ReBu.grbGet(strings[19]));

        comp.smerge_Promote = false;
        comp.SRB_savrep = false;
        comp.SRB_savcon = true;
        comp.SRB_savbak = false;
        comp.SRB_savjou = false;

        // These rectangles sit at the origin: new Rectangle(600, 450) means x 0, y 0, width 600,
        // height 450.
        comp.O_frBounds = new Rectangle(600, 450);
        comp.O_guBounds = new Rectangle(600, 350);

        // The scroll bars and markers for the split view are shown and the toggle ones hidden, to
        // match split_View being true.
        comp.guifScroll_Bar.setVisible(true);
        comp.togpScroll_Bar.setVisible(false);
        comp.guiftog_Scm.setVisible(false);
        comp.guif1st_Scm.setVisible(true);
        comp.guif2nd_Scm.setVisible(true);

        // The view is refreshed with the defaults before the user is asked about a re-compare.
        comp.Refr_Action();


          // A re-compare is offered only when a loaded file has lines; then the merge, file and
          // folder order follows, as in the option checks.
          if (comp.firLineCount != 0 || comp.secLineCount != 0) {
            if (JOptionPane.showConfirmDialog(comp.mainComponent,
                ReBu.grbGet(strings[1]),
                ReBu.grbGet(strings[3]),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                return;

        if (comp.mergeBar.isVisible())  {
          if (comp.mergeSelected)  {
            comp.Compare_Act_Next = strings[0];
            comp.compare_Dirs = false;
            comp.Compare_Action(true);
            if (ReBu.flowFlag == 0)
              return;
          }
          comp.Compare_Act_Next = strings[2];
          comp.compare_Dirs = false;
          comp.Compare_Action(true);
          if (ReBu.flowFlag == 0)
            return;
        }

            if (!comp.compare_Dirs)  {
              comp.Compare_Act_Next = null;
              comp.Compare_Action(false);
              if (ReBu.flowFlag == 0)
                return;
            }

            comp.Dir_CompSel_Action();
          }

        }  //ResetsSide_Action();


        /**
         * Edits the filter plugin table of 7 columns per row. It compares every cell before and
         * after the dialog; on a change it stores the plugin list and the separate compare and
         * merge filter lists, then offers a re-compare if a compare thread has run.
         */
        public void FiltrSide_Action() {  //Filter plugins
          String[][] oPIs;
          String[][] nPIs;
          boolean nochange;

          comp.RePaint_Immed();
          if (comp.filterPIDialog == null)
            comp.filterPIDialog = new FilterPIDialog(frame, true, comp);

          // comp.dalsalioFilterPlugins is set from the dialog before it is shown and replaced only
          // if the table changes.
          nPIs = comp.filterPIDialog.getFilterPIs();
          comp.dalsalioFilterPlugins = nPIs;

          //Before show for selection.
          oPIs = new String[nPIs.length][7];
          // All seven columns of each row are copied so that later edits can be detected.
          for (int i = 0; i < oPIs.length; i++) {
            oPIs[i][0] = nPIs[i][0];
            oPIs[i][1] = nPIs[i][1];
            oPIs[i][2] = nPIs[i][2];
            oPIs[i][3] = nPIs[i][3];
            oPIs[i][4] = nPIs[i][4];
            oPIs[i][5] = nPIs[i][5];
            oPIs[i][6] = nPIs[i][6];
            if (ReBu.flowFlag != 0)
              break;
          }

          // Same lazy help-set load as the other dialogs.
          if (comp.helpSet == null)  {
            try  {
              ClassLoader cl = DalsalioComp.class.getClassLoader();
              URL u = getClass().getResource(strings[7]);
              comp.helpSet = new HelpSet(cl, u);
            } catch (Exception ee)  {
              System.err.println(strings[8]+strings[11]+strings[6]);
              return;
            } catch (ExceptionInInitializerError eiie)  {
              System.err.println(strings[9]);
              eiie.getException().printStackTrace();
            }
          }
          comp.helpBroker = comp.helpSet.createHelpBroker();
          comp.helpBroker.setCurrentView(strings[10]);

          // Cancel leaves every filter setting as it was.
          comp.filterPIDialog.showFilpi();

          if (!comp.filterPIDialog.getOKHit())
            return;

          nPIs = comp.filterPIDialog.getFilterPIs();

          nochange = false;  //default
          // Tables of different lengths always count as changed. With equal lengths the loop stops
          // at the first row with a differing cell; only when it runs to the end (for example, i
          // reaches 3 for three identical rows) is the table unchanged.
          if (oPIs.length == nPIs.length) {
            int i;
            for (i = 0; i < oPIs.length; i++) {   //look for differences
              if (!oPIs[i][0].equals(nPIs[i][0]) ||
                  !oPIs[i][1].equals(nPIs[i][1]) ||
                  !oPIs[i][2].equals(nPIs[i][2]) ||
                  !oPIs[i][3].equals(nPIs[i][3]) ||
                  !oPIs[i][4].equals(nPIs[i][4]) ||
                  !oPIs[i][5].equals(nPIs[i][5]) ||
                  !oPIs[i][6].equals(nPIs[i][6])) {
                break;
              }
              if (ReBu.flowFlag != 0)
                break;
            }
          if (i == nPIs.length) {  //no differences
          nochange = true;
        }
      }  //Lengths the same
          if (nochange)  return;

          // The compare and merge filter lists are read from the dialog only after a change is
          // found.
          comp.dalsalioFilterPlugins = nPIs;

          comp.dalsalioCompareFilterPlugins = comp.filterPIDialog.getCompareFilterPIs();
          comp.dalsalioMergeFilterPlugins = comp.filterPIDialog.getMergeFilterPIs();

          // With no compare thread yet, the new filters are only stored.
          if ((comp.compareThread == null) && (comp.jiffyThread == null))
            return;  //Nothing compared.

          if (JOptionPane.showConfirmDialog(comp.mainComponent,
              ReBu.grbGet(strings[1]),
              ReBu.grbGet(strings[3]),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
              return;

        if (comp.mergeBar.isVisible())  {
          if (comp.mergeSelected)  {
            comp.Compare_Act_Next = strings[0];
            comp.compare_Dirs = false;
            comp.Compare_Action(true);
            if (ReBu.flowFlag == 0)
              return;
          }
          comp.Compare_Act_Next = strings[2];
          comp.compare_Dirs = false;
          comp.Compare_Action(true);
          if (ReBu.flowFlag == 0)
            return;
        }

            if (!comp.compare_Dirs)  {
              comp.Compare_Act_Next = null;
              comp.compare_Dirs = false;
              comp.Compare_Action(false);
              if (ReBu.flowFlag == 0)
                return;
            }

            comp.Dir_CompSel_Action();
        }  //FiltrSide_Action();


        //Scrolls the toggle tree to the current difference.
        public void NdifFTreeTog_Action()  {
          // Scrolls the toggle folder tree so the current difference sits three rows below the
          // top, then queues a task on the event thread with its path. If the path has no visible
          // row, a message with the 1-based difference number and the path is written to standard
          // error.
          if (comp.togTree != null)  {
            // togDiffIndex must be a valid index into togTreePaths; elementAt throws otherwise.
            TreePath p = (TreePath) comp.togTreePaths.elementAt(comp.togDiffIndex);
            // getRowForPath returns -1 when the path is not shown, for example when a parent node
            // is collapsed.
            int pathNStyl = comp.togTree.getRowForPath(p);
            if (pathNStyl != -1)  {
              int h = comp.togTree.getRowHeight();
              // With row 10 and a row height of 18, the bar moves to (10 - 3) * 18 = 126, leaving
              // three rows above the difference.
              comp.ftveScroll_Bar.setValue((pathNStyl - 3) * h);  //keep 3 rows above visible
              // The follow-up on the path is queued so it runs after the scroll has been handled.
              SwingUtilities.invokeLater(new PathMessageTask(this, p));
              if (ReBu.flowFlag == 0)
                return;
            }
            String fpts = p.toString();
            String smCID1 = ReBu.grbGet(strings[12]);
            // The index is shown 1-based, so difference 0 is reported as 1.
            Object[] msgArgs = { new Integer(comp.togDiffIndex+1), fpts };
            System.err.println(MessageFormat.format(smCID1, msgArgs));
          }
        }


        //Scrolls both split trees to the current difference.
        public void NdifFTreeSpl_Action()  {
            // Scrolls the first split tree to the current difference, as the toggle version does,
            // and then queues a selection of the same path in the second tree when that path is
            // visible there. An empty path list in either tree returns at once.
            firstTree:  {
            if (comp.firTree != null && comp.firTreePaths != null)  {
              // An empty list means there are no differences to move to, so nothing is done in
              // either tree.
              if (comp.firTreePaths.size() == 0) return;
              TreePath p = (TreePath) comp.firTreePaths.elementAt(comp.splitDiffIndex);
              int pathNStyl = comp.firTree.getRowForPath(p);
              if (pathNStyl != -1)  {
                int h = comp.firTree.getRowHeight();
                // Only the first tree's bar is moved; the second tree is handled by the queued
                // selection below.
                comp.fsveScroll_Bar.setValue((pathNStyl - 3) * h);  //keep 3 rows above visible
                SwingUtilities.invokeLater(new TreeStatusUpdater(this, p));
                if (ReBu.flowFlag == 0) break firstTree;

              }
              String fpts = p.toString();
              String smCID1 = ReBu.grbGet(strings[12]);
              Object[] msgArgs = { new Integer(comp.splitDiffIndex+1), fpts };
              System.err.println(MessageFormat.format(smCID1, msgArgs));
            }
            }

          if (comp.secTree != null && comp.secTreePaths != null)  {
            // splitDiffIndex indexes both path lists, so the two trees are expected to hold the
            // same number of differences.
            if (comp.secTreePaths.size() == 0)  return;
            TreePath p = (TreePath) comp.secTreePaths.elementAt(comp.splitDiffIndex);
            if (comp.secTree.getRowForPath(p) != -1)
              SwingUtilities.invokeLater(new NdifTreeSplitSelectTask(this, p));
          }
          return;
        }


        /**
         * Same as NdifFTreeTog_Action, but the queued event-thread task is a SideActsStatusTask.
         */
        public void PdifFTreeTog_Action()  {
          if (comp.togTree != null) {
              TreePath p = (TreePath) comp.togTreePaths.elementAt(comp.togDiffIndex);
              int pathNStyl = comp.togTree.getRowForPath(p);
              // Same three-row offset as the forward move: row 4 with height 20 gives (4 - 3) * 20
              // = 20.
              if (pathNStyl != -1)  {
                int h = comp.togTree.getRowHeight();
                comp.ftveScroll_Bar.setValue((pathNStyl - 3) * h);  //keep 3 rows above visible
                SwingUtilities.invokeLater(new SideActsStatusTask(this, p));
                if (ReBu.flowFlag == 0)
                  return;
              }
              String fpts = p.toString();
              String smCID1 = ReBu.grbGet(strings[12]);
              Object[] msgArgs = { new Integer(comp.togDiffIndex+1), fpts };
              System.err.println(MessageFormat.format(smCID1, msgArgs));
          }
        }


        /**
         * Same as NdifFTreeSpl_Action, but it has no empty-list checks and selects the second
         * tree's path through a SideSelectPathTask.
         */
        public void PdifFTreeSpl_Action()  {
            firstTree:  {
            if (comp.firTree != null) {
              TreePath p = (TreePath) comp.firTreePaths.elementAt(comp.splitDiffIndex);
              int pathNStyl = comp.firTree.getRowForPath(p);
              if (pathNStyl != -1)  {
                int h = comp.firTree.getRowHeight();
                comp.fsveScroll_Bar.setValue((pathNStyl - 3) * h);  //keep 3 rows above visible
                SwingUtilities.invokeLater(new TreeStatusUpdater(this, p));
                if (ReBu.flowFlag == 0)
                  break firstTree;
              }
              String fpts = p.toString();
              String smCID1 = ReBu.grbGet(strings[12]);
              Object[] msgArgs = { new Integer(comp.splitDiffIndex+1), fpts };
              System.err.println(MessageFormat.format(smCID1, msgArgs));
            }
            }

          // The second tree only gets a queued selection, and only when its path has a visible
          // row.
          if (comp.secTree != null)  {
            TreePath p = (TreePath) comp.secTreePaths.elementAt(comp.splitDiffIndex);
            if (comp.secTree.getRowForPath(p) != -1)
              SwingUtilities.invokeLater(new SideSelectPathTask(this, p));
          }
          return;
        }


        //Gives the helper tasks access to the main panel.
        static DalsalioComp getComp(DalsalioSideActs acts)  {
          // comp is private, so other classes in the package reach the main panel of a given
          // instance through this helper.
          return acts.comp;
        }
        /**
         * Second static accessor returning the same panel as getComp.
         */
        static DalsalioComp getOwner(DalsalioSideActs acts)  { return acts.comp; }
        /**
         * Instance form of the same accessor.
         */
        DalsalioComp getComp()  { return comp; }

}
