/*
 * Listens for action events for a command-line view; when an event's command string equals the one
 * fixed stored command, keyboard focus moves to the guiffir_But button of that view's comp.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CliFocusListener implements ActionListener {

	final DalsalioCLI cli;
	private static final String focusCommand = decode("");

	CliFocusListener(DalsalioCLI cli) {
		this.cli = cli;
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String encoded) {
		// Each character is XORed with one of five keys picked by its index mod 5; index 7, for
		// example, uses the slot-2 key.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 67; break;
				case 1: key = 3; break;
				case 2: key = 120; break;
				case 3: key = 100; break;
				default: key = 109; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// The result is interned, so equal strings share one instance.
		return new String(chars).intern();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(focusCommand))
			cli.comp.guiffir_But.requestFocus();
	}


}
