package com.dalsalio.dalsalio;

/**
 * Deferred step three: fits the file names of the headers to their width.
 */
class RunLaterStepThree implements Runnable {
    final RunLater later;

    RunLaterStepThree(RunLater later) {
        this.later = later;
    }

    public void run() {
        // The header widths are read when this runs, not when it is queued.
        RunLater.getComp(later).format_Headers();
    }
}
