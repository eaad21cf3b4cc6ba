/*
 * Swing action that records a command name as the init component's current action and then runs
 * its paste action.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DalsalioInitPasteAction extends AbstractAction {

    final DalsalioInit init;

    /**
     * Computed once when the class loads and shared by every instance of this action.
     */
    private static final String pasteCommand = grbs();

    DalsalioInitPasteAction(DalsalioInit i) {
        this.init = i;
    }

    public void actionPerformed(ActionEvent ae) {
        // curr_Act is assigned before Paste_Action is called, so that call can already see the new
        // value.
        DalsalioInit.getComp(init).curr_Act = pasteCommand;
        DalsalioInit.getComp(init).lAction.Paste_Action();
    }

    // XOR-decodes the obfuscated command name with a rolling five-value key.
    private static String grbs() {
        int[] key = {92, 10, 122, 46, 123};
        char[] chars = "".toCharArray();
        for (int i=0; i<chars.length; ++i)
            chars[i] = (char)(chars[i] ^ key[i%5]);
        return new String(chars).intern();
    }

}
