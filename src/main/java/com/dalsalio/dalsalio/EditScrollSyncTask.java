/*
 * Scrolls the editor to a given scroll-bar value once the shared delayCount has counted down to
 * zero, requeuing itself on the event thread until then. In the single view it sets togpScroll_Bar
 * and repaints guiftog_Scm. In split view it sets guifScroll_Bar, repaints guif1st_Scm and
 * guif2nd_Scm, and refreshes Idif when show_Idif is set.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class EditScrollSyncTask implements Runnable{

	final int line;
	final DalsalioEditActs acts;
	
	EditScrollSyncTask(DalsalioEditActs acts, int line){
		this.acts = acts;
		this.line = line;
	}

	public void run(){
		
	     DalsalioEditActs.getComp(acts).delayCount--;
	     if (DalsalioEditActs.getComp(acts).delayCount > 0 ) {
	    	SwingUtilities.invokeLater( this ); 
	    	return;
	     }
	    
	    if (!DalsalioEditActs.getComp(acts).split_View){
	    	DalsalioEditActs.getComp(acts).togpScroll_Bar.setValue(line);
	    	// paintImmediately draws now rather than waiting for the repaint manager, so the new
	    	// position shows before later queued work runs.
	    	DalsalioEditActs.getComp(acts).guiftog_Scm.paintImmediately(0,0,DalsalioEditActs.getComp(acts).guiftog_Scm.getWidth(),DalsalioEditActs.getComp(acts).guiftog_Scm.getHeight());
	    	return;
	    }
	    DalsalioEditActs.getComp(acts).guifScroll_Bar.setValue(line);
	    DalsalioEditActs.getComp(acts).guif1st_Scm.paintImmediately(0,0,DalsalioEditActs.getComp(acts).guif1st_Scm.getWidth(),DalsalioEditActs.getComp(acts).guif1st_Scm.getHeight());
	    DalsalioEditActs.getComp(acts).guif2nd_Scm.paintImmediately(0,0,DalsalioEditActs.getComp(acts).guif2nd_Scm.getWidth(),DalsalioEditActs.getComp(acts).guif2nd_Scm.getHeight());
	    
	    if (DalsalioEditActs.getComp(acts).show_Idif) DalsalioEditActs.getComp(acts).updateIdif(true);
		}
}
