/*
 * Swing action that hides its FileTypesDialog when fired, making it invisible without disposing
 * it.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FileTypesCloseAction extends AbstractAction
{
   final FileTypesDialog dialog;

   FileTypesCloseAction(FileTypesDialog typesDialog)
   {
      dialog = typesDialog;
     }

    @Override
   public void actionPerformed(ActionEvent event)
   {
      dialog.setVisible(false);
   }
}
