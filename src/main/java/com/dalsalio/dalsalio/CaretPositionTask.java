/*
 * Records a document offset on the component as a plain int and as a Swing Position that follows
 * later edits, then repaints the view panel.
 */
package com.dalsalio.dalsalio;

class CaretPositionTask implements Runnable {
  final int position;
  final DalsalioAttActs attActs;

  CaretPositionTask(DalsalioAttActs acts, int offset) {
    attActs = acts;
    position = offset;
  }

  public void run() {
    DalsalioAttActs.getComp(attActs).savedOffset = position;
    try {
      // An out-of-range offset makes createPosition fail; the exception is ignored, so savedOffset
      // is updated but savedPosition keeps its old value.
      DalsalioAttActs.getComp(attActs).savedPosition = DalsalioAttActs.getComp(attActs).document.createPosition(position);
    } catch (Exception ex) { }
    DalsalioAttActs.getComp(attActs).viewPanel.paintImmediately(0, 0, DalsalioAttActs.getComp(attActs).viewPanel.getWidth(), DalsalioAttActs.getComp(attActs).viewPanel.getHeight());
  }
}
