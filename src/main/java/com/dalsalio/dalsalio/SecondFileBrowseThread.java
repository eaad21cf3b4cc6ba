/*
 * Thread that, once started, calls invokeBrowseSecondFileXDialog for its FolderComboPanel on the
 * new thread.
 */
package com.dalsalio.dalsalio;

class SecondFileBrowseThread extends Thread {

    SecondFileBrowseThread(FolderComboPanel panel) {
        this.panel = panel;
    }

    public void run() {
        FolderComboPanel.invokeBrowseSecondFileXDialog(panel);
    }

    final FolderComboPanel panel;
}
