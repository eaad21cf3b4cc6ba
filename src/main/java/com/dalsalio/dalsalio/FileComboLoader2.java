/*
 * Thread whose run method calls FileComboPanel.invokeBrowseParentXFile on its panel, off the
 * thread that starts it.
 */
package com.dalsalio.dalsalio;

class FileComboLoader2 extends Thread{

final FileComboPanel panel;
	
	FileComboLoader2(FileComboPanel panel){
		this.panel = panel;
	}
	
	public void run(){
		
		FileComboPanel.invokeBrowseParentXFile(panel);
		
		return;
	}

}
