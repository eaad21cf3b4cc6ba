package com.dalsalio.dalsalio;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Hands each edit of a text pane to the undo manager, or to the compound edit while one is open,
 * and marks the first or second file as changed.
 */
class EditUndoListener implements UndoableEditListener {
    final DalsalioComp comp;

    EditUndoListener(DalsalioComp comp) {
        this.comp = comp;
    }

    public void undoableEditHappened(UndoableEditEvent e) {
        // While a compound edit is open it takes the edit instead of the undo manager. With
        // neither present, the edit is not kept.
        if (comp.compoundEdit != null)
            comp.compoundEdit.addEdit(e.getEdit());
        else if (comp.undoHandler != null)
            comp.undoHandler.addEdit(e.getEdit());
        // The dirty flags are set whether or not the edit is kept.
        if (e.getSource() == comp.firstDoc)
            comp.fir_Is_Dirty = true;
        if (e.getSource() == comp.secondDoc)
            comp.sec_Is_Dirty = true;
    }
}
