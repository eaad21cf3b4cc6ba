/*
 * Swing action that forwards each event to Right_Action on the component looked up from the
 * DalsalioInit it was built with.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RightArrowAction extends AbstractAction {
	final DalsalioInit			source;

	RightArrowAction (final DalsalioInit source) {
		super();
		this.source = source;
	}

	public void actionPerformed (ActionEvent ae) {
		DalsalioInit.getComp (source).Right_Action ();
	}
}
