/*
 * Swing action that forwards every triggered event to the init component's Enter_Action; the event
 * itself is ignored.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DalsalioInitEnterAction extends AbstractAction {

    final DalsalioInit init;

    DalsalioInitEnterAction(DalsalioInit i) {
        this.init = i;
    }

    public void actionPerformed(ActionEvent ae){
        DalsalioInit.getComp(init).Enter_Action();
    }

}
