/*
 * Runnable that shows a message in the folder-diff component's status label and forces both the
 * label and the component to repaint at once rather than at the next paint cycle.
 */
package com.dalsalio.dalsalio;

class DalsalioFolDiffTextTask implements Runnable {
    
    final DalsalioFolDiff diff;
    final String text;

    DalsalioFolDiffTextTask(DalsalioFolDiff d, String text) {
        this.diff = d;
        this.text = text;
    }

    public void run() {
        DalsalioFolDiff.getComp(diff).statusLabel.setText(text);
        // paintImmediately paints synchronously, so this task belongs on the Swing event thread.
        DalsalioFolDiff.getComp(diff).statusLabel.paintImmediately(0, 0,
                                      DalsalioFolDiff.getComp(diff).statusLabel.getWidth(), DalsalioFolDiff.getComp(diff).statusLabel.getHeight());
        DalsalioFolDiff.getComp(diff).RePaint_Immed();
    }
}
