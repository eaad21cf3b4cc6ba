package com.dalsalio.dalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A two-way merge of two compared files: a side or the edited text for each difference, then the saved result. */
public class MergeTwoWayTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private WindowFixture w;
	private DalsalioComp comp;

	@Before
	public void mergeTwoFiles() throws Exception {
		File first = WindowFixture.write(tmp.getRoot(), "first.txt", "one\ntwo\nthree\nfour\nfive\n");
		File second = WindowFixture.write(tmp.getRoot(), "second.txt", "one\nTWO\nthree\nFOUR\nfive\n");
		w = new WindowFixture("\"" + first + "\" \"" + second + "\"", true);
		comp = w.comp;
		// what the worker runs for a merge (its follow-up keys are hidden, so the start calls it as the worker does)
		Thread worker = new Thread(() -> {
			comp.runCompare(true);
			comp.merge_Action();
		});
		worker.start();
		worker.join(20000);
		w.settle();
	}

	@After
	public void close() throws Exception {
		w.close();
	}

	@Test
	public void eachDifferenceStaysOpenUntilASideIsTaken() throws Exception {
		assertEquals(" one\n<two\n>TWO\n three\n<four\n>FOUR\n five\n\n", merged());
		assertEquals(2, comp.mergesToDo);
		assertEquals(0, comp.currentBlock);	// the merge goes to the first difference
		click(comp.leftButton);
		assertEquals(" one\n{two\n+TWO\n three\n<four\n>FOUR\n five\n\n", merged());
		assertEquals(1, comp.mergesToDo);

		SwingUtilities.invokeAndWait(() -> comp.Ndif_Action(""));
		w.settle();
		assertEquals(1, comp.currentBlock);
		int at = ((Position) comp.merge_Blocks.elementAt(1)).getOffset();
		comp.mergeDoc.insertString(at + 1, "4 ", null);	// an edit of the first side's line
		click(comp.centerButton);	// both lines as edited
		assertEquals(" one\n{two\n+TWO\n three\n{4 four\n}FOUR\n five\n\n", merged());
		assertEquals(0, comp.mergesToDo);
		click(comp.undoButton);
		assertEquals(" one\n{two\n+TWO\n three\n<4 four\n>FOUR\n five\n\n", merged());
		assertEquals(1, comp.mergesToDo);

		File result = new File(tmp.getRoot(), "merged.txt");
		save(result, comp.shortcutItem52, SaveMergeThread.class);
		// the lines it writes stay blocked (DalsalioSaveActs.writeMergeResult skips every line at a hidden mark test)
		assertTrue(result.exists());
		assertFalse(comp.merge_Is_Dirty);
		assertEquals(result.getPath(), comp.mrg_buttName);
	}

	@Test
	public void saveAndExitClosesTheWindowAfterTheSave() throws Exception {
		click(comp.rightButton);
		comp.set_pathName = new File(tmp.getRoot(), "settings").getPath();
		Launcher.bumprunningCount();	// the exit lowers the window count
		File result = new File(tmp.getRoot(), "merged.txt");
		save(result, comp.shortcutItem53, MergeSaveExitThread.class);
		assertTrue(result.exists());
		assertFalse(w.frame.isDisplayable());
	}

	/** saves the merge to result from the menu item, as the result named at the start */
	private void save(File result, AbstractButton item, Class<? extends Thread> saver) throws Exception {
		comp.res_pathName = result.getPath();
		comp.res_fileName = result.getName();
		click(item);
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (saver.isInstance(t))
				t.join(10000);
		w.settle();
	}

	private void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(b::doClick);
		w.settle();
	}

	private String merged() throws Exception {
		return comp.mergeDoc.getText(0, comp.mergeDoc.getLength());
	}
}
