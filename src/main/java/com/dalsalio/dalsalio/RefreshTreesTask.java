package com.dalsalio.dalsalio;

import java.text.MessageFormat;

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
        if (pops.rightPanel != null) {
            DalsalioTreePops.getComp(pops).treeView.updateSplitBlocks();
        } else {
            DalsalioTreePops.getComp(pops).treeView.updateCombinedBlocks();
        }
        String fmt = ReBu.grbGet(CollapseDoneTask.statusPattern);
        Object args[] = new Object[4];
        args[0] = new Integer(DalsalioTreePops.getComp(pops).matchingCount);
        args[1] = new Integer(DalsalioTreePops.getComp(pops).differentCount);
        args[2] = new Integer(DalsalioTreePops.getComp(pops).remainingHeight);
        args[3] = new Integer(DalsalioTreePops.getComp(pops).remainingWidth);
        DalsalioTreePops.getComp(pops).statusLabel.setText(MessageFormat.format(fmt, args));
        DalsalioTreePops.getComp(pops).statusLabel.paintImmediately(0, 0, DalsalioTreePops.getComp(pops).statusLabel.getWidth(), DalsalioTreePops.getComp(pops).statusLabel.getHeight());
        DalsalioTreePops.getComp(pops).RePaint_Immed();
    }
}
