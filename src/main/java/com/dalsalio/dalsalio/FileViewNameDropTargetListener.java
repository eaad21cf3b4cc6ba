/*
 * Drop target that opens a dropped file as one of dalsalio's two inputs. targetName decides which:
 * matching lookupStrings[3] sets fir_dropName, and matching lookupStrings[4] sets sec_dropName.
 * Before taking the file, it asks for confirmation for each dirty flag (merge_Is_Dirty,
 * fir_Is_Dirty, sec_Is_Dirty) in turn, and any answer other than yes ends the drop without
 * opening. After that, it calls Open1_Action, clears both drop names, and calls onFilesOpened when
 * Open1_Action returns true.
 */
package com.dalsalio.dalsalio;

import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

public class FileViewNameDropTargetListener implements DropTargetListener {
  /** The targetName field. */
  private String targetName = null;
  /** The owner field. */
  private Frame owner = null;
  /** The dalsalio field. */
  private DalsalioComp dalsalio = null;

  private static final String[] lookupStrings = decode(new String[] {
    "", "", "", "", "", "", "", "", ""
  });

  /** XOR-decodes each string with the repeating five-value key. */
  private static String[] decode(String[] encoded) {
    String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0:
            key = 101;
            break;
          case 1:
            key = 35;
            break;
          case 2:
            key = 38;
            break;
          case 3:
            key = 17;
            break;
          default:
            key = 105;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      decoded[n] = new String(chars).intern();
    }
    return decoded;
  }
  
  public FileViewNameDropTargetListener(String targetName, Frame owner, DalsalioComp dalsalio)  {
    this.targetName = targetName;
    this.owner = owner;
    this.dalsalio = dalsalio;
  }
  public void dragEnter(DropTargetDragEvent event) {
    event.getDropAction();
    
    if ( ! isDragAcceptable(event)) {
      event.rejectDrag();
      return;
    }
  
    // normally you would do things here to indicate a willingness to accept this drag
    event.acceptDrag(event.getDropAction());
  }
  public void dragExit(DropTargetEvent event) {
  }
  public void dragOver(DropTargetDragEvent event) {
    // you can provide visual feedback here
    // here we're using just the acceptDrag method to indicate
    // our willingness to continue accepting this data
    event.acceptDrag(event.getDropAction());
  }
  public void dropActionChanged(DropTargetDragEvent event) {
    if ( ! isDragAcceptable(event)) {
      event.rejectDrag();
      return;
    }
  
    // you can indicate a willingness to accept this particular new drop action here
    event.acceptDrag(event.getDropAction());
  }
  public void drop(DropTargetDropEvent event) {
    if ( ! isDropAcceptable(event)) {
      event.rejectDrop();
      return;
    }
  
    event.acceptDrop(event.getDropAction());
    
    Transferable transferable = event.getTransferable();
    
    DataFlavor[] flavors = transferable.getTransferDataFlavors();
    // If no file-list flavor is offered, path keeps this initial value, is still assigned to the
    // drop name, and Open1_Action still runs.
    String path = "";
    for (int i = 0; i < flavors.length; i++) {
      DataFlavor flavor = flavors[i];
      
      try {
        if (flavor.equals(DataFlavor.javaFileListFlavor)) {
          List fileList = (List)transferable.getTransferData(flavor);
          
          Iterator iterator = fileList.iterator();
          // if rather than while, so only the first dropped file is used.
          if (iterator.hasNext()) {
            File file = (File)iterator.next();
            
            path = file.getPath();
            
            // Questions go in the order merge, first, second. A decline at any step stops before
            // the later questions and leaves every dirty flag as it was.
            if (dalsalio.merge_Is_Dirty) {
              int tipAnswer = JOptionPane.showConfirmDialog(owner, ReBu.grbGet(lookupStrings[8]), ReBu.grbGet(lookupStrings[6]), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
              if (tipAnswer != JOptionPane.YES_OPTION) {
                // The drop is still reported complete, so the drag source finishes even though
                // nothing is opened.
                event.dropComplete(true);
                return;
              }
            }

            if (dalsalio.fir_Is_Dirty) {
              int tipAnswer = JOptionPane.showConfirmDialog(owner, ReBu.grbGet(lookupStrings[7]), ReBu.grbGet(lookupStrings[5]), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
              if (tipAnswer != JOptionPane.YES_OPTION) {
                event.dropComplete(true);
                return;
              }
            }

            if (dalsalio.sec_Is_Dirty) {
              int tipAnswer = JOptionPane.showConfirmDialog(owner, ReBu.grbGet(lookupStrings[2]), ReBu.grbGet(lookupStrings[0]), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
              if (tipAnswer != JOptionPane.YES_OPTION) {
                event.dropComplete(true);
                return;
              }
              // sec_Is_Dirty is cleared only inside its own branch, after a yes answer.
              dalsalio.sec_Is_Dirty = false;
            }
            // the merge and first-file changes are given up once every question is answered yes
            dalsalio.merge_Is_Dirty = false;
            dalsalio.fir_Is_Dirty = false;
          }
        }
      } 
      catch (Exception e) {
        System.err.println(lookupStrings[1] + e);
      }
    }
    
    // The two checks are independent. A targetName that matches neither entry leaves both drop
    // names unchanged.
    if (targetName.equals(lookupStrings[3])) 
      dalsalio.fir_dropName = path;
      
    if (targetName.equals(lookupStrings[4])) 
      dalsalio.sec_dropName = path;
      
    // The drop is completed before Open1_Action runs, so the drag operation ends before any file
    // opening happens.
    event.dropComplete(true);

    boolean alert = dalsalio.Open1_Action(false, false, false);

    // Both names are cleared right after the call, so they hold the dropped path only while
    // Open1_Action runs.
    dalsalio.fir_dropName = null;

    dalsalio.sec_dropName = null;

    if (alert) dalsalio.onFilesOpened();
  }
  public boolean isDragAcceptable(DropTargetDragEvent event) {
    // Uses the same copy-or-move bit test as the other listener: link alone is rejected.
    int dropAction = event.getDropAction();
    if ((dropAction & DnDConstants.ACTION_COPY_OR_MOVE) != 0)
      return true;
    return false;
  }

  public boolean isDropAcceptable(DropTargetDropEvent event) {
    int dropAction = event.getDropAction();
    if ((dropAction & DnDConstants.ACTION_COPY_OR_MOVE) != 0)
      return true;
    return false;
  }
}
