package com.dalsalio.dalsalio;

/**
 * Shows the result of a folder comparison: trees, markers, folder buttons and status line.
 */
class ShowResultsTask implements Runnable {
    final DalsalioFolDiff folDiff;

    ShowResultsTask(DalsalioFolDiff folDiff) {
        this.folDiff = folDiff;
    }

    @Override
    public void run() {
        // Only forwards. The comparison's state is read when this runs, not when it was made.
        this.folDiff.updateDisplay();
    }
}
