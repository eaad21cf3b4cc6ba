package pridanor.ecore;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class HeaderPanelResizeAdapter extends ComponentAdapter
{
	final ForestPanel panel;
	
	HeaderPanelResizeAdapter(ForestPanel panel)
	{
		this.panel = panel;
	}
	
	public void componentResized(ComponentEvent e)
	{
        panel.setHeadersDividerLocation();
	}
}
