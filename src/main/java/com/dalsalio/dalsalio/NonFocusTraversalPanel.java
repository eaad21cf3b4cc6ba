/*
 * JPanel with the given layout that reports it neither manages focus nor has focus traversal keys
 * enabled, so keys such as Tab are delivered as key events instead of moving focus.
 */
package com.dalsalio.dalsalio;

import java.awt.LayoutManager;

import javax.swing.JPanel;

class NonFocusTraversalPanel extends JPanel {
	final GrabKeyDialog	source;

	NonFocusTraversalPanel (final GrabKeyDialog source, final LayoutManager L) {
		super (L);
		this.source = source;
	}

	public boolean isManagingFocus () {
		return false;
	}

	public boolean getFocusTraversalKeysEnabled () {
		return false;
	}
}
