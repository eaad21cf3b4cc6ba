/*
 * Thread that calls callPromptRcsSave and, only when it returns zero or more, goes on to
 * callRunDiffToSave on the same DalsalioSaveActs.
 */
package com.dalsalio.dalsalio;

class DalsalioSaveActsSecondThread extends Thread {

    final DalsalioSaveActs acts;

    DalsalioSaveActsSecondThread(DalsalioSaveActs sa) {
        this.acts = sa;
    }

    public void run() {
        if (DalsalioSaveActs.callPromptRcsSave(acts) < 0) {
            return;
        }
        DalsalioSaveActs.callRunDiffToSave(acts);
    }

}
