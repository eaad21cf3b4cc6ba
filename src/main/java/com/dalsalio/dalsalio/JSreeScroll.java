package com.dalsalio.dalsalio;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class JSreeScroll extends JScrollPane {

	String	propValue	= null;
	DalsalioComp	comp;
	private static final String propKey;
	// decodes the XOR-encoded property key
	static {
		char tmpc[] = "".toCharArray();
		int i = 0;
		while (i < tmpc.length) {
			tmpc[i] ^= new int[] { 0x11, 0x18, 0x4d, 0x44, 0x1c }[i
					% 5];
			i++;
		}
		propKey = new String(tmpc).intern();
	}

	/**
	 * Creates a JScrollPane that displays the view component in a viewport whose
	 * view position can be controlled with a pair of scrollbars. The scrollbar
	 * policies specify when the scrollbars are displayed, For example, if
	 * vsbPolicy is VERTICAL_SCROLLBAR_AS_NEEDED then the vertical scrollbar
	 * only appears if the view doesn't fit vertically.
	 * 
	 * @param view
	 *            the component to display in the scrollpanes viewport
	 * @param vsbPolicy
	 *            an integer that specifies the vertical scrollbar policy
	 * @param hsbPolicy
	 *            an integer that specifies the horizontal scrollbar policy
	 */
	public JSreeScroll(final Component view, final int vsbPolicy,
			final int hsbPolicy, DalsalioComp dalsalioComp) {
		super(view, vsbPolicy, hsbPolicy);
		propValue = System.getProperties().getProperty(propKey);
		comp = dalsalioComp;
	}

	public JScrollBar createVerticalScrollBar() {
		comp = DalsalioComp.instance;
		return comp.fsveScroll_Bar;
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
}
