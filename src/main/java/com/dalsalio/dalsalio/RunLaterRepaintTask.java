/*
 * Runnable that repaints the whole view panel at once, but only when diffLength is nonzero or
 * compareThread is set; otherwise it does nothing.
 */
package com.dalsalio.dalsalio;

class RunLaterRepaintTask
    implements Runnable
{
    final RunLater later;
    
    RunLaterRepaintTask( RunLater later )
    {
        this.later = later;
    }
    
    @Override
    public void run()
    {
        if( RunLater.getView( later ).diffLength != 0 || RunLater.getView( later ).compareThread != null )
            RunLater.getView( later ).viewPanel.paintImmediately( 0,0, RunLater.getView( later ).viewPanel.getWidth(),RunLater.getView( later ).viewPanel.getHeight() );
    }
}
