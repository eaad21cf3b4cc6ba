/*
 * Sets the background of all four text panes of the merge comp (first, second, third and fourth)
 * to the one dalsalioMatchBackg colour. As a Runnable it can be queued to apply this on the event
 * thread.
 */
package com.dalsalio.dalsalio;

class MatchColorTask implements Runnable {
    final DalsalioMerge merge;

    MatchColorTask(DalsalioMerge merge) {
        this.merge = merge;
    }

	public void run() {
        DalsalioMerge.getComp(merge).thirdTextPane.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
        DalsalioMerge.getComp(merge).fourthTextPane.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
        DalsalioMerge.getComp(merge).firTextPane.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
        DalsalioMerge.getComp(merge).secTextPane.setBackground(DalsalioMerge.getComp(merge).dalsalioMatchBackg);
    }

}
