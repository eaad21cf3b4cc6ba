package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

/**
 * Escape key of the syntax styles and write dialogs: closes the dialog without taking its choices.
 */
class EscapeKeyAction2 extends AbstractAction {

	final JDialog dialog;

	EscapeKeyAction2(JDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only hides. Any OK flag keeps the value it had before the dialog was shown.
		dialog.setVisible(false);
	}
}
