/*
 * Moves keyboard focus to the default button of the root pane of holder.dialog, calling
 * requestFocus and then grabFocus on it.
 */
package com.dalsalio.dalsalio;

    class DefaultButtonFocusTask5 implements Runnable {

      final TabdOpenHolder holder;
      
         DefaultButtonFocusTask5( TabdOpenHolder holder) {
          
             this.holder = holder;
      }      /* end of constructor */      


      @Override
      public void run () {


         // JRootPane.getDefaultButton returns null when no default button is set, so this line
         // needs one to exist.
         TabdOpenDialog.getDialogRootPane(holder.dialog).getDefaultButton().requestFocus();
         TabdOpenDialog.getDialogRootPane(holder.dialog).getDefaultButton().grabFocus();


      } /* end of run() */

    } /* end of class DefaultButtonFocusTask5 */
