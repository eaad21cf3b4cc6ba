package com.dalsalio.dalsalio;

class DefaultButtonFocusTask4 implements Runnable {
  final TabdOpenDialog dialog;

  DefaultButtonFocusTask4(TabdOpenDialog d) {
    dialog = d;
  }

  public void run() {
    TabdOpenDialog.getButtonPanel(dialog).getDefaultButton().requestFocus();
    TabdOpenDialog.getButtonPanel(dialog).getDefaultButton().grabFocus();
  }
}
