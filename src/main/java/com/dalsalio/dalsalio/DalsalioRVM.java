/*
 * Launches a comparison component in a reduced viewer window. main sets up the system properties
 * and the look and feel, builds a JFrame around a DalsalioComp, and sizes and places it from saved
 * settings. It then reads its options either from a temporary file named through properties or
 * from the command-line arguments. Both routes fill the same rvm_* integers, fork_Run and the file
 * names on the component, then hide the toolbars and most menus and choose a toggle view or a
 * split view. String constants come from the sLookup table, which the static initializer fills
 * through sDecode before main runs.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileReader;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
*Starts a DalsalioComp in a reduced viewer window.
*@see DalsalioComp
*/
public class DalsalioRVM {

  /**
   * Shared property set: main builds it over the JVM's system properties as defaults, adds one
   * entry, installs it as the system properties and then reads its launch settings from it.
   */
  static Properties props;

  /**
   * Thirty-five strings indexed by position; main and showDocument take their string constants
   * from this table by index, so changing an index means changing every use of it.
   */
  private static final java.lang.String[] sLookup = new String[35];
  static {
    // Runs once at class load, so the table is complete before mains or main can read it.
    sLookup[0] = sDecode("");
    sLookup[1] = sDecode("");
    sLookup[2] = sDecode("");
    sLookup[3] = sDecode("");
    sLookup[4] = sDecode("");
    sLookup[5] = sDecode("");
    sLookup[6] = sDecode("");
    sLookup[7] = sDecode("");
    sLookup[8] = sDecode("");
    sLookup[9] = sDecode("");
    sLookup[10] = sDecode("");
    sLookup[11] = sDecode("");
    sLookup[12] = sDecode("");
    sLookup[13] = sDecode("");
    sLookup[14] = sDecode("");
    sLookup[15] = sDecode("");
    sLookup[16] = sDecode("");
    sLookup[17] = sDecode("");
    sLookup[18] = sDecode("");
    sLookup[19] = sDecode("");
    sLookup[20] = sDecode("");
    sLookup[21] = sDecode("");
    sLookup[22] = sDecode("");
    sLookup[23] = sDecode("");
    sLookup[24] = sDecode("");
    sLookup[25] = sDecode("");
    sLookup[26] = sDecode("");
    sLookup[27] = sDecode("");
    sLookup[28] = sDecode("");
    sLookup[29] = sDecode("");
    sLookup[30] = sDecode("");
    sLookup[31] = sDecode("");
    sLookup[32] = sDecode("");
    sLookup[33] = sDecode("");
    sLookup[34] = sDecode("");
  }
  // strings are stored XOR-encoded with a repeating five-char key
  private static java.lang.String sDecode(java.lang.String str){
    // Five-element key used cyclically; changing it changes every decoded entry.
    final char[] xorSeq = new char[]{125, 2, 49, 35, 40};
    char[] x = str.toCharArray();
    // k advances with i, and k % 5 cycles through the key: characters 0 to 4 use key elements 0 to
    // 4, and character 5 starts again at element 0. XOR is its own inverse, so the same routine
    // both encodes and decodes.
    for (int k = 0, i = 0, len = x.length; i < len; i++, k++) {
      x[i] ^= xorSeq[k % xorSeq.length];
    }
    // Interning makes equal decoded strings share one instance.
    return new String(x).intern();
  }

  /**
   * Entry point for a single command string: splits it with splitArgs and runs main on the
   * resulting array, passing any IOException on to the caller.
   */
  public static void mains(String string) throws IOException
  {
    main(splitArgs(string));
  }

