/*
 * Runnable that waits out the shared repeatCount of a DalsalioAttActs component on the Swing event
 * queue. It then runs shift actions on that component's lAction, chosen by which of three prefixes
 * shiftPos starts with: prefixes 0 and 1 lead to ShiftN_Action and prefix 2 to ShiftD_Action.
 * ShiftR_Action comes into play when shiftRMode is set. Prefixes are tested in the order 0, 2, 1.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class AttActsShiftRunner implements Runnable {
    public void run() {
        // flag is read once so the countdown and every early return below use the same value.
        int flag = ReBu.flag;
        DalsalioAttActs.getComp(acts).repeatCount--;
        if (DalsalioAttActs.getComp(acts).repeatCount > 0) {
            SwingUtilities.invokeLater(this);
            if (flag == 0)
                return;
        }
        // When flag is 0, the first matching prefix ends the run after its block. When flag is any
        // other value, every prefix that shiftPos starts with has its block run in turn.
        if (DalsalioAttActs.getComp(acts).shiftPos.startsWith(shiftPrefixes[0])) {
            // When flag is 0, shiftRMode makes ShiftR_Action the only call. When flag is any other
            // value, ShiftR_Action runs and is followed by the block's own shift action.
            if (DalsalioAttActs.getComp(acts).shiftRMode) {
                DalsalioAttActs.getComp(acts).lAction.ShiftR_Action();
                if (flag == 0)
                    return;
            }
            DalsalioAttActs.getComp(acts).lAction.ShiftN_Action();
            if (flag == 0)
                return;
        }
        if (DalsalioAttActs.getComp(acts).shiftPos.startsWith(shiftPrefixes[2])) {
            if (DalsalioAttActs.getComp(acts).shiftRMode) {
                DalsalioAttActs.getComp(acts).lAction.ShiftR_Action();
                if (flag == 0)
                    return;
            }
            DalsalioAttActs.getComp(acts).lAction.ShiftD_Action();
            if (flag == 0)
                return;
        }
        if (DalsalioAttActs.getComp(acts).shiftPos.startsWith(shiftPrefixes[1])) {
            if (DalsalioAttActs.getComp(acts).shiftRMode) {
                DalsalioAttActs.getComp(acts).lAction.ShiftR_Action();
                if (flag == 0)
                    return;
            }
            DalsalioAttActs.getComp(acts).lAction.ShiftN_Action();
        }
    }

    AttActsShiftRunner(DalsalioAttActs acts) {
        this.acts = acts;
    }

    final DalsalioAttActs acts;
    /**
     * Prefixes matched against shiftPos, built once in the static initializer. Index 0 and index 1
     * lead to the same calls.
     */
    private static final String shiftPrefixes[];

    static {
        // each entry decoded with the same five-value XOR key
        String encoded[] = {
                "", "", ""
        };
        String prefixes[] = new String[3];
        for (int n = 0; n < prefixes.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            while (i < chars.length) {
                chars[i] ^= (i % 5 == 0 ? '*' : (i % 5 == 1 ? '8' : (i % 5 == 2 ? 'z' : (i % 5 == 3 ? 'E' : 'b'))));
                i++;
            }
            prefixes[n] = new String(chars).intern();
        }
        shiftPrefixes = prefixes;
    }
}
