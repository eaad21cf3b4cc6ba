package com.dalsalio.dalsalio;

/**
	TreeExpandTask class -- runnable to call expandOtherTree on the tree panel
*/
class TreeExpandTask implements Runnable
{
	final DalsalioTreePops pops;
	final String first,second;

	TreeExpandTask (DalsalioTreePops pops,String first,String second)
	{
		this.pops = pops;
		this.first = first;
		this.second = second;
	}

/*
	run -- call expandOtherTree on the tree panel
*/

public void run()
{
	pops.leftPanel.expandOtherTree (first,second,true);
}

}
