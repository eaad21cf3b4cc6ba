/*
 * Thread whose run passes its FolderComboPanel to
 * FolderComboPanel.invokeBrowseSecondFolderXDialog, so that call runs on the new thread.
 */
package com.dalsalio.dalsalio;

class FolderComboThread extends Thread
{
   final FolderComboPanel panel;

   FolderComboThread(FolderComboPanel comboPanel)
   {
      panel = comboPanel;
   }

   @Override
   public void run()
   {
      FolderComboPanel.invokeBrowseSecondFolderXDialog(panel);
   }
}
