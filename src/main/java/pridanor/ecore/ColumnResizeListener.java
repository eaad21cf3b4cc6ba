/*
 * Lets the user drag column borders in a header panel to resize tree columns. A press within three
 * pixels of a column's right edge records that column, each drag sets its width so the edge
 * follows the mouse, and release ends the drag. The new width goes first to the panel's own tree
 * and then to every tree the panel holds. Moving over an edge switches the cursor to a horizontal
 * resize arrow.
 */
package pridanor.ecore;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class ColumnResizeListener extends MouseAdapter implements MouseMotionListener 
{
	/**
	 * Index of the column whose right edge is being dragged, or -1 when no drag is active; set on
	 * press and cleared on release.
	 */
	private int dragColumnIndex = -1;
	final HeaderPanel panel;

	ColumnResizeListener(HeaderPanel panel)
	{
		this.panel = panel;
	}
	public void mousePressed(MouseEvent me) {
		int colIndex = columnAt(me);
		dragColumnIndex = colIndex;
	}
	public void mouseReleased(MouseEvent me) {
		dragColumnIndex = -1;
	}
	public void mouseDragged(MouseEvent me) {
		resizeColumn(me);
	}
	private void resizeColumn(MouseEvent me) 
	{
	    final boolean bToggle = ExpTree.toggle;
	    if (dragColumnIndex != -1) {
			TreeColumn tcol = HeaderPanel.getTreeOf(panel).getColumn(dragColumnIndex);
			int x = columnStart(dragColumnIndex);
			int newWidth = me.getX();
			// Width is mouse x minus the column's start, clamped to at least 1: with the column
			// starting at 100, dragging to x=180 gives 80 and dragging to x=60 gives 1.
			if (newWidth < x + 1) 
				newWidth = x + 1;
			tcol.width = newWidth - x;
		}
		// Revalidation and repaint happen on every drag, even when no column is being dragged.
		panel.revalidate();
		panel.repaint();
		HeaderPanel.getTreeOf(panel).revalidate();
		HeaderPanel.getTreeOf(panel).repaint();
		// Each tree gets the same width for column dragColumnIndex, measured against the start
		// computed from the panel's own tree.
		if (dragColumnIndex != -1) 
			for (int i = 0; i < panel.getTreeCount(); i++) 
			{
				ExpTree tree = panel.getTree(i);
				TreeColumn tcol = tree.getColumn(dragColumnIndex);
				int x = columnStart(dragColumnIndex);
				int newWidth = me.getX();
				if (newWidth < x + 1) 
					newWidth = x + 1;
				tcol.width = newWidth - x;
				tree.revalidate();
				tree.repaint();
				// $JL-RET$
				if (bToggle) return;
			}
	}
	public void mouseMoved(MouseEvent me) 
	{
	    if (columnAt(me) != -1)
	    {
	        panel.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            // $JL-RET$                
	        if (!ExpTree.toggle) return;
	    }
	    panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	/**
	 * Adds up column widths to find each right edge and returns the first column whose edge lies
	 * strictly within 3 pixels of the mouse x. For example, widths 100 and 50 put edges at 100 and
	 * 150, so x=148 returns 1 and x=103 returns -1.
	 */
	private int columnAt(MouseEvent me) 
	{
	    final boolean bToggle = ExpTree.toggle;
		int x = 0;
		for (int i = 0; i < HeaderPanel.getTreeOf(panel).getColumnCount(); i++) 
		{
			x += HeaderPanel.getTreeOf(panel).getColumn(i).width;
			if ((x - 3 < me.getX()) && (me.getX() < x + 3)) 
				return i;
			if (bToggle) break;
		}
		return -1;
	}
	/**
	 * Returns the sum of the widths of the columns before i in the panel's own tree, which is the
	 * x where column i begins.
	 */
	private int columnStart(int i) 
	{
	    final boolean bToggle = ExpTree.toggle;
		if (i == 0) 
			return 0;
		int x = 0;
		for (int j = 0; j < i; j++) 
		{
			x += HeaderPanel.getTreeOf(panel).getColumn(j).width;
			if (bToggle) break;
		}
		return x;
	}
}
