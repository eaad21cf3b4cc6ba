package com.dalsalio.dalsalio;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Update the width of the third column of the left folder tree to fit the text
 * (the same sample text as the right tree, see MatchWidthUpdater).
 */
class LeftColumnWidthFallbackTask implements Runnable {
	final DalsalioFolDiff source;

	LeftColumnWidthFallbackTask (final DalsalioFolDiff source) {
		this.source = source;
	}

	public void run () {
		int width = 0;
		// The match font may be null, and then the width stays 0.
		Font f = DalsalioFolDiff.getComp (source).dalsalioMatchfont;
		if (f != null) {
			FontMetrics fm = DalsalioFolDiff.getComp (source).getFontMetrics (f);
			width = fm.stringWidth (MatchWidthUpdater.lookupStrings);
		}
		// A width of 0 leaves the column as it is.
		if (width > 0) {
			// Index 2 is the third column. Revalidate comes before repaint so the new width is
			// laid out.
			DalsalioFolDiff.getComp (source).firTree.getColumn (2).width = width;
			DalsalioFolDiff.getComp (source).firTree.revalidate ();
			DalsalioFolDiff.getComp (source).firTree.repaint ();
		}
	}
}
