/*
 * Runnable that closes out a merge progress display. It hides the progress bar, validates
 * guifsrak, repaints the bar, sets the status label to resource text from ReBu.grbGet, repaints
 * the label and refreshes the display.
 */
package com.dalsalio.dalsalio;

class MergeResetRunner implements Runnable {
    public void run() {
        DalsalioMerge.getComp(merge).progressBar.setVisible(false);
        // validate lets the container lay itself out again now that the bar is hidden.
        DalsalioMerge.getComp(merge).guifsrak.validate();
        DalsalioMerge.getComp(merge).progressBar.paintImmediately(0, 0, DalsalioMerge.getComp(merge).progressBar.getWidth(), DalsalioMerge.getComp(merge).progressBar.getHeight());
        // The text is looked up for the key built once in the static initializer.
        DalsalioMerge.getComp(merge).statusLabel.setText(ReBu.grbGet(textKey));
        DalsalioMerge.getComp(merge).statusLabel.paintImmediately(0, 0, DalsalioMerge.getComp(merge).statusLabel.getWidth(), DalsalioMerge.getComp(merge).statusLabel.getHeight());
        // updateDisplay runs only after both immediate repaints are done.
        DalsalioMerge.getComp(merge).updateDisplay();
    }

    MergeResetRunner(DalsalioMerge merge) {
        this.merge = merge;
    }

    final DalsalioMerge merge;
    private static final String textKey;

    static {
        // decoded with a five-value XOR key
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] ^= (i % 5 == 0 ? '0' : (i % 5 == 1 ? 'A' : (i % 5 == 2 ? '\027' : (i % 5 == 3 ? 'w' : '\\'))));
            i++;
        }
        textKey = new String(chars).intern();
    }
}
