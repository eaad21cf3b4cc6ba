/*
 * Handles the buttons of an evaluation dialog by matching each action command against a fixed
 * table of names. One command records confirmation. Two commands open a web address through the
 * comp's lazily created BrowserControl and then keep the dialog open. Every other command,
 * including the confirm command, hides the dialog. When the browser cannot be opened, an input
 * dialog shows the address preselected so the user can copy it.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JOptionPane;

class EvaluDialogActions implements ActionListener {

	/**
	 * Entries 3, 4 and 6 are command names. Entries 0 and 8 are resource keys for the fallback
	 * message and title. Entries 1 and 5 name system properties. Entries 2 and 7 are address
	 * texts.
	 */
	private static final String[] commandNames =
        {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };

	final EvaluDialog dialog;

    private EvaluDialogActions(EvaluDialog dialog) {
		this.dialog = dialog;
	}

    EvaluDialogActions(EvaluDialog dialog, EvaluDialogAccess access) {
        this(dialog);
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        // Each character is XORed with a key picked by its index mod 5, from a five-key cycle.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 8; break;
                case 1: key = 53; break;
                case 2: key = 100; break;
                case 3: key = 120; break;
                default: key = 59; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

	public void actionPerformed(ActionEvent evt) {
        String mn_Cmd;
		int flag = ReBu.flag;

        mn_Cmd = evt.getActionCommand();
        // Confirmation sets a flag only and does not return, so the dialog still reaches
        // setVisible(false) below.
        if ( mn_Cmd.equals(commandNames[4]) ) {
            EvaluDialog.setConfirmed(dialog, true);
        }

        if ( mn_Cmd.equals(commandNames[3]) ) {
            // browserControl is created on first use and kept on the comp, so later commands reuse
            // the same instance.
            if ( EvaluDialog.getDalsalioComp(dialog).browserControl == null )
                EvaluDialog.getDalsalioComp(dialog).browserControl = new BrowserControl(EvaluDialog.getParentFrame(dialog), EvaluDialog.getDalsalioComp(dialog));
            // A nonzero result from displayURL means the browser did not open; the fallback dialog
            // then offers entry 7 as its editable default value.
            if ( EvaluDialog.getDalsalioComp(dialog).browserControl.displayURL (commandNames[7]) != 0 ) {
                JOptionPane.showInputDialog (EvaluDialog.getDialog(dialog), ReBu.grbGet(commandNames[0]), ReBu.grbGet(commandNames[8]),
                        JOptionPane.QUESTION_MESSAGE, null, null, commandNames[7]);
            }
            return;
        }

        if ( mn_Cmd.equals(commandNames[6]) ) {
            // The system properties serve as defaults, so getProperty looks them up by the names
            // in entries 5 and 1.
            Properties sysProperties = new Properties(System.getProperties());
            String locale_Name = sysProperties.getProperty(commandNames[5]);
            String file_Path = sysProperties.getProperty(commandNames[1]);
            String loc_Name = "";
            // Copies the value character by character and turns each space into an underscore, so
            // "a b" becomes "a_b". With ReBu.flag nonzero, the loop stops after the first
            // character.
            for (int i = 0; i != locale_Name.length(); i++) {
                char ch = locale_Name.charAt(i);
                if (ch == ' ') ch = '_';
                loc_Name += ch;
                if (flag != 0) break;
            }
            loc_Name += "";
            // The second property is appended the same way, directly after the first, with no
            // separator of its own.
            for (int i = 0; i != file_Path.length(); i++) {
                char ch = file_Path.charAt(i);
                if (ch == ' ') ch = '_';
                loc_Name += ch;
                if (flag != 0) break;
            }
            if ( EvaluDialog.getDalsalioComp(dialog).browserControl == null ) {
                EvaluDialog.getDalsalioComp(dialog).browserControl = new BrowserControl(EvaluDialog.getParentFrame(dialog), EvaluDialog.getDalsalioComp(dialog));
            }
            // The address is entry 2 followed by the built suffix; the same full text is shown in
            // the fallback dialog.
            if ( EvaluDialog.getDalsalioComp(dialog).browserControl.displayURL (commandNames[2] + loc_Name) != 0 ) {
                JOptionPane.showInputDialog (EvaluDialog.getDialog(dialog), ReBu.grbGet(commandNames[0]), ReBu.grbGet(commandNames[8]),
                        JOptionPane.QUESTION_MESSAGE, null, null, commandNames[2] + loc_Name);
            }
            return;
        }

        // Reached by the confirm command and by any unmatched command; the two browser commands
        // have already returned.
        dialog.setVisible(false);
        return;
	}

}
