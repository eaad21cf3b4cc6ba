/*
 * Runnable that looks up a status message through ReBu.grbGet, using a key computed at class load,
 * shows it in the view component's status label and repaints the label at once.
 */
package com.dalsalio.dalsalio;

class DalsalioViewActsTextTask implements Runnable {
    final DalsalioViewActs acts;

    /**
     * Shared by every instance; computed once when the class loads.
     */
    private static final String textKey = grbs();

    DalsalioViewActsTextTask(DalsalioViewActs gacts) {
        this.acts = gacts;
    }

    public void run() {
        // Width and height are read before setText, so the repaint covers the label's bounds as
        // they stood before the new text was set.
        int width = DalsalioViewActs.getComp(acts).statusLabel.getWidth();
        int height = DalsalioViewActs.getComp(acts).statusLabel.getHeight();
        DalsalioViewActs.getComp(acts).statusLabel.setText(ReBu.grbGet(textKey));
        DalsalioViewActs.getComp(acts).statusLabel.paintImmediately(0, 0, width, height);
    }

    // XOR-decodes the obfuscated resource key with a rolling five-value key.
    private static String grbs() {
        int[] key = {92, 33, 60, 110, 123};
        char[] chars = "".toCharArray();
        for (int i=0; i<chars.length; ++i)
            chars[i] = (char)(chars[i] ^ key[i%5]);
        return new String(chars).intern();
    }

}
