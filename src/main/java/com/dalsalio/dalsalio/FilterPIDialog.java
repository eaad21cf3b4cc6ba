/*
 * Shows a dialog with a table of filter entries, each holding two checkbox flags and five text
 * columns, loaded from an XML file in the user's folder or, failing that, from a bundled resource.
 * getFilpidata parses the XML into filterPIs, and initComponents turns that into the Object rows
 * array behind the table. addRow, insertRow and removeRow each replace rows with a resized copy.
 * After the modal showFilpi returns, callers read getOKHit and then getCompareFilterPIs or
 * getMergeFilterPIs, which rebuild string arrays from rows for the entries whose first or second
 * flag is set. Companion classes reach the private state through the static package-level
 * accessors at the end.
 */
package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.net.URL;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class FilterPIDialog extends JDialog  {	

	private JTable table;

	private AbstractTableModel tableModel;

	private JScrollPane scrollPane;

	private JTextField descriptionField;
	private JTextField remarkField;

	
	private boolean okHit;

	private JButton helpButton;

	/**
	 * Entries as parsed from XML, seven cells each, with cells 0 and 1 holding flag text; table
	 * edits are not written back here.
	 */
	private String [][] filterPIs;
	/**
	 * Last result of getCompareFilterPIs, rebuilt on every call.
	 */
	private String [][] compareFilterPIs;
	private String [][] mergeFilterPIs;

	/**
	 * Live data behind the table, seven cells per row: two Booleans, then five Strings. It is
	 * replaced by a new array on each add, insert or remove, so holders must re-read it through
	 * getRows.
	 */
	private Object[][] rows;

	private JDialog self;

	private DalsalioComp dalsalioComp;

	private BufferedWriter writer = null;

	/**
	 * Package-visible; showFilpi sets it to 120 for the collaborating classes.
	 */
	int scrollDelay; 
	int lastRow = -1;	


	/**
	 * The strings table is static, so it is already built when the super call needs it for the
	 * title; the title text comes through ReBu.grbGet.
	 */
	public FilterPIDialog (Frame owner, boolean modal, DalsalioComp dalsalioComp){

	

			// Call the super class.
			super (owner, ReBu.grbGet(strings[2]), modal);

			// Remember the dialog itself.
			self = this;

			
			
			// Remember the composition class.
			this.dalsalioComp = dalsalioComp;


			// Build the GUI.
			initComponents ();

		
	}

		
	
	@Override
	public Dimension getPreferredSize(){
		
		
		// Sizes come from the dialog font, so the dialog scales with it: for a measured string 200
		// pixels wide and a line height of 16, the result is 3*200+40 by 17*16+40, that is 640 by
		// 312.
		FontMetrics fm = getFontMetrics(getFont());

		int width = 3 * fm. stringWidth(strings[35]);
		
		int height = 17 * fm.getHeight();
		
		return new Dimension(width + 40, height + 40);
		
	}
	

	private void initComponents (){

		// When ReBu.abortFlag is nonzero, the copy loop below stops after its first row and both
		// flags of that row come out false.
		int ge = ReBu.abortFlag;
		// 1) button panel at the bottom

		GridBagLayout gbl = new GridBagLayout ();
		getContentPane().setLayout(gbl);

		GridBagConstraints gridBagConstraints = new GridBagConstraints ();

		JButton okButton;
		JButton cancelButton;
		
		gridBagConstraints.gridx = 0;
		// The gridy values only order the parts; GridBagLayout gives empty grid rows no height, so
		// 25 simply places the buttons below the fields at 18.
		gridBagConstraints.gridy = 25;	
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.05;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.insets = new Insets (0,0,0,0);
		gridBagConstraints.fill = GridBagConstraints.NONE;

		JPanel buttonPanel = new JPanel ();

		
		// One listener serves every button; it tells them apart by the action command set on each.
		ButtonActionListener2 buttonListener = new ButtonActionListener2(this, null);
		
		
		// The default button.
		okButton = new JButton (ReBu.grbGet(strings[32]));
		okButton.addActionListener(buttonListener);
		// Set the initial actionCommand.
		okButton.setActionCommand(strings[18]);
		buttonPanel.add(okButton);

		cancelButton = new JButton (ReBu.grbGet(strings[14]));
		cancelButton.addActionListener(buttonListener);
		cancelButton.setActionCommand(strings[17]);
		buttonPanel.add(cancelButton);
		
		JButton removeButton = new JButton (ReBu.grbGet(strings[15]));
		removeButton.addActionListener(buttonListener);
		removeButton.setActionCommand(strings[33]);
		buttonPanel.add(removeButton);

		JButton defaultButton = new JButton (ReBu.grbGet(strings[13]));
		defaultButton.addActionListener(buttonListener);
		defaultButton.setActionCommand(strings[12]);
		buttonPanel.add(defaultButton);
		
		// The help button gets no listener here; showFilpi binds it to the help broker.
		helpButton = new JButton(ReBu.grbGet(strings[30]));
		
		buttonPanel.add(helpButton);


		
		gbl.setConstraints(buttonPanel,gridBagConstraints);
		getContentPane().add(buttonPanel);
	

		// 2) The table in the middle

		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 8;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.9;
		gridBagConstraints.insets = new Insets (8,20,0,20);

		// get the current fampids
		this.getFilpidata(false);
		// Create the data array.

		rows = new Object[filterPIs.length][7];
		for (int i = 0; i < filterPIs.length; i++){

			// A cell becomes a ticked checkbox when its lowercased text starts with strings[1];
			// getCompareFilterPIs and getMergeFilterPIs write that same text back for true, so the
			// flags survive a round trip.
			if (filterPIs[i][0].toLowerCase().startsWith(strings[1])){
				
				rows[i][0] = Boolean.TRUE;
				
				if (ge != 0){
					rows[i][0] = Boolean.FALSE;
				}
			
			}
			else{
				rows[i][0] = Boolean.FALSE;
				
			}
			if (filterPIs[i][1].toLowerCase().startsWith(strings[1])){
				
				rows[i][1] = Boolean.TRUE;
				
				if (ge != 0){
					rows[i][1] = Boolean.FALSE;
				}
				
				
			}
			else{
				rows[i][1] = Boolean.FALSE;
			}
			rows[i][2] = filterPIs[i][2];
			rows[i][3] = filterPIs[i][3];

			rows[i][4] = filterPIs[i][4];
			
			rows[i][5] = filterPIs[i][5];
			rows[i][6] = filterPIs[i][6];			


			if (ge != 0){
				break;			
			}


		}

		// Create the table.
		tableModel = new RowTableModel(this);

		table = new JTable(tableModel);
		// Show the grid.
		table.setShowGrid(true);

		
		TableColumn col = table.getTableHeader().getColumnModel().getColumn(0);

		FontMetrics fm = getFontMetrics(table.getTableHeader().getFont());

		// Fixed widths come from the header font measuring a header label plus a suffix, so
		// columns 0, 1, 3 and 4 cannot be resized and columns 2, 5 and 6 share the remaining
		// width.
		int w = fm. stringWidth(ReBu.grbGet(strings[20]) + strings[23]);
		int w1 = fm. stringWidth(ReBu.grbGet(strings[24]) + strings[23]);
		col.setPreferredWidth(w);
	
		col.setMaxWidth(w);
		col.setMinWidth(w);
		col.setWidth(w);
		// The same widths are also set through the table's column model.
		TableColumnModel tcm0 = table.getColumnModel();

		tcm0.getColumn(0).setMaxWidth(w);
		tcm0.getColumn(0).setMinWidth(w);
		tcm0.getColumn(0).setWidth(w);
		tcm0.getColumn(0).setPreferredWidth(w);

		col = table.getTableHeader().getColumnModel().getColumn(1);
		col.setPreferredWidth(w1);
	
		col.setMaxWidth(w1);
		col.setMinWidth(w1);
		col.setWidth(w1);
		tcm0.getColumn(1).setMaxWidth(w1);
		tcm0.getColumn(1).setMinWidth(w1);
		tcm0.getColumn(1).setWidth(w1);
		tcm0.getColumn(1).setPreferredWidth(w1);

		w = fm. stringWidth(ReBu.grbGet(strings[26]) + strings[16]);
		col = table.getTableHeader().getColumnModel().getColumn(3);
		col.setPreferredWidth(w);
		col.setMaxWidth(w);
		col.setMinWidth(w);
		col.setWidth(w);
		
		tcm0.getColumn(3).setMaxWidth(w);
		tcm0.getColumn(3).setMinWidth(w);
		tcm0.getColumn(3).setWidth(w);
		tcm0.getColumn(3).setPreferredWidth(w);

		w = fm. stringWidth(ReBu.grbGet(strings[21]) + strings[16]);
		col = table.getTableHeader().getColumnModel().getColumn(4);
		col.setPreferredWidth(w);
		col.setMaxWidth(w);
		col.setMinWidth(w);
		col.setWidth(w);

		tcm0.getColumn(4).setMaxWidth(w);
		tcm0.getColumn(4).setMinWidth(w);
		tcm0.getColumn(4).setWidth(w);
		tcm0.getColumn(4).setPreferredWidth(w);
		
		scrollPane = new JScrollPane (table); 
		gbl.setConstraints(scrollPane,gridBagConstraints);
		getContentPane().add(scrollPane);

		// 3) the first row panel, row control
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.05;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.insets = new Insets (0,0,0,0);
		gridBagConstraints.fill = GridBagConstraints.NONE;

		JPanel row1ButtonPanel = new JPanel ();

		
		JButton insertButton = new JButton (ReBu.grbGet(strings[27]));
		insertButton.addActionListener(buttonListener);
		// Set the initial actionCommand.
		insertButton.setActionCommand(strings[25]);
		row1ButtonPanel.add(insertButton);
		

		JButton addButton = new JButton (ReBu.grbGet(strings[22]));
		addButton.addActionListener(buttonListener);
		addButton.setActionCommand(strings[28]);
		row1ButtonPanel.add(addButton);

		gbl.setConstraints(row1ButtonPanel,gridBagConstraints);
		getContentPane().add(row1ButtonPanel);

		// 4) the text fields below the table
		// 
		// label

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 14;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.05;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets (0,20,0,0);
		gridBagConstraints.fill = GridBagConstraints.NONE;

		JLabel descriptionLabel = new JLabel(ReBu.grbGet(strings[19]));
		gbl.setConstraints(descriptionLabel,gridBagConstraints);
		getContentPane().add(descriptionLabel);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 16;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.05;
		gridBagConstraints.weighty = 0.05;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets (0,30,0,0);
		gridBagConstraints.fill = GridBagConstraints.NONE;

		JLabel label = new JLabel(ReBu.grbGet(strings[31]));
		gbl.setConstraints(label,gridBagConstraints);
		getContentPane().add(label);
		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 16;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.95;
		gridBagConstraints.weighty = 0.05;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets (0,0,0,20);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		descriptionField = new JTextField(40);
		
		gbl.setConstraints(descriptionField,gridBagConstraints);
		getContentPane().add(descriptionField);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 18;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.05;
		gridBagConstraints.weighty = 0.05;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets (0,30,0,0);
		gridBagConstraints.fill = GridBagConstraints.NONE;

		JLabel remark = new JLabel(ReBu.grbGet(strings[29]));
		gbl.setConstraints(remark,gridBagConstraints);
		getContentPane().add(remark);
		
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 18;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 0.95;
		gridBagConstraints.weighty = 0.05;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets (0,0,0,20);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		remarkField = new JTextField(40);
	
		gbl.setConstraints(remarkField,gridBagConstraints);
		getContentPane().add(remarkField);
		
		// RootPane's default button.
		getRootPane().setDefaultButton(okButton);
		// Escape is bound on the root pane so it works whichever child has focus.
		bindEscapeKey(getRootPane());
	
		addWindowListener(new WindowCloseHandler(this));


	}

	
	/**
	 * Appends one blank row with both flags false and empty texts, after copying every existing
	 * row reference into an array one longer.
	 */
	public void addRow(){

		int ge = ReBu.abortFlag;

		Object[][] rows1 = new Object[rows.length + 1][7];

		int i = 0;
		for (int tr = 0; tr < rows.length; tr++ ){
			rows1[i][0] = rows[tr][0];
			rows1[i][1] = rows[tr][1];
			rows1[i][2] = rows[tr][2];
			rows1[i][3] = rows[tr][3];
			rows1[i][4] = rows[tr][4];
			rows1[i][5] = rows[tr][5];
			rows1[i][6] = rows[tr][6];
			
			i++;

			if (ge != 0){
			
				break;
			}
			
		}
	
		rows1[i][0] = Boolean.FALSE;
		rows1[i][1] = Boolean.FALSE;

		rows1[i][2] = "";
		rows1[i][3] = "";
		
		rows1[i][4] = "";
		
		rows1[i][5] = "";
		rows1[i][6] = "";
	
		rows = rows1;
	
		scrollPane.validate();
		table.validate();
		validate();
		// updateUI makes the table pick up the new row count from the model.
		table.updateUI();

		// Scrolling is queued with invokeLater so it runs after the revalidation above has laid
		// out the new row.
		javax.swing.SwingUtilities.invokeLater(new ScrollToEnd(this));


		
	}

/**
 * Inserts a blank row before index row; row must be 0..rows.length-1, otherwise no blank is
 * written and the extra last slot keeps null cells.
 */
public void insertRow(int row){

		int ge = ReBu.abortFlag;

		// save the last values if a row has been formerly selected
		
		int[] rows0 = table.getSelectedRows();
		
		
		// The text fields belong to the selected row, and the indices shift once the new row goes
		// in, so their text is saved into that row first.
		if (rows0.length == 1){
		
			
			// Save the changes in the description field
			// and in the row description in the data array.
			

			int r0 = rows0[0];

			rows[r0][5] = descriptionField.getText();
			rows[r0][6] = remarkField.getText();
					
		}
	
		Object[][] rows1 = new Object[rows.length + 1][7];

		int i = 0;
		for (int tr = 0; tr < rows.length; tr++ ){

			if (tr == row){
				rows1[i][0] = Boolean.FALSE;
				rows1[i][1] = Boolean.FALSE;

				rows1[i][2] = "";
				rows1[i][3] = "";
				
				rows1[i][4] = "";
				
				rows1[i][5] = "";
				rows1[i][6] = "";
			
				i++;
		
			}
			rows1[i][0] = rows[tr][0];
			rows1[i][1] = rows[tr][1];
			rows1[i][2] = rows[tr][2];
			rows1[i][3] = rows[tr][3];
			rows1[i][4] = rows[tr][4];
			rows1[i][5] = rows[tr][5];
			rows1[i][6] = rows[tr][6];
			
			i++;
			if (ge != 0){
			
				break;
			}
			
		}
	
	
		rows = rows1;
	
		scrollPane.validate();
		table.validate();
		validate();
		table.updateUI();

		int rpos= 0;
		
		// figure out the right height

		if (row > 0){
			
			// Scroll target is one row above the new row, so the row before it stays in view; with
			// row 5 and a row height of 16 that is 64 pixels, and row 0 gives 0.
			rpos = (row -1) * table.getRowHeight();
			
		}
		
		javax.swing.SwingUtilities.invokeLater(new ScrollToRow(this, rpos));


		
	}

	/**
	 * Drops the row at index row, which must be valid: with an empty rows the new length is
	 * negative and array creation throws.
	 */
	public void removeRow(int row){

		int ge = ReBu.abortFlag;

		Object[][] rows1 = new Object[rows.length - 1][7];

		int i = 0;
		for (int tr = 0; tr < rows.length; tr++ ){

			if (tr != row){
				rows1[i][0] = rows[tr][0];
				rows1[i][1] = rows[tr][1];
				rows1[i][2] = rows[tr][2];
				rows1[i][3] = rows[tr][3];
				rows1[i][4] = rows[tr][4];
				rows1[i][5] = rows[tr][5];
				rows1[i][6] = rows[tr][6];
				
				i++;
			}
			if (ge != 0){
			
				break;
			}
			
		}
	
		rows = rows1;

		// After removal the fields show the row that slid into the same index. When the last row
		// was removed, they show the new last row instead: removing index 2 of 3 leaves length 2,
		// so rows[1] is shown.
		if (row < rows.length){
			
			// put the description of whatever row now is at the
			// position into the text fields

			descriptionField.setText((String) rows[row][5]);
			remarkField.setText((String) rows[row][6]);
			
			if (ge == 0){
				table.validate();
				table.repaint();
				return;
			}
			
		}
		// Reached when the removed row was the last one; if it was the only row, neither branch
		// runs and the fields keep their old text.
		if (row > 0){
			
			
			descriptionField.setText((String) rows[row -1][5]);
			remarkField.setText((String) rows[row -1][6]);
			
		}
		
		table.validate();
		table.repaint();

		
	}

	/**
	 * Returns the entries as loaded from XML, not the edited table content.
	 */
	public String [][] getFilterPIs(){

		return filterPIs;
	}

	/**
	 * Two passes: the first counts rows with the first flag set to size the array, the second
	 * fills it. With flags (T,F), (F,T), (T,T) the result has two entries, from rows 0 and 2, with
	 * second cells strings[0] and strings[1].
	 */
	public String [][] getCompareFilterPIs(){

		int ge = ReBu.abortFlag;
		// collect the embedded PIds compareFilterPIs
		// in first round count the numbers

		int cnt = 0;

		for (int i = 0; i < rows.length; i++){

			// Checked by reference against Boolean.TRUE, so the cells must hold the Boolean.TRUE
			// and Boolean.FALSE constants that this class writes.
			if ((Boolean) rows[i][0] == Boolean.TRUE){
			cnt++;
			}				
			if (ge != 0){
				break;			
			}


		}

		
		// A new array on every call, so callers may keep an earlier result unchanged.
		compareFilterPIs = new String[cnt][7];


		int j = 0;
		

		// check for boolean value true or false
		for (int i = 0; i < rows.length; i++){

			if ((Boolean) rows[i][0] == Boolean.TRUE){
				compareFilterPIs[j][0] = strings[1];
				if ((Boolean) rows[i][1] == Boolean.TRUE){
					compareFilterPIs[j][1] = strings[1];
					if (ge != 0){
						compareFilterPIs[j][1] = strings[0];			
					}
				}
				else{
					compareFilterPIs[j][1] = strings[0];
					
				}
				compareFilterPIs[j][2] = (String)rows[i][2];
				compareFilterPIs[j][3] = (String)rows[i][3];
				compareFilterPIs[j][4] = (String)rows[i][4];
				
				compareFilterPIs[j][5] = (String)rows[i][5];
				compareFilterPIs[j][6] = (String)rows[i][6];
				j++;
			}				
			if (ge != 0){
				break;			
			}


		}

		return compareFilterPIs;
	}

	/**
	 * Same two-pass scheme as getCompareFilterPIs, but it selects rows by the second flag and
	 * writes the first flag as strings[1] or strings[0].
	 */
	public String [][] getMergeFilterPIs(){

		// here collect the ones with the merge flag active

		int ge = ReBu.abortFlag;
		
		// in first round count the numbers

		int cnt = 0;

		for (int i = 0; i < rows.length; i++){

			if ((Boolean) rows[i][1] == Boolean.TRUE){
				cnt++;
			}				
			if (ge != 0){
				break;			
			}


		}


		
		mergeFilterPIs = new String[cnt][7];

		int j = 0;
	

		// check for boolean value true or false
		for (int i = 0; i < rows.length; i++){

			if ((Boolean) rows[i][1] == Boolean.TRUE){
				mergeFilterPIs[j][1] = strings[1];
				if ((Boolean) rows[i][0] == Boolean.TRUE){
					mergeFilterPIs[j][0] = strings[1];
					if (ge != 0){
						mergeFilterPIs[j][0] = strings[0];			
					}
				}
				else{
					mergeFilterPIs[j][0] = strings[0];
					
				}
				
				mergeFilterPIs[j][2] = (String)rows[i][2];
				mergeFilterPIs[j][3] = (String)rows[i][3];
				mergeFilterPIs[j][4] = (String)rows[i][4];
				
				mergeFilterPIs[j][5] = (String)rows[i][5];
				mergeFilterPIs[j][6] = (String)rows[i][6];
				
				j++;
			}				
			if (ge != 0){
				break;			
			}


		}

		return mergeFilterPIs;
	}
	
	
	/**
	 * Parses the user file when it exists and reset is false, otherwise the bundled resource. If
	 * that resource is missing too, the result is one entry with both flags strings[0] and empty
	 * texts. The result is stored in filterPIs and also returned.
	 */
	public String [][] getFilpidata(boolean reset){


		int ge = ReBu.abortFlag; 
		String localname = getUserFPIsName();
		try{

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			Document doc = null;
			
			File lfile = new File(localname);
			
			
			if (lfile.exists() && reset == false){
						
				// A user file that fails to parse is not replaced by the defaults; the exception
				// is printed and filterPIs keeps its earlier value.
				doc = builder.parse(new File(localname));
				
			}
			else{
			
				// get the default filter PIs from the resources

				URL url = this.getClass().getResource(strings[41]);
				if (url == null){
				
					  System.err.println(strings[38]);
					  

					filterPIs = new String[1][7];
					filterPIs[0][0] = strings[0];
					filterPIs[0][1] = strings[0];
					filterPIs[0][2] = "";
					filterPIs[0][3] = "";
									
					filterPIs[0][4] = "";
									
					filterPIs[0][5] = "";
					
					filterPIs[0][6] = "";
									
					return filterPIs;
				
				}
							
				
				doc = builder.parse(url.openStream());

	}

			
			
		
			

			// Seven tag lists are read in parallel by index, so the document must hold at least as
			// many of each other tag as of the first, each with a text child, or the loop throws.
			NodeList EmbededPIdList = doc.getElementsByTagName(strings[36]); 

			NodeList X3EmSpecVersList = doc.getElementsByTagName(strings[37]); 


			NodeList CFIdentList = doc.getElementsByTagName(strings[44]); 

			NodeList CFIdentClassList = doc.getElementsByTagName(strings[43]); 

			NodeList CFTopicsList = doc.getElementsByTagName(strings[40]); 

			NodeList CFDescriptList = doc.getElementsByTagName(strings[42]); 

			NodeList CFRemarkList = doc.getElementsByTagName(strings[39]); 

			String fampid = "";
			String x3version = "";
			String ident = "";	
			String clas = "";
			String topics = "";
			String description = "";
			String remark = "";

			// build the array file compare filter ids

			// first create the array with null entries
			String [][] filterpis0 = new String[EmbededPIdList.getLength()][7];

			// now set the array
			filterPIs = filterpis0;

			for (int i = 0 ; i < EmbededPIdList.getLength();i++){

				fampid =  EmbededPIdList.item(i).getFirstChild().getNodeValue();
				x3version =  X3EmSpecVersList.item(i).getFirstChild().getNodeValue();
				ident =  CFIdentList.item(i).getFirstChild().getNodeValue();
				clas =  CFIdentClassList.item(i).getFirstChild().getNodeValue();
				topics =  CFTopicsList.item(i).getFirstChild().getNodeValue();
				description =  CFDescriptList.item(i).getFirstChild().getNodeValue();
				remark =  CFRemarkList.item(i).getFirstChild().getNodeValue();
				
				filterpis0[i][0] = fampid;
				filterpis0[i][1] = x3version;
				filterpis0[i][2] = ident;
								
				filterpis0[i][3] = clas;
								
				filterpis0[i][4] = topics;
				filterpis0[i][5] = description;
				filterpis0[i][6] = remark;
								

				if (ge != 0){
					break;
				}
			}

			return filterPIs;


		}catch (Exception ee){

			ee.printStackTrace();

		}
		return filterPIs;

	}


	/**
	 * Builds base directory, separator, folder name, separator and file name from system
	 * properties whose keys come from the strings table.
	 */
	public static String getUserFPIsName(){

		String baseOverride = null;
		String folderName = strings[10];

		// Wrapping the system properties as defaults lets getProperty fall back to them without
		// changing them.
		Properties proDef = new Properties(System.getProperties());
		String systemKind = proDef.getProperty(strings[9]);
		String separator = proDef.getProperty(strings[7]);
		String baseDir = proDef.getProperty(strings[4]);

		// pick the folder name from the kind of system
		if (systemKind.startsWith(strings[8])){
			folderName = strings[6];
		}
		// Checked after the first test, so if both prefixes match, strings[5] wins.
		if (systemKind.startsWith(strings[3])){
			folderName = strings[5];
		}

		if (baseOverride != null){
			baseDir = baseOverride;
		}

		return baseDir + separator + folderName + separator + strings[11];
	}


	/**
	 * Resets okHit, then sizes, centres and shows the dialog. For a modal dialog, setVisible
	 * blocks until it is closed, so getOKHit is meaningful only afterwards.
	 */
	public void showFilpi(){

		okHit = false;

		dalsalioComp.helpBroker.enableHelpOnButton(helpButton, strings[34], null);

		// pack realises the components before the size is forced to getPreferredSize.
		pack();
		
		setSize(getPreferredSize());

		Rectangle pb = this.getParent().getBounds();
		Rectangle db = getBounds();
		// Centres on the owner: an owner at 100,100 sized 800 by 600 and a dialog of 640 by 312
		// give 180,244.
		setLocation (pb.x + (pb.width-db.width)/2,
				pb.y + (pb.height-db.height)/2);

		
		FilterSelectionListener listener = new FilterSelectionListener(this, null);

		table.getSelectionModel().addListSelectionListener(listener);
		scrollDelay = 120;
		
		
		// Queued before setVisible, so the focus request runs once the modal dialog is showing and
		// pumping events.
		SwingUtilities.invokeLater(new FocusFirstField(this));
		
		super.setVisible(true);


	}

	/**
	 * True only when set through setOkHit after showFilpi reset it.
	 */
	public boolean getOKHit() {
		return okHit;
		
	}


	 private void bindEscapeKey(JComponent jComponent) {
		
			
				ActionListener closeAction = new FilterDialogCloseAction(this);
			
				
				KeyStroke closeKeyStroke = KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0);
				jComponent.registerKeyboardAction (
						closeAction, closeKeyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			
	    }


	/**
	 * Package-level accessors let RowTableModel and the listener classes read and replace this
	 * dialog's private state.
	 */
	static Object[][] getRows(FilterPIDialog dialog) {
		return dialog.rows;
	}

	static JScrollPane getScrollPane(FilterPIDialog dialog) {
		return dialog.scrollPane;
	}

	static JTable getTable(FilterPIDialog dialog) {
		return dialog.table;
	}

	static JTextField getDescriptionField(FilterPIDialog dialog) {
		return dialog.descriptionField;
	}

	static JTextField getRemarkField(FilterPIDialog dialog) {
		return dialog.remarkField;
	}

	static String[][] setFilterPIs(FilterPIDialog dialog, String[][] filterPIs) {
		dialog.filterPIs = filterPIs;
		return filterPIs;
	}

	static String[][] readFilterPIs(FilterPIDialog dialog) {
		return dialog.filterPIs;
	}

	static DalsalioComp getDalsalioComp(FilterPIDialog dialog) {
		return dialog.dalsalioComp;
	}

	static Object[][] setRows(FilterPIDialog dialog, Object[][] rows) {
		dialog.rows = rows;
		return rows;
	}

	static boolean setOkHit(FilterPIDialog dialog, boolean okHit) {
		dialog.okHit = okHit;
		return okHit;
	}
	
	
	
/**
 * Text used as resource keys, action commands, XML tag names and property keys, built once when
 * the class loads.
 */
private static final String[] strings;

	static {
		// encoded literals, each character XOR-ed with a five-value key
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", ""
		};
		int[] key = {64, 48, 43, 31, 29};
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++){
			char[] chars = encoded[n].toCharArray();
			for (int c = 0; c < chars.length; c++){
				// The key repeats every five characters, so character c uses key[c % 5].
				chars[c] = (char) (chars[c] ^ key[c % 5]);
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}
}
