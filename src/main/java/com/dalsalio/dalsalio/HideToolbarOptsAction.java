/*
 * Swing action that hides its toolbar options dialog when fired, without disposing it, so it can
 * be reopened.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideToolbarOptsAction extends AbstractAction {
  final ToolbarOptsDialog dialog;

  HideToolbarOptsAction(ToolbarOptsDialog d) {
    dialog = d;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.setVisible(false);
  }
}
