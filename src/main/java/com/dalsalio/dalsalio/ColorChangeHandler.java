package com.dalsalio.dalsalio;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Puts the colour picked in the colour chooser into the colour slot selected in the list.
 */
class ColorChangeHandler implements ChangeListener {

    final ColorPanel panel;

    ColorChangeHandler(ColorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Runs on every chooser change, so the selected slot follows the chooser as it moves.
        ColorPanel.applyChooserColor(panel);
    }
}
