/*
 * Calls Undo_Action when diffDoc is exactly one character shorter than expectedLength, then clears
 * pendingEdit and repaints at once through RePaint_Immed.
 */
package com.dalsalio.dalsalio;

class UndoRepaintTask implements Runnable {
  final int expectedLength;
  final DalsalioEditActs editActs;

  UndoRepaintTask(DalsalioEditActs acts, int length) {
    editActs = acts;
    expectedLength = length;
  }

  public void run() {
    // With expectedLength 8, a length of 7 undoes; a length of 8 does not.
    if (DalsalioEditActs.getComp(editActs).diffDoc.getLength() == expectedLength - 1)
      DalsalioEditActs.getComp(editActs).lAction.Undo_Action();
    DalsalioEditActs.getComp(editActs).pendingEdit = false;
    DalsalioEditActs.getComp(editActs).RePaint_Immed();
  }
}
