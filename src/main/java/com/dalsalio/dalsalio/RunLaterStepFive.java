package com.dalsalio.dalsalio;

/**
 * Deferred step five: gives the pane of the current view the keyboard focus.
 */
class RunLaterStepFive implements Runnable {
    final RunLater later;

    RunLaterStepFive(RunLater later) {
        this.later = later;
    }

    public void run() {
        // The split view focuses the first pane; otherwise the single toggled pane gets the focus.
        if (RunLater.getComp(later).split_View)
            RunLater.getComp(later).firTextPane.requestFocusInWindow();
        else
            RunLater.getComp(later).togTextPane.requestFocusInWindow();
    }
}
