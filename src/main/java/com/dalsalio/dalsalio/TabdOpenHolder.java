package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the tab changes of the Open dialog: the shown panel's button becomes the default button and gets the focus.
 */
class TabdOpenHolder implements ChangeListener {

	final TabdOpenDialog dialog;

	TabdOpenHolder(TabdOpenDialog dialog) {
		this.dialog = dialog;
	}

	public void stateChanged(ChangeEvent e) {
		int i = dialog.getTabbedPane().getSelectedIndex();
		dialog.getRootPane().setDefaultButton(dialog.getDefaultButtonAt(i));
		// Focus is moved later, once the tab switch is done; which task is queued depends on the
		// selected tab.
		if (i == TabdOpenDialog.COMPARE_TAB)
			SwingUtilities.invokeLater(new DefaultButtonFocusTask3(this));
		else if (i == TabdOpenDialog.FOLDER_TAB)
			SwingUtilities.invokeLater(new FocusDefaultButtonTask(this));
		else
			SwingUtilities.invokeLater(new DefaultButtonFocusTask5(this));
	}
}
