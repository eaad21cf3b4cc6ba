/*
 * Runnable that calls the component's Undo_Action only when the first document is exactly one
 * character shorter than expectedLength.
 */
package com.dalsalio.dalsalio;

class DalsalioEditActsUndoTask implements Runnable {

    final int expectedLength;
    final DalsalioEditActs acts;

    DalsalioEditActsUndoTask(DalsalioEditActs acts, int expectedLength) {
        this.acts = acts;
        this.expectedLength = expectedLength;
    }

    public void run() {
        // Example: with expectedLength 10, the undo runs only if the document now holds 9
        // characters; any other length leaves the document untouched.
        if (DalsalioEditActs.getComp(acts).firstDoc.getLength() == expectedLength-1) {
            DalsalioEditActs.getComp(acts).lAction.Undo_Action();
        }
    }

}
