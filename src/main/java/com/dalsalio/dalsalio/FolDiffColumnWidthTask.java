package com.dalsalio.dalsalio;

/**
 * Restores the column widths of the folder table.
 */
class FolDiffColumnWidthTask implements Runnable {
    /**
     * For saving the parent.
     */
    final DalsalioFolDiff owner;

    /**
     * Saves the <code>DalsalioFolDiff</code>.
     */
    FolDiffColumnWidthTask(final DalsalioFolDiff folDiff) {
        owner = folDiff;
    }

    /**
     * Sets the widths of the first three columns and repaints the table.
     */
    @Override
    public void run() {
        owner.getComp().secTree.getColumn(0).width = owner.getComp().rightColWidth0;
        owner.getComp().secTree.getColumn(1).width = owner.getComp().rightColWidth1;
        owner.getComp().secTree.getColumn(2).width = owner.getComp().rightColWidth2;
        owner.getComp().secTree.revalidate();
        owner.getComp().secTree.repaint();
    }
}
