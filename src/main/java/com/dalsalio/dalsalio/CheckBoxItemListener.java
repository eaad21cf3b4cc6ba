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
            if (IgnorePanel.getFieldCheckBox(panel).isSelected() || IgnorePanel.getFieldMultiCheckBox(panel).isSelected()) {
                IgnorePanel.getBeginThousandsField(panel).setEnabled(true);
                IgnorePanel.getEndThousandsField(panel).setEnabled(true);
                IgnorePanel.getBeginThousandsField(panel).setBackground(IgnorePanel.getBackgroundColor(panel));
                IgnorePanel.getEndThousandsField(panel).setBackground(IgnorePanel.getBackgroundColor(panel));
                IgnorePanel.getBeginUnitsField(panel).setEnabled(true);
                IgnorePanel.getEndUnitsField(panel).setEnabled(true);
                IgnorePanel.getBeginUnitsField(panel).setBackground(IgnorePanel.getBackgroundColor(panel));
                IgnorePanel.getEndUnitsField(panel).setBackground(IgnorePanel.getBackgroundColor(panel));
                if (guard == 0)
                    break fieldWidgets;
            }
            // otherwise disable the field widgets
            IgnorePanel.getBeginThousandsField(panel).setEnabled(false);
            IgnorePanel.getEndThousandsField(panel).setEnabled(false);
            IgnorePanel.getBeginThousandsField(panel).setBackground(IgnorePanel.getPanel(panel).getBackground());
            IgnorePanel.getEndThousandsField(panel).setBackground(IgnorePanel.getPanel(panel).getBackground());
            IgnorePanel.getBeginUnitsField(panel).setEnabled(false);
            IgnorePanel.getEndUnitsField(panel).setEnabled(false);
            IgnorePanel.getBeginUnitsField(panel).setBackground(IgnorePanel.getPanel(panel).getBackground());
            IgnorePanel.getEndUnitsField(panel).setBackground(IgnorePanel.getPanel(panel).getBackground());
        }

        int i;
        
        // enable or disable the regex widgets based on fregex or filterregex
        regexWidgets: {
            if (IgnorePanel.getRegExCheckBox(panel).isSelected() || IgnorePanel.getRegExMultiCheckBox(panel).isSelected()) {
                for (i = 0; i < 6;) {
                	IgnorePanel.getRegExTextFields(panel)[i].setEnabled(true);
                    IgnorePanel.getRegExTextFields(panel)[i].setBackground(IgnorePanel.getBackgroundColor(panel));
                    IgnorePanel.getRegExTypeCombos(panel)[i].setEnabled(true);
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
            	IgnorePanel.getRegExTextFields(panel)[i].setEnabled(false);
                IgnorePanel.getRegExTextFields(panel)[i].setBackground(IgnorePanel.getPanel(panel).getBackground());
                IgnorePanel.getRegExTypeCombos(panel)[i].setEnabled(false);
                if (guard == 0)
                	i++;
                else
                	break;
            }   // for loop around regex widgets
        }   // test to determine if regex filter should be enabled
        
        // enable or disable the leading, embedded and trailing check boxes
        if (IgnorePanel.getWhiteCheckBox(panel).isSelected() || IgnorePanel.getWhiteMultiCheckBox(panel).isSelected()) {
            IgnorePanel.getLeadingCheckBox(panel).setEnabled(true);
            IgnorePanel.getEmbeddedCheckBox(panel).setEnabled(true);
            IgnorePanel.getTrailingCheckBox(panel).setEnabled(true);
        } else {
            IgnorePanel.getLeadingCheckBox(panel).setEnabled(false);
            IgnorePanel.getEmbeddedCheckBox(panel).setEnabled(false);
            IgnorePanel.getTrailingCheckBox(panel).setEnabled(false);
        }   // if/else to enable the check boxes or not
    }   // itemStateChanged ItemListener implementation

    /**
     * Constructor.
     * @param owner The panel being monitored.
     */
    private CheckBoxItemListener(IgnorePanel owner) {
        panel = owner;
    }

    CheckBoxItemListener(IgnorePanel owner, Object unused) {
        this(owner);
    }
}   // CheckBoxItemListener class
