package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
 * Reschedules itself on the event thread until the counter runs out.
 */
class MergeCountdownTask implements Runnable {
    /**
     * For saving the parent.
     */
    final DalsalioMerge owner;

    /**
     * Saves <code>DalsalioMerge</code>.
     */
    MergeCountdownTask(final DalsalioMerge merge) {
        owner = merge;
    }

    /**
     * Counts down the repeat counter and sets the ready flag once it reaches zero.
     */
    @Override
    public void run() {
        owner.getComp().repeatCount--;
        if (owner.getComp().repeatCount > 0)
            SwingUtilities.invokeLater(this);
        else {
            owner.getComp().ready = true;
        }
    }
}
