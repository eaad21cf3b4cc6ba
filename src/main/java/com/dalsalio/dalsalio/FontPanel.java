/*
 * Runs a font-picking page for the style dialog that previews five text parts: match, insert,
 * delete, linum and fillr. The caller passes colors and fonts in through the setters, then calls
 * showFont, which styles the preview fields and loads the family list, size box and style boxes
 * for one part. After showFont has run, changes to the family list, size box or style checkboxes
 * go through applyFontChanges, which rebuilds the preview fonts. The three buttons set okHit or
 * applyHit and copy the preview fonts back into the five font fields, where the getters pick them
 * up.
 */
package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/* Font selection page of the style dialog
*/

public class FontPanel extends JPanel {

    // string table, XOR-decoded when the class is loaded
    private static final String[] pRg;

    static {
        // Every entry is run through the decoding loop below, and the result becomes the shared
        // table pRg. All labels, texts and action commands in this class are taken from that table
        // by index.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "" };
        // The decoded array has the same length as the encoded one, so an index into the encoded
        // array is also an index into pRg.
        pRg = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            // Each string is decoded on its own, and the position of each character restarts at
            // zero for every string.
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key depends on the character's position modulo 5, so the five constants are
                // used in turn: positions 0, 5, 10 use the first one, positions 1, 6, 11 use the
                // second, and so on.
                switch (i % 5) {
                    case 0:
                        key = 30;
                        break;
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 16;
                        break;
                    case 3:
                        key = 43;
                        break;
                    default:
                        key = 96;
                        break;
                }
                // XOR with the same key undoes itself, so running this loop again on a decoded
                // character gives back the encoded one.
                chars[i] = (char) (chars[i] ^ key);
            }
            // Interning makes equal decoded strings share one instance. The action-command checks
            // in ButtonActionHandler still compare them with equals.
            pRg[n] = new String(chars).intern();
        }
    }

    private Frame owner;

    // place holders for the fonts of the five parts
    private Font matchFont;
    /**
     * The five part fonts change only through the setters or when ButtonActionHandler copies them
     * from the preview fields. applyFontChanges reads them only to keep a part's own size when the
     * blank size entry is chosen. showFont calls matchFont.getSize(), so matchFont must be set
     * before showFont runs.
     */
    private Font insertFont;
    private Font deleteFont;
    private Font linumFont;
    private Font fillrFont;

    // local place holders for colors
    private Color matchColor;
    /**
     * The colors are read only while the preview fields are being styled, in buildLayout and in
     * showFont. The constructor runs buildLayout before any setter can be called, so set the
     * colors before showFont, or they will not appear.
     */
    private Color matchBackgroundColor;
    private Color insertColor;
    private Color insertBackgroundColor;
    private Color deleteColor;
    private Color deleteBackgroundColor;
    private Color changeBackgroundColor;
    private Color selectColor;
    private Color selectBackgroundColor;
    private Color linumColor;
    private Color linumBackgroundColor;
    private Color fillrColor;
    private Color fillrBackgroundColor;

    /**
     * The row chosen here decides which part the family, size and style controls apply to. Row 0
     * stands for all five parts.
     */
    private JList categoryList;
    private JList familyList;
    private JScrollPane familyScrollPane;
    /**
     * The first two entries are blank, and the rest come from the string table. applyFontChanges
     * treats a blank entry as "keep the part's own size" and parses any other entry with
     * Integer.parseInt.
     */
    private JComboBox sizeCombo;
    private JCheckBox boldBox;
    private JCheckBox italicBox;
    /**
     * All nine linum fields show the linum font. Only linumFieldA is read back as that part's
     * font, in ButtonActionHandler and syncControlsFromFont.
     */
    private JTextField linumFieldA;
    private JTextField matchFontField;
    private JTextField linumFieldB;
    private JTextField insertFontField;
    private JTextField linumFieldC;
    /**
     * The two fillr space fields hold a single space each, so they show just the fillr colors, at
     * a size kept in step with the other previews.
     */
    private JTextField fillrSpaceFieldA;
    private JTextField linumFieldD;
    private JTextField deleteFontField;
    private JTextField linumFieldE;
    private JTextField fillrSpaceFieldB;
    private JTextField linumFieldF;
    private JTextField selectFontField;
    private JTextField linumFieldG;
    private JTextField insertChangeField;
    private JTextField linumFieldH;
    private JTextField deleteChangeField;
    private JTextField linumFieldI;
    private JTextField fillrFontField;

    /**
     * The order matters because indexes are used directly as part numbers. 0 means all parts, then
     * 1 match, 2 insert, 3 delete, 4 linum, 5 fillr, in both applyFontChanges and
     * syncControlsFromFont.
     */
    private String[] partNames = {ReBu.grbGet(pRg[30]), 
                                  ReBu.grbGet(pRg[34]), 
                                  ReBu.grbGet(pRg[29]), 
                                  ReBu.grbGet(pRg[33]), 
                                  ReBu.grbGet(pRg[31]), 
                                  ReBu.grbGet(pRg[32]) };
    /**
     * This array holds the items of familyList, so indexOfString can map a font name to a list
     * row.
     */
    private String[] familyNames;

    /**
     * While this is false, all three listeners return at once, so setting up the controls in
     * showFont does not feed back into the preview fonts. Only showFont sets it, and only ever to
     * true.
     */
    boolean fontShown = false;

    private JButton defaultButton;

    private JPanel thisPanel = this;
    /**
     * The dialog is hidden by two of the button commands. It is not touched anywhere else.
     */
    private TabdStylDialog dialog;
    private DalsalioComp dalsalioComp;
    
    /**
     * showFont resets both flags to false. The button handler then sets them, so the caller can
     * check after the dialog hides whether the fonts were accepted or applied.
     */
    private boolean okHit;
    private boolean applyHit;

    /**
     * The fields are assigned before buildLayout runs. At this point the colors and fonts are
     * still null, so the previews built here have no real styling until showFont runs.
     */
    public FontPanel(Frame owner, DalsalioComp gC, TabdStylDialog diag) {
        this.owner = owner;
        dialog = diag;
        dalsalioComp = gC;

        this.buildLayout();
    }

    /**
     * Moves the family, size and style controls to the font of the part just chosen. Those control
     * changes fire the other listeners, which then call applyFontChanges.
     */
    private class PartSelectionHandler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // getFirstIndex is -1 when there is no valid change. Before showFont has finished, the
            // controls must not be synced.
            if (e.getFirstIndex() == -1 || fontShown == false) {
                return;
            }

            // show family, size, and style selections for this part
            syncControlsFromFont();
        }
    } //Ends PartSelectionHandler

    /**
     * Returns the position of the first entry equal to theName, or -1 if there is none. theName
     * must not be null, since equals is called on it. When ReBu.flag is nonzero, only the first
     * entry is compared.
     */
    private int indexOfString(String[] theList, String theName) {
        int flag = ReBu.flag;

        for (int i=0; i<theList.length; i++) {
            if (theName.equals(theList[i])) {
                return i;
            }
            if (flag != 0) {break;}
        }
        return -1;
    }

    /**
     * Works like indexOfString but on the combo box items. A String is equal only to another
     * String, so items of any other type never match.
     */
    private int indexOfItem(JComboBox combo, String theName) {
        int flag = ReBu.flag;

        for (int i=0; i< combo.getItemCount(); i++) {
            Object obj = combo.getItemAt(i);

            if (theName.equals(obj) == true) {
                return i;
            }
            if (flag != 0) {break;}
        }
        return -1;
    }

    /**
     * Fires when the family list selection changes. This includes changes made by
     * syncControlsFromFont once fontShown is true.
     */
    private class FontPanelSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            int index = e.getFirstIndex();
            // -1 means no selection
            if (index == -1 || fontShown == false) { return; }
            
            // Rebuilds the preview fonts from all controls, not just from the family list.
            applyFontChanges();
        }
    } // ends local class FontPanelSelectionListener

    /**
     * Listens to both the size box and the two style checkboxes, so any of them changing rebuilds
     * the preview.
     */
    private class FontPanelItemListener implements ItemListener {
        //This method is called only if a new item has been selected.
        public void itemStateChanged(ItemEvent evt) {
            // Before showFont has finished, changes made while setting up the controls are
            // ignored.
            if (fontShown == false) {return;}

            applyFontChanges();
        }
    } //Ends FontPanelItemListener

    @Override
    public Dimension getPreferredSize() {

        // The height scales with this panel's font and the width is fixed. For example, a font
        // height of 16 gives 600 by 18*16+40 = 328.
        FontMetrics fm = this.getFontMetrics(this.getFont());
        int w = 580;
        int h = 18*fm.getHeight();
        w += 20;
        h += 40;
        return new Dimension(w, h);
    }

    /**
     * Places the controls on one GridBagLayout. The part list is in column 0, rows 0 to 9. The
     * family list is in column 1, rows 0 to 6. The style label, size box and checkboxes are in
     * columns 2 and 3. The preview panel is in rows 11 to 13 and the buttons are in row 14.
     */
    private void buildLayout() {
        // Seven rows of the family list are visible before the scroll pane has to scroll.
        int listRows = 7;
        
        GridBagLayout layout = new GridBagLayout();
        this.setLayout(layout);
        // One constraints object is changed and used again for every component. This works because
        // GridBagLayout.setConstraints stores its own copy each time.
        GridBagConstraints gridConst = new GridBagConstraints();

        // add the control buttons panel
        gridConst.gridx = 0;
        // Row 14 is below the preview panel, which takes rows 11 to 13, so the buttons end up at
        // the bottom.
        gridConst.gridy = 14;
        gridConst.gridwidth = 4;
        gridConst.gridheight = 1;
        gridConst.weightx = 1;
        gridConst.weighty = 0;
        gridConst.anchor = GridBagConstraints.SOUTH;
        gridConst.fill = GridBagConstraints.BOTH;

        JPanel buttonPanel = new JPanel();

        ButtonActionHandler bah = new ButtonActionHandler();

        // The caller gets this button through getDefaultButton. Its action command leads to the
        // branch that sets okHit.
        defaultButton = new JButton(ReBu.grbGet(pRg[16]));
        defaultButton.addActionListener(bah);
        defaultButton.setActionCommand(pRg[11]);

        buttonPanel.add(defaultButton);
        JButton button = new JButton(ReBu.grbGet(pRg[24]));
        button.addActionListener(bah);
        button.setActionCommand(pRg[13]);
        buttonPanel.add(button);

        // The button panel's constraints are stored before applyButton is added. Adding a child
        // later does not change where the panel itself sits.
        layout.setConstraints(buttonPanel, gridConst);
        this.add(buttonPanel);

        // The apply command copies the preview fonts into the five part fonts without hiding the
        // dialog.
        JButton applyButton = new JButton(ReBu.grbGet(pRg[19]));
        applyButton.addActionListener(bah);
        applyButton.setActionCommand(pRg[26]);
        buttonPanel.add(applyButton);

        // add the parts list
        gridConst.gridx = 0;
        gridConst.gridy = 0;
        gridConst.fill = GridBagConstraints.BOTH;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.weightx = 0.3;
        gridConst.weighty = 1;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 10;

        // The part list has no scroll pane, so all six names must fit in its ten grid rows.
        categoryList = new JList(partNames);
        layout.setConstraints(categoryList, gridConst);
        this.add(categoryList);

        // This listener must be added before anything selects a part. showFont later selects index
        // 1 through it.
        PartSelectionHandler psh = new PartSelectionHandler();
        categoryList.addListSelectionListener(psh);

        // add the font family selection
        gridConst.fill = GridBagConstraints.BOTH;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.gridx = 1;
        gridConst.gridy = 0;
        gridConst.weightx = 1;
        gridConst.weighty = 1;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 7;

        Properties p = new Properties(System.getProperties());
        String propertyValue = p.getProperty(pRg[28]);

        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // The family list shows the font families available on this machine. syncControlsFromFont
        // can only select a family if its name appears in this array.
        familyNames = env.getAvailableFontFamilyNames();

        familyList = new JList(familyNames);
        familyList.setVisibleRowCount(listRows);

        // Only the scroll pane is added to the panel, so the constraints go on it and not on the
        // list.
        familyScrollPane = new JScrollPane(familyList);
        layout.setConstraints(familyScrollPane, gridConst);
        this.add(familyScrollPane);

        // A one-space label fills column 2, row 0, so the style label sits on row 1, next to the
        // size box.
        JLabel label = new JLabel(" ");
        gridConst.anchor = GridBagConstraints.NORTHEAST;
        gridConst.weighty = 0;
        gridConst.weightx = 0.3;
        gridConst.gridx = 2;
        gridConst.gridy = 0;
        gridConst.gridheight = 1;
        gridConst.fill = GridBagConstraints.NONE;
        gridConst.anchor = GridBagConstraints.CENTER;
        layout.setConstraints(label, gridConst);
        add(label);

        // Fill is set to NONE, so the label keeps its natural size within its cell.
        JLabel fontStyleLabel = new JLabel(pRg[21]+ReBu.grbGet(pRg[14]));
        gridConst.anchor = GridBagConstraints.NORTHEAST;
        gridConst.weighty = 0;
        gridConst.weightx = 0.3;
        gridConst.gridx = 2;
        gridConst.gridy = 1;
        gridConst.gridheight = 1;
        gridConst.fill = GridBagConstraints.NONE;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(fontStyleLabel, gridConst);
        add(fontStyleLabel);

        // add the font size combo box

        sizeCombo = new JComboBox();
        // The blank entry at index 0 is also where syncControlsFromFont goes when a font's size is
        // not in the box. A second blank entry follows it.
        sizeCombo.addItem("");
        sizeCombo.addItem("");
        sizeCombo.addItem(pRg[22]);
        sizeCombo.addItem(pRg[23]);
        sizeCombo.addItem(pRg[18]);
        sizeCombo.addItem(pRg[20]);
        sizeCombo.addItem(pRg[27]);
        sizeCombo.addItem(pRg[17]);
        sizeCombo.addItem(pRg[12]);

        // The size box sits in column 3, row 1, on the same row as the style label.
        gridConst.weighty = 0;
        gridConst.weightx = 0.2;
        gridConst.gridx = 3;
        gridConst.gridy = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.fill = GridBagConstraints.NONE;
        layout.setConstraints(sizeCombo, gridConst);
        this.add(sizeCombo);

        // add the bold checkbox
        boldBox = new JCheckBox(ReBu.grbGet(pRg[25]));
        // Bold takes two columns, and italic below inherits that width, because gridwidth is not
        // reset in between.
        gridConst.gridx = 2;
        gridConst.gridy = 2;
        gridConst.gridwidth = 2;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(boldBox, gridConst);
        this.add(boldBox);

        // add the italic checkbox
        italicBox = new JCheckBox(ReBu.grbGet(pRg[15]));
        gridConst.gridx = 2;
        gridConst.gridy = 3;
        gridConst.fill = GridBagConstraints.BOTH;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        layout.setConstraints(italicBox, gridConst);
        this.add(italicBox);

        // add the preview of name, change, and number for each part

        JPanel previewPanel = new JPanel();
        // The preview panel uses the same GridBagLayout object. The constraints for its children
        // are stored under each component, so the preview grid starts again at column 0, row 0.
        previewPanel.setLayout(layout);

        // Row 0 of the preview grid pairs linumFieldA with the match field in columns 0 and 1.
        // linumFieldF and the select field sit in columns 2 and 3 of the same row.
        linumFieldA = new JTextField(ReBu.grbGet(pRg[10]),5);
        linumFieldA.setForeground(linumColor);
        linumFieldA.setBackground(linumBackgroundColor);
        linumFieldA.setFont(linumFont);
        gridConst.gridx = 0;
        gridConst.gridy = 0;
        gridConst.weighty = 1;
        gridConst.weightx = 0.05;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(linumFieldA, gridConst);
        previewPanel.add(linumFieldA);

        matchFontField = new JTextField(ReBu.grbGet(pRg[1]), 34);
        matchFontField.setForeground(matchColor);
        matchFontField.setBackground(matchBackgroundColor);
        matchFontField.setFont(matchFont);
        gridConst.gridx = 1;
        gridConst.gridy = 0;
        gridConst.weighty = 1;
        gridConst.weightx = 0.42;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(matchFontField, gridConst);
        previewPanel.add(matchFontField);

        linumFieldH = new JTextField(ReBu.grbGet(pRg[9]),5);
        linumFieldH.setForeground(linumColor);
        linumFieldH.setBackground(linumBackgroundColor);
        linumFieldH.setFont(linumFont);
        gridConst.gridx = 0;
        gridConst.gridy = 1;
        gridConst.weighty = 1;
        gridConst.weightx = 0.05;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(linumFieldH, gridConst);
        previewPanel.add(linumFieldH);

        deleteChangeField = new JTextField(ReBu.grbGet(pRg[2]), 34);
        deleteChangeField.setForeground(deleteColor);
        deleteChangeField.setBackground(changeBackgroundColor);
        deleteChangeField.setFont(deleteFont);
        gridConst.gridx = 1;
        gridConst.gridy = 1;
        gridConst.weighty = 1;
        gridConst.weightx = 0.42;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(deleteChangeField, gridConst);
        previewPanel.add(deleteChangeField);

        linumFieldC = new JTextField(ReBu.grbGet(pRg[7]),5);
        linumFieldC.setForeground(linumColor);
        linumFieldC.setBackground(linumBackgroundColor);
        linumFieldC.setFont(linumFont);
        gridConst.gridx = 0;
        gridConst.gridy = (int)3;
        gridConst.weighty = 1;
        gridConst.weightx = 0.05;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(linumFieldC, gridConst);
        previewPanel.add(linumFieldC);

        // This space field goes in row 3, column 1, next to linumFieldC. Row 3's right half holds
        // linumFieldB and the insert field.
        fillrSpaceFieldA = new JTextField(" ");
        fillrSpaceFieldA.setForeground(fillrColor);
        fillrSpaceFieldA.setBackground(fillrBackgroundColor);
        fillrSpaceFieldA.setFont(deleteFont);
        gridConst.gridx = 1;
        gridConst.gridy = (int)3;
        gridConst.weighty = 1;
        gridConst.weightx = 0.42;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(fillrSpaceFieldA, gridConst);
        previewPanel.add(fillrSpaceFieldA);

        linumFieldB = new JTextField(ReBu.grbGet(pRg[6]),5);
        linumFieldB.setForeground(linumColor);
        linumFieldB.setBackground(linumBackgroundColor);
        linumFieldB.setFont(linumFont);
        gridConst.gridx = 2;
        gridConst.gridy = (int)3;
        gridConst.weighty = 1;
        gridConst.weightx = 0.05;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(linumFieldB, gridConst);
        previewPanel.add(linumFieldB);

        insertFontField = new JTextField(ReBu.grbGet(pRg[4]), 34);
        insertFontField.setForeground(insertColor);
        insertFontField.setBackground(insertBackgroundColor);
        insertFontField.setFont(insertFont);
        gridConst.gridx = 3;
        gridConst.gridy = (int)3;
        gridConst.weighty = 1;
        gridConst.weightx = 0.42;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(insertFontField, gridConst);
        previewPanel.add(insertFontField);

        linumFieldD = new JTextField(ReBu.grbGet(pRg[9]),5);
        linumFieldD.setForeground(linumColor);
        linumFieldD.setBackground(linumBackgroundColor);
        linumFieldD.setFont(linumFont);
        gridConst.gridx = 0;
        gridConst.gridy = (int)2;
        gridConst.weighty = 1;
        gridConst.weightx = 0.05;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(linumFieldD, gridConst);
        previewPanel.add(linumFieldD);

        deleteFontField = new JTextField(ReBu.grbGet(pRg[8]), 34);
        deleteFontField.setForeground(deleteColor);
        deleteFontField.setBackground(deleteBackgroundColor);
        deleteFontField.setFont(deleteFont);
        gridConst.gridx = 1;
        gridConst.gridy = (int)2;
        gridConst.weighty = 1;
        gridConst.weightx = 0.42;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(deleteFontField, gridConst);
        previewPanel.add(deleteFontField);

        linumFieldE = new JTextField(ReBu.grbGet(pRg[7]),5);
        linumFieldE.setForeground(linumColor);
        linumFieldE.setBackground(linumBackgroundColor);
        linumFieldE.setFont(linumFont);
        gridConst.gridx = 2;
        gridConst.gridy = (int)2;
        gridConst.weighty = 1;
        gridConst.weightx = 0.05;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(linumFieldE, gridConst);
        previewPanel.add(linumFieldE);

        fillrSpaceFieldB = new JTextField(" ");
        fillrSpaceFieldB.setForeground(fillrColor);
        fillrSpaceFieldB.setBackground(fillrBackgroundColor);
        fillrSpaceFieldB.setFont(deleteFont);
        gridConst.gridx = 3;
        gridConst.gridy = (int)2;
        gridConst.weighty = 1;
        gridConst.weightx = 0.42;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(fillrSpaceFieldB, gridConst);
        previewPanel.add(fillrSpaceFieldB);

        linumFieldF = new JTextField(ReBu.grbGet(pRg[10]),5);
        linumFieldF.setForeground(linumColor);
        linumFieldF.setBackground(linumBackgroundColor);
        linumFieldF.setFont(linumFont);
        gridConst.gridx = 2;
        gridConst.gridy = (int)0;
        gridConst.weighty = 1;
        gridConst.weightx = 0.05;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(linumFieldF, gridConst);
        previewPanel.add(linumFieldF);

        selectFontField = new JTextField(ReBu.grbGet(pRg[3]), 34);
        selectFontField.setForeground(selectColor);
        selectFontField.setBackground(selectBackgroundColor);
        selectFontField.setFont(matchFont);
        gridConst.gridx = 3;
        gridConst.gridy = (int)0;
        gridConst.weighty = 1;
        gridConst.weightx = 0.42;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(selectFontField, gridConst);
        previewPanel.add(selectFontField);

        linumFieldG = new JTextField(ReBu.grbGet(pRg[6]),5);
        linumFieldG.setForeground(linumColor);
        linumFieldG.setBackground(linumBackgroundColor);
        linumFieldG.setFont(linumFont);
        gridConst.gridx = 2;
        gridConst.gridy = (int)1;
        gridConst.weighty = 1;
        gridConst.weightx = 0.05;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(linumFieldG, gridConst);
        previewPanel.add(linumFieldG);

        insertChangeField = new JTextField(ReBu.grbGet(pRg[2]), 34);
        insertChangeField.setForeground(insertColor);
        insertChangeField.setBackground(changeBackgroundColor);
        insertChangeField.setFont(insertFont);
        gridConst.gridx = 3;
        gridConst.gridy = (int)1;
        gridConst.weighty = 1;
        gridConst.weightx = 0.42;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(insertChangeField, gridConst);
        previewPanel.add(insertChangeField);

        linumFieldI = new JTextField(ReBu.grbGet(pRg[5]),5);
        linumFieldI.setForeground(linumColor);
        linumFieldI.setBackground(linumBackgroundColor);
        linumFieldI.setFont(linumFont);
        gridConst.gridx = 0;
        gridConst.gridy = (int)4;
        gridConst.weighty = 1;
        gridConst.weightx = 0.05;
        gridConst.gridwidth = 1;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(linumFieldI, gridConst);
        previewPanel.add(linumFieldI);

        // The fillr field spans columns 1 to 3 of row 4, with linumFieldI in column 0.
        fillrFontField = new JTextField(ReBu.grbGet(pRg[0]), 34);
        fillrFontField.setForeground(fillrColor);
        fillrFontField.setBackground(fillrBackgroundColor);
        fillrFontField.setFont(fillrFont);
        gridConst.gridx = 1;
        gridConst.gridy = (int)4;
        gridConst.weighty = 1;
        // A weightx of 0.89 is about the sum of the columns it spans: 0.42 + 0.05 + 0.42.
        gridConst.weightx = 0.89;
        gridConst.gridwidth = 3;
        gridConst.gridheight = 1;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(fillrFontField, gridConst);
        previewPanel.add(fillrFontField);

        gridConst.gridx = 0;
        // The preview panel takes rows 11 to 13 of the outer grid, across all four columns. That
        // leaves row 10 free between the part list and the preview.
        gridConst.gridy = (int)11;
        gridConst.weighty = 1;
        gridConst.weightx = 1;
        gridConst.gridwidth = 4;
        gridConst.gridheight = 3;
        gridConst.anchor = GridBagConstraints.NORTHWEST;
        gridConst.fill = GridBagConstraints.BOTH;
        layout.setConstraints(previewPanel, gridConst);
        add(previewPanel);

        // These listeners are added last, after every control exists, because applyFontChanges
        // reads all of them.
        FontPanelSelectionListener fpl = new FontPanelSelectionListener();
        familyList.addListSelectionListener(fpl);

        FontPanelItemListener fpil = new FontPanelItemListener();
        sizeCombo.addItemListener(fpil);
        boldBox.addItemListener(fpil);
        italicBox.addItemListener(fpil);

    } //Ends buildLayout

    /**
     * Restyles every preview field from the current colors and part fonts and resets their texts.
     * It then selects the match part and loads that part's font into the controls. Call it after
     * the setters each time the page is shown.
     */
    public void showFont() {
        
        // Both flags are cleared so that results from an earlier showing are not reported again.
        okHit = false;
        
        applyHit = false;
        
        // set up preview colors and fonts

        linumFieldA.setForeground(linumColor);
        linumFieldA.setBackground(linumBackgroundColor);
        linumFieldA.setFont(linumFont);
        linumFieldA.setText(ReBu.grbGet(pRg[10]));

        linumFieldB.setForeground(linumColor);
        linumFieldB.setBackground(linumBackgroundColor);
        linumFieldB.setFont(linumFont);
        linumFieldB.setText(ReBu.grbGet(pRg[6]));

        linumFieldC.setForeground(linumColor);
        linumFieldC.setBackground(linumBackgroundColor);
        linumFieldC.setFont(linumFont);
        linumFieldC.setText(ReBu.grbGet(pRg[7]));

        linumFieldD.setForeground(linumColor);
        linumFieldD.setBackground(linumBackgroundColor);
        linumFieldD.setFont(linumFont);
        linumFieldD.setText(ReBu.grbGet(pRg[9]));

        linumFieldE.setForeground(linumColor);
        linumFieldE.setBackground(linumBackgroundColor);
        linumFieldE.setFont(linumFont);
        linumFieldE.setText(ReBu.grbGet(pRg[7]));

        linumFieldF.setForeground(linumColor);
        linumFieldF.setBackground(linumBackgroundColor);
        linumFieldF.setFont(linumFont);
        linumFieldF.setText(ReBu.grbGet(pRg[10]));

        linumFieldG.setForeground(linumColor);
        linumFieldG.setBackground(linumBackgroundColor);
        linumFieldG.setFont(linumFont);
        linumFieldG.setText(ReBu.grbGet(pRg[6]));

        linumFieldH.setForeground(linumColor);
        linumFieldH.setBackground(linumBackgroundColor);
        linumFieldH.setFont(linumFont);
        linumFieldH.setText(ReBu.grbGet(pRg[9]));

        matchFontField.setForeground(matchColor);
        matchFontField.setBackground(matchBackgroundColor);
        matchFontField.setFont(matchFont);
        matchFontField.setText(ReBu.grbGet(pRg[1]));

        insertFontField.setForeground(insertColor);
        insertFontField.setBackground(insertBackgroundColor);
        insertFontField.setFont(insertFont);
        insertFontField.setText(ReBu.grbGet(pRg[4]));

        fillrSpaceFieldA.setForeground(fillrColor);
        fillrSpaceFieldA.setBackground(fillrBackgroundColor);
        // Both space fields take the insert font here, while buildLayout gave them the delete
        // font. applyFontChanges later gives them the fillr field's family and style.
        fillrSpaceFieldA.setFont(insertFont);
        fillrSpaceFieldA.setText(" ");

        deleteFontField.setForeground(deleteColor);
        deleteFontField.setBackground(deleteBackgroundColor);
        deleteFontField.setFont(deleteFont);
        deleteFontField.setText(ReBu.grbGet(pRg[8]));

        fillrSpaceFieldB.setForeground(fillrColor);
        fillrSpaceFieldB.setBackground(fillrBackgroundColor);
        fillrSpaceFieldB.setFont(insertFont);
        fillrSpaceFieldB.setText(" ");
            
        selectFontField.setForeground(selectColor);
        selectFontField.setBackground(selectBackgroundColor);
        selectFontField.setFont(matchFont);
        selectFontField.setText(ReBu.grbGet(pRg[3]));

        insertChangeField.setForeground(insertColor);
        insertChangeField.setBackground(changeBackgroundColor);
        insertChangeField.setFont(insertFont);
        insertChangeField.setText(ReBu.grbGet(pRg[2]));

        deleteChangeField.setForeground(deleteColor);
        deleteChangeField.setBackground(changeBackgroundColor);
        deleteChangeField.setFont(deleteFont);
        deleteChangeField.setText(ReBu.grbGet(pRg[2]));

        linumFieldI.setForeground(linumColor);
        linumFieldI.setBackground(linumBackgroundColor);
        linumFieldI.setFont(linumFont);
        linumFieldI.setText(ReBu.grbGet(pRg[5]));

        fillrFontField.setForeground(fillrColor);
        fillrFontField.setBackground(fillrBackgroundColor);
        fillrFontField.setFont(fillrFont);
        fillrFontField.setText(ReBu.grbGet(pRg[0]));

        // set up initially shown diff parts
        matchFont.getSize(); 
        // Selecting row 1 goes through PartSelectionHandler. On the first call fontShown is still
        // false, so that handler does nothing, and syncControlsFromFont is called directly below.
        categoryList.setSelectedIndex(1);

        // This loads the match part's family, size and style into the controls. On the first call
        // it runs before fontShown is true, so it does not trigger applyFontChanges.
        syncControlsFromFont();
        // From here on the control listeners are active. Later calls to showFont run with this
        // already true, so the selection above also fires PartSelectionHandler.
        fontShown = true;

    } // end showFont method

    /**
     * Gives the caller the button whose command sets okHit, so the dialog can make it its default.
     */
    public JButton getDefaultButton() { 
        return defaultButton; 
    }
    
    /**
     * This is true only after the okHit command, and showFont and the second button clear it.
     */
    public boolean getOKHit() {
        return okHit;
    }

    /**
     * This is true after the apply command. The okHit command leaves it as it was, so both can be
     * true.
     */
    public boolean getApplyHit() {
        return applyHit;
    }

    /**
     * Returns the font last taken from the match preview or set through setMatchFont.
     */
    public Font getMatchFont() {
        return matchFont;
    }

    public Font getInsertFont() {
        return insertFont;
    }

    public Font getDeleteFont() {
        return deleteFont;
    }

    public Font getLinumFont() {
        return linumFont;
    }

    public Font getFillrFont() {
        return fillrFont;
    }
    
    /**
     * Only stores the color. The preview changes the next time showFont runs.
     */
    public void setMatchColor(Color c) {
        matchColor = c;
    }

    public void setMatchBackgroundColor(Color c) {
        matchBackgroundColor = c;
    }

    public void setInsertColor(Color c) {
        insertColor = c;
    }

    public void setInsertBackgroundColor(Color c) {
        insertBackgroundColor = c;
    }

    public void setDeleteColor(Color c) {
        deleteColor = c;
    }

    public void setDeleteBackgroundColor(Color c) {
        deleteBackgroundColor = c;
    }

    public void setChangeBackgroundColor(Color c) {
        changeBackgroundColor = c;
    }

    public void setSelectColor(Color c) {
        selectColor = c;
    }

    public void setSelectBackgroundColor(Color c) {
        selectBackgroundColor = c;
    }

    public void setLinumColor(Color c) {
        linumColor = c;
    }

    public void setLinumBackgroundColor(Color c) {
        linumBackgroundColor = c;
    }

    public void setFillrColor(Color c) {
        fillrColor = c;
    }

    public void setFillrBackgroundColor(Color c) {
        fillrBackgroundColor = c;
    }

    /**
     * Only stores the font. It reaches the preview and controls the next time showFont runs.
     */
    public void setMatchFont(Font f) {
        matchFont = f;
    }

    public void setInsertFont(Font f) {
        insertFont = f;
    }

    public void setDeleteFont(Font f) {
        deleteFont = f;
    }

    public void setLinumFont(Font f) {
        linumFont = f;
    }

    public void setFillrFont(Font f) {
        fillrFont = f;
    }

    /**
     * Handles the three buttons by comparing the action command with entries 11, 13 and 26 of the
     * string table. Each if is checked on its own, so one command runs only its own block.
     */
    private class ButtonActionHandler implements ActionListener { 
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();

            if (command.equals(pRg[11])) {
                okHit = true;
                // keep the fonts shown in the preview
                matchFont = matchFontField.getFont();
                insertFont = insertFontField.getFont();
                deleteFont = deleteFontField.getFont();
                linumFont = linumFieldA.getFont();
                fillrFont = fillrFontField.getFont();
                dialog.setVisible(false);
            }

            // Clears both flags and hides the dialog. The five part fonts keep their values, so
            // the previews are dropped.
            if (command.equals(pRg[13])) {
                okHit = false;
                applyHit = false;   
                dialog.setVisible(false);
            }

            // Does the same font copy as the okHit command but leaves the dialog open and okHit
            // unchanged.
            if (command.equals(pRg[26])) {
                applyHit = true;
                matchFont = matchFontField.getFont();
                insertFont = insertFontField.getFont();
                deleteFont = deleteFontField.getFont();
                linumFont = linumFieldA.getFont();
                fillrFont = fillrFontField.getFont();
            }
        }
    } //Ends ButtonActionHandler

    /**
     * Lets other code in the package call the private preview rebuild on a given panel.
     */
    static void applyFontChanges(FontPanel p) { p.applyFontChanges(); }

    /**
     * Builds a font from the family list, size box and style checkboxes, and puts it on each
     * chosen part's preview fields. It then resizes every preview field to that size while keeping
     * each field's own family and style. The result is that the size always applies to all parts,
     * and the family and style apply only to the chosen ones.
     */
    private void applyFontChanges() {
        int[] selectedIndices;
        int i;
        int flag = ReBu.flag;
        
        // This repeats the listeners' check, so the static entry point cannot change the previews
        // before showFont has run.
        if (fontShown == false) {return;}

        // getSelectedIndices returns the indexes in ascending order, so if "all" (row 0) is
        // selected it is first.
        selectedIndices = categoryList.getSelectedIndices();
        if (selectedIndices.length == 0) {return;}   // no part selected

        // index 0 stands for all parts
        if (selectedIndices[0] == 0) {
            // Choosing "all" is replaced by the five part numbers. This also means partFonts[0],
            // which is null, is never used below.
            selectedIndices = new int [5];
            selectedIndices[0] = 1;
            selectedIndices[1] = 2;
            selectedIndices[2] = 3;
            selectedIndices[3] = 4;
            selectedIndices[4] = 5;
        }

        // When ReBu.flag is nonzero, the loop stops after the first part.
        for (i=0; i<selectedIndices.length; i++) {
            int selectedIndex = selectedIndices[i];

            // The family, size and style are read again for each part. Nothing changes them inside
            // the loop, so every part gets the same values.
            String family = (String)familyList.getSelectedValue();
            int famIndex = familyList.getSelectedIndex();

            String size = (String)sizeCombo.getSelectedItem();

            // The style values match Font.BOLD = 1 and Font.ITALIC = 2. For example, both boxes
            // checked gives 3, which is bold italic.
            int style = 0;
            if (boldBox.isSelected() == true) {
                style += 1;
            }
            if (italicBox.isSelected() == true) {
                style += 2;
            }

            // the blank entry stands for a size that is not in the list: the part keeps its own
            Font[] partFonts = {null, matchFont, insertFont, deleteFont, linumFont, fillrFont};
            // A blank entry keeps the stored size of the part being processed. For example, with
            // the match font at 12 and the blank entry chosen, points is 12. Any other entry must
            // be a number, or parseInt throws NumberFormatException.
            int points = size.length() == 0 ? partFonts[selectedIndex].getSize() : Integer.parseInt(size);
            Font newFont = new Font(family, style, points);

            // Each part number sets its own group of preview fields. Match covers the select field
            // too, insert and delete cover their change fields, and linum covers all nine linum
            // fields.
            if (selectedIndex == 1) {
                matchFontField.setFont(newFont);
                selectFontField.setFont(newFont);
            }
            if (selectedIndex == 2) {
                insertFontField.setFont(newFont);
                insertChangeField.setFont(newFont);
            }
            if (selectedIndex == 3) {
                deleteFontField.setFont(newFont);
                deleteChangeField.setFont(newFont);
            }
            if (selectedIndex == 4) {
                linumFieldA.setFont(newFont);
                linumFieldB.setFont(newFont);
                linumFieldD.setFont(newFont);
                linumFieldC.setFont(newFont);
                linumFieldE.setFont(newFont);
                linumFieldF.setFont(newFont);
                linumFieldG.setFont(newFont);
                linumFieldH.setFont(newFont);
                linumFieldI.setFont(newFont);
            }
            if (selectedIndex == 5) {
                fillrFontField.setFont(newFont);
            }
            // now, apply the chosen size to every preview field so the change shows immediately 

            int sizeNumber = 0;
            // From here on, the size from this part is applied to every preview field. This holds
            // even for parts that are not selected.
            sizeNumber = points;

            // The family and style are taken from each field's current font, which may have just
            // been set above. Only the size is replaced.
            Font saveFont = matchFontField.getFont();
            String fontFamilyName = saveFont.getName();
            int fontStyle = saveFont.getStyle();
            Font sizedFont = new Font(fontFamilyName, fontStyle, sizeNumber);
            matchFontField.setFont(sizedFont);
            matchFontField.setText(ReBu.grbGet(pRg[1]));
            selectFontField.setFont(sizedFont);
            selectFontField.setText(ReBu.grbGet(pRg[3]));

            saveFont = insertFontField.getFont();
            fontFamilyName = saveFont.getName();
            fontStyle = saveFont.getStyle();
            sizedFont = new Font(fontFamilyName, fontStyle, sizeNumber);
            insertFontField.setFont(sizedFont);
            insertFontField.setText(ReBu.grbGet(pRg[4]));
            insertChangeField.setFont(sizedFont);
            insertChangeField.setText(ReBu.grbGet(pRg[2]));

            saveFont = deleteFontField.getFont();
            fontFamilyName = saveFont.getName();
            fontStyle = saveFont.getStyle();
            sizedFont = new Font(fontFamilyName, fontStyle, sizeNumber);
            deleteFontField.setFont(sizedFont);
            deleteFontField.setText(ReBu.grbGet(pRg[8]));
            deleteChangeField.setFont(sizedFont);
            deleteChangeField.setText(ReBu.grbGet(pRg[2]));

            // The size is applied to the other eight linum fields using linumFieldA's family and
            // style. This keeps the nine fields alike even if they differed before.
            saveFont = linumFieldA.getFont();
            fontFamilyName = saveFont.getName();
            fontStyle = saveFont.getStyle();
            sizedFont = new Font(fontFamilyName, fontStyle, sizeNumber);
            linumFieldA.setFont(sizedFont);
            linumFieldA.setText(ReBu.grbGet(pRg[10]));

            linumFieldF.setFont(sizedFont);
            linumFieldF.setText(ReBu.grbGet(pRg[10]));

            linumFieldH.setFont(sizedFont);
            linumFieldH.setText(ReBu.grbGet(pRg[9]));

            linumFieldG.setFont(sizedFont);
            linumFieldG.setText(ReBu.grbGet(pRg[6]));

            linumFieldD.setFont(sizedFont);
            linumFieldD.setText(ReBu.grbGet(pRg[9]));

            linumFieldE.setFont(sizedFont);
            linumFieldE.setText(ReBu.grbGet(pRg[7]));

            linumFieldB.setFont(sizedFont);
            linumFieldB.setText(ReBu.grbGet(pRg[6]));

            linumFieldC.setFont(sizedFont);
            linumFieldC.setText(ReBu.grbGet(pRg[7]));

            linumFieldI.setFont(sizedFont);
            linumFieldI.setText(ReBu.grbGet(pRg[5]));

            // The space fields take the fillr field's family and style at the new size. Their text
            // is passed through ReBu.grbGet like the other preview texts.
            saveFont = fillrFontField.getFont();
            fontFamilyName = saveFont.getName();
            fontStyle = saveFont.getStyle();
            sizedFont = new Font(fontFamilyName, fontStyle, sizeNumber);
            fillrFontField.setFont(sizedFont);
            fillrFontField.setText(ReBu.grbGet(pRg[0]));

            fillrSpaceFieldA.setFont(sizedFont);
            fillrSpaceFieldA.setText(ReBu.grbGet(" "));
            fillrSpaceFieldB.setFont(sizedFont);
            fillrSpaceFieldB.setText(ReBu.grbGet(" "));

            if (flag != 0) {break;}
        }

        // Fonts changed on the preview fields can change their preferred sizes. Invalidating and
        // then validating lays this panel out again with those sizes.
        invalidate(); validate(); // redisplay this panel
    }

    /**
     * Moves the family list, size box and style checkboxes to the font of the chosen part, as read
     * from its preview field. When fontShown is true, each control change fires its listener and
     * so calls applyFontChanges.
     */
    private void syncControlsFromFont() {
        Font fontObj = null;
        String fontFamilyName;
        int fontSize, fontStyle;
        int flag = ReBu.flag;
        
        // This is -1 when nothing is selected, and 0 when "all" is selected.
        int selectedIndex = categoryList.getSelectedIndex();
        // The check turns "all", no selection, or an out-of-range index into part 1. This means
        // fontObj is never null below.
        if (selectedIndex < 1 || selectedIndex > 5) {
            selectedIndex = 1;
        }
        // fontObj keeps the Font it refers to, and Font values cannot be changed. The size and
        // style read further down are therefore the part's original values, even if listeners
        // fired by the family change have already given the field a new font.
        if (selectedIndex == 1) {
            fontObj = matchFontField.getFont();
        }
        if (selectedIndex == 2) {
            fontObj = insertFontField.getFont();
        }
        if (selectedIndex == 3) {
            fontObj = deleteFontField.getFont();
        }
        if (selectedIndex == 4) {
            fontObj = linumFieldA.getFont();
        }
        if (selectedIndex == 5) {
            fontObj = fillrFontField.getFont();
        }
        // figure out and select font family to show for this part
        // Font family
        fontFamilyName = fontObj.getName();
        // The family is selected only if its exact name is in the list of available families.
        int familyIndex = indexOfString(familyNames,fontFamilyName);
        if (familyIndex >= 0) {
            familyList.setSelectedValue(fontFamilyName,true);
            if (flag != 0) {familyList.setSelectedIndex(0);}
        } else {
            // If the part's family is not in the list, the first family is selected instead. Any
            // later applyFontChanges will then use that family for the chosen parts.
            familyList.setSelectedIndex(0);
        }
        // Font size 
        fontSize = fontObj.getSize();
        // The size is searched for as its decimal text. For example, size 12 looks for the item
        // "12".
        int sizeIndex = indexOfItem(sizeCombo,String.valueOf(fontSize));

        if (sizeIndex >= 0) {
            sizeCombo.setSelectedIndex(sizeIndex); 
            if (flag != 0) {sizeCombo.setSelectedIndex(0);}
        } else {
            // If the size is not in the box, the blank entry is selected. applyFontChanges reads
            // the blank entry as "keep the part's own size".
            sizeCombo.setSelectedIndex(0);
        }
        // Font style
        fontStyle = fontObj.getStyle();

        // Bit 0x02 is Font.ITALIC, so a bold italic font (style 3) checks both boxes.
        if ((fontStyle&0x02) != 0) {
            italicBox.setSelected(true);
            if (flag != 0) {italicBox.setSelected(false);}
        } else {
            italicBox.setSelected(false);
        }
        // Bit 0x01 is Font.BOLD. It is checked after italic, so when fontShown is true the bold
        // listener fires last, and by then the italic box already holds its new value.
        if ((fontStyle&0x01) != 0) {
            boldBox.setSelected(true);
            if (flag != 0) {boldBox.setSelected(false);}
        } else {
            boldBox.setSelected(false);
        }
    }
}
