/*
 * Turns a double click on the meter into a scroll position. The y offset past the meter's offset
 * is divided by its line scale to get a line number. That line number sets the text scroll bars in
 * font-height units and the folder scroll bars in folder-row units.
 */
package com.dalsalio.dalsalio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MeterMouseListener extends MouseAdapter {

    final JGuifMeter meter;

    MeterMouseListener(JGuifMeter meter) {
        this.meter = meter;
    }

    @Override
    public void mousePressed(MouseEvent e1) {
    }

    @Override
    public void mouseReleased(MouseEvent e1) {
    }

    @Override
    public void mouseClicked(MouseEvent e1) {
        if (e1.getClickCount() == 2) {
            int x = e1.getX();
            int y = e1.getY();
            y -= JGuifMeter.getLeftOffset(meter);
            if (y < 0) {
                y = 0;
            }

            double r = y * (1.0 / JGuifMeter.getLineScale(meter));
            int mod = (int) r;
            int delta = mod * meter.getFontMetrics(JGuifMeter.getDalsalioComp(meter).dalsalioMatchfont).getHeight();
            JGuifMeter.getDalsalioComp(meter).guifScroll_Bar.setValue(delta);
            JGuifMeter.getDalsalioComp(meter).togpScroll_Bar.setValue(delta);
            mod = (int) r;
            // The same line number is scaled by folderRowHeight, so the folder views scroll to the
            // matching row.
            delta = mod * JGuifMeter.getDalsalioComp(meter).folderRowHeight;
            JGuifMeter.getDalsalioComp(meter).fsveScroll_Bar.setValue(delta);
            JGuifMeter.getDalsalioComp(meter).ftveScroll_Bar.setValue(delta);
        }
    }
}
