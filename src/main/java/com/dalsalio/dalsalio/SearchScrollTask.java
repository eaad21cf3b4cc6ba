/*
 * Runnable that delays setting togpScroll_Bar to target by re-posting itself to the event queue
 * until the shared scrollMargin counter runs out.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class SearchScrollTask
    implements Runnable
{
    final DalsalioSearch search;
    final int target;
    
    SearchScrollTask( DalsalioSearch search, int target )
    {
        this.search = search;
        this.target = target;
    }

    @Override
    public void run()
    {
        // Example: scrollMargin 3 gives runs at 2 and 1 that re-queue, then the third run, at 0,
        // sets the value; a start at 0 or below sets it at once.
        DalsalioSearch.getComp( search ).scrollMargin--;
        if( (DalsalioSearch.getComp( search ).scrollMargin > 0) )
            { SwingUtilities.invokeLater( this );
                if( ReBu.flag == 0 ) return;}
        
        DalsalioSearch.getComp( search ).togpScroll_Bar.setValue( target );
    }
}
