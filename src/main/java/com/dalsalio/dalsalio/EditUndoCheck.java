/*
 * Runnable that undoes one step when diffDoc is exactly one character shorter than the recorded
 * length. It then clears undoPending and repaints at once.
 */
package com.dalsalio.dalsalio;

class EditUndoCheck implements Runnable {

    EditUndoCheck(DalsalioEditActs acts, int length) {
        this.acts = acts;
        this.length = length;
    }

    public void run() {
        // For example, a recorded length of 8 with 7 characters left in diffDoc causes the undo.
        if (DalsalioEditActs.getComp(acts).diffDoc.getLength() == length - 1)
            DalsalioEditActs.getComp(acts).lAction.Undo_Action();
        DalsalioEditActs.getComp(acts).undoPending = false;
        DalsalioEditActs.getComp(acts).RePaint_Immed();
    }

    final DalsalioEditActs acts;
    final int length;
}
