/*
 * Shows the jiffy's current progress in the comp's progress bar on a scale whose maximum is 1000.
 * It paints the whole bar at once instead of waiting for a queued repaint, then calls pumpEvents
 * so pending events are handled during long work.
 */
package com.dalsalio.dalsalio;

class ProgressUpdateTask implements Runnable {
	final Jiffy jiffy;

	ProgressUpdateTask(Jiffy jiffy) {
		this.jiffy = jiffy;
	}

	public void run() {
		Jiffy.getDalsalioComp(jiffy).progressBar.setMaximum(1000);
		Jiffy.getDalsalioComp(jiffy).progressBar.setValue(Jiffy.getProgress(jiffy));
		Jiffy.getDalsalioComp(jiffy).progressBar.paintImmediately(0, 0, Jiffy.getDalsalioComp(jiffy).progressBar.getWidth(), Jiffy.getDalsalioComp(jiffy).progressBar.getHeight());
		Jiffy.getDalsalioComp(jiffy).pumpEvents();
	}

}
