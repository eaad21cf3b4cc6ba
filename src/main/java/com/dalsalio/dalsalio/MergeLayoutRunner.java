/*
 * Runnable that lays out the merge view. It strips the border from auxSplit, makes auxSplit,
 * mergeBar and guifrrak visible, and copies res_pathName into mrg_buttName.
 */
package com.dalsalio.dalsalio;

import java.awt.Dimension;

import javax.swing.border.EmptyBorder;

class MergeLayoutRunner implements Runnable {
    public void run() {
        DalsalioMerge.getComp(merge).auxSplit.getSize();
        int height = DalsalioMerge.getComp(merge).getHeight();
        int width = DalsalioMerge.getComp(merge).getWidth();
        DalsalioMerge.getComp(merge).getFontMetrics(DalsalioMerge.getComp(merge).dalsalioMatchfont).getHeight();
        new Dimension(width, height / 2);
        // Only the steps from here on change the component's state.
        DalsalioMerge.getComp(merge).auxSplit.setBorder(new EmptyBorder(0, 0, 0, 0));
        DalsalioMerge.getComp(merge).auxSplit.setVisible(true);
        DalsalioMerge.getComp(merge).mergeBar.setVisible(true);
        // After this line, mrg_buttName refers to the same value as res_pathName.
        DalsalioMerge.getComp(merge).mrg_buttName = DalsalioMerge.getComp(merge).res_pathName;
        DalsalioMerge.getComp(merge).guifrrak.setVisible(true);
    }

    MergeLayoutRunner(DalsalioMerge merge) {
        this.merge = merge;
    }

    final DalsalioMerge merge;
}
