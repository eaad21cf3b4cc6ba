/*
 * Action listener for the show-options panel that keeps its checkboxes, combos and labels
 * consistent and commits their values into the panel. The action command is compared against a
 * string table built when the class loads: the first test copies the widgets' current state into
 * the panel's settings, then one branch of an else-if chain adjusts which controls are enabled or
 * selected, or closes the dialog. The early returns inside branches apply only when ReBu.flowFlag
 * is 0; otherwise execution falls through to the code after them.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowPanelListener implements ActionListener {
    private static final String[] strings;

    static {
        // Decode the obfuscated string table.
        String[] encoded = {"", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        // Each entry is XORed character by character with one of five keys chosen by position
        // modulo 5 and interned; indexes 0 to 8 are what actionPerformed matches the command
        // against.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 37;
                }

                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    final ShowPanel panel;

    private ShowPanelListener(ShowPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int flowFlag = ReBu.flowFlag;
        String command = event.getActionCommand();
        // Commits the values: each combo's selected item is cast to String and parsed as an int,
        // so the combos must hold decimal digit strings or parseInt throws NumberFormatException.
        // A command equal to strings[0] that matches no branch before the last also closes the
        // dialog there.
        if (command.equals(strings[0]) || command.equals(strings[6])) {
            ShowPanel.setValue(this.panel, Integer.parseInt((String)ShowPanel.getValueCombo(this.panel).getSelectedItem()));
            ShowPanel.setPrimaryMode(this.panel, ShowPanel.getPrimaryModeBox(this.panel).isSelected());
            ShowPanel.setAlternateMode(this.panel, ShowPanel.getAlternateModeBox(this.panel).isSelected());
            ShowPanel.setModeValue(this.panel, Integer.parseInt((String)ShowPanel.getModeCombo(this.panel).getSelectedItem()));
            ShowPanel.setAlternateOption(this.panel, ShowPanel.getAlternateOptionBox(this.panel).isSelected());
            ShowPanel.setAlternateOptionValue(this.panel, Integer.parseInt((String)ShowPanel.getAlternateOptionCombo(this.panel).getSelectedItem()));
            ShowPanel.setGroupSelected(this.panel, ShowPanel.getGroupBox(this.panel).isSelected());
            ShowPanel.setGroupValue(this.panel, Integer.parseInt((String)ShowPanel.getGroupCombo(this.panel).getSelectedItem()));
            ShowPanel.setFirstChoice(this.panel, ShowPanel.getFirstChoiceBox(this.panel).isSelected());
            ShowPanel.setSecondChoice(this.panel, ShowPanel.getSecondChoiceBox(this.panel).isSelected());
            ShowPanel.setGroupExtra(this.panel, ShowPanel.getGroupExtraBox(this.panel).isSelected());
            ShowPanel.setExtraOption(this.panel, ShowPanel.getExtraOptionBox(this.panel).isSelected());
            ShowPanel.setFinalOption(this.panel, ShowPanel.getFinalOptionBox(this.panel).isSelected());
        }

        // This branch clears the alternate box; if the primary box is unchecked too, it selects
        // the no-mode button and disables both mode boxes, the mode combo and its two labels.
        if (command.equals(strings[5])) {
            ShowPanel.getAlternateModeBox(this.panel).setSelected(false);
            if (!ShowPanel.getPrimaryModeBox(this.panel).isSelected()) {
                ShowPanel.getNoModeButton(this.panel).setSelected(true);
                ShowPanel.getPrimaryModeBox(this.panel).setEnabled(false);
                ShowPanel.getAlternateModeBox(this.panel).setEnabled(false);
                ShowPanel.getModeCombo(this.panel).setEnabled(false);
                ShowPanel.getModeLabel(this.panel).setEnabled(false);
                ShowPanel.getModeUnitLabel(this.panel).setEnabled(false);
            }

            // With the primary box checked, the alternate-option box, combo and label are
            // disabled; within this listener only the alternate branch re-enables them.
            if (ShowPanel.getPrimaryModeBox(this.panel).isSelected()) {
                ShowPanel.getAlternateOptionBox(this.panel).setEnabled(false);
                ShowPanel.getAlternateOptionCombo(this.panel).setEnabled(false);
                ShowPanel.getAlternateOptionLabel(this.panel).setEnabled(false);
            }
        } else if (command.equals(strings[2])) {
            ShowPanel.getPrimaryModeBox(this.panel).setSelected(false);
            if (!ShowPanel.getAlternateModeBox(this.panel).isSelected()) {
                ShowPanel.getNoModeButton(this.panel).setSelected(true);
                ShowPanel.getPrimaryModeBox(this.panel).setEnabled(false);
                ShowPanel.getAlternateModeBox(this.panel).setEnabled(false);
                ShowPanel.getModeCombo(this.panel).setEnabled(false);
                ShowPanel.getModeLabel(this.panel).setEnabled(false);
                ShowPanel.getModeUnitLabel(this.panel).setEnabled(false);
                ShowPanel.getAlternateOptionBox(this.panel).setEnabled(false);
                ShowPanel.getAlternateOptionCombo(this.panel).setEnabled(false);
                ShowPanel.getAlternateOptionLabel(this.panel).setEnabled(false);
            }

            // Checking the alternate box re-enables the alternate-option box, combo and label.
            if (ShowPanel.getAlternateModeBox(this.panel).isSelected()) {
                ShowPanel.getAlternateOptionBox(this.panel).setEnabled(true);
                ShowPanel.getAlternateOptionCombo(this.panel).setEnabled(true);
                ShowPanel.getAlternateOptionLabel(this.panel).setEnabled(true);
            }
        } else if (command.equals(strings[8])) {
            // While the no-mode button is selected, both mode boxes are cleared and every mode
            // control is disabled.
            if (ShowPanel.getNoModeButton(this.panel).isSelected()) {
                ShowPanel.getAlternateModeBox(this.panel).setSelected(false);
                ShowPanel.getPrimaryModeBox(this.panel).setSelected(false);
                ShowPanel.getPrimaryModeBox(this.panel).setEnabled(false);
                ShowPanel.getAlternateModeBox(this.panel).setEnabled(false);
                ShowPanel.getModeCombo(this.panel).setEnabled(false);
                ShowPanel.getModeLabel(this.panel).setEnabled(false);
                ShowPanel.getModeUnitLabel(this.panel).setEnabled(false);
                ShowPanel.getAlternateOptionBox(this.panel).setEnabled(false);
                ShowPanel.getAlternateOptionCombo(this.panel).setEnabled(false);
                ShowPanel.getAlternateOptionLabel(this.panel).setEnabled(false);
                if (flowFlag == 0) {
                    return;
                }
            }

            // Otherwise the primary box becomes the checked one and both boxes, the mode combo and
            // its labels are enabled; the alternate-option controls keep their current state.
            ShowPanel.getAlternateModeBox(this.panel).setSelected(false);
            ShowPanel.getPrimaryModeBox(this.panel).setSelected(true);
            ShowPanel.getPrimaryModeBox(this.panel).setEnabled(true);
            ShowPanel.getAlternateModeBox(this.panel).setEnabled(true);
            ShowPanel.getModeCombo(this.panel).setEnabled(true);
            ShowPanel.getModeLabel(this.panel).setEnabled(true);
            ShowPanel.getModeUnitLabel(this.panel).setEnabled(true);
        } else if (command.equals(strings[3])) {
            if (ShowPanel.getGroupBox(this.panel).isSelected()) {
                ShowPanel.getGroupCombo(this.panel).setEnabled(true);
                ShowPanel.getFirstChoiceBox(this.panel).setEnabled(true);
                ShowPanel.getGroupLabel(this.panel).setEnabled(true);
                ShowPanel.getSecondChoiceBox(this.panel).setEnabled(true);
                if (!ShowPanel.getFirstChoiceBox(this.panel).isSelected() && !ShowPanel.getSecondChoiceBox(this.panel).isSelected()) {
                    ShowPanel.getSecondChoiceBox(this.panel).setSelected(true);
                }

                ShowPanel.getGroupExtraBox(this.panel).setEnabled(true);
                if (flowFlag == 0) {
                    return;
                }
            }

            ShowPanel.getGroupCombo(this.panel).setEnabled(false);
            ShowPanel.getFirstChoiceBox(this.panel).setEnabled(false);
            ShowPanel.getFirstChoiceBox(this.panel).setSelected(false);
            ShowPanel.getGroupLabel(this.panel).setEnabled(false);
            ShowPanel.getSecondChoiceBox(this.panel).setEnabled(false);
            ShowPanel.getSecondChoiceBox(this.panel).setSelected(false);
            ShowPanel.getGroupExtraBox(this.panel).setEnabled(false);
            ShowPanel.getGroupExtraBox(this.panel).setSelected(false);
        } else if (command.equals(strings[7])) {
            // The two choice boxes act as a pair: with the first checked the second is cleared,
            // and when the first has just been unchecked the second is checked, so one of them
            // stays selected.
            if (ShowPanel.getFirstChoiceBox(this.panel).isSelected()) {
                ShowPanel.getSecondChoiceBox(this.panel).setSelected(false);
                if (flowFlag == 0) {
                    return;
                }
            }

            ShowPanel.getSecondChoiceBox(this.panel).setSelected(true);
        } else if (command.equals(strings[1])) {
            // Same rule with the roles swapped for the second choice box.
            if (ShowPanel.getSecondChoiceBox(this.panel).isSelected()) {
                ShowPanel.getFirstChoiceBox(this.panel).setSelected(false);
                if (flowFlag == 0) {
                    return;
                }
            }

            ShowPanel.getFirstChoiceBox(this.panel).setSelected(true);
        } else if (command.equals(strings[0]) || command.equals(strings[4])) {
            // A command matching strings[4], and neither strings[0] nor strings[6], closes the
            // dialog without the commit above.
            ShowPanel.getDialog(this.panel).takedown();
        }

    }

    /**
     * The PanelAccessToken is never read; it only gives a package-visible route to the private
     * constructor.
     */
    ShowPanelListener(ShowPanel panel, PanelAccessToken token) {
        this(panel);
    }
}
