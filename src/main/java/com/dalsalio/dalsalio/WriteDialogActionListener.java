/*
 * Handles each action of the write dialog by its source, checked in order: the line-end radio
 * buttons, the auto mode check box, the root pane's default button, and then any other source as a
 * cancel.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the write dialog: the end-of-line radio buttons (one of them at a time),
 * the automatic mode check box, OK (keeps the choices) and Cancel.
 */
class WriteDialogActionListener implements ActionListener {

	final WriteDialog dialog;

	WriteDialogActionListener(WriteDialog dialog, Object unused) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == WriteDialog.getRbCrlf(dialog) || source == WriteDialog.getRbLf(dialog)
				|| source == WriteDialog.getRbCr(dialog)) {
			// Each click selects its own button and clears the other two, so after any click
			// exactly one line end is chosen.
			WriteDialog.getRbCrlf(dialog).setSelected(source == WriteDialog.getRbCrlf(dialog));
			WriteDialog.getRbLf(dialog).setSelected(source == WriteDialog.getRbLf(dialog));
			WriteDialog.getRbCr(dialog).setSelected(source == WriteDialog.getRbCr(dialog));
			return;
		}

		if (source == WriteDialog.getAutoModeCheck(dialog)) {
			boolean auto = WriteDialog.getAutoModeCheck(dialog).isSelected();
			WriteDialog.getAutoModeLabel(dialog).setVisible(auto);
			WriteDialog.getFile1stLabel(dialog).setVisible(auto);
			WriteDialog.getFile2ndLabel(dialog).setVisible(auto);
			return;
		}

		// The default button counts as OK. The chosen line end and the auto mode are stored. With
		// no radio button selected, setEOLs2 is not called.
		if (source == dialog.getRootPane().getDefaultButton()) {
			if (WriteDialog.getRbCrlf(dialog).isSelected())
				WriteDialog.setEOLs2(dialog, "\r\n");
			if (WriteDialog.getRbLf(dialog).isSelected())
				WriteDialog.setEOLs2(dialog, "\n");
			if (WriteDialog.getRbCr(dialog).isSelected())
				WriteDialog.setEOLs2(dialog, "\r");
			WriteDialog.setAutoMode2(dialog, WriteDialog.getAutoModeCheck(dialog).isSelected());
			WriteDialog.setOKHit(dialog, true);
			dialog.setVisible(false);
			return;
		}

		// Every other source ends the dialog without OK.
		WriteDialog.setOKHit(dialog, false);
		dialog.setVisible(false);
	}
}
