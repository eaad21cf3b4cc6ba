/*
 * Selects the given path in firTree, then fills statusLabel with a message pattern fetched through
 * ReBu.grbGet, formatted with four counts from the side component. The label is painted
 * immediately so the text shows without waiting for a queued repaint.
 */
package com.dalsalio.dalsalio;

import java.text.MessageFormat;

import javax.swing.tree.TreePath;

/**
 * Selects a tree path and updates the status label.
 */
class TreeStatusUpdater implements Runnable {
	final TreePath	tp;
	final DalsalioSideActs				source;

	TreeStatusUpdater (final DalsalioSideActs source, final TreePath tp) {
		this.source = source;
		this.tp = tp;
	}

	public void run () {
		DalsalioSideActs.getComp (source).firTree.setSelectionPath (tp);
		final String formatStr = ReBu.grbGet (lookupStrings);
		// MessageFormat maps the arguments by position: {0} is matchingCount, {1} differentCount,
		// {2} remainingHeight and {3} remainingWidth.
		final Object[] msgArgs = {new Integer (DalsalioSideActs.getComp (source).matchingCount), new Integer (DalsalioSideActs.getComp (source).differentCount), new Integer (DalsalioSideActs.getComp (source).remainingHeight), new Integer (DalsalioSideActs.getComp (source).remainingWidth)};
		DalsalioSideActs.getComp (source).statusLabel.setText (MessageFormat.format (formatStr, msgArgs));
		DalsalioSideActs.getComp (source).statusLabel.paintImmediately (0, 0, DalsalioSideActs.getComp (source).statusLabel.getWidth (), DalsalioSideActs.getComp (source).statusLabel.getHeight ());
	}

/**
 * Argument to ReBu.grbGet, built once in the static block by XOR-ing each character with a key
 * that repeats every five positions and then interning it.
 */
private static final String			lookupStrings;
static {
	// decode the string with a five-value XOR key
	final char[] chars = "".toCharArray ();
	for (int i = 0; i < chars.length; i++) {
		chars[i]^=(i % 5 == 0 ? 5 : i % 5 == 1 ? 56 : i % 5 == 2 ? 122 : i % 5 == 3 ? 50 : 63);
	}
	lookupStrings=new String (chars).intern ();
}

}
