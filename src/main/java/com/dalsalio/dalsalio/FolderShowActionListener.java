/*
 * Handles actions from a FolderShowPanel's options dialog by matching the action command against
 * four decoded strings held by index. commands[1] and commands[3] copy the states of all eight
 * check boxes into the panel. commands[0] keeps the arcs box tied to the subs box and then returns
 * early. commands[2] and commands[3] close the dialog. A commands[3] event therefore saves first
 * and closes second.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
	FolderShowActionListener class -- action listener for FolderShowPanel class
*/
class FolderShowActionListener implements ActionListener
{
	final FolderShowPanel panel;
	/**
	 * Decoded once at class load; the position of each entry sets its meaning in actionPerformed,
	 * so changing the order changes behaviour.
	 */
	private static final String commands[] =
	{
		decode (""),
		decode (""),
		decode (""),
		decode (""),
	};

	private FolderShowActionListener (FolderShowPanel aPanel)
	{
		panel = aPanel;
	}

	/**
	 * This is the only constructor other classes can call; the second argument is ignored and
	 * everything is passed on to the private one.
	 */
	FolderShowActionListener (FolderShowPanel aPanel, Object unused)
	{
		this (aPanel);
	}

/*
	decode -- decode an encoded string constant
*/

	private static String decode (String text)
	{
		char chars[] = text.toCharArray();
		int key;

		// Each char is XORed with one of five keys, chosen by its position modulo 5; an empty
		// input gives an empty string.
		for (int k=0; k<chars.length; ++k) {
			switch (k % 5) {
			case 0:  key = 17; break;
			case 1:  key = 23; break;
			case 2:  key = 79; break;
			case 3:  key = 87; break;
			default: key = 107; break;
			}
			chars[k] = (char) (chars[k] ^ key);
		}
		return new String(chars).intern();
	}


/*
	actionPerformed -- action listener for this class

	Parmeters:

	event -- the action event
*/

public void actionPerformed (ActionEvent event)
{
	String command;

	command = event.getActionCommand();

	/*
	 * Save the current check box values
	*/

	if  ( command.equals(commands[3]) || command.equals(commands[1]) ) {
		// These run before the takedown further down, so the check box states are saved while the
		// dialog is still up.
		FolderShowPanel.updateSubs(panel, FolderShowPanel.subsBoxOf(panel).isSelected());
		FolderShowPanel.updateArcs(panel, FolderShowPanel.arcsBoxOf(panel).isSelected());
		FolderShowPanel.updateDetails(panel, FolderShowPanel.detailsBoxOf(panel).isSelected());
		FolderShowPanel.updateDefaultFont(panel, FolderShowPanel.defaultFontBoxOf(panel).isSelected());
		FolderShowPanel.updateMats(panel, FolderShowPanel.matsBoxOf(panel).isSelected());
		FolderShowPanel.updateAdds(panel, FolderShowPanel.addsBoxOf(panel).isSelected());
		FolderShowPanel.updateDels(panel, FolderShowPanel.delsBoxOf(panel).isSelected());
		FolderShowPanel.updateChgs(panel, FolderShowPanel.chgsBoxOf(panel).isSelected());
	}

	/*
	 * Update the state of the "Arcs" checkbox from the "Subs" checkbox
	*/

	if  ( command.equals(commands[0]) ) {
		if  ( FolderShowPanel.subsBoxOf(panel).isSelected() ) {
			FolderShowPanel.arcsBoxOf(panel).setSelected(false);
			FolderShowPanel.arcsBoxOf(panel).setEnabled(true);
		}
		else {
			// The arcs box is cleared in both branches; only whether it stays enabled depends on
			// the subs box.
			FolderShowPanel.arcsBoxOf(panel).setSelected(false);
			FolderShowPanel.arcsBoxOf(panel).setEnabled(false);
		}
		return;
	}

	/*
	 * Take down the options dialog
	*/

	if  ( command.equals(commands[3]) || command.equals(commands[2]) ) {
		// When no command matches, the event does nothing.
		FolderShowPanel.optsDialogOf(panel).takedown();
	}

}

}
