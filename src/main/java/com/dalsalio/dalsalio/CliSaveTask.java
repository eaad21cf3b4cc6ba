/*
 * Runnable that runs the comparison's Osav_Action for the command-line front end, then clears its
 * isaoSMF flag.
 */
package com.dalsalio.dalsalio;

class CliSaveTask implements Runnable {
    final DalsalioCLI cli;

    CliSaveTask(DalsalioCLI cli) {
        this.cli = cli;
    }

    @Override
    public void run() {
        this.cli.comp.Osav_Action();
        this.cli.comp.isaoSMF = false;
    }
}
