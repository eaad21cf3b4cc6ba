/*
 * Calls the forest panel's setDividerInMiddle on every resize of the component it listens to.
 */
package pridanor.ecore;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DividerMiddleResizeAdapter extends ComponentAdapter
{
	final ForestPanel panel;
	
	DividerMiddleResizeAdapter(ForestPanel panel)
	{
		this.panel = panel;
	}
	
	public void componentResized(ComponentEvent e)
	{
        panel.setDividerInMiddle();
	}
}
