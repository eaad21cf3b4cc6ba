/*
 * Runnable that undoes one step when secondDoc is exactly one character shorter than the recorded
 * length, then clears undoPending.
 */
package com.dalsalio.dalsalio;

class EditUndoOnlyRunner implements Runnable {

    EditUndoOnlyRunner(DalsalioEditActs acts, int length) {
        this.acts = acts;
        this.length = length;
    }

    public void run() {
        if (DalsalioEditActs.getComp(acts).secondDoc.getLength() == length - 1)
            DalsalioEditActs.getComp(acts).lAction.Undo_Action();
        // undoPending is cleared whether or not the undo ran, and nothing is repainted.
        DalsalioEditActs.getComp(acts).undoPending = false;
    }

    final DalsalioEditActs acts;
    final int length;
}
