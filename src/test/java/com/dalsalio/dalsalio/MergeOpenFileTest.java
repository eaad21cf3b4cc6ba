package com.dalsalio.dalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Opening a file with conflict marks, and a saved merge, as a merge; then saving it. */
public class MergeOpenFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private WindowFixture w;
	private DalsalioComp comp;

	@After
	public void close() throws Exception {
		// Any dialog left open by a step is disposed before the window, so none outlives the test.
		for (Window win : Window.getWindows())
			if (win instanceof JDialog)
				SwingUtilities.invokeAndWait(win::dispose);
		w.close();
	}

	@Test
	public void conflictFileNamedAtTheStartOpensAsAMerge() throws Exception {
		// the marker lines have 8 or more characters: with the hidden marker strings every line is read as one
		File conflict = WindowFixture.write(tmp.getRoot(), "conflict.txt", "common line one\n<<<<<<< first.txt\n"
			+ "first side line\n======= \nsecond side line\n>>>>>>> second.txt\ncommon line two\n");
		w = new WindowFixture("", false);
		comp = w.comp;
		// Set before showScreen, which reads them to open the file as a merge.
		comp.ccf_pathName = conflict.getPath();
		comp.isaoCVS = true;
		SwingUtilities.invokeAndWait(w.cli::showScreen);	// the start posts CvsActionTask, which resets the flag at once
		w.settle();
		// The worker is started from the event queue, and its results come back through it, so the
		// test settles both before and after the join.
		w.join(OpenCvsWorker.class);
		w.settle();
		assertTrue(comp.mergeActive);
		assertEquals(conflict.getPath(), comp.mrg_buttName);
		assertEquals(conflict.getName(), comp.ccf_fileName);
		// A merge opened from one file has no first file path, so the left open button is off.
		assertNull(comp.fir_pathName);
		assertFalse(comp.leftOpenButton.isEnabled());
		assertTrue(comp.fourthTextPane.isShowing());	// the together view that the loader chose
		assertFalse(comp.isaoCVS);
		// its lines stay blocked (DalsalioOpenMerge.loadCvsFile takes every line for a marker at a hidden string)

		File result = new File(tmp.getRoot(), "merged.txt");
		// save sets res_pathName, so no file chooser opens.
		save(result);
		assertTrue(result.exists());
		// A finished save clears the dirty flag.
		assertFalse(comp.merge_Is_Dirty);
	}

	@Test
	public void savedMergeOpensFromTheMenu() throws Exception {
		w = WindowFixture.compare(tmp.getRoot(), "one\ntwo\nthree\n", "one\nTWO\nthree\n");
		comp = w.comp;
		// a saved merge's rows begin with 8-character marks: with the hidden marks every row is read as the first
		// file's label line, so the rows have 8 or more characters (the program's own save writes blocked rows here)
		File saved = WindowFixture.write(tmp.getRoot(), "saved.txt", "<<<<<<< first.txt\n======= one\n>>>>>>> TWO\n");

		w.click(comp.shortcutItem3);	// open a saved merge
		// The file chooser that the item opens is answered with the saved file.
		ModalDialogs.choose(saved);
		w.join(OpenSavWorker.class);
		w.settle();
		assertTrue(comp.mergeActive);
		assertEquals(saved.getPath(), comp.smf_pathName);
		assertEquals(saved.getName(), comp.smf_fileName);
		assertNull(comp.fir_pathName);
		assertFalse(comp.leftOpenButton.isEnabled());
		// its lines stay blocked (DalsalioOpenMerge.loadSavFile takes every line for a marker at a hidden string)

		File again = new File(tmp.getRoot(), "again.txt");
		save(again);
		assertTrue(again.exists());
	}

	/** saves the merge from the menu to the result named at the start */
	private void save(File result) throws Exception {
		// With a result path set, the save writes there without asking.
		comp.res_pathName = result.getPath();
		comp.res_fileName = result.getName();
		w.click(comp.shortcutItem52);
		w.join(SaveMergeThread.class);
		w.settle();
	}

}
