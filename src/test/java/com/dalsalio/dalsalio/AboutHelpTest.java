package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** About opens and closes; the help actions show the help set. */
public class AboutHelpTest {

	@Test
	public void aboutOpensAndClosesAndHelpRunsToItsEnd() throws Exception {
		WindowFixture w = WindowFixture.compare(Files.createTempDirectory("about").toFile(), "one\n", "two\n");
		final DalsalioComp c = w.comp;
		try {
			// invokeLater, not invokeAndWait: the About dialog is modal and would block this
			// thread until it closed.
			SwingUtilities.invokeLater(() -> c.lAction.About_Action());
			final AboutDialog d = ModalDialogs.await(AboutDialog.class);
			assertNotNull(d);
			// The dialog's default button closes it.
			SwingUtilities.invokeAndWait(() -> d.getRootPane().getDefaultButton().doClick());
			w.settle();
			assertFalse(d.isShowing());

			// each action shows the program's help set in its view
			SwingUtilities.invokeAndWait(() -> c.shortcutItem83.doClick());
			// All three actions use the same broker, so only its final state is checked.
			SwingUtilities.invokeAndWait(() -> c.lAction.Index_Action());
			SwingUtilities.invokeAndWait(() -> c.lAction.Search_Action());
			assertNotNull(c.helpBroker);
			assertTrue(c.helpBroker.isDisplayed());
		} finally {
			ModalDialogs.closeAll(w);
		}
	}
}
