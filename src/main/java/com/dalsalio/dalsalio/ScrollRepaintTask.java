package com.dalsalio.dalsalio;

/**
 * After the merge view scrolled to an offset: marks that offset and repaints the view.
 */
class ScrollRepaintTask implements Runnable {
	final MergeScrollToLineTask task;

	ScrollRepaintTask(MergeScrollToLineTask task) {
		this.task = task;
	}

	public void run() {
		// The plain offset is stored even when making the position fails.
		DalsalioMerge.getComp(task.position.merge).savedOffset = task.position.offset;
		// A Position moves with later edits, but savedOffset does not. An offset outside the
		// document throws, and savedPosition keeps its earlier value.
		try {
			DalsalioMerge.getComp(task.position.merge).savedPosition =
				DalsalioMerge.getComp(task.position.merge).mergeDoc.createPosition(task.position.offset);
		} catch (Exception ex) {
		}
		// Paints at once rather than queueing a repaint, so the mark shows before this task
		// returns.
		DalsalioMerge.getComp(task.position.merge).viewPanel.paintImmediately(0, 0,
				DalsalioMerge.getComp(task.position.merge).viewPanel.getWidth(),
				DalsalioMerge.getComp(task.position.merge).viewPanel.getHeight());
	}
}
