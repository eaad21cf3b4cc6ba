package com.dalsalio.dalsalio;

/**
 * Hides the progress display of a tree node compare when it has ended.
 */
class CompareDoneTask implements Runnable {
    final DalsalioTreePops pops;

    CompareDoneTask(DalsalioTreePops pops) {
        this.pops = pops;
    }

    @Override
    public void run() {
        // The progress bar and its panel are hidden before progressDone is set.
        DalsalioTreePops.getComp(pops).progressBar.setVisible(false);
        DalsalioTreePops.getComp(pops).progressPanel.setVisible(false);
        DalsalioTreePops.getComp(pops).progressDone = true;
        // Lays guifsrak out again, now that the progress panel takes no room.
        DalsalioTreePops.getComp(pops).guifsrak.validate();
    }
}
