package com.dalsalio.dalsalio;

/**
 * Runs the tree popup's "save as" off the event thread (the native file dialog blocks).
 */
class SaveAsThread extends Thread {
    /**
     * Kept for run, so the values given at construction are the ones used.
     */
    final DalsalioTreePops pops;
    final String path;
    final String treeName;

    SaveAsThread(DalsalioTreePops pops, String path, String treeName) {
        this.pops = pops;
        this.path = path;
        this.treeName = treeName;
    }

    public void run() {
        pops.saveasAction(path, treeName);
    }
}
