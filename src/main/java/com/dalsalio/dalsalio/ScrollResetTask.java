/*
 * Scrolls the merge view back to the top, using togpScroll_Bar when the view is not split and
 * guifScroll_Bar otherwise, and reaches the merge component through the MergeRefreshTask's merge.
 */
package com.dalsalio.dalsalio;

class ScrollResetTask implements Runnable {
  final MergeRefreshTask source;

  ScrollResetTask(final MergeRefreshTask source) {
    this.source = source;
  }

  public void run() {
    // scroll the view back to the top
    if (!DalsalioMerge.getComp(source.merge).split_View) {
      DalsalioMerge.getComp(source.merge).togpScroll_Bar.setValue(0);
      if (ReBu.flag == 0)
        return;
    }
    DalsalioMerge.getComp(source.merge).guifScroll_Bar.setValue(0);
  }
}
