/*
 * Resets to zero the scroll bar of whichever view split_View selects: togpScroll_Bar when it is
 * false, guifScroll_Bar otherwise.
 */
package com.dalsalio.dalsalio;

class MergeScrollResetTask2 implements Runnable {
	final MergeHolder holder;

	MergeScrollResetTask2(MergeHolder mergeHolder) {
		holder = mergeHolder;
	}
	public void run() {
		if (!DalsalioMerge.getComp(holder.merge).split_View) {
			DalsalioMerge.getComp(holder.merge).togpScroll_Bar.setValue(0);
			return;
		}
		DalsalioMerge.getComp(holder.merge).guifScroll_Bar.setValue(0);
	}

}
