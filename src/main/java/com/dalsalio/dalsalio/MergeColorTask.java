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
	DalsalioMerge.getComp(merge).resultTextArea.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
	DalsalioMerge.getComp(merge).resultViewArea.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
	DalsalioMerge.getComp(merge).resultGutter.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
	DalsalioMerge.getComp(merge).resultViewGutter.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
}

}
