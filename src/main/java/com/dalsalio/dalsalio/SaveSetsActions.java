/*
 * Handles a save-settings dialog by matching each action command against five fixed names. Three
 * names make the prompt, quiet and other check boxes act as one exclusive group by clearing the
 * other two boxes. One name records the prompt and quiet state in the dialog. Another also copies
 * that state to the comp and saves at once. Any command that does not return early hides the
 * dialog.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveSetsActions implements ActionListener {
	
	/**
	 * Indices 0 and 1 store settings and then close. Indices 2, 3 and 4 clear check boxes and keep
	 * the dialog open.
	 */
	private static final String[] commandNames = {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};
	
	final SaveSetsDialog dialog;

	private SaveSetsActions(SaveSetsDialog dialog) {
		this.dialog = dialog;
	}

	SaveSetsActions(SaveSetsDialog dialog, SaveSetsAccess access) {
		this(dialog);
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String encoded) {
		// Each character is XORed with a key chosen by its index mod 5.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 91; break;
				case 1: key = 86; break;
				case 2: key = 57; break;
				case 3: key = 101; break;
				default: key = 107; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public void actionPerformed(ActionEvent e) {
		String commandName = e.getActionCommand();
		
		// Records the check-box state in the dialog without returning, so control then reaches
		// setVisible(false).
		if (commandName.equals(commandNames[0])) {
			SaveSetsDialog.setPrompt(dialog, SaveSetsDialog.getPromptCheckBox(dialog).isSelected());
			SaveSetsDialog.setQuiet(dialog, SaveSetsDialog.getQuietCheckBox(dialog).isSelected());
		}
		
		// Clears the quiet and other boxes, leaving prompt as the only possible choice, and
		// returns so the dialog stays open.
		if (commandName.equals(commandNames[3])) {
			SaveSetsDialog.getQuietCheckBox(dialog).setSelected(false);
			SaveSetsDialog.getOtherCheckBox(dialog).setSelected(false);
			return;
		}

		// Clears prompt and other, and returns without hiding the dialog.
		if (commandName.equals(commandNames[4])) {
			SaveSetsDialog.getPromptCheckBox(dialog).setSelected(false);
			SaveSetsDialog.getOtherCheckBox(dialog).setSelected(false);
			return;
		}

		// Clears prompt and quiet, and keeps the dialog open.
		if (commandName.equals(commandNames[2])) {
			SaveSetsDialog.getPromptCheckBox(dialog).setSelected(false);
			SaveSetsDialog.getQuietCheckBox(dialog).setSelected(false);
			return;
		}
		
		// Stores the prompt and quiet state in the dialog and copies it to the comp's asav_Sets
		// fields, then calls save_Sets_Now(false) before the dialog is hidden. The state of the
		// other box is not stored here.
		if (commandName.equals(commandNames[1])) {
			SaveSetsDialog.setPrompt(dialog, SaveSetsDialog.getPromptCheckBox(dialog).isSelected());
			SaveSetsDialog.setQuiet(dialog, SaveSetsDialog.getQuietCheckBox(dialog).isSelected());
			SaveSetsDialog.getComp(dialog).asav_Sets_Prompt = SaveSetsDialog.isPrompt(dialog);
			SaveSetsDialog.getComp(dialog).asav_Sets_Quiet = SaveSetsDialog.isQuiet(dialog);
			SaveSetsDialog.getComp(dialog).save_Sets_Now(false);
		}

		dialog.setVisible(false);
		return;
	}

}
