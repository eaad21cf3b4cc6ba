/*
 * Builds the Swing panel where the user picks the files for a compare or merge: two editable path
 * combo boxes, plus a third for a parent file in extended mode, each with a browse button and drop
 * support. The caller sets the current paths and history vectors, calls showFileCombo to load them
 * into the combos, and later reads back the paths, de-duplicated history vectors and the
 * compare/merge hit flags. Every button reports to one shared FileComboActionListener, and the
 * static helpers at the end give package-level access to the panel's state. Browsing uses a
 * JFileChooser, an AWT FileDialog or an XFileDialog, builds filters from the filter vectors in
 * DalsalioComp, and puts the chosen path into the matching combo.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.tomahawk.ExtensionsFilter;
import net.tomahawk.XFileDialog;

/**
 * The mode flags are fixed in the constructor, and buildLayout runs only there, so a panel keeps
 * the layout it was built with; a different mode needs a new panel.
 */
public class FileComboPanel extends JPanel {
  /**
   * Cleared by every showFileCombo call and set only through the static setCompareHit,
   * setMerge2WHit and setMerge3WHit helpers; read back through the matching getters.
   */
  private boolean compareHit;
  private boolean merge2WHit;
  private boolean merge3WHit;
  /**
   * Current path for each row; showFileCombo selects it in its combo. Each stays null until a
   * setter or static helper assigns it.
   */
  private String  firstFilePath  = null;
  private String  secondFilePath = null;
  private String  parentFilePath = null;
  private JComboBox firstCombo;
  private JComboBox secondCombo;
  /**
   * Created only in extended mode and null otherwise, which is why showFileCombo checks it before
   * use.
   */
  private JComboBox parentCombo;
  /**
   * The last action button buildLayout added to the bottom panel; handed out by getDefaultButton.
   */
  private JButton defaultButton;
  private JButton cancelButton;
  private JPanel self;
  private Frame parentFrame;
  private TabdOpenDialog openDialog;
  /**
   * Set from the mode string in the constructor; buildLayout reads extendedMode and mergeMode to
   * decide which rows and buttons exist.
   */
  private boolean        compareOnly;
  private boolean        mergeMode;
  private boolean        extendedMode;
  private DalsalioComp    dalsalioComp;
  private String mode;
  /**
   * History vectors held by reference, not copied, so showFileCombo and the list getters see later
   * changes the caller makes to them. Null entries are allowed and every reader skips them.
   */
  private Vector firstFileList = null;
  private Vector secondFileList = null;
  private Vector parentFileList = null;
  /**
   * Rebuilt from scratch on each call of the matching list getter, which returns this field.
   */
  private Vector firstFileListResult = null;
  private Vector secondFileListResult = null;
  private Vector parentFileListResult = null;
  /**
   * Created on first use and reused afterwards, so a chooser keeps its last directory and size
   * between browses unless they are reset.
   */
  private JFileChooser firstSwingChooser;
  private JFileChooser secondSwingChooser;
  private JFileChooser parentSwingChooser;
  /**
   * Unlike the Swing choosers, these and the XFileDialog fields below get a new dialog on every
   * browse.
   */
  private FileDialog firstAwtDialog;
  private FileDialog secondAwtDialog;
  private FileDialog parentAwtDialog;
  private XFileDialog firstXFileDialog;
  private XFileDialog secondXFileDialog;
  private XFileDialog parentXFileDialog;
  /**
   * Starts null and changes only through setHelpBroker.
   */
  private HelpBroker helpBroker = null;
  /**
   * Decoded once in the static initializer. Every label key, action command, mode key and platform
   * prefix in this class is an index into this table.
   */
  private static final String strings[];

  // String table; every character is XOR-masked with a repeating five-value key.
  static {
    String encoded[] = {
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", ""
    };
    // One output slot per encoded entry, so strings[n] always corresponds to encoded[n].
    strings = new String[encoded.length];
    for( int n = 0; n < encoded.length; n++ ) {
      char chars[] = encoded[n].toCharArray();
      for( int k = 0; k < chars.length; k++ ) {
        int mask;
        // The key value depends only on the character's position: positions 0, 5, 10 and so on
        // share the first value, positions 1, 6, 11 the second, and so on.
        switch( k % 5 ) {
          case 0:
            mask = 25;
            break;
          case 1:
            mask = 55;
            break;
          case 2:
            mask = 113;
            break;
          case 3:
            mask = 94;
            break;
          default:
            mask = 7;
            break;
        }
        // XOR is its own inverse, so applying the same key again would give back the encoded text.
        chars[k] = (char)(chars[k] ^ mask);
      }
      // Interned so that equal entries share one instance.
      strings[n] = new String(chars).intern();
    }
  }

/**
   * Creates a new instance of FileComboPanel
   * @param parentFrame
   * @param objectCopy
   */
  public FileComboPanel(Frame parentFrame,String mode,DalsalioComp objectCopy,TabdOpenDialog dialog) { // {{{
    // dalsalioComp and the mode flags must be assigned before buildLayout runs at the end, because
    // the layout reads them.
    self = this;
    this.parentFrame = parentFrame;
    this.openDialog = dialog;
    // Each flag is set by an exact, case-sensitive comparison of mode, which must not be null. A
    // mode matching no key leaves all three false, which gives the plain two-row layout with the
    // plain action button.
    compareOnly = false;
    mergeMode = false;
    extendedMode = false;
    dalsalioComp = objectCopy;
    this.mode = mode;
    if( this.mode.equals(strings[12]) ) {
      compareOnly = true;
    }
    if( this.mode.equals(strings[11]) ) {
      mergeMode = true;
    }
    if( this.mode.equals(strings[10]) ) {
      extendedMode = true;
    }
    // A COMPAREONLY key type overrides the requested mode: extended and merge are switched off, so
    // the layout gets neither the parent row nor the merge button.
    if( dalsalioComp.key_Type == DalsalioComp.COMPAREONLY ) {
      extendedMode = false;
      mergeMode = false;
    }
    // The Swing choosers are created lazily on first browse; the AWT and XFileDialog fields are
    // assigned on each browse.
    firstSwingChooser = null;
    secondSwingChooser = null;
    parentSwingChooser = null;
    firstAwtDialog = null;
    secondAwtDialog = null;
    parentAwtDialog = null;
    firstXFileDialog = null;
    secondXFileDialog = null;
    parentXFileDialog = null;
    // Must come last, since it reads extendedMode, mergeMode and dalsalioComp's platform fields
    // set above.
    buildLayout();
  } // }}}

  @Override
  public Dimension getPreferredSize() { // {{{
    FontMetrics fontM = getFontMetrics(this.getFont());
    return new Dimension(20*fontM.stringWidth(strings[55]), 22*fontM.getHeight());
  } // }}}

