package com.dalsalio.dalsalio;

/**
 * Holds the command-line session whose window a QuitAfterCountdown closes.
 */
class AppFrameOwner {

	/**
	 * Set once here and never changed.
	 */
	final DalsalioCLI app;

	AppFrameOwner(DalsalioCLI app) {
		this.app = app;
	}
}
