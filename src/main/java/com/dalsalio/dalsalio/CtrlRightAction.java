/*
 * A Swing action that forwards every trigger to CtrlRight_Action on the comp, which it looks up
 * from the stored init object on each call.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CtrlRightAction extends AbstractAction {

    CtrlRightAction(DalsalioInit init) {
		super();
		this.init = init;
	}

	final DalsalioInit init;

	public void actionPerformed(ActionEvent event) {
		DalsalioInit.getComp(init).CtrlRight_Action();
	}
}
