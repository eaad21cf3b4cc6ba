/*
 * Swing action that hides the EncodDialog given to its constructor by calling setVisible(false).
 * The dialog object is left in place, so it can be shown again.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

    class EncodDialogCloseAction extends AbstractAction {
        
        final EncodDialog encd;
        
        EncodDialogCloseAction(EncodDialog encd) {
        
           super();
        
           this.encd = encd;
            
        } /* end of constructor */
        
        public void actionPerformed(ActionEvent event) {
            
            encd.setVisible(false);
            
        } /* end of actionPerformed() */
        
    } /* end of class EncodDialogCloseAction */
