/*
 * Stores the target's secondValue of the ScrollToCaretTask both as savedOffset and as a document
 * Position, which Swing moves along with later edits, then repaints viewPanel synchronously. If
 * createPosition throws, for example for an offset outside the document, the exception is
 * swallowed and the previous savedPosition stays.
 */
package com.dalsalio.dalsalio;

class DocumentPositionTask implements Runnable {
  final ScrollToCaretTask source;

  DocumentPositionTask(final ScrollToCaretTask source) {
    this.source = source;
  }

  public void run() {
    DalsalioAttActs.getComp(source.target.attActs).savedOffset = source.target.secondValue;
    try {
      DalsalioAttActs.getComp(source.target.attActs).savedPosition =
          DalsalioAttActs.getComp(source.target.attActs).document.createPosition(source.target.secondValue);
    } catch (Exception e) {
    };;
    DalsalioAttActs.getComp(source.target.attActs).viewPanel.paintImmediately(0, 0,
        DalsalioAttActs.getComp(source.target.attActs).viewPanel.getWidth(),
        DalsalioAttActs.getComp(source.target.attActs).viewPanel.getHeight());
  }
}
