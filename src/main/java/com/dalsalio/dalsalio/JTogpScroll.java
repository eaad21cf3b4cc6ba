/*
 * Scroll pane that takes togpScroll_Bar as its vertical bar and the shared textHScrollBar as its
 * horizontal one, both from DalsalioComp.instance. The superclass constructor invokes the create
 * methods before comp is set here, so the static instance has to exist first. The overriding
 * setters just record the bar in the protected field and skip the superclass's adding and change
 * notification.
 */
package com.dalsalio.dalsalio;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class JTogpScroll extends JScrollPane {

	public JTogpScroll(final Component view, final int vsbPolicy,
			final int hsbPolicy, DalsalioComp dalsalioComp) {
		super(view, vsbPolicy, hsbPolicy);
		comp = dalsalioComp;
		propValue = System.getProperties().getProperty(propKey);
	}

	public JScrollBar createVerticalScrollBar() {
		comp = DalsalioComp.instance;
		return comp.togpScroll_Bar;
	}

	public JScrollBar createHorizontalScrollBar() {
		comp = DalsalioComp.instance;
		return comp.textHScrollBar;
	}

	public void setVerticalScrollBar(final JScrollBar verticalScrollBar) {
		this.verticalScrollBar = verticalScrollBar;
	}

	public void setHorizontalScrollBar(final JScrollBar horizontalScrollBar) {
		this.horizontalScrollBar = horizontalScrollBar;
	}
	String	propValue	= null;
	DalsalioComp	comp;
	private static final String propKey;
	// decodes the XOR-encoded property key
	static {
		char tmpc[] = "".toCharArray();
		int i = 0;
		while (i < tmpc.length) {
			tmpc[i] ^= new int[] { 0x5d, 0x3a, 0x2f, 0x58, 0x76 }[i
					% 5];
			i++;
		}
		propKey = new String(tmpc).intern();
	}

}