  /**
  *Splits a command string into arguments; a "quoted" argument keeps its spaces.
  */
  static String[] splitArgs(String string)
  {
    // Parse command line
    int k = 0;
    // Upper bound on the argument count: one for a non-empty string plus one for each space.
    // Spaces inside quotes are counted too, so slots after the last real argument stay null, and
    // main skips those. An empty string yields an empty array.
    if (string.length() > 0)
      k++;
    for (int i = 0; i < string.length(); i++) {
      if (string.charAt(i) == ' ')
        k++;
    }

    String argv[] = new String[k];
    if (k > 0) {
      int i = 0;
      k = 0;
      boolean inquotes = false;
      // Single scan: i marks where the current argument starts, and k is the next slot to fill.
      for (int j = 0; j < string.length(); j++) {
        // An unquoted space ends an argument. A quote straight after that space opens a quoted
        // argument, and j skips the quote so that i starts past it. Example: for a "b c" d, the
        // space at index 1 stores "a", the quote at index 2 opens quoting, and i becomes 3.
        if ((string.charAt(j) == ' ') && (inquotes == false)) {
          argv[k] = string.substring(i, j);
          if (j+1 < string.length() && string.charAt(j+1) == '\"') {
            inquotes = true;
            j++;
          }
          k++;
          i = j + 1;
        }
        else if ((j == 0) && (string.charAt(j) == '\"') && (inquotes == false)) {
          inquotes = true;
          i = j + 1;
        }
        else if ((string.charAt(j) == '\"') && (inquotes == true) && (j+1 < string.length()) && (string.charAt(j+1) == ' ')) {
          inquotes = false;
          j++;
          argv[k] = string.substring(i, j-1);
          if (j+1 < string.length() && string.charAt(j+1) == '\"') {
            inquotes = true;
            j++;
          }
          k++;
          i = j + 1;
        }
      }
      // The text after the last separator is the final argument. If quoting is still open, its
      // last character, taken to be the closing quote, is dropped, so x "y z" gives "x" and "y z".
      if (inquotes == false) {
        argv[k] = string.substring(i);
      } else
        argv[k] = string.substring(i, string.length() - 1);
    }
    return argv;
  }

