/*
 * Saves the merge and exits on a separate thread. Exit runs only when saves are disallowed or
 * SavMerg_Action returns 0.
 */
package com.dalsalio.dalsalio;

class SaveAndExitThread extends Thread {

    SaveAndExitThread(DalsalioMerge merge) {
        this.merge = merge;
    }

    @Override
    public void run() {
        if (DalsalioMerge.getComp(merge).allow_saves) {
            if (DalsalioMerge.getComp(merge).SavMerg_Action() != 0)
                return;	// not saved: the merge stays open
        }
        DalsalioMerge.getComp(merge).Exit_Action();
    }
    final DalsalioMerge merge;
}
