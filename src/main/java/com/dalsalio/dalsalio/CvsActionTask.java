/*
 * Runs the cli comp's Ocvs_Action, then clears isaoCVS; a throw leaves it set.
 */
package com.dalsalio.dalsalio;

class CvsActionTask implements Runnable {
	final DalsalioCLI cli;
	CvsActionTask(DalsalioCLI dalsalioCLI) {
		cli = dalsalioCLI;
	}
	public void run() {
		cli.comp.Ocvs_Action();
		cli.comp.isaoCVS = false;
	}
}
