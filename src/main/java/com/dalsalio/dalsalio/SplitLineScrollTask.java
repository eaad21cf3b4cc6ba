package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
 * Scrolls the split view to the line found by Goto_LineNo once the pending events are done.
 */
class SplitLineScrollTask implements Runnable {
    final DalsalioSearch search;
    final int target;

    SplitLineScrollTask(DalsalioSearch search, int target) {
        this.search = search;
        this.target = target;
    }

    public void run() {
        // Each run takes one off scrollMargin and reposts itself while it stays above zero. This
        // way the scroll waits out that many event passes.
        DalsalioSearch.getComp(search).scrollMargin--;
        if (DalsalioSearch.getComp(search).scrollMargin > 0) {
            SwingUtilities.invokeLater(this);
            return;
        }
        DalsalioSearch.getComp(search).guifScroll_Bar.setValue(target);
    }
}
