/*
 * Delays a reset of the side view by posting itself again while the decremented rc stays positive.
 * The final run repaints both column components, sets lastIndex to -1 and moves guifScroll_Bar to
 * 0.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class SideRepaintTask implements Runnable {
  final DalsalioSideActs sideActs;

  SideRepaintTask(DalsalioSideActs acts) {
    sideActs = acts;
  }

  public void run() {
    // Re-queue itself until the retry count runs out
    DalsalioSideActs.getComp(sideActs).rc--;
    if (DalsalioSideActs.getComp(sideActs).rc > 0) {
      SwingUtilities.invokeLater(this);
      // If ReBu.flag is nonzero, the reset runs now, with a copy still queued.
      if (ReBu.flag == 0) return;
    }
    DalsalioSideActs.getComp(sideActs).guif1st_Scm.paintImmediately(0, 0, DalsalioSideActs.getComp(sideActs).guif1st_Scm.getWidth(), DalsalioSideActs.getComp(sideActs).guif1st_Scm.getHeight());
    DalsalioSideActs.getComp(sideActs).guif2nd_Scm.paintImmediately(0, 0, DalsalioSideActs.getComp(sideActs).guif2nd_Scm.getWidth(), DalsalioSideActs.getComp(sideActs).guif2nd_Scm.getHeight());
    // Set before the scroll bar moves, so anything reacting to setValue already sees -1.
    DalsalioSideActs.getComp(sideActs).lastIndex = -1;
    // The scroll bar's model clamps the value to its range, so 0 becomes the minimum if the
    // minimum is higher.
    DalsalioSideActs.getComp(sideActs).guifScroll_Bar.setValue(0);
  }
}
