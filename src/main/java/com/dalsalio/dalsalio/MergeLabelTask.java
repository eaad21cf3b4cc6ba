/*
 * Shows a status message on the merge label, repaints the label at once, then calls continueMerge
 * on the same thread. The text is a resource string looked up through ReBu.grbGet.
 */
package com.dalsalio.dalsalio;

class MergeLabelTask implements Runnable {
  final DalsalioMerge merge;

  MergeLabelTask(DalsalioMerge m) {
    merge = m;
  }

  public void run() {
    DalsalioMerge.getComp(merge).statusLabel.setText(ReBu.grbGet(labelKey));
    // Painting synchronously makes the new text visible before continueMerge starts, even if that
    // call keeps the event thread busy.
    DalsalioMerge.getComp(merge).statusLabel.paintImmediately(0, 0, DalsalioMerge.getComp(merge).statusLabel.getWidth(), DalsalioMerge.getComp(merge).statusLabel.getHeight());
    merge.continueMerge();
  }

  /**
   * Resolved once, when the class is initialized.
   */
  private static final String labelKey = decode("");
  // Decodes an XOR-obfuscated string literal
  private static final String decode(String encoded) {
    char[] x = encoded.toCharArray();
    for (int i = 0, l = x.length; i < l; i++) {
      int j;
      switch (i % 5) {
        case 0: j = 73; break;
        case 1: j = 46; break;
        case 2: j = 30; break;
        case 3: j = 24; break;
        default: j = 12;
      }
      x[i] ^= j;
    }
    return new String(x).intern();
  }
}
