/*
 * Builds and drives a find dialog over a DalsalioComp, modal or not as the constructor is told.
 * The constructor lays out a GridBag form of labels, a search field, up/down radio buttons, a
 * match-case box and two buttons. showFind then sizes, centres and refreshes the dialog before
 * either running a search or showing it. Searches go through a DalsalioSearch that is created
 * lazily and shared with the listeners through the static accessors. All display text comes from a
 * static string table decoded once at class load.
 */
package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FindDialog extends JDialog {
	private JTextField searchField;
	private JRadioButton upRadio;
	private JRadioButton downRadio;
	private JCheckBox matchCase;
	private JLabel statusLabel;
	private Frame owner;
	private DalsalioComp comp;
	/**
	 * Left null until the first non-empty search in showFind or until a listener stores one
	 * through setSearch; later searches reuse it rather than building a new one.
	 */
	private DalsalioSearch srch = null;

	/**
	 * Indexed by position throughout; some entries pass through ReBu.grbGet before display, while
	 * others are used directly as text or action commands.
	 */
	private static final String[] strings;

	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			// each character is XORed with a rolling five-value key
			while (pos < chars.length) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 118;
						break;
					case 1:
						key = 36;
						break;
					case 2:
						key = 108;
						break;
					case 3:
						key = 20;
						break;
					default:
						key = 121;
						break;
				}
				// XOR is its own inverse, so running the same keyed pass twice returns the input;
				// position 7, for example, takes the key for 7 % 5 = 2, which is 108.
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			}
			// intern() returns the JVM's canonical instance, so equal decoded strings are the same
			// object.
			encoded[index] = new String(chars).intern();
		}
		strings = encoded;
	}


	/**
	 * buildLayout must run here, because showFind and setFindIn both write to statusLabel, which
	 * only buildLayout creates.
	 */
	public FindDialog(Frame owner, boolean modal, DalsalioComp comp) {
		super(owner, ReBu.grbGet(FindDialog.strings[17]), modal);
		this.owner = owner;
		this.comp = comp;
		this.buildLayout();
	}

	@Override
	public Dimension getPreferredSize() {
		// Size follows the current font: with a 16-pixel line height the dialog is 16 * 14 + 20 =
		// 244 pixels tall, and it is twice the width of strings[16] plus 20 pixels wide.
		FontMetrics fm = this.getFontMetrics(this.getFont());
		int height = fm.getHeight();
		int width = 2 * fm.stringWidth(FindDialog.strings[16]);
		height *= 14;
		return new Dimension(width + 20, height + 20);
	}

	private void buildLayout() {
		// The status text depends on ReBu.branchFlag. When it is 0, split_View without
		// secondActive gives strings[2], split_View with secondActive gives strings[13], and no
		// split_View gives strings[0]. A nonzero flag lets each later assignment replace the
		// earlier one, ending at strings[0].
		int flag = ReBu.branchFlag;
		GridBagLayout layout = new GridBagLayout();
		this.getContentPane().setLayout(layout);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		// Anchor 18 is GridBagConstraints.NORTHWEST; one constraints object is reused for every
		// component, so each placement resets its fields before adding.
		constraints.anchor = 18;
		JLabel spacer = new JLabel(FindDialog.strings[8]);
		layout.setConstraints(spacer, constraints);
		this.getContentPane().add(spacer);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 3;
		constraints.gridheight = 1;
		constraints.anchor = 18;
		findIn: {
			if(this.comp.split_View) {
				if(!this.comp.secondActive) {
					this.statusLabel = new JLabel(ReBu.grbGet(FindDialog.strings[2]));
					if(flag == 0) {
						break findIn;
					}
				}

				this.statusLabel = new JLabel(ReBu.grbGet(FindDialog.strings[13]));
				if(flag == 0) {
					break findIn;
				}
			}

			this.statusLabel = new JLabel(ReBu.grbGet(FindDialog.strings[0]));
		}
		layout.setConstraints(this.statusLabel, constraints);
		this.getContentPane().add(this.statusLabel);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 3;
		constraints.gridheight = 1;
		constraints.anchor = 18;
		JLabel label = new JLabel(ReBu.grbGet(FindDialog.strings[6]));
		layout.setConstraints(label, constraints);
		this.getContentPane().add(label);
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 3;
		constraints.gridheight = 1;
		constraints.anchor = 18;
		label = new JLabel(ReBu.grbGet(FindDialog.strings[11]));
		layout.setConstraints(label, constraints);
		this.getContentPane().add(label);
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = 18;
		spacer = new JLabel(FindDialog.strings[8]);
		layout.setConstraints(spacer, constraints);
		this.getContentPane().add(spacer);
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = 18;
		label = new JLabel(ReBu.grbGet(FindDialog.strings[10]));
		layout.setConstraints(label, constraints);
		this.getContentPane().add(label);
		this.searchField = new JTextField("", 16);
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		// Anchor 12 is NORTHEAST, keeping the field at the right of its two columns beside the
		// row-5 label.
		constraints.anchor = 12;
		layout.setConstraints(this.searchField, constraints);
		this.getContentPane().add(this.searchField);
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = 18;
		label = new JLabel(ReBu.grbGet(FindDialog.strings[12]));
		layout.setConstraints(label, constraints);
		this.getContentPane().add(label);
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = 18;
		this.upRadio = new JRadioButton(ReBu.grbGet(FindDialog.strings[1]) + FindDialog.strings[5]);
		layout.setConstraints(this.upRadio, constraints);
		this.getContentPane().add(this.upRadio);
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = 18;
		this.downRadio = new JRadioButton(ReBu.grbGet(FindDialog.strings[15]));
		this.downRadio.setSelected(true);
		layout.setConstraints(this.downRadio, constraints);
		this.getContentPane().add(this.downRadio);
		// The group makes the radios mutually exclusive; down starts selected, so searches go
		// downward until the user picks up.
		ButtonGroup group = new ButtonGroup();
		group.add(this.upRadio);
		group.add(this.downRadio);
		constraints.gridx = 0;
		constraints.gridy = 9;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		// Anchor 16 is SOUTHWEST; row 8 is covered by the find button's two-row span.
		constraints.anchor = 16;
		this.matchCase = new JCheckBox(ReBu.grbGet(FindDialog.strings[3]));
		layout.setConstraints(this.matchCase, constraints);
		this.getContentPane().add(this.matchCase);
		constraints.gridx = 2;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 2;
		constraints.anchor = 13;
		// One listener serves both buttons and tells them apart by the action commands strings[4]
		// and strings[7]; anchor 13 above is EAST.
		ButtonActionListener3 buttonListener = new ButtonActionListener3(this, null);
		JButton button = new JButton(ReBu.grbGet(FindDialog.strings[9]));
		button.addActionListener(buttonListener);
		button.setActionCommand(FindDialog.strings[4]);
		layout.setConstraints(button, constraints);
		this.getContentPane().add(button);
		// Only position and anchor change, so the close button keeps gridwidth 1 and gridheight 2
		// from the find button; anchor 14 is SOUTHEAST.
		constraints.gridx = 2;
		constraints.gridy = 10;
		constraints.anchor = 14;
		JButton closeButton = new JButton(ReBu.grbGet(FindDialog.strings[14]));
		closeButton.addActionListener(buttonListener);
		closeButton.setActionCommand(FindDialog.strings[7]);
		layout.setConstraints(closeButton, constraints);
		this.getContentPane().add(closeButton);
		// Making the find button the default lets Enter in the search field trigger it.
		this.getRootPane().setDefaultButton(button);
		this.registerEscapeKey(this.getRootPane());
		this.addWindowListener(new WindowCloser2(this));
	}

	public void showFind(boolean doSearch) {
		int flag = ReBu.branchFlag;
		// The size is set before the bounds are read, so the centring uses it: a parent at x 100
		// and 800 wide with a 300-wide dialog gives x = 100 + (800 - 300) / 2 = 350.
		this.setSize(this.getPreferredSize());
		Rectangle rect0 = this.getParent().getBounds();
		Rectangle rect1 = this.getBounds();
		this.setLocation(rect0.x + (rect0.width - rect1.width) / 2, rect0.y + (rect0.height - rect1.height) / 2);
		findIn: {
			if(this.comp.split_View) {
				if(!this.comp.secondActive) {
					this.statusLabel.setText(ReBu.grbGet(FindDialog.strings[2]));
					if(flag == 0) {
						break findIn;
					}
				}

				this.statusLabel.setText(ReBu.grbGet(FindDialog.strings[13]));
				if(flag != 0) {
					this.statusLabel.setText(ReBu.grbGet(FindDialog.strings[0]));
				}
			}
			else {
				this.statusLabel.setText(ReBu.grbGet(FindDialog.strings[0]));
			}
		}

		// An empty field skips searching and goes on to show the dialog; with flag 0, a search in
		// either direction returns without making the dialog visible.
		if(doSearch && this.searchField.getText().length() > 0) {
			if(this.srch == null) {
				this.srch = new DalsalioSearch(this.comp);
			}

			if(this.downRadio.isSelected()) {
				this.srch.Find_Search_Dn(this.searchField, this.matchCase.isSelected());
				if(flag == 0) {
					return;
				}
			}

			this.srch.Find_Search_Up(this.searchField, this.matchCase.isSelected());
			if(flag == 0) {
				return;
			}
		}

		// Focus is requested before setVisible because, for a modal dialog, setVisible blocks
		// until the dialog is hidden.
		this.searchField.requestFocus();
		super.setVisible(true);
	}

	/**
	 * Refreshes only the status label, using the same string choice as showFind, without resizing
	 * or showing the dialog.
	 */
	public void setFindIn() {
		int flag = ReBu.branchFlag;
		if(this.comp.split_View) {
			if(!this.comp.secondActive) {
				this.statusLabel.setText(ReBu.grbGet(FindDialog.strings[2]));
				if(flag == 0) {
					return;
				}
			}

			this.statusLabel.setText(ReBu.grbGet(FindDialog.strings[13]));
			if(flag != 0) {
				this.statusLabel.setText(ReBu.grbGet(FindDialog.strings[0]));
			}

			return;
		}

		this.statusLabel.setText(ReBu.grbGet(FindDialog.strings[0]));
	}

	private void registerEscapeKey(JComponent component) {
		// Key code 27 is VK_ESCAPE, and condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so on
		// the root pane Escape fires HideFindDialogAction wherever focus is inside the dialog.
		component.registerKeyboardAction(new HideFindDialogAction(this), KeyStroke.getKeyStroke(27, 0), 1);
	}

	// Accessors used by the dialog's listeners.
	static DalsalioComp getComp(FindDialog dialog) {
		return dialog.comp;
	}

	static JLabel getStatusLabel(FindDialog dialog) {
		return dialog.statusLabel;
	}

	static DalsalioSearch getSearch(FindDialog dialog) {
		return dialog.srch;
	}

	/**
	 * Returns the stored value so a caller can assign and use it in one expression.
	 */
	static DalsalioSearch setSearch(FindDialog dialog, DalsalioSearch srch) {
		dialog.srch = srch;
		return srch;
	}

	static JRadioButton getDownRadio(FindDialog dialog) {
		return dialog.downRadio;
	}

	static JTextField getSearchField(FindDialog dialog) {
		return dialog.searchField;
	}

	static JCheckBox getMatchCase(FindDialog dialog) {
		return dialog.matchCase;
	}
}
