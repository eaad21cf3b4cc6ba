/*
 * Runnable that calls Ndif_Action on the component behind a DalsalioAction, passing a name
 * computed once at class load, so the call can be handed to any executor or event queue.
 */
package com.dalsalio.dalsalio;

class DalsalioActionNdifTask implements Runnable {

    final DalsalioAction action;

    /**
     * Computed once in the static initializer and shared by every instance; run passes it on
     * unchanged.
     */
    private static final String ndifActionName = grbs();

    DalsalioActionNdifTask(DalsalioAction ga) {
        this.action = ga;
    }

    public void run() {
        DalsalioAction.getComp(action).Ndif_Action(ndifActionName);
    }

    // XOR-decodes the obfuscated action name with a rolling five-value key.
    private static String grbs() {
        int[] key = {61, 28, 30, 77, 118};
        char[] chars = "".toCharArray();
        for (int i=0; i<chars.length; ++i)
            chars[i] = (char)(chars[i] ^ key[i%5]);
        return new String(chars).intern();
    }

}
