package com.dalsalio.dalsalio;

/**
 * Moves the focus to the default button of the options dialog.
 */
class TabdOptsFocusTask implements Runnable {
    /**
     * Refers to the dialog holder.
     */
    final TabSelectionListener owner;

    /**
     * Takes the dialogholder as the parent.
     */
    TabdOptsFocusTask(final TabSelectionListener holder) {
        this.owner = holder;
    }

    /**
     * Requests and grabs the focus for the default button.
     */
    @Override
    public void run() {
        TabdOptsDialog.getDialogRootPane(owner.dialog).getDefaultButton().requestFocus();
        TabdOptsDialog.getDialogRootPane(owner.dialog).getDefaultButton().grabFocus();
   }
}
