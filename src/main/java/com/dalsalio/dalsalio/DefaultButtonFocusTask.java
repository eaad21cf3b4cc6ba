package com.dalsalio.dalsalio;

class DefaultButtonFocusTask implements Runnable {
	final TabSelectionListener	source;

	DefaultButtonFocusTask (final TabSelectionListener source) {
		this.source = source;
	}

	public void run () {
		TabdOptsDialog.getComp(source.dialog).getDefaultButton ().requestFocus ();
		TabdOptsDialog.getComp(source.dialog).getDefaultButton ().grabFocus ();
	}
}
