/*
 * Runs on the Swing event thread after a tree collapse. It counts down the wait counter held by
 * the pops object and requeues itself until the counter reaches zero. It then recounts the tree
 * blocks, updates the status line, restores the default cursor, and revalidates and repaints the
 * comparison view. showCounts is static and takes the pops object as a parameter, so it needs no
 * task instance.
 */
package com.dalsalio.dalsalio;

import java.awt.Cursor;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

class CollapseDoneTask implements Runnable {

    final DalsalioTreePops pops;

    CollapseDoneTask(DalsalioTreePops pops) {
        this.pops = pops;
    }

    @Override
    public void run() {
        int flag = ReBu.checkFlag;
        // The counter is decremented before the test, so a counter of 1 finishes on this run. A
        // counter of 3 takes three runs, and the task requeues itself after each of the first two.
        pops.waitCounter--;
        if (pops.waitCounter > 0) {
            // Requeuing lets other queued events run first; whether this run then returns early
            // depends on checkFlag being zero.
            SwingUtilities.invokeLater(this);
            if ((flag == 0)) {
                return;
            }
        }
        showCounts(pops);
        // Predefined cursor 0 is Cursor.DEFAULT_CURSOR, which replaces whatever cursor was set on
        // the main frame while the work ran.
        DalsalioTreePops.getComp(pops).mainFrame.setCursor(Cursor.getPredefinedCursor(0));
        DalsalioTreePops.getComp(pops).mainPanel.validate();
        DalsalioTreePops.getComp(pops).RePaint_Immed();
    }

    /** Recounts the folder trees and shows the counts (also after a tree node compare, RefreshTreesTask). */
    static void showCounts(DalsalioTreePops pops) {
        int flag = ReBu.checkFlag;
        // With a right panel the split blocks are recomputed, plus the combined blocks when
        // checkFlag is nonzero; without a right panel only the combined blocks are recomputed.
        if (pops.rightPanel != null) {
            DalsalioTreePops.getComp(pops).treeView.updateSplitBlocks();
            if ((flag != 0)) {
                DalsalioTreePops.getComp(pops).treeView.updateCombinedBlocks();
            }
        } else {
            DalsalioTreePops.getComp(pops).treeView.updateCombinedBlocks();
        }
        // MessageFormat fills the looked-up pattern from args 0 to 3: matching count, different
        // count, remaining height and remaining width, in that order. The pattern decides which of
        // these appear.
        String fmt = ReBu.grbGet(statusPattern);
        Object args[] = new Object[4];
        args[0] = new Integer(DalsalioTreePops.getComp(pops).matchingCount);
        args[1] = new Integer(DalsalioTreePops.getComp(pops).differentCount);
        args[2] = new Integer(DalsalioTreePops.getComp(pops).remainingHeight);
        args[3] = new Integer(DalsalioTreePops.getComp(pops).remainingWidth);
        DalsalioTreePops.getComp(pops).statusLabel.setText(MessageFormat.format(fmt, args));
        // paintImmediately repaints the label synchronously, so the new counts show before the
        // event thread returns to queued work.
        DalsalioTreePops.getComp(pops).statusLabel.paintImmediately(0, 0, DalsalioTreePops.getComp(pops).statusLabel.getWidth(), DalsalioTreePops.getComp(pops).statusLabel.getHeight());
    }
    /**
     * Set once by the static initializer below and used only as the ReBu lookup key for the status
     * pattern.
     */
    static final String statusPattern;

    // decodes the obfuscated string constant
    static {
        // Each character is XORed with one of five keys chosen by its index modulo 5, and the
        // resulting string is interned.
        char data[] = "".toCharArray();
        for (int i = 0, len = data.length; i < len; i++) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 'r';
                    break;
                case 1:
                    data[i] ^= 'X';
                    break;
                case 2:
                    data[i] ^= 3;
                    break;
                case 3:
                    data[i] ^= 23;
                    break;
                default:
                    data[i] ^= 2;
                    break;
            }
        }

        statusPattern = new String(data).intern();
    }
}