  /**
   * Lays out the whole panel on one GridBagLayout. One GridBagConstraints object is reused for
   * every component, so any field not reassigned (weightx, weighty, fill, insets) carries over
   * from the component before it.
   */
  private void buildLayout() { // {{{
    GridBagConstraints gBC;
    GridBagLayout gBL = new GridBagLayout();
    setLayout(gBL);
    JLabel labelFiller;
    JButton button;
    JLabel labelNameHead;
    // Filler labels get weighty 0.1 and the header rows 0.14, so extra height is shared among the
    // rows in about that ratio.
    gBC = new GridBagConstraints();
    gBC.gridx = 0;
    gBC.gridy = 0;
    gBC.gridwidth = 2;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.weighty = 0.1;
    gBC.insets = new Insets(0, 0, 0, 0);
    labelFiller = new JLabel(strings[41]);
    gBL.setConstraints(labelFiller,gBC);
    add(labelFiller);
    // Row 1 holds the two header labels for the first file, then a button.
    gBC.gridx = 0;
    gBC.gridy = 1;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.weighty = 0.14;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.insets = new Insets(0, 20, 0, 0);
    labelNameHead = new JLabel(ReBu.grbGet(strings[35]));
    gBL.setConstraints(labelNameHead,gBC);
    add(labelNameHead);
    gBC.gridx = 1;
    gBC.gridy = 1;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.insets = new Insets(0, 14, 0, 0);
    labelNameHead = new JLabel(ReBu.grbGet(strings[47]));
    gBL.setConstraints(labelNameHead,gBC);
    add(labelNameHead);
    // The weightx and fill reset keeps this button at its natural size.
    gBC.gridx = 2;
    gBC.gridy = 1;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.weightx = 0;
    gBC.fill = GridBagConstraints.NONE;
    gBC.insets = new Insets(0, 14, 4, 0);
    button = new JButton(ReBu.grbGet(strings[49]));
    // Created once here and shared by every button in the panel, which the listener tells apart by
    // action command.
    FileComboActionListener buttonListener = new FileComboActionListener(this,null);
    button.addActionListener(buttonListener);
    button.setActionCommand(strings[52]);
    gBL.setConstraints(button,gBC);
    add(button);
    // Row 2: the combo spans four columns and stretches sideways (weightx 1, fill HORIZONTAL); the
    // browse button beside it resets both so it does not stretch.
    gBC.gridx = 0;
    gBC.gridy = 2;
    gBC.gridwidth = 4;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.weightx = 1;
    gBC.fill = GridBagConstraints.HORIZONTAL;
    firstCombo = new JComboBox();
    // Editable, so a path can be typed or pasted as well as picked from the history; up to 10
    // entries show before the list scrolls.
    firstCombo.setEditable(true);
    firstCombo.setMaximumRowCount(10);
    // The drop target goes on the editor component, because that component receives the drop, not
    // the combo around it.
    Component ed1 = firstCombo.getEditor().getEditorComponent();
    // Drag and drop is enabled when the platform name does not start with strings[17] or does
    // start with strings[27], as long as the version does not start with strings[45]. A nonzero
    // ReBu.exitFlag enables it in any case.
    if( ((dalsalioComp.platformName.startsWith(strings[17]) == false || dalsalioComp.platformName.startsWith(strings[27]))
      && ! dalsalioComp.platformVersion.startsWith(strings[45])) || ReBu.exitFlag != 0 ) {
      new DropTarget(ed1, DnDConstants.ACTION_COPY_OR_MOVE,
                           new FileFolderNameDropTargetListener(firstCombo));
    }
    // Only the width is fixed, at 312 pixels; the height keeps the look and feel's preferred
    // value.
    Dimension dc1 = firstCombo.getPreferredSize();
    dc1.width = 312;
    firstCombo.setPreferredSize(dc1);
    gBL.setConstraints(firstCombo,gBC);
    add(firstCombo);
    gBC.gridx = 4;
    gBC.gridy = 2;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.weightx = 0;
    gBC.fill = GridBagConstraints.NONE;
    gBC.insets = new Insets(0, 14, 0, 20);
    // All three browse buttons share the strings[32] label; only the action command, here
    // strings[43], tells them apart.
    button = new JButton(ReBu.grbGet(strings[32]));
    button.addActionListener(buttonListener);
    button.setActionCommand(strings[43]);
    gBL.setConstraints(button,gBC);
    add(button);
    // Row 3 filler; the top inset of 8 adds a gap before the second group.
    gBC.gridx = 0;
    gBC.gridy = 3;
    gBC.gridwidth = 2;
    gBC.gridheight = 1;
    gBC.weighty = 0.1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.insets = new Insets(8, 0, 0, 0);
    labelFiller = new JLabel(strings[41]);
    gBL.setConstraints(labelFiller,gBC);
    add(labelFiller);
    // Rows 4 and 5 repeat the header, button and combo pattern for the second file, with commands
    // strings[31] and strings[42].
    gBC.gridx = 0;
    gBC.gridy = 4;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.weighty = 0.14;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.insets = new Insets(0, 20, 0, 0);
    labelNameHead = new JLabel(ReBu.grbGet(strings[30]));
    gBL.setConstraints(labelNameHead,gBC);
    add(labelNameHead);
    gBC.gridx = 1;
    gBC.gridy = 4;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.insets = new Insets(0, 14, 0, 0);
    labelNameHead = new JLabel(ReBu.grbGet(strings[44]));
    gBL.setConstraints(labelNameHead,gBC);
    add(labelNameHead);
    gBC.gridx = 2;
    gBC.gridy = 4;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.weightx = 0;
    gBC.fill = GridBagConstraints.NONE;
    gBC.insets = new Insets(0, 14, 4, 0);
    button = new JButton(ReBu.grbGet(strings[53]));
    button.addActionListener(buttonListener);
    button.setActionCommand(strings[31]);
    gBL.setConstraints(button,gBC);
    add(button);
    gBC.gridx = 0;
    gBC.gridy = 5;
    gBC.gridwidth = 4;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.weightx = 1;
    gBC.fill = GridBagConstraints.HORIZONTAL;
    secondCombo = new JComboBox();
    secondCombo.setEditable(true);
    secondCombo.setMaximumRowCount(10);
    // Same drag-and-drop rule as for the first combo.
    Component ed2 = secondCombo.getEditor().getEditorComponent();
    if( ((dalsalioComp.platformName.startsWith(strings[17]) == false || dalsalioComp.platformName.startsWith(strings[27]))
      && ! dalsalioComp.platformVersion.startsWith(strings[45])) || ReBu.exitFlag != 0 ) {
      new DropTarget(ed2, DnDConstants.ACTION_COPY_OR_MOVE,
                           new FileFolderNameDropTargetListener(secondCombo));
    }
    Dimension dc2 = secondCombo.getPreferredSize();
    dc2.width = 312;
    secondCombo.setPreferredSize(dc2);
    gBL.setConstraints(secondCombo,gBC);
    add(secondCombo);
    gBC.gridx = 4;
    gBC.gridy = 5;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.weightx = 0;
    gBC.fill = GridBagConstraints.NONE;
    gBC.insets = new Insets(0, 14, 0, 20);
    button = new JButton(ReBu.grbGet(strings[32]));
    button.addActionListener(buttonListener);
    button.setActionCommand(strings[42]);
    gBL.setConstraints(button,gBC);
    add(button);
    gBC.gridx = 0;
    gBC.gridy = 6;
    gBC.gridwidth = 2;
    gBC.gridheight = 1;
    gBC.weighty = 0.1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.insets = new Insets(8, 0, 0, 0);
    labelFiller = new JLabel(strings[41]);
    gBL.setConstraints(labelFiller,gBC);
    add(labelFiller);
    // Reset so the rows added after the filler inherit 0.14 rather than the filler's 0.1.
    gBC.weighty = 0.14;
    // Extended mode adds a fourth column of buttons on rows 1 and 4 (commands strings[25] and
    // strings[28]) and a whole parent-file group on rows 7 to 9; without it parentCombo stays
    // null.
    if( extendedMode == true ) {
      gBC.gridx = 3;
      gBC.gridy = 1;
      gBC.gridwidth = 2;
      gBC.gridheight = 1;
      gBC.anchor = GridBagConstraints.NORTHWEST;
      gBC.weightx = 0;
      gBC.fill = GridBagConstraints.NONE;
      gBC.insets = new Insets(0, 14, 4, 0);
      button = new JButton(ReBu.grbGet(strings[34]));
      button.addActionListener(buttonListener);
      button.setActionCommand(strings[25]);
      gBL.setConstraints(button,gBC);
      add(button);
      gBC.gridx = 3;
      gBC.gridy = 4;
      gBC.gridwidth = 2;
      gBC.gridheight = 1;
      gBC.anchor = GridBagConstraints.NORTHWEST;
      gBC.weightx = 0;
      gBC.fill = GridBagConstraints.NONE;
      gBC.insets = new Insets(0, 14, 4, 0);
      button = new JButton(ReBu.grbGet(strings[34]));
      button.addActionListener(buttonListener);
      button.setActionCommand(strings[28]);
      gBL.setConstraints(button,gBC);
      add(button);
      gBC.gridx = 0;
      gBC.gridy = 7;
      gBC.gridwidth = 1;
      gBC.gridheight = 1;
      gBC.anchor = GridBagConstraints.NORTHWEST;
      gBC.insets = new Insets(0, 20, 0, 0);
      JLabel labelParentHead = new JLabel(ReBu.grbGet(strings[39]));
      gBL.setConstraints(labelParentHead,gBC);
      add(labelParentHead);
      gBC.gridx = 1;
      gBC.gridy = 7;
      gBC.gridwidth = 1;
      gBC.gridheight = 1;
      gBC.anchor = GridBagConstraints.NORTHWEST;
      gBC.insets = new Insets(0, 14, 0, 0);
      labelParentHead = new JLabel(ReBu.grbGet(strings[50]));
      gBL.setConstraints(labelParentHead,gBC);
      add(labelParentHead);
      gBC.gridx = 2;
      gBC.gridy = 7;
      gBC.gridwidth = 1;
      gBC.gridheight = 1;
      gBC.anchor = GridBagConstraints.NORTHWEST;
      gBC.weightx = 0;
      gBC.fill = GridBagConstraints.NONE;
      gBC.insets = new Insets(0, 14, 4, 0);
      button = new JButton(ReBu.grbGet(strings[53]));
      button.addActionListener(buttonListener);
      button.setActionCommand(strings[46]);
      gBL.setConstraints(button,gBC);
      add(button);
      // Shares the strings[49] label with the row 1 button but has its own command, strings[51].
      gBC.gridx = 3;
      gBC.gridy = 7;
      gBC.gridwidth = 2;
      gBC.gridheight = 1;
      gBC.anchor = GridBagConstraints.NORTHWEST;
      gBC.weightx = 0;
      gBC.fill = GridBagConstraints.NONE;
      gBC.insets = new Insets(0, 14, 4, 0);
      button = new JButton(ReBu.grbGet(strings[49]));
      button.addActionListener(buttonListener);
      button.setActionCommand(strings[51]);
      gBL.setConstraints(button,gBC);
      add(button);
      gBC.gridx = 0;
      gBC.gridy = 8;
      gBC.gridwidth = 4;
      gBC.gridheight = 1;
      gBC.weightx = 1;
      gBC.fill = GridBagConstraints.HORIZONTAL;
      gBC.anchor = GridBagConstraints.NORTHWEST;
      // The parent combo is configured like the other two: editable, 10 visible rows, a 312-pixel
      // width and the same drag-and-drop rule.
      parentCombo = new JComboBox();
      parentCombo.setEditable(true);
      parentCombo.setMaximumRowCount(10);
      Component ed3 = parentCombo.getEditor().getEditorComponent();
      if( ((dalsalioComp.platformName.startsWith(strings[17]) == false || dalsalioComp.platformName.startsWith(strings[27]))
        && ! dalsalioComp.platformVersion.startsWith(strings[45])) || ReBu.exitFlag != 0 ) {
        new DropTarget(ed3, DnDConstants.ACTION_COPY_OR_MOVE,
                            new FileFolderNameDropTargetListener(parentCombo));
      }
      Dimension dp3 = parentCombo.getPreferredSize();
      dp3.width = 312;
      parentCombo.setPreferredSize(dp3);
      gBL.setConstraints(parentCombo,gBC);
      add(parentCombo);
      gBC.gridx = 4;
      gBC.gridy = 8;
      gBC.gridwidth = 1;
      gBC.gridheight = 1;
      gBC.anchor = GridBagConstraints.NORTHWEST;
      gBC.weightx = 0;
      gBC.fill = GridBagConstraints.NONE;
      gBC.insets = new Insets(0, 14, 0, 20);
      button = new JButton(ReBu.grbGet(strings[32]));
      button.addActionListener(buttonListener);
      button.setActionCommand(strings[29]);
      gBL.setConstraints(button,gBC);
      add(button);
      gBC.gridx = 0;
      gBC.gridy = 9;
      gBC.gridwidth = 1;
      gBC.gridheight = 1;
      gBC.anchor = GridBagConstraints.NORTHWEST;
      gBC.weighty = 0.1;
      labelFiller = new JLabel(strings[41]);
      gBL.setConstraints(labelFiller,gBC);
      add(labelFiller);
    } // extendedMode
    // Bottom button panel on row 14. gridwidth is set to 5 and then replaced by REMAINDER, so the
    // panel runs to the end of its row. Rows 10 to 13 hold nothing, and GridBagLayout gives empty
    // rows no height.
    gBC.gridx = 0;
    gBC.gridy = 14;
    gBC.gridwidth = 5;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.SOUTH;
    gBC.gridwidth = GridBagConstraints.REMAINDER;
    gBC.weighty = 0.14;
    JPanel buttonPanel = new JPanel();
    defaultButton = null;
    // The do/while(false) works as a block that break can leave. With ReBu.exitFlag at zero only
    // the first matching button is added: extended first, then merge, else the plain one
    // (strings[48]). With a nonzero flag every matching button is added, and defaultButton ends as
    // the last one.
    do {
      if( extendedMode == true ) {
        defaultButton = new JButton(ReBu.grbGet(strings[38]));
        defaultButton.addActionListener(buttonListener);
        defaultButton.setActionCommand(strings[33]);
        buttonPanel.add(defaultButton);
        if( ReBu.exitFlag == 0 )
          break;
      }
      if( mergeMode == true ) {
        defaultButton = new JButton(ReBu.grbGet(strings[54]));
        defaultButton.addActionListener(buttonListener);
        defaultButton.setActionCommand(strings[23]);
        buttonPanel.add(defaultButton);
        if( ReBu.exitFlag == 0 )
          break;
      }
      defaultButton = new JButton(ReBu.grbGet(strings[48]));
      defaultButton.addActionListener(buttonListener);
      defaultButton.setActionCommand(strings[40]);
      buttonPanel.add(defaultButton);
    } while(false);
    // Two buttons follow in every mode: one with command strings[36], then the cancel button with
    // command strings[37].
    button = new JButton(ReBu.grbGet(strings[24]));
    button.addActionListener(buttonListener);
    button.setActionCommand(strings[36]);
    buttonPanel.add(button);
    cancelButton = new JButton(ReBu.grbGet(strings[26]));
    cancelButton.addActionListener(buttonListener);
    cancelButton.setActionCommand(strings[37]);
    buttonPanel.add(cancelButton);
    gBL.setConstraints(buttonPanel,gBC);
    add(buttonPanel);
    // Trailing filler on row 16 so some spare height also goes below the buttons.
    gBC.gridx = 0;
    gBC.gridy = 16;
    gBC.gridwidth = 1;
    gBC.gridheight = 1;
    gBC.anchor = GridBagConstraints.NORTHWEST;
    gBC.weighty = 0.1;
    labelFiller = new JLabel(strings[41]);
    gBL.setConstraints(labelFiller,gBC);
    add(labelFiller);
  } // }}}

