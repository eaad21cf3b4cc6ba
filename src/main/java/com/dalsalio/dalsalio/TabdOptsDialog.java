package com.dalsalio.dalsalio;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * The compare options dialog: tabs to ignore (case, whitespace, blank lines, fields, regular expressions),
 * to show (only differences, context, line numbers, syntax, ...), for merging, and to compare and to show folders.
 * Each tab's OK or Apply keeps its values in its panel; DalsalioSideActs reads them when the dialog is closed.
 */
public class TabdOptsDialog extends JDialog {

	private JTabbedPane tabbedPane;
	private IgnorePanel ignorePanel;
	private ShowPanel showPanel;
	private CompareMergePanel compareMergePanel;
	private FolderComparePanel folderComparePanel;
	private FolderShowPanel folderShowPanel;
	private TabSelectionListener tabListener;
	private DalsalioComp comp;

	// the title and the tab titles, kept hidden like the neighbours' texts
	private static final String[] strings = { "", "", "", "", "", "" };

	/**
	 * Creates the options dialog.
	 * @param owner the owner frame (null in a panel)
	 * @param modal whether the dialog blocks its owner
	 * @param comp the window whose options these are
	 */
	public TabdOptsDialog(Frame owner, boolean modal, DalsalioComp comp) {
		super(owner, ReBu.grbGet(strings[0]), modal);
		this.comp = comp;
		ignorePanel = new IgnorePanel(owner, comp, this);
		showPanel = new ShowPanel(owner, comp, this);
		compareMergePanel = new CompareMergePanel(owner, comp, this);
		folderComparePanel = new FolderComparePanel(owner, comp, this);
		folderShowPanel = new FolderShowPanel(owner, comp, this);
		tabbedPane = new JTabbedPane();
		// The addTab order fixes the indexes setTab takes: 0 ignore, 1 show, 2 compare and merge,
		// 3 folder compare, 4 folder show.
		tabbedPane.addTab(ReBu.grbGet(strings[1]), ignorePanel);
		tabbedPane.addTab(ReBu.grbGet(strings[2]), showPanel);
		tabbedPane.addTab(ReBu.grbGet(strings[3]), compareMergePanel);
		tabbedPane.addTab(ReBu.grbGet(strings[4]), folderComparePanel);
		tabbedPane.addTab(ReBu.grbGet(strings[5]), folderShowPanel);
		// Kept in a field so showTabdOpts can call it directly.
		tabListener = new TabSelectionListener(this);
		tabbedPane.addChangeListener(tabListener);
		getContentPane().add(tabbedPane);
		getRootPane().registerKeyboardAction(new TabOptsCloseAction(this),
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/** Shows the dialog with the values the panels were given; returns when it is taken down. */
	public void showTabdOpts() {
		ignorePanel.showIgnore();
		showPanel.showShow();
		compareMergePanel.showBifo();
		folderComparePanel.showFoco();
		folderShowPanel.showFsho();
		// Called by hand with a null event, since opening the dialog changes no tab; stateChanged
		// must therefore accept null.
		tabListener.stateChanged(null);
		pack();
		setLocationRelativeTo(comp.mainComponent);
		// For a modal dialog this blocks until the dialog is hidden.
		super.setVisible(true);
	}

	/** Selects a tab: 0 ignore, 1 show, 2 compare and merge, 3 folder compare, 4 folder show. */
	public void setTab(int tab) {
		// JTabbedPane rejects indexes outside 0 to 4 (other than -1).
		tabbedPane.setSelectedIndex(tab);
	}

	/** Closes the dialog. */
	public void takedown() {
		setVisible(false);
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public IgnorePanel getIgnoreDialog() {
		return ignorePanel;
	}

	public ShowPanel getShowDialog() {
		return showPanel;
	}

	public CompareMergePanel getCompareMergeDialog() {
		return compareMergePanel;
	}

	public FolderComparePanel getFolderCompareDialog() {
		return folderComparePanel;
	}

	public FolderShowPanel getFolderShowDialog() {
		return folderShowPanel;
	}

	static JRootPane getDialogRootPane(TabdOptsDialog dialog) {
		return dialog.getRootPane();
	}
}
