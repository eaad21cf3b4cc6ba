package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
 * Ends the refresh of the together view: after the countdown, lays out the together pane,
 * repaints its meter and, for a new comparison, goes to the first difference.
 */
class TogViewDoneTask implements Runnable
{
   final RefreshSyntaxTask holder;

   // the direction handed to Ndif_Action, stored hidden like the split-view twin's
   private static final String text = "".intern();

   TogViewDoneTask(RefreshSyntaxTask task)
   {
      holder = task;
   }

   @Override
   public void run()
   {
      DalsalioComp comp = RunLater.getComp(holder.host);
      // Each run counts delayCount down; while it stays above zero the task queues itself to run
      // again.
      comp.delayCount--;
      if (comp.delayCount > 0)
      {
         SwingUtilities.invokeLater(this);
         if (ReBu.bundleFlag == 0) return;
      }
      comp.setDividerLocation(0.0);
      // viewReady is set only for a file comparison, not a folder comparison.
      if (! comp.compare_Dirs) comp.viewReady = true;
      comp.guiftog_Scm.paintImmediately(0, 0, comp.guiftog_Scm.getWidth(), comp.guiftog_Scm.getHeight());
      // Only a new comparison, not a refresh, resets scrollBlock to -1 and moves to a difference.
      if (! holder.refresh)
      {
          comp.scrollBlock = -1;
          comp.Ndif_Action(text);
      }
   }

}
