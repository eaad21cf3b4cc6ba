package com.dalsalio.dalsalio;

/**
 * Give focus to the dialog's default button.
 */
class DefaultButtonFocusRunnable implements Runnable {
    /** The dialog holder. */
    final DialogHolder holder;
    
    /**
     * Default button focus runnable.
     * @param owner The dialog holder.
     */
    DefaultButtonFocusRunnable(DialogHolder owner) {
        holder = owner;
    }

    /**
     * The implementation of the runnable focus gain action.
     */
    public void run() {
        holder.dialog.dialogRoot.getDefaultButton().requestFocus();
        holder.dialog.dialogRoot.getDefaultButton().grabFocus();
    }
}
