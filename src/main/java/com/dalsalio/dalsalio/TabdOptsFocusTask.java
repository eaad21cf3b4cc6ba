package com.dalsalio.dalsalio;

/**
 * Moves the focus to the default button of the options dialog.
 */
class TabdOptsFocusTask implements Runnable {
    /**
     * Refers to the dialog holder.
     */
    final DialogHolder owner;

    /**
     * Takes the dialogholder as the parent.
     */
    TabdOptsFocusTask(final DialogHolder holder) {
        this.owner = holder;
    }

    /**
     * Requests and grabs the focus for the default button.
     */
    @Override
    public void run() {
        owner.dialog.getOptionsRootPane().getDefaultButton().requestFocus();
        owner.dialog.getOptionsRootPane().getDefaultButton().grabFocus();
   }
}
