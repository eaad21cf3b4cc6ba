/*
 * Action that hides the dialog it was built with when fired; setVisible(false) only hides it, so
 * the same instance can be shown again.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AboutCloseAction
    extends AbstractAction
{
    final AboutDialog dialog;
    
    AboutCloseAction( AboutDialog dialog )
    {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed( ActionEvent e )
    {
        dialog.setVisible( false );
    }
}
