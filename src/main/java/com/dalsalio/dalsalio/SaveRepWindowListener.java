/*
 * Treats closing the save-mode dialog's window as Cancel: the OK flag is set false, then the
 * dialog is hidden, and the four save-mode choices are left untouched.
 */
package com.dalsalio.dalsalio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the save-mode dialog's window counts as Cancel.
 */
class SaveRepWindowListener extends WindowAdapter {
    final SaveRepDialog dialog;

    SaveRepWindowListener(SaveRepDialog d) {
        dialog = d;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        SaveRepDialog.assignOKHit(dialog, false);
        dialog.setVisible(false);
    }
}
