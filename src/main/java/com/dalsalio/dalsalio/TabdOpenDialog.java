package com.dalsalio.dalsalio;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The Open dialog: a tab to compare two files, one to merge them, one to merge them with their parent
 * and one to compare two folders, each with its recent paths, browse buttons and name drops.
 */
public class TabdOpenDialog extends JDialog {

	/** The tabs. */
	static final int COMPARE_TAB = 0, MERGE2W_TAB = 1, MERGE3W_TAB = 2, FOLDER_TAB = 3;

	private JTabbedPane tabbedPane;
	private FileComboPanel[] filePanels;
	private FolderComboPanel folderPanel;
	private Frame owner;
	private DalsalioComp comp;

	// the title and the tab titles, kept hidden like the neighbours' texts
	private static final String[] strings = { "", "", "", "", "" };

	/**
	 * Creates the Open dialog.
	 * @param owner the owner frame (null in a panel)
	 * @param modal whether the dialog blocks its owner
	 * @param comp the window that opens the files
	 */
	public TabdOpenDialog(Frame owner, boolean modal, DalsalioComp comp) {
		super(owner, ReBu.grbGet(strings[0]), modal);
		this.owner = owner;
		this.comp = comp;
		buildLayout();
	}

	/** Builds the tabs: the file panels in compare, merge and merge-with-parent mode, and the folder panel. */
	private void buildLayout() {
		tabbedPane = new JTabbedPane();
		filePanels = new FileComboPanel[3];
		for (int i = 0; i < 3; i++) {
			// Panel i gets mode key 12 - i (12, 11, 10 for tabs 0, 1, 2), so the panel order must
			// match COMPARE_TAB, MERGE2W_TAB and MERGE3W_TAB.
			filePanels[i] = new FileComboPanel(owner, FileComboPanel.getModeKey(12 - i), comp, this);
			tabbedPane.addTab(ReBu.grbGet(strings[1 + i]), filePanels[i]);
		}
		folderPanel = new FolderComboPanel(owner, comp, this);
		tabbedPane.addTab(ReBu.grbGet(strings[4]), folderPanel);
		// Added after all tabs, so the selection change of the first addTab does not reach the
		// listener while the panels are still being built.
		tabbedPane.addChangeListener(new TabdOpenHolder(this));
		getContentPane().add(tabbedPane);
		getRootPane().registerKeyboardAction(new TabdOpenCloseAction(this),
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/** Shows the dialog with the paths and recent lists the panels were given; returns when it is taken down. */
	public void showTabdOpen() {
		for (int i = 0; i < 3; i++)
			filePanels[i].showFileCombo();
		folderPanel.showFolderCombo();
		// Set here as well, because the change listener only runs when the selected tab changes.
		getRootPane().setDefaultButton(getDefaultButtonAt(tabbedPane.getSelectedIndex()));
		pack();
		setLocationRelativeTo(comp.mainComponent);
		// Queued before setVisible, which blocks for a modal dialog, so the focus task runs once
		// the dialog is up.
		SwingUtilities.invokeLater(new DefaultButtonFocusTask4(this));
		super.setVisible(true);
	}

	/** Enables the tabs the window allows and selects one, the next enabled one if that is not. */
	public void setTab(int tab) {
		// Both merge tabs need allow_merges and a key type other than COMPAREONLY.
		boolean merges = comp.allow_merges && comp.key_Type != DalsalioComp.COMPAREONLY;
		tabbedPane.setEnabledAt(COMPARE_TAB, comp.allow_Compare_Files);
		tabbedPane.setEnabledAt(MERGE2W_TAB, comp.allow_Compare_Files && merges);
		tabbedPane.setEnabledAt(MERGE3W_TAB, comp.allow_Compare_Files && merges);
		tabbedPane.setEnabledAt(FOLDER_TAB, comp.allow_Compare_Folders);
		// At most four steps, wrapping 3 to 0; tab 1 with 2 disabled and 3 enabled ends on 3. If
		// no tab is enabled, a full turn leaves the tab given.
		for (int i = 0; i < 4 && !tabbedPane.isEnabledAt(tab); i++)
			tab = (tab + 1) % 4;
		tabbedPane.setSelectedIndex(tab);
	}

	/** Closes the dialog; the panels keep what was chosen. */
	public void takedown() {
		setVisible(false);
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/** The file panel of a file tab (COMPARE_TAB, MERGE2W_TAB or MERGE3W_TAB). */
	public FileComboPanel getFilePanel(int tab) {
		// Only 0 to 2 are valid; FOLDER_TAB (3) is past the end of filePanels.
		return filePanels[tab];
	}

	public FolderComboPanel getFolderPanel() {
		return folderPanel;
	}

	/** The default button of a tab's panel. */
	JButton getDefaultButtonAt(int tab) {
		if (tab == FOLDER_TAB)
			return folderPanel.getDefaultButton();
		return filePanels[tab].getDefaultButton();
	}

	static JRootPane getDialogRootPane(TabdOpenDialog dialog) {
		return dialog.getRootPane();
	}
}
