/*
 * Runnable that moves the shared scroll bar to a stored position and repaints both panes, but only
 * in split view. Each run decrements the component's sc field and re-queues itself on the event
 * thread while sc stays positive, so a burst of queued runs ends in a single scroll.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class ScrollSyncTask implements Runnable {
    final DalsalioEditActs acts;
    final int position;

    ScrollSyncTask(DalsalioEditActs acts, int position) {
        this.acts = acts;
        this.position = position;
    }

    @Override
    public void run() {
        int flowFlag = ReBu.flowFlag;
        // Example with ReBu.flowFlag at 0: with sc at 3, the first two runs leave 2 and 1 and
        // re-queue, and only the run that brings it to 0 goes on to scroll.
        DalsalioEditActs.getComp(this.acts).sc--;
        if (DalsalioEditActs.getComp(this.acts).sc > 0) {
            SwingUtilities.invokeLater(this);
            if (flowFlag == 0) {
                return;
            }
        }

        // Outside split view nothing is scrolled or repainted when ReBu.flowFlag is 0.
        if (!DalsalioEditActs.getComp(this.acts).split_View) {
            int ignored = 0;
            if (flowFlag == 0) {
                return;
            }
        }

        DalsalioEditActs.getComp(this.acts).guifScroll_Bar.setValue(this.position);
        DalsalioEditActs.getComp(this.acts).guif1st_Scm.paintImmediately(0, 0, DalsalioEditActs.getComp(this.acts).guif1st_Scm.getWidth(), DalsalioEditActs.getComp(this.acts).guif1st_Scm.getHeight());
        DalsalioEditActs.getComp(this.acts).guif2nd_Scm.paintImmediately(0, 0, DalsalioEditActs.getComp(this.acts).guif2nd_Scm.getWidth(), DalsalioEditActs.getComp(this.acts).guif2nd_Scm.getHeight());
    }
}
