/*
 * Thread that runs SavMerg_Action and then clears merge_Is_Dirty; if SavMerg_Action throws, the
 * flag stays set.
 */
package com.dalsalio.dalsalio;

class SaveMergeThread extends Thread {
	final DalsalioAction			source;

	SaveMergeThread (final DalsalioAction source) {
		super();
		this.source = source;
	}

	public void run () {
		DalsalioAction.getComp (source).SavMerg_Action ();
		DalsalioAction.getComp (source).merge_Is_Dirty = false;
	}
}
