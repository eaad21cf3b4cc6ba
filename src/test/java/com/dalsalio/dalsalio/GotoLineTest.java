package com.dalsalio.dalsalio;

import static com.dalsalio.dalsalio.CompareViewTest.row;
import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Going to a line number of the first file. */
public class GotoLineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void goToLineLandsOnTheLineInTheSplitAndTheTogetherView() throws Exception {
		File a = WindowFixture.write(tmp.getRoot(), "a.txt", CompareViewTest.FIRST);
		File b = WindowFixture.write(tmp.getRoot(), "b.txt", CompareViewTest.SECOND);
		// Each path is quoted so that a folder with spaces stays one argument.
		WindowFixture w = new WindowFixture("\"" + a + "\" \"" + b + "\"", false);
		try {
			DalsalioComp c = w.comp;
			// Set before showScreen: the start goes to this line once the compare is done.
			c.rvm_Ab = 16;	// the line a viewer start (DalsalioRVM) asks for
			SwingUtilities.invokeAndWait(w.cli::showScreen);
			w.awaitCompare();
			int h = c.firTextPane.getFontMetrics(c.dalsalioMatchfont).getHeight();
			// the first file's line 16 is row 17 of the split documents: it lands third from the top
			assertEquals(" 16 line 16", row(c.firTextPane, 17));
			// To show row 17 third from the top, the view starts two rows above it: (17 - 2) * h.
			assertEquals((17 - 2) * h, c.firTextPane.getVisibleRect().y);
			// The second pane scrolls along with the first.
			assertEquals((17 - 2) * h, c.secTextPane.getVisibleRect().y);
			w.click(c.togeViewItem);
			SwingUtilities.invokeAndWait(() -> new DalsalioSearch(c).Goto_LineNo(" " + c.rvm_Ab));
			w.settle();
			// In the together view the same line is row 18, so the view starts at (18 - 2) * h.
			assertEquals(" 16 15 line 16", row(c.togTextPane, 18));
			assertEquals((18 - 2) * h, c.togTextPane.getVisibleRect().y);
			// a line the file does not have: the view stays
			SwingUtilities.invokeAndWait(() -> new DalsalioSearch(c).Goto_LineNo(" 99"));
			w.settle();
			assertEquals((18 - 2) * h, c.togTextPane.getVisibleRect().y);
		} finally {
			w.close();
		}
	}
}