  /**
  *@param argv command line options
  */
  public static void main(String argv[]) throws IOException {
    // Wraps the system properties as defaults, so lookups fall through to them while the put below
    // changes only this object, which then becomes the system property set.
    DalsalioRVM.props = new Properties(System.getProperties());
    // Read before any changes and later handed to the component as its EOL_options.
    String guiff_eol = DalsalioRVM.props.getProperty(sLookup[33]);
    DalsalioRVM.props.put(sLookup[16], sLookup[10]);
    System.setProperties(DalsalioRVM.props);
    // A look-and-feel class named in the properties wins; otherwise the platform look and feel is
    // used. Any failure is only printed, so startup continues with the default look and feel.
    try {
      String swing_laf = DalsalioRVM.props.getProperty(sLookup[18]);
      if ( swing_laf != null )
        UIManager.setLookAndFeel(swing_laf);
      else {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
    }
    catch (Exception e) {
        System.err.println(sLookup[13] + e);
    }

    // Set to 1 by one command-line option; in a forked run it then hides the first-file button.
    int rvmfl_1 = 0;
    ReBu.grbOpn(sLookup[27]);

    JFrame f = new JFrame(sLookup[2]);
    // Create and set up the window.
    DalsalioComp bcom = new DalsalioComp(f, null, true, true);
    f.setTitle(sLookup[25]);
    bcom.EOL_options = guiff_eol;
    bcom.no_Exit = false;

    // The frame icon is loaded from a resource located relative to the component's class.
    URL iconImgURL = bcom.getClass().getResource(sLookup[20]);
    Toolkit tk = Toolkit.getDefaultToolkit();
    f.setIconImage(tk.getImage(iconImgURL));

    // The result picks which of the two checks runs later when the window is not a forked run.
    boolean as_4Rk = bcom.l4rk();
    bcom.guifScroll_Bar.setVisible(false);
    bcom.togpScroll_Bar.setVisible(false);
    bcom.fsveScroll_Bar.setVisible(false);
    bcom.ftveScroll_Bar.setVisible(false);
    bcom.guiftog_Scm.setVisible(false);
    bcom.guif1st_Scm.setVisible(false);
    bcom.guif2nd_Scm.setVisible(false);
    bcom.auxSplit.setVisible(false);
    bcom.getSavedSettings(f, bcom, false);
    bcom.grfdlid(bcom);
    // These frame bounds and this screen size feed every centring formula below.
    Rectangle frBounds = f.getBounds();
    Dimension srBounds = f.getToolkit().getScreenSize();
    // With a saved location, the saved size is reused unless fewer screen devices exist now than
    // when the settings were saved. In that case the frame falls back to 640 by 480, with a 634 by
    // 306 component, and is centred.
    if (bcom.O_frlocation != null) {
      String scrnCount_s_3Rk = DalsalioRVM.props.getProperty(sLookup[5]);
      bcom.number_of_Screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length;
      if (bcom.number_of_Screens < bcom.saved_number_of_Screens ) {
        bcom.O_guBounds.width  = 634;
        bcom.O_guBounds.height = 306;
        bcom.O_frBounds.width  = 640;
        bcom.O_frBounds.height = 480;
        f.setSize(bcom.O_frBounds.width, bcom.O_frBounds.height);
        bcom.setPreferredSize(new Dimension(bcom.O_guBounds.width, bcom.O_guBounds.height));
        f.pack();
        // Centring: on a 1920 by 1080 screen with the frame bounds at 0,0, the frame goes to
        // 640,300.
        f.setLocation(frBounds.x + (srBounds.width  - bcom.O_frBounds.width ) / 2,
                      frBounds.y + (srBounds.height - bcom.O_frBounds.height) / 2);
      } else {
        f.setSize(bcom.O_frBounds.width, bcom.O_frBounds.height);
        bcom.setPreferredSize(new Dimension(bcom.O_guBounds.width, bcom.O_guBounds.height));
        f.pack();
        f.setLocation(bcom.O_frlocation);
      }
    } else {
      // With no saved location, the saved sizes are still used and the frame is centred.
      f.setSize(bcom.O_frBounds.width, bcom.O_frBounds.height);
      bcom.setPreferredSize(new Dimension(bcom.O_guBounds.width, bcom.O_guBounds.height));
      f.pack();
      f.setLocation(frBounds.x + (srBounds.width  - bcom.O_frBounds.width ) / 2,
                    frBounds.y + (srBounds.height - bcom.O_frBounds.height) / 2);
    }

    // Closing the window does nothing by itself; handling is left to the FrameWindowListener
    // registered next.
    f.setDefaultCloseOperation (JFrame.DO_NOTHING_ON_CLOSE);
    f.addWindowListener(new FrameWindowListener(bcom, f));

    bcom.doLazyInit();

    // props is set at the start of main, so this only matters if it has been cleared in between.
    if (DalsalioRVM.props == null) DalsalioRVM.props = new Properties(System.getProperties());
    // When this property has one prefix but not the other, options come from a temporary file
    // instead of argv. Its path is built from paneNum and tempdir, and this branch returns, so the
    // arguments are not read.
    String get_Prop_Pref = DalsalioRVM.props.getProperty(sLookup[24]);
    if (get_Prop_Pref.startsWith(sLookup[30]) && !get_Prop_Pref.startsWith(sLookup[34])) {
      String paneNum = DalsalioRVM.props.getProperty(sLookup[6]);
      String tempdir = DalsalioRVM.props.getProperty(sLookup[12]);
      String tempPATH = sLookup[31];
      if (get_Prop_Pref.startsWith(sLookup[30])) tempPATH = sLookup[14];
      tempPATH = paneNum + tempPATH + paneNum + sLookup[21];
      File tPath = new File(tempdir + tempPATH);
      // If the file is missing, this branch is skipped and argument parsing runs instead.
      if (tPath.exists() ) {
        BufferedReader bfr = null;
        // A failure to open leaves bfr null; the file is still deleted below.
        try { bfr = new BufferedReader(new FileReader(tempdir + tempPATH));
        } catch (IOException e) { bfr = null; }
        if ( bfr != null ) {
          int actFlag = 0;
          String actLine = sLookup[0];
          String s = null;
          // Each line is matched against the prefixes in order and the first match wins. A line
          // that matches none becomes the file name for both sides, so the last such line wins.
          while ( actLine != null ) {
            if ((actLine = bfr.readLine()) == null) break;
            if ( actLine.startsWith(sLookup[8]) ) {
              bcom.fork_Run = true;
            } else
              if ( actLine.startsWith(sLookup[9]) ) {
                // Integer options take the text from the first digit in the line to its end. A
                // tail of 12 gives 12; a tail of 12c fails parseInt and leaves 0; a line with no
                // digit also leaves 0.
                bcom.rvm_Ab = 0;
                for ( int aln = 0; aln < actLine.length(); aln++) {
                  if (Character.isDigit(actLine.charAt(aln)) ) {
                    s = actLine.substring(aln);
                    try {
                      bcom.rvm_Ab = Integer.parseInt(s);
                      break;
                    } catch (Exception e) {
                        bcom.rvm_Ab = 0;
                        break;
                    }
                  }
                }
              } else
                if ( actLine.startsWith(sLookup[29]) ) {
                  bcom.rvm_Ae = 0;
                  for ( int aln = 0; aln < actLine.length(); aln++) {
                    if (Character.isDigit(actLine.charAt(aln)) ) {
                      s = actLine.substring(aln);
                      try {
                        bcom.rvm_Ae = Integer.parseInt(s);
                        break;
                      } catch (Exception e) {
                          bcom.rvm_Ae = 0;
                          break;
                      }
                    }
                  }
                } else
                  if ( actLine.startsWith(sLookup[17]) ) {
                    bcom.rvm_Cb = 0;
                    for ( int aln = 0; aln < actLine.length(); aln++) {
                      if (Character.isDigit(actLine.charAt(aln)) ) {
                        s = actLine.substring(aln);
                        try {
                          bcom.rvm_Cb = Integer.parseInt(s);
                          break;
                        } catch (Exception e) {
                            bcom.rvm_Cb = 0;
                            break;
                        }
                      }
                    }
                  } else
                    if ( actLine.startsWith(sLookup[32]) ) {
                      bcom.rvm_Ce = 0;
                      for ( int aln = 0; aln < actLine.length(); aln++) {
                        if (Character.isDigit(actLine.charAt(aln)) ) {
                          s = actLine.substring(aln);
                          try {
                            bcom.rvm_Ce = Integer.parseInt(s);
                            break;
                          } catch (Exception e) {
                              bcom.rvm_Ce = 0;
                              break;
                          }
                        }
                      }
                    } else
                      if ( actLine.startsWith(sLookup[7]) ) {
                        bcom.rvm_Fb = 0;
                        for ( int aln = 0; aln < actLine.length(); aln++) {
                          if (Character.isDigit(actLine.charAt(aln)) ) {
                            s = actLine.substring(aln);
                            try {
                              bcom.rvm_Fb = Integer.parseInt(s);
                              break;
                            } catch (Exception e) {
                                bcom.rvm_Fb = 0;
                                break;
                            }
                          }
                        }
                      } else
                        if ( actLine.startsWith(sLookup[11]) ) {
                          bcom.rvm_Fe = 0;
                          for ( int aln = 0; aln < actLine.length(); aln++) {
                            if (Character.isDigit(actLine.charAt(aln)) ) {
                              s = actLine.substring(aln);
                              try {
                                bcom.rvm_Fe = Integer.parseInt(s);
                                break;
                              } catch (Exception e) {
                                  bcom.rvm_Fe = 0;
                                  break;
                              }
                            }
                          }
                        } else {
                            bcom.fir_fileName = actLine;
                            bcom.fir_pathName = actLine;
                            bcom.sec_fileName = actLine;
                            bcom.sec_pathName = actLine;
                          }
            actFlag++;
          }
          bfr.close();
        }
        // The file is read once and deleted afterwards, so a later start falls back to the
        // command-line arguments.
        tPath.delete();
        // The saved settings are reloaded, this time with true as the third argument, before the
        // reduced layout is forced.
        bcom.getSavedSettings(f, bcom, true);
        // Settings auto-save and its prompt are turned off, and each toolbar is hidden with its
        // view flag cleared.
        bcom.asav_Sets_Quiet  = false;
        bcom.asav_Sets_Prompt = false;
        bcom.guiftolb.setVisible(false);
        bcom.view_Tbar = false;
        bcom.guifedib.setVisible(false);
        bcom.view_Ebar = false;
        bcom.guifopvb.setVisible(false);
        bcom.view_Obar = false;
        bcom.guifstyb.setVisible(false);
        bcom.view_Ybar = false;
        bcom.guifvewb.setVisible(false);
        bcom.view_Vbar = false;
        bcom.guifcedb.setVisible(false);
        bcom.view_Cbar = false;
        bcom.guifnavb.setVisible(false);
        bcom.mrgList.setVisible(false);
        // A non-zero rvm_Ab selects the toggle view: one shared pane with its own scroll bar, and
        // split view off. If rvm_Fb is also non-zero, the block below overrides p1s and
        // split_View.
        if (bcom.rvm_Ab != 0) {
          bcom.p1s = ReBu.grbGet(sLookup[4]);
          bcom.split_View = false;
          bcom.toggleViewItem.setEnabled(true);
          bcom.diffViewItem.setEnabled(true);
          bcom.splitViewItem.setEnabled(false);
          bcom.guiftog_Scm.setBackground(bcom.dalsalioMatchBackg);
          bcom.guiftog_Scm.setVisible(true);
          bcom.togpScroll_Bar.setVisible(true);
          bcom.guif1st_Scm.setVisible(false);
          bcom.guif2nd_Scm.setVisible(false);
          bcom.guifScroll_Bar.setVisible(false);
        }
        // A non-zero rvm_Fb selects the split view, with both side panes and the shared scroll bar
        // visible.
        if (bcom.rvm_Fb != 0) {
          bcom.p1s = ReBu.grbGet(sLookup[28]);
          bcom.split_View = true;
          bcom.toggleViewItem.setEnabled(false);
          bcom.diffViewItem.setEnabled(true);
          bcom.splitViewItem.setEnabled(true);
          bcom.guif1st_Scm.setBackground(bcom.dalsalioMatchBackg);
          bcom.guif2nd_Scm.setBackground(bcom.dalsalioMatchBackg);
          bcom.togpScroll_Bar.setVisible(false);
          bcom.guif1st_Scm.setVisible(true);
          bcom.guif2nd_Scm.setVisible(true);
          bcom.guifScroll_Bar.setVisible(true);
        }
        // The first-file button shows the label fetched from ReBu, and the second button is
        // hidden.
        bcom.guiffir_But.setToolTipText(bcom.p1s);
        bcom.guiffir_But.setText(bcom.p1s);
        bcom.guifsec_But.setVisible(false);
        // remove menu items: Merge
        bcom.mergMenu.setVisible(false);
        // The remaining menus are hidden and the open, reload and save actions are disabled, which
        // leaves only viewing.
        bcom.optsMenu.setVisible(false);
        bcom.viewMenu.setVisible(false);
        bcom.toolMenu.setVisible(false);
        bcom.fileOpenItem.setEnabled(false);
        bcom.fileReloadItem.setEnabled(false);
        bcom.fileSaveItem.setEnabled(false);
        bcom.fileSaveAsItem.setEnabled(false);
        bcom.fileSavSet.setEnabled(false);
        f.validate();
        // and set location
        int widow_ht = 0;
        int widow_wd = 0;
        // adj_locns is the same Point object as bcom.O_frlocation, so moving it also moves the
        // stored location; loc_x and loc_y keep the original values.
        Point adj_locns = bcom.O_frlocation;
        int loc_y = adj_locns.y;
        int loc_x = adj_locns.x;
        // These are the room below and to the right of the saved frame. The window steps 40 pixels
        // toward the side with more room on each axis. Example: screen height 1080, frame height
        // 480 and y 500 leave 100 below; 500 exceeds 110, so y becomes 460.
        int suggMaxHt = srBounds.height - bcom.O_frBounds.height - adj_locns.y;
        int suggMaxWd = srBounds.width  - bcom.O_frBounds.width  - adj_locns.x;
        if (adj_locns.y > suggMaxHt + 10) {
          suggMaxHt = adj_locns.y;
          if (adj_locns.x > suggMaxWd + 10) {
            suggMaxWd = adj_locns.x;
            adj_locns.y -= 40;
            adj_locns.x -= 40;
          } else {
              adj_locns.y -= 40;
              adj_locns.x += 40;
          }
        } else
          if (adj_locns.x > suggMaxWd + 10) {
            suggMaxWd = adj_locns.x;
            adj_locns.y += 40;
            adj_locns.x -= 40;
          } else {
              adj_locns.y += 40;
              adj_locns.x += 40;
          }
        // If under 120 pixels remain, the component shrinks by 100 and that axis instead moves 40
        // from the original. Example: a frame height of 1000 at y 50 leaves 30 below; 50 exceeds
        // 40, so suggMaxHt is 50, which gives a 100 pixel cut and y 90.
        if (suggMaxHt < 120) {
          widow_ht = 100;
          adj_locns.y = loc_y + 40;
        }
        if (suggMaxWd < 120) {
          widow_wd = 100; // does this hurt right hand side buttons ?
          adj_locns.x = loc_x + 40;
        }
        bcom.setPreferredSize( new Dimension(bcom.O_guBounds.width - widow_wd, bcom.O_guBounds.height - widow_ht));
        f.pack();
        f.setLocation(adj_locns);
        // When both options are non-zero, both views are shown in turn and the split view comes
        // last.
        if (bcom.rvm_Ab != 0) bcom.showToggleView();
        if (bcom.rvm_Fb != 0) bcom.showSplitView();
        return;
      }
    }
    // Command-line route, reached only when no temporary file was used.
    String s;
    for (int i = 0; i < argv.length; i++) {
      if ( argv[i] != null) {
        // Prefixes are tested on the lower-cased copy, while file names keep the original text of
        // argv[i].
        String lcArg = argv[i].toLowerCase();
        // Same first-digit parsing as the temporary-file route; this route also accepts rvm_Sb.
        if (lcArg.startsWith(sLookup[9])) {
          bcom.rvm_Ab = 0;
          for ( int aln = 0; aln < lcArg.length(); aln++) {
            if (Character.isDigit(lcArg.charAt(aln)) ) {
              s = lcArg.substring(aln);
              try {
                bcom.rvm_Ab = Integer.parseInt(s);
                break;
              } catch (Exception e) {
                  bcom.rvm_Ab = 0;
                  break;
              }
            }
          }
        } else
          if ( lcArg.startsWith(sLookup[29]) ) {
            bcom.rvm_Ae = 0;
            for ( int aln = 0; aln < lcArg.length(); aln++) {
              if (Character.isDigit(lcArg.charAt(aln)) ) {
                s = lcArg.substring(aln);
                try {
                  bcom.rvm_Ae = Integer.parseInt(s);
                  break;
                } catch (Exception e) {
                    bcom.rvm_Ae = 0;
                    break;
                }
              }
            }
          } else
            if ( lcArg.startsWith(sLookup[17]) ) {
              bcom.rvm_Cb = 0;
              for ( int aln = 0; aln < lcArg.length(); aln++) {
                if (Character.isDigit(lcArg.charAt(aln)) ) {
                  s = lcArg.substring(aln);
                  try {
                    bcom.rvm_Cb = Integer.parseInt(s);
                    break;
                  } catch (Exception e) {
                      bcom.rvm_Cb = 0;
                      break;
                  }
                }
              }
            } else
              if ( lcArg.startsWith(sLookup[32]) ) {
                bcom.rvm_Ce = 0;
                for ( int aln = 0; aln < lcArg.length(); aln++) {
                  if (Character.isDigit(lcArg.charAt(aln)) ) {
                    s = lcArg.substring(aln);
                    try {
                      bcom.rvm_Ce = Integer.parseInt(s);
                      break;
                    } catch (Exception e) {
                        bcom.rvm_Ce = 0;
                        break;
                    }
                  }
                }
              } else
                if ( lcArg.startsWith(sLookup[7]) ) {
                  bcom.rvm_Fb = 0;
                  for ( int aln = 0; aln < lcArg.length(); aln++) {
                    if (Character.isDigit(lcArg.charAt(aln)) ) {
                      s = lcArg.substring(aln);
                      try {
                        bcom.rvm_Fb = Integer.parseInt(s);
                        break;
                      } catch (Exception e) {
                          bcom.rvm_Fb = 0;
                          break;
                      }
                    }
                  }
                } else
                  if ( lcArg.startsWith(sLookup[11]) ) {
                    bcom.rvm_Fe = 0;
                    for ( int aln = 0; aln < lcArg.length(); aln++) {
                      if (Character.isDigit(lcArg.charAt(aln)) ) {
                        s = lcArg.substring(aln);
                        try {
                          bcom.rvm_Fe = Integer.parseInt(s);
                          break;
                        } catch (Exception e) {
                            bcom.rvm_Fe = 0;
                            break;
                        }
                      }
                    }
                  } else
                    if ( lcArg.startsWith(sLookup[15]) ) {
                      bcom.rvm_Sb = 0;
                      for ( int aln = 0; aln < lcArg.length(); aln++) {
                        if (Character.isDigit(lcArg.charAt(aln)) ) {
                          s = lcArg.substring(aln);
                          try {
                            bcom.rvm_Sb = Integer.parseInt(s);
                            break;
                          } catch (Exception e) {
                              bcom.rvm_Sb = 0;
                              break;
                          }
                        }
                      }
                    } else
                      if ( lcArg.startsWith(sLookup[8]) ) {
                        bcom.fork_Run = true;
                      } else
                        if ( lcArg.startsWith(sLookup[23]) ) {
                          rvmfl_1 = 1;
                          bcom.isa_rvm_drv = true;
                          f.setTitle(sLookup[3]);
                        } else
                          if (!lcArg.startsWith(sLookup[22]) && !lcArg.startsWith(sLookup[26]) && !lcArg.startsWith("") ) {
                            // Only one file name is taken, and only while isaoCVS and isaoSMF are
                            // both unset. A second name, or an argument rejected by the test
                            // above, writes all the arguments to the status label, shows the
                            // resource page and ends main before the window is placed.
                            if (bcom.fir_fileName == null && !bcom.isaoCVS && !bcom.isaoSMF ) {
                              bcom.fir_fileName = argv[i];
                              bcom.fir_pathName = argv[i];
                              bcom.sec_fileName = argv[i];
                              bcom.sec_pathName = argv[i];
                            } else {
                                s = sLookup[2];
                                for ( int j = 0; j < argv.length; j++ ) {
                                  s += " " + argv[j];
                                }
                                bcom.statusLabel.setText(sLookup[19] + s);
                                showDocument(bcom);
                                return;
                              }
                          } else {
                              s = sLookup[2];
                              for ( int j = 0; j < argv.length; j++ ) {
                                s += " " + argv[j];
                              }
                              bcom.statusLabel.setText(sLookup[19] + s);
                              showDocument(bcom);
                              return;
                            }
      }
    }

    // Outside a forked run, drnmdlrex or dasnmrex runs, chosen by the result of l4rk; a false
    // result ends the JVM with status 13.
    if (!bcom.fork_Run ) {
        if (!as_4Rk) {
          if (!bcom.drnmdlrex()) {
            System.exit(13);
          }
        } else if (!bcom.dasnmrex()) {
          System.exit(13);
        }
    }

    // Forked run: the same reduced layout as the temporary-file route, with placement decided by
    // the result of getForkedWindow.
    if (bcom.fork_Run ) {
      bcom.getSavedSettings(f, bcom, true);
      int fDrX_2 = bcom.getForkedWindow(f, bcom, true);
      bcom.asav_Sets_Quiet  = false;
      bcom.asav_Sets_Prompt = false;
      bcom.guiftolb.setVisible(false);
      bcom.view_Tbar = false;
      bcom.guifedib.setVisible(false);
      bcom.view_Ebar = false;
      bcom.guifopvb.setVisible(false);
      bcom.view_Obar = false;
      bcom.guifstyb.setVisible(false);
      bcom.view_Ybar = false;
      bcom.guifvewb.setVisible(false);
      bcom.view_Vbar = false;
      bcom.guifcedb.setVisible(false);
      bcom.view_Cbar = false;
      bcom.guifnavb.setVisible(false);
      bcom.mrgList.setVisible(false);
      if (bcom.rvm_Ab != 0) {
        bcom.p1s = ReBu.grbGet(sLookup[4]);
        bcom.split_View = false;
        bcom.toggleViewItem.setEnabled(true);
        bcom.diffViewItem.setEnabled(true);
        bcom.splitViewItem.setEnabled(false);
        bcom.guiftog_Scm.setBackground(bcom.dalsalioMatchBackg);
        bcom.guiftog_Scm.setVisible(true);
        bcom.togpScroll_Bar.setVisible(true);
        bcom.guif1st_Scm.setVisible(false);
        bcom.guif2nd_Scm.setVisible(false);
        bcom.guifScroll_Bar.setVisible(false);
      }
      if (bcom.rvm_Fb != 0) {
        bcom.p1s = ReBu.grbGet(sLookup[28]);
        bcom.split_View = true;
        bcom.toggleViewItem.setEnabled(false);
        bcom.diffViewItem.setEnabled(true);
        bcom.splitViewItem.setEnabled(true);
        bcom.guif1st_Scm.setBackground(bcom.dalsalioMatchBackg);
        bcom.guif2nd_Scm.setBackground(bcom.dalsalioMatchBackg);
        bcom.togpScroll_Bar.setVisible(false);
        bcom.guif1st_Scm.setVisible(true);
        bcom.guif2nd_Scm.setVisible(true);
        bcom.guifScroll_Bar.setVisible(true);
      }
      bcom.guiffir_But.setToolTipText(bcom.p1s);
      bcom.guiffir_But.setText(bcom.p1s);
      bcom.guifsec_But.setVisible(false);
      // The option that set rvmfl_1 also hides the first-file button.
      if (rvmfl_1 == 1) bcom.guiffir_But.setVisible(false);
      // remove menu items: Merge
      bcom.mergMenu.setVisible(false);
      bcom.optsMenu.setVisible(false);
      bcom.viewMenu.setVisible(false);
      bcom.toolMenu.setVisible(false);
      bcom.fileOpenItem.setEnabled(false);
      bcom.fileReloadItem.setEnabled(false);
      bcom.fileSaveItem.setEnabled(false);
      bcom.fileSaveAsItem.setEnabled(false);
      bcom.fileSavSet.setEnabled(false);
      f.validate();
      // and set location
      int widow_ht = 0;
      int widow_wd = 0;
      Point adj_locns = bcom.O_frlocation;
      int suggMaxHt = srBounds.height - bcom.O_frBounds.height - adj_locns.y;
      int suggMaxWd = srBounds.width  - bcom.O_frBounds.width  - adj_locns.x;
      // A zero result keeps the saved place if the frame fits on screen within 10 pixels of slack
      // on each axis; otherwise the 640 by 480 defaults are restored and the frame is centred.
      if (fDrX_2 == 0 ) {
        boolean okayLoc = true;
        if (bcom.O_frlocation.x + bcom.O_frBounds.width > srBounds.width + 10) okayLoc = false;
        if (bcom.O_frlocation.y + bcom.O_frBounds.height > srBounds.height + 10) okayLoc = false;
        if (okayLoc == true) {
          f.setSize(bcom.O_frBounds.width, bcom.O_frBounds.height);
          // The component height is cut by the height of guifobar less 2: a 30 pixel bar removes
          // 28, while a bar of 2 pixels or less removes its full height.
          int hght = bcom.guifobar.getHeight();
          if (hght > 2) hght -= 2;
          bcom.setPreferredSize(new Dimension(bcom.O_guBounds.width, bcom.O_guBounds.height - hght));
          f.pack();
          f.setLocation(adj_locns);
          f.setVisible(true);
        } else {
          bcom.O_guBounds.width  = 634;
          bcom.O_guBounds.height = 306;
          bcom.O_frBounds.width  = 640;
          bcom.O_frBounds.height = 480;
          f.setSize(bcom.O_frBounds.width, bcom.O_frBounds.height);
          bcom.setPreferredSize(new Dimension(bcom.O_guBounds.width, bcom.O_guBounds.height));
          f.pack();
          f.setLocation(frBounds.x + (srBounds.width  - bcom.O_frBounds.width ) / 2,
                        frBounds.y + (srBounds.height - bcom.O_frBounds.height) / 2);
          f.setVisible(true);
        }
      } else {
        // A non-zero result applies the same 40 pixel step as the temporary-file route, but an
        // axis that gets shrunk keeps its stepped position.
        if (adj_locns.y > suggMaxHt + 10) {
          suggMaxHt = adj_locns.y;
          if (adj_locns.x > suggMaxWd + 10) {
            suggMaxWd = adj_locns.x;
            adj_locns.y -= 40;
            adj_locns.x -= 40;
          } else {
              adj_locns.y -= 40;
              adj_locns.x += 40;
          }
        } else
          if (adj_locns.x > suggMaxWd + 10) {
            suggMaxWd = adj_locns.x;
            adj_locns.y += 40;
            adj_locns.x -= 40;
          } else {
              adj_locns.y += 40;
              adj_locns.x += 40;
          }
        if (suggMaxHt < 120) widow_ht = 100;
        if (suggMaxWd < 120) widow_wd = 100;
        bcom.setPreferredSize( new Dimension(bcom.O_guBounds.width - widow_wd, bcom.O_guBounds.height - widow_ht));
        f.pack();
        f.setLocation(adj_locns);
        f.setVisible(true);
      }
      // Unlike the temporary-file route, only one view is shown here, and the toggle view takes
      // precedence.
      if (bcom.rvm_Ab != 0) bcom.showToggleView();
      else if (bcom.rvm_Fb != 0) bcom.showSplitView();
    }
    return;
  }

  /**
  *Replaces the compare panes with a read-only document loaded from a resource.
  */
  private static void showDocument(DalsalioComp b) {
    // Create and set up the editor pane.
    JEditorPane editorPane = null;
    // The page is a resource located relative to the component's class; a read failure prints the
    // error and exits with status 1.
    URL url = b.getClass().getResource(sLookup[1]);
    try {
      editorPane = new JEditorPane(url);
    } catch (IOException e) {
        System.err.println(sLookup[0] + e);
        System.exit(1);
    }
    editorPane.setEditable(false);
    // The page fills the left side, the divider is hidden and the right side is removed, along
    // with the scroll bars and panes that the comparison uses.
    b.setLeftComponent(new JScrollPane(editorPane) );
    b.setDividerSize( 0 );
    b.setRightComponent(null);
    b.guifScroll_Bar.setVisible(false);
    b.togpScroll_Bar.setVisible(false);
    b.guiftog_Scm.setVisible(false);
    b.guif1st_Scm.setVisible(false);
    b.guif2nd_Scm.setVisible(false);
  }

}
