/*
 * Runnable that puts off a call to Ndif_Action on a DalsalioAttActs component by re-posting itself
 * to the Swing event queue until the component's shared repeatCount counts down to zero.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class AttActsDelayedAction implements Runnable {
    public void run() {
        // Each run uses up one tick of the shared repeatCount. With repeatCount 3 and ReBu.flag 0,
        // the first two runs re-post and return, and the third reaches the action.
        DalsalioAttActs.getComp(acts).repeatCount--;
        if (DalsalioAttActs.getComp(acts).repeatCount > 0) {
            SwingUtilities.invokeLater(this);
            if (ReBu.flag == 0)
                return;
        }
        DalsalioAttActs.getComp(acts).Ndif_Action(actionName);
    }

    AttActsDelayedAction(DalsalioAttActs acts) {
        this.acts = acts;
    }

    final DalsalioAttActs acts;
    /**
     * Name passed to Ndif_Action, built once in the static initializer.
     */
    private static final String actionName;

    static {
        // decoded with a five-value XOR key
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] ^= (i % 5 == 0 ? 'G' : (i % 5 == 1 ? '~' : (i % 5 == 2 ? 22 : (i % 5 == 3 ? 'A' : '\''))));
            i++;
        }
        actionName = new String(chars).intern();
    }
}
