/*
 * Swing action that hides the ConfirmAgain dialog it was built with each time it fires, without
 * disposing it.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseConfirmAction extends AbstractAction{

	final ConfirmAgain dialog;
	

	CloseConfirmAction(ConfirmAgain dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e){
		  
		dialog.setVisible( false );
		
	 }
}
