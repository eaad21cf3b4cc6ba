/*
 * Builds and backs a Swing options panel whose settings are on/off choices in plain and "Multi"
 * pairs, a begin/end number pair, up to six expression-and-type rows, and one extra check box. The
 * settings live in plain fields, not in the widgets. Callers fill the fields through the setters,
 * then call showIgnore, which copies each value into its control and disables the controls that
 * depend on an unset pair. The constructor must run first, because buildLayout creates every
 * widget that showIgnore touches. The package-private static methods at the end read and write the
 * same private widgets and fields for code outside the class.
 */
package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IgnorePanel extends JPanel {
   /**
    * Always refers to this panel. showIgnore paints disabled fields with its background, and
    * getPanel exposes it.
    */
   private JPanel panel;
   private Frame ownerFrame;
   private TabdOptsDialog tabOptsDialog;
   private DalsalioComp dalsalioComp;
   /**
    * These booleans mostly come in pairs, a plain flag and a "Multi" flag. Each pair feeds the
    * column 0 and column 1 check boxes of one grid row in showIgnore.
    */
   private boolean caseSensitive;
   private boolean caseMulti;
   private boolean white;
   private boolean whiteMulti;
   private boolean leading;
   private boolean embedded;
   private boolean trailing;
   private boolean blank;
   private boolean blankMulti;
   private boolean field;
   private boolean fieldMulti;
   /**
    * Begin and end values in one int each. showIgnore shows a value below 1000 as one number, and
    * a value of 1000 or more as value / 1000 and value % 1000 in two fields.
    */
   private int begi;
   private int endi;
   private boolean regEx;
   private boolean regExMulti;
   /**
    * Number of valid entries in reExs and reTypes. It starts at 0 in the constructor, and the
    * instance setters cap it at 6 to match the six rows.
    */
   private int reExi;
   /**
    * reExs and reTypes are parallel arrays: entry i of each fills text field i and combo i.
    */
   private String[] reExs;
   private String[] reTypes;
   private boolean showIgDifs;
   /**
    * 25 strings built once in the static block. They serve as label lookup keys, button action
    * commands, combo items, the help key and the sizing sample.
    */
   private static final String[] resourceKeys;
   private JCheckBox caseCheckBox;
   private JCheckBox caseMultiCheckBox;
   private JCheckBox whiteCheckBox;
   private JCheckBox whiteMultiCheckBox;
   private JCheckBox leadingCheckBox;
   private JCheckBox embeddedCheckBox;
   private JCheckBox trailingCheckBox;
   private JCheckBox blankCheckBox;
   private JCheckBox blankMultiCheckBox;
   private JCheckBox fieldCheckBox;
   private JCheckBox fieldMultiCheckBox;
   private JTextField beginThousandsField;
   private JTextField endThousandsField;
   private JTextField beginUnitsField;
   private JTextField endUnitsField;
   private JCheckBox regExCheckBox;
   private JCheckBox regExMultiCheckBox;
   /**
    * Both arrays hold six widgets, one per expression row, in grid rows 9 to 14.
    */
   private JComboBox[] regExTypeCombos;
   private JTextField[] regExTextFields;
   private JCheckBox showIgDifsCheckBox;
   private JButton defaultButton;
   private JButton helpButton;
   /**
    * The text field background taken before any field is disabled. showIgnore replaces disabled
    * backgrounds with the panel colour, so this is the only record of the enabled colour, and
    * getBackgroundColor returns it.
    */
   private Color backgroundColor;

   @Override
   public Dimension getPreferredSize() {
      FontMetrics metrics = this.getFontMetrics(this.getFont());
      int dy = metrics.stringWidth(resourceKeys[24]) * 2;
      int dx = (metrics.getHeight() * 27);
      return(new Dimension(dy + 20, dx));
   }

   /**
    * Lays the panel out on one GridBagLayout, reusing a single GridBagConstraints. Any field of c
    * that is not reset carries over to the next widget, so changes to weight, fill or insets here
    * affect every later widget until they are set again. Rows used: 0 spacer, 1 headings, 2 to 8
    * option rows, 9 to 14 expression rows, 17 spacer, 18 extra check box, 25 spacer, 27 button
    * bar.
    */
   private void buildLayout() {
      int nestedDebugFlag = ReBu.flag;
      GridBagLayout layout = new GridBagLayout();
      this.setLayout(layout);
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 27;
      c.gridwidth = 11;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.SOUTH;
      JPanel p = new JPanel();
      // One listener serves all three bar buttons, each tagged with its own action command from
      // resourceKeys.
      java.awt.event.ActionListener listener = new ButtonActionListener4(this, null);
      defaultButton = new JButton(ReBu.grbGet(resourceKeys[13]));
      defaultButton.addActionListener(listener);
      defaultButton.setActionCommand(resourceKeys[2]);
      p.add(defaultButton);
      JButton anotherButton = new JButton(ReBu.grbGet
        (resourceKeys[15]));
      anotherButton.addActionListener(listener);
      anotherButton.setActionCommand(resourceKeys[11]);
      p.add(anotherButton);
      anotherButton = new JButton(ReBu.grbGet(resourceKeys[16]));
      anotherButton.addActionListener(listener);
      anotherButton.setActionCommand(resourceKeys[14]);
      p.add(anotherButton);
      // No listener is added here. showIgnore hooks this button to the help broker instead.
      helpButton = new JButton(ReBu.grbGet(resourceKeys[4]));
      p.add(helpButton);
      // The button bar sits in row 27 across 11 columns, anchored to the bottom.
      layout.setConstraints(p, c);
      this.add(p);
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.weighty = 0.0D;
      c.anchor = GridBagConstraints.NORTHWEST;
      JLabel label = new JLabel(" ");
      layout.setConstraints(label, c);
      this.add(label);
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      // weighty 1.0 stays on c for every row added until it is reset at row 17, so those rows
      // share any spare height.
      c.weighty = 1.0D;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 20, 0, 0);
      label = new JLabel(ReBu.grbGet(resourceKeys[18]));
      layout.setConstraints(label, c);
      this.add(label);
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 10, 0, 0);
      label = new JLabel(ReBu.grbGet(resourceKeys[0]));
      layout.setConstraints(label, c);
      this.add(label);
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 40, 0, 0);
      // Column 0 check boxes have no text. The caption is on the paired check box in column 1 of
      // the same row.
      caseCheckBox = new JCheckBox();
      layout.setConstraints(caseCheckBox, c);
      this.add(caseCheckBox);
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 4;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 20, 0, 0);
      caseMultiCheckBox = new JCheckBox(ReBu.grbGet
        (resourceKeys[21]));
      layout.setConstraints(caseMultiCheckBox, c);
      this.add(caseMultiCheckBox);
      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.insets = new Insets(0, 40, 0, 0);
      whiteCheckBox = new JCheckBox();
      layout.setConstraints(whiteCheckBox, c);
      this.add(whiteCheckBox);
      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 4;
      c.gridheight = 1;
      c.insets = new Insets(0, 20, 0, 0);
      whiteMultiCheckBox = new JCheckBox(ReBu.grbGet
        (resourceKeys[3]));
      layout.setConstraints(whiteMultiCheckBox, c);
      this.add(whiteMultiCheckBox);
      // Row 4 holds three sub-options at columns 1, 4 and 7, indented further than their parent
      // pair. showIgnore disables them when neither box of the pair in row 3 is selected.
      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 3;
      c.gridheight = 1;
      c.insets = new Insets(0, 50, 0, 0);
      leadingCheckBox = new JCheckBox(ReBu.grbGet(resourceKeys[7]));
      layout.setConstraints(leadingCheckBox, c);
      this.add(leadingCheckBox);
      c.gridx = 4;
      c.gridy = 4;
      c.gridwidth = 3;
      c.gridheight = 1;
      c.insets = new Insets(0, 0, 0, 0);
      embeddedCheckBox = new JCheckBox(ReBu.grbGet(resourceKeys[17]
        ));
      layout.setConstraints(embeddedCheckBox, c);
      this.add(embeddedCheckBox);
      c.gridx = 7;
      c.gridy = 4;
      c.gridwidth = 2;
      c.gridheight = 1;
      c.insets = new Insets(0, 0, 0, 0);
      trailingCheckBox = new JCheckBox(ReBu.grbGet(resourceKeys[22]
        ));
      layout.setConstraints(trailingCheckBox, c);
      this.add(trailingCheckBox);
      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.insets = new Insets(0, 40, 0, 0);
      blankCheckBox = new JCheckBox();
      layout.setConstraints(blankCheckBox, c);
      this.add(blankCheckBox);
      c.gridx = 1;
      c.gridy = 5;
      c.gridwidth = 9;
      c.gridheight = 1;
      c.insets = new Insets(0, 20, 0, 0);
      // This check box takes horizontal weight and stretches to fill. Both settings are reset at
      // 219 and 220 so later widgets keep their natural width.
      c.weightx = 1.0D;
      c.fill = GridBagConstraints.HORIZONTAL;
      blankMultiCheckBox = new JCheckBox(ReBu.grbGet
        (resourceKeys[8]));
      layout.setConstraints(blankMultiCheckBox, c);
      this.add(blankMultiCheckBox);
      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 0.0D;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(0, 40, 0, 0);
      fieldCheckBox = new JCheckBox();
      layout.setConstraints(fieldCheckBox, c);
      this.add(fieldCheckBox);
      c.gridx = 1;
      c.gridy = 6;
      c.gridwidth = 4;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 20, 0, 0);
      fieldMultiCheckBox = new JCheckBox(ReBu.grbGet
        (resourceKeys[12]));
      layout.setConstraints(fieldMultiCheckBox, c);
      this.add(fieldMultiCheckBox);
      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 50, 0, 0);
      // Pins the minimum size to the three-column preferred size, so GridBagLayout does not shrink
      // the field to nothing when space is short.
      beginThousandsField = new JTextField(3);
      Dimension dim = beginThousandsField.getPreferredSize();
      beginThousandsField.setMinimumSize(dim);
      // Read before showIgnore can change any field background, so it keeps the enabled colour.
      backgroundColor = beginThousandsField.getBackground();
      layout.setConstraints(beginThousandsField, c);
      this.add(beginThousandsField);
      c.gridx = 2;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 4, 0, 4);
      // Row 7 runs beginThousands, label, endThousands, label, beginUnits, label, endUnits.
      // showIgnore writes the begin value into the first and fifth fields and the end value into
      // the third and seventh.
      label = new JLabel(ReBu.grbGet(resourceKeys[6]));
      layout.setConstraints(label, c);
      this.add(label);
      c.gridx = 3;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 0, 0, 0);
      endThousandsField = new JTextField(3);
      dim = endThousandsField.getPreferredSize();
      endThousandsField.setMinimumSize(dim);
      layout.setConstraints(endThousandsField, c);
      this.add(endThousandsField);
      c.gridx = 4;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 4, 0, 4);
      label = new JLabel(ReBu.grbGet(resourceKeys[5]));
      layout.setConstraints(label, c);
      this.add(label);
      c.gridx = 5;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 0, 0, 0);
      beginUnitsField = new JTextField(3);
      dim = beginUnitsField.getPreferredSize();
      beginUnitsField.setMinimumSize(dim);
      layout.setConstraints(beginUnitsField, c);
      this.add(beginUnitsField);
      c.gridx = 6;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 4, 0, 4);
      label = new JLabel(ReBu.grbGet(resourceKeys[6]));
      layout.setConstraints(label, c);
      this.add(label);
      c.gridx = 7;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 0, 0, 0);
      endUnitsField = new JTextField(3);
      dim = endUnitsField.getPreferredSize();
      endUnitsField.setMinimumSize(dim);
      layout.setConstraints(endUnitsField, c);
      this.add(endUnitsField);
      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 40, 0, 0);
      regExCheckBox = new JCheckBox();
      layout.setConstraints(regExCheckBox, c);
      this.add(regExCheckBox);
      c.gridx = 1;
      c.gridy = 8;
      c.gridwidth = 9;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 20, 0, 20);
      regExMultiCheckBox = new JCheckBox(ReBu.grbGet
        (resourceKeys[1]));
      layout.setConstraints(regExMultiCheckBox, c);
      this.add(regExMultiCheckBox);
      // Each of the six combos gets the same three items in the same order. showIgnore treats
      // index 0, resourceKeys[19], as the fallback type, and setReExsTypes uses it to replace null
      // types.
      regExTypeCombos = new JComboBox[6];
      for (int j = 0; j < 6; j++) {
         regExTypeCombos[j] = new JComboBox();
         regExTypeCombos[j].addItem(resourceKeys[19]);
         regExTypeCombos[j].addItem(resourceKeys[10]);
         regExTypeCombos[j].addItem(resourceKeys[9]);
         c.gridx = 1;
         c.gridy = 9 + j;
         c.gridwidth = 3;
         c.gridheight = 1;
         c.anchor = GridBagConstraints.NORTHWEST;
         c.weightx = 0.0D;
         c.insets = new Insets(0, 60, 0, 0);
         layout.setConstraints(regExTypeCombos[j], c);
         this.add(regExTypeCombos[j]);
         if (nestedDebugFlag != 0)
            break;
      }
      // The text fields start at column 4, next to their combos, and fill the remaining width.
      // weightx and fill are reset at 365 and 367.
      regExTextFields = new JTextField[6];
      for (int i = 0; i < 6; i++) {
         c.gridx = 4;
         c.gridy = 9 + i;
         c.gridwidth = 10;
         c.gridheight = 1;
         c.anchor = GridBagConstraints.NORTHWEST;
         c.weightx = 1.0D;
         c.fill = GridBagConstraints.HORIZONTAL;
         c.insets = new Insets(0, 2, 0, 20);
         regExTextFields[i] = new JTextField(40);
         layout.setConstraints(regExTextFields[i], c);
         this.add(regExTextFields[i]);
         if (nestedDebugFlag != 0)
            break;
      }
      // The spacer in row 17 clears the weights and fill, so rows below it no longer stretch from
      // the earlier settings.
      c.gridx = 0;
      c.gridy = 17;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 0.0D;
      c.weighty = 0.0D;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(0, 20, 0, 0);
      label = new JLabel(" ");
      layout.setConstraints(label, c);
      this.add(label);
      c.gridx = 0;
      c.gridy = 18;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 0.0D;
      // Only the row-18 check box keeps vertical weight below the expression rows, so it takes the
      // vertical slack in that part of the grid.
      c.weighty = 1.0D;
      c.insets = new Insets(0, 40, 0, 0);
      showIgDifsCheckBox = new JCheckBox();
      layout.setConstraints(showIgDifsCheckBox, c);
      this.add(showIgDifsCheckBox);
      c.gridx = 1;
      c.gridy = 18;
      c.gridwidth = 8;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 30, 0, 0);
      label = new JLabel(ReBu.grbGet(resourceKeys[20]));
      layout.setConstraints(label, c);
      this.add(label);
      c.gridx = 0;
      c.gridy = 25;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 0.0D;
      c.weighty = 0.0D;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(0, 20, 0, 0);
      label = new JLabel(" ");
      layout.setConstraints(label, c);
      this.add(label);
      // Registered only on the three pairs whose state gates other controls in showIgnore. The
      // case, blank and row-18 check boxes get no listener.
      java.awt.event.ItemListener il = new CheckBoxItemListener(this, null);
      whiteCheckBox.addItemListener(il);
      whiteMultiCheckBox.addItemListener(il);
      fieldCheckBox.addItemListener(il);
      fieldMultiCheckBox.addItemListener(il);
      regExCheckBox.addItemListener(il);
      regExMultiCheckBox.addItemListener(il);
   }

   public IgnorePanel(Frame f, DalsalioComp gc, TabdOptsDialog tabdOpts) {
      // Stored so the static getPanel and showIgnore's background colour can use the panel through
      // a field.
      panel = this;
      this.ownerFrame = f;
      this.tabOptsDialog = tabdOpts;
      this.dalsalioComp = gc;
      reExi = 0;
      // Must run before showIgnore or any accessor that returns a widget, since it creates them
      // all.
      buildLayout();
   }

   /**
    * Pushes the stored field values into the widgets. Controls are only disabled here; nothing in
    * this method enables them. Begin/end fields and expression rows are written only when their
    * values are present, so earlier text stays in the others.
    */
   public void showIgnore() {
      int nestedDebugFlag = ReBu.flag;
      caseCheckBox.setSelected(caseSensitive);
      caseMultiCheckBox.setSelected(caseMulti);
      whiteCheckBox.setSelected(white);
      whiteMultiCheckBox.setSelected(whiteMulti);
      leadingCheckBox.setSelected(leading);
      embeddedCheckBox.setSelected(embedded);
      trailingCheckBox.setSelected(trailing);
      // Decided from the boxes just set, so it follows the white and whiteMulti fields.
      if (!whiteCheckBox.isSelected() && !whiteMultiCheckBox.isSelected()) {
         leadingCheckBox.setEnabled(false);
         embeddedCheckBox.setEnabled(false);
         trailingCheckBox.setEnabled(false);
      }
      blankCheckBox.setSelected(blank);
      blankMultiCheckBox.setSelected(blankMulti);
      fieldCheckBox.setSelected(field);
      fieldMultiCheckBox.setSelected(fieldMulti);
      // values of 1000 and above hold two numbers: value / 1000 and value % 1000
      if (begi > 0) {
         // With begi 25 only beginThousandsField gets "25". With begi 12034 the fields get "12"
         // and "34". A begi of 0 or below writes nothing.
         if (begi < 1000) {
            Integer beg = new Integer(begi);
            beginThousandsField.setText(beg.toString());
         }
         if (begi >= 1000 || nestedDebugFlag != 0) {
            Integer beg = new Integer(begi / 1000);
            Integer beg2 = new Integer(begi % 1000);
            beginThousandsField.setText(beg.toString());
            beginUnitsField.setText(beg2.toString());
         }
      }
      if (endi > 0) {
         if (endi < 1000) {
            Integer end = new Integer(endi);
            endThousandsField.setText(end.toString());
         }
         if (endi >= 1000 || nestedDebugFlag != 0) {
            Integer end = new Integer(endi / 1000);
            Integer end2 = new Integer(endi % 1000);
            endThousandsField.setText(end.toString());
            endUnitsField.setText(end2.toString());
         }
      }
      // Uses the panel colour as the disabled background. The enabled colour remains in
      // backgroundColor.
      if (!field && !fieldMulti) {
         beginThousandsField.setEnabled(false);
         endThousandsField.setEnabled(false);
         beginThousandsField.setBackground(panel.getBackground());
         endThousandsField.setBackground(panel.getBackground());
         beginUnitsField.setEnabled(false);
         endUnitsField.setEnabled(false);
         beginUnitsField.setBackground(panel.getBackground());
         endUnitsField.setBackground(panel.getBackground());
      }
      regExCheckBox.setSelected(regEx);
      regExMultiCheckBox.setSelected(regExMulti);
      if (reExi > 0) {
         // The loop reads reExs[i] and reTypes[i] for each i below reExi, so both arrays must hold
         // at least reExi entries. The "" + reTypes[i] form turns a null entry into the text
         // "null" instead of throwing. An unmatched type selects index 0.
         for (int i = 0; i < reExi; i++) {
            regExTextFields[i].setText(reExs[i]);
            int indx = -1;
            indx = indexOfItem(regExTypeCombos[i], "" + reTypes[i]);
            if (indx > -1) {
               regExTypeCombos[i].setSelectedIndex(indx);
               if (nestedDebugFlag != 0)
                  regExTypeCombos[i].setSelectedIndex(0);
            }
            else {
               regExTypeCombos[i].setSelectedIndex(0);
            }
            if (nestedDebugFlag != 0)
               break;
         }
      }
      // All six rows are disabled together, whatever reExi is.
      for (int j = 0; j < 6; j++) {
         if (!regEx && !regExMulti) {
            regExTextFields[j].setEnabled(false);
            regExTextFields[j].setBackground(panel.getBackground());
            regExTypeCombos[j].setEnabled(false);
         }
         if (nestedDebugFlag != 0)
            break;
      }
      showIgDifsCheckBox.setSelected(showIgDifs);
      // Needs dalsalioComp and its helpBroker to be set. The help key is resourceKeys[23].
      dalsalioComp.helpBroker.enableHelpOnButton(helpButton, resourceKeys[23], null);
   }

   public JButton getDefaultButton() {
      // Created in buildLayout, so never null once constructed.
      return(defaultButton);
   }

   public boolean getCase() {
      return(caseSensitive);
   }

   public boolean getCaseM() {
      return(caseMulti);
   }

   public boolean getWhite() {
      return(white);
   }

   public boolean getWhiteM() {
      return(whiteMulti);
   }

   public boolean getLeading() {
      return(leading);
   }

   public boolean getEmbedded() {
      return(embedded);
   }

   public boolean getTrailing() {
      return(trailing);
   }

   public boolean getBlank() {
      return(blank);
   }

   public boolean getBlankM() {
      return(blankMulti);
   }

   public boolean getField() {
      return(field);
   }

   public boolean getFieldM() {
      return(fieldMulti);
   }

   /**
    * Returns the packed value. Values of 1000 or more are split only for display in showIgnore.
    */
   public int getBegi() {
      return(begi);
   }

   public int getEndi() {
      return(endi);
   }

   public boolean getRegEx() {
      return(regEx);
   }

   public boolean getRegExM() {
      return(regExMulti);
   }

   public int getReExi() {
      return(reExi);
   }

   /**
    * Returns the field's own array, so changes made by the caller show up here and in showIgnore.
    */
   public String[] getReExs() {
      return(reExs);
   }

   public String[] getReTypes() {
      return(reTypes);
   }

   public boolean getShowIgDifs() {
      return(showIgDifs);
   }

   public void setCase(final boolean bb) {
      caseSensitive = bb;
   }

   public void setCaseM(final boolean bb) {
      caseMulti = bb;
   }

   public void setWhite(final boolean bb) {
      white = bb;
   }

   public void setWhiteM(final boolean bb) {
      whiteMulti = bb;
   }

   public void setLeading(final boolean bb) {
      leading = bb;
   }

   public void setEmbedded(final boolean bb) {
      embedded = bb;
   }

   public void setTrailing(final boolean bb) {
      trailing = bb;
   }

   public void setBlank(final boolean bb) {
      blank = bb;
   }

   public void setBlankM(final boolean bb) {
      blankMulti = bb;
   }

   public void setField(final boolean bb) {
      field = bb;
   }

   public void setFieldM(final boolean bb) {
      fieldMulti = bb;
   }

   public void setBegi(final int xx) {
      // No range check. showIgnore splits values of 1000 or more into two fields.
      begi = xx;
   }

   public void setEndi(final int xx) {
      endi = xx;
   }

   public void setRegEx(final boolean bb) {
      regEx = bb;
   }

   public void setRegExM(final boolean bb) {
      regExMulti = bb;
   }

   public void setReExs(final String[] ss, final int xx) {
      // Copies at most six entries. For example, xx = 9 copies ss[0] to ss[5] and sets reExi to 6.
      // With xx of 0 or less, the old array stays, reExi becomes xx and nothing is copied. ss must
      // hold at least min(xx, 6) entries.
      int nestedDebugFlag = ReBu.flag;
      int x = xx;
      if (x > 0) {
         if (x > 6)
            x = 6;
         reExs = new String[x];
      }
      reExi = x;
      for (int i = 0; i < x; i++) {
         reExs[i] = ss[i];
         if (nestedDebugFlag != 0)
            break;
      }
   }

   /**
    * Same capping as setReExs, but reExi is left alone, so a later showIgnore still uses the count
    * from the last setReExs or setReExsTypes.
    */
   public void setreTypes(final String[] ss, final int xx) {
      int nestedDebugFlag = ReBu.flag;
      int x = xx;
      if (x > 0) {
         if (x > 6)
            x = 6;
         reTypes = new String[x];
      }
      for (int i = 0; i < x; i++) {
         reTypes[i] = ss[i];
         if (nestedDebugFlag != 0)
            break;
      }
   }

   /**
    * Sets both arrays and the count in one call. A null type becomes resourceKeys[19], the first
    * combo item. That replacement is also written back into the caller's kk array. ss and kk must
    * each hold at least min(xx, 6) entries.
    */
   public void setReExsTypes(final String[] ss, final String[] kk,
    final int xx) {
      int nestedDebugFlag = ReBu.flag;
      int x = xx;
      if (x > 0) {
         if (x > 6)
            x = 6;
         reExs = new String[x];
         reTypes = new String[x];
      }
      reExi = x;
      for (int i = 0; i < x; i++) {
         reExs[i] = ss[i];
         if (kk[i] == null)
            kk[i] = resourceKeys[19];
         reTypes[i] = kk[i];
         if (nestedDebugFlag != 0)
            break;
      }
   }

   public void setShowIgDifs(final boolean bb) {
      showIgDifs = bb;
   }

   /**
    * A linear scan with equals, giving the first matching index or -1. s must be non-null, which
    * showIgnore ensures by building it with "" + ….
    */
   private int indexOfItem(JComboBox c, String s) {
      int nestedDebugFlag = ReBu.flag;
      for (int i = 0; i < c.getItemCount(); i++) {
         if (s.equals(c.getItemAt(i)))
            return(i);
         if (nestedDebugFlag != 0)
            break;
      }
      return(-1);
   }

   // decodes the XOR-masked string table, cycling through a five-value key
   static {
      // Entries are filled into tempArray and assigned to resourceKeys only at the end, so the
      // final static field is set exactly once.
      String[] tempArray = new String[25];
      String[] encoded = {
         "", "", "", "", "",
         "", "", "", "", "",
         "", "", "", "", "",
         "", "", "", "", "",
         "", "", "", "", ""
      };
      for (int iJ = 0; iJ < tempArray.length; iJ++) {
         String t = encoded[iJ];
         char[] charArray = t.toCharArray();
         int i = 0;
         while (i < charArray.length) {
            // The mask value for each character depends on its position modulo 5, so the same
            // character can map differently at different positions.
            switch (i % 5) {
               case 0: charArray[i] = (char) (charArray[i] ^ 63); break;
               case 1: charArray[i] = (char) (charArray[i] ^ 5); break;
               case 2: charArray[i] = (char) (charArray[i] ^ 90); break;
               case 3: charArray[i] = (char) (charArray[i] ^ 81); break;
               default: charArray[i] = (char) (charArray[i] ^ 53); break;
            }
            i++;
         }
         // Interned, so strings with equal content share one instance.
         tempArray[iJ] = new String(charArray).intern();
      }
      resourceKeys = tempArray;
   }

   /**
    * These package-private static methods take the panel as an argument and return its private
    * widgets and values, giving other classes in the package direct access.
    */
   static JCheckBox getFieldCheckBox(IgnorePanel p) {
      return(p.fieldCheckBox);
   }

   static JCheckBox getFieldMultiCheckBox(IgnorePanel p) {
      return(p.fieldMultiCheckBox);
   }

   static JTextField getBeginThousandsField(IgnorePanel p) {
      return(p.beginThousandsField);
   }

   static JTextField getEndThousandsField(IgnorePanel p) {
      return(p.endThousandsField);
   }

   /**
    * Returns the enabled text field colour recorded in buildLayout, the one to use when undoing
    * the disabled look from showIgnore.
    */
   static Color getBackgroundColor(IgnorePanel p) {
      return(p.backgroundColor);
   }

   static JTextField getBeginUnitsField(IgnorePanel p) {
      return(p.beginUnitsField);
   }

   static JTextField getEndUnitsField(IgnorePanel p) {
      return(p.endUnitsField);
   }

   static JPanel getPanel(IgnorePanel p) {
      return(p.panel);
   }

   static JCheckBox getRegExCheckBox(IgnorePanel p) {
      return(p.regExCheckBox);
   }

   static JCheckBox getRegExMultiCheckBox(IgnorePanel p) {
      return(p.regExMultiCheckBox);
   }

   static JTextField[] getRegExTextFields(IgnorePanel p) {
      return(p.regExTextFields);
   }

   static JComboBox[] getRegExTypeCombos(IgnorePanel p) {
      return(p.regExTypeCombos);
   }

   static JCheckBox getWhiteCheckBox(IgnorePanel p) {
      return(p.whiteCheckBox);
   }

   static JCheckBox getWhiteMultiCheckBox(IgnorePanel p) {
      return(p.whiteMultiCheckBox);
   }

   static JCheckBox getLeadingCheckBox(IgnorePanel p) {
      return(p.leadingCheckBox);
   }

   static JCheckBox getEmbeddedCheckBox(IgnorePanel p) {
      return(p.embeddedCheckBox);
   }

   static JCheckBox getTrailingCheckBox(IgnorePanel p) {
      return(p.trailingCheckBox);
   }

   /**
    * The static setters return the value they store, so a call can also serve as an expression.
    */
   static boolean setCaseSensitive(IgnorePanel p, boolean b) {
      p.caseSensitive = b;
      return(b);
   }

   static JCheckBox getCaseCheckBox(IgnorePanel p) {
      return(p.caseCheckBox);
   }

   static boolean setCaseMulti(IgnorePanel p, boolean b) {
      p.caseMulti = b;
      return(b);
   }

   static JCheckBox getCaseMultiCheckBox(IgnorePanel p) {
      return(p.caseMultiCheckBox);
   }

   static boolean setWhite2(IgnorePanel p, boolean b) {
      p.white = b;
      return(b);
   }

   static boolean setWhiteMulti(IgnorePanel p, boolean b) {
      p.whiteMulti = b;
      return(b);
   }

   static boolean setLeading2(IgnorePanel p, boolean b) {
      p.leading = b;
      return(b);
   }

   static boolean setEmbedded2(IgnorePanel p, boolean b) {
      p.embedded = b;
      return(b);
   }

   static boolean setTrailing2(IgnorePanel p, boolean b) {
      p.trailing = b;
      return(b);
   }

   static boolean setBlank2(IgnorePanel p, boolean b) {
      p.blank = b;
      return(b);
   }

   static JCheckBox getBlankCheckBox(IgnorePanel p) {
      return(p.blankCheckBox);
   }

   static boolean setBlankMulti(IgnorePanel p, boolean b) {
      p.blankMulti = b;
      return(b);
   }

   static JCheckBox getBlankMultiCheckBox(IgnorePanel p) {
      return(p.blankMultiCheckBox);
   }

   static boolean setField2(IgnorePanel p, boolean b) {
      p.field = b;
      return(b);
   }

   static boolean setFieldMulti(IgnorePanel p, boolean b) {
      p.fieldMulti = b;
      return(b);
   }

   /**
    * Stores the packed begin value as given, the same as setBegi.
    */
   static int setBegi2(IgnorePanel p, int xx) {
      p.begi = xx;
      return(xx);
   }

   static int getBegi2(IgnorePanel p) {
      return(p.begi);
   }

   static int setEndi2(IgnorePanel p, int xx) {
      p.endi = xx;
      return(xx);
   }

   static int getEndi2(IgnorePanel p) {
      return(p.endi);
   }

   static boolean setRegEx2(IgnorePanel p, boolean b) {
      p.regEx = b;
      return(b);
   }

   static boolean setRegExMulti(IgnorePanel p, boolean b) {
      p.regExMulti = b;
      return(b);
   }

   static Frame getOwnerFrame(IgnorePanel p) {
      return(p.ownerFrame);
   }

   /**
    * Unlike setReExs, this stores xx without capping it at 6. showIgnore then reads that many
    * entries from reExs and reTypes and from the six-element widget arrays.
    */
   static int setReExi(IgnorePanel p, int xx) {
      p.reExi = xx;
      return(xx);
   }

   /**
    * Stores the caller's array itself and leaves reExi unchanged.
    */
   static String[] setReExs2(IgnorePanel p, String[] s) {
      p.reExs = s;
      return(s);
   }

   static String[] setReTypes(IgnorePanel p, String[] s) {
      p.reTypes = s;
      return(s);
   }

   static String[] getReExs2(IgnorePanel p) {
      return(p.reExs);
   }

   static String[] getReTypes2(IgnorePanel p) {
      return(p.reTypes);
   }

   static boolean setShowIgDifs2(IgnorePanel p, boolean b) {
      p.showIgDifs = b;
      return(b);
   }

   static JCheckBox getShowIgDifsCheckBox(IgnorePanel p) {
      return(p.showIgDifsCheckBox);
   }

   static TabdOptsDialog getTabOptsDialog(IgnorePanel p) {
      return(p.tabOptsDialog);
   }
}
