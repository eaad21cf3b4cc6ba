/*
 * Action whose actionPerformed does nothing; it can be bound where an action is required but no
 * effect is wanted.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction extends AbstractAction {

    final DalsalioInit init;

    NoOpAction(DalsalioInit init) {
        this.init = init;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        int dmy = 1;
    }
}
