/*
 * Runnable that puts one of three messages, looked up through ReBu.grbGet, into the plugin-filter
 * component's status label and paints the label at once. The keys are computed once at class load
 * into messageKeys. Prefix checks try keys in the order index 0, 2, 1; with ReBu.flowFlag 0 the
 * first match paints and returns, otherwise each later match replaces the text before one final
 * paint.
 */
package com.dalsalio.dalsalio;

class PluginFiltersStatusTask implements Runnable {

    final String prefix;
    final PluginFilters filters;

    private static final String [] messageKeys = grbs();

    PluginFiltersStatusTask(PluginFilters pf, String prefix) {
        this.filters = pf;
        this.prefix = prefix;
    }

    public void run() {
        // Read once so all three checks in this run act on the same flag value.
        int flag = ReBu.flowFlag;
        if (prefix.startsWith("")) {
            PluginFilters.getDalsalioComp(filters).statusLabel.setText(ReBu.grbGet(messageKeys[0]));
            if (flag == 0) {
                PluginFilters.getDalsalioComp(filters).statusLabel.paintImmediately(0, 0,
                                              PluginFilters.getDalsalioComp(filters).statusLabel.getWidth(), PluginFilters.getDalsalioComp(filters).statusLabel.getHeight());
                return;
            }
        }
        if (prefix.startsWith("")) {
            PluginFilters.getDalsalioComp(filters).statusLabel.setText(ReBu.grbGet(messageKeys[2]));
            if (flag == 0) {
                PluginFilters.getDalsalioComp(filters).statusLabel.paintImmediately(0, 0,
                                              PluginFilters.getDalsalioComp(filters).statusLabel.getWidth(), PluginFilters.getDalsalioComp(filters).statusLabel.getHeight());
                return;
            }
        }
        if (prefix.startsWith("")) {
            PluginFilters.getDalsalioComp(filters).statusLabel.setText(ReBu.grbGet(messageKeys[1]));
        }
        // Runs only when no branch returned early, and paints the most recently set text.
        PluginFilters.getDalsalioComp(filters).statusLabel.paintImmediately(0, 0,
                                      PluginFilters.getDalsalioComp(filters).statusLabel.getWidth(), PluginFilters.getDalsalioComp(filters).statusLabel.getHeight());
    }

    /**
     * Fills the array in index order; run uses messageKeys[0], then [2], then [1].
     */
    private static String [] grbs() {
        String [] msg = new String[3];
        msg[0] = decode("");
        msg[1] = decode("");
        msg[2] = decode("");
        return msg;
    }

    // XOR-decodes an obfuscated resource key with a rolling five-value key.
    private static String decode(String s) {
        int[] key = {119, 4, 60, 73, 28};
        char[] chars = s.toCharArray();
        for (int i=0; i<chars.length; ++i)
            chars[i] = (char)(chars[i] ^ key[i%5]);
        return new String(chars).intern();
    }

}
