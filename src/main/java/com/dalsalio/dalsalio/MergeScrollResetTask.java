package com.dalsalio.dalsalio;

/**
 * Scrolls the visible merge view back to the top.
 */
class MergeScrollResetTask implements Runnable {
    /**
     * For saving the parent.
     */
    final DalsalioMerge owner;

    /**
     * Saves the <code>DalsalioMerge</code>.
     */
    MergeScrollResetTask(final DalsalioMerge owner) {
        this.owner = owner;
    }

    /**
     * Handles adjusting the scrollbars.
     */
    @Override
    public void run() {
        if (!owner.getComp().split_View)
            owner.getComp().togpScroll_Bar.setValue(0);
        else
            owner.getComp().guifScroll_Bar.setValue(0);
    }
}
