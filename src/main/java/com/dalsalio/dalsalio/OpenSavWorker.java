package com.dalsalio.dalsalio;

/**
 * Picks a saved merge and loads it again, away from the event thread.
 */
class OpenSavWorker extends Thread {

	final DalsalioOpenMerge merge;

	/** the file named by the caller is opened without the dialog (the caller resets the flag when this starts) */
	final boolean named;

	OpenSavWorker(DalsalioOpenMerge merge) {
		this.merge = merge;
		named = DalsalioOpenMerge.getComp(merge).isaoSMF;
	}

	public void run() {
		DalsalioOpenMerge.getComp(merge).isaoSMF = named;
		int picked = DalsalioOpenMerge.callPickSavFile(merge);
		DalsalioOpenMerge.getComp(merge).isaoSMF = false;
		if (picked < 0) {
			return;
		}
		DalsalioOpenMerge.callLoadSavFile(merge);
	}
}
