package com.dalsalio.dalsalio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the save-settings prompt on WINDOW_CLOSING, as a cancel.
 */
class SaveSetsParent extends WindowAdapter {

	final SaveSetsConfirm confirm;

	SaveSetsParent(SaveSetsConfirm confirm) {
		this.confirm = confirm;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Only hides the prompt; no choice is set here.
		confirm.setVisible(false);
	}
}
