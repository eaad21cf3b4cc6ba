/*
 * Runnable that first undoes one step if diffDoc is exactly one character shorter than the
 * recorded length. It then clears undoPending, inserts str at offset with an empty attribute set,
 * moves left once if asked, and repaints.
 */
package com.dalsalio.dalsalio;

import javax.swing.text.SimpleAttributeSet;

class EditInsertLeftRunner implements Runnable {

    EditInsertLeftRunner(DalsalioEditActs acts, int length, int offset, String str, int leftcount) {
        this.acts = acts;
        this.length = length;
        this.offset = offset;
        this.str = str;
        this.leftcount = leftcount;
    }

    public void run() {
        // For example, a recorded length of 11 with 10 characters in diffDoc triggers Undo_Action.
        // Any other length leaves the history alone.
        if (DalsalioEditActs.getComp(acts).diffDoc.getLength() == length - 1)
            DalsalioEditActs.getComp(acts).lAction.Undo_Action();
        DalsalioEditActs.getComp(acts).undoPending = false;
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        try {
            // A negative offset skips the insert. Any exception from the insert is ignored, so the
            // move and the repaint still run.
            if (offset > -1)
                DalsalioEditActs.getComp(acts).diffDoc.insertString(offset, str, attributes);
        } catch (Exception e) {
        }
        // GELeft_Action is called once, however large leftcount is.
        if (leftcount > 0)
            acts.GELeft_Action();
        DalsalioEditActs.getComp(acts).RePaint_Immed();
    }

    final DalsalioEditActs acts;
    final int length;
    final int offset;
    final String str;
    final int leftcount;
}
