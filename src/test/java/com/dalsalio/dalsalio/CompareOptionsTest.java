/*
 * Checks that the tabbed options dialog, opened from a menu item of a running compare window,
 * changes the compare options only when they are confirmed, and that changed ignore options alter
 * the counts once the question to compare again is answered. Each test starts its window through
 * start, which keeps the fixture in w so that tearDown can remove what the test left open. The
 * dialog and its question are modal, so the ticks run on the event thread with invokeAndWait,
 * while any click that may open a modal dialog is queued with invokeLater so the test thread stays
 * free to answer it.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import javax.swing.*;
import org.junit.After;
import org.junit.Test;

public class CompareOptionsTest {

	WindowFixture w;
	/**
	 * All tests of the class hand this same fixed folder under the system temp directory to
	 * WindowFixture.compare.
	 */
	File dir = new File(System.getProperty("java.io.tmpdir"), "gx-opts");

	@After
	public void tearDown() throws Exception {
		// Disposes every window except the fixture's frame first, so a dialog left open by a
		// failing test is closed too; if start never ran, w is null and all windows go.
		for (Window x : Window.getWindows()) if (w == null || x != w.frame) x.dispose();
		if (w != null) w.close();
	}

	/** Starts a window comparing two files. */
	DalsalioComp start(String first, String second) throws Exception {
		w = WindowFixture.compare(dir, first, second);
		return w.comp;
	}

	TabdOptsDialog open(JMenuItem item) throws Exception {
		return ModalDialogs.open(item, TabdOptsDialog.class);
	}

	/** Answers the question whether to compare again. */
	void answer(int option) throws Exception {
		// ModalDialogs.answer gives false when no question was showing, which fails here with "no
		// question"; after a yes, the compare runs again and is awaited before the test reads the
		// counts.
		assertTrue("no question", ModalDialogs.answer(option));
		w.awaitCompare();
	}

	/** Runs a task on the event thread, then clicks a button off it (the dialog or its question is modal). */
	static void tickAndClick(Runnable tick, JButton button) throws Exception {
		// The tick must be finished before the click is queued, and the click goes through
		// invokeLater because it can open the modal question, which would block invokeAndWait.
		SwingUtilities.invokeAndWait(tick);
		SwingUtilities.invokeLater(button::doClick);
	}

	@Test
	public void ignoreCaseOkComparesAgainWithCaseDifferencesAsMatches() throws Exception {
		// Only the second line differs, by case, so before any option is set there is one
		// difference block.
		DalsalioComp c = start("one\ntwo\nthree\n", "one\nTWO\nthree\n");
		assertEquals(1, c.secondStatusValue);
		TabdOptsDialog d = open(c.shortcutItem63);
		// shortcutItem63 opens the dialog on tab 0, the panel whose boxes are ticked below.
		assertEquals(0, d.getTabbedPane().getSelectedIndex());
		IgnorePanel p = d.getIgnoreDialog();
		tickAndClick(() -> {
			IgnorePanel.getCaseCheckBox(p).setSelected(true);
			IgnorePanel.getWhiteCheckBox(p).setSelected(true);
		}, p.getDefaultButton());
		answer(JOptionPane.YES_OPTION);
		assertTrue(c.ignore_Case);
		assertFalse(c.ignore_Whitespace);	// without a leading, embedded or trailing kind
		// With case ignored, "two" and "TWO" match, so all 3 lines count as matched and no block
		// is left.
		assertEquals(3, c.firstStatusValue);
		assertEquals(0, c.secondStatusValue);
	}

	@Test
	public void cancelAfterTickingLeavesTheOptionsAsTheyWere() throws Exception {
		DalsalioComp c = start("one\n", "One\n");
		TabdOptsDialog d = open(c.shortcutItem63);
		IgnorePanel p = d.getIgnoreDialog();
		// OK, Apply and Cancel stand in this order in their row
		tickAndClick(() -> IgnorePanel.getCaseCheckBox(p).setSelected(true),
				(JButton) p.getDefaultButton().getParent().getComponent(2));
		w.settle();
		assertFalse(d.isShowing());
		// Cancel asks no question and runs no compare, so the flag stays off and the one case
		// block remains.
		assertFalse(c.ignore_Case);
		assertEquals(1, c.secondStatusValue);
	}

	@Test
	public void whitespaceBlankLinesAndRangeShowAsIgnoredDifferences() throws Exception {
		// Two blocks before the options: xx against yy inside BEGIN?END, and "two  " with its
		// trailing spaces plus the extra empty line of the first file.
		DalsalioComp c = start("one\nBEGIN\nxx\nEND\ntwo  \n\nthree\n", "one\nBEGIN\nyy\nEND\ntwo\nthree\n");
		assertEquals(2, c.secondStatusValue);
		IgnorePanel p = open(c.shortcutItem63).getIgnoreDialog();
		tickAndClick(() -> {
			IgnorePanel.getWhiteCheckBox(p).setSelected(true);
			IgnorePanel.getTrailingCheckBox(p).setSelected(true);
			IgnorePanel.getBlankCheckBox(p).setSelected(true);
			IgnorePanel.getRegExCheckBox(p).setSelected(true);
			// every type of the hidden type list is the begin?end range here
			IgnorePanel.getRegExTextFields(p)[0].setText("BEGIN?END");
			IgnorePanel.getShowIgDifsCheckBox(p).setSelected(true);
		}, p.getDefaultButton());
		answer(JOptionPane.YES_OPTION);
		assertEquals(1, c.qtrei);
		// With ignored differences shown, the blocks are kept in the text but no longer counted.
		assertEquals(0, c.secondStatusValue);
		String first = c.firTextPane.getText(), second = c.secTextPane.getText();
		assertTrue(first, first.contains("(xx\n") && first.contains("(two  \n") && first.contains(" 6(\n"));
		assertTrue(second, second.contains(")yy\n") && second.contains(")two\n"));
	}

	@Test
	public void eachTabOpensFromItsMenuItemAndEscapeKeepsTheOptions() throws Exception {
		DalsalioComp c = start("one\n", "One\n");
		// The five items are listed in tab order, so items[tab] is expected to open tab index tab.
		JMenuItem[] items = { c.shortcutItem63, c.shortcutItem64, c.shortcutItem67, c.shortcutItem65, c.shortcutItem66 };
		// The current values are saved so that each box can be flipped from them and the options
		// checked as unchanged afterwards.
		boolean lino = c.show_Lino, promote = c.smerge_Promote, subf = c.veri_subf, mats = c.show_Mats;
		for (int tab = 0; tab < 5; tab++) {
			TabdOptsDialog d = open(items[tab]);
			assertEquals(tab, d.getTabbedPane().getSelectedIndex());
			// Every round flips a box on all five panels, so each Escape is checked against every
			// tab, not only the one on show.
			SwingUtilities.invokeAndWait(() -> {
				IgnorePanel.getCaseCheckBox(d.getIgnoreDialog()).setSelected(true);
				ShowPanel.getExtraOptionBox(d.getShowDialog()).setSelected(!lino);
				CompareMergePanel.getPromoteCheck(d.getCompareMergeDialog()).setSelected(!promote);
				FolderComparePanel.getSubfoldersCheck(d.getFolderCompareDialog()).setSelected(!subf);
				FolderShowPanel.matsBoxOf(d.getFolderShowDialog()).setSelected(!mats);
			});
			ModalDialogs.escape(d);
			w.settle();
			assertFalse(d.isShowing());
		}
		assertFalse(c.ignore_Case);
		assertEquals(lino, c.show_Lino);
		assertEquals(promote, c.smerge_Promote);
		assertEquals(subf, c.veri_subf);
		assertEquals(mats, c.show_Mats);
		// Escape asks no question, so the single case block is still counted.
		assertEquals(1, c.secondStatusValue);
	}

	@Test
	public void folderTabsKeepWhatTheNextFolderComparisonVerifiesAndShows() throws Exception {
		// Identical texts give no differences; only the folder options are checked here.
		DalsalioComp c = start("one\n", "one\n");
		boolean ctxt = c.veri_Ctxt, mats = c.show_Mats;
		TabdOptsDialog d = open(c.shortcutItem65);
		FolderComparePanel fc = d.getFolderCompareDialog();
		SwingUtilities.invokeAndWait(() -> {
			FolderComparePanel.getTextContentsCheck(fc).setSelected(!ctxt);
			// The field is enabled before the text is set into it.
			FolderComparePanel.getIgnoredSourceText(fc).setEnabled(true);
			FolderComparePanel.getIgnoredSourceText(fc).setText("build");
		});
		// OK keeps the values; the dialog stays up here (its commands are hidden), Escape takes it down
		SwingUtilities.invokeAndWait(fc.getDefaultButton()::doClick);
		ModalDialogs.escape(d);
		w.settle();
		// The values stay after Escape because OK had already stored them.
		assertEquals(!ctxt, c.veri_Ctxt);
		assertEquals("build", c.igno_Subs);
		d = open(c.shortcutItem66);
		FolderShowPanel fs = d.getFolderShowDialog();
		SwingUtilities.invokeAndWait(() -> FolderShowPanel.matsBoxOf(fs).setSelected(!mats));
		SwingUtilities.invokeAndWait(fs.getDefaultButton()::doClick);
		ModalDialogs.escape(d);
		w.settle();
		// The show tab keeps its value in the same way, through OK and then Escape.
		assertEquals(!mats, c.show_Mats);
	}
}
