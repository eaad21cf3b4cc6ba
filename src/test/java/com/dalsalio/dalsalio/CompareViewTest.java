/*
 * Compares the 40-line FIRST with the 39-line SECOND and checks what the window shows: the split
 * documents, where each file's rows are padded with "|" rows so both panes hold 42 rows side by
 * side, the status counts against the engine's metrics, the background colours read from a painted
 * image, and the together view and both split orientations, which must mark the same lines and
 * keep the current block. Rows read through row have a right-aligned line number followed by a
 * marker: ' ' for a match, '<' for the first file and '>' for the second. Two further tests check
 * that a side kept read-only stays so, and what happens with no difference or a missing file.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Comparing two files in the window: the split documents, the counts, the colours and the other views. */
public class CompareViewTest {

	/** 40 lines; the second file changes line 3, lacks lines 8-10 and has two lines more after line 14. */
	static final String FIRST = lines(1, 40);
	/**
	 * Worked count: 2 + 1 + 4 + 4 + 2 + 26 = 39 lines.
	 */
	static final String SECOND = lines(1, 2) + "LINE THREE\n" + lines(4, 7) + lines(11, 14) + "new A\nnew B\n" + lines(15, 40);
	/** the first row of each difference in the split documents and in the together document */
	static final int[] SPLIT_ROWS = { 2, 7, 14 }, TOGE_ROWS = { 2, 8, 15 };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String lines(int from, int to) {
		StringBuilder b = new StringBuilder();
		for (int i = from; i <= to; i++)
			b.append("line ").append(i).append('\n');
		return b.toString();
	}

	/** Row r of a pane's document, without its line end. */
	static String row(JTextArea pane, int r) throws Exception {
		int s = pane.getLineStartOffset(r);
		// getLineEndOffset includes the line end, which the replace removes; the last row has
		// none.
		return pane.getText(s, pane.getLineEndOffset(r) - s).replace("\n", "");
	}

	static int caretRow(JTextArea pane) throws Exception {
		// The row is zero-based, like the values in SPLIT_ROWS.
		return pane.getLineOfOffset(pane.getCaretPosition());
	}

	@Test
	public void splitDocumentsHoldTheLinesAgainstEachOtherAndTheCountsAgree() throws Exception {
		WindowFixture w = WindowFixture.compare(tmp.getRoot(), FIRST, SECOND);
		try {
			DalsalioComp c = w.comp;
			assertSame(c.firstDoc, c.firTextPane.getDocument());
			assertSame(c.secondDoc, c.secTextPane.getDocument());
			// getLineCount also counts the empty row after the final line end, hence the -1; 42 =
			// 40 lines + 2 pads for new A and new B.
			assertEquals(42, c.firTextPane.getLineCount() - 1);
			assertEquals(42, c.secTextPane.getLineCount() - 1);
			String[][] rows = { { "  1 line 1", "  1 line 1" }, { "  3<line 3", "  3>LINE THREE" },
					{ "  8<line 8", "|" }, { " 10<line 10", "|" }, { " 11 line 11", "  8 line 11" },
					{ "|", " 12>new A" }, { "|", " 13>new B" }, { " 40 line 40", " 39 line 40" } };
			int[] at = { 0, 2, 7, 9, 10, 14, 15, 41 };
			for (int i = 0; i < at.length; i++) {
				assertEquals(rows[i][0], row(c.firTextPane, at[i]));
				assertEquals(rows[i][1], row(c.secTextPane, at[i]));
			}
			long[] m = new long[5];
			for (int i = 0; i < 5; i++)
				m[i] = c.jiff_Onsw ? c.jiffyThread.getMetric(i) : c.diffy.getMetric(i);
			assertEquals("lines of the files", "40 39", m[0] + " " + m[1]);
			// the status line's values: matched lines, difference blocks, deleted and inserted lines
			assertEquals(m[2], c.firstStatusValue);
			assertEquals(3, c.secondStatusValue);
			assertEquals(m[3], c.thirdStatusValue);
			assertEquals(m[4], c.fourthStatusValue);
			assertEquals("36 4 3", m[2] + " " + m[3] + " " + m[4]);
		} finally {
			w.close();
		}
	}

