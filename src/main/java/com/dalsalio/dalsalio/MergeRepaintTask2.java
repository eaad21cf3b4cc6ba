package com.dalsalio.dalsalio;

class MergeRepaintTask2 implements Runnable {
  final DalsalioMerge merge;

  MergeRepaintTask2(DalsalioMerge m) {
    merge = m;
  }

  public void run() {
    DalsalioMerge.getMerge(merge).mergeProgress.setVisible(true);
    DalsalioMerge.getMerge(merge).mergeProgress.setMaximum(DalsalioMerge.getMerge(merge).merge_Blocks.size());
    DalsalioMerge.getMerge(merge).mergeProgress.setValue(0);
    DalsalioMerge.getMerge(merge).mainPanel.validate();
    DalsalioMerge.getMerge(merge).paintImmediately(0, 0, DalsalioMerge.getMerge(merge).getWidth(), DalsalioMerge.getMerge(merge).getHeight());
    DalsalioMerge.getMerge(merge).auxSplit.paintImmediately(0, 0, DalsalioMerge.getMerge(merge).auxSplit.getWidth(), DalsalioMerge.getMerge(merge).auxSplit.getHeight());
    DalsalioMerge.getMerge(merge).guiffrak.paintImmediately(0, 0, DalsalioMerge.getMerge(merge).guiffrak.getWidth(), DalsalioMerge.getMerge(merge).guiffrak.getHeight());
    DalsalioMerge.getMerge(merge).guifrrak.paintImmediately(0, 0, DalsalioMerge.getMerge(merge).guifrrak.getWidth(), DalsalioMerge.getMerge(merge).guifrrak.getHeight());
    if (!DalsalioMerge.getMerge(merge).split_View) {
      DalsalioMerge.getMerge(merge).togpScroll_Bar.paintImmediately(0, 0, DalsalioMerge.getMerge(merge).togpScroll_Bar.getWidth(), DalsalioMerge.getMerge(merge).togpScroll_Bar.getHeight());
      DalsalioMerge.getMerge(merge).guiftog_Scm.paintImmediately(0, 0, DalsalioMerge.getMerge(merge).guiftog_Scm.getWidth(), DalsalioMerge.getMerge(merge).guiftog_Scm.getHeight());
      if (ReBu.flag == 0) return;
    }
    DalsalioMerge.getMerge(merge).guifScroll_Bar.paintImmediately(0, 0, DalsalioMerge.getMerge(merge).guifScroll_Bar.getWidth(), DalsalioMerge.getMerge(merge).guifScroll_Bar.getHeight());
    DalsalioMerge.getMerge(merge).guif1st_Scm.paintImmediately(0, 0, DalsalioMerge.getMerge(merge).guif1st_Scm.getWidth(), DalsalioMerge.getMerge(merge).guif1st_Scm.getHeight());
    DalsalioMerge.getMerge(merge).guif2nd_Scm.paintImmediately(0, 0, DalsalioMerge.getMerge(merge).guif2nd_Scm.getWidth(), DalsalioMerge.getMerge(merge).guif2nd_Scm.getHeight());
  }
}
