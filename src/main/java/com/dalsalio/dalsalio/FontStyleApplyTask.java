/*
 * Copies the window's current line colours and fonts from the dialog's style settings into its
 * second tab, then has that tab display them and gives focus to the tab's default button.
 */
package com.dalsalio.dalsalio;

/**
 * Loads the current colours and fonts into the colour tab and focuses its default button.
 */
class FontStyleApplyTask implements Runnable {
    /**
     * Gives access to the TabdStylDialog whose settings and second tab are used.
     */
    final DialogHolder holder;

    FontStyleApplyTask(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Each line reads one field of the style settings and passes it to the matching setter. A
        // background and a colour are copied for match, insert, delete, selection, line number and
        // filler lines. Change lines get only a background. Fonts are copied for match, insert,
        // delete, line number and filler lines.
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setMatchBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioMatchBackg);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setMatchColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioMatchColor);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setInsertBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioInserBackg);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setInsertColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioInserColor);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setDeleteBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioDeletBackg);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setDeleteColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioDeletColor);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setChangeBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioChangBackg);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setSelectBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioSelecBackg);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setSelectColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioSelecColor);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setLinumBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioLinumBackg);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setLinumColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioLinumColor);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setFillrBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioFillrBackg);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setFillrColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioFillrColor);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setMatchFont(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioMatchfont);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setInsertFont(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioInserfont);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setDeleteFont(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioDeletfont);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setLinumFont(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioLinumfont);
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).setFillrFont(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioFillrfont);
        // Called after all setters have run, so the tab displays the full set of values.
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).showColor();
        // Both requestFocus and grabFocus are called on the tab's default button.
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).getDefaultButton().requestFocus();
        TabdStylDialog.getSecondTabPanel(this.holder.dialog).getDefaultButton().grabFocus();
    }
}
