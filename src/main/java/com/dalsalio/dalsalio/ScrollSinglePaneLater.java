package com.dalsalio.dalsalio;

/**
 * After a line was added in another pane: puts a filler line at the same line of the together
 * view's pane (the work is ScrollFirstPaneLater's).
 */
class ScrollSinglePaneLater extends ScrollFirstPaneLater {

    ScrollSinglePaneLater(DalsalioEditActs acts, int line) {
        // Pane 2 makes run use singleArea and singleDoc.
        super(acts, line, 2);
    }
}
