package com.dalsalio.dalsalio;

/**
 * After a line was added in another pane: puts a filler line at the same line of the second
 * pane (the work is ScrollFirstPaneLater's).
 */
class ScrollSecondPaneLater extends ScrollFirstPaneLater {

    ScrollSecondPaneLater(DalsalioEditActs acts, int line) {
        // Pane 1 makes run use secondArea and secondDoc.
        super(acts, line, 1);
    }
}
