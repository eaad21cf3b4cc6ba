/*
 * Lays out the merge view by giving the three guif scroll components two thirds of a scroll bar's
 * width and the lower half of the component's height. It then shows viewPanel, auxSplit and
 * guifrrak and copies res_pathName into mrg_buttName.
 */
package com.dalsalio.dalsalio;

import java.awt.Dimension;

import javax.swing.border.EmptyBorder;

class MergeLayoutTask implements Runnable {
  final DalsalioMerge source;

  MergeLayoutTask(final DalsalioMerge source) {
    this.source = source;
  }

  public void run() {
    Dimension ds = DalsalioMerge.getComp(source).viewPanel.getSize();
    int h = DalsalioMerge.getComp(source).getHeight();
    int w = DalsalioMerge.getComp(source).getWidth();

    int rowheight = DalsalioMerge.getComp(source).getFontMetrics(DalsalioMerge.getComp(source).dalsalioMatchfont).getHeight();

    // Replaces the viewPanel size read above, so ds.height is always h / 2 with integer division;
    // for h = 601 the scroll components get 601 - 300 = 301 pixels.
    Dimension db2 = new Dimension(w, h / 2);
    ds = db2;

    DalsalioMerge.getComp(source).viewPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
    DalsalioMerge.getComp(source).viewPanel.setVisible(true);
    // The width comes from guifScroll_Bar in split mode and from togpScroll_Bar otherwise; a bar
    // 300 wide gives maxw = 600 / 3 = 200, because multiplying before dividing keeps the fraction
    // exact.
    int maxw = (DalsalioMerge.getComp(source).guifScroll_Bar.getWidth() * 2) / 3;

    if (!DalsalioMerge.getComp(source).split_View)
      maxw = (DalsalioMerge.getComp(source).togpScroll_Bar.getWidth() * 2) / 3;

    // Both the size and the preferred size are set, so the value applies at once and also survives
    // the next layout pass.
    DalsalioMerge.getComp(source).guiftog_Scm.setSize(new Dimension(maxw, h - ds.height));
    DalsalioMerge.getComp(source).guif1st_Scm.setSize(new Dimension(maxw, h - ds.height));
    DalsalioMerge.getComp(source).guif2nd_Scm.setSize(new Dimension(maxw, h - ds.height));
    DalsalioMerge.getComp(source).guiftog_Scm.setPreferredSize(new Dimension(maxw, h - ds.height));
    DalsalioMerge.getComp(source).guif1st_Scm.setPreferredSize(new Dimension(maxw, h - ds.height));
    DalsalioMerge.getComp(source).guif2nd_Scm.setPreferredSize(new Dimension(maxw, h - ds.height));

    DalsalioMerge.getComp(source).auxSplit.setVisible(true);

    DalsalioMerge.getComp(source).mrg_buttName = DalsalioMerge.getComp(source).res_pathName;
    DalsalioMerge.getComp(source).guifrrak.setVisible(true);
  }
}
