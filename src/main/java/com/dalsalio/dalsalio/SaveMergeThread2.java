/*
 * Thread that calls SavMerg_Action on the component from DalsalioAction.getComp. It must be
 * started to run off the caller's thread.
 */
package com.dalsalio.dalsalio;

class SaveMergeThread2 extends Thread {
  final DalsalioAction action;

  SaveMergeThread2(DalsalioAction a) {
    action = a;
  }

  public void run() {
    DalsalioAction.getComp(action).SavMerg_Action();
  }
}
