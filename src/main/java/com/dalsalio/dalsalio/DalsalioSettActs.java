package com.dalsalio.dalsalio;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The settings files dialog: loads the options from a named settings file, or saves them
 * as one (with a backup and a dated journal copy of the file it replaces, as the save modes
 * ask). The file is typed into the combo box or browsed for.
 */
public class DalsalioSettActs extends JDialog {

	private DalsalioComp comp;
	private Frame owner;
	private JComboBox fileComboBox;
	private String settingsPath;
	private boolean loadHit;
	/**
	 * Both stay false unless a button sets them through the setters below; with neither set,
	 * applySettActs does nothing.
	 */
	private boolean saveAsHit;

	// title, labels, the buttons' commands (browse to load, browse to save, load, save as, cancel),
	// the settings files' extension, the journal's date pattern and the backup suffix,
	// stored hidden as the neighbours keep theirs
	private static final String[] strings = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Creates the dialog.
	 * @param owner The owner frame.
	 * @param modal TRUE if the dialog is modal.
	 * @param comp The DalsalioComp whose settings are loaded or saved.
	 */
	public DalsalioSettActs(Frame owner, boolean modal, DalsalioComp comp) {
		super(owner, ReBu.grbGet(strings[0]), modal);
		this.owner = owner;
		this.comp = comp;

		GridBagLayout gbl = new GridBagLayout();
		getContentPane().setLayout(gbl);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(6, 10, 0, 10);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;

		JLabel label = new JLabel(ReBu.grbGet(strings[1]));
		c.gridx = 0;
		c.gridy = 0;
		gbl.setConstraints(label, c);
		getContentPane().add(label);

		fileComboBox = new JComboBox();
		fileComboBox.setEditable(true);
		c.gridy = 1;
		c.weightx = 1.0;
		gbl.setConstraints(fileComboBox, c);
		getContentPane().add(fileComboBox);

		SettActsActionListener al = new SettActsActionListener(this, null);
		JPanel buttonPanel = new JPanel();
		// Button i has command strings[4 + i] and label strings[9 + i], so the two ranges must
		// stay the same length.
		String[] commands = { strings[4], strings[5], strings[6], strings[7], strings[8] };
		for (int i = 0; i < commands.length; i++) {
			JButton button = new JButton(ReBu.grbGet(strings[9 + i]));
			button.setActionCommand(commands[i]);
			button.addActionListener(al);
			buttonPanel.add(button);
			// The third button is the default for Enter. Its command is the one that opens the
			// file dialog for loading.
			if (i == 2)
				getRootPane().setDefaultButton(button);
		}
		c.gridy = 2;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(12, 10, 6, 10);
		gbl.setConstraints(buttonPanel, c);
		getContentPane().add(buttonPanel);
	}

	/**
	 * Shows the dialog (modal) with the present settings file, then loads or saves as chosen.
	 */
	public void showSettActs() {
		loadHit = false;
		saveAsHit = false;
		settingsPath = comp.set_pathName;
		if (settingsPath != null) {
			// Removing, then inserting at 0 keeps a path only once in the list and puts it first.
			fileComboBox.removeItem(settingsPath);
			fileComboBox.insertItemAt(settingsPath, 0);
			fileComboBox.setSelectedIndex(0);
		}
		pack();
		Rectangle parentBounds = getParent().getBounds();
		Rectangle bounds = getBounds();
		// Centred on the owner window.
		setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2,
				parentBounds.y + (parentBounds.height - bounds.height) / 2);
		// With a modal dialog, setVisible returns only once it closes, so applySettActs sees the
		// choice. Built non-modal, the dialog would be applied at once with both flags false.
		super.setVisible(true);
		applySettActs();
	}

	/**
	 * Loads the options from the chosen settings file and shows them, or saves the options
	 * into it; that file is then the window's settings file.
	 */
	void applySettActs() {
		// With no path, neither load nor save runs, even when a button was hit.
		if (settingsPath == null)
			return;
		// Load is checked first, so it wins when both flags are set.
		if (loadHit) {
			comp.set_pathName = settingsPath;
			// The path is set first, so the window's settings file is the chosen one before the
			// options are read.
			comp.getSavedSettings(comp.mainFrame, comp, false);
			ToolbarOptsDialog.showToolbars(comp);
			comp.getSideActs().refreshStyleView();
			return;
		}
		if (saveAsHit) {
			comp.set_pathName = settingsPath;
			comp.save_Sets_Now(false);
		}
	}

	/** Browses for a settings file; the one chosen goes into the combo box. */
	static void showFileChooserFor(DalsalioSettActs acts, String command) {
		// Any command but the third opens the dialog in save mode.
		int mode = command.equals(strings[6]) ? FileDialog.LOAD : FileDialog.SAVE;
		FileDialog fd = new FileDialog(acts.owner, ReBu.grbGet(strings[2]), mode);
		fd.setFilenameFilter(new ExtensionFilenameFilter(acts, 1, new String[] { strings[3] }));
		fd.setVisible(true);
		// A cancelled dialog leaves the combo box as it was.
		if (fd.getFile() == null)
			return;
		// The directory is joined to the file name as it comes, with no separator added.
		String path = fd.getDirectory() + fd.getFile();
		acts.fileComboBox.removeItem(path);
		acts.fileComboBox.insertItemAt(path, 0);
		acts.fileComboBox.setSelectedIndex(0);
	}

	static JComboBox getFileComboBoxOf(DalsalioSettActs acts) {
		return acts.fileComboBox;
	}

	static String getSettingsPathOf(DalsalioSettActs acts) {
		return acts.settingsPath;
	}

	static void setSettingsPathOf(DalsalioSettActs acts, String path) {
		acts.settingsPath = path;
	}

	static Component getOwnerOf(DalsalioSettActs acts) {
		return acts.owner;
	}

	static DalsalioComp getDalsalioOf(DalsalioSettActs acts) {
		return acts.comp;
	}

	static void setLoadHitOf(DalsalioSettActs acts, boolean hit) {
		acts.loadHit = hit;
	}

	static void setSaveAsHitOf(DalsalioSettActs acts, boolean hit) {
		acts.saveAsHit = hit;
	}

	/** Keeps a copy of a settings file before it is replaced. */
	static void makeBackupOf(DalsalioSettActs acts, String path) {
		// The backup is the path with the suffix added; an older backup is replaced.
		copyFile(path, path + strings[15]);
	}

	/** Keeps a dated copy of a settings file before it is replaced. */
	static void makeTimestampedBackupOf(DalsalioSettActs acts, String path) {
		// Two saves within one unit of the date pattern give the same name, so the later copy
		// replaces the earlier one.
		String stamp = new SimpleDateFormat(strings[14]).format(new Date());
		copyFile(path, path + stamp + strings[15]);
	}

	private static void copyFile(String from, String to) {
		try {
			// A missing file, or a folder, is not copied. Errors are only printed, so the save
			// goes on.
			if (new File(from).isFile())
				Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			System.err.println(e);
		}
	}
}
