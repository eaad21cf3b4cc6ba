/*
 * Builds a Swing options panel on a two-column GridBagLayout with labels, text fields, radio
 * buttons, check boxes and a row of dialog buttons. Option values live in plain fields written
 * through the public setters, and showFoco copies them into the components, so the setters must be
 * called before showFoco. One FolderCompareActionListener receives the action events, and
 * package-level static accessors at the end give it the private components and fields. Visible
 * strings and action commands come from TEXTS, filled once at class load by decode and mostly
 * passed through ReBu.grbGet.
 */
package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class FolderComparePanel extends JPanel {
	// component booleans and strings
	private boolean mdat;
	/**
	 * These values are pushed into the components only by showFoco. Nothing in this class copies
	 * component state back into them; the static setters near the end write them directly.
	 */
	private boolean fsiz;
	private boolean cbxb;
	private boolean ctxt;
	private boolean subf;
	private String igss;
	private String igfs;
	private String igts;
	private boolean syml;
	private boolean iafe;
	private boolean iate;
	
	/**
	 * Created once in initLayout, which the constructor always calls, so they are non-null after
	 * construction.
	 */
	private JCheckBox symlCheck;
	private JCheckBox mdatCheck;
	private JCheckBox fsizCheck;
	private JCheckBox contentCheck;
	private JCheckBox subfCheck;
	private JRadioButton cbxbRadio;
	private JRadioButton ctxtRadio;
	private JTextField igssField;
	private JRadioButton igfsRadio;
	private JRadioButton iafeRadio;
	private JTextField igfsField;
	private JRadioButton igtsRadio;
	private JRadioButton iateRadio;
	private JTextField igtsField;
	private JButton helpButton;
	private JButton defaultButton;

	
	private JPanel self = this;
	private Frame frame;
	private TabdOptsDialog dialog;
	private DalsalioComp comp;

	// encoded texts, decoded once at class load
	private static final String[] TEXTS;

	static {
		// Runs once at class load, before any constructor, so TEXTS is filled before initLayout
		// indexes it; the 31 entries cover indexes 0 to 30, and index 30 is the highest one read.
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			""
		};
		TEXTS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			// Each entry is decoded on its own, so the key cycle restarts at position 0 for every
			// string.
			TEXTS[index] = decode(encoded[index]);
		}
	}

	// XOR every character with a five-value key applied cyclically
	private static String decode(String text) {
		// toCharArray returns a new array, so the literal string itself is left unchanged.
		char[] chars = text.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			// The key is chosen by position modulo 5; for example position 7 gives 7 % 5 = 2 and
			// key 124, and position 5 wraps back to 82. XOR is its own inverse, so running decode
			// on its output gives back the input.
			switch (pos % 5) {
				case 0:
					key = 82;
					break;
				case 1:
					key = 32;
					break;
				case 2:
					key = 124;
					break;
				case 3:
					key = 87;
					break;
				default:
					key = 94;
					break;
			}
			// char XOR int yields an int, so the result is cast back to char; every key is below
			// 128, so only the low seven bits of each character can change.
			chars[pos] = (char) (chars[pos] ^ key);
		}
		// Interning returns the pooled instance, so equal decoded texts share one String object.
		return new String(chars).intern();
	}
		
	public FolderComparePanel(Frame frame,
            DalsalioComp comp,
            TabdOptsDialog dialog) {
		// dialog and comp are stored before initLayout runs; comp is read later by showFoco for
		// its helpBroker.
		this.frame = frame;
		this.dialog = dialog;
		this.comp = comp;
		initLayout();
	}

	@Override
	public Dimension getPreferredSize() {
		// Width is twice the pixel width of TEXTS[29] and height is 26 line heights, each plus 20;
		// with a 16-pixel line height the preferred height is 26*16+20 = 436.
		FontMetrics fm = getFontMetrics(getFont());
		int w = 2*fm.stringWidth(TEXTS[29]);
		int h = 26*fm.getHeight();
		return new Dimension(w+20, h+20); // some space
	}

	private void initLayout() {
		
		// A single constraints object is reused for every component. Each block resets grid
		// position, size and anchor, but weightx, fill and insets carry over into any later block
		// that does not set them again.
		GridBagLayout gridbag = new GridBagLayout();
		setLayout(gridbag);		
		GridBagConstraints c = new GridBagConstraints();
		JPanel buttonPanel;
		JLabel label1;
		
		
		// The button row is added first but placed at row 19, below everything else; rows 16 to 18
		// hold nothing. It is added before weightx and fill are set, so it keeps weight 0 and no
		// fill, spans both columns and is anchored south.
		c.gridx = 0;
		c.gridy = 19;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.SOUTH;
		
		// dialog buttons
		buttonPanel = new JPanel();
		defaultButton = new JButton(ReBu.grbGet(TEXTS[21]));
		// One listener serves every component that gets one; the components are told apart by
		// their action command strings. The second argument is null.
		FolderCompareActionListener actionListener = new FolderCompareActionListener(this, null);
		defaultButton.addActionListener(actionListener);
        defaultButton.setActionCommand(TEXTS[27]);
		buttonPanel.add(defaultButton);
		JButton cancelButton = new JButton(ReBu.grbGet(TEXTS[20])); 
		cancelButton.addActionListener(actionListener);
		cancelButton.setActionCommand(TEXTS[28]);
		buttonPanel.add(cancelButton);
		JButton okButton = new JButton(ReBu.grbGet(TEXTS[4])); 
		okButton.addActionListener(actionListener);
		okButton.setActionCommand(TEXTS[12]);
		buttonPanel.add(okButton);
		// No action listener is added here; showFoco attaches help to this button through
		// comp.helpBroker.
		helpButton = new JButton(ReBu.grbGet(TEXTS[23]));
		buttonPanel.add(helpButton);
		gridbag.setConstraints(buttonPanel, c);
		add(buttonPanel);

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
 		// weightx and fill are never reset after this, so every later component stretches across
 		// its cell and shares spare width.
 		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		// These 20-pixel side insets also apply to label3 and igssField, whose blocks do not set
		// insets.
		c.insets = new Insets(0, 20, 0, 20);
		JLabel label2 = new JLabel(TEXTS[5]);
		gridbag.setConstraints(label2, c);
		add(label2);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		JLabel label3 = new JLabel(ReBu.grbGet(TEXTS[22]));
		gridbag.setConstraints(label3, c);
		add(label3);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		igssField = new JTextField(36);
		gridbag.setConstraints(igssField, c);
		add(igssField);
		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		// The 10-pixel top inset puts a gap between the radio row and the field above it.
		c.insets = new Insets(10, 20, 0, 20);
		c.anchor = GridBagConstraints.NORTHWEST;
		// No ButtonGroup is created for this radio and iafeRadio, so showFoco sets both of them
		// explicitly.
		igfsRadio = new JRadioButton(ReBu.grbGet(TEXTS[0]));
		gridbag.setConstraints(igfsRadio, c);
		add(igfsRadio);
		igfsRadio.addActionListener(actionListener);
		igfsRadio.setActionCommand(TEXTS[1]);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(10, 20, 0, 20);
		c.anchor = GridBagConstraints.NORTHWEST;
		iafeRadio = new JRadioButton(ReBu.grbGet(TEXTS[17]));
		gridbag.setConstraints(iafeRadio, c);
		add(iafeRadio);
		iafeRadio.addActionListener(actionListener);
		iafeRadio.setActionCommand(TEXTS[11]);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.insets = new Insets(0, 20, 0, 20);
		c.anchor = GridBagConstraints.NORTHWEST;
		JLabel label4 = new JLabel(ReBu.grbGet(TEXTS[15]));
		gridbag.setConstraints(label4, c);
		add(label4);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.insets = new Insets(0, 20, 0, 20);
		c.anchor = GridBagConstraints.NORTHWEST;
		igfsField = new JTextField(36);
		gridbag.setConstraints(igfsField, c);
		add(igfsField);
		
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(10, 20, 0, 20);
		c.anchor = GridBagConstraints.NORTHWEST;
		igtsRadio = new JRadioButton(ReBu.grbGet(TEXTS[2]));
		gridbag.setConstraints(igtsRadio, c);
		add(igtsRadio);
		igtsRadio.addActionListener(actionListener);
		igtsRadio.setActionCommand(TEXTS[8]);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(10, 20, 0, 20);
		c.anchor = GridBagConstraints.NORTHWEST;
		iateRadio = new JRadioButton(ReBu.grbGet(TEXTS[24]));
		gridbag.setConstraints(iateRadio, c);
		add(iateRadio);
		iateRadio.addActionListener(actionListener);
		iateRadio.setActionCommand(TEXTS[10]);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.insets = new Insets(0, 20, 0, 20);
		c.anchor = GridBagConstraints.NORTHWEST;
		JLabel label5 = new JLabel(ReBu.grbGet(TEXTS[6]));
		gridbag.setConstraints(label5, c);
		add(label5);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.insets = new Insets(0, 20, 0, 20);
		c.anchor = GridBagConstraints.NORTHWEST;
		igtsField = new JTextField(36);
		gridbag.setConstraints(igtsField, c);
		add(igtsField);		

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 2;
		c.gridheight = 1; 
		c.insets = new Insets(10, 20, 0, 20);
		c.anchor = GridBagConstraints.SOUTHWEST;
		symlCheck = new JCheckBox(ReBu.grbGet(TEXTS[16]));
		gridbag.setConstraints(symlCheck, c);
		add(symlCheck);
		
		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(0, 20, 0, 20);
		c.anchor = GridBagConstraints.SOUTHWEST;
		mdatCheck = new JCheckBox(ReBu.grbGet(TEXTS[18]));
		gridbag.setConstraints(mdatCheck, c);
		add(mdatCheck);
		
		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.insets = new Insets(0, 20, 0, 20);
		fsizCheck = new JCheckBox(ReBu.grbGet(TEXTS[3]));
		gridbag.setConstraints(fsizCheck, c);
		add(fsizCheck);

		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.SOUTHWEST;
		contentCheck = new JCheckBox(ReBu.grbGet(TEXTS[26]));
		gridbag.setConstraints(contentCheck, c);
		add(contentCheck);
		// Of the check boxes, only this one gets the listener; mdatCheck, fsizCheck, subfCheck and
		// symlCheck have none.
		contentCheck.addActionListener(actionListener);
		contentCheck.setActionCommand(TEXTS[25]);
		
		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.SOUTHWEST;
		subfCheck = new JCheckBox(ReBu.grbGet(TEXTS[7]));
		gridbag.setConstraints(subfCheck, c);
		add(subfCheck);
	
		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.SOUTHWEST;
		// A 40-pixel left inset and no right inset indent the two radios under contentCheck.
		c.insets = new Insets(0, 40, 0, 0);
		cbxbRadio = new JRadioButton(ReBu.grbGet(TEXTS[14]));
		gridbag.setConstraints(cbxbRadio, c);
		add(cbxbRadio);
		cbxbRadio.addActionListener(actionListener);
		cbxbRadio.setActionCommand(TEXTS[13]);
		
		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.insets = new Insets(0, 40, 0, 0);
		ctxtRadio = new JRadioButton(ReBu.grbGet(TEXTS[9]));
		gridbag.setConstraints(ctxtRadio, c);
		add(ctxtRadio);
		ctxtRadio.addActionListener(actionListener);
		ctxtRadio.setActionCommand(TEXTS[19]);
		
		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 20, 0, 20);
		// Uses TEXTS[5] directly, not through ReBu.grbGet, like label2 at row 0.
		label1 = new JLabel(TEXTS[5]);
		gridbag.setConstraints(label1, c);
		add(label1);

	}
	
	/**
	 * Copies the field values into the components. Call it after construction and after the
	 * setters; each call repeats the work and registers the help button again.
	 */
	public void showFoco() {
		// Read once per call; any nonzero value overrides the saved radio choices below.
		int flag = ReBu.branchFlag;
		// A null or empty igss leaves the field's existing text in place.
		if (igss != null && igss.length() > 0) {
			igssField.setText(igss);
		}
		// Non-empty igfs with flag 0 selects iafeRadio when iafe is true and igfsRadio otherwise;
		// a null or empty igfs disables the field and clears both radios.
		if (igfs != null && igfs.length() > 0) {
			igfsField.setText(igfs);
			if (iafe) {
				iafeRadio.setSelected(true);
				igfsRadio.setSelected(false);
			}
			// Trace with iafe true and flag 1: the first branch selects iafeRadio, this one then
			// selects igfsRadio, and the inner block clears both and disables the field, so
			// neither radio ends up selected.
			if (!iafe || flag != 0) {
				iafeRadio.setSelected(false);
				igfsRadio.setSelected(true);
				if (flag != 0) {
					igfsField.setEnabled(false);
					igfsRadio.setSelected(false);
					iafeRadio.setSelected(false);
				}
			}
		} else {
			igfsField.setEnabled(false);
			igfsRadio.setSelected(false);
			iafeRadio.setSelected(false);
		}
		// Same rules as for igfs, applied to igts with iate and flag.
		if (igts != null && igts.length() > 0) {
			igtsField.setText(igts);
			if (iate) {
				iateRadio.setSelected(true);
				igtsRadio.setSelected(false);
			}
			if (!iate || flag != 0) {
				iateRadio.setSelected(false);
				igtsRadio.setSelected(true);
				if (flag != 0) {
					igtsField.setEnabled(false);
					igtsRadio.setSelected(false);
					iateRadio.setSelected(false);
				}
			}
		} else {
			igtsField.setEnabled(false);
			igtsRadio.setSelected(false);
			iateRadio.setSelected(false);
		}
		// Both radios are set directly from cbxb and ctxt, so if both are true, both are shown
		// selected.
		mdatCheck.setSelected(mdat);
		fsizCheck.setSelected(fsiz);
		cbxbRadio.setSelected(cbxb);
		ctxtRadio.setSelected(ctxt);
		// With cbxb and ctxt both false and flag 0, contentCheck is cleared and both radios are
		// disabled; with flag nonzero, contentCheck is checked but the radios stay disabled. If
		// either is true, contentCheck is checked and the radios' enabled state is not touched.
		if (!cbxb && !ctxt) {
			contentCheck.setSelected(false);
			cbxbRadio.setEnabled(false);
			ctxtRadio.setEnabled(false);
			if (flag != 0) {
				contentCheck.setSelected(true);
			}
		} else {
			contentCheck.setSelected(true);
		}
		subfCheck.setSelected(subf);
		symlCheck.setSelected(syml);

		// Help is bound to the button under the key TEXTS[30], with null as the third argument.
		comp.helpBroker.enableHelpOnButton(helpButton, TEXTS[30], null);
	}
	
	/**
	 * Created in initLayout, so never null once the constructor returns.
	 */
	public JButton getDefaultButton () {
		return defaultButton;		
	}
	
	/**
	 * The getters return the stored fields, not the current component states.
	 */
	public boolean getMdat () {
		return mdat;
	}
	
	public boolean getFsiz () {
		return fsiz;
	}
	
	public boolean getCbxb () {
		return cbxb;
	}
	
	public boolean getCtxt () {
		return ctxt;
	}
	
	public boolean getSubf () {
		return subf;
	}

	public String getIgss () {
		return igss;
	}

	public String getIgfs () {
		return igfs;
	}
	
	public String getIgts () {
		return igts;
	}

	public boolean getSyml() {
		return syml;
	}

	public boolean getIafe() {
		return iafe;
	}
	
	public boolean getIate() {
		return iate;
	}
	
	/**
	 * The setters only store values; the components change only when showFoco next runs.
	 */
	public void setMdat(boolean mdat) {
		this.mdat = mdat;
	}
	
	public void setFsiz(boolean fsiz) {
		this.fsiz = fsiz;
	}
	
	public void setCbxb(boolean cbxb) {
		this.cbxb = cbxb;
	}
	
	public void setCtxt(boolean ctxt) {
		this.ctxt = ctxt;
	}
	
	public void setSubf(boolean subf) {
		this.subf = subf;
	}

	public void setIgss(String igss) {
		this.igss = igss;
	}

	public void setIgfs(String igfs) {
		this.igfs = igfs;
	}
	
	public void setIgts(String igts) {
		this.igts = igts;
	}

	public void setSyml(boolean syml) {
		this.syml = syml;
	}

	public void setIafe(boolean iafe) {
		this.iafe = iafe;
	}

	public void setIate(boolean iate) {
		this.iate = iate;
	}

	// accessors used by FolderCompareActionListener

	static JTextField getIgnoredSourceText(FolderComparePanel panel) {
		return panel.igssField;
	}

	static String setIgnoredSourceText(FolderComparePanel panel, String igss) {
		// Each static setter writes the field and returns the same value, so a caller can assign
		// and use it in one expression; the matching component is not changed.
		panel.igss = igss;
		return igss;
	}

	static JTextField getIgnoredFolderText(FolderComparePanel panel) {
		return panel.igfsField;
	}

	static String setIgnoredFolderText(FolderComparePanel panel, String igfs) {
		panel.igfs = igfs;
		return igfs;
	}

	static JTextField getIgnoredTargetText(FolderComparePanel panel) {
		return panel.igtsField;
	}

	static String setIgnoredTargetText(FolderComparePanel panel, String igts) {
		panel.igts = igts;
		return igts;
	}

	static boolean setCompareModifiedDates(FolderComparePanel panel, boolean mdat) {
		panel.mdat = mdat;
		return mdat;
	}

	static JCheckBox getModifiedDatesCheck(FolderComparePanel panel) {
		return panel.mdatCheck;
	}

	static boolean setCompareFileSizes(FolderComparePanel panel, boolean fsiz) {
		panel.fsiz = fsiz;
		return fsiz;
	}

	static JCheckBox getFileSizesCheck(FolderComparePanel panel) {
		return panel.fsizCheck;
	}

	static boolean setCompareByBytes(FolderComparePanel panel, boolean cbxb) {
		panel.cbxb = cbxb;
		return cbxb;
	}

	static JRadioButton getBytesCheck(FolderComparePanel panel) {
		return panel.cbxbRadio;
	}

	static boolean setCompareTextContents(FolderComparePanel panel, boolean ctxt) {
		panel.ctxt = ctxt;
		return ctxt;
	}

	static JRadioButton getTextContentsCheck(FolderComparePanel panel) {
		return panel.ctxtRadio;
	}

	static boolean setIncludeSubfolders(FolderComparePanel panel, boolean subf) {
		panel.subf = subf;
		return subf;
	}

	static JCheckBox getSubfoldersCheck(FolderComparePanel panel) {
		return panel.subfCheck;
	}

	static boolean setFollowSymlinks(FolderComparePanel panel, boolean syml) {
		panel.syml = syml;
		return syml;
	}

	static JCheckBox getSymlinksCheck(FolderComparePanel panel) {
		return panel.symlCheck;
	}

	static boolean setIgnoreAllFileExtensions(FolderComparePanel panel, boolean iafe) {
		panel.iafe = iafe;
		return iafe;
	}

	static JRadioButton getAllFileExtCheck(FolderComparePanel panel) {
		return panel.iafeRadio;
	}

	static boolean setIgnoreAllTextExtensions(FolderComparePanel panel, boolean iate) {
		panel.iate = iate;
		return iate;
	}

	static JRadioButton getAllTextExtCheck(FolderComparePanel panel) {
		return panel.iateRadio;
	}

	static JCheckBox getSymlinksBox(FolderComparePanel panel) {
		return panel.contentCheck;
	}

	static JRadioButton getCompareDatesBox(FolderComparePanel panel) {
		return panel.igfsRadio;
	}

	static JRadioButton getCompareSizesBox(FolderComparePanel panel) {
		return panel.igtsRadio;
	}

	static TabdOptsDialog getContentsBox(FolderComparePanel panel) {
		return panel.dialog;
	}
}
