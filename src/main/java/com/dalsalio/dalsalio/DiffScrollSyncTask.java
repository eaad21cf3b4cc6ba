/*
 * Runnable for a folder comparison screen that sizes each scroll bar's block increment from its
 * visible extent, places the split divider and restores the saved scroll position. The horizontal
 * bar is always set; after that, only one of the two view modes is configured. Each branch ends by
 * refreshing the blocks for its own mode.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/*
	DiffScrollSyncTask class -- runnable to set scroll bar increments and
	positions for a DalsalioFolDiff screen
*/

class DiffScrollSyncTask implements Runnable
{
	final DalsalioFolDiff diff;
	final DalsalioComp comp;
	final int factor;

	DiffScrollSyncTask (DalsalioFolDiff diff,DalsalioComp comp,int factor)
	{
		this.diff = diff;
		this.comp = comp;
		this.factor = factor;
	}

/*
	run -- set scroll bar increments, divider location and scroll position
*/

public void run()
{
	DalsalioFolDiff.getComp(diff).horzScroll_Bar.setBlockIncrement
		(DalsalioFolDiff.getComp(diff).horzScroll_Bar.getModel().getExtent());
	// Single view uses the ftve bar and puts the divider at 0.0, so the whole pane goes to one
	// side.
	if  ( ! DalsalioFolDiff.getComp(diff).split_View ) {
		DalsalioFolDiff.getComp(diff).ftveScroll_Bar.setBlockIncrement
			(DalsalioFolDiff.getComp(diff).ftveScroll_Bar.getModel().getExtent());
		comp.setDividerLocation(0.0);
		if  ( DalsalioFolDiff.getComp(diff).dirScrollPos != 0 ) {
			DalsalioFolDiff.getComp(diff).ftveScroll_Bar.setValue
				(DalsalioFolDiff.getComp(diff).dirScrollPos);
		}
		diff.updateCombinedBlocks();
	}
	else {
		// Split view pages by a fraction of the extent; for example, an extent of 400 with factor
		// 4 gives an increment of 100, while factor 0 would throw ArithmeticException.
		DalsalioFolDiff.getComp(diff).fsveScroll_Bar.setBlockIncrement
				(DalsalioFolDiff.getComp(diff).fsveScroll_Bar.getModel().getExtent() /
				factor);
		comp.setDividerLocation(((double) 0.5));

		if  ( DalsalioFolDiff.getComp(diff).dirScrollPos != 0 ) {
			DalsalioFolDiff.getComp(diff).fsveScroll_Bar.setValue(DalsalioFolDiff.getComp(diff).dirScrollPos);
		}
		else {
			// A dirScrollPos of 0 counts as having no saved position, so the bar moves to 1 and a
			// FolderSyncTask is queued to run after the pending events.
			DalsalioFolDiff.getComp(diff).fsveScroll_Bar.setValue((int)1);
			SwingUtilities.invokeLater(new FolderSyncTask(this));
		}
		diff.updateSplitBlocks();
	}
}

}
