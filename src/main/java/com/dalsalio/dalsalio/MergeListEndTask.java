/*
 * Hides the busy indicator of the Dalsalio reached through keepUndo, then revalidates guifsrak and
 * repaints statusLabel at once so the changes show without a queued repaint.
 */
package com.dalsalio.dalsalio;

    class MergeListEndTask implements Runnable {


           final DalsalioKeepUndoAll keepUndo;
           
           MergeListEndTask (DalsalioKeepUndoAll keepUndo) {
           
                this.keepUndo = keepUndo;
           } /* end of constructor */
           
        public void run() {
      
            DalsalioKeepUndoAll.getDalsalioOf (keepUndo).busyIndicator.setVisible (false);
            
            // validate is needed after a visibility change so the container lays out its children
            // again.
            DalsalioKeepUndoAll.getDalsalioOf (keepUndo).guifsrak.validate();
            
            DalsalioKeepUndoAll.getDalsalioOf (keepUndo).statusLabel.paintImmediately (0,    
                                      0, 
                                      DalsalioKeepUndoAll.getDalsalioOf (keepUndo).statusLabel.getWidth(),
                                      DalsalioKeepUndoAll.getDalsalioOf (keepUndo).statusLabel.getHeight());
           
        } /* end of run() */
          
    } /* end of class MergeListEndTask */
