/*
 * Forwards every list selection change, including adjusting ones since the event is never
 * inspected, to ColorPanel.refreshChooserColor for the held panel.
 */
package com.dalsalio.dalsalio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ColorPanelSelectionListener
    implements ListSelectionListener
{
    final ColorPanel panel;
    
    private ColorPanelSelectionListener( ColorPanel panel )
    {
        this.panel = panel;
    }
    
    @Override
    public void valueChanged( ListSelectionEvent ev )
    {
        ColorPanel.refreshChooserColor( panel );
    }

    /**
     * Package-visible constructor; delegates to the private one with the panel.
     */
    ColorPanelSelectionListener( ColorPanel panel, ColorPanelAccess access )
    {
        this( panel );
    }
}
