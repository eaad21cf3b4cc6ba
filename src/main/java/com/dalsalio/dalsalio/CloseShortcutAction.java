/*
 * Swing action that hides the ShortcutDialog it was built with each time it fires, without
 * disposing it.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseShortcutAction extends AbstractAction{
	
	final ShortcutDialog dialog;
	

	CloseShortcutAction(ShortcutDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e){
		  
		dialog.setVisible( false );
		
	 }
}
