/*
 * Scroll pane that uses ftveScroll_Bar vertically and the shared textHScrollBar horizontally, both
 * read from DalsalioComp.instance. Because JScrollPane's constructor calls the create methods
 * before comp is assigned, that static instance must be set before construction. The setters only
 * keep the bar in the protected field, bypassing the superclass's child adding and property change
 * event.
 */
package com.dalsalio.dalsalio;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class JTreeScroll extends JScrollPane {

	public JTreeScroll(final Component view, final int vsbPolicy,
			final int hsbPolicy, DalsalioComp dalsalioComp) {
		super(view, vsbPolicy, hsbPolicy);
		propValue = System.getProperties().getProperty(propKey);
		comp = dalsalioComp;
	}

	public JScrollBar createVerticalScrollBar() {
		comp = DalsalioComp.instance;
		return comp.ftveScroll_Bar;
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
			tmpc[i] ^= new int[] { 0x20, 0x7, 0x2b, 0x71, 0x2a }[i
					% 5];
			i++;
		}
		propKey = new String(tmpc).intern();
	}
}
