package com.dalsalio.dalsalio;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A three-way (smart) merge: the changes of one side against the parent are taken, conflicts are left to choose. */
public class MergeWithParentTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private WindowFixture w;
	private DalsalioComp comp;

	@After
	public void close() throws Exception {
		w.close();
	}

	@Test
	public void oneSidedChangesAreTakenAndTheConflictStaysOpen() throws Exception {
		merge("one\ntwo\nthree\nfour\nfive\nsix\n",
			"one\nTWO\nthree\n4\nfive\nsix\n",
			"one\ntwo\nthree\nFOUR\nfive\n");
		// The merge text carries one mark per line: the conflict shows as "<4" from the first side
		// and ">FOUR" from the second, and "six", which only the second side drops, is shown as
		// "-six".
		assertEquals(" one\n{TWO\n+two\n three\n<4\n>FOUR\n five\n-six\n\n", merged());
		assertEquals(1, comp.Sm1_Blocks);
		assertEquals(1, comp.Sm2_Blocks);
		assertEquals(1, comp.mergesToDo);
		assertEquals(1, comp.currentBlock);	// the merge goes to the conflict
		// Taking the right side of the open conflict turns "<4" into "-4" and ">FOUR" into
		// "}FOUR", and leaves no merge to do.
		SwingUtilities.invokeAndWait(comp.rightButton::doClick);
		w.settle();
		assertEquals(" one\n{TWO\n+two\n three\n-4\n}FOUR\n five\n-six\n\n", merged());
		assertEquals(0, comp.mergesToDo);
	}

	@Test
	public void changesNextToEachOtherAreAConflict() throws Exception {
		// the first side adds a line after "two", the second changes "three": one block, touched by both
		merge("one\ntwo\nthree\nfour\n", "one\ntwo\nnew\nthree\nfour\n", "one\ntwo\nTHREE\nfour\n");
		assertEquals(" one\n two\n<new\n<three\n>THREE\n four\n\n", merged());
		assertEquals(1, comp.mergesToDo);
	}

	@Test
	public void withoutAParentEveryDifferenceIsOpen() throws Exception {
		// With no parent, par_pathName is left unset, so both differences stay open and the merge
		// starts on the first block.
		merge(null, "one\nTWO\nthree\n", "one\ntwo\nthree\nfour\n");
		assertEquals(" one\n<TWO\n>two\n three\n>four\n\n", merged());
		assertEquals(2, comp.mergesToDo);
		assertEquals(0, comp.currentBlock);
	}

	/** compares first and second, then runs the smart merge with the parent (none if null) as the worker does */
	private void merge(String parent, String first, String second) throws Exception {
		w = WindowFixture.compare(tmp.getRoot(), first, second);
		comp = w.comp;
		if (parent != null)
			comp.par_pathName = WindowFixture.write(tmp.getRoot(), "parent.txt", parent).getPath();
		// The comparison and merge run on a thread of their own, as the worker runs them, and not
		// on the event thread. The join waits 20 seconds at most, then settle lets the queued
		// updates reach the merge document before it is read.
		Thread worker = new Thread(() -> {
			comp.runCompare(true);
			comp.Smartmerge_Doit();
		});
		worker.start();
		worker.join(20000);
		w.settle();
	}

	private String merged() throws Exception {
		return comp.mergeDoc.getText(0, comp.mergeDoc.getLength());
	}
}
