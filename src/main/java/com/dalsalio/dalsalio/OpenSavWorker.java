package com.dalsalio.dalsalio;

/**
 * Picks a saved merge and loads it again, away from the event thread (the work is OpenCvsWorker's).
 */
class OpenSavWorker extends OpenCvsWorker {

	OpenSavWorker(DalsalioOpenMerge merge) {
		// false selects the saved-merge flag, pick and load in OpenCvsWorker.
		super(merge, false);
	}
}
