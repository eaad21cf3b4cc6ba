/*
 * Action that hides its folder panel when fired.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideFolderPanelAction extends AbstractAction {
  /**
   * No constructor sets this field, so it must be assigned before the action fires.
   */
  FolderComboPanel panel;

  public void actionPerformed(ActionEvent e) {
    panel.setVisible(false);
  }
}
