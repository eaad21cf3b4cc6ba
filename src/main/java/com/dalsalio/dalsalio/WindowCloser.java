/*
 * Clears the dialog's confirmed flag and then hides it, so code reading the flag after the dialog
 * returns sees no confirmation.
 */
package com.dalsalio.dalsalio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the evaluation notice on WINDOW_CLOSING, unconfirmed.
 */
class WindowCloser extends WindowAdapter {

	final EvaluDialog dialog;

	WindowCloser(EvaluDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		EvaluDialog.setConfirmed(dialog, false);
		dialog.setVisible(false);
	}
}
