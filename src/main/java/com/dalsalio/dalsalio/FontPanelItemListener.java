/*
 * Calls FontPanel.applyFontChanges on the panel for every item event, whether it reports a
 * selection or a deselection.
 */
package com.dalsalio.dalsalio;

class FontPanelItemListener implements java.awt.event.ItemListener {
	final FontPanel panel;
	private FontPanelItemListener(FontPanel p) {
		panel = p;
	}
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		FontPanel.applyFontChanges(panel);
	}
}
