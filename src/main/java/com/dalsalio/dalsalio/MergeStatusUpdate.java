/*
 * Sets the merge status label to the text ReBu.grbGet returns for a fixed key. It then paints the
 * label immediately, so the text shows without waiting for the normal repaint cycle.
 */
package com.dalsalio.dalsalio;

class MergeStatusUpdate implements Runnable {

    MergeStatusUpdate(DalsalioMerge merge) {
        this.merge = merge;
    }

    @Override
    public void run() {
        DalsalioMerge.getComp(merge).statusLabel.setText(ReBu.grbGet(statusKey));
        DalsalioMerge.getComp(merge).statusLabel.paintImmediately(0, 0, DalsalioMerge.getComp(merge).statusLabel.getWidth(), DalsalioMerge.getComp(merge).statusLabel.getHeight());
    }
    final DalsalioMerge merge;
    /**
     * Set once by the static block below and used only as the ReBu lookup key for the status text.
     */
    private static final String statusKey;

    // decodes the obfuscated string constant
    static {
        char data[] = "".toCharArray();
        // Each character is XORed with one of five keys chosen by its index modulo 5, and the
        // result is interned.
        for (int i = 0, len = data.length; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 'S';
                    break;
                case 1:
                    data[i] ^= 29;
                    break;
                case 2:
                    data[i] ^= 37;
                    break;
                case 3:
                    data[i] ^= 7;
                    break;
                default:
                    data[i] ^= 14;
                    break;
            }
        }

        statusKey = new String(data).intern();
    }
}
