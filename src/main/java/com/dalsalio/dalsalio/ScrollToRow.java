package com.dalsalio.dalsalio;

/**
 * Scrolls the plug-in filter table to a position (after a row was inserted).
 */
class ScrollToRow implements Runnable {

	final FilterPIDialog dialog;
	final int position;

	ScrollToRow(FilterPIDialog dialog, int position) {
		this.dialog = dialog;
		this.position = position;
	}

	public void run() {
		// position is a scroll bar value, not a row index. Values out of range are clamped by the
		// scroll bar's model.
		FilterPIDialog.getScrollPane(dialog).getVerticalScrollBar().setValue(position);
	}
}
