package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** A toolbar hidden in the toolbar options dialog, opened from its item, is hidden in the window and
 * stays so in the saved settings that the next window loads. */
public class ToolbarOptionsTest {

	@Test
	public void hiddenToolbarStaysHiddenInTheSavedSettings() throws Exception {
		File dir = Files.createTempDirectory("tbar").toFile();
		WindowFixture w = WindowFixture.compare(dir, "one\n", "two\n");
		final DalsalioComp c = w.comp;
		try {
			assertTrue(c.guifedib.isVisible());
			final ToolbarOptsDialog d = ModalDialogs.open(c.toolbarOptsItem, ToolbarOptsDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				ModalDialogs.find(d, JCheckBox.class, 1).setSelected(false);	// the edit toolbar
				d.getRootPane().getDefaultButton().doClick();
			});
			w.settle();
			assertFalse(c.guifedib.isVisible());
			assertFalse(c.view_Ebar);
			assertTrue(c.guiftolb.isVisible());

			c.set_pathName = new File(dir, "tbar.set").getPath();
			c.save_Sets_Now(false);
			c.view_Ebar = true;
			c.guifedib.setVisible(true);
			c.getSavedSettings(w.frame, c, false);	// as the next window's start does
			assertFalse(c.view_Ebar);
			assertFalse(c.guifedib.isVisible());
		} finally {
			ModalDialogs.closeAll(w);
		}
	}
}
