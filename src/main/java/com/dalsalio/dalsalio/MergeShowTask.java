/*
 * Shows a status text and a busy indicator for the merge, then starts the work. It sets
 * statusLabel to the ReBu.grbGet text for mergeText and shows busyIndicator. It then revalidates
 * guifsrak, paints the label and the indicator at once, and calls merge.proceed() on the same
 * thread.
 */
package com.dalsalio.dalsalio;

    class MergeShowTask implements Runnable {

          final DalsalioMerge merge;
         
          private static final String mergeText = "".intern();
          
           MergeShowTask(DalsalioMerge merge) {
           
                this.merge = merge;
           }
           
        
            public void run() {
     
                DalsalioMerge.getDalsalioOf (merge).statusLabel.setText (ReBu.grbGet (mergeText));
     
                // Painting synchronously lets the text appear before proceed() runs, since a
                // repaint queued on this thread would only happen after this run returns.
                DalsalioMerge.getDalsalioOf (merge).statusLabel.paintImmediately (0,    
                                              0, 
                                              DalsalioMerge.getDalsalioOf (merge).statusLabel.getWidth(),
                                              DalsalioMerge.getDalsalioOf (merge).statusLabel.getHeight());   
 
                DalsalioMerge.getDalsalioOf (merge).busyIndicator.setVisible (true);
           
                DalsalioMerge.getDalsalioOf (merge).guifsrak.validate();
                
                DalsalioMerge.getDalsalioOf (merge).busyIndicator.paintImmediately (0,    
                                               0, 
                                               DalsalioMerge.getDalsalioOf (merge).busyIndicator.getWidth(),
                                               DalsalioMerge.getDalsalioOf (merge).busyIndicator.getHeight());  
                
                merge.proceed();
           
           } /* end of run() */
          
    } /* end of class MergeShowTask */
