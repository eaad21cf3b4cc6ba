package com.dalsalio.dalsalio;

/**
	ProgressUpdateTask2 class -- runnable to update the progress bar for a Jiffy object
*/
class ProgressUpdateTask2 implements Runnable
{
	final Jiffy jiffy;

	ProgressUpdateTask2 (Jiffy jiffy)
	{
		this.jiffy = jiffy;
	}

/*
	run -- update the progress bar for a Jiffy object
*/

public void run()
{
	Jiffy.getDalsalioComp(jiffy).progressBar.setMaximum((int) Jiffy.firstLength(jiffy));
	Jiffy.getDalsalioComp(jiffy).progressBar.setValue((int) Jiffy.firstPointer(jiffy));
	Jiffy.getDalsalioComp(jiffy).progressBar.paintImmediately(0,0,Jiffy.getDalsalioComp(jiffy).progressBar.getWidth(),
								Jiffy.getDalsalioComp(jiffy).progressBar.getHeight());
	Jiffy.getDalsalioComp(jiffy).updateDisplay();
}

}