	@Test
	public void screenshotShowsTheColouredDifferences() throws Exception {
		WindowFixture w = WindowFixture.compare(tmp.getRoot(), FIRST, SECOND);
		try {
			DalsalioComp c = w.comp;
			BufferedImage img = new BufferedImage(w.frame.getWidth(), w.frame.getHeight(), BufferedImage.TYPE_INT_RGB);
			// The root pane is painted into the image on the event thread; the image is then also
			// written to the temp directory as a png.
			SwingUtilities.invokeAndWait(() -> w.frame.getRootPane().paint(img.getGraphics()));
			ImageIO.write(img, "png", new File(System.getProperty("java.io.tmpdir"), "compare-view.png"));
			// Row 0 is a match, row 2 a change, row 7 in the first pane a deletion and row 14 in
			// the second pane an insertion.
			assertEquals(c.dalsalioMatchBackg, pixel(img, w, c.firTextPane, 0));
			assertEquals(c.dalsalioChangBackg, pixel(img, w, c.secTextPane, SPLIT_ROWS[0]));
			assertEquals(c.dalsalioDeletBackg, pixel(img, w, c.firTextPane, SPLIT_ROWS[1]));
			assertEquals(c.dalsalioInserBackg, pixel(img, w, c.secTextPane, SPLIT_ROWS[2]));
		} finally {
			w.close();
		}
	}

	/** The colour at the right end of a pane's row in the window's image. */
	static Color pixel(BufferedImage img, WindowFixture w, JTextArea pane, int r) throws Exception {
		// Takes a point 4 pixels left of the visible right edge, in the middle of row r, with rows
		// taken as one font height each below the top inset; convertPoint maps it into the root
		// pane, whose painting fills the image.
		int h = pane.getFontMetrics(pane.getFont()).getHeight();
		Point p = SwingUtilities.convertPoint(pane, pane.getVisibleRect().x + pane.getVisibleRect().width - 4,
				pane.getInsets().top + r * h + h / 2, w.frame.getRootPane());
		return new Color(img.getRGB(p.x, p.y));
	}

	@Test
	public void togetherAndBothSplitOrientationsShowTheSameDifferences() throws Exception {
		WindowFixture w = WindowFixture.compare(tmp.getRoot(), FIRST, SECOND);
		try {
			DalsalioComp c = w.comp;
			List<String> split = new ArrayList<>();
			// The split numbers are 3 characters wide, so the marker is at index 3; marked rows
			// are 4 '<' and 3 '>', 7 in all.
			for (int r = 0; r < c.firTextPane.getLineCount() - 1; r++)
				for (String s : new String[] { row(c.firTextPane, r), row(c.secTextPane, r) })
					if (s.length() > 3 && (s.charAt(3) == '<' || s.charAt(3) == '>'))
						split.add(s.substring(3));
			assertEquals(7, split.size());
			w.click(c.togeViewItem);
			assertSame(c.singleDoc, c.togTextPane.getDocument());
			List<String> toge = new ArrayList<>();
			for (int r = 0; r < c.togTextPane.getLineCount() - 1; r++) {
				String s = row(c.togTextPane, r);
				if (s.charAt(6) == '<' || s.charAt(6) == '>')
					toge.add(s.substring(6));
			}
			// Both lists must hold the same marked lines, whatever their order.
			assertTrue(toge.containsAll(split) && split.containsAll(toge));
			// the current difference shows in the new view, the next one follows
			assertEquals(TOGE_ROWS[0], caretRow(c.togTextPane));
			w.click(c.shortcutItem40);
			assertEquals(TOGE_ROWS[1], caretRow(c.togTextPane));
			w.click(c.horiViewItem);
			// horiViewItem stacks the panes in a VERTICAL_SPLIT and keeps the current block, the
			// second one, in both split panes.
			assertEquals(JSplitPane.VERTICAL_SPLIT, c.getOrientation());
			assertSame(c.firstDoc, c.firTextPane.getDocument());
			assertSame(c.secondDoc, c.secTextPane.getDocument());
			assertEquals(SPLIT_ROWS[1], caretRow(c.firTextPane));
			assertEquals(SPLIT_ROWS[1], caretRow(c.secTextPane));
			w.click(c.shortcutItem40);
			assertEquals(SPLIT_ROWS[2], caretRow(c.secTextPane));
			w.click(c.vertViewItem);
			// vertViewItem puts the panes side by side, with the first file's scroll pane on the
			// left.
			assertEquals(JSplitPane.HORIZONTAL_SPLIT, c.getOrientation());
			assertSame(c.firScrollPane, c.getLeftComponent());
			assertEquals(SPLIT_ROWS[2], caretRow(c.firTextPane));
		} finally {
			w.close();
		}
	}

