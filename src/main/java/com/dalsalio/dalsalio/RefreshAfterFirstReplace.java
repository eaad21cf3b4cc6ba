package com.dalsalio.dalsalio;

class RefreshAfterFirstReplace implements Runnable {
    final int lengthBefore;
    final DalsalioEditActs acts;

    /**
     * Creates a RefreshAfterFirstReplace for a replace in the diff box.
     *
     * @param       edActs          the DalsalioEditActs that this tasks acts upon
     * @param       length          the length of the diff box text once the replace is done
     */
    RefreshAfterFirstReplace(DalsalioEditActs edActs, int length) {
        acts = edActs;
        lengthBefore = length;
    }

    /**
     * Undoes the last edit if it shortened the diff box text by one more character.
     */
    @Override
    public void run() {
        // The undo runs only when the text is exactly one character shorter than the length given;
        // any other length leaves the text as it is.
        if (DalsalioEditActs.getComp(acts).diffDoc.getLength() == lengthBefore - 1) {
            DalsalioEditActs.getComp(acts).lAction.Undo_Action();
        }
    }
}
