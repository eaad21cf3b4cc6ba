package com.dalsalio.dalsalio;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

/**
	MergeJumpTask class -- runnable to jump a merge screen to a row
*/
class MergeJumpTask implements Runnable
{
	final ScrollToRowTask task;
	private static final String actionName = decode ("");

	MergeJumpTask (ScrollToRowTask task)
	{
		this.task = task;

	}

/*
	decode -- decode an encoded string constant
*/

	private static String decode (String text)
	{
		char chars[] = text.toCharArray();
		int key;

		for (int k=0; k<chars.length; ++k) {
			switch (k % 5) {
			case 0:  key = 46; break;
			case 1:  key = 20; break;
			case 2:  key = 25; break;
			case 3:  key = 34; break;
			default: key = 83; break;
			}
			chars[k] = (char) (chars[k] ^ key);
		}
		return new String(chars).intern();
	}

/*
	run -- scroll to the row
*/

public void run()
{
	DalsalioMerge.getComp(task.holder.merge).rc--;
	if (DalsalioMerge.getComp(task.holder.merge).rc > 0) {	// after the display steps still queued
		SwingUtilities.invokeLater(this);
		return;
	}
	DalsalioMerge.getComp(task.holder.merge).mainPanel.setCursor(Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
	DalsalioMerge.getComp(task.holder.merge).savedOffset = task.holder.startLine;
	try
		{
		DalsalioMerge.getComp(task.holder.merge).savedPosition =
			DalsalioMerge.getComp(task.holder.merge).resultDoc.createPosition (task.holder.startLine);
		}
	catch (Exception ex) {;}
	DalsalioMerge.getComp(task.holder.merge).viewPanel.paintImmediately(0,0,
			DalsalioMerge.getComp(task.holder.merge).viewPanel.getWidth(),
			DalsalioMerge.getComp(task.holder.merge).viewPanel.getHeight());

	/*
	 * Make the call to update the display for the current line
	*/

	DalsalioMerge.getComp(task.holder.merge).scrollBlock = DalsalioMerge.getComp(task.holder.merge).splitScrollBlock =
		DalsalioMerge.getComp(task.holder.merge).lastScrollBlock = task.holder.merge.startBlock;
	DalsalioMerge.getComp(task.holder.merge).Ndif_Action (actionName);
}

}
