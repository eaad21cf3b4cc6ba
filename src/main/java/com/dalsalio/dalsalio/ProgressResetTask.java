/*
 * Resets the shared progress bar to maximum 1000 and value 0 and paints it synchronously instead
 * of waiting for a queued repaint. It then calls progressDone on the same component.
 */
package com.dalsalio.dalsalio;

class ProgressResetTask implements Runnable {
	final Jiffy	source;

	ProgressResetTask (final Jiffy source) {
		this.source = source;
	}

				public void run () {
					// reset the progress bar
					Jiffy.getDalsalioComp (source).progressBar.setMaximum (1000);
					Jiffy.getDalsalioComp (source).progressBar.setValue (0);
					Jiffy.getDalsalioComp (source).progressBar.paintImmediately (0, 0, Jiffy.getDalsalioComp (source).progressBar.getWidth (), Jiffy.getDalsalioComp (source).progressBar.getHeight ());
					Jiffy.getDalsalioComp (source).progressDone ();
				}
}
