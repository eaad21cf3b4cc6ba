package com.dalsalio.dalsalio;

import javax.swing.JPopupMenu;

/**
 * The drop-down of save choices under the save button: the listing, the patch, the HTML
 * report, each side, the merge result and the settings.
 */
public class DalsalioSavePops {

  // entry texts, kept hidden like the neighbours' texts
  private static final String[] strings = { "", "", "", "", "", "", "", "", "" };

  /**
   * Holds no state; the entries are built anew on each call.
   */
  public DalsalioSavePops() {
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
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.SAVE_DIFF, strings[0], comp.fileSaveItem);
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.SAVE_RCS, strings[1], comp.fileSaveAsItem);
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.SAVE_HTML, strings[2], comp.shortcutItem8);
    // Separators part the comparison saves, the two sides and the merge result with the settings.
    popupMenu.addSeparator();
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.SAVE_FIRST, strings[3], comp.shortcutItem9);
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.SAVE_SECOND, strings[4], comp.shortcutItem10);
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.SAVE_FIRST_AS, strings[5], comp.shortcutItem11);
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.SAVE_SECOND_AS, strings[6], comp.shortcutItem12);
    popupMenu.addSeparator();
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.MERGE_SAVE, strings[7], comp.shortcutItem52);
    PopupMenuFactory.item(popupMenu, action, DalsalioAction.SAVE_SETS, strings[8], comp.fileSavSet);
    return popupMenu;
  }
}
