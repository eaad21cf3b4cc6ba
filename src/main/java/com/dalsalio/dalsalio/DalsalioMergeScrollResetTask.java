/*
 * Runnable that sets the merge view's scroll bars back to zero: togpScroll_Bar outside split view,
 * guifScroll_Bar in split view, and both outside split view when ReBu.flowFlag is nonzero.
 */
package com.dalsalio.dalsalio;

class DalsalioMergeScrollResetTask implements Runnable {
    
    final DalsalioMerge merge;

    DalsalioMergeScrollResetTask(DalsalioMerge m) {
        this.merge = m;
    }

    public void run() {
        if (!DalsalioMerge.getComp(merge).split_View) {
            DalsalioMerge.getComp(merge).togpScroll_Bar.setValue(0);
            if (ReBu.flowFlag == 0) return;
        }
        DalsalioMerge.getComp(merge).guifScroll_Bar.setValue(0);
    }

}
