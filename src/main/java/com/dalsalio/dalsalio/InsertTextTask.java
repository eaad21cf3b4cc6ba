/*
 * Inserts text into the component's secondDoc at a given offset and clears pendingEdit. Before
 * inserting, it calls Undo_Action if secondDoc is exactly one character shorter than
 * expectedLength.
 */
package com.dalsalio.dalsalio;

import javax.swing.text.SimpleAttributeSet;

class InsertTextTask implements Runnable {
  final int offset;
  final int expectedLength;
  final String text;
  final DalsalioEditActs editActs;

  InsertTextTask(DalsalioEditActs acts, int length, int off, String txt) {
    editActs = acts;
    expectedLength = length;
    offset = off;
    text = txt;
  }

  public void run() {
    // With expectedLength 11, a length of 10 triggers the undo; 11 or 9 skips it.
    if (DalsalioEditActs.getComp(editActs).secondDoc.getLength() == expectedLength - 1)
      DalsalioEditActs.getComp(editActs).lAction.Undo_Action();
    DalsalioEditActs.getComp(editActs).pendingEdit = false;
    // An empty attribute set, so the inserted text carries no attributes of its own.
    SimpleAttributeSet sas = new SimpleAttributeSet();
    try {
      // An offset past the document end fails and is ignored, so nothing is inserted.
      DalsalioEditActs.getComp(editActs).secondDoc.insertString(offset, text, sas);
    } catch (Exception ex) { }
  }
}
