/*
 * Runnable for the Swing event thread that puts the owner of a DalsalioSideActs back into an idle
 * state. It counts down pendingAction and re-queues itself while work is still pending. It then
 * restores the default cursor, hides the busy indicator and progress panels, and sets a status
 * message from the ReBu bundle. It blanks and recolours the three marker buttons, points both
 * scroll panes at textHScrollBar, resets the merge list to one item, empties the difference
 * vectors, and disables the listed menu items while enabling the shortcut items.
 */
package com.dalsalio.dalsalio;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

class UiResetTask implements Runnable
{
   /**
    * Its owner, fetched through DalsalioSideActs.getOwner at each step, holds every component and
    * vector this task resets.
    */
   final DalsalioSideActs sideActs;

   UiResetTask(DalsalioSideActs acts)
   {
      sideActs = acts;
   }

   @Override
   public void run()
   {
      // ReBu.bundleFlag is copied into a local once, so every branch below tests the same value.
      int flag = ReBu.bundleFlag;
      (DalsalioSideActs.getOwner(sideActs)).pendingAction--;
      // pendingAction works as a countdown: with 2 pending, the first pass drops it to 1 and
      // re-queues, and the second drops it to 0 and does the reset. With a nonzero flag the reset
      // also runs on the re-queuing pass.
      if ((DalsalioSideActs.getOwner(sideActs)).pendingAction > 0)
      {
         SwingUtilities.invokeLater(this);
         // finish next time around
         if (flag == 0) return;
      }
      (DalsalioSideActs.getOwner(sideActs)).mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      // The label's size is read before validate and then used to repaint both the busy indicator
      // and the label itself.
      int w = (DalsalioSideActs.getOwner(sideActs)).messageLabel.getWidth();
      int h = (DalsalioSideActs.getOwner(sideActs)).messageLabel.getHeight();
      (DalsalioSideActs.getOwner(sideActs)).busyIndicator.setVisible(false);
      (DalsalioSideActs.getOwner(sideActs)).guifsrak.validate();
      (DalsalioSideActs.getOwner(sideActs)).busyIndicator.paintImmediately(0, 0, w, h);

      // With flag zero the labelled block picks one of three bundle keys: strings[3] when
      // Compare_Act_Next is null, strings[2] when it equals strings[0], and strings[1] otherwise.
      message:
      {
         if ((DalsalioSideActs.getOwner(sideActs)).Compare_Act_Next == null)
         {
            (DalsalioSideActs.getOwner(sideActs)).messageLabel.setText(ReBu.grbGet(strings[3]));
            // With flag zero, break leaves the block here, so equals below is never called on a
            // null Compare_Act_Next.
            if (flag == 0) break message;
         }
         if ((DalsalioSideActs.getOwner(sideActs)).Compare_Act_Next.equals(strings[0]))
         {
            (DalsalioSideActs.getOwner(sideActs)).messageLabel.setText(ReBu.grbGet(strings[2]));
            // With a nonzero flag the label is set again straight away to strings[1], so
            // strings[2] only stays when flag is zero.
            if (flag != 0)
            {
               (DalsalioSideActs.getOwner(sideActs)).messageLabel.setText(ReBu.grbGet(strings[1]));
            }
         }
         else (DalsalioSideActs.getOwner(sideActs)).messageLabel.setText(ReBu.grbGet(strings[1]));
      }
      (DalsalioSideActs.getOwner(sideActs)).messageLabel.paintImmediately(0, 0, w, h);
      (DalsalioSideActs.getOwner(sideActs)).guiffir_But.setText(new String(" "));
      (DalsalioSideActs.getOwner(sideActs)).guifsec_But.setText(new String(" "));
      (DalsalioSideActs.getOwner(sideActs)).guifmrg_But.setText(new String(" "));
      (DalsalioSideActs.getOwner(sideActs)).guiffir_But.setBackground(DalsalioSideActs.getOwner(sideActs).dalsalioMatchBackg);
      (DalsalioSideActs.getOwner(sideActs)).guifsec_But.setBackground(DalsalioSideActs.getOwner(sideActs).dalsalioMatchBackg);
      (DalsalioSideActs.getOwner(sideActs)).guifmrg_But.setBackground(DalsalioSideActs.getOwner(sideActs).dalsalioMatchBackg);
      (DalsalioSideActs.getOwner(sideActs)).guifmrg_But.setText(new String(" "));
      (DalsalioSideActs.getOwner(sideActs)).progressPanel.setVisible(false);
      (DalsalioSideActs.getOwner(sideActs)).guifrrak.setVisible(false);
      (DalsalioSideActs.getOwner(sideActs)).loadingPanel.setVisible(false);
      (DalsalioSideActs.getOwner(sideActs)).firScrollPane.setHorizontalScrollBar((DalsalioSideActs.getOwner(sideActs)).textHScrollBar);
      (DalsalioSideActs.getOwner(sideActs)).secScrollPane.setHorizontalScrollBar((DalsalioSideActs.getOwner(sideActs)).textHScrollBar);
      (DalsalioSideActs.getOwner(sideActs)).mrgList.removeAllItems();
      (DalsalioSideActs.getOwner(sideActs)).mrgList.addItem(strings[4]);
      // deleteBlocks is emptied only together with a non-empty changeBlocks; when changeBlocks is
      // already empty, deleteBlocks keeps whatever it holds.
      if (DalsalioSideActs.getOwner(sideActs).changeBlocks.size() > 0)
      {
         (DalsalioSideActs.getOwner(sideActs)).changeBlocks.removeAllElements();
         (DalsalioSideActs.getOwner(sideActs)).deleteBlocks.removeAllElements();
      }
      // The size test only skips removeAllElements on a vector that is already empty; the result
      // is the same either way.
      if (DalsalioSideActs.getOwner(sideActs).fir_Diffs.size() > 0) (DalsalioSideActs.getOwner(sideActs)).fir_Diffs.removeAllElements();
      if (DalsalioSideActs.getOwner(sideActs).sec_Diffs.size() > 0) (DalsalioSideActs.getOwner(sideActs)).sec_Diffs.removeAllElements();
      (DalsalioSideActs.getOwner(sideActs)).menuItem1.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem2.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem3.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem4.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem5.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem6.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem7.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem8.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem9.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem10.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem11.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem12.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem13.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem14.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem15.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem16.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem17.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem18.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem19.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem20.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem21.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem22.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem23.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).shortcutItem0.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).shortcutItem1.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).shortcutItem2.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).shortcutItem3.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).menuItem24.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem25.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem26.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem27.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem28.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem29.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem30.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem31.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).shortcutItem80.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).shortcutItem81.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).shortcutItem4.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).menuItem32.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem33.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem34.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem35.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).mrgList.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem36.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem37.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem38.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).menuItem39.setEnabled(false);
   }

   // decode the obfuscated string table
   static
   {
      // Five entries used by run: 0 is compared with Compare_Act_Next, 1 to 3 are ReBu.grbGet keys
      // for the status message, and 4 is the single item put back into mrgList.
      String[] encoded = { "", "", "", "", "" };
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++)
      {
         char[] chars = encoded[n].toCharArray();
         int i = 0;
         // Each char is XORed with a key chosen by its index mod 5, and the cycle restarts at
         // index 0 for every entry, so index 6 of any entry uses the case 1 key.
         while (i < chars.length) {
            int key;
            switch (i % 5)
            {
               case 0:
                  key = 32;
                  break;
               case 1:
                  key = 68;
                  break;
               case 2:
                  key = 31;
                  break;
               case 3:
                  key = 110;
                  break;
               default:
                  key = 54;
                  break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
         }
         // Interned so that equal decoded values share one String instance.
         decoded[n] = new String(chars).intern();
      }
      // strings is assigned only after all five entries have been processed.
      strings = decoded;
   }

   /**
    * Filled by the static block above; run reads indexes 0 to 4.
    */
   private static final String[] strings;
}
