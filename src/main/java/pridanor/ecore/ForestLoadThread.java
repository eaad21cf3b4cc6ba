/*
 * Reloads both trees of a forest panel on a separate thread. It resets the left and right roots to
 * the given paths, runs the comparison, expands both trees and posts a status message. It then
 * compares the given node in the given tree, passing selectAfter along. A wait cursor is shown for
 * the whole run.
 */
package pridanor.ecore;

import java.awt.Cursor;

import javax.swing.JTree;

class ForestLoadThread extends Thread
{
  final String leftPath;
  final String rightPath;
  final JTree tree;
  final FileNode node;
  final boolean selectAfter;
  final ForestPanel panel;
  
  ForestLoadThread(
      ForestPanel panel,
      String leftPath, 
      String rightPath,
      JTree tree,
      FileNode node,
      boolean select)
  {
	this.panel = panel;
    this.leftPath = leftPath;
    this.rightPath = rightPath;
    this.tree = tree;
    this.node = node;
    selectAfter = select;
  }
  
  public void run()
  {
    long nStart = System.currentTimeMillis();
    // The cursor goes back to default only at the end of run, with no finally block, so an
    // exception thrown in between leaves the wait cursor showing.
    panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    panel.resetLeftTree(leftPath);
    panel.resetRightTree(rightPath);
    ForestPanel.runComparison(panel);
    
    ForestPanel.expandTreeOf(panel, ForestPanel.leftTreeOf(panel));
    ForestPanel.expandTreeOf(panel, ForestPanel.rightTreeOf(panel));
    
    ForestPanel.diffCallerOf(panel).setStatusLater(s_statusCalcInterTree);
    
    ForestPanel.compareNodesOf(panel, tree, node, selectAfter);
    panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    
    long nEnd = System.currentTimeMillis();
    Long Delta = new Long(nEnd - nStart);
  }
  
  private static final String s_statusCalcInterTree = 
      "";
};
