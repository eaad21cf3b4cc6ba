package com.dalsalio.dalsalio;

/**
 * Hides a panel and revalidates the layout.
 */
class HidePanelRunnable implements Runnable {
    /** The merge. */
    final DalsalioMerge merge;

    public void run() {
        // hide the panel
        merge.comp.busyIndicator.setVisible(false);

        // revalidate the layout
        merge.comp.guifsrak.validate();
    }   // run method
    
    HidePanelRunnable(DalsalioMerge owner) {
        merge = owner;
    }   // package constructor
}   // HidePanelRunnable class
