package com.dalsalio.dalsalio;

/**
 * Shows the result of a file comparison on the event thread: the worker queues it when the listing is read.
 */
class CompareViewTask implements Runnable {
	final DalsalioComp comp;

	CompareViewTask(DalsalioComp comp) {
		this.comp = comp;
	}

	public void run() {
		// Runs on the event thread, where Swing components may be changed.
		comp.refreshView(false);
	}
}
