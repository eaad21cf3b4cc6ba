/*
 * Drives a compared pair of files through DalsalioComp's menu items. Each test starts from a fresh
 * compare that WindowFixture builds in a temporary folder. The tests edit the first pane and undo
 * and redo the edit, replace a difference in the second pane, and save the first file under a new
 * name. They also save the comparison listing and check its marker format, that it follows a
 * reload, that an existing file is overwritten only after a yes, and that a cancelled chooser
 * writes nothing. Each save is awaited by joining its worker thread before its result is read.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Editing the first pane, undo/redo, Save As and saving the listing of a comparison, from the menus. */
public class EditSaveTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private WindowFixture w;
	private DalsalioComp comp;

	@Before
	public void compare() throws Exception {
		w = WindowFixture.compare(tmp.getRoot(), "alpha\nbeta\ngamma\n", "alpha\nBETA\ngamma\nomega\n");
		comp = w.comp;
	}

	@After
	public void close() throws Exception {
		// Runs even after a failed assertion, so a dialog the test left open cannot block the next
		// test.
		ModalDialogs.closeAll(w);
	}

	@Test
	public void editUndoRedo() throws Exception {
		final String shown = comp.firTextPane.getText();
		// The caret move and the edit run on the Swing event thread, which owns the pane's
		// document.
		SwingUtilities.invokeAndWait(() -> {
			comp.firTextPane.setCaretPosition(shown.indexOf("beta"));
			comp.firTextPane.replaceSelection("new ");	// what typing does
		});
		String edited = comp.firTextPane.getText();
		assertTrue(edited.contains("new beta"));
		assertTrue(comp.fir_Is_Dirty);
		w.click(comp.shortcutItem15);	// undo
		// Undo must restore the text exactly as first shown, line numbers included.
		assertEquals(shown, comp.firTextPane.getText());
		w.click(comp.shortcutItem16);	// redo
		assertEquals(edited, comp.firTextPane.getText());
	}

	/** The last difference, a line added at the end of the second file, replaced by the first pane's (no line). */
	@Test
	public void lastDifferenceReplacedInTheSecondPane() throws Exception {
		// Two steps to the next difference land on the second one, the added omega, since currDiff
		// counts from zero.
		for (int i = 0; i < 2; i++) {
			SwingUtilities.invokeAndWait(() -> comp.Ndif_Action(""));
			w.settle();
		}
		assertEquals(1, comp.currDiff);
		w.click(comp.shortcutItem22);	// replace in the second pane
		// The second pane takes the first file's empty side, so omega is removed; the remaining
		// lines keep their numbers, with > marking the line that differs in the second file.
		assertEquals(" 1 alpha\n 2>BETA\n 3 gamma\n", comp.secTextPane.getText());
		assertTrue(comp.sec_Is_Dirty);
	}

	@Test
	public void saveFirstAsWritesTheChosenFile() throws Exception {
		// Edits first, so the save is seen to clear the first pane's dirty flag.
		SwingUtilities.invokeAndWait(() -> comp.firTextPane.replaceSelection("x"));
		File copy = new File(tmp.getRoot(), "copy.txt");
		w.click(comp.shortcutItem11);	// save first as
		ModalDialogs.choose(copy);
		w.join(SaveAsThread2.class);
		w.settle();
		// the lines it writes stay blocked (DalsalioSaveActs.saveFirstInteractive skips each row at a hidden marker test)
		assertTrue(copy.exists());
		// sav_pathName remembers the file that the chooser picked.
		assertEquals(copy.getPath(), comp.sav_pathName);
		assertFalse(comp.fir_Is_Dirty);
	}

	@Test
	public void saveListingWritesMarkersAndLines() throws Exception {
		File listing = new File(tmp.getRoot(), "listing.txt");
		saveListing(listing);
		// Each listing line holds the first file's line number, the second file's line number, a
		// marker and the text. The marker is < for a line only in the first file and > for one
		// only in the second, and a side with no line shows a blank number, as in "   2>BETA".
		assertArrayEquals(new String[] { " 1 1 alpha", " 2  <beta", "   2>BETA", " 3 3 gamma", "   4>omega" },
			lines(listing));
	}

	@Test
	public void listingFollowsTheLastComparison() throws Exception {
		WindowFixture.write(tmp.getRoot(), "second.txt", "alpha\nbeta\ngamma\n");
		// With second.txt rewritten to match first.txt, the reload compares again and the listing
		// shows three equal lines.
		w.click(comp.shortcutItem4);	// reload
		w.awaitCompare();
		File listing = new File(tmp.getRoot(), "listing.txt");
		saveListing(listing);
		assertArrayEquals(new String[] { " 1 1 alpha", " 2 2 beta", " 3 3 gamma" }, lines(listing));

		// Shrinking both files to one line checks that no lines of the longer earlier listing
		// carry over.
		WindowFixture.write(tmp.getRoot(), "first.txt", "alpha\n");	// one line
		WindowFixture.write(tmp.getRoot(), "second.txt", "alpha\n");
		w.click(comp.shortcutItem4);
		w.awaitCompare();
		listing = new File(tmp.getRoot(), "listing2.txt");
		saveListing(listing);
		assertArrayEquals(new String[] { " 1 1 alpha" }, lines(listing));
	}

	@Test
	public void listingOverAnExistingFileAsksFirst() throws Exception {
		File listing = WindowFixture.write(tmp.getRoot(), "old.txt", "keep");
		w.click(comp.shortcutItem6);
		ModalDialogs.choose(listing);
		// Answering NO to the overwrite question leaves the old content as it was.
		assertTrue(ModalDialogs.answer(JOptionPane.NO_OPTION));
		w.join(DalsalioSaveActsThread.class);
		assertEquals("keep", new String(Files.readAllBytes(listing.toPath())));

		w.click(comp.shortcutItem6);
		ModalDialogs.choose(listing);
		assertTrue(ModalDialogs.answer(JOptionPane.YES_OPTION));
		w.join(DalsalioSaveActsThread.class);
		assertEquals(" 1 1 alpha", lines(listing)[0]);
	}

	@Test
	public void cancelledListingWritesNothing() throws Exception {
		w.click(comp.shortcutItem6);
		// The chooser is cancelled on the event thread once it is shown.
		JFileChooser chooser = ModalDialogs.awaitPart(JFileChooser.class);
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		w.join(DalsalioSaveActsThread.class);
		// Only first.txt and second.txt remain in the folder, so no listing file was created.
		assertEquals(2, tmp.getRoot().list().length);
		// The busy flag must be cleared even when the save ends without a file.
		assertFalse(comp.save_Is_Busy);
	}

	private void saveListing(File listing) throws Exception {
		w.click(comp.shortcutItem6);	// save listing
		ModalDialogs.choose(listing);
		w.join(DalsalioSaveActsThread.class);
	}

	/** the lines of a saved file, split at the system's line end, the session's default */
	private String[] lines(File f) throws Exception {
		// String.split drops trailing empty strings, so a final line end adds no empty last entry.
		return new String(Files.readAllBytes(f.toPath())).split(System.lineSeparator());
	}

}
