package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
 * Finishes the switch to a split view (one above the other, or side by side) once it is laid out:
 * halves the split, sets the page steps of the scroll bars and shows the listed difference again.
 */
class HoriViewFinishTask implements Runnable
{
   final DalsalioViewActs viewActs;

   final DalsalioComp comp;

   HoriViewFinishTask(DalsalioViewActs acts, DalsalioComp dalsalioComp)
   {
      viewActs = acts;
      comp = dalsalioComp;
   }

   @Override
   public void run()
   {
      // Proportional divider locations only take effect on a sized split pane, so this runs after
      // layout.
      comp.setDividerLocation(0.5);
      int increment = comp.guifScroll_Bar.getUnitIncrement();
      // round the visible extent down to a whole number of unit increments
      int extent = comp.guifScroll_Bar.getModel().getExtent();
      // Example: an extent of 107 with a unit increment of 10 gives a block increment of 100.
      int block = extent / increment;
      block *= increment;
      comp.guifScroll_Bar.setBlockIncrement(block);
      comp.textHScrollBar.setBlockIncrement(comp.textHScrollBar.getModel().getExtent());
      SwingUtilities.invokeLater(new MergeListSelector(this));
   }

}
