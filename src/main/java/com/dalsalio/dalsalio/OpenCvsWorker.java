package com.dalsalio.dalsalio;

/**
 * Picks a file with conflict marks and loads it as a merge, away from the event thread.
 */
class OpenCvsWorker extends Thread {

	final DalsalioOpenMerge merge;

	OpenCvsWorker(DalsalioOpenMerge merge) {
		this.merge = merge;
	}

	public void run() {
		if (DalsalioOpenMerge.callPickCvsFile(merge) < 0) {
			return;
		}
		DalsalioOpenMerge.callLoadCvsFile(merge);
	}
}
