/*
 * Gives keyboard focus to the default button of the dialog's root pane, calling requestFocus and
 * then grabFocus.
 */
package com.dalsalio.dalsalio;

class DefaultButtonFocusTask4 implements Runnable {
  final TabdOpenDialog dialog;

  DefaultButtonFocusTask4(TabdOpenDialog d) {
    dialog = d;
  }

  public void run() {
    TabdOpenDialog.getDialogRootPane(dialog).getDefaultButton().requestFocus();
    TabdOpenDialog.getDialogRootPane(dialog).getDefaultButton().grabFocus();
  }
}
