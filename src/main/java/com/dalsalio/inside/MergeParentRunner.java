package com.dalsalio.inside;

import com.dalsalio.dalsalio.DalsalioWorker;

/**
 * Runs before MergeFilesRunner when a parent file is given: the merge that follows the
 * comparison takes the common parent (the smart merge).
 */
class MergeParentRunner implements Runnable {

    final DalsalioPanel panel;

    MergeParentRunner(DalsalioPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // This only sets the follow-up action; MergeFilesRunner must run after it to start the
        // comparison.
        DalsalioPanel.getComp(panel).Compare_Act_Next = DalsalioWorker.getNextAction(6);
    }

}
