package com.dalsalio.dalsalio;

import javax.swing.JScrollBar;

/**
 * Scrolls the plug-in filter table to its last row (after a row was added) and selects it.
 */
class ScrollToEnd implements Runnable {

	final FilterPIDialog dialog;

	ScrollToEnd(FilterPIDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		JScrollBar bar = FilterPIDialog.getScrollPane(dialog).getVerticalScrollBar();
		// The scroll bar clamps the maximum to its maximum less the extent, so the last rows come
		// into view.
		bar.setValue(bar.getMaximum());
		int last = FilterPIDialog.getRows(dialog).length - 1;
		// An empty table gets no selection.
		if (last >= 0)
			FilterPIDialog.getTable(dialog).setRowSelectionInterval(last, last);
	}
}
