/*
 * Captures a line, font metrics and a colour when built. On run it highlights that line in the
 * comp's textArea via SpotLite, records it in spotLine and spotPosition, then repaints
 * immediately.
 */
package com.dalsalio.dalsalio;

class SpotLiteTask implements Runnable {
	final int line;
	final java.awt.FontMetrics fm;
	final java.awt.Color co;
	final DalsalioEditActs acts;
	SpotLiteTask(DalsalioEditActs dalsalioEditActs, int line, java.awt.FontMetrics fh, java.awt.Color sco) {
		acts = dalsalioEditActs;
		this.line = line;
		fm = fh;
		co = sco;
	}
	public void run() {
		DalsalioEditActs.getComp(acts).SpotLite(DalsalioEditActs.getComp(acts).textArea, line, fm, co);
		DalsalioEditActs.getComp(acts).spotLine = line;
		// Any exception from createPosition is discarded, leaving spotPosition as it was. By then
		// spotLine is already updated, and the repaint still runs.
		try {
			DalsalioEditActs.getComp(acts).spotPosition = DalsalioEditActs.getComp(acts).editDocument.createPosition(line);
		} catch (Exception e) {
		}
		DalsalioEditActs.getComp(acts).RePaint_Immed();
	}
}
