package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Issue 13: a toolbar hidden in the toolbar options dialog is hidden in the window and stays so in the saved settings. */
public class ToolbarOptionsTest {

	@Test
	public void hiddenToolbarStaysHiddenInTheSavedSettings() throws Exception {
		File dir = Files.createTempDirectory("tbar").toFile();
		WindowFixture w = WindowFixture.compare(dir, "one\n", "two\n");
		final DalsalioComp c = w.comp;
		try {
			assertTrue(c.guifedib.isVisible());
			SwingUtilities.invokeLater(() -> new ToolbarOptsDialog(c.mainFrame, true, c).showToolbarOpts());
			final ToolbarOptsDialog d = ModalDialogs.await(ToolbarOptsDialog.class);
			assertNotNull(d);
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
			c.getSavedSettings(w.frame, c, false);
			assertFalse(c.view_Ebar);
		} finally {
			ModalDialogs.closeAll(w);
		}
	}
}
