package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
 * Rewraps the merge bars, resets the view model and schedules the scroll tasks.
 */
class MergeRefreshTask implements Runnable {
    /**
     * For saving the parent.
     */
    final DalsalioMerge merge;

    /**
     * The starting line.
     */
    final int startLine;

    /**
     * The end line.
     */
    final int endLine;

    /**
     * Saves the <code>DalsalioMerge</code>.
     */
    MergeRefreshTask(final DalsalioMerge merge, final int startLine, final int endLine) {
        this.merge = merge;
        this.startLine = startLine;
        this.endLine = endLine;
    }

    /**
     * Rewraps the bars, resets the model and schedules the follow-up tasks.
     */
    @Override
    public void run() {
        merge.getComp().reWrapBars(0);
        merge.getComp().mrgList.setModel(merge.listModel);
        if (merge.getComp().stateName.startsWith(strings[0]) || merge.getComp().stateName.startsWith(strings[1]) ||
                merge.getComp().stateName.startsWith(strings[2])) {
            SwingUtilities.invokeLater(new ScrollResetTask(this));
        }
        SwingUtilities.invokeLater(new ScrollToRowTask(this));
    }

    private static final String[] strings;


    static {
        String[] tmp = new String[3];

        tmp[0] = unscramble("");
        tmp[1] = unscramble("");
        tmp[2] = unscramble("");
        strings = tmp;
    }

    // Strings are stored XOR-scrambled with a five-value key.
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
