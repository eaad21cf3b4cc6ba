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
        owner.getComp().folderTable.getColumn(0).width = owner.getComp().firstColumnWidth;
        owner.getComp().folderTable.getColumn(1).width = owner.getComp().secondColumnWidth;
        owner.getComp().folderTable.getColumn(2).width = owner.getComp().thirdColumnWidth;
        owner.getComp().folderTable.revalidate();
        owner.getComp().folderTable.repaint();
    }
}
