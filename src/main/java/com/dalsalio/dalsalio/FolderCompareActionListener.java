/*
 * Handles action commands from the folder compare panel by comparing each command with a table of
 * ten strings built at class load. One command group copies the three ignore text fields and eight
 * check boxes into the panel's settings. The remaining commands keep pairs of options exclusive
 * and enable or disable the dependent controls. The branches from lookupStrings[1] onward form a
 * single else-if chain, so at most one of them runs per event, after the settings copy when that
 * applies.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the checkbox state changes in the folder compare panel.
 *
 *
 */
class FolderCompareActionListener implements ActionListener {

	/**
	 * Source of the action events.
	 */
	final FolderComparePanel	source;
	
	private FolderCompareActionListener (final FolderComparePanel source) {
		super ();
		this.source = source;
	}

	/**
	 * The second argument is ignored; the listener is built from the panel alone.
	 */
	FolderCompareActionListener (final FolderComparePanel source, final Object unused) {
		this (source);
	}

	public void actionPerformed (final ActionEvent event) {
// Read once per event, so every branch below tests the same value.
int flag=ReBu.flag;
		final String action = event.getActionCommand ();

		// Settings copy: an enabled text field has its text stored as the setting, while a
		// disabled field stores an empty string, so disabled fields never carry stale text into
		// the comparison.
		if ((action.equals (lookupStrings[2])) || (action.equals (lookupStrings[5]))) {
			if (FolderComparePanel.getIgnoredSourceText (source).isEnabled ()) {
				FolderComparePanel.setIgnoredSourceText (source, FolderComparePanel.getIgnoredSourceText (source).getText ());
				if (flag!=0) {
				FolderComparePanel.setIgnoredSourceText (source, "");}
			} else {
				FolderComparePanel.setIgnoredSourceText (source, "");
			}
			if (FolderComparePanel.getIgnoredFolderText (source).isEnabled ()) {
				FolderComparePanel.setIgnoredFolderText (source, FolderComparePanel.getIgnoredFolderText (source).getText ());
				if (flag!=0) {
				FolderComparePanel.setIgnoredFolderText (source, "");}
			} else {
				FolderComparePanel.setIgnoredFolderText (source, "");
			}
			if (FolderComparePanel.getIgnoredTargetText (source).isEnabled ()) {
				// Only the target text is trimmed; the source and folder text are stored as typed.
				FolderComparePanel.setIgnoredTargetText (source, FolderComparePanel.getIgnoredTargetText (source).getText ().trim ());
				if (flag!=0) {
				FolderComparePanel.setIgnoredTargetText (source, "");}
			} else {
				FolderComparePanel.setIgnoredTargetText (source, "");
			}

			// Each check box state is copied one-to-one into its matching setting.
			FolderComparePanel.setCompareModifiedDates (source, FolderComparePanel.getModifiedDatesCheck (source).isSelected ());
			FolderComparePanel.setCompareFileSizes (source, FolderComparePanel.getFileSizesCheck (source).isSelected ());
			FolderComparePanel.setCompareByBytes (source, FolderComparePanel.getBytesCheck (source).isSelected ());
			FolderComparePanel.setCompareTextContents (source, FolderComparePanel.getTextContentsCheck (source).isSelected ());
			FolderComparePanel.setIncludeSubfolders (source, FolderComparePanel.getSubfoldersCheck (source).isSelected ());
			FolderComparePanel.setFollowSymlinks (source, FolderComparePanel.getSymlinksCheck (source).isSelected ());
			FolderComparePanel.setIgnoreAllFileExtensions (source, FolderComparePanel.getAllFileExtCheck (source).isSelected ());
			FolderComparePanel.setIgnoreAllTextExtensions (source, FolderComparePanel.getAllTextExtCheck (source).isSelected ());
		}
		// The symlinks box drives both content boxes. When it is selected, bytes is checked, text
		// contents is cleared and both are enabled, and the handler returns when ReBu.flag is 0.
		// The lines after that clear and disable both boxes.
		if (action.equals (lookupStrings[1])) {
			if (FolderComparePanel.getSymlinksBox (source).isSelected ()) {
				FolderComparePanel.getBytesCheck (source).setSelected (true);
				FolderComparePanel.getTextContentsCheck (source).setSelected (false);
				FolderComparePanel.getBytesCheck (source).setEnabled (true);
				FolderComparePanel.getTextContentsCheck (source).setEnabled (true);
				if (flag==0){
				return;}
			}
			FolderComparePanel.getBytesCheck (source).setSelected (false);
			FolderComparePanel.getTextContentsCheck (source).setSelected (false);
			FolderComparePanel.getBytesCheck (source).setEnabled (false);
			FolderComparePanel.getTextContentsCheck (source).setEnabled (false);
		}
		else
		if (action.equals (lookupStrings[0])) {
			FolderComparePanel.getTextContentsCheck (source).setSelected (false);
			if (!FolderComparePanel.getBytesCheck (source).isSelected ()) {
				FolderComparePanel.getSymlinksBox (source).setSelected (false);
				FolderComparePanel.getBytesCheck (source).setSelected (false);
				FolderComparePanel.getTextContentsCheck (source).setSelected (false);
				FolderComparePanel.getBytesCheck (source).setEnabled (false);
				FolderComparePanel.getTextContentsCheck (source).setEnabled (false);
			}
		}
		else if (action.equals (lookupStrings[4])) {
			FolderComparePanel.getBytesCheck (source).setSelected (false);
			if (!FolderComparePanel.getTextContentsCheck (source).isSelected ()) {
				FolderComparePanel.getSymlinksBox (source).setSelected (false);
				FolderComparePanel.getBytesCheck (source).setSelected (false);
				FolderComparePanel.getTextContentsCheck (source).setSelected (false);
				FolderComparePanel.getBytesCheck (source).setEnabled (false);
				FolderComparePanel.getTextContentsCheck (source).setEnabled (false);
			}
		}
		else
		if (action.equals (lookupStrings[8])) {
			FolderComparePanel.getAllFileExtCheck (source).setSelected (false);
			if (!FolderComparePanel.getCompareDatesBox (source).isSelected ()) {
				FolderComparePanel.getIgnoredFolderText (source).setEnabled (false);
				if (flag==0){
				return;}
			}
			FolderComparePanel.getIgnoredFolderText (source).setEnabled (true);
		}
		else
		if (action.equals (lookupStrings[7])) {
			FolderComparePanel.getCompareDatesBox (source).setSelected (false);
			if (!FolderComparePanel.getAllFileExtCheck (source).isSelected ()) {
				FolderComparePanel.getIgnoredFolderText (source).setEnabled (false);
				if (flag==0){
				return;}
			}
			FolderComparePanel.getIgnoredFolderText (source).setEnabled (true);
		}
		else
		if (action.equals (lookupStrings[9])) {
			FolderComparePanel.getAllTextExtCheck (source).setSelected (false);
			if (!FolderComparePanel.getCompareSizesBox (source).isSelected ()) {
				FolderComparePanel.getIgnoredTargetText (source).setEnabled (false);
				if (flag==0){
				return;}
			}
			FolderComparePanel.getIgnoredTargetText (source).setEnabled (true);
		}
		else
		if (action.equals (lookupStrings[3])) {
			FolderComparePanel.getCompareSizesBox (source).setSelected (false);
			if (!FolderComparePanel.getAllTextExtCheck (source).isSelected ()) {
				FolderComparePanel.getIgnoredTargetText (source).setEnabled (false);
				if (flag==0){
				return;}
			}
			FolderComparePanel.getIgnoredTargetText (source).setEnabled (true);
		}
		else
		if ((action.equals (lookupStrings[2])) || (action.equals (lookupStrings[6]))) {
			FolderComparePanel.getContentsBox (source).takedown ();
		}
	}

/**
 * Ten command strings, built once in the static block by XOR-ing each character with a key that
 * repeats every five positions and then interning it; the table indexes do not follow the order of
 * the branches.
 */
private static final String[]			lookupStrings;
static {
	// decode the strings with a five-value XOR key
	final String[]	cryptStrings	= {"", "", "", "", "", "", "", "", "", ""};
	lookupStrings = new String[cryptStrings.length];
	for (int i = 0; i < cryptStrings.length; i++) {
		final char[] chars = cryptStrings[i].toCharArray ();
		for (int j = 0; j < chars.length; j++) {
			chars[j]^=(j % 5 == 0 ? 83 : j % 5 == 1 ? 93 : j % 5 == 2 ? 50 : j % 5 == 3 ? 99 : 101);
		}
		lookupStrings[i] = new String (chars).intern ();
	}
}

} // end of class
