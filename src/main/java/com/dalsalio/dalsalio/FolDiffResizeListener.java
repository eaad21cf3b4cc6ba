/*
 * When details are shown, this fits secTree's three columns to the visible width of rightScroll's
 * viewport after a resize. Extra room goes to column 0. If the columns are too wide for the view,
 * column 0 is kept at a width of at least 200.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FolDiffResizeListener extends ComponentAdapter {
    final DalsalioFolDiff folDiff;

    FolDiffResizeListener(DalsalioFolDiff folDiff) {
        this.folDiff = folDiff;
    }

    public void componentResized(ComponentEvent e) {

        int col_width;

        // While details are hidden, a resize leaves the columns unchanged.
        if (!DalsalioFolDiff.getComp(folDiff).show_Dets)
            return;

        // The extent width is the visible portion of the scroll pane.
        col_width = DalsalioFolDiff.getComp(folDiff).rightScroll.getViewport().getExtentSize().width;

        int mx_wd = DalsalioFolDiff.getComp(folDiff).secTree.getColumn(0).width + DalsalioFolDiff.getComp(folDiff).secTree.getColumn(1).width +
                DalsalioFolDiff.getComp(folDiff).secTree.getColumn(2).width;

        // Example: an extent of 400 and columns of 150, 100 and 50. The sum of 300 is less than
        // 398, so column 0 becomes 248 and the columns fill 398.
        if (mx_wd < col_width - 2) {
            DalsalioFolDiff.getComp(folDiff).secTree.getColumn(0).width = (DalsalioFolDiff.getComp(folDiff).secTree.getColumn(0).width
                    + (col_width - 2) - mx_wd);
            // A zero ReBu.flag ends the method here. A nonzero flag goes on to the overflow test,
            // which compares the sum taken before widening.
            if (ReBu.flag == 0) {
                DalsalioFolDiff.getComp(folDiff).secTree.revalidate();
                DalsalioFolDiff.getComp(folDiff).secTree.repaint();
                return;
            }
        }

        // When the columns are too wide, column 0 stays as it is if above 200 and otherwise
        // becomes 200, for example 120 becomes 200. Columns 1 and 2 are left alone.
        if (mx_wd > col_width) {
            DalsalioFolDiff.getComp(folDiff).secTree.getColumn(0).width = (DalsalioFolDiff.getComp(folDiff).secTree.getColumn(0).width
                    > 200 ?
                    DalsalioFolDiff.getComp(folDiff).secTree.getColumn(0).width : 200);
        }
        
        DalsalioFolDiff.getComp(folDiff).secTree.revalidate();
        DalsalioFolDiff.getComp(folDiff).secTree.repaint();
        return;
    }
}
