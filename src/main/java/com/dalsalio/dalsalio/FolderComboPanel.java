package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

import net.tomahawk.ExtensionsFilter;
import net.tomahawk.XFileDialog;

/**
 * The panel's own model is small: two paths, two history vectors and the compare flag. The many
 * chooser and dialog fields only hold the instance most recently created for each browse role;
 * every browse call makes a new one.
 */
public class FolderComboPanel extends JPanel {

    // ----- Private attributes -----

    private String firstFolderPath, secondFolderPath;
    /**
     * History vector supplied by set1stFolderList. showFolderCombo copies its non-null entries
     * into firstCombo, and get1stFolderList merges it behind the current path. It may stay null,
     * in which case the combo keeps its items and the merged list holds only the path.
     */
    private Vector firstFolderList = null;
    /**
     * History for the second path, used by showFolderCombo and get2ndFolderList exactly as
     * firstFolderList is for the first.
     */
    private Vector secondFolderList = null;
    /**
     * Replaced by a new Vector on every get1stFolderList call and returned directly, so the caller
     * and this field share the same object until the next call.
     */
    private Vector firstFolderItems = null;
    private Vector secondFolderItems = null;
    /**
     * Set to this panel in the constructor.
     */
    private JPanel self;
    /**
     * Parent of every JFileChooser.showOpenDialog call, and the fallback parent for FileDialog and
     * XFileDialog when DalsalioComp has neither mainFrame nor mainDialog.
     */
    private Frame owner;
    private JComboBox firstCombo;
    private JComboBox secondCombo;
    /**
     * A new chooser is assigned on each first-path browse, so no chooser state carries over
     * between browses except what DalsalioComp keeps, such as dialogSize.
     */
    private JFileChooser firstChooser;
    private JFileChooser secondChooser;
    /**
     * When selected, browseFirstFolder hands over to browseFirstFile. showFolderCombo selects it
     * only when firstFolderPath ends with one of nine suffixes taken from the string table.
     */
    private JRadioButton firstFolderAltRadio;
    private JRadioButton firstFolderRadio;
    private JRadioButton secondFolderRadio;
    private JRadioButton secondFolderAltRadio;
    /**
     * Four AWT dialogs by role: the first and second serve folder browsing for each path, and the
     * third and fourth serve file browsing.
     */
    private FileDialog firstAwtDialog;
    private FileDialog secondAwtDialog;
    private FileDialog thirdAwtDialog;
    private FileDialog fourthAwtDialog;
    /**
     * XFileDialog counterparts of the AWT dialogs: first and second for folders, third and fourth
     * for files, each reached only through its invoke helper.
     */
    private XFileDialog firstXDialog;
    private XFileDialog secondXDialog;
    private XFileDialog thirdXDialog;
    private XFileDialog fourthXDialog;
    private JButton defaultButton;
    private JButton helpButton;
    /** the buttons that PanelActionListener1 tells apart */
    JButton firstBrowseButton, firstBrowseComboButton, secondBrowseButton, secondBrowseComboButton, cancelButton;
    /**
     * Kept only to be returned by getOpenDialog; no other code in this class reads it.
     */
    private TabdOpenDialog openDialog;
    private DalsalioComp dalsalio;
    /**
     * Cleared by showFolderCombo and changed otherwise only through setCompareHit, so
     * getCompareHit reports what was stored since the panel was last shown.
     */
    private boolean compareHit;

    // Decode the constant string table
    private static final String string_consts[];
    static {
        // Each position in this array is the index the rest of the class uses for a label or
        // message, so entries must not be reordered, inserted or removed without updating every
        // string_consts[...] reference.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        // The table has 68 slots and the highest index used is 67. The loop reads encoded[n] for
        // each slot, so encoded must hold at least 68 entries or class loading fails with
        // ExceptionInInitializerError.
        String[] list = new String[68];
        for (int n = 0; n < list.length; n++) {
            // toCharArray returns a new array, so decoding in place leaves the encoded strings
            // untouched.
            char[] bytearray = encoded[n].toCharArray();
            int i = 0;
            while (i < bytearray.length) {
                int mask;
                // The key repeats every five characters: position i uses the mask chosen by i % 5,
                // so characters 0 and 5 share a mask, 1 and 6 the next, and so on.
                switch (i % 5) {
                    case 0: {
                        mask = 30;
                        break;
                    }
                    case 1: {
                        mask = 101;
                        break;
                    }
                    case 2: {
                        mask = 56;
                        break;
                    }
                    case 3: {
                        mask = 40;
                        break;
                    }
                    default: {
                        mask = 97;
                    }
                }
                // XOR with the same mask reverses itself, so running this loop over a decoded
                // string would give back the encoded form.
                bytearray[i] = (char) (bytearray[i] ^ mask);
                ++i;
            }
            // Interned, so each decoded text is a single shared String instance.
            list[n] = new String(bytearray).intern();
        }
        string_consts = list;
    }

    // ----- Constructors -----

    public FolderComboPanel(
            Frame owner,
            DalsalioComp dalsalio,
            TabdOpenDialog openDialog) {
        super();

        self = this;
        this.owner = owner;
        this.openDialog = openDialog;
        this.dalsalio = dalsalio;

        // No chooser or dialog exists yet; each browse method creates its own on demand.
        firstChooser = null;
        secondChooser = null;
        firstAwtDialog = null;
        secondAwtDialog = null;
        thirdAwtDialog = null;
        fourthAwtDialog = null;
        firstXDialog = null;
        secondXDialog = null;
        thirdXDialog = null;
        fourthXDialog = null;

        // All widgets are built here, before any setter or showFolderCombo call uses them.
        // dalsalio must be non-null at this point because buildLayout reads its platformName and
        // platformKind.
        buildLayout();
    }

    // ----- Public methods -----

    /** Preferred size of the panel */
    @Override
    public Dimension getPreferredSize() {
        getFontMetrics(getFont());
        // Fixed at 583 by 360 pixels (475 + 108 wide), whatever the font or content; GridBagLayout
        // spreads any extra height by the weighty values set in buildLayout.
        return new Dimension(475 + 108, 360);
    }

    // ----- Private methods -----

