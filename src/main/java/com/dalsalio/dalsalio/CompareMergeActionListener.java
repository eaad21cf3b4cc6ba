/*
 * Handles the compare/merge options controls by matching each action command against six command
 * strings decoded when the class loads. Two commands copy the on radio's state, the chosen
 * extension count and the promote checkbox into the panel. Two others each clear one radio button,
 * one does nothing, and two close the options dialog. The checks run in order, so the command at
 * index 4 first stores the settings and then takes the dialog down.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CompareMergeActionListener implements ActionListener {

	/**
	 * Each of the six strings is built by XORing its stored characters with a key that repeats
	 * every five positions.
	 */
	private static final String[] commandKeys;

	static {
		String[] encoded = { "", "", "", "", "", "" };
		commandKeys = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0: key = 38; break;
					case 1: key = 106; break;
					case 2: key = 35; break;
					case 3: key = 11; break;
					default: key = 33; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			commandKeys[n] = new String(chars).intern();
		}
	}

	final CompareMergePanel panel;

	CompareMergeActionListener(CompareMergePanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();
	    if (command.equals(commandKeys[4]) || command.equals(commandKeys[0])){
	    	CompareMergePanel.setOnSwitchOf(panel, CompareMergePanel.getRadioOn(panel).isSelected());
	    	// Integer.parseInt throws NumberFormatException unless the combo's selected item is a
	    	// decimal integer string.
	    	CompareMergePanel.setExtensionsOf(panel, Integer.parseInt((String)(CompareMergePanel.getExtensionCombo(panel).getSelectedItem())));
	    	CompareMergePanel.setPromoteOf(panel, CompareMergePanel.getPromoteCheck(panel).isSelected());
	    } 
	    if (command.equals(commandKeys[3])){
	    	CompareMergePanel.getRadioOn(panel).setSelected(false);
	    	return;
	    } 
	    if (command.equals(commandKeys[2])){
	    	CompareMergePanel.getRadioOff(panel).setSelected(false);
	    	return;
	    } 
	    // Command index 5 is accepted but has no effect.
	    if (command.equals(commandKeys[5])){
	    	return;
	    } 
	    // Index 4 reaches this point after its settings were already stored above, so that one
	    // command saves and then closes.
	    if (command.equals(commandKeys[4]) || command.equals(commandKeys[1])){
	    	CompareMergePanel.getOptsDialog(panel).takedown();
	    	return;
	    } 
	    
	}
}
