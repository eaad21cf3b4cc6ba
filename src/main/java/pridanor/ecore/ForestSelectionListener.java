/*
 * Keeps selection exclusive between a forest panel's two trees and keeps the diff caller's buttons
 * in step. Selecting in one tree clears the other tree's selection and enables the selected tree's
 * buttons. Emptying a tree's selection disables that tree's buttons.
 */
package pridanor.ecore;

import de.schlichtherle.io.File;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class ForestSelectionListener implements TreeSelectionListener
{
	final ForestPanel panel;
	
	ForestSelectionListener(ForestPanel panel)
	{
		this.panel = panel;
	}
	
	public void valueChanged(TreeSelectionEvent e)
	{
		final boolean bToggle = ExpTree.toggle;
	    JTree tree = (JTree)e.getSource();
	
	    buttons:
	    {
		    if (tree.getSelectionCount() > 0)
		    {
	            // Breaking out of the labeled block skips the disabling steps below once a
	            // selection has been handled.
	            if (tree == ForestPanel.leftTreeOf(panel))
	            {
	              ForestPanel.rightTreeOf(panel).clearSelection();
	              ForestPanel.diffCallerOf(panel).enableLeftTreeButtons(true);
	              if (!bToggle) break buttons; 
	            }
	            ForestPanel.leftTreeOf(panel).clearSelection();
	            ForestPanel.diffCallerOf(panel).enableRightTreeButtons(true);
	            if (!bToggle) break buttons;
		    }
	        
		    // Reached when the source tree's selection is empty; any source that is not the left
		    // tree is treated as the right tree.
		    if (tree == ForestPanel.leftTreeOf(panel))
		    {
	            ForestPanel.diffCallerOf(panel).enableLeftTreeButtons(false);
	            if (bToggle) ForestPanel.diffCallerOf(panel).enableRightTreeButtons(false);
		    }
		    else
	            ForestPanel.diffCallerOf(panel).enableRightTreeButtons(false);
	    }
	    
	    FileNode node = (FileNode)tree.getLastSelectedPathComponent();
	    if (node == null) return;
	    File file = (File)node.getUserObject();        
	}
}
