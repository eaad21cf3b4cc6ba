/*
 * Resets the folder view's fsve scroll bar to position zero, reaching it through the owning task's
 * diff.
 */
package com.dalsalio.dalsalio;

class FolderSyncTask implements Runnable {

    final DiffScrollSyncTask owner;

    FolderSyncTask(DiffScrollSyncTask ef1) {
        owner = ef1;
    }

    @Override
    public void run() {
        DalsalioFolDiff.getComp(owner.diff).fsveScroll_Bar.setValue(0);
    }
}
