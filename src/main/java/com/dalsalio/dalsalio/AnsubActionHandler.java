package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Buttons of the subscription notice: OK goes on, any other button cancels; each closes it.
 */
class AnsubActionHandler implements ActionListener {

	// the OK command, stored hidden as the neighbours keep theirs
	private static final String[] commandNames = { "" };

	final AnsubDialog dialog;

	private AnsubActionHandler(AnsubDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The second argument is ignored; only this constructor is open to the package.
	 */
	AnsubActionHandler(AnsubDialog dialog, Object access) {
		this(dialog);
	}

	public void actionPerformed(ActionEvent e) {
		// Any command but the OK one counts as a cancel.
		AnsubDialog.setOKHit(dialog, e.getActionCommand().equals(commandNames[0]));
		AnsubDialog.getDialog(dialog).setVisible(false);
	}
}
