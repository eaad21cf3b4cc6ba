package com.dalsalio.dalsalio;

/**
 * Event-thread task that sets the mergeProgress bar's value to the line number it was built with.
 */
class SetUndoPositionTask implements Runnable{

	final DalsalioKeepUndoAll all;
	final int line;
	
	SetUndoPositionTask(DalsalioKeepUndoAll all, int line){
		this.all = all;
		this.line = line;
	}

	public void run(){
		DalsalioKeepUndoAll.getComp(all).mergeProgress.setValue(line);
	}
}
