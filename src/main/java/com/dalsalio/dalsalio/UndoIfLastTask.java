package com.dalsalio.dalsalio;

class	UndoIfLastTask implements Runnable {
    final int lengthBefore;
    final DalsalioEditActs acts;

    /**
     * Creates an UndoIfLastTask with the given DalsalioEditActs and the given int.
     *
     * @param       edActs          the DalsalioEditActs that this tasks acts upon
     * @param       length          the length the pertinent text buffer will be on completion of pending events
     */
    UndoIfLastTask(DalsalioEditActs edActs, int length){
        super();
        acts = edActs;
        lengthBefore = length;
    }

    /**
     * The run method for the UndoIfLastTask class.
     * Checks whether the length of the pertinent text buffer matches the specified length, i.e. if it is
     * the last length set in the queue. If it does, do an undo.
     */
    @Override
    public void run(){
        if(DalsalioEditActs.getComp(acts).secondDoc.getLength() == lengthBefore-1) {
            DalsalioEditActs.getComp(acts).lAction.Undo_Action();
        }
    }
}
