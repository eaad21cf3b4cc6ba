/*
 * Background thread that saves the merge result when saving is allowed and then closes the merge;
 * it leaves the merge open only when that allowed save returns a non-zero code.
 */
package com.dalsalio.dalsalio;

class MergeSaveThread extends Thread {
    final DalsalioMerge merge;

    MergeSaveThread(DalsalioMerge merge) {
        this.merge = merge;
    }

    @Override
    public void run() {
        if (DalsalioMerge.getComp(this.merge).allow_saves) {
            if (DalsalioMerge.getComp(this.merge).SavMerg_Action() != 0)
                return;	// not saved: the merge stays open
            if (ReBu.flowFlag == 0) {
                DalsalioMerge.getComp(this.merge).Exit_Action();
                return;
            }
        }

        // Reached when saves are not allowed, or when ReBu.flowFlag is non-zero after a successful
        // save: the result is saved when Att_Blocks is 0 and merge_Blocks has as many entries as
        // diffBlocks, and the return code is ignored.
        if (DalsalioMerge.getComp(this.merge).Att_Blocks == 0 && DalsalioMerge.getComp(this.merge).merge_Blocks.size() == DalsalioMerge.getComp(this.merge).diffBlocks.size()) {
            DalsalioMerge.getComp(this.merge).SavMerg_Action();
        }

        DalsalioMerge.getComp(this.merge).Exit_Action();
    }
}
