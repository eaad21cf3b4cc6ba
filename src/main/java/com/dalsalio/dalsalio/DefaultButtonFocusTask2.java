/*
 * Moves keyboard focus to the default button of the holder dialog's root pane. It fetches the root
 * pane again for each call and calls requestFocus and then grabFocus, so the button is asked twice
 * by two different routes.
 */
package com.dalsalio.dalsalio;

class DefaultButtonFocusTask2 implements Runnable {
    final TabSelectionListener holder;

    DefaultButtonFocusTask2(TabSelectionListener holder) {
		this.holder = holder;
	}

	public void run() {
		TabdOptsDialog.getDialogRootPane(holder.dialog).getDefaultButton().requestFocus();
		TabdOptsDialog.getDialogRootPane(holder.dialog).getDefaultButton().grabFocus();
	}

}
