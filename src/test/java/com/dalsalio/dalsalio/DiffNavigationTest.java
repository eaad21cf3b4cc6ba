/*
 * Steps through the three difference blocks of the CompareViewTest files with the next and
 * previous items, and jumps to a block by double-clicking its marker on the first meter bar. Each
 * step is checked by the caret row in both panes and by that row being visible; the jump is
 * checked by where the scroll bar and the visible parts of both panes end up.
 */
package com.dalsalio.dalsalio;

import static com.dalsalio.dalsalio.CompareViewTest.SPLIT_ROWS;
import static com.dalsalio.dalsalio.CompareViewTest.caretRow;
import static com.dalsalio.dalsalio.CompareViewTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Next and previous difference, and the jump from the marker bar. */
public class DiffNavigationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The row is inside the visible part of the pane. */
	static boolean showing(JTextArea pane, int r) throws Exception {
		Rectangle v = pane.getVisibleRect(), at = pane.modelToView2D(pane.getLineStartOffset(r)).getBounds();
		// Counts the row only when its whole line box lies inside the visible rectangle.
		return at.y >= v.y && at.y + at.height <= v.y + v.height;
	}

	@Test
	public void nextAndPreviousGoToEachBlockInTurnAndStopAtTheEnds() throws Exception {
		WindowFixture w = WindowFixture.compare(tmp.getRoot(), CompareViewTest.FIRST, CompareViewTest.SECOND);
		try {
			DalsalioComp c = w.comp;
			// The values index SPLIT_ROWS; previous on the first block and next on the last one
			// leave the caret where it was.
			int[] expect = { 0, 0, 1, 2, 2, 1, 0 };	// after the start, Pdif, Ndif, Ndif, Ndif, Pdif, Pdif
			javax.swing.JMenuItem[] steps = { null, c.shortcutItem41, c.shortcutItem40, c.shortcutItem40,
					c.shortcutItem40, c.shortcutItem41, c.shortcutItem41 };
			for (int i = 0; i < steps.length; i++) {
				if (steps[i] != null)
					w.click(steps[i]);
				int r = SPLIT_ROWS[expect[i]];
				assertEquals("step " + i, r, caretRow(c.firTextPane));
				assertEquals("step " + i, r, caretRow(c.secTextPane));
				// Both panes must also have scrolled so the block's row is in view.
				assertTrue("step " + i, showing(c.firTextPane, r) && showing(c.secTextPane, r));
			}
			assertEquals("  3<line 3", row(c.firTextPane, caretRow(c.firTextPane)));
		} finally {
			w.close();
		}
	}

	@Test
	public void doubleClickOnAMarkerOfTheBarScrollsItsBlockToTheTop() throws Exception {
		WindowFixture w = WindowFixture.compare(tmp.getRoot(), CompareViewTest.FIRST, CompareViewTest.SECOND);
		try {
			DalsalioComp c = w.comp;
			JGuifMeter meter = c.guif1st_Scm;
			double scale = JGuifMeter.getLineScale(meter);
			assertTrue(scale > 1);
			int b = SPLIT_ROWS[2];	// the marker of the inserted block is drawn from here
			// The meter draws row b from its left offset plus b times the line scale; adding 0.5
			// rows and rounding up with ceil gives a y inside that marker. With a scale above 1,
			// each row's marker is more than one pixel high.
			int y = JGuifMeter.getLeftOffset(meter) + (int) Math.ceil((b + 0.5) * scale);
			SwingUtilities.invokeAndWait(() -> meter.dispatchEvent(
					new MouseEvent(meter, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, y, 2, false)));
			w.settle();
			int h = c.firTextPane.getFontMetrics(c.dalsalioMatchfont).getHeight();
			// b times the row height puts row b at the top of the scroll bar and of both panes.
			assertEquals(b * h, c.guifScroll_Bar.getValue());
			assertEquals(b * h, c.firTextPane.getVisibleRect().y);
			assertEquals(b * h, c.secTextPane.getVisibleRect().y);
			// The top visible row of the second pane is the first inserted line.
			assertEquals(" 12>new A", row(c.secTextPane, c.secTextPane.getVisibleRect().y / h));
			// a single click does not move
			SwingUtilities.invokeAndWait(() -> meter.dispatchEvent(
					new MouseEvent(meter, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false)));
			// A click count of 1, even at a different y, leaves the scroll position as it was.
			assertEquals(b * h, c.guifScroll_Bar.getValue());
		} finally {
			w.close();
		}
	}
}
