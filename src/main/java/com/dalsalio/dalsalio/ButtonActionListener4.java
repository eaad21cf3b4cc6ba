package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Action listener of the buttons of the ignore tab: OK and Apply keep the check boxes and fields
 * in the panel's values, OK and Cancel take the options dialog down.
 */
class ButtonActionListener4 implements ActionListener {

   final IgnorePanel panel;

   ButtonActionListener4(IgnorePanel panel, Object unused) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      // OK, Apply and Cancel stand in this order in their row
      java.awt.Container row = panel.getDefaultButton().getParent();
      Object source = event.getSource();
      // OK and Apply keep the values; Cancel does not.
      if (source != row.getComponent(2))
         keepValues();
      // OK and Cancel close the dialog; Apply leaves it open.
      if (source != row.getComponent(1))
         IgnorePanel.getTabOptsDialog(panel).takedown();
   }

   /** Copies the check boxes, the field columns and the regular expressions into the panel's values. */
   private void keepValues() {
      IgnorePanel.setCaseSensitive(panel, IgnorePanel.getCaseCheckBox(panel).isSelected());
      IgnorePanel.setCaseMulti(panel, IgnorePanel.getCaseMultiCheckBox(panel).isSelected());
      IgnorePanel.setWhite2(panel, IgnorePanel.getWhiteCheckBox(panel).isSelected());
      IgnorePanel.setWhiteMulti(panel, IgnorePanel.getWhiteMultiCheckBox(panel).isSelected());
      IgnorePanel.setLeading2(panel, IgnorePanel.getLeadingCheckBox(panel).isSelected());
      IgnorePanel.setEmbedded2(panel, IgnorePanel.getEmbeddedCheckBox(panel).isSelected());
      IgnorePanel.setTrailing2(panel, IgnorePanel.getTrailingCheckBox(panel).isSelected());
      IgnorePanel.setBlank2(panel, IgnorePanel.getBlankCheckBox(panel).isSelected());
      IgnorePanel.setBlankMulti(panel, IgnorePanel.getBlankMultiCheckBox(panel).isSelected());
      IgnorePanel.setField2(panel, IgnorePanel.getFieldCheckBox(panel).isSelected());
      IgnorePanel.setFieldMulti(panel, IgnorePanel.getFieldMultiCheckBox(panel).isSelected());
      IgnorePanel.setBegi2(panel, column(IgnorePanel.getBeginThousandsField(panel), IgnorePanel.getBeginUnitsField(panel)));
      IgnorePanel.setEndi2(panel, column(IgnorePanel.getEndThousandsField(panel), IgnorePanel.getEndUnitsField(panel)));
      IgnorePanel.setRegEx2(panel, IgnorePanel.getRegExCheckBox(panel).isSelected());
      IgnorePanel.setRegExMulti(panel, IgnorePanel.getRegExMultiCheckBox(panel).isSelected());
      JTextField[] texts = IgnorePanel.getRegExTextFields(panel);
      JComboBox[] types = IgnorePanel.getRegExTypeCombos(panel);
      // The first pass counts the non-empty fields, so both arrays fit exactly. Empty fields are
      // skipped and later ones move up. For texts "a", "" and "b", n is 2 and exs is {"a", "b"}.
      int n = 0;
      for (int i = 0; i < texts.length; i++)
         if (texts[i].getText().length() > 0)
            n++;
      String[] exs = new String[n];
      String[] tps = new String[n];
      n = 0;
      for (int i = 0; i < texts.length; i++)
         if (texts[i].getText().length() > 0) {
            exs[n] = texts[i].getText();
            // The type comes from the same index i as the text, so exs[k] and tps[k] stay a pair.
            tps[n] = (String) types[i].getSelectedItem();
            n++;
         }
      // The count equals the length of both arrays.
      IgnorePanel.setReExi(panel, n);
      IgnorePanel.setReExs2(panel, exs);
      IgnorePanel.setReTypes(panel, tps);
      IgnorePanel.setShowIgDifs2(panel, IgnorePanel.getShowIgDifsCheckBox(panel).isSelected());
   }

   /** A field column from its two fields, as showIgnore splits it: the first alone, or first * 1000 + second. */
   private static int column(JTextField first, JTextField second) {
      try {
         // A first field of "12" with an empty second gives 12; "3" and "25" give 3025. Text is
         // trimmed first.
         int n = Integer.parseInt(first.getText().trim());
         if (second.getText().trim().length() > 0)
            n = n * 1000 + Integer.parseInt(second.getText().trim());
         return(n);
      } catch (NumberFormatException e) {
         // A non-number in either field, including an empty first field, gives 0.
         return(0);
      }
   }
}
