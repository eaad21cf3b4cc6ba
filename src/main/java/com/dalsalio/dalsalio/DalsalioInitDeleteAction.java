package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Backspace or Delete in a pane: hands the key on to the editing actions, which keep the line layout.
 */
class DalsalioInitDeleteAction extends AbstractAction {

    /**
     * The window is looked up through init at each key press, not kept here.
     */
    final DalsalioInit init;
    /** true for Backspace, false for Delete. */
    final boolean back;

    DalsalioInitDeleteAction(DalsalioInit i, boolean back) {
        this.init = i;
        this.back = back;
    }

    /**
     * Nothing is removed here. The window's editing actions do the delete.
     */
    public void actionPerformed(ActionEvent ae) {
        if (back)
            DalsalioInit.getComp(init).getEditActs().GEBackSpace_Action();
        else
            DalsalioInit.getComp(init).getEditActs().GEDelete_Action();
    }

}
