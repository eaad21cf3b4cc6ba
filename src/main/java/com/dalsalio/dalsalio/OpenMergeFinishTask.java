package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
 * Sets the merge button name once the refresh count has gone down to zero, then repaints.
 */
class	OpenMergeFinishTask implements Runnable {
final DalsalioOpenMerge merge;
final String		buttonName;

/**
 * Creates an OpenMergeFinishTask with the given DalsalioOpenMerge
 *
 * @param	gComp		the DalsalioOpenMerge
 * @param	buttonName	the merge button name used when there is no result file name
 */
OpenMergeFinishTask(DalsalioOpenMerge gComp, String buttonName){
	super();
	this.merge = gComp;
	this.buttonName = buttonName;
}

/**
 * The run method for the OpenMergeFinishTask class.
 */
@Override
public	void run(){
	int	flag = ReBu.flag;

	DalsalioOpenMerge.getComp(merge).rc--;
	if(DalsalioOpenMerge.getComp(merge).rc > 0){
		SwingUtilities.invokeLater(this);
		if(flag == 0) {
			return;
		}
	}
		if(DalsalioOpenMerge.getComp(merge).res_fileName == null){
			DalsalioOpenMerge.getComp(merge).mrg_buttName = buttonName;
            if(flag != 0) {
                DalsalioOpenMerge.getComp(merge).mrg_buttName = DalsalioOpenMerge.getComp(merge).res_fileName;
            }
		} else {
			DalsalioOpenMerge.getComp(merge).mrg_buttName = DalsalioOpenMerge.getComp(merge).res_fileName;
		}

		DalsalioOpenMerge.getComp(merge).RePaint_Immed();
}
}
