package com.dalsalio.dalsalio;

/**
 * Deferred step two: wraps the tool bars to the window's width.
 */
class RunLaterStepTwo implements Runnable {
    final RunLater later;

    RunLaterStepTwo(RunLater later) {
        this.later = later;
    }

    public void run() {
        RunLater.getComp(later).reWrapBars(0);
        // Validation follows the wrap so the panel lays out the new bar rows.
        RunLater.getComp(later).mainPanel.validate();
    }
}
