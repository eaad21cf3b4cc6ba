/*
 * Runnable that synchronously repaints the merge view, then its auxSplit, guiffrak and guifrrak
 * components, each over its full bounds from 0,0 to its current width and height. paintImmediately
 * paints at once instead of queuing a repaint, so Swing expects it on the event dispatch thread.
 */
package com.dalsalio.dalsalio;

class MergeRepaintTask
    implements Runnable
{
    final DalsalioMerge merge;
    
    MergeRepaintTask( DalsalioMerge merge )
    {
        this.merge = merge;
    }
    
    @Override
    public void run()
    {
        DalsalioMerge.getView( merge ).paintImmediately( 0,0, DalsalioMerge.getView( merge ).getWidth(),DalsalioMerge.getView( merge ).getHeight() );
        DalsalioMerge.getView( merge ).auxSplit.paintImmediately( 0,0, DalsalioMerge.getView( merge ).auxSplit.getWidth(),DalsalioMerge.getView( merge ).auxSplit.getHeight() );
        DalsalioMerge.getView( merge ).guiffrak.paintImmediately( 0,0, DalsalioMerge.getView( merge ).guiffrak.getWidth(),DalsalioMerge.getView( merge ).guiffrak.getHeight() );
        DalsalioMerge.getView( merge ).guifrrak.paintImmediately( 0,0, DalsalioMerge.getView( merge ).guifrrak.getWidth(),DalsalioMerge.getView( merge ).guifrrak.getHeight() );
    }
}
