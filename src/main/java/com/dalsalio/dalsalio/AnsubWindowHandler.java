package com.dalsalio.dalsalio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the subscription notice on WINDOW_CLOSING, as a cancel.
 */
class AnsubWindowHandler extends WindowAdapter {

	final AnsubDialog dialog;

	AnsubWindowHandler(AnsubDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Closing from the title bar counts as a cancel, like Escape.
		AnsubDialog.setOKHit(dialog, false);
		dialog.setVisible(false);
	}
}
