/*
 * Runs SavMerg_Action on its own thread and calls Exit_Action only when that call returns zero.
 */
package com.dalsalio.dalsalio;

class CompSaveExitThread extends Thread {
	final DalsalioComp comp;

    CompSaveExitThread(DalsalioComp comp) {
		this.comp = comp;
	}

    public void run() {
        if (comp.SavMerg_Action() == 0)
    		comp.Exit_Action();
    }
}
