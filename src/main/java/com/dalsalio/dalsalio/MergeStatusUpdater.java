/*
 * Runnable that sets the merge status label to the resource text for its key, repaints the label
 * at once and refreshes the display. Unlike the reset runner, it leaves the progress bar as it is.
 */
package com.dalsalio.dalsalio;

class MergeStatusUpdater implements Runnable {
    public void run() {
        DalsalioMerge.getComp(merge).statusLabel.setText(ReBu.grbGet(textKey));
        // paintImmediately draws the new text before updateDisplay is called.
        DalsalioMerge.getComp(merge).statusLabel.paintImmediately(0, 0, DalsalioMerge.getComp(merge).statusLabel.getWidth(), DalsalioMerge.getComp(merge).statusLabel.getHeight());
        DalsalioMerge.getComp(merge).updateDisplay();
    }

    MergeStatusUpdater(DalsalioMerge merge) {
        this.merge = merge;
    }

    final DalsalioMerge merge;
    private static final String textKey;

    static {
        // decoded with a five-value XOR key
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] ^= (i % 5 == 0 ? 'o' : (i % 5 == 1 ? 'k' : (i % 5 == 2 ? 16 : (i % 5 == 3 ? '!' : 'N'))));
            i++;
        }
        textKey = new String(chars).intern();
    }
}
