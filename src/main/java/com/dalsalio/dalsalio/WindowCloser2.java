package com.dalsalio.dalsalio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the find dialog when its window is closed.
 */
class WindowCloser2 extends WindowAdapter {
    final FindDialog dialog;

    WindowCloser2(FindDialog d) {
        dialog = d;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Hides rather than disposes, so the dialog can be shown again.
        dialog.setVisible(false);
    }
}
