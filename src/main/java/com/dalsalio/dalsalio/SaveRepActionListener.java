package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

/**
 * Listener for the buttons and radios of the save-mode dialog (replace, confirm, backup, journal).
 * The radios are not grouped: a click selects one and clears the others; OK (the default button)
 * takes the choice over, Cancel leaves it.
 */
class SaveRepActionListener implements ActionListener {
    final SaveRepDialog dialog;

    /**
     * The second argument is not kept.
     */
    SaveRepActionListener(SaveRepDialog d, Object unused) {
        dialog = d;
    }

    public void actionPerformed(ActionEvent e) {
        JRadioButton rep = SaveRepDialog.getRepRadio(dialog);
        JRadioButton con = SaveRepDialog.getConRadio(dialog);
        JRadioButton bak = SaveRepDialog.getBakRadio(dialog);
        JRadioButton jou = SaveRepDialog.getJouRadio(dialog);
        Object source = e.getSource();

        // The radios are grouped by hand. The clicked one ends selected and the other three are
        // cleared, even if it was already on.
        if (source == rep || source == con || source == bak || source == jou) {
            rep.setSelected(source == rep);
            con.setSelected(source == con);
            bak.setSelected(source == bak);
            jou.setSelected(source == jou);
            return;
        }
        // Only the default button copies the radios into the dialog and sets the OK flag.
        if (source == dialog.getRootPane().getDefaultButton()) {
            SaveRepDialog.assignRep(dialog, rep.isSelected());
            SaveRepDialog.assignCon(dialog, con.isSelected());
            SaveRepDialog.assignBak(dialog, bak.isSelected());
            SaveRepDialog.assignJou(dialog, jou.isSelected());
            SaveRepDialog.assignOKHit(dialog, true);
        }
        // Cancel and every other button hide the dialog here. The OK flag keeps whatever it held
        // before.
        dialog.setVisible(false);
    }
}
