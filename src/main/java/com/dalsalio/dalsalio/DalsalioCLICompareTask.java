/*
 * Runnable that starts a comparison on the CLI's component, running directory comparison when
 * compare_Dirs is set and otherwise file comparison with argument false.
 */
package com.dalsalio.dalsalio;

class DalsalioCLICompareTask implements Runnable {

    final DalsalioCLI cli;

    DalsalioCLICompareTask(DalsalioCLI tcli) {
        this.cli = tcli;
    }

    public void run() {
        cli.comp.Compare_Act_Next = null;
        if (cli.comp.compare_Dirs)
            cli.comp.Dir_CompSel_Action();
        else
            cli.comp.Compare_Action(false);
    }

}
