/*
 * Hides the save-mode dialog without touching its four choices or its OK flag, so the dialog keeps
 * whatever values it held.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Esc hides the save-mode dialog.
 */
class SaveRepEscAction extends AbstractAction {
    final SaveRepDialog dialog;

    SaveRepEscAction(SaveRepDialog d) {
        super();
        dialog = d;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
    }
}
