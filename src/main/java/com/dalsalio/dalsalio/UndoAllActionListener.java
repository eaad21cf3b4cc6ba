/*
 * Handles the action commands of the keep/undo-all dialog. One command hides the dialog. Three
 * call DalsalioKeepUndoAll's undo variants: keep left, discard all and keep right. One resets the
 * buttons. Commands are matched against five strings computed at class load. A null command throws
 * NullPointerException, and any other unmatched command does nothing.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UndoAllActionListener implements ActionListener {
  final DalsalioKeepUndoAll keepUndoAll;

  private UndoAllActionListener(DalsalioKeepUndoAll all) {
    super();
    keepUndoAll = all;
  }

  public void actionPerformed(ActionEvent e) {
    String ac = e.getActionCommand();
    // The checks run in index order 3, 1, 4, 2, 0; if two entries were equal, the earlier check
    // would win.
    if (ac.equals(commands[3])) {
      keepUndoAll.setVisible(false);
      return;
    } else if (ac.equals(commands[1])) {
      DalsalioKeepUndoAll.callUndoKeepingLeft(keepUndoAll);
      return;
    } else if (ac.equals(commands[4])) {
      DalsalioKeepUndoAll.callUndoDiscardingAll(keepUndoAll);
      return;
    } else if (ac.equals(commands[2])) {
      DalsalioKeepUndoAll.callUndoKeepingRight(keepUndoAll);
      return;
    } else if (ac.equals(commands[0])) {
      DalsalioKeepUndoAll.callResetButtons(keepUndoAll);
      return;
    }
  }

  /**
   * actionPerformed fixes each index: 0 resets the buttons, 1 keeps left, 2 keeps right, 3 hides
   * and 4 discards all.
   */
  private static final String commands[] =
    {decode(""), decode(""), decode(""), decode(""), decode("")};
  // Decodes an XOR-obfuscated string literal
  private static final String decode(String encoded) {
    char[] x = encoded.toCharArray();
    for (int i = 0, l = x.length; i < l; i++) {
      int j;
      switch (i % 5) {
        case 0: j = 11; break;
        case 1: j = 4; break;
        case 2: j = 12; break;
        case 3: j = 66; break;
        default: j = 76;
      }
      x[i] ^= j;
    }
    return new String(x).intern();
  }
}
