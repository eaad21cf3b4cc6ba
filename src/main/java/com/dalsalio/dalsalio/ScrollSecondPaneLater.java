package com.dalsalio.dalsalio;

import javax.swing.text.SimpleAttributeSet;

/**
 * After a line was added in another pane: puts a filler line at the same line of the second
 * pane, so that the panes' lines stay side by side.
 */
class ScrollSecondPaneLater implements Runnable {
    final DalsalioEditActs acts;
    final int line;

    private static final String[] strings = { "", "" };

    ScrollSecondPaneLater(DalsalioEditActs acts, int line) {
        this.acts = acts;
        this.line = line;
    }

    public void run() {
        DalsalioComp comp = DalsalioEditActs.getComp(acts);
        try {
            int offset = comp.secondArea.getLineStartOffset(line);
            comp.secondDoc.insertString(offset, strings[0], new SimpleAttributeSet());
        } catch (Exception e) {
            System.err.println(strings[1]);
        }
    }
}
