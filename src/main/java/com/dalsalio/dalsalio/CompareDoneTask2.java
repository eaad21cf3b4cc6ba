/*
 * Runnable for the Swing event thread that counts down delayCount on the owner of holder.host and
 * re-queues itself while the count stays positive. When it goes on, it splits the view evenly,
 * marks the view ready for non-directory compares and repaints both panes at once. Unless the
 * holder asks for a refresh, it then resets splitScrollBlock and starts Ndif_Action with the
 * string built at class load.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class CompareDoneTask2 implements Runnable
{
   /**
    * Supplies host, from which RunLater.getOwner reaches the shared owner, and the refresh flag
    * read at the end of run.
    */
   final RefreshSyntaxTask holder;

   /**
    * Built once by the static block below and passed to Ndif_Action.
    */
   private static final String text;

   CompareDoneTask2(RefreshSyntaxTask task)
   {
      holder = task;
   }

   // decode the obfuscated string
   static
   {
      char[] chars = ("").toCharArray();
      int i = 0;
      // Each char is XORed with a key picked by its index mod 5, so index 7 takes the case 2 key.
      while (i < chars.length) {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 6;
               break;
            case 1:
               key = 125;
               break;
            case 2:
               key = 104;
               break;
            case 3:
               key = 96;
               break;
            default:
               key = 94;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      text = (new String(chars)).intern();
   }

   @Override
   public void run()
   {
      (RunLater.getOwner(holder.host)).delayCount--;
      // Each pass takes one off delayCount. While it stays positive the task puts itself back on
      // the event queue, and it stops here only when ReBu.bundleFlag is zero; with a nonzero flag
      // it re-queues and also carries on.
      if ((RunLater.getOwner(holder.host)).delayCount > 0)
      {
         SwingUtilities.invokeLater(this);
         if (ReBu.bundleFlag == 0) return;
      }
      (RunLater.getOwner(holder.host)).setDividerLocation(0.5);
      // viewReady is only set for non-directory compares; when compare_Dirs is true it is left
      // unchanged.
      if (! (RunLater.getOwner(holder.host)).compare_Dirs) (RunLater.getOwner(holder.host)).viewReady = true;
      (RunLater.getOwner(holder.host)).guif1st_Scm.paintImmediately(0, 0, (RunLater.getOwner(holder.host)).guif1st_Scm.getWidth(), (RunLater.getOwner(holder.host)).guif1st_Scm.getHeight());
      (RunLater.getOwner(holder.host)).guif2nd_Scm.paintImmediately(0, 0, (RunLater.getOwner(holder.host)).guif2nd_Scm.getWidth(), (RunLater.getOwner(holder.host)).guif2nd_Scm.getHeight());
      boolean refresh = holder.refresh;
      // A refresh pass ends after repainting; otherwise splitScrollBlock goes to -1 before
      // Ndif_Action runs.
      if (! refresh)
      {
          (RunLater.getOwner(holder.host)).splitScrollBlock = -1;
          (RunLater.getOwner(holder.host)).Ndif_Action(text);
      }
   }

}
