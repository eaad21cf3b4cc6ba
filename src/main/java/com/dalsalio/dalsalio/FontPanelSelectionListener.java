/*
 * List selection listener that reapplies the font panel's settings through
 * FontPanel.applyFontChanges on every selection change, without looking at the event.
 */
package com.dalsalio.dalsalio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FontPanelSelectionListener implements ListSelectionListener {
    final FontPanel fontPanel;

    private FontPanelSelectionListener(FontPanel fontPanel) {
        this.fontPanel = fontPanel;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        FontPanel.applyFontChanges(this.fontPanel);
    }

    /**
     * The Placeholder argument is never read; it only gives other classes a package-visible way to
     * reach the private constructor.
     */
    FontPanelSelectionListener(FontPanel fontPanel, Placeholder token) {
        this(fontPanel);
    }
}
