/*
 * Scrolls the editor of an EditLineSyncTask2 state to state.extra and repaints its scroll panes at
 * once, as a task for the Swing event thread. It shares rc on the Dalsalio of state.editor with
 * other queued tasks: each run decrements it and requeues itself while it stays above zero. When
 * split_View is false it sets togpScroll_Bar and repaints guiftog_Scm. The split-view branch sets
 * guifScroll_Bar and repaints guif1st_Scm and guif2nd_Scm.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

    class EditActsScrollTask implements Runnable {

        final EditLineSyncTask2 state;
        
        EditActsScrollTask(EditLineSyncTask2 state) {
        
          this.state = state;
           
        }
        
        public void run() {
        
        // ReBu.flag is read once, so every check in this run sees the same value.
        int flag = ReBu.flag;
        
          
            DalsalioEditActs.getDalsalioOf (state.editor).rc--;
        
            if (DalsalioEditActs.getDalsalioOf (state.editor).rc > 0) {
          
                SwingUtilities.invokeLater (this);
                // With flag zero this pass ends here and the requeued run does the scrolling;
                // otherwise it scrolls now as well.
                if (flag == 0)
                    return;
            }
        
            if (!DalsalioEditActs.getDalsalioOf (state.editor).split_View) {
        
                DalsalioEditActs.getDalsalioOf (state.editor).togpScroll_Bar.setValue (state.extra);
                DalsalioEditActs.getDalsalioOf (state.editor).guiftog_Scm.paintImmediately (0,
                                               0, 
                                               DalsalioEditActs.getDalsalioOf (state.editor).guiftog_Scm.getWidth(),
                                               DalsalioEditActs.getDalsalioOf (state.editor).guiftog_Scm.getHeight());
        
                // With flag nonzero the split-view updates below also run after the single-view
                // ones.
                if (flag == 0)
                    return;
            }
        
            DalsalioEditActs.getDalsalioOf (state.editor).guifScroll_Bar.setValue (state.extra);
        
            // paintImmediately paints synchronously, so the panes show the new position without
            // waiting for a queued repaint.
            DalsalioEditActs.getDalsalioOf (state.editor).guif1st_Scm.paintImmediately (0,
                        0, 
                        DalsalioEditActs.getDalsalioOf (state.editor).guif1st_Scm.getWidth(),
                       DalsalioEditActs.getDalsalioOf (state.editor).guif1st_Scm.getHeight());
        
            DalsalioEditActs.getDalsalioOf (state.editor).guif2nd_Scm.paintImmediately (0,
                        0, 
                        DalsalioEditActs.getDalsalioOf (state.editor).guif2nd_Scm.getWidth(),
                        DalsalioEditActs.getDalsalioOf (state.editor).guif2nd_Scm.getHeight());
        
           }
    } /* end of class EditActsScrollTask */
