package com.dalsalio.dalsalio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the plug-in filter dialog's window drops its choices.
 */
class WindowCloseHandler extends WindowAdapter {

	final FilterPIDialog dialog;

	WindowCloseHandler(FilterPIDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// The choices are dropped before hiding, so the caller sees no OK after a close.
		FilterPIDialog.setOkHit(dialog, false);
		dialog.setVisible(false);
	}
}
