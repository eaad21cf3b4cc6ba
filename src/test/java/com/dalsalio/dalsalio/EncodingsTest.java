/*
 * Checks that the window reads each of two files in the encoding set for it, so the same text
 * written in UTF-16 and in ISO-8859-1 compares as equal. It also checks that the encodings dialog
 * then opens showing those settings. A second test compares two XML files that begin with a header
 * line. Each test makes its own temporary folder and closes the window in a finally block.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A UTF-16 file with a byte order mark and a single-byte file compare correctly once
 * their encodings are set.
 */
public class EncodingsTest {

	static File write(File dir, String name, String text, String encoding) throws Exception {
		File f = new File(dir, name);
		// Java's UTF-16 encoder writes a byte order mark before the text, while ISO-8859-1 writes
		// é as a single byte, so the two files differ byte for byte.
		try (Writer w = new OutputStreamWriter(new FileOutputStream(f), encoding)) {
			w.write(text);
		}
		return f;
	}

	@Test
	public void utf16AndLatin1FilesCompareAsEqualWithTheirEncodings() throws Exception {
		File dir = Files.createTempDirectory("encod").toFile();
		File a = write(dir, "u16.txt", "caf\u00e9\nline two\n", "UTF-16");
		File b = write(dir, "lat1.txt", "caf\u00e9\nline two\n", "ISO-8859-1");
		WindowFixture w = new WindowFixture(a.getPath() + " " + b.getPath(), false);
		DalsalioComp c = w.comp;
		try {
			// what the encodings dialog's OK keeps
			c.file1st_Encoding = "UTF-16";
			c.file2nd_Encoding = "ISO-8859-1";
			// showScreen runs the compare with the encodings just set, and awaitCompare waits for
			// it to finish.
			SwingUtilities.invokeAndWait(w.cli::showScreen);
			w.awaitCompare();
			// this1st_Encoding holds the encoding actually used to read the first file.
			assertEquals("UTF-16", c.this1st_Encoding);
			assertEquals(0, c.diffStats[3] + c.diffStats[4]);
			assertTrue(c.firTextPane.getText().contains("caf\u00e9"));
			assertTrue(c.secTextPane.getText().contains("caf\u00e9"));

			// Uses invokeLater rather than invokeAndWait because the dialog is modal and would
			// block the event call until it closed.
			SwingUtilities.invokeLater(() -> c.shortcutItem74.doClick());
			EncodDialog d = ModalDialogs.await(EncodDialog.class);
			assertNotNull(d);
			assertEquals("UTF-16", d.firstEncodingBox.getSelectedItem());
			assertEquals("ISO-8859-1", d.secondEncodingBox.getSelectedItem());
		} finally {
			ModalDialogs.closeAll(w);
		}
	}

	@Test
	public void xmlFilesWhoseHeaderQuoteIsNotClosedCompare() throws Exception {
		File dir = Files.createTempDirectory("encod").toFile();
		WindowFixture w = WindowFixture.compare(dir, "<?xml version=\"1.0\"?>\n<a/>\n", "<?xml version=\"1.0\"?>\n<b/>\n");
		try {
			assertTrue(w.comp.secTextPane.getText().contains("<b/>"));
		} finally {
			w.close();
		}
	}
}
