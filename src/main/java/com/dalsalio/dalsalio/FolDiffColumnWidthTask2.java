package com.dalsalio.dalsalio;

class FolDiffColumnWidthTask2 implements Runnable {
	final DalsalioFolDiff folDiff;

	FolDiffColumnWidthTask2(DalsalioFolDiff folDiff) {
		this.folDiff = folDiff;
	}

	public void run() {
		DalsalioFolDiff.getComp(folDiff).detailsTable.getColumn(0).width = DalsalioFolDiff.getComp(folDiff).detailsColumn0Width;
		DalsalioFolDiff.getComp(folDiff).detailsTable.getColumn(1).width = DalsalioFolDiff.getComp(folDiff).detailsColumn1Width;
		DalsalioFolDiff.getComp(folDiff).detailsTable.getColumn(2).width = DalsalioFolDiff.getComp(folDiff).detailsColumn2Width;
		DalsalioFolDiff.getComp(folDiff).detailsTable.getColumn(3).width = DalsalioFolDiff.getComp(folDiff).detailsColumn3Width;
		DalsalioFolDiff.getComp(folDiff).detailsTable.getColumn(4).width = DalsalioFolDiff.getComp(folDiff).detailsColumn4Width;
		folDiff.detailsPanel.revalidate();
		DalsalioFolDiff.getComp(folDiff).detailsTable.revalidate();
		DalsalioFolDiff.getComp(folDiff).detailsTable.repaint();
	}

}
