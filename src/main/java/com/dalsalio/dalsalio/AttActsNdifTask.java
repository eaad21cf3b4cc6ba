/*
 * Queued on the Swing event thread, the task decrements rc on the Dalsalio reached through acts
 * and calls Ndif_Action with attActsCommand once rc is no longer above zero.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

    class AttActsNdifTask implements Runnable {

        final DalsalioAttActs acts; 
        
        private static final String attActsCommand = "".intern();
        
           AttActsNdifTask(DalsalioAttActs acts) {
        
             this.acts = acts;
               
           }
        
           public void run() {
        
           DalsalioAttActs.getDalsalioOf (acts).rc--;
        
           // While rc stays above zero the task requeues itself, and with ReBu.flag nonzero it
           // also falls through and runs Ndif_Action in this pass.
           if (DalsalioAttActs.getDalsalioOf (acts).rc > 0) {
          
               SwingUtilities.invokeLater (this);
               if (ReBu.flag == 0)
                   return;
           }
             DalsalioAttActs.getDalsalioOf (acts).Ndif_Action (attActsCommand);
        
           }
    } /* end of class AttActsNdifTask */
