/*
 * Selects a path in the component's togTree, then fills the status label with a message built from
 * four counters on the component and repaints the label at once. The pattern comes from
 * ReBu.grbGet and is filled in by MessageFormat.
 */
package com.dalsalio.dalsalio;

import java.text.MessageFormat;

import javax.swing.tree.TreePath;

class PathMessageTask implements Runnable {
  final TreePath path;
  final DalsalioSideActs sideActs;

  PathMessageTask(DalsalioSideActs acts, TreePath p) {
    sideActs = acts;
    path = p;
  }

  public void run() {
    DalsalioSideActs.getComp(sideActs).togTree.setSelectionPath(path);
    String pattern = ReBu.grbGet(messageKey);
    // The array order fixes the placeholders: {0} matchingCount, {1} differentCount, {2}
    // remainingHeight, {3} remainingWidth. A pattern "{0} same, {1} differ" with counts 5 and 2
    // gives "5 same, 2 differ".
    Object[] args = new Object[] { new Integer(DalsalioSideActs.getComp(sideActs).matchingCount), new Integer(DalsalioSideActs.getComp(sideActs).differentCount), new Integer(DalsalioSideActs.getComp(sideActs).remainingHeight), new Integer(DalsalioSideActs.getComp(sideActs).remainingWidth) };
    // MessageFormat applies locale number formatting, so 1234 can appear as 1,234. A single quote
    // in the pattern starts quoted text, so a literal apostrophe must be doubled.
    DalsalioSideActs.getComp(sideActs).statusLabel.setText(MessageFormat.format(pattern, args));
    DalsalioSideActs.getComp(sideActs).statusLabel.paintImmediately(0, 0, DalsalioSideActs.getComp(sideActs).statusLabel.getWidth(), DalsalioSideActs.getComp(sideActs).statusLabel.getHeight());
  }

  /**
   * Resolved once, at class initialization.
   */
  private static final String messageKey = decode("");
  // Decodes an XOR-obfuscated string literal
  private static final String decode(String encoded) {
    char[] x = encoded.toCharArray();
    for (int i = 0, l = x.length; i < l; i++) {
      int j;
      switch (i % 5) {
        case 0: j = 56; break;
        case 1: j = 76; break;
        case 2: j = 38; break;
        case 3: j = 127; break;
        default: j = 13;
      }
      x[i] ^= j;
    }
    return new String(x).intern();
  }
}
