/*
 * Copies five saved widths, combinedColWidth0 to combinedColWidth4, from the comp into columns 0
 * to 4 of togTree. It then revalidates the combined header and the tree, and repaints the tree so
 * the restored widths are laid out and drawn.
 */
package com.dalsalio.dalsalio;

class FolDiffColumnWidthTask2 implements Runnable {
	final DalsalioFolDiff folDiff;

	FolDiffColumnWidthTask2(DalsalioFolDiff folDiff) {
		this.folDiff = folDiff;
	}

	public void run() {
		DalsalioFolDiff.getComp(folDiff).togTree.getColumn(0).width = DalsalioFolDiff.getComp(folDiff).combinedColWidth0;
		DalsalioFolDiff.getComp(folDiff).togTree.getColumn(1).width = DalsalioFolDiff.getComp(folDiff).combinedColWidth1;
		DalsalioFolDiff.getComp(folDiff).togTree.getColumn(2).width = DalsalioFolDiff.getComp(folDiff).combinedColWidth2;
		DalsalioFolDiff.getComp(folDiff).togTree.getColumn(3).width = DalsalioFolDiff.getComp(folDiff).combinedColWidth3;
		DalsalioFolDiff.getComp(folDiff).togTree.getColumn(4).width = DalsalioFolDiff.getComp(folDiff).combinedColWidth4;
		// The header is revalidated along with the tree because the two lay out the same five
		// columns.
		folDiff.combinedHeader.revalidate();
		DalsalioFolDiff.getComp(folDiff).togTree.revalidate();
		DalsalioFolDiff.getComp(folDiff).togTree.repaint();
	}

}
