package com.dalsalio.dalsalio;

import java.awt.Cursor;

import javax.swing.SwingUtilities;

class UiResetTask implements Runnable
{
   final DalsalioSideActs sideActs;

   UiResetTask(DalsalioSideActs acts)
   {
      sideActs = acts;
   }

   @Override
   public void run()
   {
      int flag = ReBu.bundleFlag;
      (DalsalioSideActs.getOwner(sideActs)).deferCount--;
      if ((DalsalioSideActs.getOwner(sideActs)).deferCount > 0)
      {
         SwingUtilities.invokeLater(this);
         // finish next time around
         if (flag == 0) return;
      }
      (DalsalioSideActs.getOwner(sideActs)).mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      int w = (DalsalioSideActs.getOwner(sideActs)).messageLabel.getWidth();
      int h = (DalsalioSideActs.getOwner(sideActs)).messageLabel.getHeight();
      (DalsalioSideActs.getOwner(sideActs)).busyPanel.setVisible(false);
      (DalsalioSideActs.getOwner(sideActs)).guifsrak.validate();
      (DalsalioSideActs.getOwner(sideActs)).busyPanel.paintImmediately(0, 0, w, h);

      message:
      {
         if ((DalsalioSideActs.getOwner(sideActs)).Compare_Act_Next == null)
         {
            (DalsalioSideActs.getOwner(sideActs)).messageLabel.setText(ReBu.grbGet(strings[3]));
            if (flag == 0) break message;
         }
         if ((DalsalioSideActs.getOwner(sideActs)).Compare_Act_Next.equals(strings[0]))
         {
            (DalsalioSideActs.getOwner(sideActs)).messageLabel.setText(ReBu.grbGet(strings[2]));
            if (flag != 0)
            {
               (DalsalioSideActs.getOwner(sideActs)).messageLabel.setText(ReBu.grbGet(strings[1]));
            }
         }
         else (DalsalioSideActs.getOwner(sideActs)).messageLabel.setText(ReBu.grbGet(strings[1]));
      }
      (DalsalioSideActs.getOwner(sideActs)).messageLabel.paintImmediately(0, 0, w, h);
      (DalsalioSideActs.getOwner(sideActs)).firstStatusLabel.setText(new String(" "));
      (DalsalioSideActs.getOwner(sideActs)).secondStatusLabel.setText(new String(" "));
      (DalsalioSideActs.getOwner(sideActs)).thirdStatusLabel.setText(new String(" "));
      (DalsalioSideActs.getOwner(sideActs)).firstStatusLabel.setBackground(DalsalioSideActs.getOwner(sideActs).dalsalioMatchBackg);
      (DalsalioSideActs.getOwner(sideActs)).secondStatusLabel.setBackground(DalsalioSideActs.getOwner(sideActs).dalsalioMatchBackg);
      (DalsalioSideActs.getOwner(sideActs)).thirdStatusLabel.setBackground(DalsalioSideActs.getOwner(sideActs).dalsalioMatchBackg);
      (DalsalioSideActs.getOwner(sideActs)).fourthStatusLabel.setText(new String(" "));
      (DalsalioSideActs.getOwner(sideActs)).messagePanel.setVisible(false);
      (DalsalioSideActs.getOwner(sideActs)).guifrrak.setVisible(false);
      (DalsalioSideActs.getOwner(sideActs)).detailPanel.setVisible(false);
      (DalsalioSideActs.getOwner(sideActs)).firstScrollPane.setHorizontalScrollBar((DalsalioSideActs.getOwner(sideActs)).sharedScrollBar);
      (DalsalioSideActs.getOwner(sideActs)).secondScrollPane.setHorizontalScrollBar((DalsalioSideActs.getOwner(sideActs)).sharedScrollBar);
      (DalsalioSideActs.getOwner(sideActs)).mrgList.removeAllItems();
      (DalsalioSideActs.getOwner(sideActs)).mrgList.addItem(strings[4]);
      if (DalsalioSideActs.getOwner(sideActs).changeBlocks.size() > 0)
      {
         (DalsalioSideActs.getOwner(sideActs)).changeBlocks.removeAllElements();
         (DalsalioSideActs.getOwner(sideActs)).changeTexts.removeAllElements();
      }
      if (DalsalioSideActs.getOwner(sideActs).fir_Diffs.size() > 0) (DalsalioSideActs.getOwner(sideActs)).fir_Diffs.removeAllElements();
      if (DalsalioSideActs.getOwner(sideActs).changeMarks.size() > 0) (DalsalioSideActs.getOwner(sideActs)).changeMarks.removeAllElements();
      (DalsalioSideActs.getOwner(sideActs)).resultAction1.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction2.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction3.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction4.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction5.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction6.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction7.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction8.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction9.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction10.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction11.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction12.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction13.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction14.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction15.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction16.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction17.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction18.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction19.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction20.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction21.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction22.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction23.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).startAction1.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).startAction2.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).startAction3.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).startAction4.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).resultAction24.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction25.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction26.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction27.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction28.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction29.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction30.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction31.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).startAction5.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).startAction6.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).startAction7.setEnabled(true);
      (DalsalioSideActs.getOwner(sideActs)).resultAction32.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction33.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction34.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction35.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).mrgList.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction36.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction37.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction38.setEnabled(false);
      (DalsalioSideActs.getOwner(sideActs)).resultAction39.setEnabled(false);
   }

   // decode the obfuscated string table
   static
   {
      String[] encoded = { "", "", "", "", "" };
      String[] decoded = new String[encoded.length];
      for (int n = 0; n < encoded.length; n++)
      {
         char[] chars = encoded[n].toCharArray();
         int i = 0;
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
         decoded[n] = new String(chars).intern();
      }
      strings = decoded;
   }

   private static final String[] strings;
}
