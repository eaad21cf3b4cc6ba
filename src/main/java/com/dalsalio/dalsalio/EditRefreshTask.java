/*
 * Lowers the comp's refreshCountdown once per run. While the count stays positive it queues itself
 * again on the event thread; when the count reaches zero or below, it marks a refresh due and
 * calls Refr_Action.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class EditRefreshTask implements Runnable {
	final DalsalioEditActs acts;

    EditRefreshTask(DalsalioEditActs acts) {
		this.acts = acts;
	}

	public void run() {
        int flag = ReBu.flag;
		DalsalioEditActs.getComp(acts).refreshCountdown--;
		if (DalsalioEditActs.getComp(acts).refreshCountdown > 0) {
			SwingUtilities.invokeLater(this);
			// With ReBu.flag nonzero, the refresh also runs on this pass even though the task has
			// already been queued again.
			if (flag == 0) return;
		}
		DalsalioEditActs.getComp(acts).refreshDue = true;
		DalsalioEditActs.getComp(acts).Refr_Action();
	}
}
