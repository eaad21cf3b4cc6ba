/*
 * Runnable that undoes one step when firstDoc is exactly one character shorter than the recorded
 * length. It then clears undoPending and inserts str at offset into firstDoc with an empty
 * attribute set.
 */
package com.dalsalio.dalsalio;

import javax.swing.text.SimpleAttributeSet;

class EditInsertRunner implements Runnable {

    EditInsertRunner(DalsalioEditActs acts, int length, int offset, String str) {
        this.acts = acts;
        this.length = length;
        this.offset = offset;
        this.str = str;
    }

    public void run() {
        // With a recorded length of 5, the undo runs only when firstDoc holds 4 characters.
        if (DalsalioEditActs.getComp(acts).firstDoc.getLength() == length - 1)
            DalsalioEditActs.getComp(acts).lAction.Undo_Action();
        DalsalioEditActs.getComp(acts).undoPending = false;
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        try {
            // There is no offset check and no repaint here. Any exception from the insert is
            // ignored.
            DalsalioEditActs.getComp(acts).firstDoc.insertString(offset, str, attributes);
        } catch (Exception e) {
        }
    }

    final DalsalioEditActs acts;
    final int length;
    final int offset;
    final String str;
}
