/*
 * Counts the shared lineLimit down once per event-queue pass and repaints the component when it
 * reaches zero.
 */
package com.dalsalio.dalsalio;

class LazyHidsRepaintTask implements Runnable {
	final LazyHids hids;
	LazyHidsRepaintTask(LazyHids lazyHids) {
		hids = lazyHids;
	}
	public void run() {
		hids.lineLimit--;
		// Example: a lineLimit of 3 gives runs leaving 2 and 1, which requeue, then a third run
		// leaving 0, which repaints; a start at 0 or below repaints on the first run.
		if (hids.lineLimit > 0) {
			javax.swing.SwingUtilities.invokeLater(this);
			return;
		}
		LazyHids.getComponent(hids).RePaint_Immed();
	}
}
