/*
 * Stand-in for the Windows-only native file-dialog library that no registry serves:
 * shows a modal Swing JFileChooser on the event thread and returns what the user chose.
 */
package net.tomahawk;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class XFileDialog {

	private final Component owner;
	private final List<ExtensionsFilter> filters = new ArrayList<ExtensionsFilter>();
	private String title;
	private String directory;
	private String file;
	private File chosen;

	public XFileDialog(Component owner) {
		this.owner = owner;
	}

	public static void setTraceLevel(int level) {
	}

	public void setTitle(String title) { this.title = title; }

	public void setDirectory(String directory) { this.directory = directory; }

	public void setFile(String file) { this.file = file; }

	public void addFilters(ExtensionsFilter[] more) {
		for (ExtensionsFilter f : more) filters.add(f);
	}

	/** shows an open dialog; the chosen file's name, or null on cancel */
	public String getFile() {
		return show(JFileChooser.FILES_ONLY, false) ? chosen.getName() : null;
	}

	/** shows a save dialog; the chosen file's name, or null on cancel */
	public String getSaveFile() {
		return show(JFileChooser.FILES_ONLY, true) ? chosen.getName() : null;
	}

	/** shows a folder chooser; the chosen folder's full path, or null on cancel */
	public String getFolder() {
		return show(JFileChooser.DIRECTORIES_ONLY, false) ? chosen.getPath() : null;
	}

	/** the folder of the last choice, ending with a separator */
	public String getDirectory() {
		if (chosen == null || chosen.getParent() == null) return null;
		String dir = chosen.getParent();
		return dir.endsWith(File.separator) ? dir : dir + File.separator;
	}

	public void dispose() {
	}

	private boolean show(final int mode, final boolean save) {
		final int[] answer = new int[1];
		Runnable ask = new Runnable() {
			public void run() {
				JFileChooser chooser = new JFileChooser(directory);
				chooser.setDialogTitle(title);
				chooser.setFileSelectionMode(mode);
				if (file != null && directory != null) chooser.setSelectedFile(new File(directory, file));
				else if (file != null) chooser.setSelectedFile(new File(file));
				for (final ExtensionsFilter f : filters) {
					chooser.addChoosableFileFilter(new FileFilter() {
						public boolean accept(File pathname) { return f.accepts(pathname); }
						public String getDescription() { return f.description; }
					});
				}
				answer[0] = save ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
				chosen = answer[0] == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			ask.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(ask);
			} catch (Exception e) {
				chosen = null;
			}
		}
		return chosen != null;
	}
}
