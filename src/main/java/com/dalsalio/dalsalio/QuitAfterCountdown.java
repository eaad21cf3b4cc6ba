package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
	QuitAfterCountdown class -- runnable to check timer and possibly exit
*/
class QuitAfterCountdown implements Runnable
{
	final AppFrameOwner owner;

	QuitAfterCountdown (AppFrameOwner owner)
	{
		this.owner = owner;
	}

/*
	run -- check timer and possibly exit
*/

public void run()
{
	--DalsalioCLI.screenShown;
	if  (DalsalioCLI.screenShown > 0)
		SwingUtilities.invokeLater(this);
	else {
		owner.app.frame.dispose();
		owner.app.frame = null;
		Launcher.programQuit();
	}
}

}
