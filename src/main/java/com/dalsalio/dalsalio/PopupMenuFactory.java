package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Builds the context menu of the panes for a DalsalioMouseListener: the entries that mirror
 * menu items go to the window's action listener, the merge entries to the mouse listener.
 */
class PopupMenuFactory implements ActionListener {

    final DalsalioMouseListener listener;

    // entry texts, kept hidden like the neighbours' texts
    private static final String[] strings = {
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "" };

    PopupMenuFactory(DalsalioMouseListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the context menu and hands its entries to the mouse listener.
     * @param comp the window
     * @return the popup menu
     */
    JPopupMenu createPopupMenu(DalsalioComp comp) {
        DalsalioAction action = comp.lAction;
        JPopupMenu popupMenu = new JPopupMenu();
        // Items the listener needs later are stored on it; copy is not stored.
        listener.cutItem = item(popupMenu, action, DalsalioAction.CUT, strings[0]);
        item(popupMenu, action, DalsalioAction.COPY, strings[1]);
        listener.pasteItem = item(popupMenu, action, DalsalioAction.PASTE, strings[2]);
        listener.redoItem = item(popupMenu, action, DalsalioAction.REDO, strings[3]);
        popupMenu.addSeparator();
        listener.firstEditItem = item(popupMenu, action, DalsalioAction.EDIT_FIRST, strings[4]);
        listener.firstToggleItem = item(popupMenu, action, DalsalioAction.TOGGLE_FIRST, strings[5]);
        listener.firstRevertItem = item(popupMenu, action, DalsalioAction.REVERT_FIRST, strings[6]);
        listener.secondEditItem = item(popupMenu, action, DalsalioAction.EDIT_SECOND, strings[7]);
        listener.secondToggleItem = item(popupMenu, action, DalsalioAction.TOGGLE_SECOND, strings[8]);
        listener.secondRevertItem = item(popupMenu, action, DalsalioAction.REVERT_SECOND, strings[9]);
        popupMenu.addSeparator();
        listener.openItem = item(popupMenu, action, DalsalioAction.OPEN_FILES, strings[10]);
        listener.reloadItem = item(popupMenu, action, DalsalioAction.RELOAD, strings[11]);
        listener.saveItem = item(popupMenu, action, DalsalioAction.SAVE_DIFF, strings[12]);
        listener.closeItem = item(popupMenu, action, DalsalioAction.CLOSE, strings[13]);
        popupMenu.addSeparator();
        // Merge entries report to this object's actionPerformed, not to the window's action.
        listener.mergeLineItem = mergeItem(popupMenu, strings[14]);
        listener.mergeAllItem = mergeItem(popupMenu, strings[15]);
        listener.mergeFirstItem = mergeItem(popupMenu, strings[16]);
        listener.mergeSecondItem = mergeItem(popupMenu, strings[17]);
        return popupMenu;
    }

    /** Adds an entry joined to an action of the window. */
    static JMenuItem item(JPopupMenu popupMenu, DalsalioAction action, int act, String key) {
        // A key missing from the bundle shows as the key itself.
        JMenuItem item = new JMenuItem(ReBu.grbGet(key));
        action.join(item, act);
        popupMenu.add(item);
        return item;
    }

    /** Adds an entry of the open or save drop-down, enabled like its menu item. */
    static void item(JPopupMenu popupMenu, DalsalioAction action, int act, String key, JMenuItem menuItem) {
        // The enabled state is copied once, at creation, and later changes to menuItem are not
        // followed.
        item(popupMenu, action, act, key).setEnabled(menuItem.isEnabled());
    }

    private JMenuItem mergeItem(JPopupMenu popupMenu, String key) {
        JMenuItem item = new JMenuItem(ReBu.grbGet(key));
        item.addActionListener(this);
        popupMenu.add(item);
        return item;
    }

    /** The merge entries: view the matching lines, the parent, or the parent against one side. */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Sources are matched by identity against the items stored on the listener.
        if (source == listener.mergeLineItem)
            listener.matvuwAction(listener.pendingFirstLine, listener.pendingSecondLine);
        else if (source == listener.mergeAllItem)
            listener.parvuwAction();
        else if (source == listener.mergeFirstItem)
            listener.par1stAction();
        else if (source == listener.mergeSecondItem)
            listener.par2ndAction();
    }
}
