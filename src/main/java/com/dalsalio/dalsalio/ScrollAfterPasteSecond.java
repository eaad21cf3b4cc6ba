/*
 * After a paste, compares the line count of secondArea with lineCountTarget. When that count is
 * higher, it inserts a fill string of repeated dummy[1] into firstDoc; when it is lower, it
 * inserts the fill into secondDoc. Like the other tasks that share rc on the Dalsalio of editActs,
 * it requeues itself while rc stays above zero. It ends by calling setCompoundEditOff and, when
 * show_Idif is set, updateIdif(true).
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;

    class ScrollAfterPasteSecond implements Runnable {

        /**
         * line is one-based, since line-1 is passed to getLineEndOffset; startOffset is used as a
         * line count in the arithmetic of run.
         */
        final int line, lineCountTarget, startOffset;
        final DalsalioEditActs editActs;
        
        private static final String[] dummy = {
            "".intern(),
            "".intern()
        };
        
        ScrollAfterPasteSecond(DalsalioEditActs editActs,
                               int line,
                               int lineCount,
                               int startOffset) {
        
            this.editActs = editActs;
            
            this.line = line; 
                
            this.lineCountTarget = lineCount;
        
            this.startOffset = startOffset; 
                        
        } /* end of constructor */
       
        public void run() {
         
              // ReBu.flag is read once; when it is nonzero, each padding loop adds only one repeat
              // and the rc check does not stop this pass.
              int fellowOne = ReBu.flag;
                
              DalsalioEditActs.getDalsalioOf (editActs).rc--;  
                
              if (DalsalioEditActs.getDalsalioOf (editActs).rc > 0) {
          
                  SwingUtilities.invokeLater (this);
                  if (fellowOne == 0)
                      return;
              }
         
              int Line_Count = DalsalioEditActs.getDalsalioOf (editActs).secondArea.getLineCount();
         
              try {
                  
                  // from is the end offset in firstArea of line index line-1, which is where
                  // padding goes into firstDoc.
                  int from = DalsalioEditActs.getDalsalioOf (editActs).firstArea.getLineEndOffset (line-1);
                  
                  SimpleAttributeSet ca = new SimpleAttributeSet();
                  
                  String fillstr = "";
                  
                  if (Line_Count > lineCountTarget) {
                    
                      // Each pass adds one repeat and lowers the count by one; for example,
                      // Line_Count 12 and target 10 give two repeats when the flag is zero.
                      while (Line_Count > lineCountTarget) {
                                   
                          fillstr += dummy[1];
                          
                          Line_Count --;
                          
                          if (fellowOne != 0)
                              break;
                      } /* end of while () */
                      
                      DalsalioEditActs.getDalsalioOf (editActs).firstDoc.insertString (from, fillstr, ca);
                  }
                  
                  if (Line_Count < lineCountTarget) {
                  
                      int to = DalsalioEditActs.getDalsalioOf (editActs).secondArea.getLineEndOffset (line-1 + (startOffset - (lineCountTarget - Line_Count)));
                      
                      while (Line_Count < lineCountTarget) {
                             
                          fillstr += dummy[1];
                          
                          Line_Count++;
                          
                          if (fellowOne != 0)
                              break;
                      } /* end of while () */
                      
                      DalsalioEditActs.getDalsalioOf (editActs).secondDoc.insertString (to, fillstr, ca);       
                      
                  }
                  
              } /* end of try */
              catch  (Exception e) {
                  
                  // A BadLocationException from an offset outside the text lands here, and the
                  // calls below still run.
                  System.err.println (dummy[0]);
              }
              
              DalsalioEditActs.getDalsalioOf (editActs).setCompoundEditOff();
          
              if (DalsalioEditActs.getDalsalioOf (editActs).show_Idif)
                   DalsalioEditActs.getDalsalioOf (editActs).updateIdif (true);
       
        } /* end of run() */

  } /* end of class ScrollAfterPasteSecond */
