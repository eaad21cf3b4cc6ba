/*
 * Recomputes the forest panel's headers divider through setHeadersDividerLocation each time the
 * listened component changes size.
 */
package pridanor.ecore;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ForestHeadersResizeAdapter extends ComponentAdapter
{
	final ForestPanel panel;
	
	ForestHeadersResizeAdapter(ForestPanel panel)
	{
		this.panel = panel;
	}
	
	public void componentResized(ComponentEvent e)
	{
        panel.setHeadersDividerLocation();
	}
}
