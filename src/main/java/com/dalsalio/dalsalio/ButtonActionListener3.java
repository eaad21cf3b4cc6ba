package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Button listener shared by the find dialog (Find, Close) and the colour panel (OK, Cancel, Apply).
 */
class ButtonActionListener3 implements ActionListener {
    /**
     * Exactly one of these is non-null, chosen by the constructor.
     */
    final FindDialog findDialog;
    final ColorPanel colorPanel;

    /**
     * Listener for the find dialog: its default button finds, the other one closes it.
     */
    ButtonActionListener3(FindDialog d, Object unused) {
        findDialog = d;
        colorPanel = null;
    }

    /**
     * Listener for the colour panel's buttons.
     */
    ButtonActionListener3(ColorPanel p, Object unused) {
        findDialog = null;
        colorPanel = p;
    }

    public void actionPerformed(ActionEvent e) {
        if (findDialog != null) {
            // In the find dialog, every button but the default one just closes it.
            if (e.getSource() != findDialog.getRootPane().getDefaultButton()) {
                findDialog.setVisible(false);
                return;
            }
            JTextField field = FindDialog.getSearchField(findDialog);
            // An empty search text does nothing.
            if (field.getText().length() == 0)
                return;
            DalsalioSearch srch = FindDialog.getSearch(findDialog);
            // The search is made on the first Find and kept in the dialog. setSearch returns the
            // one it keeps.
            if (srch == null)
                srch = FindDialog.setSearch(findDialog, new DalsalioSearch(FindDialog.getComp(findDialog)));
            // The direction comes from the down radio button and the case rule from the check box,
            // read at each Find.
            if (FindDialog.getDownRadio(findDialog).isSelected())
                srch.Find_Search_Dn(field, FindDialog.getMatchCase(findDialog).isSelected());
            else
                srch.Find_Search_Up(field, FindDialog.getMatchCase(findDialog).isSelected());
            return;
        }
        // The colour panel's default button is OK.
        if (e.getSource() == colorPanel.getDefaultButton()) {
            // OK: keep the colours shown and close the dialog
            keepShownColors();
            ColorPanel.setOkHit(colorPanel, true);
            ColorPanel.getStyleDialog(colorPanel).setVisible(false);
            return;
        }
        // OK, Cancel and Apply stand in this order in their row, as in the font and style panels
        if (e.getSource() == colorPanel.getDefaultButton().getParent().getComponent(2)) {
            // Apply: keep the colours shown and show them in the panes
            keepShownColors();
            // Apply keeps the dialog open; only the panes take the colours.
            ColorPanel.setApplyHit(colorPanel, true);
            ColorPanel.getStyleDialog(colorPanel).applyStyle();
            return;
        }
        // Any other button cancels: both flags are cleared before hiding.
        ColorPanel.setOkHit(colorPanel, false);
        ColorPanel.setApplyHit(colorPanel, false);
        ColorPanel.getStyleDialog(colorPanel).setVisible(false);
    }

    /**
     * Takes the colours of the sample fields into the colour panel.
     */
    private void keepShownColors() {
        ColorPanel.setMatchColorOf(colorPanel, ColorPanel.getMatchField(colorPanel).getForeground());
        ColorPanel.setMatchBackgroundOf(colorPanel, ColorPanel.getMatchField(colorPanel).getBackground());
        ColorPanel.setInsertColorOf(colorPanel, ColorPanel.getInsertField(colorPanel).getForeground());
        ColorPanel.setInsertBackgroundOf(colorPanel, ColorPanel.getInsertField(colorPanel).getBackground());
        ColorPanel.setDeleteColorOf(colorPanel, ColorPanel.getDeleteField(colorPanel).getForeground());
        ColorPanel.setDeleteBackgroundOf(colorPanel, ColorPanel.getDeleteField(colorPanel).getBackground());
        // The change background is read off the first delete row's field, not a field of its own.
        ColorPanel.setChangeBackgroundOf(colorPanel, ColorPanel.getDeleteRow1Field(colorPanel).getBackground());
        ColorPanel.setSelectColorOf(colorPanel, ColorPanel.getSelectField(colorPanel).getForeground());
        ColorPanel.setSelectBackgroundOf(colorPanel, ColorPanel.getSelectField(colorPanel).getBackground());
        // The line number colours come from the top sample field.
        ColorPanel.setLinumColorOf(colorPanel, ColorPanel.getLinumTopField(colorPanel).getForeground());
        ColorPanel.setLinumBackgroundOf(colorPanel, ColorPanel.getLinumTopField(colorPanel).getBackground());
        // The filler colours come from the fourth row's sample field.
        ColorPanel.setFillrColorOf(colorPanel, ColorPanel.getFillrRow4Field(colorPanel).getForeground());
        ColorPanel.setFillrBackgroundOf(colorPanel, ColorPanel.getFillrRow4Field(colorPanel).getBackground());
    }
}
