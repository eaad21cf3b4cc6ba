/*
 * Decrements repeatCount and re-posts itself to the Swing event queue while the count stays
 * positive; once it reaches zero or below, ready is set, which delays ready by that many
 * event-queue passes.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class CountdownRunnable implements Runnable {
	final DalsalioEditActs	source;

	CountdownRunnable (final DalsalioEditActs source) {
		this.source = source;
	}

	public void run () {
		DalsalioEditActs.getComp (source).repeatCount--;
		if (DalsalioEditActs.getComp (source).repeatCount > 0) {
			SwingUtilities.invokeLater (this);
			if (ReBu.flag == 0)
				return;
		}
		DalsalioEditActs.getComp (source).ready = true;
	}
}
