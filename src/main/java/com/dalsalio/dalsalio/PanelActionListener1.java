package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Action listener of the folder tab of the Open dialog: the browse buttons, the folder or archive choice,
 * copying a path to the other combo, compare and cancel.
 */
class PanelActionListener1 implements ActionListener {

    final FolderComboPanel panel;

    // messages for an empty or a missing folder, kept hidden like the neighbours' texts
    private static final String[] strings = { "", "", "", "", "" };

    PanelActionListener1(FolderComboPanel panel, Object unused) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        if (command.equals(FolderComboPanel.getConst(42))) {
            FolderComboPanel.invokeBrowseFirstFolder(panel);
        } else if (command.equals(FolderComboPanel.getConst(43))) {
            FolderComboPanel.invokeBrowseSecondFolder(panel);
        } else if (command.equals(FolderComboPanel.getConst(51)) || command.equals(FolderComboPanel.getConst(58))) {
            boolean alt = command.equals(FolderComboPanel.getConst(58));
            FolderComboPanel.getFirstFolderRadio(panel).setSelected(!alt);
            FolderComboPanel.getFirstFolderAltRadio(panel).setSelected(alt);
        } else if (command.equals(FolderComboPanel.getConst(54)) || command.equals(FolderComboPanel.getConst(60))) {
            boolean alt = command.equals(FolderComboPanel.getConst(60));
            FolderComboPanel.getSecondFolderRadio(panel).setSelected(!alt);
            FolderComboPanel.getSecondFolderAltRadio(panel).setSelected(alt);
        } else if (command.equals(FolderComboPanel.getConst(53))) {
            copyEntry(FolderComboPanel.getFirstCombo(panel), FolderComboPanel.getSecondCombo(panel));
        } else if (command.equals(FolderComboPanel.getConst(57))) {
            copyEntry(FolderComboPanel.getSecondCombo(panel), FolderComboPanel.getFirstCombo(panel));
        } else if (command.equals(FolderComboPanel.getConst(47))) {
            compare();
        } else if (command.equals(FolderComboPanel.getConst(45))) {
            FolderComboPanel.getOpenDialog(panel).takedown();
        }
    }

    /** Puts the entry of one combo into the other. */
    private static void copyEntry(JComboBox from, JComboBox to) {
        Object item = from.getSelectedItem();
        if (item != null) {
            if (to.getItemCount() == 0)
                to.addItem(item);
            to.setSelectedItem(item);
        }
    }

    /** Takes the two folders when both are given and are folders (or archives), then closes the dialog. */
    private void compare() {
        DalsalioComp comp = FolderComboPanel.getDalsalio(panel);
        String first = (String) FolderComboPanel.getFirstCombo(panel).getSelectedItem();
        if (first == null || first.length() == 0) {
            comp.statusLabel.setText(ReBu.grbGet(strings[0]));
            return;
        }
        String second = (String) FolderComboPanel.getSecondCombo(panel).getSelectedItem();
        if (second == null || second.length() == 0) {
            comp.statusLabel.setText(ReBu.grbGet(strings[1]));
            return;
        }
        panel.set1stFolderPath(first);
        panel.set2ndFolderPath(second);
        if (noFolder(panel.get1stFolderPath(), strings[2]) || noFolder(panel.get2ndFolderPath(), strings[3]))
            return;
        FolderComboPanel.setCompareHit(panel, true);
        FolderComboPanel.getOpenDialog(panel).takedown();
    }

    /** Tells (and says) when a path is neither a folder nor an archive. */
    private boolean noFolder(String path, String message) {
        if (new de.schlichtherle.io.File(path).isDirectory())
            return false;
        Object[] messageArguments = { path };
        JOptionPane.showMessageDialog(FolderComboPanel.getOpenDialog(panel),
                MessageFormat.format(ReBu.grbGet(message), messageArguments),
                ReBu.grbGet(strings[4]), JOptionPane.ERROR_MESSAGE);
        return true;
    }
}
