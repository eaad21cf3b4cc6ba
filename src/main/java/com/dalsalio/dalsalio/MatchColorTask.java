package com.dalsalio.dalsalio;

class MatchColorTask implements Runnable {
    final DalsalioMerge merge;

    MatchColorTask(DalsalioMerge merge) {
        this.merge = merge;
    }

	public void run() {
        DalsalioMerge.getComp(merge).splitViewArea.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
        DalsalioMerge.getComp(merge).singleViewArea.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
        DalsalioMerge.getComp(merge).leftArea.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
        DalsalioMerge.getComp(merge).rightArea.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
    }

}
