/*
 * Calls updateUI on mainPanel and guifobar, so each resets its UI delegate from the current look
 * and feel.
 */
package com.dalsalio.dalsalio;

class UiRefreshTask implements Runnable {
  final RunLater runLater;

  UiRefreshTask(RunLater later) {
    runLater = later;
  }

  public void run() {
    RunLater.getComp(runLater).mainPanel.updateUI();
    RunLater.getComp(runLater).guifobar.updateUI();
  }
}
