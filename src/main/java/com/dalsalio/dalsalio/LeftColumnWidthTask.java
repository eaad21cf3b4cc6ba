package com.dalsalio.dalsalio;

/**
 * Restores the column widths of the left folder tree.
 */
class LeftColumnWidthTask implements Runnable {
    /**
     * For saving the parent.
     */
    final DalsalioFolDiff owner;

    /**
     * Saves the <code>DalsalioFolDiff</code>.
     */
    LeftColumnWidthTask(final DalsalioFolDiff folDiff) {
        owner = folDiff;
    }

    /**
     * Sets the widths of the first three columns and repaints the tree.
     */
    @Override
    public void run() {
        // Columns 0 to 2 take the widths stored on the window. Revalidate comes before repaint so
        // the tree lays out again with them.
        owner.getComp().firTree.getColumn(0).width = owner.getComp().leftColWidth0;
        owner.getComp().firTree.getColumn(1).width = owner.getComp().leftColWidth1;
        owner.getComp().firTree.getColumn(2).width = owner.getComp().leftColWidth2;
        owner.getComp().firTree.revalidate();
        owner.getComp().firTree.repaint();
    }
}
