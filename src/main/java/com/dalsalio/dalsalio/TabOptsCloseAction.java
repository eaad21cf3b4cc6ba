/*
 * Swing action that hides its TabdOptsDialog when fired. The dialog object stays in place and can
 * be shown again.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabOptsCloseAction extends AbstractAction {

    TabOptsCloseAction(TabdOptsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.setVisible(false);
    }

    final TabdOptsDialog dialog;
}
