package com.dalsalio.dalsalio;

/**
 * Deferred step one: lays the window out once it is shown, the split divider in the middle.
 */
class RunLaterStepOne implements Runnable {
    final RunLater later;

    RunLaterStepOne(RunLater later) {
        this.later = later;
    }

    public void run() {
        // A width of 0 means the window is not laid out yet, so the proportional divider is
        // skipped.
        if (RunLater.getComp(later).split_View && RunLater.getComp(later).getWidth() > 0)
            RunLater.getComp(later).setDividerLocation(0.5);
        RunLater.getComp(later).mainPanel.validate();
    }
}
