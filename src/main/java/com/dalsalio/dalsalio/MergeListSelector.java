/*
 * When the merge list's selection is past its first entry, sets three scroll-block counters to two
 * less than the selected index and runs Ndif_Action with a key decoded when the class loads. An
 * empty list, a selection at index 0, or no selection (-1) leaves everything unchanged.
 */
package com.dalsalio.dalsalio;

class MergeListSelector implements Runnable{

final HoriViewFinishTask owner;
	
	MergeListSelector(HoriViewFinishTask owner){
		this.owner = owner;
	}

public void run() {
	
	if (DalsalioViewActs.getComp(owner.viewActs).mrgList.getItemCount()<=0) return;
     if (DalsalioViewActs.getComp(owner.viewActs).mrgList.getSelectedIndex() > 0){
           // Selected index 5, for example, sets scrollBlock, splitScrollBlock and lastScrollBlock
           // to 3, while index 1 sets them to -1.
           DalsalioViewActs.getComp(owner.viewActs).scrollBlock = DalsalioViewActs.getComp(owner.viewActs).mrgList.getSelectedIndex() - 2;
           DalsalioViewActs.getComp(owner.viewActs).splitScrollBlock = DalsalioViewActs.getComp(owner.viewActs).mrgList.getSelectedIndex() - 2;
           DalsalioViewActs.getComp(owner.viewActs).lastScrollBlock = DalsalioViewActs.getComp(owner.viewActs).mrgList.getSelectedIndex() - 2;	
           DalsalioViewActs.getComp(owner.viewActs).Ndif_Action(actionKey);
     }
     
}

	/**
	 * Decoded once when the class loads by XORing each character with a key that repeats every
	 * five positions.
	 */
	private static final String actionKey;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 19; break;
                case 1: key = 41; break;
                case 2: key = 33; break;
                case 3: key = 68; break;
                default: key = 92; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        actionKey = new String(chars).intern();
    }
}
