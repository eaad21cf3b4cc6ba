package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Issue 14: About opens and closes; the help actions run their code path to its end. */
public class AboutHelpTest {

	@Test
	public void aboutOpensAndClosesAndHelpRunsToItsEnd() throws Exception {
		File dir = Files.createTempDirectory("about").toFile();
		File a = WindowFixture.write(dir, "a.txt", "one\n");
		File b = WindowFixture.write(dir, "b.txt", "two\n");
		WindowFixture w = new WindowFixture(a.getPath() + " " + b.getPath(), true);
		final DalsalioComp c = w.comp;
		try {
			w.awaitCompare();
			SwingUtilities.invokeLater(() -> c.lAction.About_Action());
			final AboutDialog d = ModalDialogs.await(AboutDialog.class);
			assertNotNull(d);
			SwingUtilities.invokeAndWait(() -> d.getRootPane().getDefaultButton().doClick());
			w.settle();
			assertFalse(d.isShowing());

			// the help set's name is hidden: each action ends in the code's own fallback, no exception escapes
			SwingUtilities.invokeAndWait(() -> c.shortcutItem83.doClick());
			SwingUtilities.invokeAndWait(() -> c.lAction.Index_Action());
			SwingUtilities.invokeAndWait(() -> c.lAction.Search_Action());
			assertNotNull(c.helpBroker);
		} finally {
			ModalDialogs.closeAll(w);
		}
	}
}
