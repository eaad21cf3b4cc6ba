/*
 * Sets the component's editReady only after rc has counted down to zero, posting itself again to
 * the event queue on each earlier run.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class EditDirtyTask implements Runnable {
  final DalsalioEditActs editActs;

  EditDirtyTask(DalsalioEditActs acts) {
    editActs = acts;
  }

  public void run() {
    // Re-queue itself until the retry count runs out
    DalsalioEditActs.getComp(editActs).rc--;
    // Starting from rc 2, the first run re-queues and the second sets the flag.
    if (DalsalioEditActs.getComp(editActs).rc > 0) {
      SwingUtilities.invokeLater(this);
      // If ReBu.flag is nonzero, the flag is set at once.
      if (ReBu.flag == 0) return;
    }
    DalsalioEditActs.getComp(editActs).editReady = true;
  }
}
