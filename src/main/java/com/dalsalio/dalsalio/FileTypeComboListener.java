package com.dalsalio.dalsalio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FileTypeComboListener implements ItemListener {
final FileTypesDialog dialog;
int lastSelected;

/**
 * Constructs a combo box listener for the given file types dialog.
 *
 * @param   newDialog the dialog to watch
 */
private FileTypeComboListener(FileTypesDialog newDialog) {
    this.dialog = newDialog;
    lastSelected = 0;
}

/**
 * Replaces the last combo box entry with the event's item when that entry is being edited.
 *
 * @param event the ItemEvent to respond to
 */
@Override
public void itemStateChanged(ItemEvent event) {
    int index = FileTypesDialog.getSecondCombo(dialog).getSelectedIndex();
    String selection = (String)FileTypesDialog.getSecondCombo(dialog).getItemAt(index);

    if (index > 0) {
        lastSelected = index;
    }

    int size = FileTypesDialog.getSecondCombo(dialog).getItemCount();

    if ((index < 0) &&
        (lastSelected == size-1 &&
        selection == null)) {
        if(((String)FileTypesDialog.getSecondCombo(dialog).getItemAt(lastSelected)).equals(event.getItem())){
            return;
        }

        FileTypesDialog.getSecondCombo(dialog).removeItemAt(lastSelected);
        FileTypesDialog.getSecondCombo(dialog).addItem(event.getItem());
        FileTypesDialog.getSecondCombo(dialog).setSelectedIndex(size-1);
    }
}

}
