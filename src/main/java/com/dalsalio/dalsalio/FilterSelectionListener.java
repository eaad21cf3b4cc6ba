/*
 * Keeps a filter dialog's description and remark fields in step with its table selection. On each
 * settled change it first writes the field texts back into columns 5 and 6 of the last row shown.
 * Then, if exactly one row is selected, it loads that row's columns into the fields and records
 * the row as lastRow.
 */
package com.dalsalio.dalsalio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FilterSelectionListener implements ListSelectionListener {

	final FilterPIDialog dialog;
	FilterSelectionListener(FilterPIDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The second argument is ignored and construction is passed to the one-argument form.
	 */
	FilterSelectionListener(FilterPIDialog dialog, Object unused) {
		this(dialog);
	}

	public void valueChanged(ListSelectionEvent e) {
		    // Skipping adjusting events means a drag selection saves and loads only once, when it
		    // ends.
		    if (e.getValueIsAdjusting() ) return;
		    int[] selectedRows2;
		    if (FilterPIDialog.getRows(dialog).length < 1) return;
		    	if (dialog.lastRow != -1){
		    		if (dialog.lastRow < FilterPIDialog.getRows(dialog).length){
		    			FilterPIDialog.getRows(dialog)[dialog.lastRow][5] = FilterPIDialog.getDescriptionField(dialog).getText();
		    			FilterPIDialog.getRows(dialog)[dialog.lastRow][6] = FilterPIDialog.getRemarkField(dialog).getText();
		    		}else{
		    			if (dialog.lastRow > 0){
		    				FilterPIDialog.getRows(dialog)[dialog.lastRow-1][5] = FilterPIDialog.getDescriptionField(dialog).getText();
			    			FilterPIDialog.getRows(dialog)[dialog.lastRow-1][6] = FilterPIDialog.getRemarkField(dialog).getText();
		    			}
		    		}
		    	}
		    	selectedRows2 = FilterPIDialog.getTable(dialog).getSelectedRows();
		    
		      // guaranty just one selected line
		      if (selectedRows2.length == 1){
		    	  int i2 = selectedRows2[0];
		    	  FilterPIDialog.getDescriptionField(dialog).setText((String)(FilterPIDialog.getRows(dialog)[i2][5]));
		    	  FilterPIDialog.getRemarkField(dialog).setText((String)(FilterPIDialog.getRows(dialog)[i2][6]));
		    	  // The caret is moved to the start so each field shows the beginning of long
		    	  // text.
		    	  FilterPIDialog.getDescriptionField(dialog).setCaretPosition(0);
		    	  FilterPIDialog.getRemarkField(dialog).setCaretPosition(0);
		    	  dialog.lastRow = i2;
		      }
	   
	}
}
