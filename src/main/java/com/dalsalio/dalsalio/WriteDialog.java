/*
 * A dialog for choosing an end-of-line sequence through three radio buttons and an auto-mode
 * checkbox, which also shows what was detected for a first and second file. A caller stores state
 * with setEOLs, setAutoMode and the detected-value setters, then calls showWrite. showWrite copies
 * that state into the widgets, sizes and centres the dialog and makes it visible; afterwards
 * getOKHit, getEOLs and getAutoMode report the outcome. Visible texts come from ReBu.grbGet or
 * directly from a static string table. Static package-level accessors hand out the widgets and
 * write okHit, eols, autoMode and the detected fields.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class WriteDialog extends javax.swing.JDialog
{
	private JDialog dialog;
	/**
	 * Cleared by showWrite on each showing and written otherwise only through setOKHit, so it
	 * reflects the latest showing.
	 */
	private boolean okHit;
	/**
	 * Must be non-null before showWrite, which calls equals on it.
	 */
	private String eols;
	/**
	 * Sets the checkbox state; when ReBu.mode is 0 it also decides whether the detection labels
	 * are visible.
	 */
	private boolean autoMode;
	/**
	 * Written only by set1stFileDetected2; the instance method set1stFileDetected updates the
	 * label, not this field.
	 */
	private String file1stDetected;
	private String file2ndDetected;
	private JRadioButton rbCrlf;
	private JRadioButton rbLf;
	private JRadioButton rbCr;
	private JCheckBox autoModeCheck;
	private JLabel autoModeLabel;
	private JLabel file1stLabel;
	private JLabel file2ndLabel;
	private JButton helpButton;
	private Frame frame;
	private DalsalioComp dalsalioComp;
	/**
	 * Filled once by the static initializer; entries 0 to 26 serve as label texts, lookup keys and
	 * action commands.
	 */
	private static final String[] strings;

	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		// Sized to match the 27-entry encoded array, one output entry per input entry.
		strings = new String[27];
		//
		// Decode the masked string table
		//
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int mask;
				// The mask cycles every five positions; for example position 7 uses the mask for 7
				// % 5 = 2, which is 13.
				switch (pos % 5) {
					case 0 : mask = 38; break;
					case 1 : mask = 66; break;
					case 2 : mask = 13; break;
					case 3 : mask = 96; break;
					default : mask = 12; break;
				}
				chars[pos] = (char)(chars[pos] ^ mask);
			}
			// intern lets equal entries share one instance, although the eols comparisons below
			// still use equals.
			strings[index] = new String(chars).intern();
		}
	}

	/**
	 * Widgets are built once here, so showWrite can be called repeatedly on the same instance.
	 */
	public WriteDialog(java.awt.Frame frame, boolean modal, DalsalioComp comp)
	{
		super(frame, ReBu.grbGet(strings[26]), modal);

		dialog = this;

		this.frame = frame;
		dalsalioComp = comp;

		autoMode = false;
		file1stDetected = null;
		file2ndDetected = null;

		buildLayout();
	}

	/**
	 * Get preferred dialog size.
	 * 
	 * @return preferred size of dialog.
	 */
	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm;
		Dimension size;
		int stringWidth;

		//
		// Set thin dialog size
		//
		fm = this.getFontMetrics(getFont());
		// Width is 20 plus one table string's width plus 2*10, and height is 10 plus 18 line
		// heights; a 200-pixel string and 16-pixel lines give 240 by 298.
		stringWidth = fm.stringWidth(strings[4]);
		size = new Dimension(
			20  + stringWidth + 2*10,
			10 + 18 * fm.getHeight());

		return size;
	}

	private void buildLayout()
	{
		int x;
		int y;
		GridBagLayout gbl;
		GridBagConstraints c;
		JPanel JOkCancel;
		JButton JOkButton;
		JButton JCancelButton;
		WriteDialogActionListener bl;
		JLabel label;
		Insets insets;

		//
		// Create GridBagLayout and register it
		// with the parent
		//
		gbl = new GridBagLayout();
		getContentPane().setLayout( gbl );
		c = new GridBagConstraints();

		//
		// Create OK and Cancel buttons
		//
		c.gridx = 0;
		// The button row sits at gridy 18, below every other row (0 to 15), so it stays at the
		// bottom even though it is added first.
		c.gridy = 18;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.SOUTH;
		// REMAINDER overrides the width of 2 set just above, so the button panel spans the rest of
		// the row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		JOkCancel = new JPanel();
		JOkButton = new JButton(ReBu.grbGet(strings[7]));
		// One listener instance is shared by both buttons, the three radio buttons and the
		// checkbox, each given its own table entry as action command.
		bl = new WriteDialogActionListener(this, null);
		JOkButton.addActionListener(bl);
		JOkButton.setActionCommand(strings[10]);
		JOkCancel.add(JOkButton);
		JCancelButton = new JButton(ReBu.grbGet(strings[22]));
		JCancelButton.addActionListener(bl);
		JCancelButton.setActionCommand(strings[6]);
		JOkCancel.add(JCancelButton);

		// No listener is attached here; showWrite hooks this button to dalsalioComp.helpBroker.
		helpButton = new JButton(ReBu.grbGet(strings[12]));
		JOkCancel.add(helpButton);

		gbl.setConstraints(JOkCancel, c);
		this.getContentPane().add(JOkCancel);
		//
		// Create the end of line labels and radio buttons
		//
		x = 0;
		y = 0;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		label = new JLabel(strings[23]);
		gbl.setConstraints(label, c);
		this.getContentPane().add(label);

		x = 0;
		y = 1;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		label = new JLabel(ReBu.grbGet(strings[17]));
		gbl.setConstraints(label, c);
		this.getContentPane().add(label);

		x = 0;
		y = 2;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		rbCrlf = new JRadioButton(ReBu.grbGet(strings[21]));
		gbl.setConstraints(rbCrlf, c);
		this.getContentPane().add(rbCrlf);
		rbCrlf.addActionListener(bl);
		rbCrlf.setActionCommand(strings[2]);

		x = 0;
		y = 3;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		label = new JLabel(ReBu.grbGet(strings[24]));
		gbl.setConstraints(label, c);
		this.getContentPane().add(label);

		x = 0;
		y = 4;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		rbLf = new JRadioButton(ReBu.grbGet(strings[20]));
		gbl.setConstraints(rbLf, c);
		this.getContentPane().add(rbLf);
		rbLf.addActionListener(bl);
		rbLf.setActionCommand(strings[18]);

		x = 0;
		y = 5;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		label = new JLabel(ReBu.grbGet(strings[24]));
		gbl.setConstraints(label, c);
		this.getContentPane().add(label);

		x = 0;
		y = 6;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		rbCr = new JRadioButton(ReBu.grbGet(strings[5]));
		gbl.setConstraints(rbCr, c);
		this.getContentPane().add(rbCr);
		rbCr.addActionListener(bl);
		rbCr.setActionCommand(strings[11]);

		//
		// Auto detection field
		x = 0;
		// Rows 7 to 9 and 11 hold no component, and GridBagLayout gives empty rows no height.
		y = 10;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		label = new JLabel(strings[23]);
		gbl.setConstraints(label, c);
		this.getContentPane().add(label);

		x = 0;
		y = 12;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		autoModeCheck = new JCheckBox(ReBu.grbGet(strings[8]));
		autoModeCheck.addActionListener( bl );
		autoModeCheck.setActionCommand( strings[9] );
		gbl.setConstraints(autoModeCheck, c);
		this.getContentPane().add(autoModeCheck);

		x = 1;
		y = 12;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		// These insets stay on the shared constraints after this add, which is why the next
		// component resets them to zero.
		insets =  new Insets(4, 0, 0, 0);
		c.insets = insets;
		autoModeLabel = new JLabel(ReBu.grbGet(strings[16]));
		gbl.setConstraints(autoModeLabel, c);
		this.getContentPane().add(autoModeLabel);

		x = 0;
		y = 13;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		insets =  new Insets(0, 0, 0, 0);
		c.insets = insets;
		label = new JLabel(ReBu.grbGet(strings[14]));
		gbl.setConstraints(label, c);
		this.getContentPane().add(label);

		x = 1;
		y = 13;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		file1stLabel = new JLabel(strings[13]);
		gbl.setConstraints(file1stLabel, c);
		this.getContentPane().add(file1stLabel);

		x = 0;
		y = 14;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		label = new JLabel(ReBu.grbGet(strings[19]));
		gbl.setConstraints(label, c);
		this.getContentPane().add(label);

		x = 1;
		y = 14;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		file2ndLabel = new JLabel(strings[15]);
		gbl.setConstraints(file2ndLabel, c);
		this.getContentPane().add(file2ndLabel);

		x = 0;
		y = 15;
		c.gridx = x ;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		label = new JLabel(strings[23]);
		gbl.setConstraints(label, c);
		this.getContentPane().add(label);

		//
		// Set the default button
		//
		getRootPane().setDefaultButton(JOkButton);


		//
		// Register escape key
		//
		registerEscapeKey(getRootPane());

		//
		// Add a window listener
		//
		WriteDialogWindowListener l = new WriteDialogWindowListener(this);
		addWindowListener(l);
	}

	public void showWrite()
	{
		java.awt.Rectangle parent;
		java.awt.Rectangle thisDialog;

		//
		// Initialize general variables
		//
		okHit = false;

		//
		// Do not render the focus
		//
		rbCrlf.setFocusPainted(false);
		rbLf.setFocusPainted(false);
		rbCr.setFocusPainted(false);

		//
		// Initialize end of line mode checkbuttons
		//
		if(eols.equals(strings[1]))
		{
			rbCrlf.setSelected(true);
			rbLf.setSelected(false);
			rbCr.setSelected(false);
		}
		if(eols.equals("\n"))
		{
			rbCrlf.setSelected(false);
			rbLf.setSelected(true);
			rbCr.setSelected(false);
		}
		if(eols.equals("\r"))
		{
			rbCrlf.setSelected(false);
			rbLf.setSelected(false);
			rbCr.setSelected(true);
		}

		//
		// Set auto end of line mode variables
		//
		autoModeCheck.setSelected( autoMode );
		// Detection labels show only when autoMode is on and ReBu.mode is 0; any other mode hides
		// them even in auto mode.
		if( autoMode == true ) {
			autoModeLabel.setVisible( true );
			file1stLabel.setVisible( true );
			file2ndLabel.setVisible( true );
			if( ReBu.mode != 0 ) {
				autoModeLabel.setVisible( false );
				file1stLabel.setVisible( false );
				file2ndLabel.setVisible( false );
			}
		} else {
			autoModeLabel.setVisible( false );
			file1stLabel.setVisible( false );
			file2ndLabel.setVisible( false );
		}

		// Enable online help on the help button
		dalsalioComp.helpBroker.enableHelpOnButton( helpButton, strings[25], null );

		//
		// Center relative to parent
		//
		Dimension dim = getPreferredSize();
		setSize(dim);

		parent = this.getParent().getBounds();
		thisDialog = getBounds();
		setLocation(
			parent.x + (parent.width - thisDialog.width)/2,
			parent.y + (parent.height - thisDialog.height)/2);

		//
		// Render the dialog
		//
		super.setVisible(true);
	}

	public String getEOLs()
	{
		return(eols);
	}
	public boolean getAutoMode()
	{
		return( autoMode );
	}
	public String get1stFileDetected()
	{
		return( file1stDetected );
	}
	public String get2ndFileDetected()
	{
		return( file2ndDetected );
	}
	public boolean getOKHit()
	{
		return(okHit);
	}
	public void setEOLs(String eols)
	{
 		this.eols = eols;
 	}
	public void setAutoMode(boolean newAutoMode)
	{
		this.autoMode = newAutoMode;
	}
	/**
	 * Maps eols to a table entry for display; an eols matching none of the three checks shows a
	 * single space. Null blanks the label, and in mode 0 the method returns there.
	 */
	public void set1stFileDetected(String eols)
	{
		String text;

		text = " ";
		if( eols == null ) {
			file1stLabel.setText(text);
			if( ReBu.mode == 0 ) {
				return;
			}
		}
		if(eols.equals(strings[1])) {
			text = strings[2];
		}
		if(eols.equals("\n")) {
			text = strings[0];
		}
		if(eols.equals("\r")) {
			text = strings[3];
		}
		file1stLabel.setText( text );
 	}
	/**
	 * Same mapping as set1stFileDetected, applied to the second label.
	 */
	public void set2ndFileDetected(String eols)
	{
		String text;

		text = " ";
		if( eols == null ) {
			file2ndLabel.setText(text);
			if( ReBu.mode == 0 ) {
				return;
			}
 		}
		text = eols;
		file2ndLabel.setText(text);

		text = " ";
		if(eols.equals(strings[1])) {
			text = strings[2];
		}
		if(eols.equals("\n")) {
			text = strings[0];
		}
		if(eols.equals("\r")) {
			text = strings[3];
		}
		file2ndLabel.setText(text);
 	}
	/**
	 * Escape pressed while any component inside the root pane has focus runs EscapeKeyAction2 for
	 * this dialog.
	 */
	private void registerEscapeKey(JComponent comp) {
		ActionListener dispatchEscape = new EscapeKeyAction2( this );
		comp.registerKeyboardAction(dispatchEscape,
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
	/**
	 * Static package-level accessors give other package classes the private widgets and the
	 * DalsalioComp.
	 */
	static JCheckBox getAutoModeCheck(WriteDialog d) {
		return d.autoModeCheck;
	}
	static JLabel getAutoModeLabel(WriteDialog d) {
		return d.autoModeLabel;
	}
	static JLabel getFile1stLabel(WriteDialog d) {
		return d.file1stLabel;
	}
	static JLabel getFile2ndLabel(WriteDialog d) {
		return d.file2ndLabel;
	}
	static DalsalioComp getDalsalioComp(WriteDialog d) {
		return d.dalsalioComp;
	}
	static JRadioButton getRbLf(WriteDialog d) {
		return d.rbLf;
	}
	static JRadioButton getRbCr(WriteDialog d) {
		return d.rbCr;
	}
	static JRadioButton getRbCrlf(WriteDialog d) {
		return d.rbCrlf;
	}
	/**
	 * Each static setter assigns the field and returns the assigned value. The detected-value
	 * variants are the only writers of the fields that get1stFileDetected and get2ndFileDetected
	 * return.
	 */
	static boolean setOKHit(WriteDialog d, boolean okHit) {
		return d.okHit = okHit;
	}
	static String setEOLs2(WriteDialog d, String eols) {
		return d.eols = eols;
	}
	static boolean setAutoMode2(WriteDialog d, boolean autoMode) {
		return d.autoMode = autoMode;
	}
	static String set1stFileDetected2(WriteDialog d, String string) {
		return d.file1stDetected = string;
	}
	static String set2ndFileDetected2(WriteDialog d, String string) {
		return d.file2ndDetected = string;
	}

}
