package com.dalsalio.inside;

import com.dalsalio.dalsalio.DalsalioWorker;

/**
 * Starts the comparison of the panel's two files, followed by their merge (with the parent
 * when MergeParentRunner ran before).
 */
class MergeFilesRunner implements Runnable {

    final DalsalioPanel panel;

    MergeFilesRunner(DalsalioPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // With neither a parent name nor a parent reader, the follow-up is set here; otherwise the
        // one MergeParentRunner set stands.
        if (DalsalioPanel.getComp(panel).par_fileName == null && DalsalioPanel.getComp(panel).par_Reader == null)
            DalsalioPanel.getComp(panel).Compare_Act_Next = DalsalioWorker.getNextAction(7);
        // The panel's two files are compared, not two folders.
        DalsalioPanel.getComp(panel).compare_Dirs = false;
        DalsalioPanel.getComp(panel).Compare_Action(true);
    }

}
