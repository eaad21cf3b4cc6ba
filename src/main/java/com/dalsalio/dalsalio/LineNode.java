/*
 * Linked node for one line label, with next and parent links; state starts at 0, and 3 means
 * finished.
 */
package com.dalsalio.dalsalio;

class LineNode {

    LineNode(String line) {
        next = null;
        parent = null;
        state = 0;
        label = line;
    }

    boolean isFinished() {
        return state == 3;
    }
    LineNode next;
    LineNode parent;
    String label;
    int level;
    int state;
}
