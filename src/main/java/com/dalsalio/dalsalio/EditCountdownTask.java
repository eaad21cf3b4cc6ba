package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
 * Reschedules itself on the event thread until the counter runs out.
 */
class EditCountdownTask implements Runnable {
    /**
     * For saving the parent information.
     */
    final DalsalioEditActs owner;

    /**
     * Saves the owner.
     */
    EditCountdownTask(final DalsalioEditActs editActs) {
        owner = editActs;
    }

    /**
     * Counts down the repeat counter and sets the ready flag once it reaches zero.
     */
    @Override
    public void run() {
        owner.getComp().repeatCount--;
        if (owner.getComp().repeatCount > 0) {
            SwingUtilities.invokeLater(this);
        } else {
            owner.getComp().ready = true;
        }
    }
}
