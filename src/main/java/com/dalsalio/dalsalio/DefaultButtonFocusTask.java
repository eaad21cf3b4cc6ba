/*
 * Moves keyboard focus to the default button of the root pane of the TabSelectionListener's
 * dialog, calling requestFocus and then grabFocus on it.
 */
package com.dalsalio.dalsalio;

class DefaultButtonFocusTask implements Runnable {
	final TabSelectionListener	source;

	DefaultButtonFocusTask (final TabSelectionListener source) {
		this.source = source;
	}

	public void run () {
		TabdOptsDialog.getDialogRootPane(source.dialog).getDefaultButton ().requestFocus ();
		TabdOptsDialog.getDialogRootPane(source.dialog).getDefaultButton ().grabFocus ();
	}
}
