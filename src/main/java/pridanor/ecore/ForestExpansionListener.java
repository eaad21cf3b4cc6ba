/*
 * Mirrors expansion and collapse between the left and right trees of a forest panel. On expansion,
 * the node's children are loaded first if they are not yet explored. The matching node in the
 * other tree, found by relative path, is then expanded. Collapse is mirrored the same way without
 * loading. Expansion is handled only for trees set to explore on expansion.
 */
package pridanor.ecore;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class ForestExpansionListener implements TreeExpansionListener
{
	final ForestPanel panel;
	
	ForestExpansionListener(ForestPanel panel)
	{
		this.panel = panel;
	}
	
	/**
	 * Picks the opposite tree by comparing the source tree's name with treeName. It turns the
	 * node's path, relative to its own tree, into an absolute path under the other tree and
	 * expands or collapses the node found there. Nothing happens when no match exists.
	 */
	private void syncTree(TreeExpansionEvent e, boolean expand)
	{
	  final boolean bToggle = ExpTree.toggle;
	  ExpTree thisTree = (ExpTree)e.getSource();
	  TreePath path = e.getPath();
	  ExpTree otherTree = null;
	  if (thisTree.getName().equals(treeName))
	  {
        otherTree = ForestPanel.rightTreeOf(panel);
        if (bToggle) otherTree = ForestPanel.leftTreeOf(panel);
	  }
	  else
        otherTree = ForestPanel.leftTreeOf(panel);
	
	  FileNode node = (FileNode)path.getLastPathComponent();
	  String sRooPath = FileUtils.extractRelPath(thisTree, node);
	  sRooPath = ForestPanel.absolutePathOf(panel, otherTree, sRooPath);
	  node = ForestPanel.findNodeOf(panel, otherTree, sRooPath, true);
	  if (node != null)
	  {
        if (expand)
		{
          otherTree.expandPath(new TreePath(node.getPath()));
		  // $JL-RET$
		  if (!bToggle) return;
		}
        otherTree.collapsePath(new TreePath(node.getPath()));
	  }
	}
	
	  private void exploreNode(TreeExpansionEvent e)
	  {
	    JTree tree = (JTree)e.getSource();
	    FileNode thisNode = (FileNode)e.getPath().getLastPathComponent();
	    // Children are loaded only once per node; nodeStructureChanged makes the model notify the
	    // tree that the node's children were replaced.
	    if (!thisNode.isExplored())
	    {
	      DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
	      thisNode.explore();
	      model.nodeStructureChanged(thisNode);
	    }
	  }
	
	public void treeCollapsed(TreeExpansionEvent e) 
	{
	  syncTree(e, false);    
	}
	
	public void treeExpanded(TreeExpansionEvent e) 
	{
	  if ( ((ExpTree)e.getSource()).isExploreOnExpansion() )
	  {
		exploreNode(e);
		syncTree(e, true);
	  }
	}
	
	private static final String treeName = "";
}
