/*
 * Handles the plug-in filter dialog's buttons. The default button copies the table's seven-column
 * rows into string rows, stores them and closes the dialog as OK. The other buttons either cancel
 * or change the row list and then refresh the table. Every branch first ends any open cell edit
 * and reads the selected row.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Buttons of the plug-in filter dialog: OK (keeps the rows as the filters), Cancel, and the
 * row buttons Remove, Default (the default filters), Insert and Add.
 */
class ButtonActionListener2 implements ActionListener {

	final FilterPIDialog dialog;

	// the buttons' commands (cancel, remove, default, insert, add), stored hidden as the dialog's own
	private static final String[] commands = { "", "", "", "", "" };

	ButtonActionListener2(FilterPIDialog dialog, Object unused) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		JTable table = FilterPIDialog.getTable(dialog);
		// An open cell edit is ended first so that its value reaches the rows before they are read
		// or changed.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		int row = table.getSelectedRow();

		if (e.getSource() == dialog.getRootPane().getDefaultButton()) {
			Object[][] rows = FilterPIDialog.getRows(dialog);
			// Columns 5 and 6 are edited in fields outside the table, so only the selected row
			// takes their text; with no selection (row -1) nothing is copied.
			if (row >= 0 && row < rows.length) {
				rows[row][5] = FilterPIDialog.getDescriptionField(dialog).getText();
				rows[row][6] = FilterPIDialog.getRemarkField(dialog).getText();
			}
			String[][] pis = new String[rows.length][7];
			for (int i = 0; i < rows.length; i++) {
				// Null cells become empty strings, and the Boolean columns 0 and 1 become "true"
				// or "false" through toString.
				for (int j = 0; j < 7; j++)
					pis[i][j] = (rows[i][j] == null) ? "" : rows[i][j].toString();
				if (ReBu.abortFlag != 0)
					break;
			}
			FilterPIDialog.setFilterPIs(dialog, pis);
			FilterPIDialog.setOkHit(dialog, true);
			dialog.setVisible(false);
			return;
		}
		if (command.equals(commands[0])) {
			FilterPIDialog.setOkHit(dialog, false);
			dialog.setVisible(false);
			return;
		}
		if (command.equals(commands[1])) {
			if (row >= 0)
				dialog.removeRow(row);
			((AbstractTableModel) table.getModel()).fireTableDataChanged();
			return;
		}
		if (command.equals(commands[2])) {
			String[][] pis = dialog.getFilpidata(true);
			Object[][] rows = new Object[pis.length][7];
			for (int i = 0; i < pis.length; i++) {
				// Turns columns 0 and 1 back into Booleans: "true" gives TRUE and any other text
				// gives FALSE.
				rows[i][0] = Boolean.valueOf(pis[i][0]);
				rows[i][1] = Boolean.valueOf(pis[i][1]);
				for (int j = 2; j < 7; j++)
					rows[i][j] = pis[i][j];
			}
			FilterPIDialog.setRows(dialog, rows);
			// The rows have just been replaced, so the dialog's lastRow goes back to -1.
			dialog.lastRow = -1;
			((AbstractTableModel) table.getModel()).fireTableDataChanged();
			return;
		}
		if (command.equals(commands[3])) {
			// With no selection, the new row goes in at index 0.
			dialog.insertRow(row < 0 ? 0 : row);
			((AbstractTableModel) table.getModel()).fireTableDataChanged();
			return;
		}
		if (command.equals(commands[4])) {
			dialog.addRow();
			((AbstractTableModel) table.getModel()).fireTableDataChanged();
		}
	}
}
