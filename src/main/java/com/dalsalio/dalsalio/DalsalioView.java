package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

import org.fife.ui.rsyntaxtextarea.Token;

/**
 * Unwrapped line view of the compare panes. Each line is painted in the colours and the font
 * its marker calls for: match, inserted ('>'), deleted ('<'), changed (an inserted or deleted
 * line whose difference has lines on both sides) and filler ('|'); the line numbers in front
 * of the marker in the line-number style; with syntax highlighting on, the tokens of the text
 * in the colours and styles of their syntax kinds.
 * Mode 0 is a listing pane (marker after the line numbers), the other modes the merge panes
 * (marker in the first column).
 */
public class DalsalioView extends PlainView {

	/**
	 * 0 is a listing pane; any other value makes the marker the first column of a line.
	 */
	private int mode;
	private DalsalioComp comp;

	/** Styles of a line. */
	private static final int MATCH = 0, INSERT = 1, DELETE = 2, CHANGE = 3, FILLER = 4;

	/**
	 * Creates the view of a pane's document.
	 * @param elem the root element
	 * @param mode 0 for a listing pane, 2 or 21 for a merge pane
	 * @param comp the window whose colours and fonts are used
	 */
	public DalsalioView(Element elem, int mode, DalsalioComp comp) {
		super(elem);
		this.mode = mode;
		this.comp = comp;
	}

	/** Column of the marker: after both line numbers in the together pane, after one in a split pane, first in a merge pane. */
	private int markerColumn() {
		if (mode != 0)
			return 0;
		// The panes are told apart by identity. The together pane puts both files' line numbers in
		// front of the marker.
		if (getContainer() == comp.togTextPane)
			return 2 * comp.prefixWidth;
		return comp.prefixWidth;
	}

	/** The marker of a line, or a blank where the line is too short. */
	private char markerOf(int line) {
		Element e = getElement().getElement(line);
		int at = e.getStartOffset() + markerColumn();
		// The end offset counts the line's newline. So a line that stops at or before the marker
		// column gives a blank. Example: "abcd\n" at 100 ends at 105, and with column 4 the offset
		// 104 is the newline.
		if (at >= e.getEndOffset() - 1)
			return ' ';
		try {
			return getDocument().getText(at, 1).charAt(0);
		} catch (BadLocationException ble) {
			return ' ';
		}
	}

	/** The style of a line from its marker. */
	private int styleOf(int line) {
		char marker = markerOf(line);
		if (marker == '|')
			return FILLER;
		if (marker != '<' && marker != '>')
			return MATCH;
		// Changed is tested before deleted and inserted, so a '<' or '>' line in a two-sided
		// difference takes the change style.
		if (isChanged(line, marker))
			return CHANGE;
		if (marker == '<')
			return DELETE;
		return INSERT;
	}

	/**
	 * Whether an inserted or deleted line belongs to a difference with lines on both sides.
	 * The split panes take this from the difference blocks of the two files, the other panes
	 * from the run of '<' and '>' lines around the line.
	 */
	private boolean isChanged(int line, char marker) {
		Container c = getContainer();
		if (mode == 0 && (c == comp.firTextPane || c == comp.secTextPane)) {
			// Each difference takes four entries: the start Position, two Integers and the end
			// Position. Block k of one file pairs with block k of the other, so k = 2 reads
			// entries 8 to 11 of both.
			Vector own = (c == comp.firTextPane) ? comp.fir_Diffs : comp.sec_Diffs;
			Vector other = (c == comp.firTextPane) ? comp.sec_Diffs : comp.fir_Diffs;
			if (own == null || other == null)
				return false;
			int at = getElement().getElement(line).getStartOffset() + markerColumn();
			try {
				// The other file's block needs only its two Integers, at k*4+1 and k*4+2.
				for (int k = 0; k * 4 + 3 < own.size() && k * 4 + 2 < other.size(); k++) {
					int start = ((Position) own.elementAt(k * 4)).getOffset();
					int end = ((Position) own.elementAt(k * 4 + 3)).getOffset();
					if (at < start || at > end)
						continue;
					int a1 = ((Integer) own.elementAt(k * 4 + 1)).intValue();
					int a2 = ((Integer) own.elementAt(k * 4 + 2)).intValue();
					int b1 = ((Integer) other.elementAt(k * 4 + 1)).intValue();
					int b2 = ((Integer) other.elementAt(k * 4 + 2)).intValue();
					// Changed only when both files' ranges are non-empty. An entry of another type
					// ends the search with false.
					return a2 > a1 && b2 > b1;
				}
			} catch (ClassCastException cce) {
			}
			return false;
		}
		boolean deleted = (marker == '<');
		boolean inserted = (marker == '>');
		int lines = getElement().getElementCount();
		// The line's own marker already sets one of the two flags. Each walk stops at the first
		// line that is neither '<' nor '>', or once both flags are set. Example: '<','<','>' makes
		// the first line changed.
		for (int step = -1; step <= 1; step += 2) {	// the run above the line, then the run below it
			for (int i = line + step; i >= 0 && i < lines && !(deleted && inserted); i += step) {
				char m = markerOf(i);
				if (m == '<')
					deleted = true;
				else if (m == '>')
					inserted = true;
				else
					break;
			}
		}
		return deleted && inserted;
	}

	private Color backgroundOf(int style) {
		switch (style) {
		case INSERT: return comp.dalsalioInserBackg;
		case DELETE: return comp.dalsalioDeletBackg;
		case CHANGE: return comp.dalsalioChangBackg;
		case FILLER: return comp.dalsalioFillrBackg;
		default: return comp.dalsalioMatchBackg;
		}
	}

