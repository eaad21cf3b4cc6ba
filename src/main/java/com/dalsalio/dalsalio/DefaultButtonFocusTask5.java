package com.dalsalio.dalsalio;

    class DefaultButtonFocusTask5 implements Runnable {

      final TabdOpenHolder holder;
      
         DefaultButtonFocusTask5( TabdOpenHolder holder) {
          
             this.holder = holder;
      }      /* end of constructor */      


      @Override
      public void run () {


         TabdOpenDialog.getRootPaneOf (holder.dialog).getDefaultButton().requestFocus();
         TabdOpenDialog.getRootPaneOf (holder.dialog).getDefaultButton().grabFocus();


      } /* end of run() */

    } /* end of class DefaultButtonFocusTask5 */
