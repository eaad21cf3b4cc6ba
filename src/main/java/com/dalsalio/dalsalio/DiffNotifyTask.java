/*
 * Counts repeatCount down by re-posting itself on the Swing event queue. When the count is used
 * up, it calls Ndif_Action with a string built once at class load, then queues a StatusUpdateTask
 * built from this task.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class DiffNotifyTask implements Runnable {
  final DalsalioMerge source;

  DiffNotifyTask(final DalsalioMerge source) {
    this.source = source;
  }

  public void run() {
    DalsalioMerge.getComp(source).repeatCount--;
    if (DalsalioMerge.getComp(source).repeatCount > 0) {
      SwingUtilities.invokeLater(this);
      if (ReBu.flag == 0)
        return;
    }
    DalsalioMerge.getComp(source).Ndif_Action(lookupStrings);
    SwingUtilities.invokeLater(new StatusUpdateTask(this));
  }

  /**
   * Built in the static block below by XOR-ing each character with a key that repeats every five
   * positions, then interned.
   */
  private static final String lookupStrings;
  static {
    // decode the string with a five-value XOR key
    char[] chars = "".toCharArray();
    int length = chars.length;

    for (int index = 0; index < length; index++) {
      chars[index] ^= index % 5 == 0 ? '!' : index % 5 == 1 ? 't' : index % 5 == 2 ? '3' : index % 5 == 3 ? 'S' : 'p';
    }

    lookupStrings = new String(chars).intern();
  }
}
