package com.dalsalio.dalsalio;

/**
 * Picks a file with conflict marks and loads it as a merge, away from the event thread.
 */
class OpenCvsWorker extends Thread {

	final DalsalioOpenMerge merge;

	/** the file named by the caller is opened without the dialog (the caller resets the flag when this starts) */
	final boolean named;

	OpenCvsWorker(DalsalioOpenMerge merge) {
		this.merge = merge;
		named = DalsalioOpenMerge.getComp(merge).isaoCVS;
	}

	public void run() {
		DalsalioOpenMerge.getComp(merge).isaoCVS = named;
		int picked = DalsalioOpenMerge.callPickCvsFile(merge);
		DalsalioOpenMerge.getComp(merge).isaoCVS = false;
		if (picked < 0) {
			return;
		}
		DalsalioOpenMerge.callLoadCvsFile(merge);
	}
}
