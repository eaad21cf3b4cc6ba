/*
 * Clears the folder mode and the next action, then starts the compare with the argument false.
 */
package com.dalsalio.inside;

/**
 * Starts the comparison of the panel's two files.
 */
class CompareFilesRunner implements Runnable {

    final DalsalioPanel panel;

    CompareFilesRunner(DalsalioPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // Resetting both fields first keeps a mode or next action left by an earlier run, such as
        // MergeParentRunner's, from carrying into this compare.
        DalsalioPanel.getComp(panel).compare_Dirs = false;
        DalsalioPanel.getComp(panel).Compare_Act_Next = null;
        DalsalioPanel.getComp(panel).Compare_Action(false);
    }

}
