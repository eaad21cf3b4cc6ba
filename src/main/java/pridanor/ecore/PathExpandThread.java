/*
 * Runs the panel's compareSelectedPathsOf for a set of tree paths on a separate thread, passing
 * the tree, the paths and the expand flag through unchanged.
 */
package pridanor.ecore;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

class PathExpandThread extends Thread
{
	final JTree tree;
	final TreePath[] paths;
	final boolean expand;
	final ForestPanel panel;
	
	PathExpandThread(
		ForestPanel panel,
		JTree tree, 
		TreePath[] paths, 
		boolean expand)
	{
		this.panel = panel;
		this.tree = tree;
		this.paths = paths;
		this.expand = expand;
	}
	
	public void run()
	{
		ForestPanel.compareSelectedPathsOf(panel, tree, paths, expand);
	}
}
