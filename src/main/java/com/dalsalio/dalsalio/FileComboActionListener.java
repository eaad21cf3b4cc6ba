/*
 * Handles each action command of a panel that holds three path combos (first, second and parent)
 * by comparing the command against entries of the K table. A command opens a browse action, or
 * copies one combo's selected path into another. It may instead validate the chosen paths and
 * close the dialog with a compare or merge flag set, or attach help to the cancel button once. Any
 * other command closes the dialog with no flag set. The stored paths and hit flags live on the
 * panel and are reached only through FileComboPanel's static accessors, so whatever reads them
 * after takedown sees the values set here.
 */
package com.dalsalio.dalsalio;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

class FileComboActionListener implements java.awt.event.ActionListener {
	final FileComboPanel panel;
	private FileComboActionListener(FileComboPanel p) {
		panel = p;
	}
	/**
	 * The second argument is ignored; this constructor only delegates to the private one.
	 */
	FileComboActionListener(FileComboPanel p, Object unused) {
		this(p);
	}
	public void actionPerformed(java.awt.event.ActionEvent e) {
		String cmd = e.getActionCommand();
		// Branches are tested in order, so a command equal to several K entries is handled by the
		// earliest match.
		if (cmd.equals(K[0])) {
			FileComboPanel.invokeBrowseFirstSwing(panel);
		} else if (cmd.equals(K[5])) {
			FileComboPanel.invokeBrowseSecondSwing(panel);
		} else if (cmd.equals(K[4])) {
			FileComboPanel.invokeBrowseParentSwing(panel);
		} else if (cmd.equals(K[10])) {
			// Copies the first combo's selection into the second. A null selection does nothing.
			// The entry is appended only when the target list is empty, so a non-empty target is
			// just asked to select it and keeps its list unchanged. The next five branches repeat
			// this for the other source and target pairs.
			Object tempItem = FileComboPanel.getFirstCombo(panel).getSelectedItem();
			if (tempItem != null) {
				String dragDropEntry = (String)tempItem;
				if (FileComboPanel.getSecondCombo(panel).getItemCount() == 0) {
					FileComboPanel.getSecondCombo(panel).addItem(dragDropEntry);
				}
				FileComboPanel.getSecondCombo(panel).setSelectedItem(dragDropEntry);
			}
		} else if (cmd.equals(K[21])) {
			Object tempItem = FileComboPanel.getSecondCombo(panel).getSelectedItem();
			if (tempItem != null) {
				String dragDropEntry = (String)tempItem;
				if (FileComboPanel.getFirstCombo(panel).getItemCount() == 0) {
					FileComboPanel.getFirstCombo(panel).addItem(dragDropEntry);
				}
				FileComboPanel.getFirstCombo(panel).setSelectedItem(dragDropEntry);
			}
		} else if (cmd.equals(K[11])) {
			Object tempItem = FileComboPanel.getFirstCombo(panel).getSelectedItem();
			if (tempItem != null) {
				String dragDropEntry = (String)tempItem;
				if (FileComboPanel.getParentCombo(panel).getItemCount() == 0) {
					FileComboPanel.getParentCombo(panel).addItem(dragDropEntry);
				}
				FileComboPanel.getParentCombo(panel).setSelectedItem(dragDropEntry);
			}
		} else if (cmd.equals(K[14])) {
			Object tempItem = FileComboPanel.getSecondCombo(panel).getSelectedItem();
			if (tempItem != null) {
				String dragDropEntry = (String)tempItem;
				if (FileComboPanel.getParentCombo(panel).getItemCount() == 0) {
					FileComboPanel.getParentCombo(panel).addItem(dragDropEntry);
				}
				FileComboPanel.getParentCombo(panel).setSelectedItem(dragDropEntry);
			}
		} else if (cmd.equals(K[24])) {
			Object tempItem = FileComboPanel.getParentCombo(panel).getSelectedItem();
			if (tempItem != null) {
				String dragDropEntry = (String)tempItem;
				if (FileComboPanel.getFirstCombo(panel).getItemCount() == 0) {
					FileComboPanel.getFirstCombo(panel).addItem(dragDropEntry);
				}
				FileComboPanel.getFirstCombo(panel).setSelectedItem(dragDropEntry);
			}
		} else if (cmd.equals(K[20])) {
			Object tempItem = FileComboPanel.getParentCombo(panel).getSelectedItem();
			if (tempItem != null) {
				String dragDropEntry = (String)tempItem;
				if (FileComboPanel.getSecondCombo(panel).getItemCount() == 0) {
					FileComboPanel.getSecondCombo(panel).addItem(dragDropEntry);
				}
				FileComboPanel.getSecondCombo(panel).setSelectedItem(dragDropEntry);
			}
		} else if (cmd.equals(K[19]) || cmd.equals(K[16]) || cmd.equals(K[7])) {
			FileComboPanel.setFirstFilePath(panel,(String)FileComboPanel.getFirstCombo(panel).getSelectedItem());
			if ((FileComboPanel.getFirstFilePath(panel) == null) || (FileComboPanel.getFirstFilePath(panel).length() == 0)) {
				FileComboPanel.setFirstFilePath(panel,(String)null);
				FileComboPanel.getDalsalioComp(panel).statusLabel.setText(ReBu.grbGet(K[6]));
			} else {
				FileComboPanel.setSecondFilePath(panel,(String)FileComboPanel.getSecondCombo(panel).getSelectedItem());
				if ((FileComboPanel.getSecondFilePath(panel) == null) || (FileComboPanel.getSecondFilePath(panel).length() == 0)) {
					FileComboPanel.setSecondFilePath(panel,(String)null);
					FileComboPanel.getDalsalioComp(panel).statusLabel.setText(ReBu.grbGet(K[23]));
				} else {
					// In extended mode a parent path is required too; outside it the parent combo
					// is ignored, both here and in the file checks below.
					if (FileComboPanel.isExtendedMode(panel)) {
						FileComboPanel.setParentFilePath2(panel,(String)FileComboPanel.getParentCombo(panel).getSelectedItem());
						if ((FileComboPanel.getParentFilePathStatic(panel) == null) || (FileComboPanel.getParentFilePathStatic(panel).length() == 0)) {
							FileComboPanel.setParentFilePath2(panel,(String)null);
							FileComboPanel.getDalsalioComp(panel).statusLabel.setText(ReBu.grbGet(K[3]));
							return;
						}
					}
					// Checks run in the order exists, canRead, isFile. The first failure shows an
					// error dialog whose message gets the path as argument {0}, then ends the
					// handler, leaving every hit flag unset and the dialog open.
					de.schlichtherle.io.File inFile = new de.schlichtherle.io.File(FileComboPanel.getFirstFilePath(panel));
					if (!inFile.exists()) {
						String messageString = ReBu.grbGet(K[25]);
						Object[] messageArguments = {FileComboPanel.getFirstFilePath(panel)};
						JOptionPane.showMessageDialog(FileComboPanel.getParentFrame(panel), MessageFormat.format(messageString, messageArguments), ReBu.grbGet(K[8]), JOptionPane.ERROR_MESSAGE);
						return;
					} else if (!inFile.canRead()) {
						String messageString = ReBu.grbGet(K[22]);
						Object[] messageArguments = {FileComboPanel.getFirstFilePath(panel)};
						JOptionPane.showMessageDialog(FileComboPanel.getParentFrame(panel), MessageFormat.format(messageString, messageArguments), ReBu.grbGet(K[8]), JOptionPane.ERROR_MESSAGE);
						return;
					} else if (!inFile.isFile()) {
						String messageString = ReBu.grbGet(K[22]);
						Object[] messageArguments = {FileComboPanel.getFirstFilePath(panel)};
						// A path that exists and is readable but is not a plain file passes only
						// when the platform name starts with K[17], the command is K[19] and the
						// path ends with K[9]; the other two commands reject it.
						if ((FileComboPanel.getDalsalioComp(panel).platformName.startsWith(K[17])) && (cmd.equals(K[19])) && (FileComboPanel.getFirstFilePath(panel).endsWith(K[9]))) {
							// not a plain file, but accepted in this case
						} else {
							JOptionPane.showMessageDialog(FileComboPanel.getParentFrame(panel), MessageFormat.format(messageString, messageArguments), ReBu.grbGet(K[8]), JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					inFile = new de.schlichtherle.io.File(FileComboPanel.getSecondFilePath(panel));
					if (!inFile.exists()) {
						String messageString = ReBu.grbGet(K[1]);
						Object[] messageArguments = {FileComboPanel.getSecondFilePath(panel)};
						JOptionPane.showMessageDialog(FileComboPanel.getParentFrame(panel), MessageFormat.format(messageString, messageArguments), ReBu.grbGet(K[8]), JOptionPane.ERROR_MESSAGE);
						return;
					} else if (!inFile.canRead()) {
						String messageString = ReBu.grbGet(K[13]);
						Object[] messageArguments = {FileComboPanel.getSecondFilePath(panel)};
						JOptionPane.showMessageDialog(FileComboPanel.getParentFrame(panel), MessageFormat.format(messageString, messageArguments), ReBu.grbGet(K[8]), JOptionPane.ERROR_MESSAGE);
						return;
					} else if (!inFile.isFile()) {
						String messageString = ReBu.grbGet(K[13]);
						Object[] messageArguments = {FileComboPanel.getSecondFilePath(panel)};
						if ((FileComboPanel.getDalsalioComp(panel).platformName.startsWith(K[17])) && (cmd.equals(K[19])) && (FileComboPanel.getSecondFilePath(panel).endsWith(K[9]))) {
							// not a plain file, but accepted in this case
						} else {
							JOptionPane.showMessageDialog(FileComboPanel.getParentFrame(panel), MessageFormat.format(messageString, messageArguments), ReBu.grbGet(K[8]), JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					// The parent path has no such exception: anything that is not a plain file is
					// rejected for all three commands.
					if (FileComboPanel.isExtendedMode(panel)) {
						inFile = new de.schlichtherle.io.File(FileComboPanel.getParentFilePathStatic(panel));
						if (!inFile.exists()) {
							String messageString = ReBu.grbGet(K[2]);
							Object[] messageArguments = {FileComboPanel.getParentFilePathStatic(panel)};
							JOptionPane.showMessageDialog(FileComboPanel.getParentFrame(panel), MessageFormat.format(messageString, messageArguments), ReBu.grbGet(K[8]), JOptionPane.ERROR_MESSAGE);
							return;
						} else if (!inFile.canRead()) {
							String messageString = ReBu.grbGet(K[15]);
							Object[] messageArguments = {FileComboPanel.getParentFilePathStatic(panel)};
							JOptionPane.showMessageDialog(FileComboPanel.getParentFrame(panel), MessageFormat.format(messageString, messageArguments), ReBu.grbGet(K[8]), JOptionPane.ERROR_MESSAGE);
							return;
						} else if (!inFile.isFile()) {
							String messageString = ReBu.grbGet(K[15]);
							Object[] messageArguments = {FileComboPanel.getParentFilePathStatic(panel)};
							JOptionPane.showMessageDialog(FileComboPanel.getParentFrame(panel), MessageFormat.format(messageString, messageArguments), ReBu.grbGet(K[8]), JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					// Flags are set only after every check has passed, and the command decides
					// which one; takedown follows.
					if (cmd.equals(K[19])) {
						FileComboPanel.setCompareHit(panel,true);
					}
					if (cmd.equals(K[16])) {
						FileComboPanel.setMerge2WHit(panel,true);
					}
					if (cmd.equals(K[7])) {
						FileComboPanel.setMerge3WHit(panel,true);
					}
					FileComboPanel.getOpenDialog(panel).takedown();
				}
			}
		} else if (cmd.equals(K[12])) {
			// Runs only while the panel has no help broker. The first time, the comp's broker is
			// stored and attached to the cancel button with K[18], and doClick then fires that
			// button's listeners programmatically. Later help commands find the broker set and do
			// nothing.
			if (FileComboPanel.getHelpBroker(panel) == null) {
				FileComboPanel.setHelpBroker(panel,FileComboPanel.getDalsalioComp(panel).helpBroker);
				FileComboPanel.getHelpBroker(panel).enableHelpOnButton(FileComboPanel.getCancelButton(panel),K[18],null);
				FileComboPanel.getCancelButton(panel).doClick();
			}
		} else {
			// Any unmatched command closes the dialog without storing paths or setting a flag.
			FileComboPanel.getOpenDialog(panel).takedown();
		}
	}
	/**
	 * Filled once by the static initializer below, with one unmasked entry per index from 0
	 * through 25.
	 */
	private static final String[] K = new String[26];
	static {
		String[] masked = {
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		for (int n = 0; n < masked.length; n++) {
			K[n] = unmask(masked[n]);
		}
	}
	// XORs each character with a repeating five-value key
	private static String unmask(String masked) {
		// The key is chosen by position modulo 5: index 7 gives 7 % 5 = 2 and key 113. XOR is its
		// own inverse, so masking the result again with the same keys restores the input.
		char[] chars = masked.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:  key = 63;  break;
				case 1:  key = 65;  break;
				case 2:  key = 113;  break;
				case 3:  key = 69;  break;
				default:  key = 31;  break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		// intern returns the pooled instance, so equal results share one String object.
		return new String(chars).intern();
	}
}
