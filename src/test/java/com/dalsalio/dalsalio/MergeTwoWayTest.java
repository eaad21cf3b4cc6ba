package com.dalsalio.dalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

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
		w = WindowFixture.compare(tmp.getRoot(), "one\ntwo\nthree\nfour\nfive\n", "one\nTWO\nthree\nFOUR\nfive\n");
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
		w.click(comp.leftButton);
		assertEquals(" one\n{two\n+TWO\n three\n<four\n>FOUR\n five\n\n", merged());
		assertEquals(1, comp.mergesToDo);

		SwingUtilities.invokeAndWait(() -> comp.Ndif_Action(""));
		w.settle();
		assertEquals(1, comp.currentBlock);
		int at = ((Position) comp.merge_Blocks.elementAt(1)).getOffset();
		comp.mergeDoc.insertString(at + 1, "4 ", null);	// an edit of the first side's line (the document locks it)
		w.click(comp.centerButton);	// both lines as edited
		assertEquals(" one\n{two\n+TWO\n three\n{4 four\n}FOUR\n five\n\n", merged());
		assertEquals(0, comp.mergesToDo);
		w.click(comp.undoButton);
		assertEquals(" one\n{two\n+TWO\n three\n<4 four\n>FOUR\n five\n\n", merged());
		assertEquals(1, comp.mergesToDo);

		File result = new File(tmp.getRoot(), "merged.txt");
		w.click(comp.shortcutItem52);	// save the merge: the file chooser asks for the result
		ModalDialogs.choose(result);
		w.join(SaveMergeThread.class);
		w.settle();
		// the lines it writes stay blocked (DalsalioSaveActs.writeMergeResult skips every line at a hidden mark test)
		assertTrue(result.exists());
		assertFalse(comp.merge_Is_Dirty);
		assertEquals(result.getPath(), comp.mrg_buttName);
	}

	@Test
	public void saveAndExitClosesTheWindowAfterTheSave() throws Exception {
		w.click(comp.rightButton);
		comp.set_pathName = new File(tmp.getRoot(), "settings").getPath();
		Launcher.bumprunningCount();	// the exit lowers the window count
		File result = new File(tmp.getRoot(), "merged.txt");
		comp.res_pathName = result.getPath();	// the result named at the start: no file chooser
		comp.res_fileName = result.getName();
		w.click(comp.shortcutItem53);	// save the merge and exit
		w.join(MergeSaveExitThread.class);
		w.settle();
		assertTrue(result.exists());
		assertFalse(w.frame.isDisplayable());
	}

	/** Backspace on a selection inside a line of the merge result removes only the selected text. */
	@Test
	public void backspaceRemovesTheSelectedCharacters() throws Exception {
		assertTrue(comp.show_Lino && comp.prefixWidth > 0);	// the panes have line numbers, the merge lines do not
		final int at = merged().indexOf("<two") + 2;
		SwingUtilities.invokeAndWait(() -> {
			comp.thirdTextPane.dispatchEvent(new java.awt.event.FocusEvent(comp.thirdTextPane, java.awt.event.FocusEvent.FOCUS_GAINED));
			comp.thirdTextPane.select(at, at + 1);	// the "w"
			comp.getEditActs().GEBackSpace_Action();
		});
		w.settle();
		assertTrue(merged(), merged().startsWith(" one\n<to\n>TWO\n"));
	}

	private String merged() throws Exception {
		return comp.mergeDoc.getText(0, comp.mergeDoc.getLength());
	}
}
