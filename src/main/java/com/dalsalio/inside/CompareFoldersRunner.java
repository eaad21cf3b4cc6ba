package com.dalsalio.inside;

/**
 * Starts the comparison of the panel's two folders.
 */
class CompareFoldersRunner implements Runnable {

    final DalsalioPanel panel;

    CompareFoldersRunner(DalsalioPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // Unlike CompareFilesRunner, no fields are reset before the call.
        DalsalioPanel.getComp(panel).Dir_CompSel_Action();
    }

}
