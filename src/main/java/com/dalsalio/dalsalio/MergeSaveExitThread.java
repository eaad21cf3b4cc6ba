package com.dalsalio.dalsalio;

/**
 * Save merged file, and when successful, exit the compare and merge program.
 */
class MergeSaveExitThread extends Thread {
	/** The owning action. */
	final DalsalioAction action;

	/**
	 * Constructor.
	 * @param owner The owning action.
	 */
	MergeSaveExitThread(DalsalioAction owner) {
		action = owner;
	}

	/**
	 * Save the file, and when successful, exit the application.
	 */
	public void run() {
		if (action.comp.SavMerg_Action() == 0)
			action.comp.Exit_Action();
	} // run Runnable method
}
