package com.dalsalio.dalsalio;

/**
 * Recounts the folder trees and shows the counts after a tree node compare.
 */
class RefreshTreesTask implements Runnable {

    final DalsalioTreePops pops;

    RefreshTreesTask(DalsalioTreePops pops) {
        this.pops = pops;
    }

    @Override
    public void run() {
        // The counts are updated first, then the window repaints at once.
        CollapseDoneTask.showCounts(pops);
        DalsalioTreePops.getComp(pops).RePaint_Immed();
    }
}
