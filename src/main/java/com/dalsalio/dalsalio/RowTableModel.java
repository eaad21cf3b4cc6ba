package com.dalsalio.dalsalio;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the plug-in filter dialog: its rows (compare and merge flags, name, file
 * types, output extension); the command and its arguments (row columns 5 and 6) are edited
 * in the fields below the table.
 */
class RowTableModel extends AbstractTableModel {

	final FilterPIDialog dialog;

	// the column names, stored hidden as the neighbours keep theirs
	private static final String[] columnKeys = { "", "", "", "", "" };

	RowTableModel(FilterPIDialog dialog) {
		this.dialog = dialog;
	}

	public int getRowCount() {
		// The rows are fetched from the dialog on each call, so a new array on the dialog shows at
		// the next call.
		return FilterPIDialog.getRows(dialog).length;
	}

	public int getColumnCount() {
		// Only five columns are shown, so row columns 5 and 6 stay off the table.
		return columnKeys.length;
	}

	public Object getValueAt(int row, int col) {
		return FilterPIDialog.getRows(dialog)[row][col];
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		FilterPIDialog.getRows(dialog)[row][col] = value;
		// The change is fired after the write, so the view redraws that cell.
		fireTableCellUpdated(row, col);
	}

	@Override
	public String getColumnName(int col) {
		return ReBu.grbGet(columnKeys[col]);
	}

	@Override
	public Class getColumnClass(int col) {
		// Columns 0 and 1 are Boolean, so the table shows them as check boxes.
		if (col < 2)
			return Boolean.class;
		return String.class;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return true;
	}
}
