/*
 * Keeps the options dialog's default button matched to the selected tab. Tabs 0 to 4 each map to
 * one sub-dialog, whose default button becomes the root pane's default. A focus task is then
 * queued, so focus moves after the current event finishes. Tab 2 queues TabdOptsFocusTask, tab 4
 * DefaultButtonFocusTask2, and the others DefaultButtonFocusTask.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabSelectionListener implements ChangeListener {
  final TabdOptsDialog dialog;

  TabSelectionListener(TabdOptsDialog d) {
    dialog = d;
  }

  public void stateChanged(ChangeEvent e) {
    // The body runs once. When ReBu.flag is 0, it returns after the branch that matches.
    do {
      int i = dialog.getTabbedPane().getSelectedIndex();
      // An index of -1 (no tab selected) or above 4 matches no branch and changes nothing.
      if (i == 0) {
        dialog.getRootPane().setDefaultButton(dialog.getIgnoreDialog().getDefaultButton());
        SwingUtilities.invokeLater(new DefaultButtonFocusTask(this));
        if (ReBu.flag == 0) return;
      }
      if (i == 1) {
        dialog.getRootPane().setDefaultButton(dialog.getShowDialog().getDefaultButton());
        SwingUtilities.invokeLater(new DefaultButtonFocusTask(this));
        // If ReBu.flag is nonzero, the later checks still run, but i is fixed, so no other branch
        // can match.
        if (ReBu.flag == 0) return;
      }
      if (i == 2) {
        dialog.getRootPane().setDefaultButton(dialog.getCompareMergeDialog().getDefaultButton());
        SwingUtilities.invokeLater(new TabdOptsFocusTask(this));
        if (ReBu.flag == 0) return;
      }
      if (i == 3) {
        dialog.getRootPane().setDefaultButton(dialog.getFolderCompareDialog().getDefaultButton());
        SwingUtilities.invokeLater(new DefaultButtonFocusTask(this));
        if (ReBu.flag == 0) return;
      }
      if (i == 4) {
        dialog.getRootPane().setDefaultButton(dialog.getFolderShowDialog().getDefaultButton());
        SwingUtilities.invokeLater(new DefaultButtonFocusTask2(this));
      }
    } while (false);
  }
}
