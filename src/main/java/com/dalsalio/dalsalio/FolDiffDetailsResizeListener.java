/*
 * When details are shown, this fits togTree's five columns to the visible width of
 * combinedScroll's viewport after a resize. Any spare width is added to column 0. If the columns
 * overflow the view, column 0 is held to a width of at least 200.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FolDiffDetailsResizeListener extends ComponentAdapter {
	final DalsalioFolDiff folDiff;

    FolDiffDetailsResizeListener(DalsalioFolDiff folDiff) {
    	this.folDiff = folDiff;
    }

	public void componentResized(ComponentEvent e) {

        int col_width;

		// With details hidden the listener does nothing, and the columns keep their widths.
		if( !DalsalioFolDiff.getComp(folDiff).show_Dets ) return;
		
		// The extent is the visible part of the viewport, not the full width of the tree.
		col_width = DalsalioFolDiff.getComp(folDiff).combinedScroll.getViewport().getExtentSize().width;

		int mx_wd = DalsalioFolDiff.getComp(folDiff).togTree.getColumn(0).width + DalsalioFolDiff.getComp(folDiff).togTree.getColumn(1).width
				+ DalsalioFolDiff.getComp(folDiff).togTree.getColumn(2).width + DalsalioFolDiff.getComp(folDiff).togTree.getColumn(3).width + DalsalioFolDiff.getComp(folDiff).togTree.getColumn(4).width;

		// Example: an extent of 602 with columns summing to 500. Since 500 is less than 600,
		// column 0 grows by 100 and the columns then total 600, two short of the extent.
		if (mx_wd < col_width - 2) {
			DalsalioFolDiff.getComp(folDiff).togTree.getColumn(0).width = (DalsalioFolDiff.getComp(folDiff).togTree.getColumn(0).width
					+ (col_width - 2) - mx_wd);
			// With ReBu.flag zero the method stops here. Otherwise it falls through to the
			// overflow check, which still uses the sum taken before the widening.
			if (ReBu.flag == 0) {
				DalsalioFolDiff.getComp(folDiff).togTree.revalidate();
				DalsalioFolDiff.getComp(folDiff).togTree.repaint();
				return;
			}
		}

		// On overflow, column 0 keeps its width if that is above 200 and otherwise becomes 200; a
		// width of 150, for example, becomes 200. The other four columns are never shrunk.
		if (mx_wd > col_width) {
			DalsalioFolDiff.getComp(folDiff).togTree.getColumn(0).width = (DalsalioFolDiff.getComp(folDiff).togTree.getColumn(0).width
					> 200 ?
					DalsalioFolDiff.getComp(folDiff).togTree.getColumn(0).width : 200);
		}
		
		DalsalioFolDiff.getComp(folDiff).togTree.revalidate();
		DalsalioFolDiff.getComp(folDiff).togTree.repaint();
		return;
	}
}
