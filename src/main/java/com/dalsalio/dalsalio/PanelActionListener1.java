package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * Action listener of the folder tab of the Open dialog: the browse buttons, the folder or archive choice,
 * copying a path to the other combo, compare and cancel.
 */
class PanelActionListener1 implements ActionListener {

    final FolderComboPanel panel;

    // messages for an empty or a missing folder, kept hidden like the neighbours' texts
    private static final String[] strings = { "", "", "", "", "" };

    /**
     * The second argument is not kept.
     */
    PanelActionListener1(FolderComboPanel panel, Object unused) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        JRadioButton firstAlt = FolderComboPanel.getFirstFolderAltRadio(panel);
        JRadioButton secondAlt = FolderComboPanel.getSecondFolderAltRadio(panel);
        if (source == panel.firstBrowseButton) {
            FolderComboPanel.invokeBrowseFirstFolder(panel);
        } else if (source == panel.secondBrowseButton) {
            FolderComboPanel.invokeBrowseSecondFolder(panel);
        } else if (source == FolderComboPanel.getFirstFolderRadio(panel) || source == firstAlt) {
            // The two radios of one side are kept exclusive here: the clicked one is on and the
            // other is off.
            FolderComboPanel.getFirstFolderRadio(panel).setSelected(source != firstAlt);
            firstAlt.setSelected(source == firstAlt);
        } else if (source == FolderComboPanel.getSecondFolderRadio(panel) || source == secondAlt) {
            FolderComboPanel.getSecondFolderRadio(panel).setSelected(source != secondAlt);
            secondAlt.setSelected(source == secondAlt);
        } else if (source == panel.firstBrowseComboButton) {
            copyEntry(FolderComboPanel.getFirstCombo(panel), FolderComboPanel.getSecondCombo(panel));
        } else if (source == panel.secondBrowseComboButton) {
            copyEntry(FolderComboPanel.getSecondCombo(panel), FolderComboPanel.getFirstCombo(panel));
        } else if (source == panel.getDefaultButton()) {
            compare();
        } else if (source == panel.cancelButton) {
            FolderComboPanel.getOpenDialog(panel).takedown();
        }
    }

    /** Puts the entry of one combo into the other. */
    private static void copyEntry(JComboBox from, JComboBox to) {
        // A null selection copies nothing.
        Object item = from.getSelectedItem();
        if (item != null) {
            // A non-editable combo ignores setSelectedItem for an item it does not hold, so an
            // empty combo gets the item added first.
            if (to.getItemCount() == 0)
                to.addItem(item);
            to.setSelectedItem(item);
        }
    }

    /** Takes the two folders when both are given and are folders (or archives), then closes the dialog. */
    private void compare() {
        DalsalioComp comp = FolderComboPanel.getDalsalio(panel);
        String first = (String) FolderComboPanel.getFirstCombo(panel).getSelectedItem();
        // An empty first entry puts a message in the status line and leaves the dialog open.
        if (first == null || first.length() == 0) {
            comp.statusLabel.setText(ReBu.grbGet(strings[0]));
            return;
        }
        String second = (String) FolderComboPanel.getSecondCombo(panel).getSelectedItem();
        if (second == null || second.length() == 0) {
            comp.statusLabel.setText(ReBu.grbGet(strings[1]));
            return;
        }
        // The paths are stored first. The check then reads them back through the getters.
        panel.set1stFolderPath(first);
        panel.set2ndFolderPath(second);
        // The second path is checked only when the first passes, so at most one error dialog
        // shows.
        if (noFolder(panel.get1stFolderPath(), strings[2]) || noFolder(panel.get2ndFolderPath(), strings[3]))
            return;
        // The flag is set before takedown, so it already reads true once the dialog closes.
        FolderComboPanel.setCompareHit(panel, true);
        FolderComboPanel.getOpenDialog(panel).takedown();
    }

    /** Tells (and says) when a path is neither a folder nor an archive. */
    private boolean noFolder(String path, String message) {
        // The TrueZIP File reports an archive as a directory, so archives pass this check too.
        if (new de.schlichtherle.io.File(path).isDirectory())
            return false;
        // The path fills {0} of the message pattern.
        Object[] messageArguments = { path };
        JOptionPane.showMessageDialog(FolderComboPanel.getOpenDialog(panel),
                MessageFormat.format(ReBu.grbGet(message), messageArguments),
                ReBu.grbGet(strings[4]), JOptionPane.ERROR_MESSAGE);
        return true;
    }
}
