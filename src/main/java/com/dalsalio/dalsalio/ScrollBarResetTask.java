/*
 * Runnable that collapses comp's divider to 0.0, sets the block increments of the owner's
 * togpScroll_Bar and textHScrollBar from their visible extents, and then queues a
 * ViewMergeSelector on the event thread.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class ScrollBarResetTask implements Runnable
{
   final DalsalioViewActs viewActs;

   final DalsalioComp comp;

   ScrollBarResetTask(DalsalioViewActs acts, DalsalioComp dalsalioComp)
   {
      viewActs = acts;
      comp = dalsalioComp;
   }

   @Override
   public void run()
   {
      comp.setDividerLocation(0.0);
      int increment = (DalsalioViewActs.getOwner(viewActs)).togpScroll_Bar.getUnitIncrement();
      // round the visible extent down to a whole number of unit increments
      int extent = (DalsalioViewActs.getOwner(viewActs)).togpScroll_Bar.getModel().getExtent();
      // Integer division truncates: an extent of 95 with an increment of 20 gives 4, times 20 is
      // 80. The unit increment must be non-zero or this division throws ArithmeticException.
      int block = extent / increment;
      block *= increment;
      (DalsalioViewActs.getOwner(viewActs)).togpScroll_Bar.setBlockIncrement(block);
      // The horizontal bar pages by its full extent, with no rounding.
      int secondExtent = (DalsalioViewActs.getOwner(viewActs)).textHScrollBar.getModel().getExtent();
      (DalsalioViewActs.getOwner(viewActs)).textHScrollBar.setBlockIncrement(secondExtent);
      SwingUtilities.invokeLater(new ViewMergeSelector(this));
   }

}
