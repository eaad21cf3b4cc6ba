/*
 * Scrolls a merge view so the text at position.offset becomes visible, then queues a
 * ScrollRepaintTask built from itself. It first turns the offset into a rectangle with
 * modelToView: fourthTextPane is used when split_View is false and thirdTextPane when it is true.
 * It then passes that rectangle to scrollRectToVisible on the same pane. ReBu.flag, read once into
 * fellowOne, decides whether thirdTextPane is also converted and scrolled in the non-split case.
 */
package com.dalsalio.dalsalio;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

                class MergeScrollToLineTask implements Runnable {

                
                   final MergeScrollState position;
                   
                   private static final String[] dummy = {
                       "".intern(),
                       "".intern(),
                       "".intern()
                   };
                   
                   MergeScrollToLineTask(MergeScrollState position) {
                   
                       this.position = position;
                   
                   } /* end of constructor */
                   
                   public void run() {
                       
                    int fellowOne = ReBu.flag;

                       // If a modelToView call throws, r keeps this empty rectangle or the last
                       // value assigned before the throw.
                       Rectangle r = new Rectangle (0, 0, 0, 0);
                       
                       try {
                           
                           if (!DalsalioMerge.getDalsalioOf (position.merge).split_View) {
                               
                               // A null fourthTextPane is only reported here; the call on the next
                               // line then throws and is caught below.
                               if (DalsalioMerge.getDalsalioOf (position.merge).fourthTextPane == null)
                                   System.err.println (dummy[0]);
                               
                           r = DalsalioMerge.getDalsalioOf (position.merge).fourthTextPane.modelToView (position.offset);
                             
                              // With fellowOne nonzero the thirdTextPane rectangle replaces the
                              // fourthTextPane one, and both panes then scroll to that rectangle.
                              if (fellowOne != 0)
                                  r = DalsalioMerge.getDalsalioOf (position.merge).thirdTextPane.modelToView (position.offset);
                           }
                           else {
                            
                                 r = DalsalioMerge.getDalsalioOf (position.merge).thirdTextPane.modelToView (position.offset);
                           }
                       } /* end of try */
                       catch (Exception e) {
                           
                           System.err.println (dummy[2]);
                       }
                       
                       scroll: {
                       if (!DalsalioMerge.getDalsalioOf (position.merge).split_View) {
                       
                             // JTextComponent.modelToView returns null while the pane has no size
                             // yet; with fellowOne zero the labelled block is left and nothing
                             // scrolls.
                             if (r == null) {
                           
                                 System.err.println(dummy[1]);
                                 if (fellowOne == 0)
                                     break scroll;
                             }
                       
                                 DalsalioMerge.getDalsalioOf (position.merge).fourthTextPane.scrollRectToVisible (r);
                                    
                                     if (fellowOne != 0)
                                         DalsalioMerge.getDalsalioOf (position.merge).thirdTextPane.scrollRectToVisible (r);
                       } /* scroll to proper line */
                       else
                           DalsalioMerge.getDalsalioOf (position.merge).thirdTextPane.scrollRectToVisible (r);
                       }
                       
                   
                     // The repaint task is queued in every case, even when scrolling was skipped
                     // or a conversion failed.
                     SwingUtilities.invokeLater (new ScrollRepaintTask (this));
                   
                   } /* end of run */
                  
              } /* end of class MergeScrollToLineTask */