	/** A side not allowed editing stays read-only when the compare first sets up either split view. */
	@Test
	public void aSideNotAllowedEditingStaysReadOnlyInBothSplitViews() throws Exception {
		File a = WindowFixture.write(tmp.getRoot(), "first.txt", FIRST);
		File b = WindowFixture.write(tmp.getRoot(), "second.txt", SECOND);
		for (boolean vertical : new boolean[] { true, false }) {
			WindowFixture w = new WindowFixture("\"" + a + "\" \"" + b + "\"", false);
			try {
				// The options are set before showScreen, so the first compare sets up its split
				// view with them already in place.
				w.comp.split_Vert = vertical;
				w.comp.allow_2ndEditing = false;
				SwingUtilities.invokeAndWait(w.cli::showScreen);
				w.awaitCompare();
				// split_Vert true gives HORIZONTAL_SPLIT, with the panes side by side.
				assertEquals(vertical ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, w.comp.getOrientation());
				assertTrue(w.comp.firTextPane.isEditable());
				assertFalse(w.comp.secTextPane.isEditable());
			} finally {
				w.close();
			}
		}
	}

	@Test
	public void noDifferenceToStepToAndAMissingFileShowsNothing() throws Exception {
		File dir = tmp.getRoot();
		WindowFixture w = WindowFixture.compare(dir, "x\ny\n", "x\ny\n");
		try {
			DalsalioComp c = w.comp;
			// Two lines and no difference: 2 matched and no block, deleted or inserted line.
			assertEquals("2 0 0 0", c.firstStatusValue + " " + c.secondStatusValue + " " + c.thirdStatusValue + " " + c.fourthStatusValue);
			// The number column is as wide as the largest line number, here 2 characters against 3
			// for the 40-line files.
			assertEquals(" 1 x", row(c.firTextPane, 0));
			w.click(c.shortcutItem40);
			w.click(c.shortcutItem41);
			// With no blocks, next and previous leave splitScrollBlock at -1 and the caret at the
			// top.
			assertEquals(-1, c.splitScrollBlock);
			assertEquals(0, c.firTextPane.getCaretPosition());
			SwingUtilities.invokeAndWait(() -> {
				c.clearScreen(true, false);
				c.sec_pathName = new File(dir, "missing.txt").getPath();
				// The screen is cleared and the second path changed on the event thread before a
				// new compare starts.
				c.Compare_Action(false);
			});
			w.awaitCompare();
			assertEquals(0, c.fir_Diffs.size());
			// A missing second file leaves no differences and an empty first document, and next
			// still finds no block.
			assertEquals(0, c.firstDoc.getLength());
			w.click(c.shortcutItem40);
			assertEquals(-1, c.splitScrollBlock);
		} finally {
			w.close();
		}
	}
}
