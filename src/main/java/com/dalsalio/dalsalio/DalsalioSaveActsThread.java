/*
 * Thread that calls callPromptSaveFile and stops on a negative result; otherwise it calls
 * callSaveFile on the same DalsalioSaveActs.
 */
package com.dalsalio.dalsalio;

class DalsalioSaveActsThread extends Thread {

    final DalsalioSaveActs acts;

    DalsalioSaveActsThread(DalsalioSaveActs sa) {
        this.acts = sa;
    }

    public void run() {
        if (DalsalioSaveActs.callPromptSaveFile(acts) < 0) {
            return;
        }
        DalsalioSaveActs.callSaveFile(acts);
    }

}
