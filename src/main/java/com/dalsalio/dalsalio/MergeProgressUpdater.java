package com.dalsalio.dalsalio;

class   MergeProgressUpdater implements Runnable {
final DalsalioMerge merge;

/**
 * Creates a MergeProgressUpdater with the given DalsalioMerge
 */
MergeProgressUpdater(DalsalioMerge merge){
    super();
    this.merge = merge;
}

/**
 * Sets the progress bar of the merge's component to its current progress value.
 */
@Override
public	void run(){
	DalsalioMerge.getComp(merge).progressBar.setValue(merge.progressValue);
}
}
