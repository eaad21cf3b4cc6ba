/*
 * Runnable that holds one progress value, fixed when it is built, and sets it on a
 * DalsalioKeepUndoAll component's progress bar when run.
 */
package com.dalsalio.dalsalio;

class ProgressValueSetter implements Runnable {

    public void run() {
        DalsalioKeepUndoAll.getComp(owner).progressBar.setValue(value);
    }

    ProgressValueSetter(DalsalioKeepUndoAll owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    final DalsalioKeepUndoAll owner;
    final int value;
}
