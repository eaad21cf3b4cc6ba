/*
 * Saves options to a named settings file through the settings files dialog, changes them, then
 * loads the file back and checks that the values and the visible state return. A second test sets
 * non-default options, runs reset, and answers No to the question that follows before checking the
 * defaults.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A named settings file saved and loaded again brings back the options; reset brings
 * back the defaults.
 */
public class SettingsFilesTest {

	@Test
	public void namedSettingsFileSavedAndLoadedBringsBackTheOptions() throws Exception {
		File dir = Files.createTempDirectory("setts").toFile();
		WindowFixture w = WindowFixture.compare(dir, "one\n", "two\n");
		final DalsalioComp c = w.comp;
		final String path = new File(dir, "named.set").getPath();
		try {
			// These values differ from the ones set before the load, so getting back 4, false and
			// (1,2,3) shows they were read from the file.
			c.tabsat = 4;
			c.view_Vbar = false;
			c.dalsalioInserColor = new Color(1, 2, 3);
			settActs(c, path, false);
			assertTrue(new File(path).isFile());
			assertEquals(path, c.set_pathName);

			c.tabsat = 8;
			c.view_Vbar = true;
			c.dalsalioInserColor = Color.green;
			settActs(c, path, true);
			assertEquals(4, c.tabsat);
			assertFalse(c.view_Vbar);
			// The load also applies the values to the window: the bar is hidden and the insert
			// button is recoloured.
			assertFalse(c.guifvewb.isVisible());
			assertEquals(new Color(1, 2, 3), c.dalsalioInserColor);
			assertEquals(new Color(1, 2, 3), c.insertButton.getForeground());
		} finally {
			ModalDialogs.closeAll(w);
		}
	}

	/** Opens the settings files dialog from its item and closes it as its Load or Save as button does. */
	static void settActs(final DalsalioComp c, final String path, final boolean load) throws Exception {
		// open clicks the item off the test thread and waits for the modal dialog to show.
		final DalsalioSettActs d = ModalDialogs.open(c.settFilesItem, DalsalioSettActs.class);
		SwingUtilities.invokeAndWait(() -> {
			// The path and the chosen button's flag are set before the dialog is hidden, so the
			// code that follows the modal show finds them as the Load or Save as button would
			// leave them.
			DalsalioSettActs.setSettingsPathOf(d, path);
			if (load)
				DalsalioSettActs.setLoadHitOf(d, true);
			else
				DalsalioSettActs.setSaveAsHitOf(d, true);
			d.setVisible(false);
		});
		// Three empty passes through the event queue let events queued by the dialog's close run
		// before the caller asserts.
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void resetBringsBackTheDefaults() throws Exception {
		WindowFixture w = WindowFixture.compare(Files.createTempDirectory("setts").toFile(), "one\n", "two\n");
		final DalsalioComp c = w.comp;
		try {
			c.tabsat = 3;
			c.show_Synt = true;
			c.file1st_Encoding = "UTF-16";
			c.dalsalioMatchColor = Color.orange;
			c.view_Tbar = false;
			c.guiftolb.setVisible(false);
			// The reset asks a modal question, so the click runs with invokeLater and the test
			// thread answers it.
			SwingUtilities.invokeLater(() -> c.shortcutItem79.doClick());
			assertTrue(ModalDialogs.answer(JOptionPane.NO_OPTION));	// compare again?
			w.settle();
			// After reset the defaults are a tab size of 8, no syntax colouring, no first-file
			// encoding, the DC_match colour and a visible tool bar.
			assertEquals(8, c.tabsat);
			assertFalse(c.show_Synt);
			assertNull(c.file1st_Encoding);
			assertEquals(DalsalioComp.DC_match, c.dalsalioMatchColor);
			assertTrue(c.view_Tbar);
			assertTrue(c.guiftolb.isVisible());
		} finally {
			ModalDialogs.closeAll(w);
		}
	}
}
