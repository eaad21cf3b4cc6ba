/*
 * Background thread whose run passes the FolderComboPanel given at construction to
 * FolderComboPanel.invokeBrowseFirstFolderXDialog, away from the thread that starts it.
 */
package com.dalsalio.dalsalio;

    class FolderComboLoader extends java.lang.Thread {

      final FolderComboPanel fellowOne;
      
      FolderComboLoader( FolderComboPanel fp ) {
          
         this.fellowOne = fp;
      }
      
      public void run() {
       
          FolderComboPanel.invokeBrowseFirstFolderXDialog (fellowOne);                
      }
     
    } /* end of class FolderComboLoader */
