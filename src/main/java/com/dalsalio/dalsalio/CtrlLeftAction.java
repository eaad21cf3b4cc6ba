/*
 * Swing action that forwards each event to CtrlLeft_Action on the component looked up from the
 * DalsalioInit it was built with.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CtrlLeftAction extends AbstractAction {
	final DalsalioInit			source;

	CtrlLeftAction (final DalsalioInit source) {
		super();
		this.source = source;
	}

	public void actionPerformed (ActionEvent ae) {
		DalsalioInit.getComp(source).CtrlLeft_Action();
	}
}
