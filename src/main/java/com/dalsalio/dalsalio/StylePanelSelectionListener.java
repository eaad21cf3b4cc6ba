/*
 * List selection listener that refreshes its StylePanel's style on every selection change,
 * including events fired while the selection is still adjusting.
 */
package com.dalsalio.dalsalio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class StylePanelSelectionListener implements ListSelectionListener {

    final StylePanel panel;

    private StylePanelSelectionListener(StylePanel sp) {
        this.panel = sp;
    }

    public void valueChanged(ListSelectionEvent e) { StylePanel.refreshStyle(panel); }

}
