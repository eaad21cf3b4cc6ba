/*
 * Swing action holding a DalsalioInit instance; actionPerformed only assigns a local variable and
 * changes no state.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InitAction extends AbstractAction {
    final DalsalioInit init;

    InitAction(DalsalioInit init) {
        this.init = init;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int unused = 1;
    }
}
