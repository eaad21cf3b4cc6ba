package com.dalsalio.dalsalio;

/**
 * Scrolls the merge component's active scroll bar back to 0: togpScroll_Bar outside split view,
 * and guifScroll_Bar inside it.
 */
class ResetMergeScrollTask implements Runnable{

	final MergeDoneTask owner;
	
	ResetMergeScrollTask(MergeDoneTask owner){
		this.owner = owner;
	}

	public void run(){
		if (!DalsalioMerge.getComp(owner.merge).split_View) DalsalioMerge.getComp(owner.merge).togpScroll_Bar.setValue(0);
		else DalsalioMerge.getComp(owner.merge).guifScroll_Bar.setValue(0);
	}
}