  /**
   * Loads the caller's state into the combos; call it after the path and list setters. Clearing
   * the three hit flags first means a later getter reports only a hit made since this call.
   */
  public void showFileCombo() { // {{{
    compareHit = false;
    merge2WHit = false;
    merge3WHit = false;
    // A combo is refilled only from a non-empty list; with a null or empty list it keeps its
    // existing items. Null entries are skipped, and a nonzero ReBu.exitFlag stops after the first
    // entry.
    if( firstFileList != null && firstFileList.size() > 0 ) {
      firstCombo.removeAllItems();
      for( int i = 0; i < firstFileList.size(); i++ ) {
        if( firstFileList.elementAt(i) != null ) {
          firstCombo.addItem(firstFileList.elementAt(i));
        }
        if( ReBu.exitFlag != 0 )
          break;
      }
    }
    if( secondFileList != null && secondFileList.size() > 0 ) {
      secondCombo.removeAllItems();
      for( int i = 0; i < secondFileList.size(); i++ ) {
        if( secondFileList.elementAt(i) != null ) {
          secondCombo.addItem(secondFileList.elementAt(i));
        }
        if( ReBu.exitFlag != 0 )
          break;
      }
    }
    if( parentFileList != null && parentCombo != null && parentFileList.size() > 0 ) {
      parentCombo.removeAllItems();
      for( int i = 0; i < parentFileList.size(); i++ ) {
        if( parentFileList.elementAt(i) != null ) {
          parentCombo.addItem(parentFileList.elementAt(i));
        }
        if( ReBu.exitFlag != 0 )
          break;
      }
    }
    // The path is added as an item only when the combo is empty. For an editable JComboBox,
    // setSelectedItem shows the value even when it is not in the list.
    if( firstFilePath != null ) {
      if( firstCombo.getItemCount() == 0 ) {
        firstCombo.addItem(firstFilePath);
      }
      firstCombo.setSelectedItem(firstFilePath);
    }
    if ( secondFilePath != null ) {
      if( secondCombo.getItemCount() == 0 ) {
        secondCombo.addItem(secondFilePath);
      }
      secondCombo.setSelectedItem(secondFilePath);
    }
    // The parent path is moved to the first file's name within the parent's own directory.
    // Example: first /a/x.txt and parent /b/y.txt give /b/x.txt. If both share a directory, or
    // either path has no directory part, the parent path stays as it is.
    if ( parentFilePath !=  null && parentCombo != null ) {
      if( firstFilePath != null ) {
        File file1 = new File(firstFilePath);
        String fileName1 = null;
        String dirName1 = null;
        if( file1 != null ) {
          fileName1 = file1.getName();
          dirName1 = file1.getParent();
        }
        File fileParent = new File(parentFilePath);
        String dirNameParent = null;
        if( fileParent != null ) {
          dirNameParent = fileParent.getParent();
        }
        if( fileName1 != null && dirNameParent != null && dirName1 != null ) {
          if( dirName1.equals(dirNameParent) == false ) {
            // This writes the field itself, so getParentFilePath and getParentFileList return the
            // rewritten path from here on.
            parentFilePath = dirNameParent + dalsalioComp.fileSeparator + fileName1;
          }
        }
      }
      // As for the other combos, the path becomes an item only when the list is empty.
      if( parentCombo.getItemCount() == 0 )
        parentCombo.addItem(parentFilePath);
      parentCombo.setSelectedItem(parentFilePath);
    }
  } // }}}

  public JButton getDefaultButton() { // {{{
    return(defaultButton);
  } // }}}
  
  public String get1stFilePath() { // {{{
    return(firstFilePath);
  } // }}}

  public String get2ndFilePath() { // {{{
    return(secondFilePath);
  } // }}}

  public String getParentFilePath() { // {{{
    return(parentFilePath);
  } // }}}

  /**
   * Returns the last name part of parentFilePath, so /b/x.txt gives x.txt.
   */
  public String getParentFileName() { // {{{
    File file = new File(parentFilePath);
    return(file.getName());
  } // }}}

  /**
   * Builds a de-duplicated history with the current path first: each list entry is added only if
   * no equal entry is already in the result, and nulls are dropped. Example: path a and list [b,
   * a, null, b] give [a, b]. The current path goes in even when it is null.
   */
  public Vector get1stFileList() { // {{{
    firstFileListResult = new Vector(20);
    firstFileListResult.addElement(firstFilePath);
    if( firstFileList != null ) {
      for( int i = 0; i < firstFileList.size(); i++ ) {
        int n = 0;
        // Linear search of the result so far; n reaching the result size means no equal entry
        // exists. With a nonzero ReBu.exitFlag the search ends early after bumping n, and the
        // outer loop stops after its first entry.
        for( ; n < firstFileListResult.size(); n++ ) {
          if( ReBu.exitFlag != 0 ) {
            n++;
            break;
          }
          if( firstFileList.elementAt(i) != null && firstFileList.elementAt(i).equals(firstFileListResult.elementAt(n))) {
            break;
          }
        }
        // Reached with n equal to the size only when no match broke the search; the null check
        // then keeps nulls out.
        if( n == firstFileListResult.size() ) {
          if ( firstFileList.elementAt(i) != null ) {
            firstFileListResult.addElement(firstFileList.elementAt(i));
          }
        }
        if( ReBu.exitFlag != 0 )
          break;
      }
    }
    return(firstFileListResult);
  } // }}}

  /**
   * Same de-duplication as get1stFileList, for the second-file history with secondFilePath first.
   */
  public Vector get2ndFileList() { // {{{
    secondFileListResult = new Vector(20);
    secondFileListResult.addElement(secondFilePath);
    if( secondFileList != null ) {
      for( int i = 0; i < secondFileList.size(); i++ ) {
        int n = 0;
        for( ; n < secondFileListResult.size(); n++ ) {
          if( ReBu.exitFlag != 0 ) {
            n++;
            break;
          }
          if( secondFileList.elementAt(i) != null && secondFileList.elementAt(i).equals(secondFileListResult.elementAt(n))) {
            break;
          }
        }
        if( n == secondFileListResult.size() ) {
          if( secondFileList.elementAt(i) != null ) {
            secondFileListResult.addElement(secondFileList.elementAt(i));
          }
        }
        if( ReBu.exitFlag != 0 )
          break;
      }
    }
    return(secondFileListResult);
  } // }}}

  /**
   * Same de-duplication for the parent history. parentFilePath goes first, including any rewrite
   * made by showFileCombo.
   */
  public Vector getParentFileList() { // {{{
    parentFileListResult = new Vector(20);
    parentFileListResult.addElement(parentFilePath);
    if( parentFileList != null ) {
      for( int i = 0; i < parentFileList.size(); i++ ) {
        int n = 0;
        for( ; n < parentFileListResult.size(); n++ ) {
          if( ReBu.exitFlag != 0 ) {
            n++;
            break;
          }
          if( parentFileList.elementAt(i) != null && parentFileList.elementAt(i).equals(parentFileListResult.elementAt(n))) {
            break;
          }
        }
        if( n == parentFileListResult.size() ) {
          if( parentFileList.elementAt(i) != null ) {
            parentFileListResult.addElement(parentFileList.elementAt(i));
          }
        }
        if( ReBu.exitFlag != 0 )
          break;
      }
    }
    return(parentFileListResult);
  } // }}}

  public boolean getCompareHit() { // {{{
    return(compareHit);
  } // }}}

  public boolean getMerge2WHit() { // {{{
    return(merge2WHit);
  } // }}}

  public boolean getMerge3WHit() { // {{{
    return(merge3WHit);
  } // }}}

  /**
   * Only stores the path; the combo shows it at the next showFileCombo call.
   */
  public void set1stFilePath(String path) { // {{{
    firstFilePath = path;
  } // }}}

  public void set2ndFilePath(String path) { // {{{
    secondFilePath = path;
  } // }}}

  public void setParentFilePath(String path) { // {{{
    parentFilePath = path;
  } // }}}

  /**
   * Keeps the caller's vector itself, not a copy; showFileCombo and get1stFileList read it later.
   */
  public void set1stFileList(Vector fileList) { // {{{
    firstFileList = fileList;
  } // }}}

  public void set2ndFileList(Vector fileList) { // {{{
    secondFileList = fileList;
  } // }}}

  public void setParentFileList(Vector fileList) { // {{{
    parentFileList = fileList;
  } // }}}

