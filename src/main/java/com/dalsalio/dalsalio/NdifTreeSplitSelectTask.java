package com.dalsalio.dalsalio;

import javax.swing.tree.TreePath;

/**
 * Initiate tree node select on the tree on which it is invoked.
 */
class NdifTreeSplitSelectTask implements Runnable {
    /** The side actions whose tree gets the selection. */
    final DalsalioSideActs acts;
    
    /** The path to select. */
    final TreePath path;
    
    /**
     * Initializing Constructor.
     * @param owner The side actions class.
     * @param treePath The path to select.
     */
    NdifTreeSplitSelectTask(DalsalioSideActs owner, TreePath treePath) {
        acts = owner;
        path = treePath;
    }

    /**
     * Select the path in the tree.
     */
    public void run() {
        acts.getComp().secTree.setSelectionPath(path);
    }
}
