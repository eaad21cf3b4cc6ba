/*
 * Runnable that repaints auxSplit and then writes a merge progress message into the status label.
 * The message comes from a resource pattern looked up through ReBu.grbGet, formatted with the
 * current block number and the total number of blocks.
 */
package com.dalsalio.dalsalio;

import java.text.MessageFormat;

class MergeProgressMessage implements Runnable {
    public void run() {
        DalsalioMerge.getComp(merge).auxSplit.paintImmediately(0, 0, DalsalioMerge.getComp(merge).auxSplit.getWidth(), DalsalioMerge.getComp(merge).auxSplit.getHeight());
        // The pattern is fetched for the key built once in the static initializer.
        String pattern = ReBu.grbGet(textKey);
        // currentBlock is shown counting from one. With currentBlock 2 and five merge blocks,
        // arguments[0] is 3 and arguments[1] is 5. MessageFormat puts these where the pattern has
        // {0} and {1}.
        Object[] arguments = {
                new Integer(DalsalioMerge.getComp(merge).currentBlock + 1), new Integer(DalsalioMerge.getComp(merge).merge_Blocks.size())
        };
        DalsalioMerge.getComp(merge).statusLabel.setText(MessageFormat.format(pattern, arguments));
        // The label is drawn right away rather than at a later repaint.
        DalsalioMerge.getComp(merge).statusLabel.paintImmediately(0, 0, DalsalioMerge.getComp(merge).statusLabel.getWidth(), DalsalioMerge.getComp(merge).statusLabel.getHeight());
    }

    MergeProgressMessage(DalsalioMerge merge) {
        this.merge = merge;
    }

    final DalsalioMerge merge;
    private static final String textKey;

    static {
        // decoded with a five-value XOR key
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] ^= (i % 5 == 0 ? 'h' : (i % 5 == 1 ? '|' : (i % 5 == 2 ? 'c' : (i % 5 == 3 ? '\f' : '?'))));
            i++;
        }
        textKey = new String(chars).intern();
    }
}
