/*
 * Reschedules itself until the shared countdown comp.rc reaches zero, then adds dummy[1] once per
 * line the first pane's count differs from lineCountTarget: into the second document when over,
 * into the first when under; afterwards turns the compound edit off and refreshes Idif if shown.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;

/**
 * After a paste into the first pane: pads the shorter pane with filler lines so that the
 * lines of both panes stay side by side, then closes the paste's compound edit.
 */
class ScrollAfterPasteFirst implements Runnable {

    final int line, lineCountTarget, startOffset;
    final DalsalioEditActs editActs;

    private static final String[] dummy = { "", "" };

    ScrollAfterPasteFirst(DalsalioEditActs editActs, int line, int lineCount, int startOffset) {
        this.editActs = editActs;
        this.line = line;
        this.lineCountTarget = lineCount;
        this.startOffset = startOffset;
    }

    public void run() {
        DalsalioComp comp = DalsalioEditActs.getComp(editActs);

        // The decrement comes before the check, so a task queued with rc at 3 runs three times: 2
        // and 1 requeue, and 0 proceeds.
        comp.rc--;
        if (comp.rc > 0) {
            SwingUtilities.invokeLater(this);
            return;
        }
        int lineCount = comp.firstArea.getLineCount();
        try {
            SimpleAttributeSet ca = new SimpleAttributeSet();
            String fillstr = "";
            // Example: target 10 and a first pane of 13 lines put three fillers into the second
            // pane after line-1, which leaves lineCount equal to the target so the next branch is
            // skipped.
            if (lineCount > lineCountTarget) {
                int from = comp.secondArea.getLineEndOffset(line - 1);
                while (lineCount > lineCountTarget) {
                    fillstr += dummy[1];
                    lineCount--;
                }
                comp.secondDoc.insertString(from, fillstr, ca);
            }
            if (lineCount < lineCountTarget) {
                int to = comp.firstArea.getLineEndOffset(line - 1 + (startOffset - (lineCountTarget - lineCount)));
                while (lineCount < lineCountTarget) {
                    fillstr += dummy[1];
                    lineCount++;
                }
                comp.firstDoc.insertString(to, fillstr, ca);
            }
        } catch (Exception e) {
            // A failed insert only prints, and the compound edit is still turned off below.
            System.err.println(dummy[0]);
        }
        comp.setCompoundEditOff();
        if (comp.show_Idif)
            comp.updateIdif(true);
    }
}
