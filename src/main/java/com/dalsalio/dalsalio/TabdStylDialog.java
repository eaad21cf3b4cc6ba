package com.dalsalio.dalsalio;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The style dialog: fonts, colours and the predefined styles, one tab each.
 */
public class TabdStylDialog extends JDialog {

    private FontPanel fontPanel;
    private ColorPanel colorPanel;
    private StylePanel stylePanel;
    private JTabbedPane tabbedPane;
    private DalsalioComp comp;

    /** The root pane whose default button gets the focus. */
    JRootPane dialogRoot;

    // title and tab names, stored hidden as the neighbours keep theirs
    private static final String[] strings = { "", "", "", "" };

    /**
     * Creates the dialog with its three tabs.
     * @param owner The owner frame.
     * @param modal TRUE if the dialog is modal.
     * @param comp The DalsalioComp whose fonts and colours are chosen.
     */
    public TabdStylDialog(Frame owner, boolean modal, DalsalioComp comp) {
        super(owner, ReBu.grbGet(strings[0]), modal);
        this.comp = comp;
        // Kept so rootPaneOf can hand out the root pane.
        dialogRoot = getRootPane();

        fontPanel = new FontPanel(owner, comp, this);
        colorPanel = new ColorPanel(owner, comp, this);
        stylePanel = new StylePanel(owner, comp, this);

        tabbedPane = new JTabbedPane();
        tabbedPane.addTab(ReBu.grbGet(strings[1]), fontPanel);
        tabbedPane.addTab(ReBu.grbGet(strings[2]), colorPanel);
        tabbedPane.addTab(ReBu.grbGet(strings[3]), stylePanel);
        tabbedPane.addChangeListener(new DialogHolder(this));
        getContentPane().add(tabbedPane);

        // Tab 0 is selected first, so the font tab's button starts as the default.
        getRootPane().setDefaultButton(fontPanel.getDefaultButton());
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever component in the dialog has the focus.
        getRootPane().registerKeyboardAction(new HideStylDialogAction(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public FontPanel getFontDialog() {
        return fontPanel;
    }

    public ColorPanel getColorDialog() {
        return colorPanel;
    }

    public StylePanel getStyleDialog() {
        return stylePanel;
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /** Selects the tab that shows when the dialog opens. */
    public void setTab(int tab) {
        tabbedPane.setSelectedIndex(tab);
    }

    /**
     * Shows the dialog (modal) with the values set into its panels. An Apply of the font tab
     * takes effect when the dialog closes.
     */
    public void showTabdStyl() {
        fontPanel.showFont();
        colorPanel.showColor();
        stylePanel.showStyle();
        // The default button follows the selected tab, since the change listener only runs on a
        // change.
        int tab = tabbedPane.getSelectedIndex();
        if (tab == 0)
            getRootPane().setDefaultButton(fontPanel.getDefaultButton());
        if (tab == 1)
            getRootPane().setDefaultButton(colorPanel.getDefaultButton());
        if (tab == 2)
            getRootPane().setDefaultButton(stylePanel.getDefaultButton());

        pack();
        // Centres on the parent: a parent at x 100, 800 wide, and a dialog 400 wide give x 300; a
        // dialog larger than its parent goes left of or above it.
        Rectangle parentBounds = getParent().getBounds();
        Rectangle bounds = getBounds();
        setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2,
                parentBounds.y + (parentBounds.height - bounds.height) / 2);
        SwingUtilities.invokeLater(new TabdStylDialogFocusTask(this));
        super.setVisible(true);

        // Runs after the modal dialog is hidden: only with the font tab selected, Apply hit and OK
        // not hit.
        if (tabbedPane.getSelectedIndex() == 0 && fontPanel.getApplyHit() && !fontPanel.getOKHit())
            applyStyle();
    }

    /**
     * Applies the fonts or colours of the selected tab to the window and repaints its views.
     */
    void applyStyle() {
        // Only the selected tab's options are read; the other tabs' values are left as they are.
        DalsalioSideActs acts = comp.getSideActs();
        int tab = tabbedPane.getSelectedIndex();
        if (tab == 0)
            acts.getFontOptions();
        if (tab == 1)
            acts.getColorOptions();
        if (tab == 2)
            acts.getStyleOptions();
        acts.refreshStyleView();
    }

    static JTabbedPane getTabbedPane(TabdStylDialog d) {
        return d.tabbedPane;
    }

    /**
     * Returns the same panel as getFontPanel.
     */
    static FontPanel getFirstTabPanel(TabdStylDialog d) {
        return d.fontPanel;
    }

    static ColorPanel getSecondTabPanel(TabdStylDialog d) {
        return d.colorPanel;
    }

    static StylePanel getThirdTabPanel(TabdStylDialog d) {
        return d.stylePanel;
    }

    static FontPanel getFontPanel(TabdStylDialog d) {
        return d.fontPanel;
    }

    /** The window whose fonts and colours the dialog shows. */
    static DalsalioComp getStyleSettings(TabdStylDialog d) {
        return d.comp;
    }

    static JRootPane rootPaneOf(TabdStylDialog d) {
        return d.dialogRoot;
    }
}
