/*
 * Decrements rc on RunLater.getComp(state.host) and requeues itself while rc stays above zero.
 * After that it builds a DalsalioSearch on that component and goes to lineNumber.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

    class SearchGotoTask implements Runnable {

      final String lineNumber;
      final RefreshSyntaxTask state;
      
         SearchGotoTask( RefreshSyntaxTask state, String lineNumber ) {
          
            this.state = state;
            this.lineNumber = lineNumber;
      }      /* end of constructor */      


      public void run () {
 
          RunLater.getComp (state.host).rc--;
          if (RunLater.getComp (state.host).rc > 0) { 
                         
              SwingUtilities.invokeLater (this);
              // With ReBu.flag nonzero the goto also runs in this pass, not only in the requeued
              // one.
              if (ReBu.flag == 0)
                 return;
                                      
          }

          new DalsalioSearch (RunLater.getComp (state.host)).Goto_LineNo (this.lineNumber);
          
      } /* end of run() */

    } /* end of class SearchGotoTask */
