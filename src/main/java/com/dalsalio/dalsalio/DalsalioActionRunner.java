package com.dalsalio.dalsalio;

/**
 * DalsalioActionRunner calls Ndif_Action() of the component of its DalsalioAction.
 */
class	DalsalioActionRunner implements Runnable {
final DalsalioAction action;
private static final String actionKey = "".intern();

/**
 * DalsalioActionRunner calls Ndif_Action() of the component of the provided DalsalioAction.
 * 
 * @param       gAction         the DalsalioAction whose component gets Ndif_Action() called when this task is invoked
 */
DalsalioActionRunner(DalsalioAction gAction) {
    action = gAction;
}

/**
 * The run method for the DalsalioActionRunner.
 * Calls Ndif_Action() of the component of the DalsalioAction.
 */
@Override
public void run(){
    DalsalioAction.getComp(action).Ndif_Action(actionKey);
}
}
