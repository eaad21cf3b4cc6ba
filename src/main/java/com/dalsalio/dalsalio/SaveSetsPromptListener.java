package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the buttons of the save-settings confirmation dialog.
 */
class SaveSetsPromptListener implements ActionListener {
    /**
     * A reference to the dialog.
     */
    final SaveSetsConfirm dialog;

    /**
     * Builds a new listener for the given dialog.
     *
     * @param sC the dialog being listened to
     */
    SaveSetsPromptListener(final SaveSetsConfirm sC) {
        dialog = sC;
    }

    SaveSetsPromptListener(final SaveSetsConfirm sC, Object access) {
        this(sC);
    }

    /**
     * Performs the chosen action and closes the dialog.
     *
     * @param e the triggered action
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(strings)) {
            if (SaveSetsConfirm.getCheckBox(dialog).isSelected()) {
                SaveSetsConfirm.getComp(dialog).asav_Sets_Prompt = false;  // clear prompting
                SaveSetsConfirm.getComp(dialog).asav_Sets_Quiet = true;    // put in quiet mode
            }
            SaveSetsConfirm.getComp(dialog).save_Sets_Now(false);
        }
        dialog.setVisible(false);
    }

    private static final String strings;

    static {
        strings = unscramble("");
    }

    // Strings are stored XOR-scrambled with a five-value key.
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
