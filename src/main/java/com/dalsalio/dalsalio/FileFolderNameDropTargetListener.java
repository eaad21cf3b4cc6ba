/*
 * Drop target that puts the path of a dropped file into a combo box. Drag events are accepted
 * while the drop action includes copy or move, and rejected otherwise. On drop, only the first
 * file of a file-list flavor is used: it is added as an item only when the box is empty, and is
 * then selected. setMagicField stores a text field and a dialog alongside the combo box. Transfer
 * failures are printed to standard error.
 */
package com.dalsalio.dalsalio;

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

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class FileFolderNameDropTargetListener implements DropTargetListener {
      /** The JComboBox field. */
  private JComboBox comboBox = null;
  /** The JTextField field. */
  private JTextField textField = null;
  /** The JDialog field. */
  private JDialog dialog = null;
  
  /**
   * Decoded once when the class loads. The only use is as the prefix of the error message printed
   * in drop.
   */
  private static final String lookupStrings = decode(""); 

  /** XOR-decodes a string with the repeating five-value key. */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 14;
          break;
        case 1:
          key = 28;
          break;
        case 2:
          key = 97;
          break;
        case 3:
          key = 4;
          break;
        default:
          key = 54;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
   
  public FileFolderNameDropTargetListener(JComboBox comboBox){
    this.comboBox = comboBox;
  }
  public void setMagicField(JTextField textField, JDialog dialog) {
    this.textField = textField;
    this.dialog = dialog;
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
  
    // The drop has to be accepted before getTransferData is called, because the drag-and-drop API
    // rejects data reads on a drop that is not yet accepted.
    event.acceptDrop(event.getDropAction());
    
    Transferable transferable = event.getTransferable();
    
    DataFlavor[] flavors = transferable.getTransferDataFlavors();
    // Every offered flavor is checked, but only javaFileListFlavor is acted on.
    for (int i = 0; i < flavors.length; i++) {
      DataFlavor flavor = flavors[i];
  
      try {
        if (flavor.equals(DataFlavor.javaFileListFlavor)) {
          List fileList = (List)transferable.getTransferData(flavor);
          
          Iterator iterator = fileList.iterator();
          while (iterator.hasNext()) {
            File file = (File)iterator.next();
            
            // When the box already holds items, the path is not added. setSelectedItem then
            // selects it only if it matches an item, or if the combo box is editable.
            if (comboBox.getItemCount() == 0)
              comboBox.addItem(file.toString());
            
            comboBox.setSelectedItem(file.toString());
              
            // Leaves the loop after the first file, so the remaining dropped files are ignored.
            break;
          }
        }
      } 
      catch (Exception e) {
        System.err.println(lookupStrings + e);
      }
    }
  
    // Success is reported even when the transfer threw, because exceptions are caught inside the
    // loop.
    event.dropComplete(true);
  }
  public boolean isDragAcceptable(DropTargetDragEvent event) {
    int dropAction = event.getDropAction();
    // ACTION_COPY_OR_MOVE is COPY | MOVE, so copy, move, or both pass this bit test, while
    // ACTION_LINK alone fails it.
    if ((dropAction & DnDConstants.ACTION_COPY_OR_MOVE) != 0)
      return true;
    return false;
  }
  public boolean isDropAcceptable(DropTargetDropEvent event) {
    int dropAction = event.getDropAction();
    // Uses the same bit test as isDragAcceptable, applied to the final drop action.
    if ((dropAction & DnDConstants.ACTION_COPY_OR_MOVE) != 0)
      return true;
    return false;
  }
}
