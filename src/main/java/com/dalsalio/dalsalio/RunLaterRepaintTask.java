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
        if( RunLater.getView( later ).activeCount != 0 || RunLater.getView( later ).activeItem != null )
            RunLater.getView( later ).displayPane.paintImmediately( 0,0, RunLater.getView( later ).displayPane.getWidth(),RunLater.getView( later ).displayPane.getHeight() );
    }
}
