/*
 * Routes F6 to the comparison's navigation actions and passes every other key to the default focus
 * manager.
 */
package com.dalsalio.dalsalio;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;

public class DalsalioFocusManager extends DefaultFocusManager {
	
	private DalsalioComp comp;

	public DalsalioFocusManager( DalsalioComp comp ) {
		this.comp = comp;
	}
	
	/**
	 * The comp parameter hides the field, so the navigation calls go through this.comp.
	 */
	public void processKeyEvent(Component comp, KeyEvent e) {  
	  if (e.getKeyCode() == KeyEvent.VK_F6) {
	    // Acts only on release; Shift is tested first, so Shift+Ctrl+F6 goes to Patt_Action.
	    if (e.getID() == KeyEvent.KEY_RELEASED) {
	      if (e.isShiftDown()) {
	          this.comp.Patt_Action();
	          e.consume();
	      	  return;
	      }
	      else if (e.isControlDown()) {
	        this.comp.ctrlAttAction();
	      }
	      else {
	        this.comp.Natt_Action();
	      }
	    }
	    // F6 presses and typed events are consumed too, so no F6 event reaches the default
	    // handling.
	    e.consume();
	  }
          else {
            super.processKeyEvent(comp, e);
	  }
	}
}
