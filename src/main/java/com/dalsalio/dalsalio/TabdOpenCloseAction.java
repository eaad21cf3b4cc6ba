/*
 * Swing action that hides its TabdOpenDialog when fired, making it invisible without disposing it.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabdOpenCloseAction extends AbstractAction
{
   final TabdOpenDialog dialog;

   TabdOpenCloseAction(TabdOpenDialog openDialog)
   {
      dialog = openDialog;
     }

    @Override
   public void actionPerformed(ActionEvent event)
   {
      dialog.setVisible(false);
   }
}
