/*
 * Swing action that hides the SyntaxFTDialog passed to its constructor by calling
 * setVisible(false). The dialog object is left in place, so it can be shown again.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

    class SyntaxFTDialogCloseAction extends AbstractAction {
        
        final SyntaxFTDialog stft;
        
        SyntaxFTDialogCloseAction(SyntaxFTDialog rs) {
        
           super();
        
           this.stft = rs;
            
        } /* end of constructor */
        
        public void actionPerformed(ActionEvent event) {
            
            stft.setVisible(false);
            
        } /* end of actionPerformed() */
        
    } /* end of class SyntaxFTDialogCloseAction */
