/*
 * Picks the comp's layout action from its view flags: Toge_Action when split_View is false,
 * otherwise Vert_Action when split_Vert is true and Hori_Action when it is false.
 */
package com.dalsalio.dalsalio;

class MergeLayoutTask2 implements Runnable {
	final DalsalioMerge merge;
	MergeLayoutTask2(DalsalioMerge dalsalioMerge) {
		merge = dalsalioMerge;
	}
	public void run() {
		if (!DalsalioMerge.getComp(merge).split_View) {
			DalsalioMerge.getComp(merge).Toge_Action();
			return;
		}
		if (!DalsalioMerge.getComp(merge).split_Vert) {
			DalsalioMerge.getComp(merge).Hori_Action();
			return;
		}
		DalsalioMerge.getComp(merge).Vert_Action();
	}
}
