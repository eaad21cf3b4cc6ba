/*
 * Builds the Swing panel for the compare and merge settings. It holds an on and an off radio
 * button, a combo box for an integer extensions value, a promote checkbox, and a row of four
 * buttons. Three fields hold the settings: the setters write them and showBifo copies them into
 * the widgets. All button, radio and checkbox events go to one shared CompareMergeActionListener,
 * which reaches the private widgets, setters and parent dialog through the package-level static
 * helpers. Captions come from a string table built once in the static initializer, and most of
 * them pass through ReBu.grbGet.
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * For adjusting compare and merge operation.
 *
 */
public class CompareMergePanel extends JPanel {
	
	private Frame owner;
	private DalsalioComp comp;
	
	private JRadioButton radioOff;
	private JRadioButton radioOn;
	private JComboBox extensionCombo;
	private JCheckBox promoteCheck;
	
	private JButton helpButton, defaultButton;

	private TabdOptsDialog optsDialog;   // parent dialog

	/**
	 * These three fields hold the settings and change only through the setters or the static
	 * helpers. The widgets show them only after showBifo runs, because nothing in this class
	 * writes widget changes back here.
	 */
	private boolean onSwitch;
	private int extensions;
	private boolean promote;
	
	
	/**
	 * The fields must be assigned before initLayout, because initLayout reads comp.key_Type and
	 * would get a null comp if the order were swapped.
	 */
	public CompareMergePanel(Frame owner, DalsalioComp comp, TabdOptsDialog optsDialog) {
		
		this.owner=owner;
		this.optsDialog=optsDialog;
		this.comp=comp;
		
		initLayout();

	}  // end of constructor
	
	
	/**
	 * Set preferred size of panel.
	 * @return  The preferred size.
	 */
	@Override
	public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
		// The width is twice the text width of strings[22] plus 20, and the height is 17 font
		// lines. For example, a text width of 150 and a line height of 16 give 320 by 272.
		int wi = 20 + 2*fm.stringWidth(strings[22]);
		int hi = 17*fm.getHeight();
		return new Dimension (wi, hi);
	}
	
	/**
	 * Initialize layout of this Panel
	 */
	private void initLayout() {
		
		// Basis layout
		
		GridBagLayout gb=new GridBagLayout();
		this.setLayout(gb);
		GridBagConstraints gbc=new GridBagConstraints();

		// Line 13
		
		gbc.gridx=0; gbc.gridy=13; gbc.gridwidth=3; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.SOUTH;
		JPanel jp=new JPanel();
		defaultButton = new JButton(ReBu.grbGet(strings[13]));
		// One listener instance serves all three action buttons, both radio buttons and the
		// checkbox, and each control is tagged with its own action command from the string table.
		CompareMergeActionListener rab=new CompareMergeActionListener(this);
		defaultButton.addActionListener(rab);
		defaultButton.setActionCommand(strings[12]);
		jp.add(defaultButton);
		JButton applyButton = new JButton(ReBu.grbGet(strings[19]));
		applyButton.addActionListener(rab);
			applyButton.setActionCommand(strings[6]);
		jp.add(applyButton);
		JButton cancelButton = new JButton(ReBu.grbGet(strings[3]));
		cancelButton.addActionListener(rab);
		cancelButton.setActionCommand(strings[8]);
		jp.add(cancelButton);
		// The help button gets no action listener here; showBifo attaches help to it through
		// comp.helpBroker, so it does nothing until showBifo has run at least once.
		helpButton = new JButton(ReBu.grbGet(strings[2]));
		jp.add(helpButton);
		// REMAINDER overrides the width of 3 set above, so the button panel takes the rest of row
		// 13. It is added first, but GridBagLayout places cells by gridy, so it still lands below
		// every other row.
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(jp, gbc);
		this.add(jp);

		// Line 0
		
        gbc.gridx=0; gbc.gridy=0; gbc.gridwidth=1; gbc.gridheight=1;
        gbc.anchor=GridBagConstraints.NORTHWEST;
        // Rows 0, 6, 10 and 12 each get a label built from strings[20] as it stands, without
        // ReBu.grbGet, placed between the groups of controls.
        JLabel jl=new JLabel(strings[20]);
        gb.setConstraints(jl, gbc);
        this.add(jl);
		
		// Line 2, radio off button
		
		gbc.gridx=0; gbc.gridy=2; gbc.gridwidth=3; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		// The two radio buttons are not joined in a ButtonGroup, so showBifo sets the selection of
		// each one explicitly.
		radioOff = new JRadioButton(ReBu.grbGet(strings[11]));
		gb.setConstraints(radioOff, gbc);
		this.add(radioOff);
		radioOff.addActionListener(rab);
		radioOff.setActionCommand(strings[4]);

		// Line 3
		
		gbc.gridx=0; gbc.gridy=3; gbc.gridwidth=2; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		jl=new JLabel(ReBu.grbGet(strings[1]));
        gb.setConstraints(jl, gbc);
        this.add(jl);

		// Line 4, radio on button
		
		gbc.gridx=0; gbc.gridy=4; gbc.gridwidth=3; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		radioOn = new JRadioButton(ReBu.grbGet(strings[5]));
		gb.setConstraints(radioOn, gbc);
		add(radioOn);
		radioOn.addActionListener(rab);
		radioOn.setActionCommand(strings[9]);
		
		// Line 6
		
		gbc.gridx=0; gbc.gridy=6; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		jl=new JLabel(strings[20]);
        gb.setConstraints(jl, gbc);
        this.add(jl);

		// Line 7
		
		gbc.gridx=0; gbc.gridy=7; gbc.gridwidth=3; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		jl=new JLabel(ReBu.grbGet(strings[0]));
        gb.setConstraints(jl, gbc);
        this.add(jl);
		
		// Line 8a
		
		gbc.gridx=0; gbc.gridy=8; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		jl=new JLabel(ReBu.grbGet(strings[15]));
        gb.setConstraints(jl, gbc);
        this.add(jl);
		
		// Line 8b
		
		gbc.gridx=1; gbc.gridy=8; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.WEST;
        // The combo gets eight entries, and showBifo matches them by exact text against the
        // decimal form of extensions, so entry text and setting values must agree.
        extensionCombo=new JComboBox();
        extensionCombo.addItem("");  // the 0 option
		extensionCombo.addItem("");
		extensionCombo.addItem("");
		extensionCombo.addItem("");
		extensionCombo.addItem("");
		extensionCombo.addItem(strings[18]);
		extensionCombo.addItem(strings[7]);
		extensionCombo.addItem(strings[10]);
		// The combo is disabled once, at construction, so a later change to comp.key_Type does not
		// re-enable or disable it.
		if (comp.key_Type==DalsalioComp.COMPAREONLY) extensionCombo.setEnabled(false);
		// The constraints object is shared by every cell, so these insets would carry over to
		// later cells unless reset.
		gbc.insets=new Insets(0, 8, 0, 8);
        gb.setConstraints(extensionCombo, gbc);
        this.add(extensionCombo);
        
		// Line 8c
        
        gbc.gridx=2; gbc.gridy=8; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
        jl=new JLabel(ReBu.grbGet(strings[16]));
        // This resets the insets widened for the combo, so the later rows lay out without padding.
        gbc.insets=new Insets(0, 0, 0, 0);
        gb.setConstraints(jl, gbc);
        this.add(jl);
		
		// Line 10
        
        gbc.gridx=0; gbc.gridy=10; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
        jl=new JLabel(strings[20]);
        gb.setConstraints(jl, gbc);
        this.add(jl);
		
		// Line 11
        
        gbc.gridx=0; gbc.gridy=11; gbc.gridwidth=3; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
        promoteCheck=new JCheckBox(ReBu.grbGet(strings[14]));
        gb.setConstraints(promoteCheck, gbc);
        // Like the combo, the checkbox is enabled or disabled only here, from key_Type at build
        // time.
        if (comp.key_Type==DalsalioComp.COMPAREONLY) promoteCheck.setEnabled(false);
        this.add(promoteCheck);
        promoteCheck.addActionListener(rab);
        promoteCheck.setActionCommand(strings[17]);
        
		// Line 12
        
        gbc.gridx=0; gbc.gridy=12; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
        jl=new JLabel(strings[20]);
        gb.setConstraints(jl, gbc);
        this.add(jl);

	} // end of initLayout 
	
	
	
	/**
	 * Show and enable the buttons, etc. according to current states of bifo.
	 */
	public void showBifo() {
		
		// Set the radio buttons
		
		int rem = ReBu.flag;
		
		// When ReBu.flag is nonzero, the off button ends up selected whatever onSwitch holds.
		if (onSwitch) {
			radioOff.setSelected(false);
			radioOn.setSelected(true);
			if (rem != 0) {
				radioOff.setSelected(true);
				radioOn.setSelected(false);
			}
		} else {
			radioOff.setSelected(true);
			radioOn.setSelected(false);
		}
		
		// Extensions choice
		
		int k = indexOf(extensionCombo, "" + extensions);
		// For example, extensions = 3 searches for an entry with text "3". If one is found it is
		// selected; if none matches, or ReBu.flag is nonzero, index 0 is used.
		if (k > -1) {
			extensionCombo.setSelectedIndex(k);
			if (rem != 0)  extensionCombo.setSelectedIndex(0);
		} else {
			extensionCombo.setSelectedIndex(0);
		}
		
		// Promote after merge 
		
		promoteCheck.setSelected(promote);
		
		// Help
		comp.helpBroker.enableHelpOnButton(helpButton, strings[21], null);

	}


	public JButton getDefaultButton() { return defaultButton;}
	
	public boolean getOnsw() { return onSwitch;}
	
	public int getExts() { return extensions;}
	
	public boolean getPromote() { return promote;}
	
	/**
	 * The setters only store the value. Call showBifo afterwards if the widgets must show it.
	 */
	public void setOnsw(boolean onsw) { this.onSwitch=onsw;}
	
	public void setExts(int exts) { this.extensions=exts;}
	
	public void setPromote(boolean promote) { this.promote=promote;}

	// accessors used by CompareMergeActionListener

	static JRadioButton getRadioOn(CompareMergePanel panel) { return panel.radioOn;}

	/**
	 * These static helpers give the listener access to a panel's private widgets and setters, and
	 * each one forwards to the panel passed in.
	 */
	static JRadioButton getRadioOff(CompareMergePanel panel) { return panel.radioOff;}

	static JComboBox getExtensionCombo(CompareMergePanel panel) { return panel.extensionCombo;}

	static JCheckBox getPromoteCheck(CompareMergePanel panel) { return panel.promoteCheck;}

	static TabdOptsDialog getOptsDialog(CompareMergePanel panel) { return panel.optsDialog;}

	static void setOnSwitchOf(CompareMergePanel panel, boolean onsw) { panel.setOnsw(onsw);}

	static void setExtensionsOf(CompareMergePanel panel, int exts) { panel.setExts(exts);}

	static void setPromoteOf(CompareMergePanel panel, boolean promote) { panel.setPromote(promote);}

	
	/**
	 * Find the index of a string in a JComboBox.
	 * @param cb  The JComboBox.
	 * @param target The string to search for.
	 * @return  The index of the string target.
	 */
	private int indexOf(JComboBox cb, String target) {
		// When ReBu.flag is nonzero, the loop stops after comparing index 0, so only the first
		// entry can match.
		int rem = ReBu.flag;
		// The method returns the first index whose item equals target, and -1 when nothing
		// matches, including for an empty combo.
		for (int i=0; i < cb.getItemCount(); i++) {
			if (target.equals(cb.getItemAt(i)) )  return i;
			if (rem != 0) break;
		}
		return -1;
	}
	
	
	/**
	 * The table is sized from the encoded array, and the code above uses indices 0 to 22.
	 */
	private static final String[] strings;

	// Strings are stored XOR-encoded and decoded once at class load.
	static {
		String[] encoded = {
			"", "", "", "", "",   // 0-4
			"", "", "", "", "",   // 5-9
			"", "", "", "", "",   // 10-14
			"", "", "", "", "",   // 15-19
			"", "", "",           // 20-22
		};
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				// The mask repeats every five characters, chosen by position; for example,
				// position 7 gives 7 % 5 = 2 and so takes the third mask. The decoded text keeps
				// its length.
				switch (pos % 5) {
					case 0: mask = 102; break;
					case 1: mask = 85; break;
					case 2: mask = 16; break;
					case 3: mask = 85; break;
					default: mask = 99; break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
				pos++;
			}
			// Interning makes equal decoded entries share one String instance.
			strings[n] = new String(chars).intern();
		}
	}

}  // end of CompareMergePanel
