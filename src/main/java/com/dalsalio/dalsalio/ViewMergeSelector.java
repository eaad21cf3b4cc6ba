/*
 * Runnable that, when the view component's merge list has an item selected past index 0, points
 * scrollBlock, splitScrollBlock and lastScrollBlock at the selected index minus two. It then calls
 * Ndif_Action with a fixed name.
 */
package com.dalsalio.dalsalio;

class ViewMergeSelector implements Runnable {
    public void run() {
        // An empty list, index 0, or a negative index does nothing.
        if (DalsalioViewActs.getComp(owner.viewActs).mrgList.getItemCount() > 0 && DalsalioViewActs.getComp(owner.viewActs).mrgList.getSelectedIndex() > 0) {
            // Selecting index 5 sets all three fields to 3, while selecting index 1 sets them to
            // -1.
            DalsalioViewActs.getComp(owner.viewActs).scrollBlock = DalsalioViewActs.getComp(owner.viewActs).mrgList.getSelectedIndex() - 2;
            DalsalioViewActs.getComp(owner.viewActs).splitScrollBlock = DalsalioViewActs.getComp(owner.viewActs).mrgList.getSelectedIndex() - 2;
            DalsalioViewActs.getComp(owner.viewActs).lastScrollBlock = DalsalioViewActs.getComp(owner.viewActs).mrgList.getSelectedIndex() - 2;
            // The action runs after all three fields are set, so it sees the new block.
            DalsalioViewActs.getComp(owner.viewActs).Ndif_Action(actionName);
        }
    }

    ViewMergeSelector(ScrollBarResetTask owner) {
        this.owner = owner;
    }

    final ScrollBarResetTask owner;
    /**
     * Name passed to Ndif_Action, built once in the static initializer.
     */
    private static final String actionName;

    static {
        // decoded with a five-value XOR key
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] ^= (i % 5 == 0 ? '\003' : (i % 5 == 1 ? '\"' : (i % 5 == 2 ? 'X' : (i % 5 == 3 ? '!' : ' '))));
            i++;
        }
        actionName = new String(chars).intern();
    }
}
