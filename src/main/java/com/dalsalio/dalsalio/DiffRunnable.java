package com.dalsalio.dalsalio;

/**
 * Opens the text compare of a file pair of the folder trees in a new window.
 */
class DiffRunnable implements Runnable {
    final DoADiff owner;
    final DalsalioSS diffSS;
    final String args;

    DiffRunnable(DoADiff owner, DalsalioSS diffSS, String args) {
        this.owner = owner;
        this.diffSS = diffSS;
        this.args = args;
    }

    @Override
    public void run() {
        diffSS.fork(args);
        // The running count is raised only while it is at most one.
        if (Launcher.getrunningCount() <= 1)
            Launcher.bumprunningCount();
    }
}
