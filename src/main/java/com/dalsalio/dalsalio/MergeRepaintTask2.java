/*
 * Prepares the merge view to show progress: it shows the progress bar, sizes it to the merge block
 * count, starts it at 0, lays out the main panel and repaints the component and its subviews at
 * once. Which scroll bar and column components are repainted depends on split_View.
 */
package com.dalsalio.dalsalio;

class MergeRepaintTask2 implements Runnable {
  final DalsalioMerge merge;

  MergeRepaintTask2(DalsalioMerge m) {
    merge = m;
  }

  public void run() {
    DalsalioMerge.getComp(merge).mergeProgress.setVisible(true);
    // The maximum is merge_Blocks.size(). With 12 blocks the bar spans 0 to 12, one step per
    // block. With no blocks, minimum and maximum are both 0.
    DalsalioMerge.getComp(merge).mergeProgress.setMaximum(DalsalioMerge.getComp(merge).merge_Blocks.size());
    DalsalioMerge.getComp(merge).mergeProgress.setValue(0);
    // The bar was just made visible; validate lays it out so the repaints below use its new
    // bounds.
    DalsalioMerge.getComp(merge).mainPanel.validate();
    // paintImmediately paints now instead of queueing a repaint, so the changes show even if the
    // event thread stays busy afterwards.
    DalsalioMerge.getComp(merge).paintImmediately(0, 0, DalsalioMerge.getComp(merge).getWidth(), DalsalioMerge.getComp(merge).getHeight());
    DalsalioMerge.getComp(merge).auxSplit.paintImmediately(0, 0, DalsalioMerge.getComp(merge).auxSplit.getWidth(), DalsalioMerge.getComp(merge).auxSplit.getHeight());
    DalsalioMerge.getComp(merge).guiffrak.paintImmediately(0, 0, DalsalioMerge.getComp(merge).guiffrak.getWidth(), DalsalioMerge.getComp(merge).guiffrak.getHeight());
    DalsalioMerge.getComp(merge).guifrrak.paintImmediately(0, 0, DalsalioMerge.getComp(merge).guifrrak.getWidth(), DalsalioMerge.getComp(merge).guifrrak.getHeight());
    // In unsplit view, togpScroll_Bar and guiftog_Scm are repainted. When ReBu.flag is 0 the
    // method then returns, skipping the split-view components.
    if (!DalsalioMerge.getComp(merge).split_View) {
      DalsalioMerge.getComp(merge).togpScroll_Bar.paintImmediately(0, 0, DalsalioMerge.getComp(merge).togpScroll_Bar.getWidth(), DalsalioMerge.getComp(merge).togpScroll_Bar.getHeight());
      DalsalioMerge.getComp(merge).guiftog_Scm.paintImmediately(0, 0, DalsalioMerge.getComp(merge).guiftog_Scm.getWidth(), DalsalioMerge.getComp(merge).guiftog_Scm.getHeight());
      if (ReBu.flag == 0) return;
    }
    // Reached in split view, or in unsplit view when ReBu.flag is nonzero.
    DalsalioMerge.getComp(merge).guifScroll_Bar.paintImmediately(0, 0, DalsalioMerge.getComp(merge).guifScroll_Bar.getWidth(), DalsalioMerge.getComp(merge).guifScroll_Bar.getHeight());
    DalsalioMerge.getComp(merge).guif1st_Scm.paintImmediately(0, 0, DalsalioMerge.getComp(merge).guif1st_Scm.getWidth(), DalsalioMerge.getComp(merge).guif1st_Scm.getHeight());
    DalsalioMerge.getComp(merge).guif2nd_Scm.paintImmediately(0, 0, DalsalioMerge.getComp(merge).guif2nd_Scm.getWidth(), DalsalioMerge.getComp(merge).guif2nd_Scm.getHeight());
  }
}
