package com.dalsalio.dalsalio;

class SaveAndExitThread extends Thread {

    SaveAndExitThread(DalsalioMerge merge) {
        this.merge = merge;
    }

    @Override
    public void run() {
        if (DalsalioMerge.getComp(merge).allow_saves) {
            DalsalioMerge.getComp(merge).SavMerg_Action();
        }
        DalsalioMerge.getComp(merge).Exit_Action();
    }
    final DalsalioMerge merge;
}
