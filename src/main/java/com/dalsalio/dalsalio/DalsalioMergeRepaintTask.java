/*
 * Runnable that prepares the merge component's progress bar for a new pass and repaints its panels
 * synchronously. The bar's maximum is set to the number of merge blocks and its value to zero,
 * then guifsrak is validated and each area is painted at once. Which scroll bars and scale areas
 * get repainted depends on split_View and ReBu.flowFlag.
 */
package com.dalsalio.dalsalio;

class DalsalioMergeRepaintTask implements Runnable {

    final DalsalioMerge merge;

    DalsalioMergeRepaintTask(DalsalioMerge m) {
        this.merge = m;
    }

    public void run() {
        DalsalioMerge.getComp(merge).progressBar.setVisible(true);
        // Example: with 12 entries in merge_Blocks the bar's maximum becomes 12 and its value
        // starts at 0.
        DalsalioMerge.getComp(merge).progressBar.setMaximum(DalsalioMerge.getComp(merge).merge_Blocks.size());
        DalsalioMerge.getComp(merge).progressBar.setValue(0);
        // Validating after the bar becomes visible lays out guifsrak first, so the paints below
        // use current sizes.
        DalsalioMerge.getComp(merge).guifsrak.validate();
        // Each paintImmediately call repaints a component's whole area, from (0,0) to its current
        // width and height, right away.
        DalsalioMerge.getComp(merge).progressBar.paintImmediately(0, 0,
                                      DalsalioMerge.getComp(merge).progressBar.getWidth(), DalsalioMerge.getComp(merge).progressBar.getHeight());
        DalsalioMerge.getComp(merge).paintImmediately(0, 0,
                                      DalsalioMerge.getComp(merge).getWidth(), DalsalioMerge.getComp(merge).getHeight());
        DalsalioMerge.getComp(merge).viewPanel.paintImmediately(0, 0,
                                      DalsalioMerge.getComp(merge).viewPanel.getWidth(), DalsalioMerge.getComp(merge).viewPanel.getHeight());
        DalsalioMerge.getComp(merge).guiffrak.paintImmediately(0, 0,
                                      DalsalioMerge.getComp(merge).guiffrak.getWidth(), DalsalioMerge.getComp(merge).guiffrak.getHeight());
        DalsalioMerge.getComp(merge).guifrrak.paintImmediately(0, 0,
                                      DalsalioMerge.getComp(merge).guifrrak.getWidth(), DalsalioMerge.getComp(merge).guifrrak.getHeight());
        // Outside split view, togpScroll_Bar and guiftog_Scm are repainted; if ReBu.flowFlag is 0
        // the method stops there and the three parts below are skipped.
        if (!DalsalioMerge.getComp(merge).split_View) {
            DalsalioMerge.getComp(merge).togpScroll_Bar.paintImmediately(0, 0,
                                          DalsalioMerge.getComp(merge).togpScroll_Bar.getWidth(), DalsalioMerge.getComp(merge).togpScroll_Bar.getHeight());
            DalsalioMerge.getComp(merge).guiftog_Scm.paintImmediately(0, 0,
                                          DalsalioMerge.getComp(merge).guiftog_Scm.getWidth(), DalsalioMerge.getComp(merge).guiftog_Scm.getHeight());
            if (ReBu.flowFlag == 0) return;
        }
        // Reached in split view, or outside it when ReBu.flowFlag is nonzero.
        DalsalioMerge.getComp(merge).guifScroll_Bar.paintImmediately(0, 0,
                                      DalsalioMerge.getComp(merge).guifScroll_Bar.getWidth(), DalsalioMerge.getComp(merge).guifScroll_Bar.getHeight());
        DalsalioMerge.getComp(merge).guif1st_Scm.paintImmediately(0, 0,
                                      DalsalioMerge.getComp(merge).guif1st_Scm.getWidth(), DalsalioMerge.getComp(merge).guif1st_Scm.getHeight());
        DalsalioMerge.getComp(merge).guif2nd_Scm.paintImmediately(0, 0,
                                      DalsalioMerge.getComp(merge).guif2nd_Scm.getWidth(), DalsalioMerge.getComp(merge).guif2nd_Scm.getHeight());
    }

}
