package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
 * After the plug-in filter dialog shows (counting down its scrollDelay), selects the first
 * row of the table and gives the table the focus.
 */
class FocusFirstField implements Runnable {

	final FilterPIDialog dialog;

	FocusFirstField(FilterPIDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		// Re-queues itself while the count is above zero, each pass running after the events
		// already waiting. When ReBu.flag is not 0, it also goes on at once.
		dialog.scrollDelay--;
		if (dialog.scrollDelay > 0) {
			SwingUtilities.invokeLater(this);
			if (ReBu.flag == 0)
				return;
		}
		// Row 0 is selected only when there are rows. An empty table still gets the focus.
		if (FilterPIDialog.getRows(dialog).length > 0)
			FilterPIDialog.getTable(dialog).setRowSelectionInterval(0, 0);
		FilterPIDialog.getTable(dialog).requestFocus();
	}
}
