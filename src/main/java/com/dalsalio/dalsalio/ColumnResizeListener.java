/*
 * Component listener that, while the details view is shown, widens the first column of firTree so
 * that the first three columns fill the left scroll viewport. When those columns are already wider
 * than the viewport, it raises the first column to at least 200 pixels and never shrinks it. Each
 * handled resize ends with revalidate and repaint so the new column width is laid out and drawn.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listener for the resizing of the folder compare details table. Extends the first column to fill the entire width of
 * the table.
 *
 *
 */
class ColumnResizeListener extends ComponentAdapter {
	/**
	 * Source of the resizing events.
	 */
	final DalsalioFolDiff	source;

	/**
	 * Keeps the DalsalioFolDiff whose component is looked up again on every resize event.
	 */
	ColumnResizeListener (final DalsalioFolDiff source) {
		super ();
		this.source = source;
	}

	public void componentResized (ComponentEvent e) {
		// With the details hidden, the columns are left untouched.
		if (!DalsalioFolDiff.getComp (source).show_Dets) {
			return;
		}
		final int viewsize = DalsalioFolDiff.getComp (source).leftScroll.getViewport ().getExtentSize ().width;
		final int width0 = DalsalioFolDiff.getComp (source).firTree.getColumn (0).width;
		final int width1 = DalsalioFolDiff.getComp (source).firTree.getColumn (1).width;
		final int width2 = DalsalioFolDiff.getComp (source).firTree.getColumn (2).width;

		final int newWidth = width0 + width1 + width2;
		if (newWidth < viewsize - 2) {
			// Example: a viewport of 500 with widths 150, 100 and 100 gives a sum of 350, so
			// column 0 grows by 500 - 2 - 350 = 148 to 298, and the sum stays 2 pixels under the
			// extent.
			final int width = width0 + viewsize - 2 - newWidth;
			DalsalioFolDiff.getComp (source).firTree.getColumn (0).width = width;
			if (ReBu.flag == 0) {
				DalsalioFolDiff.getComp (source).firTree.revalidate ();
				DalsalioFolDiff.getComp (source).firTree.repaint ();
				return;
			}
		}
		// Overflowing columns only raise column 0 to 200 when it is narrower; a wider column 0
		// keeps its width.
		if (newWidth > viewsize) {
			final int width = width0 < 200 ? 200 : width0;
			DalsalioFolDiff.getComp (source).firTree.getColumn (0).width = width;
		}
		DalsalioFolDiff.getComp (source).firTree.revalidate ();
		DalsalioFolDiff.getComp (source).firTree.repaint ();
	}
}
