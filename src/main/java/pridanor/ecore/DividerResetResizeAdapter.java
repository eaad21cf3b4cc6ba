/*
 * Recomputes the forest panel's divider through setDividerLocation on every resize of the watched
 * component.
 */
package pridanor.ecore;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DividerResetResizeAdapter extends ComponentAdapter
{
	final ForestPanel panel;
	
	DividerResetResizeAdapter(ForestPanel panel)
	{
		this.panel = panel;
	}
	
	public void componentResized(ComponentEvent e)
	{
        panel.setDividerLocation();
	}
}
