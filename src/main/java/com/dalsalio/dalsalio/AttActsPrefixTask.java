/*
 * Checks the component's currentName against three prefixes and queues scroll work on the Swing
 * event thread. If any prefix matches, a ResetAttScrollTask for the same DalsalioAttActs is queued
 * first. A ScrollToCaretTask built from this task is queued in every case. The two int fields are
 * stored but not read by run itself.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class AttActsPrefixTask implements Runnable {
  final int firstValue;
  final int secondValue;
  final DalsalioAttActs attActs;

  AttActsPrefixTask(DalsalioAttActs acts, int i, int j) {
    attActs = acts;
    firstValue = i;
    secondValue = j;
  }

  public void run() {
    if ((DalsalioAttActs.getComp(attActs).currentName.startsWith(prefixes[2])) || (DalsalioAttActs.getComp(attActs).currentName.startsWith(prefixes[1])) || (DalsalioAttActs.getComp(attActs).currentName.startsWith(prefixes[0]))) SwingUtilities.invokeLater(new ResetAttScrollTask(attActs));
    // invokeLater runs tasks in the order they are posted, so a queued reset always runs before
    // this scroll.
    SwingUtilities.invokeLater(new ScrollToCaretTask(this));
  }

  /**
   * Built once, at class initialization, by running each literal through decode.
   */
  private static final String prefixes[] = {decode(""), decode(""), decode("")};
  // Decodes an XOR-obfuscated string literal
  private static final String decode(String encoded) {
    char[] x = encoded.toCharArray();
    for (int i = 0, l = x.length; i < l; i++) {
      int j;
      // The key repeats every five characters, so character i is combined with key entry i % 5.
      switch (i % 5) {
        case 0: j = 121; break;
        case 1: j = 62; break;
        case 2: j = 80; break;
        case 3: j = 58; break;
        default: j = 80;
      }
      x[i] ^= j;
    }
    return new String(x).intern();
  }
}
