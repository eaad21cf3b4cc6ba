/*
 * Runnable that hides the progress bar of a DalsalioKeepUndoAll component. It then validates
 * guifsrak so its layout is recomputed without the bar, and repaints the status label at once.
 */
package com.dalsalio.dalsalio;

class KeepUndoHideRunner implements Runnable {

    KeepUndoHideRunner(DalsalioKeepUndoAll keepUndo) {
        this.keepUndo = keepUndo;
    }

    public void run() {
        DalsalioKeepUndoAll.getComp(keepUndo).progressBar.setVisible(false);
        DalsalioKeepUndoAll.getComp(keepUndo).guifsrak.validate();
        DalsalioKeepUndoAll.getComp(keepUndo).statusLabel.paintImmediately(0, 0, DalsalioKeepUndoAll.getComp(keepUndo).statusLabel.getWidth(), DalsalioKeepUndoAll.getComp(keepUndo).statusLabel.getHeight());
    }

    final DalsalioKeepUndoAll keepUndo;
}
