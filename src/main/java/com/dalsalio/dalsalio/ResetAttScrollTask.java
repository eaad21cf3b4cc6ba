package com.dalsalio.dalsalio;

/**
 * Scrolls the active scroll bar back to 0: togpScroll_Bar when split_View is off, and
 * guifScroll_Bar when it is on.
 */
class ResetAttScrollTask implements Runnable{

	final DalsalioAttActs acts;
	
	ResetAttScrollTask(DalsalioAttActs acts){
		this.acts = acts;
	}

	public void run(){
		if (!DalsalioAttActs.getComp(acts).split_View) DalsalioAttActs.getComp(acts).togpScroll_Bar.setValue(0);
		else DalsalioAttActs.getComp(acts).guifScroll_Bar.setValue(0);
	}
}
