package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class	MergeCompletionTask implements Runnable {
final DalsalioMerge merge;
	private static final String actionKey = "".intern();

/**
 * Creates a MergeCompletionTask with the given DalsalioMerge.
 */
MergeCompletionTask(DalsalioMerge merge){
	      super();
	      this.merge = merge;
}

/**
 * The run method for the MergeCompletionTask class.
 * Waits for the refresh count of the component to go down to zero, then calls its Ndif_Action.
 */
@Override
public	void run(){
	DalsalioMerge.getComp(merge).rc--;
	if(DalsalioMerge.getComp(merge).rc > 0){
	    SwingUtilities.invokeLater(this);
		if(ReBu.flag == 0) {
			return;
		}
	}
	
	DalsalioMerge.getComp(merge).scrollBlock = DalsalioMerge.getComp(merge).splitScrollBlock = DalsalioMerge.getComp(merge).lastScrollBlock = merge.startBlock;
	DalsalioMerge.getComp(merge).Ndif_Action(actionKey);
}
}
