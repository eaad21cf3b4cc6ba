/*
 * Runnable that loads the colours and fonts from the dialog's style settings into its font panel,
 * refreshes the panel through showFont and then moves focus to the panel's default button. Every
 * setter call fetches the panel and the settings afresh through TabdStylDialog's static accessors,
 * so the panel receives whatever settings the dialog holds at the moment the task runs.
 */
package com.dalsalio.dalsalio;

class StyleApplyTask implements Runnable {
    final DialogHolder holder;

    StyleApplyTask(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Colours come first: a background and a foreground for match, insert, delete, select,
        // line-number and filler styles, but only a background for the change style.
        TabdStylDialog.getFontPanel(this.holder.dialog).setMatchBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioMatchBackg);
        TabdStylDialog.getFontPanel(this.holder.dialog).setMatchColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioMatchColor);
        TabdStylDialog.getFontPanel(this.holder.dialog).setInsertBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioInserBackg);
        TabdStylDialog.getFontPanel(this.holder.dialog).setInsertColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioInserColor);
        TabdStylDialog.getFontPanel(this.holder.dialog).setDeleteBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioDeletBackg);
        TabdStylDialog.getFontPanel(this.holder.dialog).setDeleteColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioDeletColor);
        TabdStylDialog.getFontPanel(this.holder.dialog).setChangeBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioChangBackg);
        TabdStylDialog.getFontPanel(this.holder.dialog).setSelectBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioSelecBackg);
        TabdStylDialog.getFontPanel(this.holder.dialog).setSelectColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioSelecColor);
        TabdStylDialog.getFontPanel(this.holder.dialog).setLinumBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioLinumBackg);
        TabdStylDialog.getFontPanel(this.holder.dialog).setLinumColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioLinumColor);
        TabdStylDialog.getFontPanel(this.holder.dialog).setFillrBackgroundColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioFillrBackg);
        TabdStylDialog.getFontPanel(this.holder.dialog).setFillrColor(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioFillrColor);
        // Fonts are set for match, insert, delete, line-number and filler text; no font is set
        // here for the change or select styles.
        TabdStylDialog.getFontPanel(this.holder.dialog).setMatchFont(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioMatchfont);
        TabdStylDialog.getFontPanel(this.holder.dialog).setInsertFont(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioInserfont);
        TabdStylDialog.getFontPanel(this.holder.dialog).setDeleteFont(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioDeletfont);
        TabdStylDialog.getFontPanel(this.holder.dialog).setLinumFont(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioLinumfont);
        TabdStylDialog.getFontPanel(this.holder.dialog).setFillrFont(TabdStylDialog.getStyleSettings(this.holder.dialog).dalsalioFillrfont);
        // showFont is called only after every setter, so it sees the complete set of values.
        TabdStylDialog.getFontPanel(this.holder.dialog).showFont();
        // The default button is asked for focus twice, through requestFocus and then grabFocus.
        TabdStylDialog.getFontPanel(this.holder.dialog).getDefaultButton().requestFocus();
        TabdStylDialog.getFontPanel(this.holder.dialog).getDefaultButton().grabFocus();
    }
}
