/*
 * Background thread whose only work is calling runLazyInit on the comp held by the CompRefreshTask
 * it was given.
 */
package com.dalsalio.dalsalio;

class LazyInitThread extends Thread {
	final CompRefreshTask	source;

	LazyInitThread (final CompRefreshTask source) {
		super ();
		this.source = source;
	}

	public void run () {
		source.comp.runLazyInit ();
	}
}
