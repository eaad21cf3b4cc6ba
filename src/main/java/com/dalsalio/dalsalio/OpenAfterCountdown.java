package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
   OpenAfterCountdown class -- runnable to check timer and possibly
   activate "Open1" menu choice.
*/

class OpenAfterCountdown implements Runnable
{
	final DalsalioCLI cli;

	OpenAfterCountdown (DalsalioCLI cli)
	{
		this.cli = cli;
	}

/*
	run -- check timer and possibly activate "Open1" menu choice.
*/

public void run()
{
	--DalsalioCLI.screenShown;
	if  ( DalsalioCLI.screenShown > 0 )
		SwingUtilities.invokeLater(this);
	else
		cli.comp.Open1_Action (false,false,false);
}

}
