/*
 * Checks that the file types dialog, opened from shortcutItem75, keeps a new name and extension
 * pair, and that saving a known name again replaces its extension instead of adding an entry. The
 * dialog is modal, so open queues the click and waits for the dialog before the test works on its
 * two combo boxes.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** A file type added in the file types dialog is kept. */
public class FileTypesTest {

	@Test
	public void addedFileTypeIsKeptAndAKnownOneUpdated() throws Exception {
		WindowFixture w = WindowFixture.compare(Files.createTempDirectory("ftypes").toFile(), "one\n", "two\n");
		final DalsalioComp c = w.comp;
		try {
			final FileTypesDialog d = open(c);
			final JComboBox names = FileTypesDialog.getFirstCombo(d);
			final JComboBox extensions = FileTypesDialog.getSecondCombo(d);
			SwingUtilities.invokeAndWait(() -> {
				names.setSelectedItem("Notes");
				extensions.setSelectedItem("*.note");
				c.saveFileType(names, extensions);	// what the dialog's Save button runs
				d.setVisible(false);
			});
			// Saving the new name makes a second entry, and it becomes the selected one, at index
			// 1.
			assertEquals(2, c.fileTypeNames.size());
			assertEquals(1, c.fileTypeIndex);

			final FileTypesDialog again = open(c);
			final JComboBox names2 = FileTypesDialog.getFirstCombo(again);
			final JComboBox extensions2 = FileTypesDialog.getSecondCombo(again);
			// Reopened, the dialog selects the saved entry.
			assertEquals("Notes", names2.getSelectedItem());
			assertEquals("*.note", extensions2.getSelectedItem());
			SwingUtilities.invokeAndWait(() -> {
				extensions2.setSelectedItem("*.nt");
				c.saveFileType(names2, extensions2);
			});
			// The same name with a new extension keeps 2 entries and replaces entry 1 in the list
			// and in the combo box.
			assertEquals(2, c.fileTypeNames.size());
			assertEquals("*.nt", c.fileTypeExtensions.get(1));
			assertEquals("*.nt", extensions2.getItemAt(1));
		} finally {
			ModalDialogs.closeAll(w);
		}
	}

	static FileTypesDialog open(final DalsalioComp c) throws Exception {
		// Queued with invokeLater because the modal dialog would block invokeAndWait.
		SwingUtilities.invokeLater(() -> c.shortcutItem75.doClick());
		FileTypesDialog d = ModalDialogs.await(FileTypesDialog.class);
		assertNotNull(d);
		return d;
	}
}
