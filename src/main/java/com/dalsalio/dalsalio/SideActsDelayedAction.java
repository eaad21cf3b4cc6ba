/*
 * Runnable that waits out a DalsalioSideActs component's shared repeatCount by re-posting itself
 * to the Swing event queue. It then repaints guiftog_Scm, resets scrolling and calls Ndif_Action
 * with a fixed name.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class SideActsDelayedAction implements Runnable {
    public void run() {
        // With repeatCount 2 and ReBu.flag 0, the first run re-posts itself and returns, and the
        // second run does the work.
        DalsalioSideActs.getComp(acts).repeatCount--;
        if (DalsalioSideActs.getComp(acts).repeatCount > 0) {
            SwingUtilities.invokeLater(this);
            if (ReBu.flag == 0)
                return;
        }
        DalsalioSideActs.getComp(acts).guiftog_Scm.paintImmediately(0, 0, DalsalioSideActs.getComp(acts).guiftog_Scm.getWidth(), DalsalioSideActs.getComp(acts).guiftog_Scm.getHeight());
        // scrollBlock and the scroll bar value are reset before Ndif_Action runs, so the action
        // starts from these values.
        DalsalioSideActs.getComp(acts).scrollBlock = -1;
        DalsalioSideActs.getComp(acts).togpScroll_Bar.setValue(0);
        DalsalioSideActs.getComp(acts).Ndif_Action(actionName);
    }

    SideActsDelayedAction(DalsalioSideActs acts) {
        this.acts = acts;
    }

    final DalsalioSideActs acts;
    private static final String actionName;

    static {
        // decoded with a five-value XOR key
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] ^= (i % 5 == 0 ? '!' : (i % 5 == 1 ? 'P' : (i % 5 == 2 ? 16 : (i % 5 == 3 ? '\005' : '3'))));
            i++;
        }
        actionName = new String(chars).intern();
    }
}
