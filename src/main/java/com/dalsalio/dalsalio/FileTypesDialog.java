/*
 * Dialog for choosing a file type with two editable combo boxes. One is filled from
 * dalsalio.fileTypeNames and the other from dalsalio.fileTypeExtensions, and item listeners keep
 * both on the same index. The constructor builds the layout once. showFtype must then be called to
 * open the dialog: it loads dalsalio.fileTypeIndex into both boxes, attaches help to helpButton,
 * and sizes and centres the dialog. All buttons share one listener that tells them apart by action
 * command: one commits the chosen index to dalsalio, some call dalsalio.saveFileType, and others
 * close the dialog or reset both boxes to index 0. Escape and the window close button hide the
 * dialog without committing.
 */
package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class FileTypesDialog extends JDialog {

  private JComboBox firstCombo;

  private JComboBox secondCombo;
  
  private JButton helpButton;
  
  /**
   * Tracks the index chosen in the boxes. It reaches dalsalio.fileTypeIndex only through the save
   * command or reset, so cancelling leaves dalsalio unchanged.
   */
  private int selectedIndex = 0;

  private Frame owner;
  
  private DalsalioComp dalsalio;

  
  /**
   * Decoded once. The entries serve as action commands and label texts, and as the keys passed to
   * ReBu.grbGet.
   */
  private static final String[] lookupStrings = decode(new String[] {
    "", "", "", "", "", "", "", "", "", "",
    "", "", "", "", "", "", "", "", "" });

  /** XOR-decodes each string with the repeating five-value key. */
  private static String[] decode(String[] encoded) {
    // Uses the same position-mod-5 XOR as the other listeners, with keys 88, 25, 22, 61 and 99.
    // Each result is interned, and the same instances are given to setActionCommand, which is why
    // ButtonActionListener2 can compare commands with ==.
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0:
            key = 88;
            break;
          case 1:
            key = 25;
            break;
          case 2:
            key = 22;
            break;
          case 3:
            key = 61;
            break;
          default:
            key = 99;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      decoded[n] = new String(chars).intern();
    }
    return decoded;
  }
  
  public FileTypesDialog(Frame owner, boolean modal, DalsalioComp dalsalio) {
    super(owner, ReBu.grbGet(lookupStrings[0]), modal);
    
    this.owner = owner;
    this.dalsalio = dalsalio;

    // The layout is built here so that the combo boxes and helpButton exist before showFtype uses
    // them.
    buildLayout();
  }

  public Dimension getPreferredSize() {
    FontMetrics fm = getFontMetrics(getFont());

    // Width is three times the pixel width of lookupStrings[2] plus 60, and height is twelve text
    // lines plus 40. For example, a 100 px string with 16 px lines gives 360 x 232.
    int width = 3 * fm.stringWidth(lookupStrings[2]) + 60;
    int height = 12 * fm.getHeight() + 40;

    return new Dimension(width, height);
  }

  private void buildLayout() {
    setVisible(false);

    GridBagLayout gridBag = new GridBagLayout();
    getContentPane().setLayout(gridBag);

    // A single constraints object is reused, and each component changes only some fields. For
    // example, ipadx = 50 set here carries over to every later label and combo box, because it is
    // never reset.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    // Row 7 puts the save, cancel and help panel at the bottom. Grid rows, not the order
    // components are added, decide the vertical position.
    constraints.gridy = 7;
    constraints.gridwidth = 4;
    constraints.gridheight = 1;
    constraints.ipadx = 50;
    constraints.anchor = GridBagConstraints.SOUTH;
    constraints.fill = GridBagConstraints.BOTH;

    JPanel buttonPanel = new JPanel();

    JButton saveButton = new JButton(ReBu.grbGet(lookupStrings[15]));
    ButtonActionListener2 al = new ButtonActionListener2();
    saveButton.addActionListener(al);
    saveButton.setActionCommand(lookupStrings[18]);
    buttonPanel.add(saveButton);

    buttonPanel.add(new JLabel(lookupStrings[5]));

    JButton cancelButton = new JButton(ReBu.grbGet(lookupStrings[17]));
    cancelButton.addActionListener(al);
    cancelButton.setActionCommand(lookupStrings[9]);
    buttonPanel.add(cancelButton);

    buttonPanel.add(new JLabel(lookupStrings[5]));

    helpButton = new JButton(ReBu.grbGet(lookupStrings[7]));
    buttonPanel.add(helpButton);

    gridBag.setConstraints(buttonPanel, constraints);
    getContentPane().add(buttonPanel);

    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 4;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.BOTH;
    // Rows 0, 2, 4 and 5 hold labels spanning all four columns, which space out the rows that
    // carry controls.
    JLabel label0 = new JLabel(lookupStrings[16]);
    gridBag.setConstraints(label0, constraints);
    getContentPane().add(label0);

    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    JLabel label1 = new JLabel(ReBu.grbGet(lookupStrings[14]));
    gridBag.setConstraints(label1, constraints);
    getContentPane().add(label1);

    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.gridwidth = 3;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    firstCombo = new JComboBox();
    firstCombo.setEditable(true);

    // Items are added in vector order. Together with the syncing listeners, this pairs the i-th
    // name with the i-th extension.
    for (int i = 0, len = dalsalio.fileTypeNames.size(); i < len; i++) {
      String item = (String)dalsalio.fileTypeNames.elementAt(i);

      firstCombo.addItem(item);
    }
    gridBag.setConstraints(firstCombo, constraints);
    getContentPane().add(firstCombo);

    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 4;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.BOTH;
    JLabel label2 = new JLabel(lookupStrings[16]);
    gridBag.setConstraints(label2, constraints);
    getContentPane().add(label2);

    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    JLabel label3 = new JLabel(ReBu.grbGet(lookupStrings[3]));
    gridBag.setConstraints(label3, constraints);
    getContentPane().add(label3);

    constraints.gridx = 1;
    constraints.gridy = 3;
    constraints.gridwidth = 3;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    secondCombo = new JComboBox();
    secondCombo.setEditable(true);

    for (int i = 0, len = dalsalio.fileTypeExtensions.size(); i < len; i++) {
      String item = (String)dalsalio.fileTypeExtensions.elementAt(i);

      secondCombo.addItem(item);
    }

    gridBag.setConstraints(secondCombo, constraints);
    getContentPane().add(secondCombo);

    // The listeners are attached only after both boxes are filled. Otherwise, the first addItem
    // into an empty box would select it and fire syncing against the other box while it is still
    // empty.
    ItemListener fil = new FirstComboItemListener();
    firstCombo.addItemListener(fil);
    ItemListener sil = new SecondComboItemListener();
    secondCombo.addItemListener(sil);

    constraints.gridx = 0;
    constraints.gridy = 4;
    constraints.gridwidth = 4;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.BOTH;
    JLabel label4 = new JLabel(lookupStrings[16]);
    gridBag.setConstraints(label4, constraints);
    getContentPane().add(label4);

    constraints.gridx = 0;
    constraints.gridy = 5;
    constraints.gridwidth = 4;
    constraints.gridheight = 1;
    constraints.fill = GridBagConstraints.BOTH;
    JLabel label5 = new JLabel(lookupStrings[16]);
    gridBag.setConstraints(label5, constraints);
    getContentPane().add(label5);

    constraints.gridx = 0;
    constraints.gridy = 6;
    constraints.gridwidth = 4;
    constraints.gridheight = 1;
    constraints.ipadx = 50;
    constraints.anchor = GridBagConstraints.SOUTH;
    constraints.fill = GridBagConstraints.BOTH;

    // Row 6 holds the apply, save-and-close and reset buttons.
    JPanel buttonPanel2 = new JPanel();

    JButton applyButton = new JButton(ReBu.grbGet(lookupStrings[11]));
    applyButton.addActionListener(al);
    applyButton.setActionCommand(lookupStrings[4]);
    buttonPanel2.add(applyButton);

    buttonPanel2.add(new JLabel(lookupStrings[10]));

    JButton save2Button = new JButton(ReBu.grbGet(lookupStrings[6]));
    save2Button.addActionListener(al);
    save2Button.setActionCommand(lookupStrings[8]);
    buttonPanel2.add(save2Button);

    buttonPanel2.add(new JLabel(lookupStrings[10]));

    JButton resetButton = new JButton(ReBu.grbGet(lookupStrings[13]));
    resetButton.addActionListener(al);
    resetButton.setActionCommand(lookupStrings[12]);
    buttonPanel2.add(resetButton);

    gridBag.setConstraints(buttonPanel2, constraints);
    getContentPane().add(buttonPanel2);
    buttonPanel2.add(resetButton);

    // Enter triggers saveButton, so it commits selectedIndex the same way clicking save does.
    getRootPane().setDefaultButton(saveButton);

    registerEscapeKey(getRootPane());
    
    DialogWindowListener dwl = new DialogWindowListener();
    addWindowListener(dwl);
  }
  public void showFtype() {
    selectedIndex = dalsalio.fileTypeIndex;

    // setSelectedIndex fires the item listeners, so the first call already moves secondCombo.
    // JComboBox throws IllegalArgumentException if fileTypeIndex is outside the range of either
    // list.
    firstCombo.setSelectedIndex(selectedIndex);
    secondCombo.setSelectedIndex(selectedIndex);

    // Help is attached to helpButton on every opening, with the id lookupStrings[1].
    dalsalio.helpBroker.enableHelpOnButton(helpButton, lookupStrings[1], null);

    setSize(getPreferredSize());
    Rectangle parentBounds = getParent().getBounds();
    Rectangle dialogBounds = getBounds();

    // Centres the dialog over its parent. For example, a parent at x 100 that is 800 wide, with a
    // 360-wide dialog, gives x = 100 + (800 - 360) / 2 = 320.
    setLocation(parentBounds.x + (parentBounds.width - dialogBounds.width) / 2,
        parentBounds.y + (parentBounds.height - dialogBounds.height) / 2);

    super.setVisible(true);
  }

  private class EscapeKeyAction2 extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
      setVisible(false);
    }
  }

  private class DialogWindowListener extends WindowAdapter {

    public void windowClosing(WindowEvent e) {
      setVisible(false);
    }
  }

  private class ButtonActionListener2 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      String command = e.getActionCommand();

      // The == test works because e.getActionCommand() returns the interned instance stored by
      // setActionCommand.
      if (command == lookupStrings[18]) {
        // Only this command and reset change dalsalio.fileTypeIndex.
        dalsalio.fileTypeIndex = selectedIndex;

        setVisible(false);
      } 
      else if (command == lookupStrings[9]) {
        setVisible(false);
      } 
      else if (command == lookupStrings[4]) {
        
        // Saves the two boxes through dalsalio but keeps the dialog open and does not touch
        // fileTypeIndex.
        dalsalio.saveFileType(firstCombo, secondCombo);

      } 
      else if (command == lookupStrings[8]) {
        
        dalsalio.saveFileType(firstCombo, secondCombo);

        setVisible(false);
      } 
      else if (command == lookupStrings[12]) {
        
        // i starts at displayCount and rises once for each side that has a name. Update2disPlay
        // therefore runs only if has_Fir_Name or has_Sec_Name is set. For example, displayCount 2
        // with both set gives i = 4, which is greater than 2.
        int i = dalsalio.displayCount;
                
        if (dalsalio.has_Fir_Name) {
          firstCombo.setSelectedIndex(0);
          ++i;
        }

        if (dalsalio.has_Sec_Name) {
          secondCombo.setSelectedIndex(0);
          ++i;
        }

        // Both the stored index and the local index return to 0, whatever the name flags are.
        dalsalio.fileTypeIndex = 0;
        selectedIndex = 0;
        
        if (i > dalsalio.displayCount) {
          dalsalio.Update2disPlay(false, false, true);
        }
      }
    }
  }

  private class FirstComboItemListener implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      // itemStateChanged fires for both deselection and selection. The != check ends the exchange
      // between the two listeners: once the other box matches, its own listener makes no further
      // change. An index of -1, from text typed into an editable box, is not copied across but is
      // still stored in selectedIndex.
      int index = firstCombo.getSelectedIndex();
      if (index >= 0 && index != secondCombo.getSelectedIndex())
        secondCombo.setSelectedIndex(index);
      selectedIndex = index;
    }
  }

  private class SecondComboItemListener implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      int index = secondCombo.getSelectedIndex();
      if (index >= 0 && index != firstCombo.getSelectedIndex())
        firstCombo.setSelectedIndex(index);
      selectedIndex = index;
    }
  }

  /**
   * Static accessors that let other code in the package reach a given dialog's combo boxes.
   */
  static JComboBox getFirstCombo(FileTypesDialog d) { return d.firstCombo; }

  static JComboBox getSecondCombo(FileTypesDialog d) { return d.secondCombo; }

  private void registerEscapeKey(JComponent root) {
    AbstractAction action = new EscapeKeyAction2();
    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work from whichever child has focus. It
    // hides the dialog without committing selectedIndex.
    root.registerKeyboardAction(action, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }
}
