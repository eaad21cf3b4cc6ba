/*
 * Calls the forest panel's setDividerLocation each time the watched component is resized, so the
 * divider tracks the new size.
 */
package pridanor.ecore;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DividerLocationResizeAdapter extends ComponentAdapter
{
	final ForestPanel panel;
	
	DividerLocationResizeAdapter(
		ForestPanel panel)
	{
		this.panel = panel;
	}
	
	public void componentResized(ComponentEvent e)
	{
        panel.setDividerLocation();
	}
}
