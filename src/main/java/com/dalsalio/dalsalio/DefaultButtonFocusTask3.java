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
      TabdOpenDialog.rootPaneOf(holder.dialog).getDefaultButton().requestFocus();
      TabdOpenDialog.rootPaneOf(holder.dialog).getDefaultButton().grabFocus();
   }

}
