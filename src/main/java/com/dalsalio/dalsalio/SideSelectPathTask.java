/*
 * Selects a tree path in the comp's fileTree. The path is fixed when the task is built, so the
 * selection can be posted to run later on the event thread.
 */
package com.dalsalio.dalsalio;

import javax.swing.tree.TreePath;

class SideSelectPathTask implements Runnable {
	final TreePath path;
	final DalsalioSideActs acts;

    SideSelectPathTask(DalsalioSideActs acts, TreePath path) {
		this.acts = acts;
		this.path = path;
	}

	public void run() {
		DalsalioSideActs.getComp(acts).fileTree.setSelectionPath(path);
	}

}
