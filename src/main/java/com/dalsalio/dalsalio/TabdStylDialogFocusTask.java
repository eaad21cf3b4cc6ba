/*
 * Runnable that moves keyboard focus to the default button of the dialog's root pane, calling
 * requestFocus and then grabFocus.
 */
package com.dalsalio.dalsalio;

class TabdStylDialogFocusTask implements Runnable {

	final TabdStylDialog dialog;

	TabdStylDialogFocusTask(TabdStylDialog tstdlg) {
		this.dialog = tstdlg;
	}

	public void run() {
		TabdStylDialog.rootPaneOf(dialog).getDefaultButton().requestFocus();
		TabdStylDialog.rootPaneOf(dialog).getDefaultButton().grabFocus();
	}

}
