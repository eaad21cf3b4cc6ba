/*
 * Thread that calls Sav1AS_Action on the component from DalsalioAction.getComp. Only start() runs
 * it on its own thread.
 */
package com.dalsalio.dalsalio;

class SaveAsThread2 extends Thread {
  final DalsalioAction action;

  SaveAsThread2(DalsalioAction a) {
    action = a;
  }

  public void run() {
    DalsalioAction.getComp(action).Sav1AS_Action();
  }
}
