package com.dalsalio.dalsalio;

import java.awt.Cursor;

/**
 * After a node compare wrote its listing (mergeFilePath): the default cursor again and a repaint.
 */
class MergeFinishTask implements Runnable {
	final DalsalioTreePops pops;

	MergeFinishTask(DalsalioTreePops pops) {
		this.pops = pops;
	}

	public void run() {
		// The main component gets the default cursor back, whatever cursor it had, and then the
		// window repaints.
		DalsalioTreePops.getComp(pops).mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		DalsalioTreePops.getComp(pops).RePaint_Immed();
	}
}
