package com.dalsalio.dalsalio;

class DalsalioCLICompareTask implements Runnable {

    final DalsalioCLI cli;

    DalsalioCLICompareTask(DalsalioCLI tcli) {
        this.cli = tcli;
    }

    public void run() {
        cli.comp.Compare_Act_Next = null;
        cli.comp.Compare_Action(false);
    }

}
