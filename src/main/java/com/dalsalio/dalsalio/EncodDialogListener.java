/*
 * Handles the encoding dialog's buttons, choosing a branch by exact string equality between the
 * action command and entries of a static table filled once at class initialization. The detection
 * branch refreshes three result labels from the file paths held by the dialog's component, using a
 * fresh AutoEDetector for each group of files. The accept branch copies the four combo-box choices
 * into the dialog's fields and checks each non-empty name by encoding a sample string with it. It
 * hides the dialog only when every name passes, and any other command simply hides it.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Listener for the action buttons of the encoding dialog.
 */
class EncodDialogListener implements ActionListener {
    /**
     * A reference to the dialog.
     */
    final EncodDialog dialog;

    /**
     * Builds a new listener for the given dialog.
     *
     * @param d the dialog being listened to
     */
    EncodDialogListener(final EncodDialog d) {
        // The listener keeps no state of its own; it reads and writes the dialog's fields
        // directly.
        dialog = d;
    }

    /**
     * Performs the chosen action on the dialog.
     *
     * @param e the triggered action
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals(strings[2])) {
            // With automatic detection off, the heading label and all three result labels are
            // hidden and no detection runs.
            if (!dialog.autoEncoding.isSelected()) {
                dialog.L2.setVisible(false);
                dialog.LDET1.setVisible(false);
                dialog.LDET2.setVisible(false);
                dialog.LDET3.setVisible(false);
                return;
            }
            dialog.LDET1.setText(" ");
            dialog.LDET2.setText(" ");
            dialog.LDET3.setText(" ");
            // The upper flag covers the first and second files, the lower flag the third (par)
            // file.
            boolean enableUpperDet = false;
            boolean enableLowerDet = false;

            // Nothing is detected while neither file is loaded.
            if (dialog.comp.fir_pathName != null || dialog.comp.sec_pathName != null) {
                // With the merge bar shown, both upper files are detected, and the third only when
                // its path is set. For example, fir set, merge bar visible and par_pathName null
                // gives upper true and lower false. Without the merge bar, detection runs only
                // when not comparing directories.
                if (dialog.comp.mergeBar.isVisible()) {
                    enableUpperDet = true;
                    if (dialog.comp.par_pathName != null) {
                        enableLowerDet = true;
                    }
                } else if (!dialog.comp.compare_Dirs) {
                    enableUpperDet = true;
                }
            }
            if (enableUpperDet == true) {
                AutoEDetector enc = new AutoEDetector();

                // One detector serves both upper files; getEncoding is read right after each
                // successful detectEncoding, before the next call replaces its result.
                if (enc.detectEncoding(dialog.comp.fir_pathName))
                    dialog.LDET1.setText(enc.getEncoding());
                else
                    dialog.LDET1.setText(" ");
                if (enc.detectEncoding(dialog.comp.sec_pathName))
                    dialog.LDET2.setText(enc.getEncoding());
                else
                    dialog.LDET2.setText(" ");
            } else {
                dialog.LDET1.setText(" ");
                dialog.LDET2.setText(" ");
            }
            if (enableLowerDet == true) {
                AutoEDetector enc2 = new AutoEDetector();

                if (enc2.detectEncoding(dialog.comp.par_pathName))
                    dialog.LDET3.setText(enc2.getEncoding());
                else
                    dialog.LDET3.setText(" ");
            } else {
                dialog.LDET3.setText(" ");
            }
            // The labels are shown only after every text has been set.
            dialog.L2.setVisible(true);
            dialog.LDET1.setVisible(true);
            dialog.LDET2.setVisible(true);
            dialog.LDET3.setVisible(true);
        } else if (cmd.equals(strings[0])) {
            // This flag is set before any name is validated, so it stays true even when a check
            // below fails and the method returns.
            dialog.changesmade = true;

            dialog.autoDetect = dialog.autoEncoding.isSelected();
            dialog.firstEncoding = (String) dialog.firstEncodingBox.getSelectedItem();
            // An empty selection is stored as null. Any other name is tested with getBytes, which
            // throws UnsupportedEncodingException for a charset the runtime does not support.
            if (dialog.firstEncoding.length() == 0)
                dialog.firstEncoding = null;
            else {
                try {
                    strings[4].getBytes(dialog.firstEncoding);
                } catch (UnsupportedEncodingException e2) {
                    // The rejected name is passed as argument 0 to the message format looked up
                    // from resources. Returning keeps the dialog open, but fields assigned earlier
                    // keep their new values.
                    String errorFormat = ReBu.grbGet(strings[1]);
                    Object[] args = {dialog.firstEncoding};

                    JOptionPane.showMessageDialog(dialog.parentComponent, MessageFormat.format(errorFormat, args) , ReBu.grbGet(strings[3]),
                                   JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            // Follows the same rule as the first box. If this name fails, autoDetect and
            // firstEncoding are already updated.
            dialog.secondEncoding = (String) dialog.secondEncodingBox.getSelectedItem();
            if (dialog.secondEncoding.length() == 0)
                dialog.secondEncoding = null;
            else {
                try {
                    strings[4].getBytes(dialog.secondEncoding);
                } catch (UnsupportedEncodingException e3) {
                    String errorFormat = ReBu.grbGet(strings[1]);
                    Object[] args = {dialog.secondEncoding};

                    JOptionPane.showMessageDialog(dialog.parentComponent, MessageFormat.format(errorFormat, args) , ReBu.grbGet(strings[3]),
                                   JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            dialog.thirdEncoding = (String) dialog.thirdEncodingBox.getSelectedItem();
            if (dialog.thirdEncoding.length() == 0)
                dialog.thirdEncoding = null;
            else {
                try {
                    strings[4].getBytes(dialog.thirdEncoding);
                } catch (UnsupportedEncodingException e4) {
                    String errorFormat = ReBu.grbGet(strings[1]);
                    Object[] args = {dialog.thirdEncoding};

                    JOptionPane.showMessageDialog(dialog.parentComponent, MessageFormat.format(errorFormat, args) , ReBu.grbGet(strings[3]),
                                   JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            dialog.fourthEncoding = (String) dialog.fourthEncodingBox.getSelectedItem();
            if (dialog.fourthEncoding.length() == 0)
                dialog.fourthEncoding = null;
            else {
                try {
                    strings[4].getBytes(dialog.fourthEncoding);
                } catch (UnsupportedEncodingException e4) {
                    String errorFormat = ReBu.grbGet(strings[1]);
                    Object[] args = {dialog.fourthEncoding};

                    JOptionPane.showMessageDialog(dialog.parentComponent, MessageFormat.format(errorFormat, args) , ReBu.grbGet(strings[3]),
                                   JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            // Reached only when all four names are empty or supported.
            dialog.setVisible(false);
        } else {
            // Hides the dialog without reading the boxes, so the stored encodings stay as they
            // were.
            dialog.setVisible(false);
        }
    }

    /**
     * Index 2 is the detection command, 0 the accept command, 1 and 3 the resource keys for the
     * error text and title, and 4 the sample text encoded during checks.
     */
    private static final String[] strings;


    static {
        String[] tmp = new String[5];

        tmp[0] = unscramble("");
        tmp[1] = unscramble("");
        tmp[2] = unscramble("");
        tmp[3] = unscramble("");
        tmp[4] = unscramble("");
        strings = tmp;
    }

    // Strings are stored XOR-scrambled with a five-value key.
    private static String unscramble(String s) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so indexes 2
        // and 7 share a key. Applying the routine twice restores the input, and the result is
        // interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
