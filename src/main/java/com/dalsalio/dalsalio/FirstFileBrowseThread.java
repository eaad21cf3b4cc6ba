package com.dalsalio.dalsalio;

/**
 * Browses for the first file (an archive in place of a folder) with the native file dialog, off the event thread.
 */
class FirstFileBrowseThread extends Thread {

    FirstFileBrowseThread(FolderComboPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // Runs on this thread, so waiting for the native dialog does not block the event thread.
        FolderComboPanel.invokeBrowseFirstFileXDialog(panel);
    }

    final FolderComboPanel panel;
}
