/*
 * Runnable that ends the merge progress display. It hides the progress bar, revalidates the merge
 * container, repaints bar and status label at once, puts a resource-bundle message into the status
 * label and refreshes the merge view through updateDisplay. The bundle key is built once when the
 * class loads.
 */
package com.dalsalio.dalsalio;

class MergeRefreshTask2 implements Runnable {
    final DalsalioMerge merge;
    private static final String resourceKey;

    static {
        // Decode the obfuscated resource key.
        char[] chars = "".toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int key;
            // Each character is XORed with one of five keys picked by its position modulo 5, so
            // the keys repeat in a cycle along the string; the result is interned.
            switch (pos % 5) {
            case 0:
                key = 6;
                break;
            case 1:
                key = 26;
                break;
            case 2:
                key = 78;
                break;
            case 3:
                key = 66;
                break;
            default:
                key = 26;
            }

            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        }
        resourceKey = new String(chars).intern();
    }

    MergeRefreshTask2(DalsalioMerge merge) {
        this.merge = merge;
    }

    @Override
    public void run() {
        DalsalioMerge.getComp(this.merge).progressBar.setVisible(false);
        DalsalioMerge.getComp(this.merge).guifsrak.validate();
        // paintImmediately paints the region now instead of queuing a repaint request, so the
        // hidden bar and the new status text show before updateDisplay runs.
        DalsalioMerge.getComp(this.merge).progressBar.paintImmediately(0, 0, DalsalioMerge.getComp(this.merge).progressBar.getWidth(), DalsalioMerge.getComp(this.merge).progressBar.getHeight());
        DalsalioMerge.getComp(this.merge).statusLabel.setText(ReBu.grbGet(resourceKey));
        DalsalioMerge.getComp(this.merge).statusLabel.paintImmediately(0, 0, DalsalioMerge.getComp(this.merge).statusLabel.getWidth(), DalsalioMerge.getComp(this.merge).statusLabel.getHeight());
        DalsalioMerge.getComp(this.merge).updateDisplay();
    }
}
