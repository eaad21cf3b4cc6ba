/*
 * Lets the user choose four character encodings and the auto-detection switch, and shows each
 * encoding the detection found. The caller first loads the values through the set methods.
 * showEncod then copies them into the controls and opens the dialog. After it returns, the caller
 * reads getOKHit and the get methods. The fields keep the values between openings, and a null
 * encoding is shown as the empty first entry of its list.
 */
package com.dalsalio.dalsalio;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.nio.charset.Charset;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * The encodings dialog: the character encodings of the first, second and parent files and
 * of saving (empty = the platform's default), and the automatic detection of the files'
 * encodings, with what it detects in the loaded files.
 */
public class EncodDialog extends JDialog {

    DalsalioComp comp;
    Component parentComponent;

    /**
     * Turns the detection on or off; showEncod sets it from autoDetect, and EncodDialogListener
     * receives its action.
     */
    JCheckBox autoEncoding;
    /**
     * Heading of the detection column; shown only while auto-detection is on, like the three
     * labels below it.
     */
    JLabel L2;
    JLabel LDET1;
    JLabel LDET2;
    JLabel LDET3;

    JComboBox firstEncodingBox;
    JComboBox secondEncodingBox;
    JComboBox thirdEncodingBox;
    JComboBox fourthEncodingBox;

    /** The chosen encodings: first file, second file, parent file, saving; null = default. */
    String firstEncoding;
    String secondEncoding;
    String thirdEncoding;
    String fourthEncoding;

    /**
     * Stored auto-detection choice; showEncod copies it into the check box and uses it to show or
     * hide the detection column.
     */
    boolean autoDetect;
    /** Set when OK took the choices. */
    boolean changesmade;

    /**
     * Encodings detected in the loaded files, shown beside the first three lists; null shows as a
     * blank.
     */
    private String firstDetected;
    private String secondDetected;
    private String thirdDetected;

    private JButton helpButton;

    // title, labels, commands and the help id, stored hidden as the neighbours keep theirs
    private static final String[] strings = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

    /**
     * Creates the dialog.
     * @param owner The owner frame.
     * @param modal TRUE if the dialog is modal.
     * @param comp The DalsalioComp whose encodings are chosen.
     */
    public EncodDialog(Frame owner, boolean modal, DalsalioComp comp) {
        super(owner, ReBu.grbGet(strings[0]), modal);
        this.comp = comp;
        parentComponent = owner;
        buildLayout();
    }

    private void buildLayout() {
        GridBagLayout gbl = new GridBagLayout();
        getContentPane().setLayout(gbl);
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(4, 10, 0, 10);
        // One listener serves the check box and the OK and Cancel buttons, which it can tell apart
        // by their action commands.
        EncodDialogListener listener = new EncodDialogListener(this);

        firstEncodingBox = encodingBox();
        secondEncodingBox = encodingBox();
        thirdEncodingBox = encodingBox();
        fourthEncodingBox = encodingBox();
        LDET1 = new JLabel(" ");
        LDET2 = new JLabel(" ");
        LDET3 = new JLabel(" ");
        L2 = new JLabel(ReBu.grbGet(strings[6]));
        // Rows 0 to 4 each hold a label in column 0, a list in column 1 and, for the three file
        // rows, a detection label in column 2; the saving row has no detection label.
        addRow(gbl, c, 0, new JLabel(ReBu.grbGet(strings[1])), L2, null);
        addRow(gbl, c, 1, new JLabel(ReBu.grbGet(strings[2])), firstEncodingBox, LDET1);
        addRow(gbl, c, 2, new JLabel(ReBu.grbGet(strings[3])), secondEncodingBox, LDET2);
        addRow(gbl, c, 3, new JLabel(ReBu.grbGet(strings[4])), thirdEncodingBox, LDET3);
        addRow(gbl, c, 4, new JLabel(ReBu.grbGet(strings[5])), fourthEncodingBox, null);

        autoEncoding = new JCheckBox(ReBu.grbGet(strings[7]));
        autoEncoding.addActionListener(listener);
        autoEncoding.setActionCommand(strings[8]);
        c.gridx = 0;
        c.gridy = 5;
        // The check box spans the three columns, and since gridwidth is not reset, the button
        // panel below spans them too.
        c.gridwidth = 3;
        gbl.setConstraints(autoEncoding, c);
        getContentPane().add(autoEncoding);

        JPanel buttonPanel = new JPanel();
        JButton okButton = new JButton(ReBu.grbGet(strings[9]));
        okButton.addActionListener(listener);
        okButton.setActionCommand(strings[10]);
        buttonPanel.add(okButton);
        JButton cancelButton = new JButton(ReBu.grbGet(strings[11]));
        cancelButton.addActionListener(listener);
        buttonPanel.add(cancelButton);
        helpButton = new JButton(ReBu.grbGet(strings[12]));
        buttonPanel.add(helpButton);
        c.gridy = 6;
        // With fill NONE and anchor SOUTH, the button panel keeps its preferred size and sits
        // centred at the bottom of its cell.
        c.anchor = GridBagConstraints.SOUTH;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(12, 10, 6, 10);
        gbl.setConstraints(buttonPanel, c);
        getContentPane().add(buttonPanel);

        getRootPane().setDefaultButton(okButton);
        // Registered on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape closes the
        // dialog whichever control has the focus.
        getRootPane().registerKeyboardAction(new EncodDialogCloseAction(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /** An editable list of the encodings of this Java; the first entry (empty) is the default. */
    private JComboBox encodingBox() {
        JComboBox box = new JComboBox();
        box.setEditable(true);
        box.addItem("");
        // Charset.availableCharsets returns a sorted map, so the names follow the empty entry in
        // alphabetical order.
        Iterator names = Charset.availableCharsets().keySet().iterator();
        while (names.hasNext())
            box.addItem(names.next());
        return box;
    }

    private void addRow(GridBagLayout gbl, GridBagConstraints c, int row, JComponent a, JComponent b, JComponent d) {
        // The array position of a part is its grid column, so a null part leaves its column empty
        // instead of moving later parts left.
        JComponent[] parts = { a, b, d };
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null)
                continue;
            c.gridx = i;
            c.gridy = row;
            c.gridwidth = 1;
            // GridBagLayout stores a copy of the constraints, so the same object can be changed
            // for the next part.
            gbl.setConstraints(parts[i], c);
            getContentPane().add(parts[i]);
        }
    }

    /** Shows the dialog (modal) with the encodings set into it. */
    public void showEncod() {
        // Cleared first so that closing with Cancel, Escape or the window frame leaves it false.
        changesmade = false;
        // An editable box shows a name that is missing from its list, so a stored name that this
        // Java does not list is still shown.
        firstEncodingBox.setSelectedItem(firstEncoding == null ? "" : firstEncoding);
        secondEncodingBox.setSelectedItem(secondEncoding == null ? "" : secondEncoding);
        thirdEncodingBox.setSelectedItem(thirdEncoding == null ? "" : thirdEncoding);
        fourthEncodingBox.setSelectedItem(fourthEncoding == null ? "" : fourthEncoding);
        autoEncoding.setSelected(autoDetect);
        // A blank, not an empty string, keeps the label at one text line high when pack sizes the
        // dialog.
        LDET1.setText(firstDetected == null ? " " : firstDetected);
        LDET2.setText(secondDetected == null ? " " : secondDetected);
        LDET3.setText(thirdDetected == null ? " " : thirdDetected);
        L2.setVisible(autoDetect);
        LDET1.setVisible(autoDetect);
        LDET2.setVisible(autoDetect);
        LDET3.setVisible(autoDetect);
        comp.helpBroker.enableHelpOnButton(helpButton, strings[12], null);
        pack();
        // Centres on the parent: a parent at x 100 and 800 wide with a dialog 300 wide gives x =
        // 100 + (800 - 300) / 2 = 350, and y is found the same way.
        Rectangle parentBounds = getParent().getBounds();
        Rectangle bounds = getBounds();
        setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2,
                parentBounds.y + (parentBounds.height - bounds.height) / 2);
        // For a modal dialog this call returns only after the dialog is hidden, so the caller can
        // read getOKHit and the get methods right after it.
        super.setVisible(true);
    }

    /** True when OK took the choices. */
    public boolean getOKHit() {
        // This is only meaningful after showEncod returns, because showEncod resets it.
        return changesmade;
    }

    /**
     * The set methods only store their value; the lists and labels take it at the next showEncod.
     */
    public void set1stFileEncoding(String encoding) {
        firstEncoding = encoding;
    }

    public void set2ndFileEncoding(String encoding) {
        secondEncoding = encoding;
    }

    public void setparFileEncoding(String encoding) {
        thirdEncoding = encoding;
    }

    public void setSaveEncoding(String encoding) {
        fourthEncoding = encoding;
    }

    public void setAutoMode(boolean auto) {
        autoDetect = auto;
    }

    public void set1stFileDetected(String encoding) {
        firstDetected = encoding;
    }

    public void set2ndFileDetected(String encoding) {
        secondDetected = encoding;
    }

    public void setparFileDetected(String encoding) {
        thirdDetected = encoding;
    }

    /**
     * The get methods return the stored fields; they do not read the lists.
     */
    public String get1stFileEncoding() {
        return firstEncoding;
    }

    public String get2ndFileEncoding() {
        return secondEncoding;
    }

    public String getparFileEncoding() {
        return thirdEncoding;
    }

    public String getSaveEncoding() {
        return fourthEncoding;
    }

    public boolean getAutoMode() {
        return autoDetect;
    }
}
