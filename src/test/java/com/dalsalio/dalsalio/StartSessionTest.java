/*
 * Covers how a window opened by the start begins and ends. Two paths in the argument string start
 * their comparison, and no paths bring up the open dialog owned by the frame. Closing the window
 * lowers the Launcher's running count and writes the settings file named in set_pathName, which a
 * later window reads back with getSavedSettings. With unsaved edits, the exit asks first, and
 * closing that question leaves the window open and the count unchanged.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The first action and the exit of a window that the start opens, behind the licence gate. */
public class StartSessionTest {

	@Test
	public void twoFilesStartTheirComparison() throws Exception {
		File dir = Files.createTempDirectory("sst").toFile();
		File a = WindowFixture.write(dir, "first.txt", "one\ntwo\nthree\n");
		File b = WindowFixture.write(dir, "second.txt", "one\n2\nthree\nfour\n");
		// The two paths are passed as one string separated by a space. awaitCompare waits until
		// their comparison has run.
		WindowFixture w = new WindowFixture(a.getPath() + " " + b.getPath(), true);
		w.awaitCompare();
		assertEquals(a.getPath(), w.comp.fir_pathName);
		assertEquals(b.getPath(), w.comp.sec_pathName);
		assertFalse(w.comp.compare_Dirs);
		assertTrue(w.comp.firTextPane.getText().contains("two"));
		assertTrue(w.comp.secTextPane.getText().contains("four"));
		assertEquals(2, w.comp.secondStatusValue);
		// the headers name the two files
		assertTrue(w.comp.guiffir_But.getText(), w.comp.guiffir_But.getText().endsWith("first.txt"));
		assertTrue(w.comp.guifsec_But.getText(), w.comp.guifsec_But.getText().endsWith("second.txt"));
		w.close();
	}

	@Test
	public void noPathsBringUpTheOpenDialog() throws Exception {
		WindowFixture w = new WindowFixture("", true);
		TabdOpenDialog d = ModalDialogs.await(TabdOpenDialog.class);
		assertNotNull(d);
		assertSame(w.frame, d.getOwner());
		SwingUtilities.invokeAndWait(d::dispose);
		w.settle();
		assertNull(w.comp.fir_pathName);
		w.close();
	}

	@Test
	public void closingTheWindowRunsTheExitPathAndTheNextWindowReadsItsSettings() throws Exception {
		// The settings file is named inside a new temporary directory and does not exist yet, so
		// isFile later proves the exit wrote it.
		File sets = new File(Files.createTempDirectory("sst").toFile(), "sets");
		WindowFixture w = new WindowFixture("", false);
		w.comp.set_pathName = sets.getPath();
		// The changes run on the event thread, so the hidden edit bar, ignore_Case and the tab
		// size are all in place before the close.
		SwingUtilities.invokeAndWait(() -> {
			w.frame.setVisible(true);
			w.comp.shortcutItem45.doClick();   // hides the edit tool bar
			w.comp.ignore_Case = true;
			w.comp.tabsat = 3;
		});
		w.settle();
		// The count is read before the close, so the test can check that the close lowered it by
		// exactly one.
		int windows = Launcher.getrunningCount();
		SwingUtilities.invokeAndWait(() -> w.frame.dispatchEvent(new WindowEvent(w.frame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(w.frame.isDisplayable());
		assertEquals(windows - 1, Launcher.getrunningCount());
		assertTrue(sets.isFile());

		// A new window starts without those options and gets them only once its set_pathName
		// points at the file and getSavedSettings runs.
		WindowFixture next = new WindowFixture("", false);
		assertFalse(next.comp.ignore_Case);
		next.comp.set_pathName = sets.getPath();
		SwingUtilities.invokeAndWait(() -> next.comp.getSavedSettings(next.frame, next.comp, false));
		assertTrue(next.comp.ignore_Case);
		assertEquals(3, next.comp.tabsat);
		assertFalse(next.comp.view_Ebar);
		assertFalse(next.comp.guifedib.isVisible());
		// The closed frame's bounds come back as O_frBounds.
		assertEquals(w.frame.getBounds(), next.comp.O_frBounds);
		next.close();
	}

	@Test
	public void unsavedEditsAreAskedForBeforeTheWindowCloses() throws Exception {
		// With fir_Is_Dirty set, Exit_Action shows the modal ConfirmAgain dialog, so it runs with
		// invokeLater.
		WindowFixture w = new WindowFixture("", false);
		w.comp.fir_Is_Dirty = true;
		int windows = Launcher.getrunningCount();
		SwingUtilities.invokeLater(() -> w.comp.Exit_Action());
		ConfirmAgain ask = ModalDialogs.await(ConfirmAgain.class);
		assertNotNull(ask);
		// Closing the question without an answer cancels the exit: the frame stays displayable and
		// the running count is unchanged.
		SwingUtilities.invokeAndWait(() -> ask.dispatchEvent(new WindowEvent(ask, WindowEvent.WINDOW_CLOSING)));
		w.settle();
		assertTrue(w.frame.isDisplayable());
		assertEquals(windows, Launcher.getrunningCount());
		w.close();
	}
}
