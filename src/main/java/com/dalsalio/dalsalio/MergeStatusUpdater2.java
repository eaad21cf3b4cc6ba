package com.dalsalio.dalsalio;

/**
 * This class is used to update status text from the merge.
 */
class MergeStatusUpdater2 implements Runnable {
    /** The merge. */
    final DalsalioMerge merge;

    private static final String messageKey;
    static {
        // decode the XOR-masked resource key
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        messageKey = new String(chars).intern();
    }
    
    /**
     * Shows the status message, repaints the status label at once and then
     * calls runMerge.
     */
    public void run() {
        // update status bar text with message
        merge.comp.statusLabel.setText(ReBu.grbGet(messageKey));

        // paint immediately so the message shows before the following work
        merge.comp.statusLabel.paintImmediately(0, 0, merge.comp.statusLabel.getWidth(), merge.comp.statusLabel.getHeight());
        merge.runMerge();
    }

    /**
     * Constructor.
     * @param owner The merge.
     */
    MergeStatusUpdater2(DalsalioMerge owner) {
        merge = owner;
    }
}
