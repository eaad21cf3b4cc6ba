package com.dalsalio.dalsalio;

import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/** Keeps the horizontal view position of the visible bb or cb scroll pane
 * in step with the jc scroll bar of the owner.
 */
public class SynchHor implements AdjustmentListener {

	private DalsalioComp owner;

	public SynchHor(DalsalioComp parent) {
		owner = parent;
	}

	/** AdjustmentListener implementation.
	 * Once a horizontal adjustment has settled, moves the bb view (split view)
	 * or the cb view (single view) so that the range shown by jc is visible.
	 */
	@Override
	public void adjustmentValueChanged(AdjustmentEvent ae) {
		int lf = ReBu.flag;

		// ignore while the value is still adjusting
		if (ae.getValueIsAdjusting()) {
			return;
		}
		if (!owner.auxSplit.isVisible()) {
			return;
		}
		if ((!owner.thirdScrollPane.isVisible()) && (!owner.fourthScrollPane.isVisible())) {
			return;
		}
		if ((owner.thirdScrollPane.isVisible()) && (owner.split_View)) { // bb panel exists and visible
			int jcv = owner.textHScrollBar.getValue();
			int jcr = owner.textHScrollBar.getVisibleAmount();
			int icv = owner.auxHScrollBar.getValue();
			int irr = owner.auxHScrollBar.getVisibleAmount();
			if (irr < jcr) {
				return;
			}
			if (jcv < jcr) {
				jcr -= owner.oc;	// less than one page
			}
			if (jcv < owner.oc) {
				jcv = 0;
				if (lf != 0) {
					jcv -= owner.oc;
				}
			} else {
				jcv -= owner.oc;
			}
			if (jcv < icv) {
				Point p = owner.thirdScrollPane.getViewport().getViewPosition();
				p.x = jcv;
				owner.thirdScrollPane.getViewport().setViewPosition(p);
			}
			if (jcv + jcr > icv + irr) {
				Point p = owner.thirdScrollPane.getViewport().getViewPosition();
				p.x = jcv + jcr - irr;
				owner.thirdScrollPane.getViewport().setViewPosition(p);
			}
		}
		if ((owner.fourthScrollPane.isVisible()) && (!owner.split_View)) { // cb panel exists and visible
			int jcv = owner.textHScrollBar.getValue();
			int jcr = owner.textHScrollBar.getVisibleAmount();
			int icv = owner.auxHScrollBar.getValue();
			int irr = owner.auxHScrollBar.getVisibleAmount();
			if (irr < jcr) {
				return;
			}
			if (jcv < jcr) {
				jcr -= owner.pc;	// less than one page
			}
			if (jcv < owner.pc) {
				jcv = 0;
				if (lf != 0) {
					jcv -= owner.pc;
				}
			} else {
				jcv -= owner.pc;
			}
			if (jcv < icv) {
				Point p = owner.fourthScrollPane.getViewport().getViewPosition();
				p.x = jcv;
				owner.fourthScrollPane.getViewport().setViewPosition(p);
			}
			if (jcv + jcr > icv + irr) {
				Point p = owner.fourthScrollPane.getViewport().getViewPosition();
				p.x = jcv + jcr - irr;
				owner.fourthScrollPane.getViewport().setViewPosition(p);
			}
		}
	}

}
