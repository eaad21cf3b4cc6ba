package com.dalsalio.dalsalio;

import javax.swing.JPopupMenu;

/**
 * The drop-down of open choices under the open button: files, folders, a conflict file,
 * a saved merge, and comparing the loaded files again.
 */
public class DalsalioOpenPops {

  // entry texts, kept hidden like the neighbours' texts
  private static final String[] strings = { "", "", "", "", "" };

  /**
   * Holds no state; the entries are built anew on each call.
   */
  public DalsalioOpenPops() {
  }

  /**
   * Creates the drop-down; each entry is enabled like its menu item and joined to its action.
   * @param comp the window
   * @param action the window's action listener
   * @return the popup menu
   */
  public JPopupMenu createPopupMenu(DalsalioComp comp, DalsalioAction action) {
    JPopupMenu popupMenu = new JPopupMenu();
    // Each entry is enabled like the menu item passed with it, so an action and its item must stay
    // paired.
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.OPEN_FILES, strings[0], comp.shortcutItem0);
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.OPEN_FOLDERS, strings[1], comp.shortcutItem1);
    // Separators part files and folders, the conflict file and the saved merge, and the reload.
    popupMenu.addSeparator();
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.OPEN_CVS, strings[2], comp.shortcutItem2);
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.OPEN_SMF, strings[3], comp.shortcutItem3);
    popupMenu.addSeparator();
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.RELOAD, strings[4], comp.fileReloadItem);
    return popupMenu;
  }
}
