package com.dalsalio.dalsalio;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Update the width of the third column of the match table to fit the text.
 */
class MatchWidthUpdater implements Runnable {
	final DalsalioFolDiff source;

	MatchWidthUpdater (final DalsalioFolDiff source) {
		this.source = source;
	}

	public void run () {
		final String measuredText = lookupStrings;
		int width = 0;
		Font f = DalsalioFolDiff.getComp (source).dalsalioMatchfont;
		if (f != null) {
			FontMetrics fm = DalsalioFolDiff.getComp (source).getFontMetrics (f);
			width = fm.stringWidth (measuredText);
		}
		if (width > 0) {
			// calculated the required size of the text
			DalsalioFolDiff.getComp (source).secTree.getColumn (2).width = width;
			DalsalioFolDiff.getComp (source).secTree.revalidate ();
			DalsalioFolDiff.getComp (source).secTree.repaint ();
		}
	}

static final String			lookupStrings;
static {
	// decode the string with a five-value XOR key
	final char[] chars = "".toCharArray ();
	for (int i = 0; i < chars.length; i++) {
		chars[i]^=(i % 5 == 0 ? 5 : i % 5 == 1 ? 116 : i % 5 == 2 ? 34 : i % 5 == 3 ? 57 : 101);
	}
	lookupStrings=new String (chars).intern ();
}

} // end of class
