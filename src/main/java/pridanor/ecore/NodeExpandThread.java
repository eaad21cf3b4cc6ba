/*
 * Runs the panel's compareNodesOf for one node of a tree on its own thread, passing the expand
 * flag through as its last argument.
 */
package pridanor.ecore;

import javax.swing.JTree;

class NodeExpandThread extends Thread
{
	final JTree tree;
	final FileNode node;
	final boolean expand;
	final ForestPanel panel;
	
	NodeExpandThread(
		ForestPanel panel,
		JTree tree, 
		FileNode node, 
		boolean expand)
	{
		this.panel = panel;
		this.tree = tree;
		this.node = node;
		this.expand = expand;
	}
	
	public void run()
	{
		ForestPanel.compareNodesOf(panel, tree, node, expand);
	}
}
