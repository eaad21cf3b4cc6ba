/*
 * Handles resize events for a DalsalioComp by re-running its layout actions, then reformatting
 * headers and revalidating mainPanel. The work chosen depends on the comp's flags and on
 * ReBu.mode. When mode is 0, the first matching case ends the handler; otherwise later cases also
 * run. Every path, early return or not, finishes with format_Headers followed by invalidate and
 * validate of mainPanel.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeHandler extends ComponentAdapter {
    /**
     * Component whose flags are read and whose layout is redone on each resize; set once by the
     * constructor.
     */
    final DalsalioComp comp;

	ResizeHandler(DalsalioComp comp)
	{
        this.comp = comp;
	}
	@Override
	public void componentResized(ComponentEvent e) {
                // Read once, so every branch below tests the same mode value for this event.
                int mode = ReBu.mode;

		// Unless a file state is nonzero or compare_Dirs is set, only the header reformat and
		// revalidation at the end run.
		if ((comp.firstFileState != 0) ||( comp.secondFileState != 0) || (comp.compare_Dirs) )
		{
			if (!comp.split_View)
			{
				if (comp.compare_Dirs)
				{
                                        comp.RePaint_Immed();
                                        if( mode == 0 ) {
                                                comp.format_Headers();
                                                comp.mainPanel.invalidate();
                                                comp.mainPanel.validate();
                                                return;
                                        }
                                }

				// Reached for a non-split view without compare_Dirs, or with it when mode is
				// nonzero; in that case RePaint_Immed has already run, and the split-view checks
				// below still follow.
				comp.Toge_Action();
                                if( mode == 0 ) {
                                        comp.format_Headers();
                                        comp.mainPanel.invalidate();
                                        comp.mainPanel.validate();
                                        return;
                                }
			}

			if (comp.compare_Dirs)
			{
                                comp.RePaint_Immed();
                                comp.setDividerLocation( 0.50d );
                                if( mode == 0 ) {
                                        comp.format_Headers();
                                        comp.mainPanel.invalidate();
                                        comp.mainPanel.validate();
                                        return;
                                }
                        }

			if ( ((comp.rvm_Fb) != 0 ))
			{
                                comp.RePaint_Immed();
                                if( mode == 0 ) {
                                        comp.format_Headers();
                                        comp.mainPanel.invalidate();
                                        comp.mainPanel.validate();
                                        return;
                                }
			}

			// In mode 0 a non-vertical split only runs Hori_Action; other modes also centre the
			// divider at 0.5.
			if (!comp.split_Vert)
			{
				comp.Hori_Action();
                                if( mode != 0 ) {
                                        comp.setDividerLocation( 0.50d );
                                }
			}
			else
                        {
                                comp.setDividerLocation( 0.50d );
			}
		}
                //
		// Reformat the headers
		//
                comp.format_Headers();

		//
		// Revalidate the main panel
		//
                comp.mainPanel.invalidate();
                comp.mainPanel.validate();
	}
}
