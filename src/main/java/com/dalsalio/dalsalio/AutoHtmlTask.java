/*
 * Runnable that shows the folder comparison results and, when the comparison's auto_Html flag is
 * set, saves them as HTML and then exits the application.
 */
package com.dalsalio.dalsalio;

class AutoHtmlTask implements Runnable {
    final DalsalioFolDiff folDiff;

    AutoHtmlTask(DalsalioFolDiff folDiff) {
        this.folDiff = folDiff;
    }

    @Override
    public void run() {
        this.folDiff.showResults(true);
        if (DalsalioFolDiff.getComp(this.folDiff).auto_Html) {
            DalsalioFolDiff.getComp(this.folDiff).SavHTML_Action();
            DalsalioFolDiff.getComp(this.folDiff).Exit_Action();
        }
    }
}
