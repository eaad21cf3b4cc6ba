/*
 * Event-thread task that requests and then grabs keyboard focus for the default button of the
 * owner dialog's root pane.
 */
package com.dalsalio.dalsalio;

class FocusDefaultButtonTask implements Runnable{
	
final TabdOpenHolder owner;
	
	FocusDefaultButtonTask(TabdOpenHolder owner){
		this.owner = owner;
	}

	 public void run(){
		 TabdOpenDialog.getDialogRootPane(owner.dialog).getDefaultButton().requestFocus();
		 TabdOpenDialog.getDialogRootPane(owner.dialog).getDefaultButton().grabFocus();
	 }
}
