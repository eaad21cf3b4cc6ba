package com.dalsalio.dalsalio;

class DocumentPositionTask implements Runnable {
  final ScrollToCaretTask source;

  DocumentPositionTask(final ScrollToCaretTask source) {
    this.source = source;
  }

  public void run() {
    DalsalioAttActs.getComp(source.owner.acts).markOffset = source.owner.offset;
    try {
      DalsalioAttActs.getComp(source.owner.acts).markPosition =
          DalsalioAttActs.getComp(source.owner.acts).document.createPosition(source.owner.offset);
    } catch (Exception e) {
    };;
    DalsalioAttActs.getComp(source.owner.acts).diffPanel.paintImmediately(0, 0,
        DalsalioAttActs.getComp(source.owner.acts).diffPanel.getWidth(),
        DalsalioAttActs.getComp(source.owner.acts).diffPanel.getHeight());
  }
}
