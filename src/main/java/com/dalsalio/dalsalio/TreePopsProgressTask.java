/*
 * Sets the progress bar of the DalsalioTreePops comp to value amf out of maximum bm and paints it
 * at once.
 */
package com.dalsalio.dalsalio;

class TreePopsProgressTask implements Runnable {
	final int bm, amf;
	final DalsalioTreePops pops;
	TreePopsProgressTask(DalsalioTreePops dalsalioTreePops, int ms, int n) {
		pops = dalsalioTreePops;
		bm = ms;
		amf = n;
	}
	public void run() {
		int w = DalsalioTreePops.getComp(pops).statusLabel.getWidth();
		int h = DalsalioTreePops.getComp(pops).statusLabel.getHeight();
		// The maximum comes before the value because a Swing progress bar's model clamps the value
		// to its range. With an old maximum of 100, bm 500 and amf 300, the reverse order would
		// clamp 300 to 100.
		DalsalioTreePops.getComp(pops).progressBar.setMaximum(bm);
		DalsalioTreePops.getComp(pops).progressBar.setValue(amf);
		DalsalioTreePops.getComp(pops).progressBar.paintImmediately(0, 0, w, h);
	}
}
