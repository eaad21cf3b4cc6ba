package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
 * Once a merge is shown: scrolls the merge view back to the top.
 */
class MergeDoneTask implements Runnable {
	final DalsalioMerge merge;

	MergeDoneTask(DalsalioMerge merge) {
		this.merge = merge;
	}

	public void run() {
		// This is posted again, so the scroll runs after events already queued on the event
		// thread.
		SwingUtilities.invokeLater(new ResetMergeScrollTask(this));
	}
}
