package com.dalsalio.dalsalio;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

class OverlayTooltipComponent extends JComponent {

    final OverlayListener listener;

    /**
     * Construct new tooltip component specifically for use with the indicated
     * overlay listener.
     * @param overlayListener The overlay listener.
     */
    OverlayTooltipComponent(OverlayListener overlayListener) {
        listener = overlayListener;
    }

    /**
     * Paint the overlay tooltip text over the table area it covers.
     * @param graphics The graphics.
     */
    public void paint(Graphics graphics) {
        // whether the row under the tooltip is selected
        boolean rowSelected = listener.table.isRowSelected(listener.row);
        
        JToolTip toolTip = new JToolTip();
        
        // use the tooltip text of the overlay listener
        toolTip.setTipText(listener.tipText);
        
        // transfer font from the table to the tooltip component
        toolTip.setFont(listener.table.getFont());
        
        // calculate width of tooltip text string
        int tipTextWidth = getFontMetrics(listener.table.getFont()).stringWidth(listener.tipText);
        
        // retrieve current table rectangle area covered by the tool tip overlay
        Rectangle mover = listener.tipBounds;
        
        // set the width of the rectangle on the table
        mover.width = tipTextWidth + 8;
        
        // convert table rectangle to tool tip rectangle coordinates 
        Rectangle map = SwingUtilities.convertRectangle(listener.table, mover, this);
          
        // paint the tooltip onto the current graphics object
        SwingUtilities.paintComponent(graphics, toolTip, this, map);
        
        if (rowSelected) {
            return;
        }
    }   // paint method
}   // OverlayTooltipComponent class
