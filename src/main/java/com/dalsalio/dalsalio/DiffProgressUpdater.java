/*
 * Runnable that copies a Diffy's progress maximum and value into its component's progress bar. It
 * then repaints the bar at once and refreshes the display.
 */
package com.dalsalio.dalsalio;

class DiffProgressUpdater implements Runnable {

    DiffProgressUpdater(Diffy diffy) {
        this.diffy = diffy;
    }

    public void run() {
        // Both values are cast to int before they reach the bar.
        Diffy.getComp(diffy).progressBar.setMaximum((int) Diffy.getMaximum(diffy));
        Diffy.getComp(diffy).progressBar.setValue((int) Diffy.getValue(diffy));
        Diffy.getComp(diffy).progressBar.paintImmediately(0, 0, Diffy.getComp(diffy).progressBar.getWidth(), Diffy.getComp(diffy).progressBar.getHeight());
        Diffy.getComp(diffy).updateDisplay();
    }

    final Diffy diffy;
}
