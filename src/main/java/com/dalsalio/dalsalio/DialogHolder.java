/*
 * Listens for tab changes in the style dialog's tabbed pane and makes the selected tab panel's
 * default button the dialog's default button. It then queues a follow-up task for that tab on the
 * Swing event thread.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DialogHolder implements ChangeListener {

    final TabdStylDialog dialog;

    DialogHolder(TabdStylDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        int flag = ReBu.checkFlag;
        // Only indices 0, 1 and 2 are handled. Any other selection, including -1 for no selection,
        // changes nothing.
        int ix = TabdStylDialog.getTabbedPane(dialog).getSelectedIndex();
        if (ix == 0) {
            dialog.getRootPane().setDefaultButton(TabdStylDialog.getFirstTabPanel(dialog).getDefaultButton());
            // The task is queued rather than run here, so it executes after the current tab change
            // event has finished processing.
            SwingUtilities.invokeLater(new StyleApplyTask(this));
            if ((flag == 0)) {
                return;
            }
        }
        if (ix == 1) {
            dialog.getRootPane().setDefaultButton(TabdStylDialog.getSecondTabPanel(dialog).getDefaultButton());
            SwingUtilities.invokeLater(new FontStyleApplyTask(this));
            if ((flag == 0)) {
                return;
            }
        }
        if (ix == 2) {
            dialog.getRootPane().setDefaultButton(TabdStylDialog.getThirdTabPanel(dialog).getDefaultButton());
            SwingUtilities.invokeLater(new DefaultButtonFocusRunnable(this));
        }
    }
}
