/*
 * Runnable that sets max and pos on a RunLater component's progress bar, repaints the bar at once
 * and refreshes the display. Both numbers are fixed when it is built, so each new position needs a
 * new instance.
 */
package com.dalsalio.dalsalio;

class RunLaterProgressUpdater implements Runnable {

    RunLaterProgressUpdater(RunLater owner, int max, int pos) {
        this.owner = owner;
        this.max = max;
        this.pos = pos;
    }

    public void run() {
        RunLater.getComp(owner).progressBar.setMaximum(max);
        RunLater.getComp(owner).progressBar.setValue(pos);
        RunLater.getComp(owner).progressBar.paintImmediately(0, 0, RunLater.getComp(owner).progressBar.getWidth(), RunLater.getComp(owner).progressBar.getHeight());
        RunLater.getComp(owner).updateDisplay();
    }

    final RunLater owner;
    final int max;
    final int pos;
}
