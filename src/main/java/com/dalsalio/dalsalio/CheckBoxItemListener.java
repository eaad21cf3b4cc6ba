package com.dalsalio.dalsalio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Check box listener is used mainly as a convenience to dynamically enable or 
 * disable filter components when check boxes used for invoking them are 
 * checked. 
 */
class CheckBoxItemListener implements ItemListener {
    /** The panel being monitored. */
    final IgnorePanel panel;

    /**
     * Check box selected item state changed event handler.
     * @param itemEvent The event.
     */
    public void itemStateChanged(ItemEvent itemEvent) {
        int guard = ReBu.loopGuard;

        // enable or disable the cx, cy, ux and uy fields based on fchk or filterws
        fieldWidgets: {
            if (panel.fchk.isSelected() || panel.filterws.isSelected()) {
                panel.cx.setEnabled(true);
                panel.cy.setEnabled(true);
                panel.cx.setBackground(panel.bgcolor);
                panel.cy.setBackground(panel.bgcolor);
                panel.ux.setEnabled(true);
                panel.uy.setEnabled(true);
                panel.ux.setBackground(panel.bgcolor);
                panel.uy.setBackground(panel.bgcolor);
                if (guard == 0)
                    break fieldWidgets;
            }
            // otherwise disable the field widgets
            panel.cx.setEnabled(false);
            panel.cy.setEnabled(false);
            panel.cx.setBackground(panel.p.getBackground());
            panel.cy.setBackground(panel.p.getBackground());
            panel.ux.setEnabled(false);
            panel.uy.setEnabled(false);
            panel.ux.setBackground(panel.p.getBackground());
            panel.uy.setBackground(panel.p.getBackground());
        }

        int i;
        
        // enable or disable the regex widgets based on fregex or filterregex
        regexWidgets: {
            if (panel.fregex.isSelected() || panel.filterregex.isSelected()) {
                for (i = 0; i < 6;) {
                	panel.regex[i].setEnabled(true);
                    panel.regex[i].setBackground(panel.bgcolor);
                    panel.combos[i].setEnabled(true);
                    if (guard == 0)
                    	 i++;
                    else
                    	break;
                }   // for loop around regex widgets
                if (guard == 0)
                    break regexWidgets;
            }
            // otherwise disable the regex widgets
            for (i = 0; i < 6;) {
            	panel.regex[i].setEnabled(false);
                panel.regex[i].setBackground(panel.p.getBackground());
                panel.combos[i].setEnabled(false);
                if (guard == 0)
                	i++;
                else
                	break;
            }   // for loop around regex widgets
        }   // test to determine if regex filter should be enabled
        
        // enable or disable the leading, embedded and trailing check boxes
        if (panel.fws.isSelected() || panel.filterspace.isSelected()) {
            panel.leading.setEnabled(true);
            panel.embedded.setEnabled(true);
            panel.trailing.setEnabled(true);
        } else {
            panel.leading.setEnabled(false);
            panel.embedded.setEnabled(false);
            panel.trailing.setEnabled(false);
        }   // if/else to enable the check boxes or not
    }   // itemStateChanged ItemListener implementation

    /**
     * Constructor.
     * @param owner The panel being monitored.
     */
    private CheckBoxItemListener(IgnorePanel owner) {
        panel = owner;
    }
}   // CheckBoxItemListener class
