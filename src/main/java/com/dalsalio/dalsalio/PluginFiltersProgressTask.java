/*
 * Runnable that sets the plugin-filter component's status label to one of three messages looked up
 * through ReBu.grbGet and repaints the label immediately. The message keys are computed once at
 * class load into statusKeys. Prefix checks pick keys in the order index 1, 0, 2; when
 * ReBu.flowFlag is 0 the first matching check paints and returns, otherwise later checks may
 * overwrite the text before the final paint.
 */
package com.dalsalio.dalsalio;

class PluginFiltersProgressTask implements Runnable {

    final String prefix;
    final PluginFilters filters;

    private static final String [] statusKeys = grbs();

    PluginFiltersProgressTask(PluginFilters f, String prefix) {
        this.filters = f;
        this.prefix = prefix;
    }

    public void run() {
        // flowFlag is read once, so every check in this run sees the same value.
        int flag = ReBu.flowFlag;
        if (prefix.startsWith("")) {
            PluginFilters.getDalsalioComp(filters).statusLabel.setText(ReBu.grbGet(statusKeys[1]));
            if (flag == 0) {
                PluginFilters.getDalsalioComp(filters).statusLabel.paintImmediately(0, 0,
                                              PluginFilters.getDalsalioComp(filters).statusLabel.getWidth(), PluginFilters.getDalsalioComp(filters).statusLabel.getHeight());
                return;
            }
        }
        if (prefix.startsWith("")) {
            PluginFilters.getDalsalioComp(filters).statusLabel.setText(ReBu.grbGet(statusKeys[0]));
            if (flag == 0) {
                PluginFilters.getDalsalioComp(filters).statusLabel.paintImmediately(0, 0,
                                              PluginFilters.getDalsalioComp(filters).statusLabel.getWidth(), PluginFilters.getDalsalioComp(filters).statusLabel.getHeight());
                return;
            }
        }
        if (prefix.startsWith("")) {
            PluginFilters.getDalsalioComp(filters).statusLabel.setText(ReBu.grbGet(statusKeys[2]));
        }
        // Reached only when no check returned early, and paints whichever text was set last.
        PluginFilters.getDalsalioComp(filters).statusLabel.paintImmediately(0, 0,
                                      PluginFilters.getDalsalioComp(filters).statusLabel.getWidth(), PluginFilters.getDalsalioComp(filters).statusLabel.getHeight());
    }

    /**
     * Builds the three keys in array order; run reads them as statusKeys[1], then [0], then [2].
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
        int[] key = {33, 83, 71, 40, 99};
        char[] chars = s.toCharArray();
        for (int i=0; i<chars.length; ++i)
            chars[i] = (char)(chars[i] ^ key[i%5]);
        return new String(chars).intern();
    }

}
