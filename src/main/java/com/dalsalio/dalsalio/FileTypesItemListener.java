/*
 * Item listener that keeps a second file-type combo box on the same index as the first and
 * remembers the last positive index chosen in the first. When the first combo has no selection,
 * its remembered index is the final entry and the item read at the selected index is null, the
 * final entry is replaced by the event's item and selected again.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FileTypesItemListener implements ItemListener {
    int lastSelectedIndex;
    final FileTypesDialog dialog;

    private FileTypesItemListener(FileTypesDialog d) {
        dialog = d;
        lastSelectedIndex = 0;
    }

    public void itemStateChanged(ItemEvent e) {
        int firstSelectedIndex = FileTypesDialog.getFirstCombo(dialog).getSelectedIndex();
        String firstItem=(String)FileTypesDialog.getFirstCombo(dialog).getItemAt(firstSelectedIndex);
        // Index 0 is never stored, so lastSelectedIndex keeps the previous positive index and
        // starts at 0.
        if (firstSelectedIndex > 0)
            lastSelectedIndex=firstSelectedIndex;
        int secondSelectedIndex = FileTypesDialog.getSecondCombo(dialog).getSelectedIndex();
        // Only a real selection (index 0 or more) is copied across; index -1 leaves the second
        // combo unchanged.
        if (firstSelectedIndex >= 0 && firstSelectedIndex != secondSelectedIndex) {

            FileTypesDialog.getSecondCombo(dialog).setSelectedIndex(firstSelectedIndex);
        }
        int firstItemCount=FileTypesDialog.getFirstCombo(dialog).getItemCount();
        // Example: with 5 items and lastSelectedIndex 4, a cleared selection replaces item 4 with
        // e.getItem() and selects index 4 again, unless item 4 already equals that item.
        if (firstSelectedIndex<0 && lastSelectedIndex ==
                                                             firstItemCount-1 && firstItem==null) {
            String lastItem=(String)FileTypesDialog.getFirstCombo(dialog).getItemAt(lastSelectedIndex);
            if (lastItem.equals(e.getItem()))
                return;
            FileTypesDialog.getFirstCombo(dialog).removeItemAt(lastSelectedIndex);
            FileTypesDialog.getFirstCombo(dialog).addItem(e.getItem());
            // Removing one item and adding one keeps the count, so the new item lands at
            // firstItemCount-1, the slot just emptied.
            FileTypesDialog.getFirstCombo(dialog).setSelectedIndex(firstItemCount-1);
        }
    }
}
