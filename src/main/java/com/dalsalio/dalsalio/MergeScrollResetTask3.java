/*
 * Scrolls the merge view back to the top: outside split view togpScroll_Bar goes to 0, in split
 * view guifScroll_Bar does.
 */
package com.dalsalio.dalsalio;

class MergeScrollResetTask3
    implements Runnable
{
    final DalsalioMerge merge;
    
    MergeScrollResetTask3( DalsalioMerge merge )
    {
        this.merge = merge;
    }
    
    @Override
    public void run()
    {
        if( !DalsalioMerge.getView( merge ).split_View )
            {  DalsalioMerge.getView( merge ).togpScroll_Bar.setValue( 0 );
                // With a zero flag, the non-split case stops here.
                if( ReBu.flag == 0 ) return;}
        DalsalioMerge.getView( merge ).guifScroll_Bar.setValue( 0 );
    }
}
