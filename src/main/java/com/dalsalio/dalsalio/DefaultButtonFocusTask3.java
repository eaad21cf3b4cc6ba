/*
 * Runnable that moves keyboard focus to the default button of the dialog's root pane, calling
 * requestFocus and then grabFocus on it.
 */
package com.dalsalio.dalsalio;

class DefaultButtonFocusTask3 implements Runnable
{
   final TabdOpenHolder holder;

   DefaultButtonFocusTask3(TabdOpenHolder openHolder)
   {
      holder = openHolder;
   }

   @Override
   public void run()
   {
      TabdOpenDialog.getDialogRootPane(holder.dialog).getDefaultButton().requestFocus();
      TabdOpenDialog.getDialogRootPane(holder.dialog).getDefaultButton().grabFocus();
   }

}
