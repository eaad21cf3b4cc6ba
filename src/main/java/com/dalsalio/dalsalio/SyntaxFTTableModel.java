/*
 * Table model over a two-dimensional string array taken from a SyntaxFTDialog, with two column
 * headings looked up through ReBu.grbGet. Cells are read and written in place in that array, and
 * only the columns after the first can be edited.
 */
package com.dalsalio.dalsalio;

import javax.swing.table.AbstractTableModel;

class SyntaxFTTableModel extends AbstractTableModel {

    String columnNames[];
    String data[][];

    final SyntaxFTDialog dialog;

    private static final String [] columnKeys = grbs();

    SyntaxFTTableModel(SyntaxFTDialog tdialog){
        dialog = tdialog;
        // Kept as returned; edits made through setValueAt go straight into this same array.
        data = SyntaxFTDialog.getTableData(tdialog);
        // Headings are built from columnKeys[1] first and columnKeys[0] second.
        Object [] colnms = new Object[] { columnKeys[1], columnKeys[0]};
        columnNames = new String[colnms.length];
        for (int j=0; j<colnms.length; ++j)
            columnNames[j] = ReBu.grbGet((String)colnms[j]);
    }

    /**
     * The row count is the outer array's length; each row needs at least getColumnCount entries
     * for getValueAt to stay in range.
     */
    public int getRowCount() {
        return data.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public Object getValueAt(int row, int col) {
        return data[row][col];
    }

    public void setValueAt(Object value, int row, int col) {
        // The value is cast to String, so a value of any other type raises ClassCastException.
        data[row][col] = (String)value;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public boolean isCellEditable(int row, int col) {
        // Column 0 is read-only; columns 1 and up can be edited.
        if (col > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Computed once at class load and shared by every model instance.
     */
    private static String [] grbs() {
        String [] msg = new String[2];
        msg[0] = decode("");
        msg[1] = decode("");
        return msg;
    }

    // XOR-decodes an obfuscated resource key with a rolling five-value key.
    private static String decode(String s) {
        int[] key = {105, 71, 14, 92, 10};
        char[] chars = s.toCharArray();
        for (int i=0; i<chars.length; ++i)
            chars[i] = (char)(chars[i] ^ key[i%5]);
        return new String(chars).intern();
    }

}
