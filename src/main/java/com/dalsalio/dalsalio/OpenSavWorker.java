package com.dalsalio.dalsalio;

/**
 * Picks a saved merge and loads it again, away from the event thread.
 */
class OpenSavWorker extends Thread {

	final DalsalioOpenMerge merge;

	OpenSavWorker(DalsalioOpenMerge merge) {
		this.merge = merge;
	}

	public void run() {
		if (DalsalioOpenMerge.callPickSavFile(merge) < 0) {
			return;
		}
		DalsalioOpenMerge.callLoadSavFile(merge);
	}
}
