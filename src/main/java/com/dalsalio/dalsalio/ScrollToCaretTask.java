/*
 * Brings model position target.firstValue into view in the active text pane, then queues a
 * DocumentPositionTask on the event thread. The component's split_View flag, reached through
 * target.attActs, picks firTextPane for the split view and togTextPane otherwise. The flag is read
 * once for mapping and again for scrolling. If mapping throws, a fixed message goes to standard
 * error and the empty rectangle is scrolled to instead.
 */
package com.dalsalio.dalsalio;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

/**
 * Scrolls the text view to a model position, then schedules the follow-up task.
 */
class ScrollToCaretTask implements Runnable {
    /**
     * For saving the parent.
     */
    final AttActsPrefixTask target;

    /**
     * Saves the <code>AttActsPrefixTask</code>.
     */
    ScrollToCaretTask(final AttActsPrefixTask t) {
        target = t;
    }

    /**
     * Scrolls to the caret position.
     */
    @Override
    public void run() {
        // An empty rectangle at the origin, so scrolling still has a value when modelToView fails.
        Rectangle caretpos = new Rectangle(0, 0, 0, 0);

        try {
            if (!DalsalioAttActs.getComp(target.attActs).split_View)
                caretpos = DalsalioAttActs.getComp(target.attActs).togTextPane.modelToView(target.firstValue);
            else
                caretpos = DalsalioAttActs.getComp(target.attActs).firTextPane.modelToView(target.firstValue);
        } catch(Exception ble) {
            // Any exception, such as a position outside the document, is only logged, and the
            // method continues.
            System.err.println(strings);
        }
        if (!DalsalioAttActs.getComp(target.attActs).split_View)
            DalsalioAttActs.getComp(target.attActs).togTextPane.scrollRectToVisible(caretpos);
        else
            DalsalioAttActs.getComp(target.attActs).firTextPane.scrollRectToVisible(caretpos);
        // Queued after the scroll, so the follow-up runs on a later event-thread pass.
        SwingUtilities.invokeLater(new DocumentPositionTask(this));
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
                    key = 10;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
