/*
 * Swing action that hides its find dialog when fired, without disposing it, so the dialog can be
 * shown again.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideFindDialogAction extends AbstractAction {
  final FindDialog dialog;

  HideFindDialogAction(FindDialog d) {
    dialog = d;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.setVisible(false);
  }
}
