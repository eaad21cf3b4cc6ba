package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Perform left action.
 */
class LeftAction extends AbstractAction {
    /** The active dalsalio program. */
    final DalsalioInit init;
    
    /**
     * Construct the left action for the given initializer.
     * @param init The active dalsalio control program initializer.
     */
    LeftAction(DalsalioInit init) {
        this.init = init;
    }   // constructor

    /**
     * Perform Left button action.
     * @param e The left action event.
     */
    public void actionPerformed(ActionEvent e) {
        init.comp.Left_Action();
    }   // actionPerformed method
}   // LeftAction action listener class
