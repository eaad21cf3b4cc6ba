/*
 * Action that hides the confirm dialog it was built with when fired; it is only hidden, so the
 * same instance can be shown again.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SaveSetsCloseAction
    extends AbstractAction
{
    final SaveSetsConfirm confirm;
    
    SaveSetsCloseAction( SaveSetsConfirm confirm )
    {
        super();
        this.confirm = confirm;
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        confirm.setVisible( false );
    }
}
