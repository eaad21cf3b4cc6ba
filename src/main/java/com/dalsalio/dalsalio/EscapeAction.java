package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape key of the evaluation notice: closes it unconfirmed.
 */
class EscapeAction extends AbstractAction {

	final EvaluDialog dialog;

	EscapeAction(EvaluDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Cleared before hiding, so the notice counts as not confirmed.
		EvaluDialog.setConfirmed(dialog, false);
		dialog.setVisible(false);
	}
}
