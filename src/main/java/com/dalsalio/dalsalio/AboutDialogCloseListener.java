package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class	AboutDialogCloseListener implements ActionListener {
final	AboutDialog		aboutDialog;
private static final String actionCommand = "".intern();

/**
 * Creates a AboutDialogCloseListener and sets its parent dialog to the provided dialog.
 *
 * @param	dialog	the dialog that this listener is listening to
 */
private	AboutDialogCloseListener(AboutDialog dialog) {
    aboutDialog = dialog;
}

AboutDialogCloseListener(AboutDialog dialog, Object unused) {
    this(dialog);
}

/**
 * Handles the actionPerformed method for AboutDialogCloseListener's AboutDialog.
 * Marks the dialog as confirmed for the matching command, then hides it.
 *
 * @param	e	the particular event that was performed
 */
@Override
public void actionPerformed(ActionEvent e){
    if (e.getActionCommand().equals(actionCommand)) {
	    AboutDialog.setConfirmed(aboutDialog, true);
    }

    aboutDialog.setVisible(false);
}
}
