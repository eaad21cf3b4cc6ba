package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The save-settings dialog: how the settings are kept when the window closes (ask first,
 * quietly, or not), and OK saves them now.
 */
public class SaveSetsDialog extends JDialog {

	private DalsalioComp comp;

	private JCheckBox promptCheckBox;
	private JCheckBox quietCheckBox;
	private JCheckBox otherCheckBox;

	private boolean prompt;
	private boolean quiet;

	// texts and commands, stored hidden as the neighbours keep theirs
	private static final String[] strings = { "", "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Creates the dialog.
	 * @param owner The owner frame.
	 * @param modal TRUE if the dialog is modal.
	 * @param comp The DalsalioComp whose settings are kept.
	 */
	public SaveSetsDialog(Frame owner, boolean modal, DalsalioComp comp) {
		super(owner, ReBu.grbGet(strings[0]), modal);
		this.comp = comp;
		buildLayout();
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		// Width is 120 plus the width of strings[1]; height is six lines plus 76. With 16-pixel
		// lines the height is 6*16+76 = 172.
		return new Dimension(120 + fm.stringWidth(strings[1]), 6 * fm.getHeight() + 76);
	}

	private void buildLayout() {
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);
		GridBagConstraints gbc = new GridBagConstraints();
		// One listener serves the three boxes and both buttons, which it tells apart by action
		// command.
		SaveSetsActions actions = new SaveSetsActions(this, null);

		// the three choices, one a line
		gbc.gridx = 0; gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		promptCheckBox = addCheckBox(gb, gbc, 0, strings[2], strings[3], actions);
		quietCheckBox = addCheckBox(gb, gbc, 1, strings[4], strings[5], actions);
		// The boxes take grid rows 0 to 2. gridx, gridwidth and anchor carry over from the shared
		// constraints.
		otherCheckBox = addCheckBox(gb, gbc, 2, strings[6], strings[7], actions);

		// OK and Cancel
		gbc.gridy = 15;
		// Row 15 only has to come after the boxes. GridBagLayout gives the empty rows between them
		// no height.
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		JPanel buttonPanel = new JPanel();
		JButton okButton = new JButton(ReBu.grbGet(strings[8]));
		okButton.addActionListener(actions);
		okButton.setActionCommand(strings[9]);
		buttonPanel.add(okButton);
		JButton cancelButton = new JButton(ReBu.grbGet(strings[10]));
		cancelButton.addActionListener(actions);
		cancelButton.setActionCommand(strings[11]);
		buttonPanel.add(cancelButton);
		gb.setConstraints(buttonPanel, gbc);
		getContentPane().add(buttonPanel);
		// Enter presses OK.
		getRootPane().setDefaultButton(okButton);
	}

	private JCheckBox addCheckBox(GridBagLayout gb, GridBagConstraints gbc, int y, String text, String command, SaveSetsActions actions) {
		// The shared constraints are changed in place. setConstraints keeps its own copy, so each
		// box keeps its row.
		gbc.gridy = y;
		JCheckBox box = new JCheckBox(ReBu.grbGet(text));
		box.addActionListener(actions);
		box.setActionCommand(command);
		gb.setConstraints(box, gbc);
		getContentPane().add(box);
		return box;
	}

	/**
	 * Shows the dialog with the component's current choice.
	 */
	public void showSets() {
		// The flags are read on every show, so the boxes start from the component's kept choice,
		// not the last clicks.
		prompt = comp.asav_Sets_Prompt;
		quiet = comp.asav_Sets_Quiet;
		promptCheckBox.setSelected(prompt);
		quietCheckBox.setSelected(quiet);
		// The third box is on only when neither flag is set. With both flags set, two boxes show
		// ticked.
		otherCheckBox.setSelected(!prompt && !quiet);
		setSize(getPreferredSize());
		Rectangle bounds = getParent().getBounds();
		Rectangle sz = getBounds();
		// Centres on the owner. With the owner at x=100 and 800 wide and the dialog 300 wide, x is
		// 100+(800-300)/2 = 350.
		setLocation(bounds.x + (bounds.width - sz.width) / 2, bounds.y + (bounds.height - sz.height) / 2);
		// For a modal dialog this returns only after the dialog is hidden.
		super.setVisible(true);
	}

	// Accessors for the dialog's listener
	static JCheckBox getPromptCheckBox(SaveSetsDialog dialog) {
		return dialog.promptCheckBox;
	}

	static JCheckBox getQuietCheckBox(SaveSetsDialog dialog) {
		return dialog.quietCheckBox;
	}

	static JCheckBox getOtherCheckBox(SaveSetsDialog dialog) {
		return dialog.otherCheckBox;
	}

	static DalsalioComp getComp(SaveSetsDialog dialog) {
		return dialog.comp;
	}

	static boolean isPrompt(SaveSetsDialog dialog) {
		return dialog.prompt;
	}

	static boolean isQuiet(SaveSetsDialog dialog) {
		return dialog.quiet;
	}

	static void setPrompt(SaveSetsDialog dialog, boolean prompt) {
		dialog.prompt = prompt;
	}

	static void setQuiet(SaveSetsDialog dialog, boolean quiet) {
		dialog.quiet = quiet;
	}
}
