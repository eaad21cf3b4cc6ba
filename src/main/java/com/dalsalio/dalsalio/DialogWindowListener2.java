package com.dalsalio.dalsalio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the syntax styles dialog's window drops its choices.
 */
class DialogWindowListener2 extends WindowAdapter {

	final SyntaxStylesDialog dialog;

	DialogWindowListener2(SyntaxStylesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Marked as not OK before hiding, so the caller sees the dialog as cancelled.
		SyntaxStylesDialog.setOkPressed(dialog, false);
		dialog.setVisible(false);
	}
}
