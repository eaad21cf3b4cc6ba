package com.dalsalio.dalsalio;

/**
 * Picks a file with conflict marks (or, as OpenSavWorker, a saved merge) and loads it as a merge,
 * away from the event thread.
 */
class OpenCvsWorker extends Thread {

	final DalsalioOpenMerge merge;

	/** true: a file with conflict marks (isaoCVS); false: a saved merge (isaoSMF) */
	final boolean cvs;

	/** the file named by the caller is opened without the dialog (the caller resets the flag when this starts) */
	final boolean named;

	/**
	 * The one-argument form opens a file with conflict marks.
	 */
	OpenCvsWorker(DalsalioOpenMerge merge) {
		this(merge, true);
	}

	OpenCvsWorker(DalsalioOpenMerge merge, boolean cvs) {
		this.merge = merge;
		this.cvs = cvs;
		// The flag is read when the worker is built, because run resets it.
		named = cvs ? DalsalioOpenMerge.getComp(merge).isaoCVS : DalsalioOpenMerge.getComp(merge).isaoSMF;
	}

	public void run() {
		// The flag is set only while picking.
		setNamed(named);
		int picked = cvs ? DalsalioOpenMerge.callPickCvsFile(merge) : DalsalioOpenMerge.callPickSavFile(merge);
		// The flag is cleared after the pick, so a later open shows the dialog again.
		setNamed(false);
		// A negative result means nothing was picked, and nothing is loaded.
		if (picked < 0) {
			return;
		}
		if (cvs)
			DalsalioOpenMerge.callLoadCvsFile(merge);
		else
			DalsalioOpenMerge.callLoadSavFile(merge);
	}

	/** Sets the flag that opens the named file without the dialog. */
	private void setNamed(boolean value) {
		if (cvs)
			DalsalioOpenMerge.getComp(merge).isaoCVS = value;
		else
			DalsalioOpenMerge.getComp(merge).isaoSMF = value;
	}
}
