/*
 * Runnable that scrolls the merge view back to the start of its text. It asks the diff area in
 * use, single or split according to split_View, for the rectangle of document offset 0 and then
 * scrolls that same area to it. The error message printed on failure is built once when the class
 * loads.
 */
package com.dalsalio.dalsalio;

import java.awt.Rectangle;

class ScrollToViewTask implements Runnable {
    final MergeHolder holder;
    private static final String message;

    static {
        // Decode the obfuscated message.
        char[] chars = "".toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int key;
            switch (pos % 5) {
            case 0:
                key = 28;
                break;
            case 1:
                key = 34;
                break;
            case 2:
                key = 8;
                break;
            case 3:
                key = 10;
                break;
            default:
                key = 54;
            }

            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        }
        message = new String(chars).intern();
    }

    ScrollToViewTask(MergeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        int flowFlag = ReBu.flowFlag;
        int offset = 0;
        // If modelToView throws, this empty rectangle at the origin is what gets passed to
        // scrollRectToVisible.
        Rectangle rect = new Rectangle(0, 0, 0, 0);

        try {
            // In single view with ReBu.flowFlag non-zero, the split area's rectangle replaces the
            // one from the single area.
            if (!DalsalioMerge.getComp(this.holder.merge).split_View) {
                rect = DalsalioMerge.getComp(this.holder.merge).singleDiffArea.modelToView(offset);
                if (flowFlag != 0) {
                    rect = DalsalioMerge.getComp(this.holder.merge).splitDiffArea.modelToView(offset);
                }
            } else {
                rect = DalsalioMerge.getComp(this.holder.merge).splitDiffArea.modelToView(offset);
            }
        } catch (Exception e) {
            // Any exception from modelToView only prints the message to standard error; the scroll
            // below still runs.
            System.err.println(message);
        }

        if (!DalsalioMerge.getComp(this.holder.merge).split_View) {
            DalsalioMerge.getComp(this.holder.merge).singleDiffArea.scrollRectToVisible(rect);
            if (flowFlag == 0) {
                return;
            }
        }

        DalsalioMerge.getComp(this.holder.merge).splitDiffArea.scrollRectToVisible(rect);
    }
}
