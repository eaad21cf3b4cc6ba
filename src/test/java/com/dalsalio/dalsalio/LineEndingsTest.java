/*
 * Checks that the line ending picked in the modal write dialog, opened from shortcutItem73, is
 * stored in EOL_options and used by saveDiffTo for the saved listing.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The line ending chosen in the write dialog is the one the save writes. */
public class LineEndingsTest {

	@Test
	public void chosenLineEndingIsWrittenOnSave() throws Exception {
		File dir = Files.createTempDirectory("eol").toFile();
		WindowFixture w = WindowFixture.compare(dir, "one\ntwo\nthree\n", "one\n2\nthree\n");
		DalsalioComp c = w.comp;
		try {
			SwingUtilities.invokeLater(() -> c.shortcutItem73.doClick());
			final WriteDialog d = ModalDialogs.await(WriteDialog.class);
			assertNotNull(d);
			SwingUtilities.invokeAndWait(() -> {
				WriteDialog.getRbCrlf(d).doClick();
				d.getRootPane().getDefaultButton().doClick();
			});
			w.settle();
			assertEquals("\r\n", c.EOL_options);

			File saved = new File(dir, "listing.txt");
			c.sav_pathName = saved.getPath();
			SwingUtilities.invokeAndWait(c::saveDiffTo);
			// ISO-8859-1 maps each byte to one character, so every '\r' in the file stays in the
			// text.
			String text = new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1");
			assertTrue(text.length() > 0);
			// With the limit -1 no empty piece is dropped, so equal piece counts mean every "\n"
			// comes right after a '\r'.
			assertEquals(text.split("\n", -1).length, text.split("\r\n", -1).length);
		} finally {
			ModalDialogs.closeAll(w);
		}
	}
}