    /** Build layout */
    private void buildLayout() {
        // Layout manager
        GridBagLayout gbl = new GridBagLayout();
        // One GridBagConstraints object is reused for every component, and only the fields
        // assigned before each setConstraints call change, so values such as weighty, weightx and
        // fill carry over to later components. setConstraints stores a copy, which keeps earlier
        // components unaffected by later edits.
        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();

        // Labels
        gbc.gridx = 0;
        // Row 0 holds a separator label spanning two columns; rows 3, 7 and 16 use the same string
        // as further separators.
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        JLabel firstFolderLabel1 = new JLabel(string_consts[66]);
        gbl.setConstraints(firstFolderLabel1, gbc);
        add(firstFolderLabel1);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        // This weighty of 0.14 stays in force for the rest of rows 1 and 2 until the row-3
        // separator sets 0.10; rows 5 and 14 set 0.14 again.
        gbc.weighty = 0.14;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // The left inset of 20 indents the row under the separator at the top.
        gbc.insets = new Insets(0, 20, 0, 0);
        JLabel firstFolderLabel = new JLabel(
                ReBu.grbGet(string_consts[41]));
        gbl.setConstraints(firstFolderLabel, gbc);
        add(firstFolderLabel);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 20, 0, 0);
        JLabel firstOrLabel = new JLabel(ReBu
                .grbGet(string_consts[46]));
        gbl.setConstraints(firstOrLabel, gbc);
        add(firstOrLabel);

        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 20, 4, 0);
        firstBrowseButton = new JButton(ReBu
                .grbGet(string_consts[52]));
        // One listener instance serves every button, radio and combo below, each given its own
        // action command from the string table. The second constructor argument is null.
        PanelActionListener1 actl = new PanelActionListener1(
                this,
                null);
        firstBrowseButton.addActionListener(actl);
        firstBrowseButton.setActionCommand(string_consts[42]);
        gbl.setConstraints(firstBrowseButton, gbc);
        add(firstBrowseButton);

        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 0);
        // The two radios of a pair share no ButtonGroup; showFolderCombo sets them together,
        // selecting exactly one.
        firstFolderRadio = new JRadioButton(ReBu
                .grbGet(string_consts[44]));
        firstFolderRadio.addActionListener(actl);
        firstFolderRadio.setActionCommand(string_consts[51]);
        gbl.setConstraints(firstFolderRadio, gbc);
        add(firstFolderRadio);

        gbc.gridx = 4;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 20);
        firstFolderAltRadio = new JRadioButton(ReBu
                .grbGet(string_consts[59]));
        firstFolderAltRadio.addActionListener(actl);
        firstFolderAltRadio.setActionCommand(string_consts[58]);
        gbl.setConstraints(firstFolderAltRadio, gbc);
        add(firstFolderAltRadio);

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 20, 4, 0);
        // Editable, so a path can be typed as well as picked; the drop-down shows up to ten
        // history rows before scrolling.
        firstCombo = new JComboBox();
        firstCombo.setEditable(true);
        firstCombo.setMaximumRowCount(10);
        firstCombo.addActionListener(actl);
        firstCombo.setActionCommand(string_consts[65]);
        Component editor = firstCombo.getEditor().getEditorComponent();
            // File-name drops onto the combo's editor are installed unless platformName starts
            // with string_consts[7] without also starting with string_consts[62], or platformKind
            // starts with string_consts[50].
            if ((!dalsalio.platformName.startsWith(string_consts[7])
               || dalsalio.platformName.startsWith(string_consts[62])) 
               && !dalsalio.platformKind.startsWith(string_consts[50])) {
        // The action value 3 is DnDConstants.ACTION_COPY_OR_MOVE, the sum of COPY (1) and MOVE
        // (2).
        new DropTarget(editor, 3,
                new FileFolderNameDropTargetListener(firstCombo));
            }
        // Only the width is forced to 383; the height keeps what the look and feel reports, and
        // weightx 1.0 with HORIZONTAL fill lets the combo grow past that width.
        Dimension dimCombo = (Dimension) firstCombo.getPreferredSize();
        dimCombo.width = 383;
        firstCombo.setPreferredSize(dimCombo);
        gbl.setConstraints(firstCombo, gbc);
        add(firstCombo);

        // Spans columns 3 and 4, the two radio columns, to the right of the combo.
        gbc.gridx = 3;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 20, 0, 20);
        firstBrowseComboButton = new JButton(ReBu
                .grbGet(string_consts[49]));
        firstBrowseComboButton.addActionListener(actl);
        firstBrowseComboButton.setActionCommand(string_consts[53]);
        gbl.setConstraints(firstBrowseComboButton, gbc);
        add(firstBrowseComboButton);

        // Separator third row
        gbc.gridx = 0;
        // GridBagLayout gives empty rows no size, so the unused gridy values 4, 8 to 13 and 15 add
        // no space; only these separator labels create gaps.
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weighty = 0.10;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        JLabel separatorLabel1 = new JLabel(string_consts[66]);
        gbl.setConstraints(separatorLabel1, gbc);
        add(separatorLabel1);

        gbc.gridx = 0;
        // Rows 5 and 6 repeat rows 1 and 2 for the second path with their own action commands. The
        // radios reuse string_consts[44] and string_consts[59] as texts, so both pairs show the
        // same captions.
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weighty = 0.14;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 20, 0, 0);
        JLabel secondFolderLabel = new JLabel(
                ReBu.grbGet(string_consts[64]));
        gbl.setConstraints(secondFolderLabel, gbc);
        add(secondFolderLabel);

        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 20, 0, 0);
        JLabel secondOrLabel = new JLabel(ReBu
                .grbGet(string_consts[61]));
        gbl.setConstraints(secondOrLabel, gbc);
        add(secondOrLabel);

        gbc.gridx = 2;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 20, 4, 0);
        secondBrowseButton = new JButton(ReBu
                .grbGet(string_consts[48]));
        secondBrowseButton.addActionListener(actl);
        secondBrowseButton.setActionCommand(string_consts[43]);
        gbl.setConstraints(secondBrowseButton, gbc);
        add(secondBrowseButton);

        gbc.gridx = 3;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 0);
        secondFolderRadio = new JRadioButton(ReBu
                .grbGet(string_consts[44]));
        secondFolderRadio.addActionListener(actl);
        secondFolderRadio.setActionCommand(string_consts[54]);
        gbl.setConstraints(secondFolderRadio, gbc);
        add(secondFolderRadio);

        gbc.gridx = 4;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 20);
        secondFolderAltRadio = new JRadioButton(ReBu
                .grbGet(string_consts[59]));
        secondFolderAltRadio.addActionListener(actl);
        secondFolderAltRadio.setActionCommand(string_consts[60]);
        gbl.setConstraints(secondFolderAltRadio, gbc);
        add(secondFolderAltRadio);

        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 20, 4, 0);
        secondCombo = new JComboBox();
        secondCombo.setEditable(true);
        secondCombo.setMaximumRowCount(10);
        secondCombo.addActionListener(actl);
        secondCombo.setActionCommand(string_consts[63]);
        Component editor2 = secondCombo.getEditor().getEditorComponent();
            // The same drop condition as for the first combo decides whether the second editor
            // accepts file names.
            if ((!dalsalio.platformName.startsWith(string_consts[7])
             || dalsalio.platformName.startsWith(string_consts[62])) 
             && !dalsalio.platformKind.startsWith(string_consts[50])) {
        new DropTarget(editor2, 3,
                new FileFolderNameDropTargetListener(secondCombo));
            }
        // The width is forced to 383 here as well, so both combos line up at their preferred size.
        Dimension dimCombo2 = (Dimension) secondCombo.getPreferredSize();
        dimCombo2.width = 383;
        secondCombo.setPreferredSize(dimCombo2);
        gbl.setConstraints(secondCombo, gbc);
        add(secondCombo);

        gbc.gridx = 3;
        gbc.gridy = 6;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 20, 0, 20);
        secondBrowseComboButton = new JButton(ReBu
                .grbGet(string_consts[49]));
        secondBrowseComboButton.addActionListener(actl);
        secondBrowseComboButton.setActionCommand(string_consts[57]);
        gbl.setConstraints(secondBrowseComboButton, gbc);
        add(secondBrowseComboButton);

        // Separator fourth row
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.weighty = 0.10;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 0, 0);
        JLabel separatorLabel2 = new JLabel(string_consts[66]);
        gbl.setConstraints(separatorLabel2, gbc);
        add(separatorLabel2);

        gbc.weighty = 0.14;
        gbc.gridx = 0;
        // The dialog buttons sit in row 14 inside their own JPanel, which lays them out with its
        // default FlowLayout. gridwidth is set to 6 and then to REMAINDER, and only REMAINDER
        // takes effect; SOUTH anchors the group to the bottom of its cell.
        gbc.gridy = 14;
        gbc.gridwidth = 6;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JPanel dialogButtonsPanel = new JPanel();

        defaultButton = new JButton(ReBu.grbGet(string_consts[67]));
        defaultButton.addActionListener(actl);
        defaultButton.setActionCommand(string_consts[47]);
        dialogButtonsPanel.add(defaultButton);
        cancelButton = new JButton(ReBu
                .grbGet(string_consts[56]));
        cancelButton.addActionListener(actl);
        cancelButton.setActionCommand(string_consts[45]);
        dialogButtonsPanel.add(cancelButton);
        // The help button gets no action listener here; showFolderCombo registers it with the help
        // broker each time the panel is shown.
        helpButton = new JButton(ReBu.grbGet(string_consts[55]));
        dialogButtonsPanel.add(helpButton);

        gbl.setConstraints(dialogButtonsPanel, gbc);
        add(dialogButtonsPanel);

        // Separator fifth row
        gbc.gridx = 0;
        // The final separator below the buttons, weight 0.10, keeps a gap under the button row.
        gbc.gridy = 16;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weighty = 0.10;
        JLabel separatorLabel3 = new JLabel(string_consts[66]);
        gbl.setConstraints(separatorLabel3, gbc);
        add(separatorLabel3);
    }

    /** Show folder combo panel */
    public void showFolderCombo() {
        // ReBu.flowFlag is read once. While it is zero the loops below run to completion; any
        // non-zero value makes each loop stop after its first element, so each combo then gets at
        // most one history item.
        int nnn = ReBu.flowFlag;
        // The compare flag is reset on every show, so a stale result from an earlier showing is
        // not reported.
        compareHit = false;

        // Add items to combo
        if ((firstFolderList != null) && (firstFolderList.size() > 0)) {
            firstCombo.removeAllItems();
            for (int j = 0; j < firstFolderList.size(); j++) {
                if (firstFolderList.elementAt(j) != null)
                    firstCombo.addItem(firstFolderList.elementAt(j));
                if (nnn != 0) break;
            }
        }
        if ((secondFolderList != null) && (secondFolderList.size() > 0)) {
            secondCombo.removeAllItems();
            for (int j = 0; j < secondFolderList.size(); j++) {
                if (secondFolderList.elementAt(j) != null)
                    secondCombo.addItem(secondFolderList.elementAt(j));
                if (nnn != 0) break;
            }
        }

        // Set selected items in combo
        if (firstFolderPath != null)
            firstCombo.setSelectedItem(firstFolderPath);
        if (secondFolderPath != null)
            secondCombo.setSelectedItem(secondFolderPath);

        // Set option in alternative radiobuttons
    firstFolderRadio.setSelected(true);
    firstFolderAltRadio.setSelected(false);
    if ((firstFolderPath != null) &&
        (firstFolderPath.endsWith(string_consts[28]) ||
                 firstFolderPath.endsWith(string_consts[26]) ||
                 firstFolderPath.endsWith(string_consts[23]) ||
                 firstFolderPath.endsWith(string_consts[30]) ||
                 firstFolderPath.endsWith(string_consts[27]) ||
                 firstFolderPath.endsWith(string_consts[24]) ||
                 firstFolderPath.endsWith(string_consts[31]) ||
                 firstFolderPath.endsWith(string_consts[25]) ||
                 firstFolderPath.endsWith(string_consts[22]))) {
            firstFolderRadio.setSelected(false);
            firstFolderAltRadio.setSelected(true);
        }
    // The second pair follows the same rule with secondFolderPath and the same nine suffixes.
    secondFolderRadio.setSelected(true);
    secondFolderAltRadio.setSelected(false);
    if ((secondFolderPath != null) &&
        (secondFolderPath.endsWith(string_consts[28]) ||
                 secondFolderPath.endsWith(string_consts[26]) ||
                 secondFolderPath.endsWith(string_consts[23]) ||
                 secondFolderPath.endsWith(string_consts[30]) ||
                 secondFolderPath.endsWith(string_consts[27]) ||
                 secondFolderPath.endsWith(string_consts[24]) ||
                 secondFolderPath.endsWith(string_consts[31]) ||
                 secondFolderPath.endsWith(string_consts[25]) ||
                 secondFolderPath.endsWith(string_consts[22]))) {
            secondFolderRadio.setSelected(false);
            secondFolderAltRadio.setSelected(true);
        }
         
        // Help is registered on every call, using string_consts[29] as its identifier.
        dalsalio.helpBroker.enableHelpOnButton(helpButton, string_consts[29], null);
    }

    /** Get default button */
    public JButton getDefaultButton() {
        return defaultButton;
    }

    /** Get folder 1 path */
    public String get1stFolderPath() {
        return firstFolderPath;
    }

    /** Get folder 2 path */
    public String get2ndFolderPath() {
        return secondFolderPath;
    }

    /** Get folder 1 combo items */
    public Vector get1stFolderList() {
        // flowFlag has the same effect as in showFolderCombo: when non-zero, each loop stops after
        // its first element.
        int nnn = ReBu.flowFlag;
        // The result is built anew on each call: the current path goes first, even when it is
        // null, then each non-null history entry not already in the result, in history order.
        firstFolderItems = new Vector(20);
        firstFolderItems.addElement(firstFolderPath);
        if (firstFolderList != null) {
            for (int i1 = 0; i1 < firstFolderList.size(); i1++) {
                int j;
                // j ends equal to the result size only when no element matched; a match breaks out
                // early with j below the size.
                for (j = 0; j < firstFolderItems.size(); j++) {
                    if ((firstFolderList.elementAt(i1) != null)
                            && firstFolderList.elementAt(i1).equals(
                                firstFolderItems.elementAt(j))) break;
                    if (nnn != 0) break;
                }
                // Example: path A with history [A, B, null, B]. A matches at j=0 and is not added,
                // B matches nothing and is appended, null is skipped, and the second B matches at
                // j=1, giving [A, B].
                if (firstFolderItems.size() == j)
                    if (firstFolderList.elementAt(i1) != null)
                        firstFolderItems.addElement(firstFolderList
                                .elementAt(i1));
                if (nnn != 0) break;
            }

        }
        return firstFolderItems;
    }

    /** Get folder 2 combo items */
    public Vector get2ndFolderList() {
        // Same merge as get1stFolderList, for secondFolderPath and secondFolderList, with the same
        // flowFlag behaviour.
        int nnn = ReBu.flowFlag;
        secondFolderItems = new Vector(20);
        secondFolderItems.addElement(secondFolderPath);
        if (secondFolderList != null) {
            for (int i1 = 0; i1 < secondFolderList.size(); i1++) {
                int j;
                for (j = 0; j < secondFolderItems.size(); j++) {
                    if ((secondFolderList.elementAt(i1) != null)
                            && secondFolderList.elementAt(i1).equals(
                                    secondFolderItems.elementAt(j))) break;
                    if (nnn != 0) break;
                }
                // An entry is appended only when the inner loop ran past every element without a
                // match and the entry itself is non-null.
                if (secondFolderItems.size() == j)
                    if (secondFolderList.elementAt(i1) != null)
                        secondFolderItems.addElement(secondFolderList
                                .elementAt(i1));
                if (nnn != 0) break;
            }
        }
        return secondFolderItems;
    }

    /** Get dialog compare hit */
    public boolean getCompareHit() {
        return compareHit;
    }

    /** Set folder 1 path */
    public void set1stFolderPath(String path) {
        // path must be non-null. When it starts with string_consts[38], its first five characters
        // are replaced by string_consts[39] and every backslash becomes a forward slash; for
        // example, a seven-character path keeps only its last two characters behind the new
        // prefix.
        if (path.startsWith(string_consts[38])) {
            firstFolderPath = string_consts[39]
                    + path.substring(5);
            firstFolderPath = firstFolderPath.replace('\\', '/');
        // With ReBu.flowFlag zero the rewritten value is kept by returning here; any other value
        // falls through and the raw path overwrites it.
        if (ReBu.flowFlag == 0) return;
        }
        firstFolderPath = path;
    }

    /** Set folder 2 path */
    public void set2ndFolderPath(String path) {
        // Stored as given, without the prefix rewrite applied to the first path; null is accepted.
        secondFolderPath = path;
    }

    /** Set folder 1 combo items */
    public void set1stFolderList(Vector firstFolderItems) {
        // Keeps the caller's Vector itself, so later changes the caller makes to it show up in
        // showFolderCombo and get1stFolderList.
        firstFolderList = firstFolderItems;
    }

    /** Set folder 2 combo items */
    public void set2ndFolderList(Vector secondFolderItems) {
        // Keeps the caller's Vector itself, as set1stFolderList does.
        secondFolderList = secondFolderItems;
    }

    // ----- Private methods -----

    /** Browse folder 1 */
    private void browseFirstFolder() {
        // flowFlag is read once; when it is non-zero, the filter loops below stop after their
        // first pass.
        int nnn = ReBu.flowFlag;
        // With the file option selected, the folder button browses for a file instead, through
        // browseFirstFile and its own platform choice.
        if (firstFolderAltRadio.isSelected()) {
            // Direct to browse file dialog
            browseFirstFile();
            return;
        }
    
    
        // Platforms are told apart by prefix of dalsalio.platformName and checked in order:
        // string_consts[32] starts a FolderComboLoader thread and returns at once,
        // string_consts[7] uses the AWT dialog, and any other platform falls through to
        // JFileChooser. A name matching both prefixes takes the thread path.
        if (dalsalio.platformName.startsWith(string_consts[32])) {
            // Browse folders in a separate thread
            FolderComboLoader firstFolderBrowseThread =
                                     new FolderComboLoader(this);
            firstFolderBrowseThread.start();
            return;
        }
        if (dalsalio.platformName.startsWith(string_consts[7])) {
            // Browse folders with awt dialog
            browseFirstFolderDialog();
            return;
        }
        // A new chooser on each call; the locale is applied before updateUI, which reinstalls the
        // UI delegate so it picks up the new locale.
        firstChooser = new JFileChooser();

        if (dalsalio.guiLocale != null) {
            firstChooser.setLocale(dalsalio.guiLocale);
            firstChooser.updateUI();
        }
        // dalsalio.dialogSelection is cleared before the dialog opens; this method does not set it
        // afterwards.
        dalsalio.dialogSelection = null;
        firstChooser.setMultiSelectionEnabled(false);
        firstChooser.setDialogTitle(ReBu
                .grbGet(string_consts[3]));
        firstChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // When the match font differs by name from DF_match, it is put under two UIManager keys
        // before updateUI so the chooser is built with it. The same comparison after the dialog
        // restores the saved fonts, so the two checks must stay in step.
        String fontstr = dalsalio.dalsalioMatchfont.getName();
        if (!fontstr.equals(dalsalio.DF_match.getName())) {
            UIManager.put(string_consts[36], dalsalio.dalsalioMatchfont);
            UIManager.put(string_consts[35], dalsalio.dalsalioMatchfont);
            firstChooser.updateUI();
        }

        // Determine current directory
        String fullFilePath = (String) firstCombo.getSelectedItem();
        // Empty entries and entries starting with string_consts[40] do not steer the starting
        // directory.
        if ((fullFilePath != null) && (fullFilePath.length() > 0)
                && !fullFilePath.startsWith(string_consts[40])) {
            // Check if exists and archive
            File fileFile = null;
            fileFile = new File(fullFilePath);
            // A missing file is only reported; the chooser still opens. paintImmediately shows the
            // text at once, since this method carries on into the modal dialog without returning
            // to the event loop.
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[2]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                        .getHeight());
            }
            // The chooser starts in the parent of the combo path. A parent that the
            // de.schlichtherle.io File reports as an archive, or as an entry inside one, is
            // refused and reported with string_consts[13]. A path without a parent leaves the
            // chooser's default directory.
            String parentPath = fileFile.getParent();
            if (parentPath != null) {
                // Set directory
                File parentFile = new File(parentPath);
                boolean readActionProhibited = false;
                if (parentFile.isArchive())
                    readActionProhibited = true;
                if (parentFile.isEntry())
                    readActionProhibited = true;
                if (readActionProhibited) {
                    Object[] messageArguments = { fullFilePath };
                    MessageFormat formatter = new MessageFormat(
                            ReBu.grbGet(string_consts[13]));
                    dalsalio.statusLabel.setText(formatter.format(messageArguments));
                    dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                            .getHeight());
                }
                if (!readActionProhibited) {
                    if (parentFile.exists())
                        firstChooser.setCurrentDirectory(parentFile);
                }
            }
        }

        // Set dialog size
        if ((dalsalio.dialogSize != null) && (dalsalio.dialogSize.width > 0)) {
            firstChooser.setPreferredSize(dalsalio.dialogSize);
        }

        // Filter for files in folder
        firstChooser.resetChoosableFileFilters();

        // Add a separate filter for each defined extension pair
        for (int i = 1; i < dalsalio.filterDescriptions.size(); i++) {
            if (i != dalsalio.filterIndex || nnn != 0) {
                String filterDescript = ((String) dalsalio.filterDescriptions
                        .elementAt(i));
                String filterExten = ((String) dalsalio.filterExtensions
                        .elementAt(i));
                // Split the extension list at its dots
                String filterExt[] = new String[50];
                // filterExt holds at most 50 pieces; idx2 counts how many were filled.
                int idx = 0;
                int idy = 0;
                int idz = 0;
                int idx2 = 0;
                // filterExten must contain a dot, because idz starts at the first one; with none,
                // idz is -1 and substring(-1) throws. For ".txt", idz is 0, no dot follows index
                // 1, so the single piece is ".txt" and the loop ends with idz at -1.
                idz = filterExten.indexOf('.', idx);
                idx2 = 0;
                do {
                    idy = filterExten.indexOf('.', idz);
                    idx = idy + 1;
                    idy = filterExten.indexOf('.', idx);
                    // idy above 0 means another dot follows. Each later piece starts at the dot
                    // where the previous one stopped, and the loop ends once no further dot is
                    // found.
                    if (idy > 0) {
                        filterExt[idx2] = filterExten.substring(idz,
                                idy - 1);
                        if (nnn != 0)
                            filterExt[idx2] = filterExten.substring(idz);
                    } else
                        filterExt[idx2] = filterExten.substring(idz);
                    idx2++;
                    idz = idy;
                    if (nnn != 0) break;
                } while (idz >= 0);
                // Add extension filter group
                ExtFileFilter eFilter = new ExtFileFilter(dalsalio);
                for (int i2 = 0; i2 < idx2; i2++) {
                    // The first character of each piece, its dot, is dropped before the extension
                    // is registered, so ".txt" adds "txt".
                    if (filterExt[i2].substring(1) != null) eFilter
                            .addExtension(filterExt[i2].substring(1));
                            if (nnn != 0) break;
                }
                // The description joins the filter text, the separator string_consts[33] and the
                // raw extension list.
                if (filterExten != null) {
                    eFilter.setDescription(filterDescript + string_consts[33] + filterExten + "");
                    firstChooser.addChoosableFileFilter(eFilter);
                }
            }
            if (nnn != 0) break;
        }

        // Preselect file filter
        if (dalsalio.filterIndex == 0)
            firstChooser.setFileFilter(firstChooser.getAcceptAllFileFilter());
        else {
            int i = dalsalio.filterIndex;
            String filterDescript = ((String) dalsalio.filterDescriptions
                    .elementAt(i));
            String filterExten = ((String) dalsalio.filterExtensions.elementAt(i));
            // Split the extension list at its dots
            String filterExt[] = new String[50];
            int idx = 0;
            int idy = 0;
            int idz = 0;
            int idx2 = 0;
            idz = filterExten.indexOf('.', idx);
            idx2 = 0;
            do {
                idy = filterExten.indexOf('.', idz);
                idx = idy + 1;
                idy = filterExten.indexOf('.', idx);
                if (idy > 0) {
                    filterExt[idx2] = filterExten.substring(idz,
                            idy - 1);
                    if (nnn != 0)
                        filterExt[idx2] = filterExten.substring(idz);
                } else
                    filterExt[idx2] = filterExten.substring(idz);
                idx2++;
                idz = idy;
                if (nnn != 0) break;
            } while (idz >= 0);
            // Add extension filter group
            ExtFileFilter eFilter = new ExtFileFilter(dalsalio);
            for (int i2 = 0; i2 < idx2; i2++) {
                eFilter.addExtension(filterExt[i2].substring(1));
                if (nnn != 0) break;
            }
            eFilter.setDescription(filterDescript + string_consts[33] + filterExten + "");
            firstChooser.setFileFilter(eFilter);
        }

        // Preselect folder
        fullFilePath = (String) firstCombo.getSelectedItem();
        if ((fullFilePath != null) && !fullFilePath.startsWith(string_consts[40])) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            File preselFile = null;
            preselFile = new File(fileName);
            firstChooser.setSelectedFile(preselFile);
        }

        // Open file chooser dialog
        int retVal = firstChooser.showOpenDialog(owner);
        // Restore previous font
        String fontOld = dalsalio.dalsalioMatchfont.getName();
        // Runs the same comparison as before the dialog, so the saved fonts come back only when
        // the match font was installed.
        if (!fontOld.equals(dalsalio.DF_match.getName())) {
            UIManager.put(string_consts[36], dalsalio.savedFirstUiFont);
            UIManager.put(string_consts[35], dalsalio.savedSecondUiFont);
        }
        // Remember last dialog size
        dalsalio.dialogSize = firstChooser.getSize();
        // Update panel and status info
        if (retVal != JFileChooser.APPROVE_OPTION) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[0]));
            return;
        }
        if (firstChooser.getSelectedFile() == null) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[1]));
            return;
        }

        // Select item in combo
        firstCombo.setSelectedItem(firstChooser.getSelectedFile().getPath());
        return;
    }

    /** Browse folder 1 using dialog */
    private void browseFirstFolderDialog() {
        // The owner window's bounds are taken first to place the dialog; with neither mainFrame
        // nor mainDialog they stay null and the dialog keeps its default position.
        Rectangle mainWindowSize = null;
        if (dalsalio.mainFrame != null) {
            mainWindowSize = dalsalio.mainFrame.getBounds();
        } else {
            if (dalsalio.mainDialog != null) {
                mainWindowSize = dalsalio.mainDialog.getBounds();
            };
        };

        // On the string_consts[7] platform, the system property named by string_consts[9] is set
        // to string_consts[6] before the dialog is built and to string_consts[4] after it closes,
        // so the setting applies only around this dialog.
        if (dalsalio.platformName.startsWith(string_consts[7])) {
            // Set filepath look and feel
            System.setProperty(string_consts[9], 
                               string_consts[6]);
        };   
        // The parent is chosen in the same order as the bounds: mainFrame, then mainDialog, then
        // owner.
        if (dalsalio.mainFrame != null) {
            firstAwtDialog = new FileDialog(dalsalio.mainFrame);
        } else {
            if (dalsalio.mainDialog != null) {
                firstAwtDialog = new FileDialog(dalsalio.mainDialog);
            } else {
                firstAwtDialog = new FileDialog(owner);
            }
        }
        // Filename filter
        FirstFolderFilenameFilter folderFilter = new FirstFolderFilenameFilter(this);
        // Create dialog and set filter for folders
        firstAwtDialog.setMode(FileDialog.LOAD);
        // FirstFolderFilenameFilter receives this panel; it is installed before the title and
        // directory are set.
        firstAwtDialog.setFilenameFilter(folderFilter);

        if (dalsalio.guiLocale != null) {
            firstAwtDialog.setLocale(dalsalio.guiLocale);
        }
        dalsalio.dialogSelection = null;
        firstAwtDialog.setTitle(ReBu
                .grbGet(string_consts[3]));

        // Determine current directory
        String fullFilePath = (String) firstCombo.getSelectedItem();
        // Unlike the JFileChooser path, no archive check is made: any existing parent becomes the
        // starting directory.
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Get file
            File fileFile = null;
            fileFile = new File(fullFilePath);
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[2]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                        .getHeight());
            }
            String parentPath = fileFile.getParent();
            if (parentPath != null) {
                // Set directory if it exists
                File parentFile = new File(parentPath);
                if (parentFile.exists())
                    firstAwtDialog.setDirectory(parentPath);
            }
        }

        // Get folder to preselect
        fullFilePath = (String) firstCombo.getSelectedItem();
        // For a path a/b/c only c is preselected; the directory was set separately above.
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            // Preselect
            firstAwtDialog.setFile(fileName);
        }

        // Set dialog location
        if (mainWindowSize != null) {
            // The dialog is offset 40 right and 80 down from the owner's corner: an owner at (100,
            // 50) places it at (140, 130).
            Point loc1 = new Point();
            loc1.setLocation(mainWindowSize.x + 40, mainWindowSize.y + 80);
            firstAwtDialog.setLocation(loc1);
        }

        // Brought to the front and kept on top before show; FileDialog is modal, so show blocks
        // until the user closes it.
        firstAwtDialog.toFront();
        firstAwtDialog.setAlwaysOnTop(true);
        firstAwtDialog.show();

        // Remember last dialog size
        dalsalio.dialogSize = firstAwtDialog.getSize();

        // Retrieve file or folder
        String dirSelected = firstAwtDialog.getDirectory();
        // Directory and file are both read before dispose; they are joined below by plain
        // concatenation with no separator added.
        String fileSelected = firstAwtDialog.getFile();

        // Clean up
        firstAwtDialog.dispose();
        // Returns the property to string_consts[4] on the same platform check that set it, so the
        // two checks must match.
        if (dalsalio.platformName.startsWith(string_consts[7])) {
            // Reset filepath look and feel
            System.setProperty(string_consts[9], 
                               string_consts[4]);
        };   

        // Update panel and status info
        if ((dirSelected == null) || (fileSelected == null)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[0]));
            return;
        }
        if ((dirSelected.length() == 0) || (fileSelected.length() == 0)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[1]));
            return;
        }

        // Select entry in combo
        firstCombo.setSelectedItem(dirSelected + fileSelected);
        return;
    }

    /** Browse folder 1 using xdialog */
    private void browseFirstFolderXDialog() {
        // Called only through invokeBrowseFirstFolderXDialog; the trace level is set on the
        // XFileDialog class before every use.
        XFileDialog.setTraceLevel(0);
        if (dalsalio.mainFrame != null)
            firstXDialog = new XFileDialog(dalsalio.mainFrame);
        else {
            if (dalsalio.mainDialog != null)
                firstXDialog = new XFileDialog(dalsalio.mainDialog);
            else
                firstXDialog = new XFileDialog(owner);
        }
        // The same parent order, mainFrame then mainDialog then owner, as the AWT variant, but no
        // placement or filter is applied.
        dalsalio.dialogSelection = null;
        firstXDialog.setTitle(ReBu
                .grbGet(string_consts[3]));

        // Determine current directory
        String fullFilePath = (String) firstCombo.getSelectedItem();
        // Sets the starting folder like the AWT variant, without the archive check.
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Get file
            File fileFile = null;
            fileFile = new File(fullFilePath);
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[2]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                        .getHeight());
            }
            String parentPath = fileFile.getParent();
            if (parentPath != null) {
                // Set directory if it exists
                File parentFile = new File(parentPath);
                if (parentFile.exists())
                    firstXDialog.setDirectory(parentPath);
            }
        }

        // Get folder to preselect
        fullFilePath = (String) firstCombo.getSelectedItem();
        // Only the last path component is preselected, as in the other variants.
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            // Preselect
            firstXDialog.setFile(fileName);
        }

        // Open file chooser dialog
        String dirSelected = firstXDialog.getFolder();
        // Update panel and status info
        if (dirSelected == null) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[0]));
            return;
        }
        if (dirSelected.length() == 0) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[1]));
            return;
        }

        // Select entry in combo
        firstCombo.setSelectedItem(dirSelected);
        return;
    }

    /** Browse file 1 */
    private void browseFirstFile() {
        // flowFlag is read once; when it is non-zero, the extension split below stops after its
        // first piece.
        int nnn = ReBu.flowFlag;
        // Platform order: string_consts[32] starts a FirstFileBrowseThread and returns at once,
        // string_consts[34] or string_consts[7] use the AWT file dialog, and anything else uses
        // JFileChooser in its default file-only mode.
        if (dalsalio.platformName.startsWith(string_consts[32])) {
        // Browse in a separate thread
            FirstFileBrowseThread firstFileBrowseThread =
                   new FirstFileBrowseThread(this);
            firstFileBrowseThread.start();
            return;
        }
        if (dalsalio.platformName.startsWith(string_consts[34])) {
        // Check for awt dialog
            browseFirstFileDialog();
            return;
    
        }
        if (dalsalio.platformName.startsWith(string_consts[7])) {
        // Check for awt dialog
            browseFirstFileDialog();
            return;
        }
        firstChooser = new JFileChooser();
        if (dalsalio.guiLocale != null) {
            firstChooser.setLocale(dalsalio.guiLocale);
            firstChooser.updateUI();
        }
        dalsalio.dialogSelection = null;
        firstChooser.setMultiSelectionEnabled(false);
        // File browsing uses its own title (string_consts[18]) and its own status strings, 19 to
        // 21, distinct from the folder ones.
        firstChooser.setDialogTitle(ReBu
                .grbGet(string_consts[18]));
        String fontstr = dalsalio.dalsalioMatchfont.getName();
        if (!fontstr.equals(dalsalio.DF_match.getName())) {
            UIManager.put(string_consts[36], dalsalio.dalsalioMatchfont);
            UIManager.put(string_consts[35], dalsalio.dalsalioMatchfont);
            firstChooser.updateUI();
        }

        // Determine current directory
        String fullFilePath = (String) firstCombo.getSelectedItem();
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Get file
            File fileFile = null;
            fileFile = new File(fullFilePath);
            // A missing file is reported with string_consts[21] and painted at once; the chooser
            // still opens.
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[21]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                        .getHeight());
            }
            String parentPath = fileFile.getParent();
            // Archives and entries inside them are refused as a start directory. Here the message
            // argument is the parent path, where the folder variant passes the full path.
            if (parentPath != null) {
                // Check readability
                File parentFile = new File(parentPath);
                boolean readActionProhibited = false;
                if (parentFile.isArchive())
                    readActionProhibited = true;
                if (parentFile.isEntry())
                    readActionProhibited = true;
                if (readActionProhibited) {
                    Object[] messageArguments = { parentPath };
                    MessageFormat formatter = new MessageFormat(
                            ReBu.grbGet(string_consts[13]));
                    dalsalio.statusLabel.setText(formatter.format(messageArguments));
                    dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                            .getHeight());
                }
                if (!readActionProhibited) {
                    if (parentFile.exists())
                        firstChooser.setCurrentDirectory(parentFile);
                }
            }
        }

        // Set dialog size
        if ((dalsalio.dialogSize != null) && (dalsalio.dialogSize.width > 0)) {
            firstChooser.setPreferredSize(dalsalio.dialogSize);
        }

        // Filter for files in folder
        firstChooser.resetChoosableFileFilters();

        // Filter using extension list
        String filterDescript;
        String filterExten;
        // A single fixed filter from the string table, description string_consts[37] and extension
        // list string_consts[15], replaces the user's filter list used for folders.
        filterDescript = string_consts[37];
        filterExten = string_consts[15];
        // Split the extension list at its dots
        String filterExt[] = new String[50];
        int idx = 0;
        int idy = 0;
        int idz = 0;
        int idx2 = 0;
        // Split as in browseFirstFolder: a list such as ".txt" yields one piece ".txt", and each
        // piece loses its dot when added.
        idz = filterExten.indexOf('.', idx);
        idx2 = 0;
        do {
            idy = filterExten.indexOf('.', idz);
            idx = idy + 1;
            idy = filterExten.indexOf('.', idx);
            if (idy > 0) {
                filterExt[idx2] = filterExten.substring(idz,
                        idy - 1);
                if (nnn != 0)
                    filterExt[idx2] = filterExten.substring(idz);
            } else
                filterExt[idx2] = filterExten.substring(idz);
            idx2++;
            idz = idy;
            if (nnn != 0) break;
        } while (idz >= 0);
        // Add file filter group
        ExtFileFilter eFilter = new ExtFileFilter(dalsalio);
        for (int i2 = 0; i2 < idx2; i2++) {
            eFilter.addExtension(filterExt[i2].substring(1));
            if (nnn != 0) break;
        }
        eFilter.setDescription(filterDescript + string_consts[33] + filterExten + "");
        // The fixed filter is made current; the accept-all filter stays available in the chooser.
        firstChooser.setFileFilter(eFilter);

        // Preselect folder
        fullFilePath = (String) firstCombo.getSelectedItem();
        // Unlike the folder chooser, no string_consts[40] prefix check is made before
        // preselecting.
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            File preselFile = null;
            preselFile = new File(fileName);
            firstChooser.setSelectedFile(preselFile);
        }

        // Open file chooser dialog
        int retVal = firstChooser.showOpenDialog(owner);
        // Restore previous font
        String fontOld = dalsalio.dalsalioMatchfont.getName();
        if (!fontOld.equals(dalsalio.DF_match.getName())) {
            UIManager.put(string_consts[36], dalsalio.savedFirstUiFont);
            UIManager.put(string_consts[35], dalsalio.savedSecondUiFont);
        }
        // Remember last dialog size
        dalsalio.dialogSize = firstChooser.getSize();
        // Update panel and status info
        if (retVal != JFileChooser.APPROVE_OPTION) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[19]));
            return;
        }
        if (firstChooser.getSelectedFile() == null) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[20]));
            return;
        }

        // Select entry in combo
        firstCombo.setSelectedItem(firstChooser.getSelectedFile().getPath());
        return;
    }

    /** Browse file 1 using dialog */
    private void browseFirstFileDialog() {
        // flowFlag is read once; when it is non-zero, the split loop stops after its first piece.
        int nnn = ReBu.flowFlag;
        Rectangle mainWindowSize = null;
        if (dalsalio.mainFrame != null) {
            mainWindowSize = dalsalio.mainFrame.getBounds();
        } else {
            if (dalsalio.mainDialog != null) {
                mainWindowSize = dalsalio.mainDialog.getBounds();
            };
        };

        // Same parent order as the other AWT dialogs. No system property is changed around this
        // dialog, unlike the folder dialog.
        if (dalsalio.mainFrame != null) {
            thirdAwtDialog = new FileDialog(dalsalio.mainFrame);
        } else {
            if (dalsalio.mainDialog != null) {
                thirdAwtDialog = new FileDialog(dalsalio.mainDialog);
            } else {
                thirdAwtDialog = new FileDialog(owner);
            }
        }
        if (dalsalio.guiLocale != null) {
            thirdAwtDialog.setLocale(dalsalio.guiLocale);
        }
        // Create dialog and set no filter for file
        thirdAwtDialog.setFilenameFilter(null);
        thirdAwtDialog.setMode(FileDialog.LOAD);
        dalsalio.dialogSelection = null;
        thirdAwtDialog.setTitle(ReBu
                .grbGet(string_consts[18]));

        // Determine current directory
        String fullFilePath = (String) firstCombo.getSelectedItem();
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Get file
            File fileFile = null;
            fileFile = new File(fullFilePath);
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[21]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                        .getHeight());
            }
            String parentPath = fileFile.getParent();
            if (parentPath != null) {
                // Check readability
                File parentFile = new File(parentPath);
                // Archives and entries inside them are refused as a start directory and reported
                // with the parent path; otherwise an existing parent becomes the dialog's
                // directory.
                boolean readActionProhibited = false;
                if (parentFile.isArchive())
                    readActionProhibited = true;
                if (parentFile.isEntry())
                    readActionProhibited = true;
                if (readActionProhibited) {
                    Object[] messageArguments = { parentPath };
                    MessageFormat formatter = new MessageFormat(
                            ReBu.grbGet(string_consts[13]));
                    dalsalio.statusLabel.setText(formatter.format(messageArguments));
                    dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                            .getHeight());
                }
                if (!readActionProhibited) {
                    if (parentFile.exists())
                        thirdAwtDialog.setDirectory(parentPath);
                }
            }
        }

        // Set extension filter
        String filterExten = string_consts[15];
        // Split the extension list at its dots
        String filterExt[] = new String[50];
        int idx = 0;
        int idy = 0;
        int idz = 0;
        int idx2 = 0;
        // Same split as the chooser variant; here the pieces keep their leading dot, so ".txt"
        // stays ".txt".
        idz = filterExten.indexOf('.', idx);
        idx2 = 0;
        do {
            idy = filterExten.indexOf('.', idz);
            idx = idy + 1;
            idy = filterExten.indexOf('.', idx);
            if (idy > 0) {
                filterExt[idx2] = filterExten.substring(idz,
                        idy - 1);
                if (nnn != 0)
                    filterExt[idx2] = filterExten.substring(idz);
            } else
                filterExt[idx2] = filterExten.substring(idz);
            idx2++;
            idz = idy;
            if (nnn != 0) break;
        } while (idz >= 0);
        // The filter receives idx2 and the array; only the first idx2 slots are filled, and the
        // remaining slots of the 50 stay null.
        FirstExtensionFilenameFilter extensionFilter =
           new FirstExtensionFilenameFilter(this, idx2, filterExt);
        thirdAwtDialog.setFilenameFilter(extensionFilter);

        // Get file to preselect
        fullFilePath = (String) firstCombo.getSelectedItem();
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            // Preselect
            thirdAwtDialog.setFile(fileName);
        }

        // Set dialog location
        if (mainWindowSize != null) {
            Point loc1 = new Point();
            // The same offset of 40 right and 80 down from the owner's corner as the folder
            // dialog.
            loc1.setLocation(mainWindowSize.x + 40, mainWindowSize.y + 80);
            thirdAwtDialog.setLocation(loc1);
        }
        thirdAwtDialog.toFront();
        thirdAwtDialog.setAlwaysOnTop(true);
        // Modal, so execution waits here until the user closes the dialog.
        thirdAwtDialog.show();

        // Remember last dialog size
        dalsalio.dialogSize = thirdAwtDialog.getSize();
        // Retrieve file or folder
        thirdAwtDialog.dispose();
        // Directory and file are read after dispose in this method, then joined by plain
        // concatenation.
        String dirSelected = thirdAwtDialog.getDirectory();
        String fileSelected = thirdAwtDialog.getFile();
        // Update panel and status info
        if ((dirSelected == null) || (fileSelected == null)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[19]));
            return;
        }
        if ((dirSelected.length() == 0) || (fileSelected.length() == 0)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[20]));
            return;
        }

        // Select entry in combo
        firstCombo.setSelectedItem(dirSelected + fileSelected);
        return;
    }

    /** Browse file 1 using xdialog */
    private void browseFirstFileXDialog() {
        // Called only through invokeBrowseFirstFileXDialog. flowFlag limits the split to one piece
        // when non-zero.
        int nnn = ReBu.flowFlag;
        XFileDialog.setTraceLevel(0);
        if (dalsalio.mainFrame != null)
            thirdXDialog = new XFileDialog(dalsalio.mainFrame);
        else {
            if (dalsalio.mainDialog != null)
                thirdXDialog = new XFileDialog(dalsalio.mainDialog);
            else
                thirdXDialog = new XFileDialog(owner);
        }
        dalsalio.dialogSelection = null;
        thirdXDialog.setTitle(ReBu
                .grbGet(string_consts[18]));

        // Determine current directory
        String fullFilePath = (String) firstCombo.getSelectedItem();
        // Start directory rules match the AWT file dialog: missing files are reported, and archive
        // parents are refused.
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Get file
            File fileFile = null;
            fileFile = new File(fullFilePath);
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[21]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                        .getHeight());
            }
            String parentPath = fileFile.getParent();
            if (parentPath != null) {
                // Check readability
                File parentFile = new File(parentPath);
                boolean readActionProhibited = false;
                if (parentFile.isArchive())
                    readActionProhibited = true;
                if (parentFile.isEntry())
                    readActionProhibited = true;
                if (readActionProhibited) {
                    Object[] messageArguments = { parentPath };
                    MessageFormat formatter = new MessageFormat(
                            ReBu.grbGet(string_consts[13]));
                    dalsalio.statusLabel.setText(formatter.format(messageArguments));
                    dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                            .getHeight());
                }
                if (!readActionProhibited) {
                    if (parentFile.exists())
                        thirdXDialog.setDirectory(parentPath);
                }
            }
        }

        // Define filter
        String filterExten = string_consts[15];
        String filterDescript = string_consts[37];
        // Split the extension list at its dots
        String filterExt[] = new String[50];
        int idx = 0;
        int idy = 0;
        int idz = 0;
        int idx2 = 0;
        ArrayList<String> extList = new ArrayList<String>();
        idz = filterExten.indexOf('.', idx);
        idx2 = 0;
        do {
            idy = filterExten.indexOf('.', idz);
            idx = idy + 1;
            idy = filterExten.indexOf('.', idx);
            // Here each piece is cut from idz+1, so it carries no dot: ".txt" gives "txt"
            // directly, and extList receives the same values as filterExt.
            if (idy > 0) {
                filterExt[idx2] = filterExten.substring(idz+1,
                        idy - 1);
                if (nnn != 0)
                    filterExt[idx2] = filterExten.substring(idz+1);
            } else
                filterExt[idx2] = filterExten.substring(idz+1);
            // Add to arraylist
            extList.add(filterExt[idx2]);
            idx2++;
            idz = idy;
            if (nnn != 0) break;
        } while (idz >= 0);
        // One ExtensionsFilter is built from the collected list and added as the dialog's only
        // filter.
        ExtensionsFilter xdlgFilter = new ExtensionsFilter(filterDescript, extList);
        thirdXDialog.addFilters(new ExtensionsFilter[] { xdlgFilter });

        // Get file to preselect
        fullFilePath = (String) firstCombo.getSelectedItem();
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            // Preselect
            thirdXDialog.setFile(fileName);
        }

        // Open file chooser dialog
        String fileSelected = thirdXDialog.getFile();
        // The file is requested before the directory, and the dialog is disposed only after both
        // are read.
        String dirSelected = thirdXDialog.getDirectory();
        thirdXDialog.dispose();
        // Update panel and status info
        if ((dirSelected == null) || (fileSelected == null)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[19]));
            return;
        }
        if ((dirSelected.length() == 0) || (fileSelected.length() == 0)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[20]));
            return;
        }

        // Select entry in combo
        firstCombo.setSelectedItem(dirSelected + fileSelected);
        return;
    }

    /** Browse folder 2 */
    private void browseSecondFolder() {
        // Same flow as browseFirstFolder for the second combo, with its own status strings and
        // with FolderComboThread rather than FolderComboLoader on the threaded platform.
        int nnn = ReBu.flowFlag;
        if (secondFolderAltRadio.isSelected()) {
            // Direct to browse file dialog
            browseSecondFile();
            return;
        }
        // The checks run in the same order as for the first path, so string_consts[32] takes
        // precedence over string_consts[7].
        if (dalsalio.platformName.startsWith(string_consts[32])) {
            // Browse folders in a separate thread
            FolderComboThread secondFolderBrowseThread =
                                     new FolderComboThread(this);
            secondFolderBrowseThread.start();
            return;
        }
        if (dalsalio.platformName.startsWith(string_consts[7])) {
            // Browse folders with awt dialog
            browseSecondFolderDialog();
            return;
        }
        secondChooser = new JFileChooser();
        if (dalsalio.guiLocale != null) {
            secondChooser.setLocale(dalsalio.guiLocale);
            secondChooser.updateUI();
        }
        dalsalio.dialogSelection = null;
        secondChooser.setMultiSelectionEnabled(false);
        // Title string_consts[5] and missing-file message string_consts[8] distinguish this from
        // the first-folder chooser.
        secondChooser.setDialogTitle(ReBu
                .grbGet(string_consts[5]));
        secondChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        String fontstr = dalsalio.dalsalioMatchfont.getName();
        if (!fontstr.equals(dalsalio.DF_match.getName())) {
            UIManager.put(string_consts[36], dalsalio.dalsalioMatchfont);
            UIManager.put(string_consts[35], dalsalio.dalsalioMatchfont);
            secondChooser.updateUI();
        }

        // Determine current directory
        String fullFilePath = (String) secondCombo.getSelectedItem();
        // Unlike the first path, entries starting with string_consts[40] are not excluded when
        // choosing the start directory.
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Check if exist and archive
            File fileFile = null;
            fileFile = new File(fullFilePath);
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[8]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(),
                                           dalsalio.statusLabel.getHeight());
            }
            String parentPath = fileFile.getParent();
            // Parents that are archives or entries inside one are refused and reported with the
            // full path, as for the first folder.
            if (parentPath != null) {
                // Set directory
                File parentFile = new File(parentPath);
                boolean readActionProhibited = false;
                if (parentFile.isArchive())
                    readActionProhibited = true;
                if (parentFile.isEntry())
                    readActionProhibited = true;
                if (readActionProhibited) {
                    Object[] messageArguments = { fullFilePath };
                    MessageFormat formatter = new MessageFormat(
                            ReBu.grbGet(string_consts[13]));
                    dalsalio.statusLabel.setText(formatter.format(messageArguments));
                    dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                            .getHeight());
                }
                if (!readActionProhibited) {
                    if (parentFile.exists())
                        secondChooser.setCurrentDirectory(parentFile);
                }
            }
        }

        // Set dialog size
        if ((dalsalio.dialogSize != null) && (dalsalio.dialogSize.width > 0)) {
            secondChooser.setPreferredSize(dalsalio.dialogSize);
        }

        // Filter for files in folder
        secondChooser.resetChoosableFileFilters();

        // Add a separate filter for each defined extension pair
        for (int i = 1; i < dalsalio.filterDescriptions.size(); i++) {
            if (i != dalsalio.filterIndex || nnn != 0) {
                String filterDescript = ((String) dalsalio.filterDescriptions
                        .elementAt(i));
                String filterExten = ((String) dalsalio.filterExtensions
                        .elementAt(i));
                // Split the extension list at its dots
                String filterExt[] = new String[50];
                int idx = 0;
                int idy = 0;
                int idz = 0;
                int idx2 = 0;
                idz = filterExten.indexOf('.', idx);
                idx2 = 0;
                do {
                    idy = filterExten.indexOf('.', idz);
                    idx = idy + 1;
                    idy = filterExten.indexOf('.', idx);
                    if (idy > 0) {
                        filterExt[idx2] = filterExten.substring(idz,
                                idy - 1);
                        if (nnn != 0)
                            filterExt[idx2] = filterExten.substring(idz);
                    } else
                        filterExt[idx2] = filterExten.substring(idz);
                    idx2++;
                    idz = idy;
                    if (nnn != 0) break;
                } while (idz >= 0);
                // Add filter group
                ExtFileFilter eFilter = new ExtFileFilter(dalsalio);
                for (int i2 = 0; i2 < idx2; i2++) {
                    if (filterExt[i2].substring(1) != null) eFilter
                            .addExtension(filterExt[i2].substring(1));
                            if (nnn != 0) break;
                }
                if (filterExten != null) {
                    eFilter.setDescription(filterDescript + string_consts[33] + filterExten + "");
                    secondChooser.addChoosableFileFilter(eFilter);
                }
            }
            if (nnn != 0) break;
        }

        // Preselect file filter
        if (dalsalio.filterIndex == 0)
            secondChooser.setFileFilter(secondChooser.getAcceptAllFileFilter());
        else {
            int i = dalsalio.filterIndex;
            String filterDescript = ((String) dalsalio.filterDescriptions
                    .elementAt(i));
            String filterExten = ((String) dalsalio.filterExtensions.elementAt(i));
            // Split the extension list at its dots
            String filterExt[] = new String[50];
            int idx = 0;
            int idy = 0;
            int idz = 0;
            int idx2 = 0;
            idz = filterExten.indexOf('.', idx);
            idx2 = 0;
            do {
                idy = filterExten.indexOf('.', idz);
                idx = idy + 1;
                idy = filterExten.indexOf('.', idx);
                if (idy > 0) {
                    filterExt[idx2] = filterExten.substring(idz,
                            idy - 1);
                    if (nnn != 0)
                        filterExt[idx2] = filterExten.substring(idz);
                } else
                    filterExt[idx2] = filterExten.substring(idz);
                idx2++;
                idz = idy;
                if (nnn != 0) break;
            } while (idz >= 0);
            // Add filter group
            ExtFileFilter eFilter = new ExtFileFilter(dalsalio);
            for (int i2 = 0; i2 < idx2; i2++) {
                eFilter.addExtension(filterExt[i2].substring(1));
                if (nnn != 0) break;
            }
            eFilter.setDescription(filterDescript + string_consts[33] + filterExten + "");
            secondChooser.setFileFilter(eFilter);
        }

        // Preselect folder
        fullFilePath = (String) secondCombo.getSelectedItem();
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            File preselFile = null;
            preselFile = new File(fileName);
            secondChooser.setSelectedFile(preselFile);
        }

        // Open file chooser dialog
        int retVal = secondChooser.showOpenDialog(owner);
        // Restore previous font
        String fontOld = dalsalio.dalsalioMatchfont.getName();
        if (!fontOld.equals(dalsalio.DF_match.getName())) {
            UIManager.put(string_consts[36], dalsalio.savedFirstUiFont);
            UIManager.put(string_consts[35], dalsalio.savedSecondUiFont);
        }
        // Remember last dialog size
        dalsalio.dialogSize = secondChooser.getSize();
        // Update panel and status info
        if (retVal != JFileChooser.APPROVE_OPTION) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[17]));
            return;
        }
        if (secondChooser.getSelectedFile() == null) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[16]));
            return;
        }

        // Select entry in combo
        secondCombo.setSelectedItem(secondChooser.getSelectedFile().getPath());
        return;
    }

    /** Browse folder 2 using dialog */
    private void browseSecondFolderDialog() {
        // Mirrors browseFirstFolderDialog with secondAwtDialog, SecondFolderFilenameFilter and
        // secondCombo, including the same system property switch.
        Rectangle mainWindowSize = null;
        if (dalsalio.mainFrame != null) {
            mainWindowSize = dalsalio.mainFrame.getBounds();
        } else {
            if (dalsalio.mainDialog != null) {
                mainWindowSize = dalsalio.mainDialog.getBounds();
            };
        };

        if (dalsalio.platformName.startsWith(string_consts[7])) {
            // Set filepath look and feel
            System.setProperty(string_consts[9], 
                               string_consts[6]);
        };   
        if (dalsalio.mainFrame != null) {
            secondAwtDialog = new FileDialog(dalsalio.mainFrame);
        } else {
            if (dalsalio.mainDialog != null) {
                secondAwtDialog = new FileDialog(dalsalio.mainDialog);
            } else {
                secondAwtDialog = new FileDialog(owner);
            }
        }
        // Filename filter
        SecondFolderFilenameFilter folderFilter = new SecondFolderFilenameFilter(this);
        // Create dialog and set filter for folders
        secondAwtDialog.setMode(FileDialog.LOAD);
        secondAwtDialog.setFilenameFilter(folderFilter);

        if (dalsalio.guiLocale != null) {
            secondAwtDialog.setLocale(dalsalio.guiLocale);
        }
        dalsalio.dialogSelection = null;
        // Title string_consts[5] matches the second-folder chooser; the missing-file message is
        // string_consts[8].
        secondAwtDialog.setTitle(ReBu
                .grbGet(string_consts[5]));

        // Determine current directory
        String fullFilePath = (String) secondCombo.getSelectedItem();
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Get file
            File fileFile = null;
            fileFile = new File(fullFilePath);
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[8]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(),
                                           dalsalio.statusLabel.getHeight());
            }
            String parentPath = fileFile.getParent();
            if (parentPath != null) {
                // Set directory if it exists
                File parentFile = new File(parentPath);
                // No archive check here, as in the first-folder AWT dialog; any existing parent
                // becomes the directory.
                if (parentFile.exists())
                    secondAwtDialog.setDirectory(parentPath);
            }
        }

        // Get folder to preselect
        fullFilePath = (String) secondCombo.getSelectedItem();
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            // Preselect
            secondAwtDialog.setFile(fileName);
        }

        // Set dialog location
        if (mainWindowSize != null) {
            Point loc1 = new Point();
            loc1.setLocation(mainWindowSize.x + 40, mainWindowSize.y + 80);
            secondAwtDialog.setLocation(loc1);
        }

        secondAwtDialog.toFront();
        secondAwtDialog.setAlwaysOnTop(true);
        // Modal, so execution waits here until the user closes the dialog.
        secondAwtDialog.show();

        // Remember last dialog size
        dalsalio.dialogSize = secondAwtDialog.getSize();

        // Retrieve file or folder
        String dirSelected = secondAwtDialog.getDirectory();
        // Both values are read before dispose and then joined without a separator.
        String fileSelected = secondAwtDialog.getFile();

        // Clean up
        secondAwtDialog.dispose();
        if (dalsalio.platformName.startsWith(string_consts[7])) {
            // Reset filepath look and feel
            System.setProperty(string_consts[9], 
                               string_consts[4]);
        };   

        // Update panel and status info
        if ((dirSelected == null) || (fileSelected == null)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[0]));
            return;
        }
        if ((dirSelected.length() == 0) || (fileSelected.length() == 0)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[1]));
            return;
        }

        // Select entry in combo
        secondCombo.setSelectedItem(dirSelected + fileSelected);
        return;
    }

    /** Browse folder 2 using xdialog */
    private void browseSecondFolderXDialog() {
        // Called only through invokeBrowseSecondFolderXDialog; mirrors the first-folder
        // XFileDialog flow for secondCombo.
        XFileDialog.setTraceLevel(0);
        if (dalsalio.mainFrame != null)
            secondXDialog = new XFileDialog(dalsalio.mainFrame);
        else {
            if (dalsalio.mainDialog != null)
                secondXDialog = new XFileDialog(dalsalio.mainDialog);
            else
                secondXDialog = new XFileDialog(owner);
        }
        dalsalio.dialogSelection = null;
        secondXDialog.setTitle(ReBu
                .grbGet(string_consts[5]));

        // Determine current directory
        String fullFilePath = (String) secondCombo.getSelectedItem();
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Get file
            File fileFile = null;
            fileFile = new File(fullFilePath);
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[8]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(),
                                           dalsalio.statusLabel.getHeight());
            }
            String parentPath = fileFile.getParent();
            if (parentPath != null) {
                // Set directory if it exists
                File parentFile = new File(parentPath);
                if (parentFile.exists())
                    secondXDialog.setDirectory(parentPath);
            }
        }

        // Get folder to preselect
        fullFilePath = (String) secondCombo.getSelectedItem();
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            // Preselect
            secondXDialog.setFile(fileName);
        }

        // Open file chooser dialog
        String dirSelected = secondXDialog.getFolder();
        // Update panel and status info
        if (dirSelected == null) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[17]));
            return;
        }
        if (dirSelected.length() == 0) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[16]));
            return;
        }

        // Select entry in combo
        secondCombo.setSelectedItem(dirSelected);
        return;
    }

    /** Browse file 2 */
    private void browseSecondFile() {
        // Mirrors browseFirstFile for the second path, with SecondFileBrowseThread on the threaded
        // platform and status strings 10 to 14.
        int nnn = ReBu.flowFlag;
        if (dalsalio.platformName.startsWith(string_consts[32])) {
            // Browse in a separate thread
            SecondFileBrowseThread secondFileBrowseThread =
                   new SecondFileBrowseThread(this);
            secondFileBrowseThread.start();
            return;
        }
        // string_consts[34] and string_consts[7] both lead to the AWT file dialog; other platforms
        // use JFileChooser.
        if (dalsalio.platformName.startsWith(string_consts[34])) {
            // Check for awt dialog
            browseSecondFileDialog();
            return;
        }
        if (dalsalio.platformName.startsWith(string_consts[7])) {
            // Check for awt dialog
            browseSecondFileDialog();
            return;
        }
        secondChooser = new JFileChooser();
        if (dalsalio.guiLocale != null) {
            secondChooser.setLocale(dalsalio.guiLocale);
            secondChooser.updateUI();
        }
        dalsalio.dialogSelection = null;
        secondChooser.setMultiSelectionEnabled(false);
        secondChooser.setDialogTitle(ReBu
                .grbGet(string_consts[10]));
        String fontstr = dalsalio.dalsalioMatchfont.getName();
        if (!fontstr.equals(dalsalio.DF_match.getName())) {
            UIManager.put(string_consts[36], dalsalio.dalsalioMatchfont);
            UIManager.put(string_consts[35], dalsalio.dalsalioMatchfont);
            secondChooser.updateUI();
        }

        // Determine current directory
        String fullFilePath = (String) secondCombo.getSelectedItem();
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Get file
            File fileFile = null;
            fileFile = new File(fullFilePath);
            // A missing file is reported with string_consts[11]; archive parents are refused and
            // reported with the parent path.
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[11]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                        .getHeight());
            }
            String parentPath = fileFile.getParent();
            if (parentPath != null) {
                // Check readability
                File parentFile = new File(parentPath);
                boolean readActionProhibited = false;
                if (parentFile.isArchive())
                    readActionProhibited = true;
                if (parentFile.isEntry())
                    readActionProhibited = true;
                if (readActionProhibited) {
                    Object[] messageArguments = { parentPath };
                    MessageFormat formatter = new MessageFormat(
                            ReBu.grbGet(string_consts[13]));
                    dalsalio.statusLabel.setText(formatter.format(messageArguments));
                    dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                            .getHeight());
                }
                if (!readActionProhibited) {
                    if (parentFile.exists())
                        secondChooser.setCurrentDirectory(parentFile);
                }
            }
        }

        // Set dialog size
        if ((dalsalio.dialogSize != null) && (dalsalio.dialogSize.width > 0)) {
            secondChooser.setPreferredSize(dalsalio.dialogSize);
        }

        // Filter for files in folder
        secondChooser.resetChoosableFileFilters();

        // Filter using extension list
        String filterDescript;
        String filterExten;
        filterDescript = string_consts[37];
        // Same fixed filter from string_consts[37] and string_consts[15] as the first file browse,
        // so both paths accept the same extensions.
        filterExten = string_consts[15];
        // Split the extension list at its dots
        String filterExt[] = new String[50];
        int idx = 0;
        int idy = 0;
        int idz = 0;
        int idx2 = 0;
        idz = filterExten.indexOf('.', idx);
        idx2 = 0;
        do {
            idy = filterExten.indexOf('.', idz);
            idx = idy + 1;
            idy = filterExten.indexOf('.', idx);
            if (idy > 0) {
                filterExt[idx2] = filterExten.substring(idz,
                        idy - 1);
                if (nnn != 0)
                    filterExt[idx2] = filterExten.substring(idz);
            } else
                filterExt[idx2] = filterExten.substring(idz);
            idx2++;
            idz = idy;
            if (nnn != 0) break;
        } while (idz >= 0);
        // Add file filter group
        ExtFileFilter eFilter = new ExtFileFilter(dalsalio);
        for (int i2 = 0; i2 < idx2; i2++) {
            eFilter.addExtension(filterExt[i2].substring(1));
            if (nnn != 0) break;
        }
        eFilter.setDescription(filterDescript + string_consts[33] + filterExten + "");
        secondChooser.setFileFilter(eFilter);

        // Preselect folder
        fullFilePath = (String) secondCombo.getSelectedItem();
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            File preselFile = null;
            preselFile = new File(fileName);
            secondChooser.setSelectedFile(preselFile);
        }

        // Open file chooser dialog
        int retVal = secondChooser.showOpenDialog(owner);
        // Restore previous font
        String fontOld = dalsalio.dalsalioMatchfont.getName();
        if (!fontOld.equals(dalsalio.DF_match.getName())) {
            UIManager.put(string_consts[36], dalsalio.savedFirstUiFont);
            UIManager.put(string_consts[35], dalsalio.savedSecondUiFont);
        }
        // Remember last dialog size
        dalsalio.dialogSize = secondChooser.getSize();
        // Update panel and status info
        if (retVal != JFileChooser.APPROVE_OPTION) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[14]));
            return;
        }
        if (secondChooser.getSelectedFile() == null) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[12]));
            return;
        }

        // Select entry in combo
        secondCombo.setSelectedItem(secondChooser.getSelectedFile().getPath());
        return;
    }

    /** Browse file 2 using dialog */
    private void browseSecondFileDialog() {
        // Mirrors browseFirstFileDialog with fourthAwtDialog, SecondExtensionFilenameFilter and
        // secondCombo.
        int nnn = ReBu.flowFlag;
        Rectangle mainWindowSize = null;
        if (dalsalio.mainFrame != null) {
            mainWindowSize = dalsalio.mainFrame.getBounds();
        } else {
            if (dalsalio.mainDialog != null) {
                mainWindowSize = dalsalio.mainDialog.getBounds();
            };
        };

        if (dalsalio.mainFrame != null) {
            fourthAwtDialog = new FileDialog(dalsalio.mainFrame);
        } else {
            if (dalsalio.mainDialog != null) {
                fourthAwtDialog = new FileDialog(dalsalio.mainDialog);
            } else {
                fourthAwtDialog = new FileDialog(owner);
            }
        }
        if (dalsalio.guiLocale != null) {
            fourthAwtDialog.setLocale(dalsalio.guiLocale);
        }
        // Create dialog and set no filter for file
        fourthAwtDialog.setFilenameFilter(null);
        fourthAwtDialog.setMode(FileDialog.LOAD);
        dalsalio.dialogSelection = null;
        fourthAwtDialog.setTitle(ReBu
                .grbGet(string_consts[10]));

        // Determine current directory
        String fullFilePath = (String) secondCombo.getSelectedItem();
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Get file
            File fileFile = null;
            fileFile = new File(fullFilePath);
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[11]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                        .getHeight());
            }
            String parentPath = fileFile.getParent();
            if (parentPath != null) {
                // Check readability
                File parentFile = new File(parentPath);
                boolean readActionProhibited = false;
                if (parentFile.isArchive())
                    readActionProhibited = true;
                if (parentFile.isEntry())
                    readActionProhibited = true;
                if (readActionProhibited) {
                    Object[] messageArguments = { parentPath };
                    MessageFormat formatter = new MessageFormat(
                            ReBu.grbGet(string_consts[13]));
                    dalsalio.statusLabel.setText(formatter.format(messageArguments));
                    dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                            .getHeight());
                }
                if (!readActionProhibited) {
                    if (parentFile.exists())
                        fourthAwtDialog.setDirectory(parentPath);
                }
            }
        }

        // Set extension filter
        String filterExten = string_consts[15];
        // Split the extension list at its dots
        String filterExt[] = new String[50];
        int idx = 0;
        int idy = 0;
        int idz = 0;
        int idx2 = 0;
        // Pieces keep their leading dot here and are handed to SecondExtensionFilenameFilter with
        // their count.
        idz = filterExten.indexOf('.', idx);
        idx2 = 0;
        do {
            idy = filterExten.indexOf('.', idz);
            idx = idy + 1;
            idy = filterExten.indexOf('.', idx);
            if (idy > 0) {
                filterExt[idx2] = filterExten.substring(idz,
                        idy - 1);
                if (nnn != 0)
                    filterExt[idx2] = filterExten.substring(idz);
            } else
                filterExt[idx2] = filterExten.substring(idz);
            idx2++;
            idz = idy;
            if (nnn != 0) break;
        } while (idz >= 0);
        SecondExtensionFilenameFilter extensionFilter =
           new SecondExtensionFilenameFilter(this, idx2, filterExt);
        fourthAwtDialog.setFilenameFilter(extensionFilter);

        // Get file to preselect
        fullFilePath = (String) secondCombo.getSelectedItem();
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            // Preselect
            fourthAwtDialog.setFile(fileName);
        }

        // Set dialog location
        if (mainWindowSize != null) {
            Point loc1 = new Point();
            loc1.setLocation(mainWindowSize.x + 40, mainWindowSize.y + 80);
            fourthAwtDialog.setLocation(loc1);
        }

        fourthAwtDialog.toFront();
        fourthAwtDialog.setAlwaysOnTop(true);
        fourthAwtDialog.show();

        // Remember last dialog size
        dalsalio.dialogSize = fourthAwtDialog.getSize();
        // Retrieve file or folder
        String dirSelected = fourthAwtDialog.getDirectory();
        // Unlike the first file dialog, directory and file are read before dispose.
        String fileSelected = fourthAwtDialog.getFile();
        fourthAwtDialog.dispose();
        // Update panel and status info
        if ((dirSelected == null) || (fileSelected == null)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[14]));
            return;
        }
        if ((dirSelected.length() == 0) || (fileSelected.length() == 0)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[12]));
            return;
        }

        // Select entry in combo
        secondCombo.setSelectedItem(dirSelected + fileSelected);
        return;
    }

    /** Browse file 2 using xdialog */
    private void browseSecondFileXDialog() {
        // Called only through invokeBrowseSecondFileXDialog; mirrors browseFirstFileXDialog for
        // secondCombo and fourthXDialog.
        int nnn = ReBu.flowFlag;
        XFileDialog.setTraceLevel(0);
        if (dalsalio.mainFrame != null)
            fourthXDialog = new XFileDialog(dalsalio.mainFrame);
        else {
            if (dalsalio.mainDialog != null)
                fourthXDialog = new XFileDialog(dalsalio.mainDialog);
            else
                fourthXDialog = new XFileDialog(owner);
        }
        dalsalio.dialogSelection = null;
        fourthXDialog.setTitle(ReBu
                .grbGet(string_consts[10]));

        // Determine current directory
        String fullFilePath = (String) secondCombo.getSelectedItem();
        if ((fullFilePath != null) && (fullFilePath.length() > 0)) {
            // Get file
            File fileFile = null;
            fileFile = new File(fullFilePath);
            if (!fileFile.exists()) {
                Object[] messageArguments = { fullFilePath };
                MessageFormat formatter = new MessageFormat(
                        ReBu.grbGet(string_consts[11]));
                dalsalio.statusLabel.setText(formatter.format(messageArguments));
                dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                        .getHeight());
            }
            String parentPath = fileFile.getParent();
            if (parentPath != null) {
                // Check readability
                File parentFile = new File(parentPath);
                boolean readActionProhibited = false;
                if (parentFile.isArchive())
                    readActionProhibited = true;
                if (parentFile.isEntry())
                    readActionProhibited = true;
                if (readActionProhibited) {
                    Object[] messageArguments = { parentPath };
                    MessageFormat formatter = new MessageFormat(
                            ReBu.grbGet(string_consts[13]));
                    dalsalio.statusLabel.setText(formatter.format(messageArguments));
                    dalsalio.statusLabel.paintImmediately(0, 0, dalsalio.statusLabel.getWidth(), dalsalio.statusLabel
                            .getHeight());
                }
                if (!readActionProhibited) {
                    if (parentFile.exists())
                        fourthXDialog.setDirectory(parentPath);
                }
            }
        }

        // Define filter
        String filterExten = string_consts[15];
        String filterDescript = string_consts[37];
        // Split the extension list at its dots
        String filterExt[] = new String[50];
        int idx = 0;
        int idy = 0;
        int idz = 0;
        int idx2 = 0;
        ArrayList<String> extList = new ArrayList<String>();
        idz = filterExten.indexOf('.', idx);
        idx2 = 0;
        do {
            idy = filterExten.indexOf('.', idz);
            idx = idy + 1;
            idy = filterExten.indexOf('.', idx);
            // Pieces are cut from idz+1, so ExtensionsFilter receives extensions without dots, as
            // for the first path.
            if (idy > 0) {
                filterExt[idx2] = filterExten.substring(idz+1,
                        idy - 1);
                if (nnn != 0)
                    filterExt[idx2] = filterExten.substring(idz+1);
            } else
                filterExt[idx2] = filterExten.substring(idz+1);
            // Add to arraylist
            extList.add(filterExt[idx2]);
            idx2++;
            idz = idy;
            if (nnn != 0) break;
        } while (idz >= 0);
        ExtensionsFilter xdlgFilter = new ExtensionsFilter(filterDescript, extList);
        fourthXDialog.addFilters(new ExtensionsFilter[] { xdlgFilter });

        // Get file to preselect
        fullFilePath = (String) secondCombo.getSelectedItem();
        if (fullFilePath != null) {
            // Get folder and file
            String folderPath = new File(fullFilePath).getPath();
            String fileName = fullFilePath;
            if (folderPath != null) {
                File fileFile = new File(folderPath);
                fileName = fileFile.getName();
            }
            // Preselect
            fourthXDialog.setFile(fileName);
        }

        // Open file chooser dialog
        String fileSelected = fourthXDialog.getFile();
        // The file is read first, then the directory, and the dialog is disposed after both.
        String dirSelected = fourthXDialog.getDirectory();
        fourthXDialog.dispose();
        // Update panel and status info
        if ((dirSelected == null) || (fileSelected == null)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[14]));
            return;
        }
        if ((dirSelected.length() == 0) || (fileSelected.length() == 0)) {
            dalsalio.statusLabel.setText(ReBu
                    .grbGet(string_consts[12]));
            return;
        }

        // Select entry in combo
        secondCombo.setSelectedItem(dirSelected + fileSelected);
        return;
    }

    // ----- Package-level access for the listener and the browse threads -----

    static void invokeBrowseFirstFolder(FolderComboPanel panel) {
        // Runs the private browse method on the calling thread; nothing here moves the Swing work
        // onto the event thread.
        panel.browseFirstFolder();
    }

    static void invokeBrowseSecondFolder(FolderComboPanel panel) {
        // Gives package code the same entry to the second folder browse, on the calling thread.
        panel.browseSecondFolder();
    }

    static void invokeBrowseFirstFolderXDialog(FolderComboPanel panel) {
        // These XDialog helpers are the only callers of the private XDialog browse methods in this
        // class.
        panel.browseFirstFolderXDialog();
    }

    static void invokeBrowseSecondFolderXDialog(FolderComboPanel panel) {
        panel.browseSecondFolderXDialog();
    }

    static void invokeBrowseFirstFileXDialog(FolderComboPanel panel) {
        panel.browseFirstFileXDialog();
    }

    static void invokeBrowseSecondFileXDialog(FolderComboPanel panel) {
        panel.browseSecondFileXDialog();
    }

    static JComboBox getFirstCombo(FolderComboPanel panel) {
        // Returns the live combo, so callers can read or change its selection directly.
        return panel.firstCombo;
    }

    static JComboBox getSecondCombo(FolderComboPanel panel) {
        return panel.secondCombo;
    }

    static JRadioButton getFirstFolderRadio(FolderComboPanel panel) {
        // Exposes the live radios so package code can read which browse mode is chosen.
        return panel.firstFolderRadio;
    }

    static JRadioButton getFirstFolderAltRadio(FolderComboPanel panel) {
        return panel.firstFolderAltRadio;
    }

    static JRadioButton getSecondFolderRadio(FolderComboPanel panel) {
        return panel.secondFolderRadio;
    }

    static JRadioButton getSecondFolderAltRadio(FolderComboPanel panel) {
        return panel.secondFolderAltRadio;
    }

    static boolean setCompareHit(FolderComboPanel panel, boolean hit) {
        // Returns the value it stored, so a caller can set and test it in one expression;
        // showFolderCombo clears it again.
        panel.compareHit = hit;
        return hit;
    }

    static DalsalioComp getDalsalio(FolderComboPanel panel) {
        // Shares the panel's DalsalioComp with package code, such as the browse threads started
        // above.
        return panel.dalsalio;
    }

    static TabdOpenDialog getOpenDialog(FolderComboPanel panel) {
        // The only reader of the openDialog field.
        return panel.openDialog;
    }
}
