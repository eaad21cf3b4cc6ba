package com.dalsalio.inside;

/**
 * Opens the panel's saved merge file (its SMF file) again, without the file dialog.
 */
class MergeSmfRunner implements Runnable {

    final DalsalioPanel panel;

    MergeSmfRunner(DalsalioPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // The flag is raised only for this call and cleared after it returns.
        DalsalioPanel.getComp(panel).isaoSMF = true;
        DalsalioPanel.getComp(panel).Osav_Action();
        DalsalioPanel.getComp(panel).isaoSMF = false;
    }

}
