/*
 * Ends a worker pass in the UI: it hides workIndicator, clears both dirty flags and lays out
 * guifsrak again without the hidden indicator.
 */
package com.dalsalio.dalsalio;

class WorkerResetTask implements Runnable {
  final DalsalioWorker worker;

  WorkerResetTask(DalsalioWorker w) {
    worker = w;
  }

  public void run() {
    DalsalioWorker.getComp(worker).workIndicator.setVisible(false);
    DalsalioWorker.getComp(worker).fir_Is_Dirty = false;
    DalsalioWorker.getComp(worker).sec_Is_Dirty = false;
    DalsalioWorker.getComp(worker).guifsrak.validate();
  }
}
