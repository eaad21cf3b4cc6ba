package com.dalsalio.dalsalio;

/**
	MergeColorTask class -- runnable to set merge screens' background colors
*/
class MergeColorTask implements Runnable
{
	final DalsalioMerge merge;

	MergeColorTask (DalsalioMerge merge)
	{
		this.merge = merge;
	}

/*
	run -- set the 'match' background color
*/

public void run()
{
	DalsalioMerge.getComp(merge).thirdTextPane.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
	DalsalioMerge.getComp(merge).fourthTextPane.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
	DalsalioMerge.getComp(merge).thirdScrollPane.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
	DalsalioMerge.getComp(merge).fourthScrollPane.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
}

}