  /**
   * Lets the user pick the first file and puts the chosen path into firstCombo. The platform-name
   * prefix decides the route, and the first match wins: strings[16] starts a FileComboLoader
   * thread, strings[22] or strings[17] go to browseFirstAwt, and any other name uses the
   * JFileChooser below.
   */
  private void browseFirstSwing() { // {{{
    if( dalsalioComp.platformName.startsWith(strings[16])) {
      // Returns at once without waiting for the started thread.
      new FileComboLoader(this).start();
      return;
    }
    if( dalsalioComp.platformName.startsWith(strings[22])) {
      browseFirstAwt();
      return;
    }
    if( dalsalioComp.platformName.startsWith(strings[17])) {
      browseFirstAwt();
      return;
    }
    String dirName  = null;
    String fileName = null;
    String Ext      = null;
    String tempStr1 = null;
    String tempStr2 = null;
    String extn[]   = new String[50];
    int s = 0;
    int last = 0;
    int exam = 0;
    int lookup = 0;
    // Reused between calls, so its filter list is reset further down before new filters are added.
    if( firstSwingChooser == null )
      firstSwingChooser = new JFileChooser();
    // updateUI rebuilds the chooser's UI so it uses the new locale's texts.
    if( dalsalioComp.guiLocale != null ) {
      firstSwingChooser.setLocale(dalsalioComp.guiLocale);
      firstSwingChooser.updateUI();
    }
    // Clears the shared chooserResult before browsing; this method does not set it again.
    dalsalioComp.chooserResult = null;
    firstSwingChooser.setMultiSelectionEnabled(false);
    firstSwingChooser.setDialogTitle(ReBu.grbGet(strings[14]));
    // When the match font's name differs from the DF_match default, that font goes under two
    // UIManager keys and the UI is rebuilt so the chooser draws with it. The keys are put back to
    // the saved fonts once the dialog closes.
    if( ! dalsalioComp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName()) ) {
      UIManager.put(strings[21], dalsalioComp.dalsalioMatchfont);
      UIManager.put(strings[18], dalsalioComp.dalsalioMatchfont);
      firstSwingChooser.updateUI();
    }
    tempStr1 = (String)firstCombo.getSelectedItem();
    // Starts the chooser in the directory of the path in the combo. A path that does not exist
    // only yields a status message (strings[15] with the path as argument 0), and its parent
    // directory is still used if that exists. paintImmediately puts the message on screen before
    // the modal chooser blocks the event thread.
    if( tempStr1 != null && tempStr1.length() > 0 ) {
      fileName = null;
      File file = new File(tempStr1);
      if( file.exists() != true ) {
        tempStr2 = ReBu.grbGet(strings[15]);
        Object strDateArray[] = { tempStr1 };
        dalsalioComp.statusLabel.setText(MessageFormat.format(tempStr2, strDateArray));
        dalsalioComp.statusLabel.paintImmediately(0, 0, dalsalioComp.statusLabel.getWidth(), dalsalioComp.statusLabel.getHeight());
      }
      dirName = file.getParent();
      if( dirName != null ) {
        file = new File(dirName);
        if( file.exists() ) {
          firstSwingChooser.setCurrentDirectory(file);
        }
      }
    }
    // Reuses the size stored after the last dialog; the width check skips an unset or zero size.
    if( dalsalioComp.chooserSize != null && dalsalioComp.chooserSize.width > 0 ) {
      firstSwingChooser.setPreferredSize(dalsalioComp.chooserSize);
    }
    // Adds every filter from index 1 upward except the active one. Index 0 is never added here:
    // filterIndex 0 means the accept-all filter further down.
    firstSwingChooser.resetChoosableFileFilters();
    int size = dalsalioComp.filterNames.size();
    for( int i = 1; i < size; i++ ) {
      if( i != dalsalioComp.filterIndex || ReBu.exitFlag != 0) {
        fileName = (String) dalsalioComp.filterNames.elementAt(i);
        Ext =      (String) dalsalioComp.filterExtensions.elementAt(i);
        extn = new String[50];
        s = 0;
        exam = 0;
        // Splits the extension string at each dot, keeping the leading dot and leaving out the one
        // character just before the next dot. Example: .txt;.doc gives .txt and then .doc, and the
        // loop ends once no further dot is found and exam becomes -1. The array has room for 50
        // extensions.
        while( exam >= 0 ) {
          lookup = Ext.indexOf('.', exam);
          exam = Ext.indexOf('.', (lookup + 1));
          if (lookup >= 0 ) {
            if(exam > 0) {
              extn[s] =  Ext.substring(lookup,(exam - 1));
              if( ReBu.exitFlag != 0 ) {
                extn[s] =  Ext.substring(lookup);
              }
            }
            else {
              extn[s] =  Ext.substring(lookup);
            }
          }
          s = s + 1;
          if( ReBu.exitFlag != 0 )
            break;
        }
        last = s;
        ExtFileFilter filter = new ExtFileFilter(dalsalioComp);
        for( s = 0; s < last; s++ ) {
          // substring(1) strips the leading dot, so the filter receives txt rather than .txt.
          tempStr1 = extn[s].substring(1);
          if( tempStr1 != null )
            filter.addExtension(extn[s].substring(1));
          if( ReBu.exitFlag != 0 )
            break;
        }
        if ( Ext != null ) {
          // The description is the filter name, strings[19] and the raw extension string joined
          // together.
          filter.setDescription(fileName + strings[19] + Ext + "");
          firstSwingChooser.addChoosableFileFilter(filter);
        }
      }
      if( ReBu.exitFlag != 0 )
        break;
    }
    // The active filter is set last with setFileFilter, so it is the one selected when the chooser
    // opens; filterIndex 0 selects the accept-all filter instead. With ReBu.exitFlag at zero the
    // break then leaves the block.
    do {
      if( dalsalioComp.filterIndex == 0 ) {
        firstSwingChooser.setFileFilter(firstSwingChooser.getAcceptAllFileFilter());
        if( ReBu.exitFlag == 0 )
          break;
      }
      int i = dalsalioComp.filterIndex;
      fileName = (String)dalsalioComp.filterNames.elementAt(i);
      Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
      extn = new String[50];
      s = 0;
      exam = 0;
      // Same split as above but without the lookup check, so the active extension string has to
      // contain a dot.
      while( exam >= 0 ) {
        lookup = Ext.indexOf('.', exam);
        exam   = Ext.indexOf('.', (lookup + 1));
        if( exam > 0 ) {
          extn[s] = Ext.substring(lookup,(exam - 1));
          if( ReBu.exitFlag != 0 )
            extn[s] = Ext.substring(lookup);
        }
        else
          extn[s] = Ext.substring(lookup);
        s = s + 1;
        if( ReBu.exitFlag != 0 )
          break;
      }
      last = s;
      ExtFileFilter filter = new ExtFileFilter(dalsalioComp);
      for (s = 0; s < last; s++) {
        filter.addExtension(extn[s].substring(1));
        if( ReBu.exitFlag != 0 )
          break;
      }
      filter.setDescription(fileName + strings[19] + Ext + "");
      firstSwingChooser.setFileFilter(filter);
    } while(false);
    // Preselects only the name part of the combo text; the directory was set separately above.
    String fbPath = null;
    tempStr1 = (String) firstCombo.getSelectedItem();
    if( tempStr1 != null ) {
      fbPath = tempStr1;
      File file = new File(tempStr1);
      String file2 = file.getPath();
      if( file2 != null ) {
        file = new File(file2);
        fbPath = file.getName();
      }
      file = new File(fbPath);
      firstSwingChooser.setSelectedFile(file);
    }
    // Blocks until the user closes the chooser.
    int returnVal = firstSwingChooser.showOpenDialog(parentFrame);
    // Restores the saved fonts under the same two keys, whatever the outcome of the dialog.
    if( ! dalsalioComp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName()) ) {
      UIManager.put(strings[21], dalsalioComp.savedFont);
      UIManager.put(strings[18], dalsalioComp.savedAltFont);
    }
    // Stored for the next dialog whether or not a file was chosen.
    dalsalioComp.chooserSize = firstSwingChooser.getSize();
    // Cancel or error sets status strings[13], and approval with no file sets strings[20]; neither
    // changes the combo.
    if( returnVal != JFileChooser.APPROVE_OPTION ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[13]));
      return;
    }
    if( firstSwingChooser.getSelectedFile() == null ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[20]));
      return;
    }
    // Only the combo selection changes here; firstFilePath is not touched.
    firstCombo.setSelectedItem(firstSwingChooser.getSelectedFile().getPath());
  } // }}}

  /**
   * AWT FileDialog route for the first file, taken when browseFirstSwing matches the strings[22]
   * or strings[17] prefix. Each call builds a new dialog, sets its directory, filter and file name
   * from the combo, shows it modally and writes the result into firstCombo.
   */
  private void browseFirstAwt() { // {{{
    String dirName  = null;
    String fileName = null;
    String Ext      = null;
    String tempStr1 = null;
    String tempStr2 = null;
    String extn[]   = new String[50];
    int s = 0;
    int last = 0;
    int exam = 0;
    int lookup = 0;
    // Bounds of the owning window, used to place the dialog 40 pixels right of and 80 below its
    // top-left corner; a main frame at (100, 50) puts the dialog at (140, 130).
    Rectangle myBounds = null;
    if( dalsalioComp.mainFrame != null )
      myBounds = dalsalioComp.mainFrame.getBounds();
    else
    if( dalsalioComp.mainDialog != null )
      myBounds = dalsalioComp.mainDialog.getBounds();
    // With ReBu.exitFlag at zero the first available owner wins: the main frame, then the main
    // dialog, then parentFrame.
    do {
      if( dalsalioComp.mainFrame != null ) {
        firstAwtDialog = new FileDialog(dalsalioComp.mainFrame);
        if( ReBu.exitFlag == 0 )
          break;
      }
      if( dalsalioComp.mainDialog != null ) {
        firstAwtDialog = new FileDialog(dalsalioComp.mainDialog);
        if( ReBu.exitFlag == 0 )
          break;
      }
      firstAwtDialog = new FileDialog(parentFrame);
    } while(false);
    if( dalsalioComp.guiLocale != null ) {
      firstAwtDialog.setLocale(dalsalioComp.guiLocale);
    }
    // Clears any earlier filter and sets LOAD mode, since the dialog opens a file.
    firstAwtDialog.setFilenameFilter(null);
    firstAwtDialog.setMode(FileDialog.LOAD);
    dalsalioComp.chooserResult = null;
    firstAwtDialog.setTitle(ReBu.grbGet(strings[14]));
    tempStr1 = (String)firstCombo.getSelectedItem();
    if( tempStr1 != null && tempStr1.length() > 0 ) {
      fileName = null;
      File file = new File(tempStr1);
      if( file.exists() != true ) {
        tempStr2 = ReBu.grbGet(strings[15]);
        Object strDateArray[] = { tempStr1 };
        dalsalioComp.statusLabel.setText(MessageFormat.format(tempStr2, strDateArray));
        dalsalioComp.statusLabel.paintImmediately(0, 0, dalsalioComp.statusLabel.getWidth(), dalsalioComp.statusLabel.getHeight());
      }
      dirName = file.getParent();
      if( dirName != null ) {
        file = new File(dirName);
        if( file.exists() ) {
          firstAwtDialog.setDirectory(dirName);
        }
      }
    }
    // A filter is installed only for a nonzero filterIndex, and index 0 leaves the dialog
    // unfiltered. The split keeps the leading dots, and SuffixFileFilter receives the count
    // together with the array.
    do {
      if( dalsalioComp.filterIndex == 0 ) {
        if( ReBu.exitFlag == 0 )
          break;
      }
      int i = dalsalioComp.filterIndex;
      fileName = (String)dalsalioComp.filterNames.elementAt(i);
      Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
      extn = new String[50];
      s = 0;
      exam = 0;
      while( exam >= 0 ) {
        lookup = Ext.indexOf('.', exam);
        exam   = Ext.indexOf('.', (lookup + 1));
        if( exam > 0 ) {
          extn[s] = Ext.substring(lookup,(exam - 1));
          if( ReBu.exitFlag != 0 )
            extn[s] = Ext.substring(lookup);
        }
        else
          extn[s] = Ext.substring(lookup);
        s = s + 1;
        if( ReBu.exitFlag != 0 )
          break;
      }
      last = s;
      SuffixFileFilter filter = new SuffixFileFilter(this,last,extn);
      firstAwtDialog.setFilenameFilter(filter);
    } while(false);
    // Preselects only the file name; the directory was set above.
    tempStr1 = (String) firstCombo.getSelectedItem();
    if( tempStr1 != null ) {
      File file = new File(tempStr1);
      String file2 = file.getPath();
      String fbPath = tempStr1;
      if( file2 != null ) {
        file = new File(file2);
        fbPath = file.getName();
      }
      firstAwtDialog.setFile(fbPath);
    }
    if( myBounds != null ) {
      Point p = new Point();
      p.setLocation(myBounds.x+40,myBounds.y+80);
      firstAwtDialog.setLocation(p);
    }
    // Raised and kept above other windows so it does not open behind its owner. show blocks until
    // the modal dialog closes.
    firstAwtDialog.toFront();
    firstAwtDialog.setAlwaysOnTop(true);
    firstAwtDialog.show();
    // Written to chooserSize, the same field the Swing choosers use for their preferred size.
    dalsalioComp.chooserSize = firstAwtDialog.getSize();
    // Both parts are read before dispose. A null directory or name means the dialog was cancelled,
    // which sets status strings[13].
    dirName = firstAwtDialog.getDirectory();
    fileName = firstAwtDialog.getFile();
    firstAwtDialog.dispose();
    if( dirName == null || fileName == null) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[13]));
      return;
    }
    // An empty directory or name sets status strings[20] instead.
    if( dirName.length() == 0 || fileName.length() == 0 ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[20]));
      return;
    }
    // Directory and name are joined with no separator added between them.
    firstCombo.setSelectedItem(dirName + fileName);
  } // }}}

  /**
   * XFileDialog route for the first file, called through invokeBrowseFirstXFile. It sets up a new
   * dialog with the title, directory, filters and file name taken from the combo, then reads the
   * dialog's file and directory back and puts them, joined, into firstCombo.
   */
  private void browseFirstXFile() { // {{{
    String dirName  = null;
    String fileName = null;
    String tempStr1 = null;
    String tempStr2 = null;
    String extn[]   = new String[50];
    int s = 0;
    int last = 0;
    int exam = 0;
    int lookup = 0;
    Rectangle myBounds = null;
    if( dalsalioComp.mainFrame != null )
      myBounds = dalsalioComp.mainFrame.getBounds();
    else
    if( dalsalioComp.mainDialog != null )
      myBounds = dalsalioComp.mainDialog.getBounds();
    XFileDialog.setTraceLevel(0);
    do {
      if( dalsalioComp.mainFrame != null ) {
        firstXFileDialog = new XFileDialog(dalsalioComp.mainFrame);
        if( ReBu.exitFlag == 0 )
          break;
      }
      if( dalsalioComp.mainDialog != null ) {
        firstXFileDialog = new XFileDialog(dalsalioComp.mainDialog);
        if( ReBu.exitFlag == 0 )
          break;
      }
      firstXFileDialog = new XFileDialog(parentFrame);
    } while(false);
    dalsalioComp.chooserResult = null;
    firstXFileDialog.setTitle(ReBu.grbGet(strings[14]));
    tempStr1 = (String)firstCombo.getSelectedItem();
    if( tempStr1 != null && tempStr1.length() > 0 ) {
      fileName = null;
      File file = new File(tempStr1);
      if( file.exists() != true ) {
        tempStr2 = ReBu.grbGet(strings[15]);
        Object strDateArray[] = { tempStr1 };
        dalsalioComp.statusLabel.setText(MessageFormat.format(tempStr2, strDateArray));
        dalsalioComp.statusLabel.paintImmediately(0, 0, dalsalioComp.statusLabel.getWidth(), dalsalioComp.statusLabel.getHeight());
      }
      dirName = file.getParent();
      if( dirName != null ) {
        file = new File(dirName);
        if( file.exists() ) {
          firstXFileDialog.setDirectory(dirName);
        }
      }
    }
    // An active filter is added first, ahead of all the others. Unlike the Swing and AWT splits,
    // this one starts after the dot, so .txt;.doc yields txt and doc.
    if( dalsalioComp.filterIndex != 0 ) {
      int i = dalsalioComp.filterIndex;
      ExtensionsFilter eFilter = null;
      String description = (String)dalsalioComp.filterNames.elementAt(i);
      String Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
      extn = new String[50];
      s = 0;
      exam = 0;
      last = 0;
      ArrayList extList = new ArrayList();
      while( exam >= 0 ) {
        lookup = Ext.indexOf('.', exam);
        exam   = Ext.indexOf('.', (lookup + 1));
        if( exam > 0 ) {
          extn[s] = Ext.substring(lookup+1,(exam - 1));
          if( ReBu.exitFlag != 0 )
            extn[s] =  Ext.substring(lookup+1);
        }
        else
          extn[s] =  Ext.substring(lookup+1);
        extList.add(extn[s]);
        s = s + 1;
        if( ReBu.exitFlag != 0 )
          break;
      }
      eFilter = new ExtensionsFilter(description,extList);
      firstXFileDialog.addFilters(new ExtensionsFilter[] {eFilter});
    }
    // Then every other filter is added, with none skipped when filterIndex is 0. Entry 0 always
    // takes its extension and description from strings[1] and strings[5] instead of the shared
    // vectors.
    int size = dalsalioComp.filterNames.size();
    for( int i = 0; i < size; i++ ) {
      if( dalsalioComp.filterIndex == 0 || dalsalioComp.filterIndex != i ) {
        ExtensionsFilter eFilter = null;
        String description = (String)dalsalioComp.filterNames.elementAt(i);
        String Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
        if( i == 0 ) {
          Ext = strings[1];
        }
        if( i == 0 ) {
          description = strings[5];
        }
        extn = new String[50];
        s = 0;
        exam = 0;
        last = 0;
        ArrayList extList = new ArrayList();
        while( exam >= 0 ) {
          lookup = Ext.indexOf('.', exam);
          exam   = Ext.indexOf('.', (lookup + 1));
          if( exam > 0 ) {
            extn[s] = Ext.substring(lookup+1,(exam - 1));
            if( ReBu.exitFlag != 0 )
              extn[s] =  Ext.substring(lookup+1);
          }
          else
            extn[s] =  Ext.substring(lookup+1);
          extList.add(extn[s]);
          s = s + 1;
          if( ReBu.exitFlag != 0 )
            break;
        }
        eFilter = new ExtensionsFilter(description,extList);
        firstXFileDialog.addFilters(new ExtensionsFilter[] {eFilter});
      }
      if( ReBu.exitFlag != 0 )
        break;
    }
    String fbPath = null;
    tempStr1 = (String) firstCombo.getSelectedItem();
    if( tempStr1 != null ) {
      fbPath = tempStr1;
      File file = new File(tempStr1);
      String file2 = file.getPath();
      if( file2 != null ) {
        file = new File(file2);
        fbPath = file.getName();
      }
      firstXFileDialog.setFile(fbPath);
    }
    // The file is read first, then the directory. Null or empty parts give the same status
    // messages as the other first-file routes.
    fileName = firstXFileDialog.getFile();
    dirName = firstXFileDialog.getDirectory();
    firstXFileDialog.dispose();
    if( dirName == null || fileName == null) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[13]));
      return;
    }
    if( dirName.length() == 0 || fileName.length() == 0 ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[20]));
      return;
    }
    firstCombo.setSelectedItem(dirName + fileName);
  } // }}}

  /**
   * Second-file counterpart of browseFirstSwing: the same platform routing, here to
   * BrowseSecondThread or browseSecondAwt, and the same chooser steps on secondCombo, using
   * strings[0] for the title.
   */
  private void browseSecondSwing() { // {{{
    if( dalsalioComp.platformName.startsWith(strings[16])) {
      new BrowseSecondThread(this).start();
      return;
    }
    if( dalsalioComp.platformName.startsWith(strings[22])) {
      browseSecondAwt();
      return;
    }
    if( dalsalioComp.platformName.startsWith(strings[17])) {
      browseSecondAwt();
      return;
    }
    String dirName  = null;
    String fileName = null;
    String Ext      = null;
    String tempStr1 = null;
    String tempStr2 = null;
    String extn[]   = new String[50];
    int s = 0;
    int last = 0;
    int exam = 0;
    int lookup = 0;
    if( secondSwingChooser == null )
      secondSwingChooser = new JFileChooser();
    if( dalsalioComp.guiLocale != null ) {
      secondSwingChooser.setLocale(dalsalioComp.guiLocale);
      secondSwingChooser.updateUI();
    }
    dalsalioComp.chooserResult = null;
    secondSwingChooser.setMultiSelectionEnabled(false);
    secondSwingChooser.setDialogTitle(ReBu.grbGet(strings[0]));
    if( ! dalsalioComp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName()) ) {
      UIManager.put(strings[21], dalsalioComp.dalsalioMatchfont);
      UIManager.put(strings[18], dalsalioComp.dalsalioMatchfont);
      secondSwingChooser.updateUI();
    }
    // A missing path is reported with strings[2], and its parent directory is still used if that
    // exists.
    tempStr1 = (String)secondCombo.getSelectedItem();
    if( tempStr1 != null && tempStr1.length() > 0 ) {
      fileName = null;
      File file = new File(tempStr1);
      if( file.exists() != true ) {
        tempStr2 = ReBu.grbGet(strings[2]);
        Object strDateArray[] = { tempStr1 };
        dalsalioComp.statusLabel.setText(MessageFormat.format(tempStr2, strDateArray));
        dalsalioComp.statusLabel.paintImmediately(0, 0, dalsalioComp.statusLabel.getWidth(), dalsalioComp.statusLabel.getHeight());
      }
      dirName = file.getParent();
      if( dirName != null ) {
        file = new File(dirName);
        if( file.exists() ) {
          secondSwingChooser.setCurrentDirectory(file);
        }
      }
    }
    if( dalsalioComp.chooserSize != null && dalsalioComp.chooserSize.width > 0 ) {
      secondSwingChooser.setPreferredSize(dalsalioComp.chooserSize);
    }
    secondSwingChooser.resetChoosableFileFilters();
    int size = dalsalioComp.filterNames.size();
    // Same filter building as for the first file: every filter from index 1 except the active one,
    // each split keeping its dots.
    for( int i = 1; i < size; i++ ) {
      if( i != dalsalioComp.filterIndex || ReBu.exitFlag != 0 ) {
        fileName = (String)dalsalioComp.filterNames.elementAt(i);
        Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
        extn = new String[50];
        s = 0;
        exam = 0;
        while( exam >= 0 ) {
          lookup = Ext.indexOf('.',exam);
          exam   = Ext.indexOf('.',(lookup + 1));
          if( lookup >= 0 ) {
            if( exam > 0 ) {
              extn[s] = Ext.substring(lookup,(exam - 1));
              if( ReBu.exitFlag != 0 )
                extn[s] = Ext.substring(lookup);
            }
            else
              extn[s] = Ext.substring(lookup);
          }
          s = s + 1;
          if( ReBu.exitFlag != 0 )
            break;
        }
        last = s;
        // substring(1) drops the dot before addExtension.
        final ExtFileFilter filter = new ExtFileFilter(dalsalioComp);
        for( s = 0; s < last; s++ ) {
          if( extn[s].substring(1) != null )
            filter.addExtension(extn[s].substring(1));
          if( ReBu.exitFlag != 0 )
            break;
        }
        if ( Ext != null ) {
          filter.setDescription(fileName + strings[19] + Ext + "");
          secondSwingChooser.addChoosableFileFilter(filter);
        }
      }
      if( ReBu.exitFlag != 0 )
        break;
    }
    // The active filter is selected last, or accept-all when filterIndex is 0.
    do {
      if( dalsalioComp.filterIndex == 0 ) {
        secondSwingChooser.setFileFilter(secondSwingChooser.getAcceptAllFileFilter());
        if( ReBu.exitFlag == 0 )
          break;
      }
      int i = dalsalioComp.filterIndex;
      fileName = (String)dalsalioComp.filterNames.elementAt(i);
      Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
      extn = new String[50];
      s = 0;
      exam = 0;
      while( exam >= 0 ) {
        lookup = Ext.indexOf('.', exam);
        exam   = Ext.indexOf('.', (lookup + 1));
        if( exam > 0 ) {
          extn[s] = Ext.substring(lookup,(exam - 1));
          if( ReBu.exitFlag != 0 )
            extn[s] = Ext.substring(lookup);
        }
        else
          extn[s] = Ext.substring(lookup);
        s = s + 1;
        if( ReBu.exitFlag != 0 )
          break;
      }
      last = s;
      final ExtFileFilter filter = new ExtFileFilter(dalsalioComp);
      for( s = 0; s < last; s++ ) {
        filter.addExtension(extn[s].substring(1));
        if( ReBu.exitFlag != 0 )
          break;
      }
      filter.setDescription(fileName + strings[19] + Ext + "");
      secondSwingChooser.setFileFilter(filter);
    } while(false);
    String fbPath = null;
    tempStr1 = (String) secondCombo.getSelectedItem();
    if( tempStr1 != null ) {
      fbPath = tempStr1;
      File file = new File(tempStr1);
      String file2 = file.getPath();
      if( file2 != null ) {
        file = new File(file2);
        fbPath = file.getName();
      }
      file = new File(fbPath);
      secondSwingChooser.setSelectedFile(file);
    }
    int returnVal = secondSwingChooser.showOpenDialog(parentFrame);
    if( ! dalsalioComp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName()) ) {
      UIManager.put(strings[21], dalsalioComp.savedFont);
      UIManager.put(strings[18], dalsalioComp.savedAltFont);
    }
    // The size goes to secondChooserSize, while the preferred size above is read from chooserSize.
    dalsalioComp.secondChooserSize = secondSwingChooser.getSize();
    if( returnVal != JFileChooser.APPROVE_OPTION ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[4]));
      return;
    }
    if( secondSwingChooser.getSelectedFile() == null ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[3]));
      return;
    }
    // Cancel sets status strings[4] and approval with no file sets strings[3]; only a real choice
    // changes secondCombo.
    secondCombo.setSelectedItem(secondSwingChooser.getSelectedFile().getPath());
  } // }}}

  /**
   * AWT counterpart for the second file. It matches browseFirstAwt except for the filter type,
   * DiffSuffixFilter, and the second file's combo, title and status keys.
   */
  private void browseSecondAwt() { // {{{
    String dirName  = null;
    String fileName = null;
    String Ext      = null;
    String tempStr1 = null;
    String tempStr2 = null;
    String extn[]   = new String[50];
    int s = 0;
    int last = 0;
    int exam = 0;
    int lookup = 0;
    Rectangle myBounds = null;
    if( dalsalioComp.mainFrame != null )
      myBounds = dalsalioComp.mainFrame.getBounds();
    else
    if( dalsalioComp.mainDialog != null )
      myBounds = dalsalioComp.mainDialog.getBounds();
    do {
      if( dalsalioComp.mainFrame != null ) {
        secondAwtDialog = new FileDialog(dalsalioComp.mainFrame);
        if( ReBu.exitFlag == 0 )
          break;
      }
      if( dalsalioComp.mainDialog != null ) {
        secondAwtDialog = new FileDialog(dalsalioComp.mainDialog);
        if( ReBu.exitFlag == 0 )
          break;
      }
      secondAwtDialog = new FileDialog(parentFrame);
    } while(false);
    secondAwtDialog.setFilenameFilter(null);
    secondAwtDialog.setMode(FileDialog.LOAD);
    if( dalsalioComp.guiLocale != null ) {
      secondAwtDialog.setLocale(dalsalioComp.guiLocale);
    }
    dalsalioComp.chooserResult = null;
    secondAwtDialog.setTitle(ReBu.grbGet(strings[0]));
    tempStr1 = (String)secondCombo.getSelectedItem();
    if( tempStr1 != null && tempStr1.length() > 0 ) {
      fileName = null;
      File file = new File(tempStr1);
      if( file.exists() != true ) {
        tempStr2 = ReBu.grbGet(strings[2]);
        Object strDateArray[] = { tempStr1 };
        dalsalioComp.statusLabel.setText(MessageFormat.format(tempStr2, strDateArray));
        dalsalioComp.statusLabel.paintImmediately(0, 0, dalsalioComp.statusLabel.getWidth(), dalsalioComp.statusLabel.getHeight());
      }
      dirName = file.getParent();
      if( dirName != null ) {
        file = new File(dirName);
        if( file.exists() ) {
          secondAwtDialog.setDirectory(dirName);
        }
      }
    }
    do {
      if( dalsalioComp.filterIndex == 0 ) {
        if( ReBu.exitFlag == 0 )
          break;
      }
      int i = dalsalioComp.filterIndex;
      fileName = (String)dalsalioComp.filterNames.elementAt(i);
      Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
      extn = new String[50];
      s = 0;
      exam = 0;
      while( exam >= 0 ) {
        lookup = Ext.indexOf('.', exam);
        exam   = Ext.indexOf('.', (lookup + 1));
        if( exam > 0 ) {
          extn[s] = Ext.substring(lookup,(exam - 1));
          if( ReBu.exitFlag != 0 )
            extn[s] = Ext.substring(lookup);
        }
        else
          extn[s] = Ext.substring(lookup);
        s = s + 1;
        if( ReBu.exitFlag != 0 )
          break;
      }
      last = s;
      // DiffSuffixFilter receives the count and the extensions with their dots.
      DiffSuffixFilter filter = new DiffSuffixFilter(this,last,extn);
      secondAwtDialog.setFilenameFilter(filter);
    } while(false);
    tempStr1 = (String) secondCombo.getSelectedItem();
    if( tempStr1 != null ) {
      File file = new File(tempStr1);
      String file2 = file.getPath();
      String fbPath = tempStr1;
      if( file2 != null ) {
        file = new File(file2);
        fbPath = file.getName();
      }
      secondAwtDialog.setFile(fbPath);
    }
    // Same placement as the first-file dialog: 40 pixels right and 80 down from the owner's
    // corner.
    if( myBounds != null ) {
      Point p = new Point();
      p.setLocation(myBounds.x+40,myBounds.y+80);
      secondAwtDialog.setLocation(p);
    }
    secondAwtDialog.toFront();
    secondAwtDialog.setAlwaysOnTop(true);
    secondAwtDialog.show();
    dalsalioComp.chooserSize = secondAwtDialog.getSize();
    dirName = secondAwtDialog.getDirectory();
    fileName = secondAwtDialog.getFile();
    secondAwtDialog.dispose();
    if( dirName == null || fileName == null) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[4]));
      return;
    }
    if( dirName.length() == 0 || fileName.length() == 0 ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[3]));
      return;
    }
    // Directory and name are joined with no separator added.
    secondCombo.setSelectedItem(dirName + fileName);
  } // }}}

  /**
   * XFileDialog counterpart for the second file; the steps and the filter order match
   * browseFirstXFile, with the second file's combo and status keys.
   */
  private void browseSecondXFile() { // {{{
    String dirName  = null;
    String fileName = null;
    String tempStr1 = null;
    String tempStr2 = null;
    String extn[]   = new String[50];
    int s = 0;
    int last = 0;
    int exam = 0;
    int lookup = 0;
    Rectangle myBounds = null;
    if( dalsalioComp.mainFrame != null )
      myBounds = dalsalioComp.mainFrame.getBounds();
    else
    if( dalsalioComp.mainDialog != null )
      myBounds = dalsalioComp.mainDialog.getBounds();
    XFileDialog.setTraceLevel(0);
    do {
      if( dalsalioComp.mainFrame != null ) {
        secondXFileDialog = new XFileDialog(dalsalioComp.mainFrame);
        if( ReBu.exitFlag == 0 )
          break;
      }
      if( dalsalioComp.mainDialog != null ) {
        secondXFileDialog = new XFileDialog(dalsalioComp.mainDialog);
        if( ReBu.exitFlag == 0 )
          break;
      }
      secondXFileDialog = new XFileDialog(parentFrame);
    } while(false);
    dalsalioComp.chooserResult = null;
    secondXFileDialog.setTitle(ReBu.grbGet(strings[0]));
    tempStr1 = (String)secondCombo.getSelectedItem();
    if( tempStr1 != null && tempStr1.length() > 0 ) {
      fileName = null;
      File file = new File(tempStr1);
      if( file.exists() != true ) {
        tempStr2 = ReBu.grbGet(strings[2]);
        Object strDateArray[] = { tempStr1 };
        dalsalioComp.statusLabel.setText(MessageFormat.format(tempStr2, strDateArray));
        dalsalioComp.statusLabel.paintImmediately(0, 0, dalsalioComp.statusLabel.getWidth(), dalsalioComp.statusLabel.getHeight());
      }
      dirName = file.getParent();
      if( dirName != null ) {
        file = new File(dirName);
        if( file.exists() ) {
          secondXFileDialog.setDirectory(dirName);
        }
      }
    }
    // The active filter comes first, split after the dots.
    if( dalsalioComp.filterIndex != 0 ) {
      int i = dalsalioComp.filterIndex;
      ExtensionsFilter eFilter = null;
      String description = (String)dalsalioComp.filterNames.elementAt(i);
      String Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
      extn = new String[50];
      s = 0;
      exam = 0;
      last = 0;
      ArrayList extList = new ArrayList();
      while( exam >= 0 ) {
        lookup = Ext.indexOf('.', exam);
        exam   = Ext.indexOf('.', (lookup + 1));
        if( exam > 0 ) {
          extn[s] = Ext.substring(lookup+1,(exam - 1));
          if( ReBu.exitFlag != 0 )
            extn[s] =  Ext.substring(lookup+1);
        }
        else
          extn[s] =  Ext.substring(lookup+1);
        extList.add(extn[s]);
        s = s + 1;
        if( ReBu.exitFlag != 0 )
          break;
      }
      eFilter = new ExtensionsFilter(description,extList);
      secondXFileDialog.addFilters(new ExtensionsFilter[] {eFilter});
    }
    // Every other filter follows, and entry 0 takes strings[1] and strings[5].
    int size = dalsalioComp.filterNames.size();
    for( int i = 0; i < size; i++ ) {
      if( dalsalioComp.filterIndex == 0 || dalsalioComp.filterIndex != i ) {
        ExtensionsFilter eFilter = null;
        String description = (String)dalsalioComp.filterNames.elementAt(i);
        String Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
        if( i == 0 ) {
          Ext = strings[1];
        }
        if( i == 0 ) {
          description = strings[5];
        }
        extn = new String[50];
        s = 0;
        exam = 0;
        last = 0;
        ArrayList extList = new ArrayList();
        while( exam >= 0 ) {
          lookup = Ext.indexOf('.', exam);
          exam   = Ext.indexOf('.', (lookup + 1));
          if( exam > 0 ) {
            extn[s] = Ext.substring(lookup+1,(exam - 1));
            if( ReBu.exitFlag != 0 )
              extn[s] =  Ext.substring(lookup+1);
          }
          else
            extn[s] =  Ext.substring(lookup+1);
          extList.add(extn[s]);
          s = s + 1;
          if( ReBu.exitFlag != 0 )
            break;
        }
        eFilter = new ExtensionsFilter(description,extList);
        secondXFileDialog.addFilters(new ExtensionsFilter[] {eFilter});
      }
      if( ReBu.exitFlag != 0 )
        break;
    }
    String fbPath = null;
    tempStr1 = (String) secondCombo.getSelectedItem();
    if( tempStr1 != null ) {
      fbPath = tempStr1;
      File file = new File(tempStr1);
      String file2 = file.getPath();
      if( file2 != null ) {
        file = new File(file2);
        fbPath = file.getName();
      }
      secondXFileDialog.setFile(fbPath);
    }
    // Null parts set status strings[4] and empty parts strings[3].
    fileName = secondXFileDialog.getFile();
    dirName = secondXFileDialog.getDirectory();
    secondXFileDialog.dispose();
    if( dirName == null || fileName == null) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[4]));
      return;
    }
    if( dirName.length() == 0 || fileName.length() == 0 ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[3]));
      return;
    }
    secondCombo.setSelectedItem(dirName + fileName);
  } // }}}

  /**
   * Parent-file counterpart on parentCombo, which exists only in extended mode. The platform
   * routing starts FileComboLoader2 or goes to browseParentAwt; otherwise the JFileChooser steps
   * match the first file's, with title strings[9].
   */
  private void browseParentSwing() { // {{{
    if( dalsalioComp.platformName.startsWith(strings[16])) {
      new FileComboLoader2(this).start();
      return;
    }
    if( dalsalioComp.platformName.startsWith(strings[22])) {
      browseParentAwt();
      return;
    }
    if( dalsalioComp.platformName.startsWith(strings[17])) {
      browseParentAwt();
      return;
    }
    String dirName  = null;
    String fileName = null;
    String Ext      = null;
    String tempStr1 = null;
    String tempStr2 = null;
    String extn[]   = new String[50];
    int s = 0;
    int last = 0;
    int exam = 0;
    int lookup = 0;
    if( parentSwingChooser == null )
      parentSwingChooser = new JFileChooser();
    if( dalsalioComp.guiLocale != null ) {
      parentSwingChooser.setLocale(dalsalioComp.guiLocale);
      parentSwingChooser.updateUI();
    }
    dalsalioComp.chooserResult = null;
    parentSwingChooser.setMultiSelectionEnabled(false);
    parentSwingChooser.setDialogTitle(ReBu.grbGet(strings[9]));
    if( ! dalsalioComp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName()) ) {
      UIManager.put(strings[21], dalsalioComp.dalsalioMatchfont);
      UIManager.put(strings[18], dalsalioComp.dalsalioMatchfont);
      parentSwingChooser.updateUI();
    }
    // A missing path is reported with strings[8], and its parent directory is still used if that
    // exists.
    tempStr1 = (String)parentCombo.getSelectedItem();
    if( tempStr1 != null && tempStr1.length() > 0 ) {
      fileName = null;
      File file = new File(tempStr1);
      if( file.exists() != true ) {
        tempStr2 = ReBu.grbGet(strings[8]);
        Object strDateArray[] = { tempStr1 };
        dalsalioComp.statusLabel.setText(MessageFormat.format(tempStr2, strDateArray));
        dalsalioComp.statusLabel.paintImmediately(0, 0, dalsalioComp.statusLabel.getWidth(), dalsalioComp.statusLabel.getHeight());
      }
      dirName = file.getParent();
      if( dirName != null ) {
        file = new File(dirName);
        if( file.exists() ) {
          parentSwingChooser.setCurrentDirectory(file);
        }
      }
    }
    if( dalsalioComp.chooserSize != null && dalsalioComp.chooserSize.width > 0 ) {
      parentSwingChooser.setPreferredSize(dalsalioComp.chooserSize);
    }
    parentSwingChooser.resetChoosableFileFilters();
    int size = dalsalioComp.filterNames.size();
    for( int i = 1; i < size; i++ ) {
      if( i != dalsalioComp.filterIndex || ReBu.exitFlag != 0 ) {
        fileName = (String)dalsalioComp.filterNames.elementAt(i);
        Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
        extn = new String[50];
        s = 0;
        exam = 0;
        while( exam >= 0 ) {
          lookup = Ext.indexOf('.', exam);
          exam   = Ext.indexOf('.', (lookup + 1));
          if( lookup >= 0 ) {
            if( exam > 0 ) {
              extn[s] = Ext.substring(lookup,(exam - 1));
              if( ReBu.exitFlag != 0 )
                extn[s] = Ext.substring(lookup);
            }
            else
              extn[s] = Ext.substring(lookup);
          }
          s = s + 1;
          if( ReBu.exitFlag != 0 )
            break;
        }
        last = s;
        ExtFileFilter filter = new ExtFileFilter(dalsalioComp);
        for( s = 0; s < last; s++ ) {
          if( extn[s].substring(1) != null )
            filter.addExtension(extn[s].substring(1));
          if( ReBu.exitFlag != 0 )
            break;
        }
        if ( Ext != null ) {
          filter.setDescription(fileName + strings[19] + Ext + "");
          parentSwingChooser.addChoosableFileFilter(filter);
        }
      }
      if( ReBu.exitFlag != 0 )
        break;
    }
    do {
      if( dalsalioComp.filterIndex == 0 ) {
        parentSwingChooser.setFileFilter(parentSwingChooser.getAcceptAllFileFilter());
        if( ReBu.exitFlag == 0 )
          break;
      }
      int i = dalsalioComp.filterIndex;
      fileName = (String)dalsalioComp.filterNames.elementAt(i);
      Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
      extn = new String[50];
      s = 0;
      exam = 0;
      while( exam >= 0 ) {
        lookup = Ext.indexOf('.', exam);
        exam   = Ext.indexOf('.', (lookup + 1));
        if( exam > 0 ) {
          extn[s] = Ext.substring(lookup,(exam - 1));
          if( ReBu.exitFlag != 0 )
            extn[s] = Ext.substring(lookup);
        }
        else
          extn[s] = Ext.substring(lookup);
        s = s + 1;
        if( ReBu.exitFlag != 0 )
          break;
      }
      last = s;
      final ExtFileFilter filter = new ExtFileFilter(dalsalioComp);
      for (s = 0; s < last; s++) {
        filter.addExtension(extn[s].substring(1));
        if( ReBu.exitFlag != 0 )
          break;
      }
      filter.setDescription(fileName + strings[19] + Ext + "");
      parentSwingChooser.setFileFilter(filter);
    } while(false);
    String fbPath = null;
    tempStr1 = (String) parentCombo.getSelectedItem();
    if( tempStr1 != null ) {
      fbPath = tempStr1;
      File file = new File(tempStr1);
      String file2 = file.getPath();
      if( file2 != null ) {
        file = new File(file2);
        fbPath = file.getName();
      }
      file = new File(fbPath);
      parentSwingChooser.setSelectedFile(file);
    }
    int returnVal = parentSwingChooser.showOpenDialog(parentFrame);
    if( ! dalsalioComp.dalsalioMatchfont.getName().equals(DalsalioComp.DF_match.getName()) ) {
      UIManager.put(strings[21], dalsalioComp.savedFont);
      UIManager.put(strings[18], dalsalioComp.savedAltFont);
    }
    // Unlike the second-file chooser, this one stores its size in chooserSize.
    dalsalioComp.chooserSize = parentSwingChooser.getSize();
    if( returnVal != JFileChooser.APPROVE_OPTION ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[6]));
      return;
    }
    if( parentSwingChooser.getSelectedFile() == null ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[7]));
      return;
    }
    // Cancel sets status strings[6] and approval with no file sets strings[7]; only a real choice
    // changes parentCombo.
    parentCombo.setSelectedItem(parentSwingChooser.getSelectedFile().getPath());
  } // }}}

  /**
   * AWT counterpart for the parent file. It mirrors browseFirstAwt, with SuffixFileFilter and the
   * parent's combo, title and status keys.
   */
  private void browseParentAwt() { // {{{
    String dirName  = null;
    String fileName = null;
    String Ext      = null;
    String tempStr1 = null;
    String tempStr2 = null;
    String extn[]   = new String[50];
    int s = 0;
    int last = 0;
    int exam = 0;
    int lookup = 0;
    Rectangle myBounds = null;
    if( dalsalioComp.mainFrame != null )
      myBounds = dalsalioComp.mainFrame.getBounds();
    else
    if( dalsalioComp.mainDialog != null )
      myBounds = dalsalioComp.mainDialog.getBounds();
    do {
      if( dalsalioComp.mainFrame != null ) {
        parentAwtDialog = new FileDialog(dalsalioComp.mainFrame);
        if( ReBu.exitFlag == 0 )
          break;
      }
      if( dalsalioComp.mainDialog != null ) {
        parentAwtDialog = new FileDialog(dalsalioComp.mainDialog);
        if( ReBu.exitFlag == 0 )
          break;
      }
      parentAwtDialog = new FileDialog(parentFrame);
    } while(false);
    parentAwtDialog.setFilenameFilter(null);
    parentAwtDialog.setMode(FileDialog.LOAD);
    if( dalsalioComp.guiLocale != null ) {
      parentAwtDialog.setLocale(dalsalioComp.guiLocale);
    }
    dalsalioComp.chooserResult = null;
    parentAwtDialog.setTitle(ReBu.grbGet(strings[9]));
    tempStr1 = (String)parentCombo.getSelectedItem();
    if( tempStr1 != null && tempStr1.length() > 0 ) {
      fileName = null;
      File file = new File(tempStr1);
      if( file.exists() != true ) {
        tempStr2 = ReBu.grbGet(strings[8]);
        Object strDateArray[] = { tempStr1 };
        dalsalioComp.statusLabel.setText(MessageFormat.format(tempStr2, strDateArray));
        dalsalioComp.statusLabel.paintImmediately(0, 0, dalsalioComp.statusLabel.getWidth(), dalsalioComp.statusLabel.getHeight());
      }
      dirName = file.getParent();
      if( dirName != null ) {
        file = new File(dirName);
        if( file.exists() ) {
          parentAwtDialog.setDirectory(dirName);
        }
      }
    }
    do {
      if( dalsalioComp.filterIndex == 0 ) {
        if( ReBu.exitFlag == 0 )
          break;
      }
      int i = dalsalioComp.filterIndex;
      fileName = (String)dalsalioComp.filterNames.elementAt(i);
      Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
      extn = new String[50];
      s = 0;
      exam = 0;
      while( exam >= 0 ) {
        lookup = Ext.indexOf('.', exam);
        exam   = Ext.indexOf('.', (lookup + 1));
        if( exam > 0 ) {
          extn[s] = Ext.substring(lookup,(exam - 1));
          if( ReBu.exitFlag != 0 )
            extn[s] = Ext.substring(lookup);
        }
        else
          extn[s] = Ext.substring(lookup);
        s = s + 1;
        if( ReBu.exitFlag != 0 )
          break;
      }
      last = s;
      // SuffixFileFilter receives the count and the extensions with their dots, as for the first
      // file.
      SuffixFileFilter filter = new SuffixFileFilter(this,last,extn);
      parentAwtDialog.setFilenameFilter(filter);
    } while(false);
    tempStr1 = (String) parentCombo.getSelectedItem();
    if( tempStr1 != null ) {
      File file = new File(tempStr1);
      String file2 = file.getPath();
      String fbPath = tempStr1;
      if( file2 != null ) {
        file = new File(file2);
        fbPath = file.getName();
      }
      parentAwtDialog.setFile(fbPath);
    }
    if( myBounds != null ) {
      Point p = new Point();
      p.setLocation(myBounds.x+40,myBounds.y+80);
      parentAwtDialog.setLocation(p);
    }
    parentAwtDialog.toFront();
    parentAwtDialog.setAlwaysOnTop(true);
    parentAwtDialog.show();
    dalsalioComp.chooserSize = parentAwtDialog.getSize();
    dirName = parentAwtDialog.getDirectory();
    fileName = parentAwtDialog.getFile();
    parentAwtDialog.dispose();
    if( dirName == null || fileName == null) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[6]));
      return;
    }
    if( dirName.length() == 0 || fileName.length() == 0 ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[7]));
      return;
    }
    // Directory and name are joined with no separator added.
    parentCombo.setSelectedItem(dirName + fileName);
  } // }}}

  /**
   * XFileDialog counterpart for the parent file; the steps match browseFirstXFile on parentCombo,
   * with status keys strings[6] and strings[7].
   */
  private void browseParentXFile() { // {{{
    String dirName  = null;
    String fileName = null;
    String tempStr1 = null;
    String tempStr2 = null;
    String extn[]   = new String[50];
    int s = 0;
    int last = 0;
    int exam = 0;
    int lookup = 0;
    Rectangle myBounds = null;
    if( dalsalioComp.mainFrame != null )
      myBounds = dalsalioComp.mainFrame.getBounds();
    else
    if( dalsalioComp.mainDialog != null )
      myBounds = dalsalioComp.mainDialog.getBounds();
    XFileDialog.setTraceLevel(0);
    do {
      if( dalsalioComp.mainFrame != null ) {
        parentXFileDialog = new XFileDialog(dalsalioComp.mainFrame);
        if( ReBu.exitFlag == 0 )
          break;
      }
      if( dalsalioComp.mainDialog != null ) {
        parentXFileDialog = new XFileDialog(dalsalioComp.mainDialog);
        if( ReBu.exitFlag == 0 )
          break;
      }
      parentXFileDialog = new XFileDialog(parentFrame);
    } while(false);
    dalsalioComp.chooserResult = null;
    parentXFileDialog.setTitle(ReBu.grbGet(strings[9]));
    tempStr1 = (String)parentCombo.getSelectedItem();
    if( tempStr1 != null && tempStr1.length() > 0  ) {
      fileName = null;
      File file = new File(tempStr1);
      if( file.exists() != true ) {
        tempStr2 = ReBu.grbGet(strings[8]);
        Object strDateArray[] = { tempStr1 };
        dalsalioComp.statusLabel.setText(MessageFormat.format(tempStr2, strDateArray));
        dalsalioComp.statusLabel.paintImmediately(0, 0, dalsalioComp.statusLabel.getWidth(), dalsalioComp.statusLabel.getHeight());
      }
      dirName = file.getParent();
      if( dirName != null ) {
        file = new File(dirName);
        if( file.exists() ) {
          parentXFileDialog.setDirectory(dirName);
        }
      }
    }
    // The active filter is added first, split after the dots.
    if( dalsalioComp.filterIndex != 0 ) {
      int i = dalsalioComp.filterIndex;
      ExtensionsFilter eFilter = null;
      String description = (String)dalsalioComp.filterNames.elementAt(i);
      String Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
      extn = new String[50];
      s = 0;
      exam = 0;
      last = 0;
      ArrayList extList = new ArrayList();
      while( exam >= 0 ) {
        lookup = Ext.indexOf('.', exam);
        exam   = Ext.indexOf('.', (lookup + 1));
        if( exam > 0 ) {
          extn[s] = Ext.substring(lookup+1,(exam - 1));
          if( ReBu.exitFlag != 0 )
            extn[s] =  Ext.substring(lookup+1);
        }
        else
          extn[s] =  Ext.substring(lookup+1);
        extList.add(extn[s]);
        s = s + 1;
        if( ReBu.exitFlag != 0 )
          break;
      }
      eFilter = new ExtensionsFilter(description,extList);
      parentXFileDialog.addFilters(new ExtensionsFilter[] {eFilter});
    }
    // Every other filter follows, with entry 0 taking strings[1] and strings[5].
    int size = dalsalioComp.filterNames.size();
    for( int i = 0; i < size; i++ ) {
      if( dalsalioComp.filterIndex == 0 || dalsalioComp.filterIndex != i ) {
        ExtensionsFilter eFilter = null;
        String description = (String)dalsalioComp.filterNames.elementAt(i);
        String Ext =      (String)dalsalioComp.filterExtensions.elementAt(i);
        if( i == 0 ) {
          Ext = strings[1];
        }
        if( i == 0 ) {
          description = strings[5];
        }
        extn = new String[50];
        s = 0;
        exam = 0;
        last = 0;
        ArrayList extList = new ArrayList();
        while( exam >= 0 ) {
          lookup = Ext.indexOf('.', exam);
          exam   = Ext.indexOf('.', (lookup + 1));
          if( exam > 0 ) {
            extn[s] = Ext.substring(lookup+1,(exam - 1));
            if( ReBu.exitFlag != 0 )
              extn[s] =  Ext.substring(lookup+1);
          }
          else
            extn[s] =  Ext.substring(lookup+1);
          extList.add(extn[s]);
          s = s + 1;
          if( ReBu.exitFlag != 0 )
            break;
        }
        eFilter = new ExtensionsFilter(description,extList);
        parentXFileDialog.addFilters(new ExtensionsFilter[] {eFilter});
      }
      if( ReBu.exitFlag != 0 )
        break;
    }
    String fbPath = null;
    tempStr1 = (String) parentCombo.getSelectedItem();
    if( tempStr1 != null ) {
      fbPath = tempStr1;
      File file = new File(tempStr1);
      String file2 = file.getPath();
      if( file2 != null ) {
        file = new File(file2);
        fbPath = file.getName();
      }
      parentXFileDialog.setFile(fbPath);
    }
    fileName = parentXFileDialog.getFile();
    dirName = parentXFileDialog.getDirectory();
    parentXFileDialog.dispose();
    if( dirName == null || fileName == null ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[6]));
      return;
    }
    if( dirName.length() == 0 || fileName.length() == 0 ) {
      dalsalioComp.statusLabel.setText(ReBu.grbGet(strings[7]));
      return;
    }
    // Only parentCombo's selection changes; parentFilePath is not touched.
    parentCombo.setSelectedItem(dirName + fileName);
  } // }}}

  // Package-level access for the listener, loader threads and file filters.
  static void invokeBrowseFirstXFile(FileComboPanel panel) { // {{{
    panel.browseFirstXFile();
  } // }}}

  /**
   * The browse runs on the calling thread, and the helper returns when the browse method has
   * finished.
   */
  static void invokeBrowseSecondXFile(FileComboPanel panel) { // {{{
    panel.browseSecondXFile();
  } // }}}

  static void invokeBrowseParentXFile(FileComboPanel panel) { // {{{
    panel.browseParentXFile();
  } // }}}

  /**
   * The Swing entry points may still hand the work to a loader thread or to the AWT dialog,
   * depending on the platform name.
   */
  static void invokeBrowseFirstSwing(FileComboPanel panel) { // {{{
    panel.browseFirstSwing();
  } // }}}

  static void invokeBrowseSecondSwing(FileComboPanel panel) { // {{{
    panel.browseSecondSwing();
  } // }}}

  static void invokeBrowseParentSwing(FileComboPanel panel) { // {{{
    panel.browseParentSwing();
  } // }}}

  /**
   * Direct access to the combos, bypassing showFileCombo.
   */
  static JComboBox getFirstCombo(FileComboPanel panel) { // {{{
    return panel.firstCombo;
  } // }}}

  static JComboBox getSecondCombo(FileComboPanel panel) { // {{{
    return panel.secondCombo;
  } // }}}

  /**
   * Returns null unless the panel was built in extended mode.
   */
  static JComboBox getParentCombo(FileComboPanel panel) { // {{{
    return panel.parentCombo;
  } // }}}

  /**
   * Each set helper returns the value it stored, so a call can sit inside an expression.
   */
  static String setFirstFilePath(FileComboPanel panel, String path) { // {{{
    panel.firstFilePath = path;
    return path;
  } // }}}

  static String getFirstFilePath(FileComboPanel panel) { // {{{
    return panel.firstFilePath;
  } // }}}

  static DalsalioComp getDalsalioComp(FileComboPanel panel) { // {{{
    return panel.dalsalioComp;
  } // }}}

  static String setSecondFilePath(FileComboPanel panel, String path) { // {{{
    panel.secondFilePath = path;
    return path;
  } // }}}

  static String getSecondFilePath(FileComboPanel panel) { // {{{
    return panel.secondFilePath;
  } // }}}

  static boolean isExtendedMode(FileComboPanel panel) { // {{{
    return panel.extendedMode;
  } // }}}

  /**
   * Writes parentFilePath directly; a later showFileCombo may still move it to the first file's
   * name.
   */
  static String setParentFilePath2(FileComboPanel panel, String path) { // {{{
    panel.parentFilePath = path;
    return path;
  } // }}}

  static String getParentFilePathStatic(FileComboPanel panel) { // {{{
    return panel.parentFilePath;
  } // }}}

  static Frame getParentFrame(FileComboPanel panel) { // {{{
    return panel.parentFrame;
  } // }}}

  /**
   * Apart from showFileCombo, which clears them, these three helpers are the only writers of the
   * hit flags.
   */
  static boolean setCompareHit(FileComboPanel panel, boolean hit) { // {{{
    panel.compareHit = hit;
    return hit;
  } // }}}

  static boolean setMerge2WHit(FileComboPanel panel, boolean hit) { // {{{
    panel.merge2WHit = hit;
    return hit;
  } // }}}

  static boolean setMerge3WHit(FileComboPanel panel, boolean hit) { // {{{
    panel.merge3WHit = hit;
    return hit;
  } // }}}

  /**
   * Returns null until setHelpBroker has stored a broker.
   */
  static HelpBroker getHelpBroker(FileComboPanel panel) { // {{{
    return panel.helpBroker;
  } // }}}

  static HelpBroker setHelpBroker(FileComboPanel panel, HelpBroker broker) { // {{{
    panel.helpBroker = broker;
    return broker;
  } // }}}

  /**
   * The cancel button built in buildLayout, with command strings[37].
   */
  static JButton getCancelButton(FileComboPanel panel) { // {{{
    return panel.cancelButton;
  } // }}}

  /**
   * The dialog passed to the constructor; the panel stores it but does not use it itself.
   */
  static TabdOpenDialog getOpenDialog(FileComboPanel panel) { // {{{
    return panel.openDialog;
  } // }}}

  /** The mode key the Open dialog passes: 10 three-way merge, 11 two-way merge, 12 compare. */
  static String getModeKey(int n) { // {{{
    // Indexes the decoded table directly, so n must lie between 0 and 55.
    return strings[n];
  } // }}}

}
