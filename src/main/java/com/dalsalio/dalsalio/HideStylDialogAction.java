/*
 * Swing action that hides its style dialog when fired, without disposing it, so it can be
 * reopened.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideStylDialogAction extends AbstractAction {
  final TabdStylDialog dialog;

  HideStylDialogAction(TabdStylDialog d) {
    dialog = d;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.setVisible(false);
  }
}