	private Color colorOf(int style, char marker) {
		switch (style) {
		case INSERT: return comp.dalsalioInserColor;
		case DELETE: return comp.dalsalioDeletColor;
		case CHANGE: return (marker == '<') ? comp.dalsalioDeletColor : comp.dalsalioInserColor;
		case FILLER: return comp.dalsalioFillrColor;
		default: return comp.dalsalioMatchColor;
		}
	}

	private Font fontOf(int style, char marker) {
		switch (style) {
		case INSERT: return comp.dalsalioInserfont;
		case DELETE: return comp.dalsalioDeletfont;
		case CHANGE: return (marker == '<') ? comp.dalsalioDeletfont : comp.dalsalioInserfont;
		case FILLER: return comp.dalsalioFillrfont;
		default: return comp.dalsalioMatchfont;
		}
	}

	/**
	 * Paints the backgrounds of the lines inside the clip: the line-number columns and the line.
	 * Called by DalsalioTextAreaUI before the highlights, so selections stay visible.
	 */
	void paintBackgrounds(Graphics g, Rectangle alloc) {
		Container c = getContainer();
		Rectangle clip = g.getClipBounds();
		if (c == null || clip == null)
			return;
		FontMetrics fm = c.getFontMetrics(c.getFont());
		int h = fm.getHeight();
		if (h <= 0)
			return;
		int first = Math.max(0, (clip.y - alloc.y) / h);
		int last = Math.min(getElement().getElementCount() - 1, (clip.y + clip.height - alloc.y) / h);
		// The width of the numbers assumes all digits are as wide as '0'.
		int numbers = fm.charWidth('0') * markerColumn();
		for (int line = first; line <= last; line++) {
			Color bg = backgroundOf(styleOf(line));
			int y = alloc.y + line * h;
			// The line's background goes down first and the number columns over it. A null colour
			// leaves the area unpainted.
			if (bg != null) {
				g.setColor(bg);
				g.fillRect(clip.x, y, clip.width, h);
			}
			if (numbers > 0 && comp.dalsalioLinumBackg != null) {
				g.setColor(comp.dalsalioLinumBackg);
				g.fillRect(alloc.x, y, numbers, h);
			}
		}
	}

	/** Draws the unselected text of a line part: line numbers in their style, the rest in the line's style, its syntax tokens in theirs. */
	@Override
	protected float drawUnselectedText(Graphics2D g, float x, float y, int p0, int p1) throws BadLocationException {
		Document doc = getDocument();
		int line = getElement().getElementIndex(p0);
		int lineStart = getElement().getElement(line).getStartOffset();
		int numbersEnd = lineStart + markerColumn();
		int style = styleOf(line);
		char marker = markerOf(line);
		// A part can start inside the line numbers. They are drawn first, and the rest continues
		// from where they end.
		if (p0 < numbersEnd) {
			int end = Math.min(p1, numbersEnd);
			x = drawPart(g, x, y, p0, end, comp.dalsalioLinumColor != null ? comp.dalsalioLinumColor : getContainer().getForeground(),
					comp.dalsalioLinumfont != null ? comp.dalsalioLinumfont : g.getFont());
			p0 = end;
		}
		if (p0 < p1) {
			Color fg = colorOf(style, marker);
			Font f = fontOf(style, marker);
			if (fg == null)
				fg = getContainer().getForeground();
			if (f == null)
				f = g.getFont();
			Token t = null;
			if (comp.show_Synt && comp.dalsalioSyntaxScheme != null && doc instanceof SyntaxDocument)
				t = ((SyntaxDocument) doc).getTokenListForLine(line);
			// The walk ends at the first token that is not paintable. Gaps before a token and the
			// text after the last token keep the line's colour and font.
			for (; t != null && t.isPaintable() && p0 < p1; t = t.getNextToken()) {
				int end = Math.min(p1, t.offset + t.textCount);
				// Tokens that end before p0 belong to text drawn already.
				if (end <= p0)
					continue;
				if (p0 < t.offset) {
					x = drawPart(g, x, y, p0, Math.min(p1, t.offset), fg, f);
					p0 = Math.min(p1, t.offset);
				}
				// The scheme must hold a style for every token type.
				SyntaxStyle ts = comp.dalsalioSyntaxScheme.styles[t.type];
				// Bold and italics are added to the line font's style, not put in its place. With
				// neither set, the line font is used unchanged.
				int bits = (ts.bold ? Font.BOLD : 0) | (ts.italics ? Font.ITALIC : 0);
				x = drawPart(g, x, y, p0, end, ts.foreground != null ? ts.foreground : fg,
						bits == 0 ? f : f.deriveFont(f.getStyle() | bits));
				p0 = end;
			}
			if (p0 < p1)
				x = drawPart(g, x, y, p0, p1, fg, f);
		}
		return x;
	}

	/** Draws the text in [p0,p1) in a colour and a font. */
	private float drawPart(Graphics2D g, float x, float y, int p0, int p1, Color fg, Font f) throws BadLocationException {
		Segment s = getLineBuffer();
		// The line buffer is shared by the view, so the text is read just before it is drawn.
		getDocument().getText(p0, p1 - p0, s);
		g.setColor(fg);
		g.setFont(f);
		// p0 is passed as the start offset for expanding tabs. The returned x is where the next
		// part begins.
		return Utilities.drawTabbedText(s, x, y, g, this, p0);
	}
}
