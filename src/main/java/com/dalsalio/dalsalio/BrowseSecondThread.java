package com.dalsalio.dalsalio;

/**
 * Browses for the second file with the native file dialog, off the event thread.
 */
class BrowseSecondThread extends Thread {

	final FileComboPanel panel;

	BrowseSecondThread(FileComboPanel panel) {
		this.panel = panel;
	}

	/**
	 * The native dialog blocks until closed; on this thread the event thread keeps running
	 * meanwhile.
	 */
	public void run() {
		FileComboPanel.invokeBrowseSecondXFile(panel);
	}
}
