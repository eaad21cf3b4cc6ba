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
    do {
      int i = TabdOptsDialog.getTabPane(dialog).getSelectedIndex();
      if (i == 0) {
        dialog.getRootPane().setDefaultButton(TabdOptsDialog.getFirstPanel(dialog).getDefaultButton());
        SwingUtilities.invokeLater(new DefaultButtonFocusTask1(this));
        if (ReBu.flag == 0) return;
      }
      if (i == 1) {
        dialog.getRootPane().setDefaultButton(TabdOptsDialog.getSecondPanel(dialog).getDefaultButton());
        SwingUtilities.invokeLater(new DefaultButtonFocusTask3(this));
        if (ReBu.flag == 0) return;
      }
      if (i == 2) {
        dialog.getRootPane().setDefaultButton(TabdOptsDialog.getThirdPanel(dialog).getDefaultButton());
        SwingUtilities.invokeLater(new TabdOptsFocusTask(this));
        if (ReBu.flag == 0) return;
      }
      if (i == 3) {
        dialog.getRootPane().setDefaultButton(TabdOptsDialog.getFourthPanel(dialog).getDefaultButton());
        SwingUtilities.invokeLater(new DefaultButtonFocusTask(this));
        if (ReBu.flag == 0) return;
      }
      if (i == 4) {
        dialog.getRootPane().setDefaultButton(TabdOptsDialog.getFifthPanel(dialog).getDefaultButton());
        SwingUtilities.invokeLater(new DefaultButtonFocusTask2(this));
      }
    } while (false);
  }
}
