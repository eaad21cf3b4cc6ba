/*
 * Clears the OK flag before hiding the dialog, so the caller gets the same result as from the
 * Cancel path in WriteDialogActionListener.
 */
package com.dalsalio.dalsalio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the write dialog's window drops its choices.
 */
class WriteDialogWindowListener extends WindowAdapter {

	final WriteDialog dialog;

	WriteDialogWindowListener(WriteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		WriteDialog.setOKHit(dialog, false);
		dialog.setVisible(false);
	}
}
