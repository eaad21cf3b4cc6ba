package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
 * A merge and the offset in its merge document to scroll the merge view to.
 */
class MergeScrollState implements Runnable {
	final DalsalioMerge merge;
	final int offset;

	MergeScrollState(DalsalioMerge merge, int offset) {
		this.merge = merge;
		this.offset = offset;
	}

	public void run() {
		// This is posted again, so the scroll runs after events already queued on the event
		// thread.
		SwingUtilities.invokeLater(new MergeScrollToLineTask(this));
	}
}
