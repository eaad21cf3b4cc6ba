package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape key of the subscription notice: closes it as a cancel.
 */
class AnsubEscapeHandler extends AbstractAction {

	final AnsubDialog dialog;

	AnsubEscapeHandler(AnsubDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The flag is set before hiding, because hiding a modal dialog lets the caller go on and
		// read it.
		AnsubDialog.setOKHit(dialog, false);
		dialog.setVisible(false);
	}
}
