package com.dalsalio.inside;

/**
 * Opens the panel's file with conflict marks (its CVS file) as a merge, without the file dialog.
 */
class MergeCvsRunner implements Runnable {

    final DalsalioPanel panel;

    MergeCvsRunner(DalsalioPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // The flag is raised only for this call and cleared after it returns.
        DalsalioPanel.getComp(panel).isaoCVS = true;
        DalsalioPanel.getComp(panel).Ocvs_Action();
        DalsalioPanel.getComp(panel).isaoCVS = false;
    }

}
