package com.dalsalio.dalsalio;

import javax.swing.JTextArea;
import javax.swing.text.SimpleAttributeSet;

/**
 * After a line was added in another pane: puts a filler line at the same line of the first
 * pane (of the second pane: ScrollSecondPaneLater; of the together view's pane: ScrollSinglePaneLater),
 * so that the panes' lines stay side by side.
 */
class ScrollFirstPaneLater implements Runnable {
    final DalsalioEditActs acts;
    final int line;
    /** the pane: 0 the first, 1 the second, 2 the together view's */
    final int pane;

    private static final String[] strings = { "", "" };

    ScrollFirstPaneLater(DalsalioEditActs acts, int line) {
        this(acts, line, 0);
    }

    ScrollFirstPaneLater(DalsalioEditActs acts, int line, int pane) {
        this.acts = acts;
        this.line = line;
        this.pane = pane;
    }

    public void run() {
        DalsalioComp comp = DalsalioEditActs.getComp(acts);
        // Pane 0 is the first pane, 1 the second, and any other value the together view.
        JTextArea area = pane == 0 ? comp.firstArea : pane == 1 ? comp.secondArea : comp.singleArea;
        SyntaxDocument doc = pane == 0 ? comp.firstDoc : pane == 1 ? comp.secondDoc : comp.singleDoc;
        try {
            // line counts from 0. A line out of range throws and is caught, so nothing is
            // inserted.
            int offset = area.getLineStartOffset(line);
            doc.insertString(offset, strings[0], new SimpleAttributeSet());
        } catch (Exception e) {
            System.err.println(strings[1]);
        }
    }
}
