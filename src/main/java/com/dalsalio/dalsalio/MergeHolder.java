/*
 * Runs on the Swing event thread to install the merge's list model in the merge list. It queues a
 * scroll reset task only when the state name starts with one of three stored prefixes. It always
 * queues a scroll-into-view task. Both tasks go through invokeLater, so they run after the model
 * change has been processed.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class MergeHolder implements Runnable {

    final DalsalioMerge merge;

    MergeHolder(DalsalioMerge merge) {
        this.merge = merge;
    }

    @Override
    public void run() {
        DalsalioMerge.getComp(merge).mrgList.setModel(merge.listModel);
        // The prefixes are tested in reverse array order, and any single match is enough to queue
        // the reset task.
        if (DalsalioMerge.getComp(merge).stateName.startsWith(prefixes[2])
                || DalsalioMerge.getComp(merge).stateName.startsWith(prefixes[1])
                || DalsalioMerge.getComp(merge).stateName.startsWith(prefixes[0])) {
            SwingUtilities.invokeLater(new MergeScrollResetTask2(this));
        }

        SwingUtilities.invokeLater(new ScrollToViewTask(this));
    }
    /**
     * Filled once by the static block; each entry comes from its own string in the same order.
     */
    private static final String[] prefixes;

    // decodes the obfuscated string constants
    static {
        String[] encoded = {"", "", ""};
        prefixes = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            // Each string gets a fresh character array, so the five-key XOR cycle restarts at
            // index 0 for every entry.
            char data[] = encoded[n].toCharArray();
            for (int i = 0, len = data.length; i < len; i++) {
                switch (i % 5) {
                    case 0:
                        data[i] ^= 116;
                        break;
                    case 1:
                        data[i] ^= 28;
                        break;
                    case 2:
                        data[i] ^= 25;
                        break;
                    case 3:
                        data[i] ^= 31;
                        break;
                    default:
                        data[i] ^= 115;
                        break;
                }
            }
            prefixes[n] = new String(data).intern();
        }
    }
}
