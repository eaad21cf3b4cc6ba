package com.dalsalio.dalsalio;

import java.text.MessageFormat;

import javax.swing.tree.TreePath;

/**
 * Selects a tree path and updates the status line.
 */
class SideActsStatusTask implements Runnable {
    /**
     * For saving the parent.
     */
    final DalsalioSideActs owner;

    /**
     * Saves the tree path.
     */
    final TreePath path;

    /**
     * Saves the owner and the tree path.
     */
    SideActsStatusTask(final DalsalioSideActs owner, final TreePath path) {
        this.owner = owner;
        this.path = path;
    }

    /**
     * Sets the path, and sets the status line.
     */
    @Override
    public void run() {
        owner.getComp().togTree.setSelectionPath(path);
        String statusFormat = ReBu.grbGet(strings);
        Object[] args = { Integer.valueOf(owner.getComp().matchingCount), Integer.valueOf(owner.getComp().differentCount), Integer.valueOf(owner.getComp().remainingHeight), Integer.valueOf(owner.getComp().remainingWidth) };

        owner.getComp().statusLabel.setText(MessageFormat.format(statusFormat, args));
        owner.getComp().statusLabel.paintImmediately(0, 0, owner.getComp().statusLabel.getWidth(), owner.getComp().statusLabel.getHeight());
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
                    key = 65;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
