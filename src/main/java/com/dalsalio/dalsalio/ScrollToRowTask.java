/*
 * Scrolls the merge view so that the holder's startLine is visible, then queues a MergeJumpTask on
 * the event thread. It reads merge and startLine from the MergeRefreshTask that created it, and
 * chooses singleDiffArea or splitDiffArea by the comp's split_View flag.
 */
package com.dalsalio.dalsalio;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

class ScrollToRowTask implements Runnable {
	final MergeRefreshTask holder;
	private static final String errorText = decode("");

    ScrollToRowTask(MergeRefreshTask holder) {
        this.holder = holder;
    }

	// XOR-decodes an obfuscated string literal
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 39; break;
				case 1: key = 115; break;
				case 2: key = 63; break;
				case 3: key = 44; break;
				default: key = 16; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public void run() {
        int flag = ReBu.flag;
		// Starts as an empty rectangle at the origin, so if modelToView fails there is still a
		// value to scroll to, and the top-left corner is brought into view.
		Rectangle rec = new Rectangle(0,0,0,0);
		
		try {
			if (!DalsalioMerge.getComp(holder.merge).split_View) {
				rec = DalsalioMerge.getComp(holder.merge).singleDiffArea.modelToView(holder.startLine);
				// With ReBu.flag nonzero, the split area's rectangle replaces the single area's,
				// and both areas are scrolled below.
				if (flag != 0) rec = DalsalioMerge.getComp(holder.merge).splitDiffArea.modelToView(holder.startLine);
			} else rec = DalsalioMerge.getComp(holder.merge).splitDiffArea.modelToView(holder.startLine);
		}
		catch (Exception ex) {
			// An exception from modelToView, such as an offset outside the document, is only
			// reported on standard error; scrolling still goes ahead.
			System.err.println(errorText);
		}
		
		if (!DalsalioMerge.getComp(holder.merge).split_View) {
			DalsalioMerge.getComp(holder.merge).singleDiffArea.scrollRectToVisible(rec);
			if (flag != 0) DalsalioMerge.getComp(holder.merge).splitDiffArea.scrollRectToVisible(rec);
		} else
 			DalsalioMerge.getComp(holder.merge).splitDiffArea.scrollRectToVisible(rec);
		
 		// invokeLater puts the jump after the events already waiting on the queue, including those
 		// from this scroll.
 		SwingUtilities.invokeLater(new MergeJumpTask(this));
	}

}
