/*
 * Implements the editing, caret and clipboard actions for the text areas and documents held by a
 * DalsalioComp. Most actions choose their target from comp's view state: whether comp.db is
 * visible, whether split_View is set, and the firstActive, secondActive, splitDiffActive and
 * singleDiffActive flags. Every line in these areas starts with a prefix of marker and number
 * columns (one column in the diff areas, prefixWidth + 1 or linoWidth-based widths elsewhere), and
 * the actions keep the caret out of it, write it back when lines are joined, strip it on copy and
 * add it on paste. Follow-up work is queued on the event thread with SwingUtilities.invokeLater,
 * often after a comp field is set to 10. Strings that the actions compare, insert or print come
 * from a static table decoded once when the class loads.
 */
package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Utilities;

// implements editing actions for DalsaLio text views/panes

public class DalsalioEditActs {

/**
 * Window passed to the constructor.
 */
private Frame frame;
/**
 * Shared component whose areas, documents, flags, counters and scroll bars every action reads and
 * changes; set once by the constructor.
 */
private DalsalioComp comp;

// string table, decoded once when the class is loaded
private static final String[] strings;

static {
	// Each entry becomes strings[k] at the same index through decode; the table has 21 entries,
	// indices 0 to 20, and the actions pick entries by fixed index.
	String[] encoded = new String[] {
		"", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", ""
	};
	strings = new String[encoded.length];
	for (int k = 0; k < encoded.length; k++) {
		strings[k] = decode(encoded[k]);
	}
}

/**
 * Applies a position-keyed XOR: character k is XORed with one of five fixed keys chosen by k % 5,
 * so characters 0, 5 and 10 share a key and character 7 uses the key of case 2. XOR is its own
 * inverse, so the same routine also turns decoded text back. The result is interned, so equal
 * entries share one String instance.
 */
private static String decode(String s) {
	char[] chars = s.toCharArray();
	for (int k = 0; k < chars.length; k++) {
		int key;
		switch (k % 5) {
		case 0:
			key = 37;
			break;
		case 1:
			key = 85;
			break;
		case 2:
			key = 88;
			break;
		case 3:
			key = 78;
			break;
		default:
			key = 99;
			break;
		}
		chars[k] = (char) (chars[k] ^ key);
	}
	return new String(chars).intern();
}

/**
 * Only keeps the references; every action reads comp's state at call time, so later changes to
 * comp's areas and flags are seen.
 */
public DalsalioEditActs (Frame f, DalsalioComp cmp) {
	frame = f;
	comp = cmp;
}

/**
 * Copies the selection of one area to the system clipboard with each line's marker and number
 * columns removed and lines marked '|' dropped. The source is the first area with a non-empty
 * selection in this order: the split diff area, then the single diff area (both only while comp.db
 * is visible and the area is active), then singleArea when not in split view, or firstArea and
 * secondArea by their active flags. Each branch returns after copying, so at most one area is
 * copied per call.
 */
public void GECopy_Action () {	

	int start, stop, lin, offs, laug, ivo, ends, start2, openbar;
	char curly;
	String text, lpar, bubi;

	if (comp.db.isVisible()) {
		if ((comp.splitDiffArea.getSelectionStart() != comp.splitDiffArea.getSelectionEnd()) &&
			(comp.splitDiffActive))	{
			start = comp.splitDiffArea.getSelectionStart();
			stop = comp.splitDiffArea.getSelectionEnd();
			text = comp.splitDiffArea.getSelectedText();

			try {
				lin = comp.splitDiffArea.getLineOfOffset(stop);
				offs = comp.splitDiffArea.getLineEndOffset(lin);
				// When the selection stops on the '\n' that ends its line (one short of the line
				// end offset), that newline is added so a selection of whole lines copies whole
				// lines. A failed lookup leaves the text as selected.
				if ((offs - stop) == 1) {
					text += "\n";
				}
			} catch (Exception ex) {
			}	
			// laug is the number of number columns skipped after each line's marker; the diff
			// areas have none, so it stays 0 here.
			lpar = "";
			laug = 0;
			curly = ' ';
			bubi = null;
			ends = 1;
			start2 = 1;
			// openbar stays -1 if the line lookup fails, which turns off the padding below.
			openbar = -1;
			try {
				lin = comp.splitDiffArea.getLineOfOffset(start);
				openbar = comp.splitDiffArea.getLineStartOffset(lin);
			} catch (Exception ex) {
			}
			// A selection that starts mid-line is padded in front with min(start - openbar, laug +
			// 1) characters of strings[3], so its first line has the same leading width as a full
			// line and the per-line stripping below applies to it; e.g. with laug 3, a start 7
			// past the line start pads 4 characters and a start 2 past it pads 2.
			if ((openbar > -1) && ((start - openbar) != 0)) {
				text = strings[3].substring(0, ((start - openbar > laug + 1) ? laug + 1 : start - openbar)) + text;
			}
			// Scans for newlines from index 1. Each line is read as a marker at start2 - 1, then
			// laug number columns, then content up to the newline; a marker of '|' turns the line
			// into nothing, any other marker yields the content plus '\n'. The finished line waits
			// in bubi and is appended when the next newline is found or after the loop, so lines
			// keep their order. After a newline, ends is bumped once more so the next line's
			// marker is not tested as a newline, and start2 points just past that marker.
			for (; ends < text.length(); ++ends) {
				curly = text.charAt(ends);
				if (curly == '\n') {
					if (bubi != null) lpar += bubi;
					// A line shorter than laug keeps all of its text after the marker instead of
					// being cut at laug.
					ivo = ((ends - start2 >= laug) ? laug : 0);
					if (text.charAt(start2 - 1) == '|') {
						bubi = "";
					} else bubi = text.substring(start2 + ivo, ends) + "\n";
					++ends;
					start2 = ends + 1;
				}
			}
			// Worked with laug 3 on "A001foo\n|002bar\nB003baz": the newline at index 7 yields
			// "foo\n", the second line is dropped by its '|', and the tail from index 20 gives
			// "baz", so lpar becomes "foo\nbaz".
			if (bubi != null) lpar += bubi;
			// A last line without a closing newline is added only when it is longer than the
			// skipped columns.
			if ((curly != '\n') && (ends > start2)) {
				ivo = ((ends - start2 >= laug) ? laug : 0);
				if (ends - start2 > ivo)
					lpar += text.substring(start2 + ivo, ends);
			}
			// An empty result is replaced by strings[2]; GEPaste_Action turns clipboard text equal
			// to strings[2] back into an empty paste, so the two values stay paired.
			if (lpar.length() == 0)
				lpar = strings[2];
			// The cleaned text goes through a fresh JTextArea so that its copy() places it on the
			// system clipboard; the area is kept in comp.clipArea.
			comp.clipArea = new JTextArea(lpar);
			comp.clipArea.selectAll();
			comp.clipArea.copy();
			// The saved selection offsets are applied to the source area again before returning.
			comp.splitDiffArea.setSelectionStart(start);
			comp.splitDiffArea.setSelectionEnd(stop);	
			return;
		}
		// Same steps for the single diff area; laug is again 0.
		if ((comp.singleDiffArea.getSelectionStart() != comp.singleDiffArea.getSelectionEnd()) &&
			(comp.singleDiffActive)) {	
			start = comp.singleDiffArea.getSelectionStart();
			stop = comp.singleDiffArea.getSelectionEnd();
			text = comp.singleDiffArea.getSelectedText();

			try {
				lin = comp.singleDiffArea.getLineOfOffset(stop);
				offs = comp.singleDiffArea.getLineEndOffset(lin);
				if ((offs - stop) == 1) {
					text += "\n";
				}
			} catch (Exception ex) {
			}	
			lpar = "";
			laug = 0;
			curly = ' ';
			bubi = null;
			ends = 1;
			start2 = 1;
			openbar = -1;
			try {
				lin = comp.singleDiffArea.getLineOfOffset(start);
				openbar = comp.singleDiffArea.getLineStartOffset(lin);
			} catch (Exception ex) {
			}
			if ((openbar > -1) && ((start - openbar) != 0)) {
				text = strings[3].substring(0, ((start - openbar > laug + 1) ? laug + 1 : start - openbar)) + text;
			}
			for (; ends < text.length(); ++ends) {
				curly = text.charAt(ends);
				if (curly == '\n') {
					if (bubi != null) lpar += bubi;
					ivo = ((ends - start2 >= laug) ? laug : 0);
					if (text.charAt(start2 - 1) == '|') {
						bubi = "";
					} else bubi = text.substring(start2 + ivo, ends) + "\n";
					++ends;
					start2 = ends + 1;
				}
			}
			if (bubi != null) lpar += bubi;
			if ((curly != '\n') && (ends > start2)) {
				ivo = ((ends - start2 >= laug) ? laug : 0);
				if (ends - start2 > ivo)
					lpar += text.substring(start2 + ivo, ends);
			}
			if (lpar.length() == 0)
				lpar = strings[2];
			comp.clipArea = new JTextArea(lpar);
			comp.clipArea.selectAll();
			comp.clipArea.copy();
			comp.singleDiffArea.setSelectionStart(start);
			comp.singleDiffArea.setSelectionEnd(stop);
			return;
		}
	}
	// Outside the diff areas the skipped columns depend on show_Lino: singleArea skips twice
	// linoWidth after each marker, each split pane skips linoWidth.
	if (!comp.split_View) {
		if (comp.singleArea.getSelectionStart() != comp.singleArea.getSelectionEnd()) {
			start = comp.singleArea.getSelectionStart();
			stop = comp.singleArea.getSelectionEnd();
			text = comp.singleArea.getSelectedText();

			try {
				lin = comp.singleArea.getLineOfOffset(stop);
				offs = comp.singleArea.getLineEndOffset(lin);
				if ((offs - stop) == 1) {
					text += "\n";
				}
			} catch (Exception ex) {
			}
			lpar = "";
			laug = 0;
			// E.g. linoWidth 4 makes laug 8, so 8 columns after each marker are dropped and the
			// padding for a mid-line start is at most 9 characters.
			if (comp.show_Lino)
				laug = comp.linoWidth + comp.linoWidth;
			curly = ' ';
			bubi = null;
			ends = 1;
			start2 = 1;
			openbar = -1;
			try {
				lin = comp.singleArea.getLineOfOffset(start);
				openbar = comp.singleArea.getLineStartOffset(lin);
			} catch (Exception ex) {
			}
			if ((openbar > -1) && ((start - openbar) != 0)) {
				text = strings[3].substring(0, ((start - openbar > laug + 1) ? laug + 1 : start - openbar)) + text;
			}
			for (; ends < text.length(); ++ends) {
				curly = text.charAt(ends);
				if (curly == '\n') {
					if (bubi != null) lpar += bubi;
					ivo = ((ends - start2 >= laug) ? laug : 0);
					if (text.charAt(start2 - 1) == '|') {
						bubi = "";
					} else bubi = text.substring(start2 + ivo, ends) + "\n";
					++ends;
					start2 = ends + 1;
				}
			}
			if (bubi != null) lpar += bubi;
			if ((curly != '\n') && (ends > start2)) {
				ivo = ((ends - start2 >= laug) ? laug : 0);
				if (ends - start2 > ivo)
					lpar += text.substring(start2 + ivo, ends);
			}
			if (lpar.length() == 0)
				lpar = strings[2];
			comp.clipArea = new JTextArea(lpar);
			comp.clipArea.selectAll();
			comp.clipArea.copy();
			comp.singleArea.setSelectionStart(start);
			comp.singleArea.setSelectionEnd(stop);
			return;
		}
	} else { // splitted view
		// In split view firstArea is taken when it is active and holds a selection, even if
		// secondArea also holds one.
		if ((comp.firstArea.getSelectionStart() != comp.firstArea.getSelectionEnd()) &&
			(comp.firstActive)) {
			start = comp.firstArea.getSelectionStart();
			stop = comp.firstArea.getSelectionEnd();
			text = comp.firstArea.getSelectedText();

			try {
				lin = comp.firstArea.getLineOfOffset(stop);
				offs = comp.firstArea.getLineEndOffset(lin);
				if ((offs - stop) == 1) {
					text += "\n";
				}
			} catch (Exception ex) {
			}
			lpar = "";
			laug = 0;
			if (comp.show_Lino)
				laug = comp.linoWidth;
			curly = ' ';
			bubi = null;
			ends = 1;
			start2 = 1;
			openbar = -1;
			try {
				lin = comp.firstArea.getLineOfOffset(start);
				openbar = comp.firstArea.getLineStartOffset(lin);
			} catch (Exception ex) {
			}
			if ((openbar > -1) && ((start - openbar) != 0)) {
				text = strings[3].substring(0, ((start - openbar > laug + 1) ? laug + 1 : start - openbar)) + text;
			}
			for (; ends < text.length(); ++ends) {
				curly = text.charAt(ends);
				if (curly == '\n') {
					if (bubi != null) lpar += bubi;
					ivo = ((ends - start2 >= laug) ? laug : 0);
					if (text.charAt(start2 - 1) == '|') {
						bubi = "";
					} else bubi = text.substring(start2 + ivo, ends) + "\n";
					++ends;
					start2 = ends + 1;
				}
			}
			if (bubi != null) lpar += bubi;
			if ((curly != '\n') && (ends > start2)) {
				ivo = ((ends - start2 >= laug) ? laug : 0);
				if (ends - start2 > ivo)
					lpar += text.substring(start2 + ivo, ends);
			}
			if (lpar.length() == 0)
				lpar = strings[2];
			comp.clipArea = new JTextArea(lpar);
			comp.clipArea.selectAll();
			comp.clipArea.copy();
			comp.firstArea.setSelectionStart(start);
			comp.firstArea.setSelectionEnd(stop);
			return;
		}
		// secondArea repeats the same processing with laug = linoWidth when show_Lino is set.
		if ((comp.secondArea.getSelectionStart() != comp.secondArea.getSelectionEnd()) && (comp.secondActive)) {
			start = comp.secondArea.getSelectionStart();
			stop = comp.secondArea.getSelectionEnd();
			text = comp.secondArea.getSelectedText();

			try {
				lin = comp.secondArea.getLineOfOffset(stop);
				offs = comp.secondArea.getLineEndOffset(lin);
				if ((offs - stop) == 1) {
					text += "\n";
				}
			} catch (Exception ex) {
			}
			lpar = "";
			laug = 0;
			if (comp.show_Lino)
				laug = comp.linoWidth;
			curly = ' ';
			bubi = null;
			ends = 1;
			start2 = 1;
			openbar = -1;
			try {
				lin = comp.secondArea.getLineOfOffset(start);
				openbar = comp.secondArea.getLineStartOffset(lin);
			} catch (Exception ex) {
			}
			if ((openbar > -1) && ((start - openbar) != 0)) {
				text = strings[3].substring(0, ((start - openbar > laug + 1) ? laug + 1 : start - openbar)) + text;
			}
			for (; ends < text.length(); ++ends) {
				curly = text.charAt(ends);
				if (curly == '\n') {
					if (bubi != null) lpar += bubi;
					ivo = ((ends - start2 >= laug) ? laug : 0);
					if (text.charAt(start2 - 1) == '|') {
						bubi = "";
					} else bubi = text.substring(start2 + ivo, ends) + "\n";
					++ends;
					start2 = ends + 1;
				}
			}
			if (bubi != null) lpar += bubi;
			if ((curly != '\n') && (ends > start2)) {
				ivo = ((ends - start2 >= laug) ? laug : 0);
				if (ends - start2 > ivo)
					lpar += text.substring(start2 + ivo, ends);
			}
			if (lpar.length() == 0)
				lpar = strings[2];
			comp.clipArea = new JTextArea(lpar);
			comp.clipArea.selectAll();
			comp.clipArea.copy();
			comp.secondArea.setSelectionStart(start);
			comp.secondArea.setSelectionEnd(stop);
			return;
		}		
	}
}

/**
 * Cuts the selection to the system clipboard through the area's own cut(), first widening it by
 * one character to take the following '\n' when the selection covers whole lines. While comp.db is
 * visible the split diff area and then the single diff area are tried, neither checked against its
 * active flag; in split view firstArea needs firstActive and allow_1stEditing, secondArea needs
 * allow_2ndEditing.
 */
public void GECut_CompoundAction () {
	
	if (comp.db.isVisible()) { // diff-splitted view with shown diffbox
		if (comp.splitDiffArea.getSelectionStart() != comp.splitDiffArea.getSelectionEnd()) {
			String tmp1 = null;
			String tmp2 = null;	
			int cpos = comp.splitDiffArea.getSelectionStart();
			int epos = comp.splitDiffArea.getSelectionEnd();
			// At offset 0 there is no preceding character, so only the following one is tested: a
			// selection of the first full line also takes its '\n'.
			if (cpos == 0) { // take the following line break along
				try {
					tmp2 = comp.diffDoc.getText(epos, 1);
				} catch (Exception ignore) {
				}
				if (tmp2 != null && tmp2.startsWith("\n")) {
					comp.splitDiffArea.setSelectionEnd(epos + 1);
				}
			} else {
				// Elsewhere the selection must start right after a '\n' and end right before one;
				// e.g. in "ab\ncd\nef" selecting "cd" (3 to 5) grows to 6 and the cut leaves
				// "ab\nef" instead of a blank line. A failed getText, as for a selection ending at
				// the document end, leaves the selection unchanged.
				try {
					tmp1 = comp.diffDoc.getText(cpos - 1, 1);
					tmp2 = comp.diffDoc.getText(epos, 1);
				} catch (Exception ignore) {
				}
				if (tmp1 != null && tmp2 != null && tmp1.startsWith("\n") && tmp2.startsWith("\n")) {
					comp.splitDiffArea.setSelectionEnd(epos + 1);
				}
			}
			comp.splitDiffArea.cut();
			return;
		}
		// The single diff area reads the same diffDoc as the split diff area.
		if (comp.singleDiffArea.getSelectionStart() != comp.singleDiffArea.getSelectionEnd()) {
			String tmp1 = null;
			String tmp2 = null;	
			int cpos = comp.singleDiffArea.getSelectionStart();
			int epos = comp.singleDiffArea.getSelectionEnd();
			if (cpos == 0) { // take the following line break along
				try {
					tmp2 = comp.diffDoc.getText(epos, 1);
				} catch (Exception ignore) {
				}
				if (tmp2 != null && tmp2.startsWith("\n")) {
					comp.singleDiffArea.setSelectionEnd(epos + 1);
				}
			} else {
				try {
					tmp1 = comp.diffDoc.getText(cpos - 1, 1);
					tmp2 = comp.diffDoc.getText(epos, 1);
				} catch (Exception ignore) {
				}
				if (tmp1 != null && tmp2 != null && tmp1.startsWith("\n") && tmp2.startsWith("\n")) {
					comp.singleDiffArea.setSelectionEnd(epos + 1);
				}
			}
			comp.singleDiffArea.cut();		
		}
	}

	if (comp.split_View) { // diff-splitted view
		if ((comp.firstArea.getSelectionStart() != comp.firstArea.getSelectionEnd()) &&
			(comp.firstActive)) {
			// A non-editable first pane ends the action without trying secondArea.
			if (!comp.allow_1stEditing) return;
			String tmp1 = null;
			String tmp2 = null;	
			int cpos = comp.firstArea.getSelectionStart();
			int epos = comp.firstArea.getSelectionEnd();
			if (cpos == 0) { // take the following line break along
				try {
					tmp2 = comp.firstDoc.getText(epos, 1);
				} catch (Exception ignore) {
				}
				if (tmp2 != null && tmp2.startsWith("\n")) {
					comp.firstArea.setSelectionEnd(epos + 1);
				}
			} else {
				try {
					tmp1 = comp.firstDoc.getText(cpos - 1, 1);
					tmp2 = comp.firstDoc.getText(epos, 1);
				} catch (Exception ignore) {
				}
				if (tmp1 != null && tmp2 != null && tmp1.startsWith("\n") && tmp2.startsWith("\n")) {
					comp.firstArea.setSelectionEnd(epos + 1);
				}
			}
			comp.firstArea.cut();
			return;
		}
		// secondArea is chosen by its selection alone; secondActive is not consulted here.
		if (comp.secondArea.getSelectionStart() != comp.secondArea.getSelectionEnd()) {
			if (!comp.allow_2ndEditing) return;
			String tmp1 = null;
			String tmp2 = null;	
			int cpos = comp.secondArea.getSelectionStart();
			int epos = comp.secondArea.getSelectionEnd();
			if (cpos == 0) { // take the following line break along
				try {
					tmp2 = comp.secondDoc.getText(epos, 1);
				} catch (Exception ignore) {
				}
				if (tmp2 != null && tmp2.startsWith("\n")) {
					comp.secondArea.setSelectionEnd(epos + 1);
				}
			} else {
				try {
					tmp1 = comp.secondDoc.getText(cpos - 1, 1);
					tmp2 = comp.secondDoc.getText(epos, 1);
				} catch (Exception ignore) {
				}
				if (tmp1 != null && tmp2 != null && tmp1.startsWith("\n") && tmp2.startsWith("\n")) {
					comp.secondArea.setSelectionEnd(epos + 1);
				}
			}		
			comp.secondArea.cut();
			return;
		} 	
	}

}

/**
 * Pastes clipboard text into the active area. When comp.curr_Act equals strings[0], it opens a
 * compound edit, removes selected lines through cutSelectedLines(false), and inserts the clipboard
 * text itself with a prefix written in front of every pasted line; that case then queues a
 * follow-up task. Otherwise the area's own paste() is used. The diff areas are used while comp.db
 * is visible, firstArea or secondArea in split view otherwise, and single view without comp.db
 * visible does nothing.
 */
public void GEPaste_Action () {

	int curpos, linnum, doffs, n, c, o, laug, skip;
	String str, res, pline;
	Clipboard clip;

	if (comp.db.isVisible()) { // diff box shown
		if (!comp.split_View) {
			doffs = 0;
			// The compound edit is opened before the cut and the insert; doffs receives the count
			// cutSelectedLines returns and stays 0 without a selection.
			if (comp.curr_Act.equals(strings[0])) {
				comp.setCompoundEditOn(strings[0]);
				if (comp.singleDiffArea.getSelectionStart() != comp.singleDiffArea.getSelectionEnd())
					doffs = cutSelectedLines(false);
			}
			// Scroll value read before anything is inserted and handed to the later task.
			curpos = comp.togpScroll_Bar.getValue();

			// Caret line, its start o and the line count n are read after the cut, at the caret
			// the cut left; o stays -1 if the lookup fails, which rules out the line-start case.
			c = comp.singleDiffArea.getCaretPosition();
			linnum = 0;
			o = -1;
			try {
				linnum = comp.singleDiffArea.getLineOfOffset(c);
				o = comp.singleDiffArea.getLineStartOffset(linnum);
			} catch (BadLocationException e) {
			}
			n = comp.singleDiffArea.getLineCount();
			if (!comp.curr_Act.equals(strings[0])) {
				comp.singleDiffArea.paste();
			} else {
				laug = 0;
				// pline is the first laug + 1 characters of strings[8]; with laug 0 in the diff
				// areas that is one marker column.
				pline = strings[8].substring(0, laug + 1);
				skip = 0;
				// In the single diff area a caret at most laug + 1 (here 1) past the line start
				// counts as being at the line start: the text goes in at o and gets a prefix of
				// its own, while the current line keeps its existing one.
				if ((o > -1) && (c - o <= laug + 1)) {
					skip = 1;
					c = o;
				}
				clip = comp.getToolkit().getSystemClipboard();
				str = "";
				try {
					// The string flavor is read with every '\r' turned into '\n'; text equal to
					// strings[2], which GECopy_Action writes for an empty copy, pastes as nothing.
					// On any failure a message is printed and str stays empty.
					res = ((String) clip.getContents(this).getTransferData(DataFlavor.stringFlavor)).replace('\r', '\n');
					if (res.equals(strings[2]))
						res = "";
					if ((skip == 1) && (res.length() > 0))
						str = pline + res;
					else
						str = res;
				} catch (Exception e) {
					System.err.println(strings[9]);
				}
				// prefix every pasted line
				for (int n1 = 0; n1 < str.length() - skip; ++n1) {
					// After each '\n' the prefix is spliced in and n1 skips past it. The bound
					// str.length() - skip is re-read as str grows; with skip 1 a '\n' in the last
					// position gets no prefix because the line it leads into already has one. E.g.
					// skip 1, clipboard "ab\ncd\n" and prefix p give "pab\npcd\n".
					if (str.charAt(n1) == '\n') {
						res = str.substring(0, n1 + 1);
						res += pline;
						str = res + str.substring(n1 + 1);
						++n1;
					}
				}
				// The text goes in at c, which is the line start o in the line-start case.
				comp.singleDiffArea.insert(str, c);
			}
			// Only the prefixed paste queues the follow-up: comp.delayCount is set to 10 and the
			// task gets the caret line, n + doffs, doffs and the saved scroll value.
			if (comp.curr_Act.equals(strings[0])) {
				comp.delayCount = 10;
				SwingUtilities.invokeLater(new EditLineSyncTask2(this, linnum, n + doffs, doffs, curpos));
			}
			return;
		}

		// Split view with comp.db visible uses splitDiffArea and guifScroll_Bar.
		doffs = 0;
		if (comp.curr_Act.equals(strings[0])) {
			comp.setCompoundEditOn(strings[0]);
			if (comp.splitDiffArea.getSelectionStart() != comp.splitDiffArea.getSelectionEnd())
				doffs = cutSelectedLines(false);
		}
		curpos = comp.guifScroll_Bar.getValue();

		c = comp.splitDiffArea.getCaretPosition();
		linnum = 0;
		o = -1;
		try {
			linnum = comp.splitDiffArea.getLineOfOffset(c);
			o = comp.splitDiffArea.getLineStartOffset(linnum);
		} catch (BadLocationException e) {
		}
		n = comp.splitDiffArea.getLineCount();
		if (!comp.curr_Act.equals(strings[0])) {
			comp.splitDiffArea.paste();
		} else {
			laug = 0;
			pline = strings[8].substring(0, laug + 1);
			skip = 0;
			// Here the line-start case needs c - o <= laug, which with laug 0 means the caret
			// exactly at the line start, one column stricter than in the single diff area.
			if ((o > -1) && (c - o <= laug)) {
				skip = 1;
				c = o;
			}
			clip = comp.getToolkit().getSystemClipboard();
			str = "";
			try {
				res = ((String) clip.getContents(this).getTransferData(DataFlavor.stringFlavor)).replace('\r', '\n');
				if (res.equals(strings[2]))
					res = "";
				if ((skip == 1) && (res.length() > 0))
					str = pline + res;
				else
					str = res;
			} catch (Exception e) {
				System.err.println(strings[9]);
			}
			for (int n1 = 0; n1 < str.length() - skip; ++n1) {
				if (str.charAt(n1) == '\n') {
					res = str.substring(0, n1 + 1);
					res += pline;
					str = res + str.substring(n1 + 1);
					++n1;
				}
			}
			comp.splitDiffArea.insert(str, c);
		}
		if (comp.curr_Act.equals(strings[0])) {
			// This task is preceded by syncCountdown rather than delayCount.
			comp.syncCountdown = 10;
			SwingUtilities.invokeLater(new EditLineSyncTask(this, linnum, n + doffs, doffs, curpos));
		}
		return;
	}
	
	// Without comp.db visible, split view edits firstArea or secondArea by their active flags,
	// each gated by its editing permission.
	if (comp.split_View) { // diff-splitted view
		if (comp.firstActive) {
			if (!comp.allow_1stEditing)	return;
			doffs = 0;
			if (comp.curr_Act.equals(strings[0])) {
				comp.setCompoundEditOn(strings[0]);
				if (comp.firstArea.getSelectionStart() != comp.firstArea.getSelectionEnd())
					doffs = cutSelectedLines(false);
			}
			comp.guifScroll_Bar.getValue();

			c = comp.firstArea.getCaretPosition();
			linnum = 0;
			o = -1;
			try {
				linnum = comp.firstArea.getLineOfOffset(c);
				o = comp.firstArea.getLineStartOffset(linnum);
			} catch (BadLocationException e) {
			}
			n = comp.firstArea.getLineCount();
			// These panes take plain paste() when curr_Act equals strings[10]; any other value,
			// strings[0] included, takes the prefixing path.
			if (comp.curr_Act.equals(strings[10])) {
				comp.firstArea.paste();
			} else {
				laug = 0;
				// With line numbers shown the prefix is linoWidth + 1 columns, e.g. 5 for
				// linoWidth 4, and the line-start case covers a caret up to linoWidth past the
				// line start.
				if (comp.show_Lino)
					laug = comp.linoWidth;
				pline = strings[8].substring(0, laug + 1);
				skip = 0;
				if ((o > -1) && (c - o <= laug)) {
					skip = 1;
					c = o;
				}
				clip = comp.getToolkit().getSystemClipboard();
				str = "";
				try {
					res = ((String) clip.getContents(this).getTransferData(DataFlavor.stringFlavor)).replace('\r', '\n');
					if (res.equals(strings[2]))
						res = "";
					if ((skip == 1) && (res.length() > 0))
						str = pline + res;
					else
						str = res;
				} catch (Exception e) {
					System.err.println(strings[9]);
				}
				for (int n1 = 0; n1 < str.length() - skip; ++n1) {
					if (str.charAt(n1) == '\n') {
						res = str.substring(0, n1 + 1);
						res += pline;
						str = res + str.substring(n1 + 1);
						++n1;
					}
				}
				comp.firstArea.insert(str, c);
			}
			// The task for this pane gets the line data but no scroll value.
			if (comp.curr_Act.equals(strings[0])) {
				comp.rc = 10;
				SwingUtilities.invokeLater(new ScrollAfterPasteFirst(this, linnum, n + doffs, doffs));
			}
			return;
		}
		// The second pane mirrors the first with its own document and task.
		if (comp.secondActive) {
			if (!comp.allow_2ndEditing) return;
			doffs = 0;
			if (comp.curr_Act.equals(strings[0])) {
				comp.setCompoundEditOn(strings[0]);
				if (comp.secondArea.getSelectionStart() != comp.secondArea.getSelectionEnd())
					doffs = cutSelectedLines(false);
			}
			comp.guifScroll_Bar.getValue();

			c = comp.secondArea.getCaretPosition();
			linnum = 0;
			o = -1;
			try {
				linnum = comp.secondArea.getLineOfOffset(c);
				o = comp.secondArea.getLineStartOffset(linnum);
			} catch (BadLocationException e) {
			}
			n = comp.secondArea.getLineCount();
			if (comp.curr_Act.equals(strings[10])) {
				comp.secondArea.paste();
			} else {
				laug = 0;
				if (comp.show_Lino)
					laug = comp.linoWidth;
				pline = strings[8].substring(0, laug + 1);
				skip = 0;
				if ((o > -1) && (c - o <= laug)) {
					skip = 1;
					c = o;
				}
				clip = comp.getToolkit().getSystemClipboard();
				str = "";
				try {
					res = ((String) clip.getContents(this).getTransferData(DataFlavor.stringFlavor)).replace('\r', '\n');
					if (res.equals(strings[2]))
						res = "";
					if ((skip == 1) && (res.length() > 0))
						str = pline + res;
					else
						str = res;
				} catch (Exception e) {
					System.err.println(strings[9]);
				}
				for (int n1 = 0; n1 < str.length() - skip; ++n1) {
					if (str.charAt(n1) == '\n') {
						res = str.substring(0, n1 + 1);
						res += pline;
						str = res + str.substring(n1 + 1);
						++n1;
					}
				}
				comp.secondArea.insert(str, c);
			}
			if (comp.curr_Act.equals(strings[0])) {
				comp.rc = 10;
				SwingUtilities.invokeLater(new ScrollAfterPasteSecond(this, linnum, n + doffs, doffs));
			}
			return;
		}
	}
}

/**
 * Breaks a line or opens an empty line while keeping the prefix on every line. A caret past the
 * prefix splits the line by inserting '\n' plus a fresh prefix at the caret; a caret inside or
 * right after the prefix inserts a prefixed empty line above the current one. Afterwards the other
 * pane, both panes or the single pane are scrolled to the resulting line later, and comp's line
 * counters are raised.
 */
public void GEEnter_Action () {

	int c, lin, linnum;
	String space, res1;
	SimpleAttributeSet stats;

	if (comp.split_View && !comp.db.isVisible()) {// splitted view
		if (comp.firstActive) {
			if (!comp.allow_1stEditing)	return;
			stats = new SimpleAttributeSet();
			// res1 is '\n' followed by the first prefixWidth + 1 characters of strings[20], the
			// prefix the new line starts with.
			space = strings[20];
			res1 = '\n' + space.substring(0, comp.prefixWidth + 1);
			try {
				c = comp.firstArea.getCaretPosition();
				linnum = comp.firstArea.getLineOfOffset(c);
				lin = comp.firstArea.getLineStartOffset(linnum);
				// E.g. prefixWidth 4 and a line starting at 100: a caret at 110 (10 > 5) splits
				// the line and the caret's line becomes linnum + 1; a caret at 103 takes the other
				// branch.
				if ((c - lin) > comp.prefixWidth + 1) {
					comp.firstDoc.insertString(c, res1, stats);
					++linnum;
				} else {
					// The prefix and '\n' go in at the line start with the caret parked there
					// first; the caret offset read after the insert is moved back by one. linnum
					// is not raised because line linnum is now the new empty line.
					res1 = space.substring(0, comp.prefixWidth + 1);
					res1 += "\n";
					comp.firstArea.setCaretPosition(lin);
					comp.firstDoc.insertString(lin, res1, stats);
					lin = comp.firstArea.getCaretPosition();
					comp.firstArea.setCaretPosition(lin - 1);
				}
			} catch (Exception ignore) {
				// On failure nothing is scrolled or counted.
				System.err.println(strings[19]);
				return;
			}
			// The second pane follows the new line; insertedLines and addedLines each go up by
			// one.
			scrollSecondPaneLater(linnum);
			comp.insertedLines++;
			comp.addedLines++;
			return;
		}
		// With neither pane active nothing happens.
		if (!comp.secondActive) return;
		if (!comp.allow_2ndEditing) return;
		stats = new SimpleAttributeSet();
		// The second pane takes its prefix from strings[17].
		space = strings[17];
		res1 = '\n' + space.substring(0, comp.prefixWidth + 1);
		try {
			c = comp.secondArea.getCaretPosition();
			linnum = comp.secondArea.getLineOfOffset(c);
			lin = comp.secondArea.getLineStartOffset(linnum);
			if ((c - lin) > comp.prefixWidth + 1) {
				comp.secondDoc.insertString(c, res1, stats);
				++linnum;
			} else {
				res1 = space.substring(0, comp.prefixWidth + 1);
				res1 += "\n";
				comp.secondArea.setCaretPosition(lin);
				comp.secondDoc.insertString(lin, res1, stats);
				lin = comp.secondArea.getCaretPosition();
				comp.secondArea.setCaretPosition(lin - 1);
			}
		} catch (Exception ignore) {
			System.err.println(strings[19]);
			return;
		}
		scrollFirstPaneLater(linnum);
		comp.insertedLines++;
		comp.addedLines++;
		return;
	}

	// In split view with comp.db visible only the split diff area takes Enter; its prefix is one
	// column, so the threshold is 1 and the inserted texts are the whole entries strings[16] and
	// strings[18].
	if (comp.split_View && comp.db.isVisible()) {
		if (!comp.splitDiffActive)
			return;
		stats = new SimpleAttributeSet();
		res1 = strings[16];
		try {
			c = comp.splitDiffArea.getCaretPosition();
			linnum = comp.splitDiffArea.getLineOfOffset(c);
			lin = comp.splitDiffArea.getLineStartOffset(linnum);
			if ((c - lin) > 1) {
				comp.diffDoc.insertString(c, res1, stats);
				++linnum;
			} else {
				res1 = strings[18];
				comp.splitDiffArea.setCaretPosition(lin);
				comp.diffDoc.insertString(lin, res1, stats);
				lin = comp.splitDiffArea.getCaretPosition();
				comp.splitDiffArea.setCaretPosition(lin - 1);
			}
		} catch (Exception ignore) {
			System.err.println(strings[19]);
			return;
		}
		// Both panes are scrolled to linnum.
		scrollFirstPaneLater(linnum);
		scrollSecondPaneLater(linnum);
		comp.insertedLines++;
		comp.addedLines++;
		return;
	}

	if (!comp.split_View && comp.db.isVisible() && comp.singleDiffActive) {
		stats = new SimpleAttributeSet();
		res1 = strings[16];
		try {
			c = comp.singleDiffArea.getCaretPosition();
			linnum = comp.singleDiffArea.getLineOfOffset(c);
			lin = comp.singleDiffArea.getLineStartOffset(linnum);
			if ((c - lin) > 1) {
				comp.diffDoc.insertString(c, res1, stats);
				++linnum;
			} else {
				res1 = strings[18];
				comp.singleDiffArea.setCaretPosition(lin);
				comp.diffDoc.insertString(lin, res1, stats);
				lin = comp.singleDiffArea.getCaretPosition();
				comp.singleDiffArea.setCaretPosition(lin - 1);
			}
		} catch (Exception ignore) {
			System.err.println(strings[19]);
			return;
		}
		// The scroll value is restored first, then the single pane is scrolled; only
		// singleInsertedLines is counted.
		restoreScroll();
		scrollSinglePaneLater(linnum);
		comp.singleInsertedLines++;
	}
}

/**
 * Deletes backwards without entering a line prefix. A selection is removed through
 * cutSelectedLines(true); a caret past the first content column removes one character; a caret at
 * or before it joins the line onto an earlier line by removing the line break and this line's
 * prefix, then queues a task that receives the new document length, the offset just past the
 * joined line and one copy of strings[4] per removed line break. The diff areas treat a single
 * column as the prefix.
 */
public void GEBackSpace_Action () {

	int n, c, lin, leni, leret;
	String matr;

	if (comp.split_View && !comp.db.isVisible()) {// splitted view 
		if (comp.firstActive) { // first pane
			if (!comp.allow_1stEditing)	return;
			if (comp.firstArea.getSelectionStart() != comp.firstArea.getSelectionEnd()) {
				cutSelectedLines(true);
				return;
			} else {
				try {
					c = comp.firstArea.getCaretPosition();
					n = comp.firstArea.getLineOfOffset(c);
					lin = comp.firstArea.getLineStartOffset(n);
					if ((c - lin) > (comp.prefixWidth + 1)) {
						comp.firstDoc.remove(c - 1, 1);
						comp.charRemoved = true;
						leni = comp.firstDoc.getLength();
						// charRemoved is set and the new length goes to a task queued for later.
						SwingUtilities.invokeLater(new ScrollAfterBackspaceFirst(this, leni));
						return;
					}
					else { // backspace at the beginning of a line
						// endm is the first content offset of the caret's line. The walk starts at
						// the line above and moves up while the test on a line's first character
						// holds; max_back counts the lines passed and lx ends on the line that
						// stops it.
						int endm = lin + (comp.prefixWidth + 1), max_back = 0, lx = n - 1;
						for (int cur_pos;;) {
							cur_pos = comp.firstArea.getLineStartOffset(lx);
							matr = comp.firstDoc.getText(cur_pos, 1);
							if (!matr.startsWith("")) break;
							++max_back;
							--lx;
						}						
						// The removal runs from the '\n' ending line lx through endm, i.e. n - lx
						// = max_back + 1 line breaks plus the caret line's prefix. E.g.
						// prefixWidth 4, max_back 0 and line n at 200: end2 is 200, len2 = 205 -
						// 200 + 1 = 6, so offsets 199 to 204 go and the caret line's text follows
						// line n - 1 directly.
						int end2 = comp.firstArea.getLineEndOffset(lx);
						int len2 = endm - end2 + 1;
						comp.firstDoc.remove(end2 - 1, len2);
						comp.charRemoved = true;
						leni = comp.firstDoc.getLength();
						// gram gets max_back + 1 copies of strings[4], one per removed line break,
						// and gi is the start of line n - jip after the removal, the line right
						// after the joined one; gram is handed to the task, not inserted here.
						int jip = max_back;
						String gram = "";
						while (max_back > -1) {
							gram += strings[4];
							--max_back;
						}
						int gi = comp.firstArea.getLineStartOffset(n - jip);
						SwingUtilities.invokeLater(new EditInsertRunner(this, leni, gi, gram));
						return;						
					}
				} catch (Exception ignore) {
					System.err.println(strings[6]);
					return;
				}
			}
		} else if (comp.secondActive) { // second pane
			if (!comp.allow_2ndEditing)	return;
			if (comp.secondArea.getSelectionStart() != comp.secondArea.getSelectionEnd()) {
				cutSelectedLines(true);
				return;
			} else {
				try {
					c = comp.secondArea.getCaretPosition();
					n = comp.secondArea.getLineOfOffset(c);
					lin = comp.secondArea.getLineStartOffset(n);
					if ((c - lin) > (comp.prefixWidth + 1)) {
						comp.secondDoc.remove(c - 1, 1);
						comp.charRemoved = true;
						leni = comp.secondDoc.getLength();
						// The second pane queues a different task for the one-character case.
						SwingUtilities.invokeLater(new EditUndoOnlyRunner(this, leni));
						return;
					}
					else { // backspace at the beginning of a line
						int endm = lin + (comp.prefixWidth + 1), max_back = 0, lx = n - 1;
						for (int cur_pos;;) {
							cur_pos = comp.secondArea.getLineStartOffset(lx);
							matr = comp.secondDoc.getText(cur_pos, 1);
							if (!matr.startsWith("")) break;
							++max_back;
							--lx;
						}						
						int end2 = comp.secondArea.getLineEndOffset(lx);
						int len2 = endm - end2 + 1;
						comp.secondDoc.remove(end2 - 1, len2);						
						comp.charRemoved = true;
						leni = comp.secondDoc.getLength();
						int jip = max_back;
						String gram = "";
						while (max_back > -1) {
							gram += strings[4];
							--max_back;
						}
						int gi = comp.secondArea.getLineStartOffset(n - jip);
						SwingUtilities.invokeLater(new InsertTextTask(this, leni, gi, gram));
						return;
					}
				} catch (Exception ignore) {
					System.err.println(strings[6]);
					return;
				}
			}
		}
	} else {
		if (comp.split_View && comp.db.isVisible()) {
			if (!comp.splitDiffActive)
				return;
			if (comp.splitDiffArea.getSelectionStart() != comp.splitDiffArea.getSelectionEnd()) {
				cutSelectedLines(true);
				return;
			} else {
				try {
					c = comp.splitDiffArea.getCaretPosition();
					n = comp.splitDiffArea.getLineOfOffset(c);
					lin = comp.splitDiffArea.getLineStartOffset(n);
					// The split diff area has a one-column prefix, so the threshold is 1 and endm
					// is the line start plus 1.
					if ((c - lin) > 1) {
						comp.diffDoc.remove(c - 1, 1);
						comp.charRemoved = true;
						leni = comp.diffDoc.getLength();
						SwingUtilities.invokeLater(new UndoRepaintTask(this, leni));
						return;
					}
					else { // backspace at the beginning of a line
						int endm = lin + 1, max_back = 0, lx = n - 1;
						for (int cur_pos;;) {
							cur_pos = comp.splitDiffArea.getLineStartOffset(lx);
							matr = comp.diffDoc.getText(cur_pos, 1);
							if (!matr.startsWith("")) break;
							++max_back;
							--lx;
						}						
						int end2 = comp.splitDiffArea.getLineEndOffset(lx);
						int len2 = endm - end2 + 1;
						leret = comp.splitDiffArea.getLineCount();
						int ret = 0;
						// The join is done only when the caret line is not the last line (line
						// count above n + 1); otherwise ret becomes 1, nothing is removed, and
						// max_back drops by one when positive, shortening gram by one copy.
						if (leret > n + 1) {
							comp.diffDoc.remove(end2 - 1, len2);
						} else {
							ret = 1;
							if (max_back > 0) --max_back;
						}
						comp.charRemoved = true;
						leni = comp.diffDoc.getLength();
						int jip = max_back;
						String gram = "";
						while (max_back > -1) {
							gram += strings[4];
							--max_back;
						}
						// gi stays -1 when line n - jip does not exist after the edit.
						int gi = -1;
						leret = comp.splitDiffArea.getLineCount();
						if (leret > n - jip) gi = comp.splitDiffArea.getLineStartOffset(n - jip);
						SwingUtilities.invokeLater(new EditInsertLeftRunner(this, leni, gi, gram, ret));
						return;
					}
				} catch (Exception ignore) {
					System.err.println(strings[6]);
					return;
				}
			}		
		} else {
			// The single diff area follows the split diff logic and queues its own task for the
			// one-character case.
			if (!comp.split_View && comp.db.isVisible()) {
				if (!comp.singleDiffActive)
					return;
				if (comp.singleDiffArea.getSelectionStart() != comp.singleDiffArea.getSelectionEnd()) {
					cutSelectedLines(true);
					return;
				} else {
					try {
						c = comp.singleDiffArea.getCaretPosition();
						n = comp.singleDiffArea.getLineOfOffset(c);
						lin = comp.singleDiffArea.getLineStartOffset(n);
						if ((c - lin) > 1) {
							comp.diffDoc.remove(c - 1, 1);
							comp.charRemoved = true;
							leni = comp.diffDoc.getLength();
							SwingUtilities.invokeLater(new EditUndoCheck(this, leni));
							return;
						}
						else { // backspace at the beginning of a line
							int endm = lin + 1, max_back = 0, lx = n - 1;
							for (int cur_pos;;) {
								cur_pos = comp.singleDiffArea.getLineStartOffset(lx);
								matr = comp.diffDoc.getText(cur_pos, 1);
								if (!matr.startsWith("")) break;
								++max_back;
								--lx;
							}						
							int end2 = comp.singleDiffArea.getLineEndOffset(lx);
							int len2 = endm - end2 + 1;
							leret = comp.singleDiffArea.getLineCount();
							int ret = 0;
							if (leret > n + 1) {
								comp.diffDoc.remove(end2 - 1, len2);
							} else {
								ret = 1;
								if (max_back > 0) --max_back;
							}
							comp.charRemoved = true;
							leni = comp.diffDoc.getLength();
							int jip = max_back;
							String gram = "";
							while (max_back > -1) {
								gram += strings[4];
								--max_back;
							}
							int gi = -1;
							leret = comp.singleDiffArea.getLineCount();
							if (leret > n - jip) gi = comp.singleDiffArea.getLineStartOffset(n - jip);
							SwingUtilities.invokeLater(new EditInsertLeftRunner(this, leni, gi, gram, ret));
							return;
						}
					} catch (Exception ignore) {
						System.err.println(strings[6]);
						return;
					}
				}		
			}
		}
	}
}

/**
 * Deletes forwards, mirroring backspace. A selection goes through cutSelectedLines(true); a caret
 * inside the prefix does nothing; a caret anywhere but on the line's '\n' removes one character; a
 * caret on the '\n' joins the following line by removing the break and that line's prefix, and
 * writes one copy of strings[4] per removed break at the start of line n + 1 at once rather than
 * through a later task.
 */
public void GEDelete_Action () {

	String matr;
	int n, lin, c, offs;
	
	if (comp.split_View && !comp.db.isVisible()) { // splitted view
		if (comp.firstActive) { // first pane
			if (!comp.allow_1stEditing)	return;
			if (comp.firstArea.getSelectionStart() != comp.firstArea.getSelectionEnd()) {
				cutSelectedLines(true);
				return;
			} else {
				try {
					c = comp.firstArea.getCaretPosition();
					n = comp.firstArea.getLineOfOffset(c);
					lin = comp.firstArea.getLineStartOffset(n);
					offs = comp.firstArea.getLineEndOffset(n);
					// E.g. prefixWidth 4 and a line starting at 300: carets at 300 to 304 return,
					// a caret at 305 or later deletes.
					if ((c - lin) < (comp.prefixWidth + 1))
						return;
					if (c != (offs - 1)) {
						comp.firstDoc.remove(c, 1);
						return;
					}
					// delete at the end of a line
					int cur_pos, max_back = 0, lx = n + 1;
					// lx starts at the line below and moves down while the test on a line's first
					// character holds; the line that stops it supplies cur_pos and, from that,
					// noff, its first content offset.
					for (;;) {
						cur_pos = comp.firstArea.getLineStartOffset(lx);
						matr = comp.firstDoc.getText(cur_pos, 1);
						if (!matr.startsWith("")) break;
						++max_back;
						++lx;
					}
					int noff = cur_pos + comp.prefixWidth + 1;
					// len2 spans from the caret's '\n' to noff, covering lx - n = max_back + 1
					// line breaks; e.g. max_back 0, next line at 320, prefixWidth 4 and caret 319:
					// noff is 325 and len2 is 6.
					int len2 = noff - c;
					comp.firstDoc.remove(c, len2);
					String gram = "";
					while (max_back > -1) {
						gram += strings[4];
						--max_back;
					}
					// The copies go in at the start of line n + 1 of the edited document, the line
					// after the joined one.
					int gi = comp.firstArea.getLineStartOffset(n + 1);
					SimpleAttributeSet stats = new SimpleAttributeSet();
					comp.firstDoc.insertString(gi, gram, stats);
				} catch (Exception ignore) {
					System.err.println(strings[5]);
					return;
				}
			}
		} else if (comp.secondActive) { // second pane
			if (!comp.allow_2ndEditing)	return;
			if (comp.secondArea.getSelectionStart() != comp.secondArea.getSelectionEnd()) {
				cutSelectedLines(true);
				return;
			} else {
				try {
					c = comp.secondArea.getCaretPosition();
					n = comp.secondArea.getLineOfOffset(c);
					lin = comp.secondArea.getLineStartOffset(n);
					offs = comp.secondArea.getLineEndOffset(n);
					if ((c - lin) < (comp.prefixWidth + 1))
						return;
					if (c != (offs - 1)) {
						comp.secondDoc.remove(c, 1);
						return;
					}
					// delete at the end of a line
					int cur_pos, max_back = 0, lx = n + 1;
					for (;;) {
						cur_pos = comp.secondArea.getLineStartOffset(lx);
						matr = comp.secondDoc.getText(cur_pos, 1);
						if (!matr.startsWith("")) break;
						++max_back;
						++lx;
					}
					int noff = cur_pos + comp.prefixWidth + 1;
					int len2 = noff - c;
					comp.secondDoc.remove(c, len2);
					String gram = "";
					while (max_back > -1) {
						gram += strings[4];
						--max_back;
					}
					int gi = comp.secondArea.getLineStartOffset(n + 1);
					SimpleAttributeSet stats = new SimpleAttributeSet();
					comp.secondDoc.insertString(gi, gram, stats);						
				} catch (Exception ignore) {
					System.err.println(strings[5]);
					return;
				}
			}
		}
	} else if (comp.split_View && comp.db.isVisible()) {
		// The diff areas use one prefix column, so a caret at the line start does nothing and noff
		// is one past the stopping line's start.
		if (!comp.splitDiffActive)
			return;
		if (comp.splitDiffArea.getSelectionStart() != comp.splitDiffArea.getSelectionEnd()) {
			cutSelectedLines(true);
			return;
		} else {
			try {
				c = comp.splitDiffArea.getCaretPosition();
				n = comp.splitDiffArea.getLineOfOffset(c);
				lin = comp.splitDiffArea.getLineStartOffset(n);
				offs = comp.splitDiffArea.getLineEndOffset(n);
				if ((c - lin) < 1)
					return;
				if (c != (offs - 1)) {
					comp.diffDoc.remove(c, 1);
					return;
				}
				// delete at the end of a line
				int cur_pos, max_back = 0, lx = n + 1;
				for (;;) {
					cur_pos = comp.splitDiffArea.getLineStartOffset(lx);
					matr = comp.diffDoc.getText(cur_pos, 1);
					if (!matr.startsWith("")) break;
					++max_back;
					++lx;
				}
				int noff = cur_pos + 1;
				int len2 = noff - c;
				comp.diffDoc.remove(c, len2);
				String gram = "";
				while (max_back > -1) {
					gram += strings[4];
					--max_back;
				}
				int gi = comp.splitDiffArea.getLineStartOffset(n + 1);
				SimpleAttributeSet stats = new SimpleAttributeSet();
				comp.diffDoc.insertString(gi, gram, stats);
				return;
			} catch (Exception ignore) {
				System.err.println(strings[5]);
				return;
			}
		}
	} else {
		// The single diff area repeats the split diff logic on its own area.
		if (!comp.split_View && comp.db.isVisible()) {
			if (!comp.singleDiffActive)
				return;
			if (comp.singleDiffArea.getSelectionStart() != comp.singleDiffArea.getSelectionEnd()) {
				cutSelectedLines(true);
				return;
			} else {
				try {
					c = comp.singleDiffArea.getCaretPosition();
					n = comp.singleDiffArea.getLineOfOffset(c);
					lin = comp.singleDiffArea.getLineStartOffset(n);
					offs = comp.singleDiffArea.getLineEndOffset(n);
					if ((c - lin) < 1)
						return;
					if (c != (offs - 1)) {
						comp.diffDoc.remove(c, 1);
						return;
					}
					// delete at the end of a line
					int cur_pos, max_back = 0, lx = n + 1;
					for (;;) {
						cur_pos = comp.singleDiffArea.getLineStartOffset(lx);
						matr = comp.diffDoc.getText(cur_pos, 1);
						if (!matr.startsWith("")) break;
						++max_back;
						++lx;
					}
					int noff = cur_pos + 1;
					int len2 = noff - c;
					comp.diffDoc.remove(c, len2);
					String gram = "";
					while (max_back > -1) {
						gram += strings[4];
						--max_back;
					}
					int gi = comp.singleDiffArea.getLineStartOffset(n + 1);
					SimpleAttributeSet stats = new SimpleAttributeSet();
					comp.diffDoc.insertString(gi, gram, stats);
					return;
				} catch (Exception ignore) {
					System.err.println(strings[5]);
					return;
				}
			}		
		}
	}
}

/**
 * Moves the caret left. Past the first content column it steps one left; at or before that column
 * it jumps to the end of an earlier line, just before its '\n', walking up while the test on a
 * line's first character holds. A failed lookup, such as there being no earlier line, prints a
 * message and leaves the caret.
 */
public void GELeft_Action () {

	String matr;
	int n, lin, c, offs;

	if (comp.split_View && !comp.db.isVisible()) { // splitted view
		if (comp.firstActive) { // first pane
			try {
				c = comp.firstArea.getCaretPosition();
				n = comp.firstArea.getLineOfOffset(c);
				lin = comp.firstArea.getLineStartOffset(n);
				// E.g. prefixWidth 4 and a line starting at 50: a caret at 56 moves to 55; at 55,
				// the first content column, it jumps up.
				if ((c - lin) > (comp.prefixWidth + 1)) {
					comp.firstArea.setCaretPosition(c - 1);
					return;
				}
				else { // left arrow at the beginning of a line
					int cret = n;
					for (--cret;;) {
						offs = comp.firstArea.getLineStartOffset(cret);
						matr = comp.firstDoc.getText(offs, 1);
						if (!matr.startsWith(""))
							break;
						--cret;
					}
					offs = comp.firstArea.getLineEndOffset(cret);
					comp.firstArea.setCaretPosition(offs - 1);
				}
			} catch (Exception ignore) {
				System.err.println(strings[7]);
				return;
			}
		} else if (comp.secondActive) { // second pane
			try {
				c = comp.secondArea.getCaretPosition();
				n = comp.secondArea.getLineOfOffset(c);
				lin = comp.secondArea.getLineStartOffset(n);
				if ((c - lin) > (comp.prefixWidth + 1)) {
					comp.secondArea.setCaretPosition(c - 1);
					return;
				}
				else { // left arrow at the beginning of a line
					int cret = n;
					for (--cret;;) {
						offs = comp.secondArea.getLineStartOffset(cret);
						matr = comp.secondDoc.getText(offs, 1);
						if (!matr.startsWith(""))
							break;
						--cret;
					}
					offs = comp.secondArea.getLineEndOffset(cret);
					comp.secondArea.setCaretPosition(offs - 1);
				}
			} catch (Exception ignore) {
				System.err.println(strings[7]);
				return;
			}
		}
	} else {
		if (comp.split_View && comp.db.isVisible()) {
			if (!comp.splitDiffActive)
				return;
			try {
				c = comp.splitDiffArea.getCaretPosition();
				n = comp.splitDiffArea.getLineOfOffset(c);
				lin = comp.splitDiffArea.getLineStartOffset(n);
				// The diff areas have one marker column, so only a caret at offset 0 or 1 of its
				// line jumps.
				if ((c - lin) > 1) {
					comp.splitDiffArea.setCaretPosition(c - 1);
					return;
				}
				else { // left arrow at the beginning of a line
					int cret = n;
					for (--cret;;) {
						offs = comp.splitDiffArea.getLineStartOffset(cret);
						matr = comp.diffDoc.getText(offs, 1);
						if (!matr.startsWith(""))
							break;
						--cret;
					}
					offs = comp.splitDiffArea.getLineEndOffset(cret);
					comp.splitDiffArea.setCaretPosition(offs - 1);
				}
			} catch (Exception ignore) {
				System.err.println(strings[7]);
				return;
			}		
		} else {
			if (!comp.split_View && comp.db.isVisible()) {
				if (!comp.singleDiffActive)
					return;
				try {
					c = comp.singleDiffArea.getCaretPosition();
					n = comp.singleDiffArea.getLineOfOffset(c);
					lin = comp.singleDiffArea.getLineStartOffset(n);
					if ((c - lin) > 1) {
						comp.singleDiffArea.setCaretPosition(c - 1);
						return;
					}
					else { // left arrow at the beginning of a line
						int cret = n;
						for (--cret;;) {
							offs = comp.singleDiffArea.getLineStartOffset(cret);
							matr = comp.diffDoc.getText(offs, 1);
							if (!matr.startsWith(""))
								break;
							--cret;
						}
						offs = comp.singleDiffArea.getLineEndOffset(cret);
						comp.singleDiffArea.setCaretPosition(offs - 1);
					}
				} catch (Exception ignore) {
					System.err.println(strings[7]);
					return;
				}
			}
		}
	}
}

/**
 * Moves the caret right. Anywhere but on the line's '\n' it steps one right; on the '\n' it jumps
 * down past lines for which the first-character test holds and lands on the first content column
 * of the next line, lin + prefixWidth + 1.
 */
public void GERight_Action () {

	String matr;
	int n, lin, c, offs;

	if (comp.split_View && !comp.db.isVisible()) {// splitted view
		if (comp.firstActive) { // first pane
			try {
				c = comp.firstArea.getCaretPosition();
				n = comp.firstArea.getLineOfOffset(c);
				offs = comp.firstArea.getLineEndOffset(n);
				lin = comp.firstArea.getLineStartOffset(n + 1);

				if (c != (offs - 1)) {
					comp.firstArea.setCaretPosition(c + 1);
					return;
				}
				else { // right arrow at the end of a line
					for (;;) {
						matr = comp.firstDoc.getText(lin, 1);
						if (!matr.startsWith(""))
							break;
						++n;
						lin = comp.firstArea.getLineStartOffset(n + 1);
					}
					// E.g. prefixWidth 4 and the next line starting at 400: the caret lands on
					// 405.
					comp.firstArea.setCaretPosition(lin + (comp.prefixWidth + 1));
				}
			} catch (Exception ignore) {
				System.err.println(strings[15]);
				return;
			}
		} else if (comp.secondActive) { // second pane
			try {
				c = comp.secondArea.getCaretPosition();
				n = comp.secondArea.getLineOfOffset(c);
				offs = comp.secondArea.getLineEndOffset(n);
				lin = comp.secondArea.getLineStartOffset(n + 1);

				if (c != (offs - 1)) {
					comp.secondArea.setCaretPosition(c + 1);
					return;
				}
				else { // right arrow at the end of a line
					for (;;) {
						matr = comp.secondDoc.getText(lin, 1);
						if (!matr.startsWith(""))
							break;
						++n;
						lin = comp.secondArea.getLineStartOffset(n + 1);
					}
					comp.secondArea.setCaretPosition(lin + (comp.prefixWidth + 1));
				}
			} catch (Exception ignore) {
				System.err.println(strings[15]);
				return;
			}
		}
	} else {
		if (comp.split_View && comp.db.isVisible()) {
			if (!comp.splitDiffActive)
				return;
			try {
				c = comp.splitDiffArea.getCaretPosition();
				n = comp.splitDiffArea.getLineOfOffset(c);
				offs = comp.splitDiffArea.getLineEndOffset(n);
				lin = comp.splitDiffArea.getLineStartOffset(n + 1);

				if (c != (offs - 1)) {
					comp.splitDiffArea.setCaretPosition(c + 1);
					return;
				}
				else { // right arrow at the end of a line
					for (;;) {
						matr = comp.diffDoc.getText(lin, 1);
						if (!matr.startsWith(""))
							break;
						++n;
						lin = comp.splitDiffArea.getLineStartOffset(n + 1);
					}
					// The diff areas land one past the line start, right after the marker.
					comp.splitDiffArea.setCaretPosition(lin + 1);
				}
			} catch (Exception ignore) {
				System.err.println(strings[15]);
				return;
			}
		} else {
			if (!comp.split_View && comp.db.isVisible()) {
				if (!comp.singleDiffActive)
					return;
				try {
					c = comp.singleDiffArea.getCaretPosition();
					n = comp.singleDiffArea.getLineOfOffset(c);
					offs = comp.singleDiffArea.getLineEndOffset(n);
					lin = comp.singleDiffArea.getLineStartOffset(n + 1);

					if (c != (offs - 1)) {
						comp.singleDiffArea.setCaretPosition(c + 1);
						return;
					}
					else { // right arrow at the end of a line
						for (;;) {
							matr = comp.diffDoc.getText(lin, 1);
							if (!matr.startsWith(""))
								break;
							++n;
							lin = comp.singleDiffArea.getLineStartOffset(n + 1);
						}
						comp.singleDiffArea.setCaretPosition(lin + 1);
					}
				} catch (Exception ignore) {
					System.err.println(strings[15]);
					return;
				}
			}
		}
	}
}

/**
 * Word-left using Swing's Utilities.getPreviousWord. If the word start found lies past the prefix
 * (more than prefixWidth columns in, or more than 0 in the diff areas) the caret goes there;
 * otherwise it jumps to the end of an earlier line in the same way as GELeft_Action.
 */
public void GECtrlLeft_Action() {
	
	String matr;
	int n, lin, c, offs;

	if (comp.split_View && !comp.db.isVisible()) { // splitted view
		if (comp.firstActive) { // first pane
			try {
				c = comp.firstArea.getCaretPosition();
				n = comp.firstArea.getLineOfOffset(c);
				lin = comp.firstArea.getLineStartOffset(n);
				offs = Utilities.getPreviousWord(comp.firstArea, c);

				// The bound here is prefixWidth, one below GELeft_Action's prefixWidth + 1; e.g.
				// with prefixWidth 4 a word start 5 columns in is accepted.
				if ((offs - lin) > comp.prefixWidth) {
					comp.firstArea.setCaretPosition(offs);
					return;
				}
				else { // word left at the beginning of a line
					int cret = n;
					for (--cret;;) {
						offs = comp.firstArea.getLineStartOffset(cret);
						matr = comp.firstDoc.getText(offs, 1);
						if (!matr.startsWith(""))
							break;
						--cret;
					}
					offs = comp.firstArea.getLineEndOffset(cret);
					comp.firstArea.setCaretPosition(offs - 1);
				}
			} catch (Exception ignore) {
				System.err.println(strings[7]);
				return;
			}
		} else if (comp.secondActive) { // second pane
			try {
				c = comp.secondArea.getCaretPosition();
				n = comp.secondArea.getLineOfOffset(c);
				lin = comp.secondArea.getLineStartOffset(n);
				offs = Utilities.getPreviousWord(comp.secondArea, c);

				if ((offs - lin) > comp.prefixWidth) {
					comp.secondArea.setCaretPosition(offs);
					return;
				}
				else { // word left at the beginning of a line
					int cret = n;
					for (--cret;;) {
						offs = comp.secondArea.getLineStartOffset(cret);
						matr = comp.secondDoc.getText(offs, 1);
						if (!matr.startsWith(""))
							break;
						--cret;
					}
					offs = comp.secondArea.getLineEndOffset(cret);
					comp.secondArea.setCaretPosition(offs - 1);
				}
			} catch (Exception ignore) {
				System.err.println(strings[7]);
				return;
			}
		}
	} else {
		if (comp.split_View && comp.db.isVisible()) {
			if (!comp.splitDiffActive)
				return;
			try {
				c = comp.splitDiffArea.getCaretPosition();
				n = comp.splitDiffArea.getLineOfOffset(c);
				lin = comp.splitDiffArea.getLineStartOffset(n);
				offs = Utilities.getPreviousWord(comp.splitDiffArea, c);

				if ((offs - lin) > 0) {
					comp.splitDiffArea.setCaretPosition(offs);
					return;
				}
				else { // word left at the beginning of a line
					int cret = n;
					for (--cret;;) {
						offs = comp.splitDiffArea.getLineStartOffset(cret);
						matr = comp.diffDoc.getText(offs, 1);
						if (!matr.startsWith(""))
							break;
						--cret;
					}
					offs = comp.splitDiffArea.getLineEndOffset(cret);
					comp.splitDiffArea.setCaretPosition(offs - 1);
				}
			} catch (Exception ignore) {
				System.err.println(strings[7]);
				return;
			}
		} else {
			if (!comp.split_View && comp.db.isVisible()) {
				if (!comp.singleDiffActive)
					return;
				try {
					c = comp.singleDiffArea.getCaretPosition();
					n = comp.singleDiffArea.getLineOfOffset(c);
					lin = comp.singleDiffArea.getLineStartOffset(n);
					offs = Utilities.getPreviousWord(comp.singleDiffArea, c);

					if ((offs - lin) > 0) {
						comp.singleDiffArea.setCaretPosition(offs);
						return;
					}
					else { // word left at the beginning of a line
						int cret = n;
						for (--cret;;) {
							offs = comp.singleDiffArea.getLineStartOffset(cret);
							matr = comp.diffDoc.getText(offs, 1);
							if (!matr.startsWith(""))
								break;
							--cret;
						}
						offs = comp.singleDiffArea.getLineEndOffset(cret);
						comp.singleDiffArea.setCaretPosition(offs - 1);
					}
				} catch (Exception ignore) {
					System.err.println(strings[7]);
					return;
				}
			}
		}
	}
}

/**
 * Word-right using Utilities.getNextWord. A next word that starts before the following line takes
 * the caret; otherwise the caret jumps down to the first content column of a later line in the
 * same way as GERight_Action.
 */
public void GECtrlRight_Action() {
	
	String matr;
	int n, lin, c, offs;

	if (comp.split_View && !comp.db.isVisible()) {// splitted view
		if (comp.firstActive) { // first pane
			try {
				c = comp.firstArea.getCaretPosition();
				n = comp.firstArea.getLineOfOffset(c);
				comp.firstArea.getLineEndOffset(n);
				lin = comp.firstArea.getLineStartOffset(n + 1);
				offs = Utilities.getNextWord(comp.firstArea, c);

				// offs at or beyond lin means the next word starts on a later line.
				if (offs < lin) {
					comp.firstArea.setCaretPosition(offs);
					return;
				}
				else { // word right at the end of a line
					for (;;) {
						matr = comp.firstDoc.getText(lin, 1);
						if (!matr.startsWith(""))
							break;
						++n;
						lin = comp.firstArea.getLineStartOffset(n + 1);
					}
					comp.firstArea.setCaretPosition(lin + (comp.prefixWidth + 1));
				}
			} catch (Exception ignore) {
				System.err.println(strings[15]);
				return;
			}
		} else if (comp.secondActive) { // second pane
			try {
				c = comp.secondArea.getCaretPosition();
				n = comp.secondArea.getLineOfOffset(c);
				comp.secondArea.getLineEndOffset(n);
				lin = comp.secondArea.getLineStartOffset(n + 1);
				offs = Utilities.getNextWord(comp.secondArea, c);

				if (offs < lin) {
					comp.secondArea.setCaretPosition(offs);
					return;
				}
				else { // word right at the end of a line
					for (;;) {
						matr = comp.secondDoc.getText(lin, 1);
						if (!matr.startsWith(""))
							break;
						++n;
						lin = comp.secondArea.getLineStartOffset(n + 1);
					}
					comp.secondArea.setCaretPosition(lin + (comp.prefixWidth + 1));
				}
			} catch (Exception ignore) {
				System.err.println(strings[15]);
				return;
			}
		}
	} else {
		if (comp.split_View && comp.db.isVisible()) {
			if (!comp.splitDiffActive)
				return;
			try {
				c = comp.splitDiffArea.getCaretPosition();
				n = comp.splitDiffArea.getLineOfOffset(c);
				comp.splitDiffArea.getLineEndOffset(n);
				lin = comp.splitDiffArea.getLineStartOffset(n + 1);
				offs = Utilities.getNextWord(comp.splitDiffArea, c);

				if (offs < lin) {
					comp.splitDiffArea.setCaretPosition(offs);
					return;
				}
				else { // word right at the end of a line
					for (;;) {
						matr = comp.diffDoc.getText(lin, 1);
						if (!matr.startsWith(""))
							break;
						++n;
						lin = comp.splitDiffArea.getLineStartOffset(n + 1);
					}
					comp.splitDiffArea.setCaretPosition(lin + 1);
				}
			} catch (Exception ignore) {
				System.err.println(strings[15]);
				return;
			}
		} else {
			if (!comp.split_View && comp.db.isVisible()) {
				if (!comp.singleDiffActive)
					return;
				try {
					c = comp.singleDiffArea.getCaretPosition();
					n = comp.singleDiffArea.getLineOfOffset(c);
					comp.singleDiffArea.getLineEndOffset(n);
					lin = comp.singleDiffArea.getLineStartOffset(n + 1);
					offs = Utilities.getNextWord(comp.singleDiffArea, c);

					if (offs < lin) {
						comp.singleDiffArea.setCaretPosition(offs);
						return;
					}
					else { // word right at the end of a line
						for (;;) {
							matr = comp.diffDoc.getText(lin, 1);
							if (!matr.startsWith(""))
								break;
							++n;
							lin = comp.singleDiffArea.getLineStartOffset(n + 1);
						}
						comp.singleDiffArea.setCaretPosition(lin + 1);
					}
				} catch (Exception ignore) {
					System.err.println(strings[15]);
					return;
				}
			}
		}
	}
}

/**
 * Marks each line touched by the selection by replacing the character at column stcut, the column
 * collectMarkLines reads, with text styled by comp.markAttrs or comp.altMarkAttrs. The areas are
 * tried in the order of the other actions: the diff areas while comp.db is visible, then firstArea
 * or secondArea in split view, then singleArea. The start is first moved back to its line start
 * and comp.trackEdits is turned off before the edits; afterwards the selection is collapsed to its
 * end, the view repainted and a follow-up task queued.
 */
public void GEMark_Action () {

	String t2;
	int start, stop, lin, stcut;

	if (comp.db.isVisible()) { // diff box shown
		if (comp.splitDiffArea.getSelectionStart() != comp.splitDiffArea.getSelectionEnd()) {
			t2 = null;
			start = comp.splitDiffArea.getSelectionStart();
			stop = comp.splitDiffArea.getSelectionEnd();
			// stcut is the column that receives the mark; the diff areas use column 0.
			stcut = 0;
			try {
				lin = comp.splitDiffArea.getLineOfOffset(start);
				start = comp.splitDiffArea.getLineStartOffset(lin);
			} catch (Exception ignore) {
			}

			comp.trackEdits = false;
			// While start is not at a line start (the character before it is not '\n') it advances
			// one character at a time; at a line start the column is marked and start jumps 1 +
			// stcut ahead, after which the scan finds the next line start.
			while (start < stop) {
				// advance to the beginning of a line
				if ((start > 0) && (start < stop)) {
					try {
						t2 = comp.diffDoc.getText(start - 1, 1);
						if (!t2.startsWith("\n")) {
							++start;
							continue;
						}
					} catch (Exception ignore) {
					}
				}
				// replace the first character of the line by a mark
				if (start + stcut + 1 < stop) {
					// Only lines whose column stcut and one more character lie before stop are
					// marked; e.g. stcut 3, a line at 200 and stop 230 give 204 < 230, so column
					// 203 is marked. The new text is inserted after the old character before that
					// character is removed, so start + stcut still addresses it; any failure ends
					// the loop.
					try {
						t2 = comp.diffDoc.getText(start + stcut, 1);
						if (t2.startsWith(""))
							comp.diffDoc.insertString(start + 1 + stcut, " ", comp.markAttrs);
						else
							comp.diffDoc.insertString(start + 1 + stcut, "", comp.altMarkAttrs);
						comp.diffDoc.remove(start + stcut, 1);
					} catch (Exception ignore) {
						break;
					}
				}
				start = start + 1 + stcut;
			}
			// The selection collapses to the original end offset.
			comp.splitDiffArea.setSelectionStart(stop);
			comp.RePaint_Immed();
			comp.rc = 10;
			SwingUtilities.invokeLater(new EditDirtyTask(this));
			return;
		}
		if (comp.singleDiffArea.getSelectionStart() != comp.singleDiffArea.getSelectionEnd()) {
			t2 = null;
			start = comp.singleDiffArea.getSelectionStart();
			stop = comp.singleDiffArea.getSelectionEnd();
			stcut = 0;
			try {
				lin = comp.singleDiffArea.getLineOfOffset(start);
				start = comp.singleDiffArea.getLineStartOffset(lin);
			} catch (Exception ignore) {
			}

			comp.trackEdits = false;
			while (start < stop) {
				if ((start > 0) && (start < stop)) {
					try {
						t2 = comp.diffDoc.getText(start - 1, 1);
						if (!t2.startsWith("\n")) {
							++start;
							continue;
						}
					} catch (Exception ignore) {
					}
				}
				if (start + stcut + 1 < stop) {
					try {
						t2 = comp.diffDoc.getText(start + stcut, 1);
						if (t2.startsWith(""))
							comp.diffDoc.insertString(start + 1 + stcut, " ", comp.markAttrs);
						else
							comp.diffDoc.insertString(start + 1 + stcut, "", comp.altMarkAttrs);
						comp.diffDoc.remove(start + stcut, 1);
					} catch (Exception ignore) {
						break;
					}
				}
				start = start + 1 + stcut;
			}
			comp.singleDiffArea.setSelectionStart(stop);
			comp.RePaint_Immed();
			comp.rc = 10;
			SwingUtilities.invokeLater(new EditDirtyRetryTask(this));
			return;
		}
	}
	
	if (comp.split_View) { // splitted view
		if (comp.firstArea.getSelectionStart() != comp.firstArea.getSelectionEnd()) {
			t2 = null;
			start = comp.firstArea.getSelectionStart();
			stop = comp.firstArea.getSelectionEnd();
			stcut = 0;
			// The split panes mark column linoWidth when line numbers are shown.
			if (comp.show_Lino) stcut = comp.linoWidth;
			try { 
				lin = comp.firstArea.getLineOfOffset(start);
				start = comp.firstArea.getLineStartOffset(lin);
			} catch (Exception ignore) {
			}
			comp.trackEdits = false;
			while (start < stop) {
				if ((start > 0) && (start < stop)) {
					try {
						t2 = comp.firstDoc.getText(start - 1, 1);
						if (!t2.startsWith("\n")) {
							++start;
							continue;
						}
					} catch (Exception ignore) {
					}
				}
				if (start + stcut + 1 < stop) {
					try {
						t2 = comp.firstDoc.getText(start + stcut, 1);
						if (t2.startsWith(""))
							comp.firstDoc.insertString(start + 1 + stcut, " ", comp.markAttrs);
						else
							comp.firstDoc.insertString(start + 1 + stcut, "", comp.altMarkAttrs);
						comp.firstDoc.remove(start + stcut, 1);
					} catch (Exception ignore) {
						break;
					}
				}
				start = start + 1 + stcut;
			}
			comp.firstArea.setSelectionStart(stop);
			comp.RePaint_Immed();
			comp.repeatCount = 10;
			SwingUtilities.invokeLater(new EditCountdownTask(this));
			return;
		}
		// Reached only when firstArea has no selection; secondArea is used without a secondActive
		// check.
		if (comp.secondArea.getSelectionStart() == comp.secondArea.getSelectionEnd())
			return;
		t2 = null;
		start = comp.secondArea.getSelectionStart();
		stop = comp.secondArea.getSelectionEnd();
		stcut = 0;
		if (comp.show_Lino)
			stcut = comp.linoWidth;
		try {
			lin = comp.secondArea.getLineOfOffset(start);
			start = comp.secondArea.getLineStartOffset(lin);
		} catch (Exception ignore) {
		}
		comp.trackEdits = false;
		while (start < stop) {
			if ((start > 0) && (start < stop)) {
				try {
					t2 = comp.secondDoc.getText(start - 1, 1);
					if (!t2.startsWith("\n")) {
						++start;
						continue;
					}
				} catch (Exception ignore) {
				}
			}
			if (start + stcut + 1 < stop) {
				try {
					t2 = comp.secondDoc.getText(start + stcut, 1);
					if (t2.startsWith(""))
						comp.secondDoc.insertString(start + 1 + stcut, " ", comp.markAttrs);
					else
						comp.secondDoc.insertString(start + 1 + stcut, "", comp.altMarkAttrs);
					comp.secondDoc.remove(start + stcut, 1);
				} catch (Exception ignore) {
					break;
				}
			}
			start = start + 1 + stcut;
		}
		comp.secondArea.setSelectionStart(stop);
		comp.RePaint_Immed();
		comp.repeatCount = 10;
		SwingUtilities.invokeLater(new EditCountdownTask(this));
		return;
	}

	if (comp.singleArea.getSelectionStart() != comp.singleArea.getSelectionEnd()) { // single view
		t2 = null;
		start = comp.singleArea.getSelectionStart();
		stop = comp.singleArea.getSelectionEnd();
		stcut = 0;
		// singleArea marks column 2 * linoWidth, e.g. 8 for linoWidth 4.
		if (comp.show_Lino)
			stcut = comp.linoWidth << 1;
		try {
			lin = comp.singleArea.getLineOfOffset(start);
			start = comp.singleArea.getLineStartOffset(lin);
		} catch (Exception ignore) {
		}
		comp.trackEdits = false;
		while (start < stop) {
			if ((start > 0) && (start < stop)) {
				try {
					t2 = comp.singleDoc.getText(start - 1, 1);
					if (!t2.startsWith("\n")) {
						++start;
						continue;
					}
				} catch (Exception ignore) {
				}
			}
			if (start + stcut + 1 < stop) {
				try {
					t2 = comp.singleDoc.getText(start + stcut, 1);
					if (t2.startsWith(""))
						comp.singleDoc.insertString(start + 1 + stcut, " ", comp.markAttrs);
					else
						comp.singleDoc.insertString(start + 1 + stcut, "", comp.altMarkAttrs);
					comp.singleDoc.remove(start + stcut, 1);
				} catch (Exception ignore) {
					break;
				}
			}
			start = start + 1 + stcut;
		}
		comp.singleArea.setSelectionStart(stop);
		comp.RePaint_Immed(); // else we won't see the marks
		comp.repeatCount = 10;
		SwingUtilities.invokeLater(new CountdownRunnable(this));
		return;
	}
}

/**
 * Swaps the two parts of the current merge block in the diff document. Starting at the block's
 * Position, it reads each line's first character: the first line fixes alt and n1, the first line
 * with a different first character sets x2 and n3, and a line starting with a space ends the
 * block, with n4 on the '\n' before it. The part from n3 through n4 is cut with
 * GECut_CompoundAction and pasted at n1 with GEPaste_Action, and the block's Position is recreated
 * at n1.
 */
public void GEFlip_Action() { // works only with the diff box shown

	int end;
	int maxd = -1;
	if (!comp.db.isVisible()) return;

	if (comp.merge_Blocks.size() > 0) {
		// Only the block at comp.currMergeBlock is flipped; with no blocks maxd stays -1 and
		// nothing happens.
		maxd = ((Position) comp.merge_Blocks.elementAt(comp.currMergeBlock)).getOffset();
	}
	if (maxd == -1) return;
	
	end = maxd;
	String qit = null;
	String x1 = null;
	String x2 = null;
	String alt = null;
	int n1 = -1;
	int n3 = -1, n4 = -1;

	// determine the two parts of the merge block, line by line
	scan:
	while (end > -1) {
		try {
			x1 = comp.diffDoc.getText(end, 1);
		} catch (Exception e) {
			break;
		}
		if (x1.startsWith(" ")) {
			n4 = end - 1;
			break;
		}
		if (alt == null) { 
			alt = x1;
			n1 = end; 
		}
		if (x2 == null && !x1.startsWith(alt)) { 
			x2 = x1;
			n3 = end;
		}
		// Advances end to the character after the next '\n'; running off the document restarts the
		// scan, whose first read then fails and ends it.
		do {
			++end;
			try {
				qit = comp.diffDoc.getText(end, 1);
			} catch (Exception e) {
				continue scan;
			}
		} while (!qit.startsWith("\n"));
		++end;
	}	
	// E.g. lines starting with x, x, y, y and then a space: n1 is the first x line, n3 the first y
	// line, and after the swap the y lines come first. If every line shares the first character,
	// x2 stays null and nothing is changed.
	if (x2 == null)	return;

	if (!comp.split_View) { 
		comp.singleDiffArea.setSelectionStart(n3);
		comp.singleDiffArea.setSelectionEnd(n4 + 1);
	}
	else { // diff-splitted view
		comp.splitDiffArea.setSelectionStart(n3);
		comp.splitDiffArea.setSelectionEnd(n4 + 1);
	}
	// trackEdits is turned off before the cut and the paste.
	comp.trackEdits = false;
	GECut_CompoundAction();
	if (!comp.split_View) { 
		comp.singleDiffArea.setCaretPosition(n1);
	} else { // diff-splitted view
		comp.splitDiffArea.setCaretPosition(n1);
	}
	// The paste reads the system clipboard, where the cut just put the text; how it inserts
	// depends on comp.curr_Act as described at GEPaste_Action.
	GEPaste_Action();
	// the block now begins with the pasted part
	comp.merge_Blocks.removeElementAt(comp.currMergeBlock);
	Position pos = null;
	try {
		pos = comp.diffDoc.createPosition(n1);
	} catch (Exception ex) {
	}
	// Removing and then inserting at currMergeBlock keeps the vector's size and order; the new
	// entry is null if creating the Position failed.
	comp.merge_Blocks.insertElementAt(pos, comp.currMergeBlock);
	comp.refreshCountdown = 10;
	SwingUtilities.invokeLater(new EditRefreshTask(this));
}

// replaces the current difference in the first pane by the one of the second pane
public void GERep1_Action() {
	
	// Acts only in split view, without comp.db visible, and with a current difference.
	if (comp.db.isVisible()) return;
	if (!comp.split_View) return;
	if (comp.currDiff < 0) return;	

	int beg1, end1, beg2, end2, lis, lie;

	// Each difference occupies four Positions in fir_Diffs and in sec_Diffs; slot 0 holds its
	// start and slot 3 its end, e.g. currDiff 2 uses elements 8 and 11.
	beg1 = ((Position) comp.fir_Diffs.elementAt(comp.currDiff * 4)).getOffset();
	end1 = ((Position) comp.fir_Diffs.elementAt(comp.currDiff * 4 + 3)).getOffset();
	beg2 = ((Position) comp.sec_Diffs.elementAt(comp.currDiff * 4)).getOffset();
	end2 = ((Position) comp.sec_Diffs.elementAt(comp.currDiff * 4 + 3)).getOffset();
	
	int ols = 0;
	if (comp.show_Lino) ols = comp.linoWidth;

	String tmp1 = null;
	String tmp2 = null;

	try {
		// At most 6 characters are read, and the min keeps offset plus length within the document,
		// so a difference near the end still reads.
		tmp1 = comp.firstArea.getText(beg1, Math.min(6, comp.firstDoc.getLength() - beg1));
		comp.firstArea.getText(end1, Math.min(6, comp.firstDoc.getLength() - end1));
		tmp2 = comp.secondArea.getText(beg2, Math.min(6, comp.secondDoc.getLength() - beg2));
		comp.secondArea.getText(end2, Math.min(6, comp.secondDoc.getLength() - end2));
	} catch (BadLocationException ex) {
	}
	// ols1 and ols2 are the columns subtracted from the difference starts to reach their line
	// starts: linoWidth with line numbers shown, or 0 when the test on the text read holds.
	int ols1 = ols;
	if (tmp1.startsWith(""))
		ols1 = 0;
	int ols2 = ols;
	if (tmp2.startsWith(""))
		ols2 = 0;
	lis = beg1 - ols1;
	lie = beg2 - ols2;
	
	// copy the second line to the first pane
	comp.secondArea.setSelectionStart(lie);
	comp.secondArea.setSelectionEnd(end2 + 1);
	// GECopy_Action picks its pane from the active flags, so they are set to the second pane for
	// the copy and back to the first pane before the paste.
	comp.firstActive = false; comp.secondActive = true;
	GECopy_Action();
	comp.firstArea.setCaretPosition(lis);
	comp.firstActive = true; comp.secondActive = false;
	comp.firstArea.setSelectionStart(lis);
	comp.firstArea.setSelectionEnd(end1 + 1);
	// The lengths before and after comp.lAction.Paste_Action, run with curr_Act set to strings[0],
	// give the size change that moves the end Position; e.g. end1 500 with lengths 2000 and 2030
	// becomes 530.
	int soll_dan = comp.firstDoc.getLength(); 
	comp.curr_Act = strings[0];
	comp.lAction.Paste_Action();
	comp.fir_Is_Dirty = true;
	int ist_dan = comp.firstDoc.getLength();
	// Start and end are replaced by remove-then-insert at the same index so the four-slot layout
	// stays intact; the new start is lis + ols2.
	comp.fir_Diffs.removeElementAt(comp.currDiff*4);
	Position startPos = null;
	beg1 = lis + ols2;
	try {
		startPos = comp.firstDoc.createPosition(beg1);
	} catch (Exception ex) {
	}
	comp.fir_Diffs.insertElementAt(startPos, comp.currDiff*4);
	comp.fir_Diffs.removeElementAt(comp.currDiff*4+3);
	Position endPos = null;
	end1 = end1 + (ist_dan - soll_dan);
	try {
		endPos = comp.firstDoc.createPosition(end1);
	} catch (Exception ex) {
	}
	comp.fir_Diffs.insertElementAt(endPos, comp.currDiff*4+3);
	// The second pane's selection collapses to lie.
	comp.secondArea.setSelectionStart(lie);
	comp.secondArea.setSelectionEnd(lie);
	if (comp.show_Idif) {
		comp.refreshIdif(true);
	}
	String text;
	text = "";	// stays empty when nothing follows the replaced lines
	try {
		text = comp.firstArea.getText(beg1, 1);
	} catch (BadLocationException ex) {	}
	// The highlight colour follows the test on the character at beg1: dalsalioInserColor when it
	// holds, dalsalioDeletColor otherwise; it is passed with the font metrics of dalsalioInserfont
	// to a task run later.
	FontMetrics fm = comp.getFontMetrics(comp.dalsalioInserfont);
	Color ZfarbV;
	if (text.startsWith("")) {
		ZfarbV = comp.dalsalioInserColor;
	}
	else ZfarbV = comp.dalsalioDeletColor;
	SwingUtilities.invokeLater(new CaretSpotTask(this, beg1, fm, ZfarbV));
}

// replaces the current difference in the second pane by the one of the first pane
public void GERep2_Action() {
	
	// Mirrors GERep1_Action with the panes swapped; the new start in the second pane is lie +
	// ols1.
	if (comp.db.isVisible()) return;
	if (!comp.split_View) return;
	if (comp.currDiff < 0) return;	

	int beg1, end1, beg2, end2, lis, lie;

	beg1 = ((Position) comp.fir_Diffs.elementAt(comp.currDiff * 4)).getOffset();
	end1 = ((Position) comp.fir_Diffs.elementAt(comp.currDiff * 4 + 3)).getOffset();
	beg2 = ((Position) comp.sec_Diffs.elementAt(comp.currDiff * 4)).getOffset();
	end2 = ((Position) comp.sec_Diffs.elementAt(comp.currDiff * 4 + 3)).getOffset();
	
	int ols = 0;
	if (comp.show_Lino) ols = comp.linoWidth;

	String tmp1 = null;
	String tmp2 = null;

	try {
		tmp1 = comp.firstArea.getText(beg1, Math.min(6, comp.firstDoc.getLength() - beg1));
		comp.firstArea.getText(end1, Math.min(6, comp.firstDoc.getLength() - end1));
		tmp2 = comp.secondArea.getText(beg2, Math.min(6, comp.secondDoc.getLength() - beg2));
		comp.secondArea.getText(end2, Math.min(6, comp.secondDoc.getLength() - end2));
	} catch (BadLocationException ex) {
	}
	int ols1 = ols;
	if (tmp1.startsWith(""))
		ols1 = 0;
	int ols2 = ols;
	if (tmp2.startsWith(""))
		ols2 = 0;
	lis = beg1 - ols1;
	lie = beg2 - ols2;
	
	// copy the first line to the second pane
	comp.firstArea.setSelectionStart(lis);
	comp.firstArea.setSelectionEnd(end1 + 1);
	// The flags point GECopy_Action at firstArea, then are switched to the second pane for the
	// paste.
	comp.firstActive = true; comp.secondActive = false;
	GECopy_Action();
	comp.secondArea.setCaretPosition(lie);
	comp.firstActive = false; comp.secondActive = true;
	comp.secondArea.setSelectionStart(lie);
	comp.secondArea.setSelectionEnd(end2 + 1);
	int soll_dan = comp.secondDoc.getLength(); 
	comp.curr_Act = strings[0];
	comp.lAction.Paste_Action();
	comp.sec_Is_Dirty = true;
	int ist_dan = comp.secondDoc.getLength();
	comp.sec_Diffs.removeElementAt(comp.currDiff*4);
	Position startPos = null;
	beg2 = lie + ols1;
	try {
		startPos = comp.secondDoc.createPosition(beg2);
	} catch (Exception ex) {
	}
	comp.sec_Diffs.insertElementAt(startPos, comp.currDiff*4);
	comp.sec_Diffs.removeElementAt(comp.currDiff*4+3);
	Position endPos = null;
	end2 = end2 + (ist_dan - soll_dan);
	try {
		endPos = comp.secondDoc.createPosition(end2);
	} catch (Exception ex) {
	}
	comp.sec_Diffs.insertElementAt(endPos, comp.currDiff*4+3);
	comp.firstArea.setSelectionStart(lis);
	comp.firstArea.setSelectionEnd(lis);
	if (comp.show_Idif) {
		comp.refreshIdif(true);
	}
	String text;
	text = "";	// stays empty when nothing follows the replaced lines
	try {
		text = comp.secondArea.getText(beg2, 1);
	} catch (BadLocationException ex) {	}
	FontMetrics fm = comp.getFontMetrics(comp.dalsalioInserfont);
	Color ZfarbV;
	if (text.startsWith(""))
		ZfarbV = comp.dalsalioInserColor;
	else ZfarbV = comp.dalsalioDeletColor;
	SwingUtilities.invokeLater(new SpotLiteTask(this, beg2, fm, ZfarbV));
}

/**
 * Adds a mark to the caret line of the active split pane: new text styled with comp.markAttrs is
 * inserted after the character at column ols (linoWidth with line numbers shown) and that
 * character is then removed. The pane's dirty flag is put back to its value from before the edits,
 * so marking leaves it as it was. Each pane counts its marks in fir_MAs or sec_MAs; when the
 * counts become equal, collectMarkLines rebuilds the marked line lists, the marks are refreshed
 * and a scroll task is queued with the scroll value read before the refresh.
 */
public void GEAdMA_Action() {
					 	
	if (comp.db.isVisible()) return;
	if (!comp.split_View) return;
					 	
	if (comp.firstActive) { // first text pane
		int n, c, q, ols = 0;
		String raus;
		if (comp.show_Lino) ols = comp.linoWidth;
		boolean fir_backup = comp.fir_Is_Dirty;
		int linnum;
		try {
			c = comp.firstArea.getCaretPosition();
			linnum = comp.firstArea.getLineOfOffset(c);
			q = comp.firstArea.getLineStartOffset(linnum);
		} catch (Exception ex) {
			// Only a failed caret lookup prints a message; later failures return silently before
			// the counter is raised.
			System.err.println(strings[1]);
			return;
		}
		try {
			raus = comp.firstDoc.getText(q + ols, 1);
		} catch (Exception ex2) {
			return;
		}
		if (raus.equals(""))
			return;
		try {
			comp.firstDoc.insertString(q + 1 + ols, "", comp.markAttrs);
	 	} catch (Exception ex) {
			return;
		}
		try {
			comp.firstDoc.remove(q + ols, 1);
		} catch (Exception ex) {
			return;
		}
		comp.fir_Is_Dirty = fir_backup;
		comp.fir_MAs++;
		// E.g. first pane 2 marks and second pane 1: a new mark in the second pane makes 2 == 2
		// and the lists are rebuilt.
		if (comp.fir_MAs == comp.sec_MAs) {
			collectMarkLines();
			n = comp.guifScroll_Bar.getValue();
			comp.refreshMarks();
			comp.sc = 10;
			SwingUtilities.invokeLater(new ScrollSyncTask(this, n));
		}
		return;
	}
	else if (comp.secondActive) { // second text pane
		int n, c, q, ols = 0;
		String raus;
		if (comp.show_Lino) ols = comp.linoWidth;
		boolean sec_backup = comp.sec_Is_Dirty;
		int linnum;
		try {
			c = comp.secondArea.getCaretPosition();
			linnum = comp.secondArea.getLineOfOffset(c);
			q = comp.secondArea.getLineStartOffset(linnum);
		} catch (Exception ex) {
			System.err.println(strings[1]);
			return;
		}
		try {
			raus = comp.secondDoc.getText(q + ols, 1);
		} catch (Exception ex2) {
			return;
		}
		if (raus.equals(""))
			return;
		try {
			comp.secondDoc.insertString(q + 1 + ols, "", comp.markAttrs);
	 	} catch (Exception ex) {
			return;
		}
		try {
			comp.secondDoc.remove(q + ols, 1);
		} catch (Exception ex) {
			return;
		}
		comp.sec_Is_Dirty = sec_backup;
		comp.sec_MAs++;
		if (comp.fir_MAs == comp.sec_MAs) {
			collectMarkLines();
			n = comp.guifScroll_Bar.getValue();
			comp.refreshMarks();
			comp.sc = 10;
			SwingUtilities.invokeLater(new ScrollSyncTask(this, n));
		} 
		return;
	}
}

/**
 * Zeroes both mark counters so they match again, refreshes the marks and queues a scroll task with
 * the guifScroll_Bar value read before the refresh.
 */
public void GEClMA_Action() {
						
	comp.fir_MAs = 0;
	comp.sec_MAs = 0;
	int n = comp.guifScroll_Bar.getValue();
	comp.refreshMarks();
	comp.sc = 10;
	SwingUtilities.invokeLater(new ScrollSyncTask(this, n));
}

// collects the numbers of the lines marked with '=' in both panes
private void collectMarkLines() {
						
	String txap = null, lpar = null;

	// ifs scans characters, ert is the start of the current line and rtz numbers the counted
	// lines; laug is the column carrying the mark, the same column GEAdMA_Action writes.
	int ifs = 1, ert = 0, rtz = 0, cend = 0, laug = 0;
	if (comp.show_Lino) laug = comp.linoWidth;
	if (comp.fir_MAlis.size() > 0) comp.fir_MAlis.removeAllElements();
	// Only lines ended by '\n' are examined; a last line without one is left out.
	while (ifs < comp.firstDoc.getLength()) {
		while (ifs < comp.firstDoc.getLength()) {
			try {
				lpar = comp.firstDoc.getText(ifs,1);
			} catch (Exception ex) { break; }
			if (lpar.startsWith("\n")) break;
			++ifs;				
		}
		if (lpar.startsWith("\n")) {
			try {
				txap = comp.firstDoc.getText(ert,ifs - ert);
			} catch (Exception ex) { break; }
			ert = ifs + 1; 			
			// A line whose first character is '|' is read at column 0 and not numbered; other
			// lines are numbered from 1 and recorded when column laug holds '='. E.g. laug 0 and
			// lines "=a", "b", "=c", each ended by '\n', give [1, 3].
			cend = txap.charAt(0) == '|' ? txap.charAt(0) : txap.charAt(laug);
			if (cend == '|')
				continue;
			++rtz;
			if (cend == '=')
				comp.fir_MAlis.addElement(Integer.valueOf(rtz));
		}
		++ifs;				
	}

	// Same pass over secondDoc into sec_MAlis.
	lpar = null;
	txap = null;
	ifs = 1; ert = 0; rtz = 0;
	if (comp.sec_MAlis.size() > 0) comp.sec_MAlis.removeAllElements();
	while (ifs < comp.secondDoc.getLength()) {
		while (ifs < comp.secondDoc.getLength()) {
			try {
				lpar = comp.secondDoc.getText(ifs,1);
			} catch (Exception ex) { break; }
			if (lpar.startsWith("\n")) break;
			++ifs;				
		}
		if (lpar.startsWith("\n")) {
			try {
				txap = comp.secondDoc.getText(ert,ifs - ert);
			} catch (Exception ex) { break; }
			ert = ifs + 1; 			
			cend = txap.charAt(0) == '|' ? txap.charAt(0) : txap.charAt(laug);
			if (cend == '|')
				continue;
			++rtz;
			if (cend == '=')
				comp.sec_MAlis.addElement(Integer.valueOf(rtz));
		}
		++ifs;				
	}
}

// removes the selected lines, returns the number of lines removed
private int cutSelectedLines(boolean backto) {
	
	int start, stop, doffs = 0, lindiff;
	String res, tmp2;
	
	// Only the split panes without comp.db visible and the diff areas with it are handled; any
	// other state returns 0, as does a failure, after a message.
	if (comp.split_View && !comp.db.isVisible()) {
		if (comp.firstActive) {// first text pane
			if (!comp.allow_1stEditing)
				return 0;
			try {
				start = comp.firstArea.getSelectionStart();
				stop = comp.firstArea.getSelectionEnd();

				int start_lin = comp.firstArea.getLineOfOffset(start);
				int stop_lin = comp.firstArea.getLineOfOffset(stop);
				res = tmp2 = "";
				// lindiff starts as the number of line breaks between the two ends and is adjusted
				// below to the value returned.
				lindiff = stop_lin - start_lin;
				int start_off = comp.firstArea.getLineStartOffset(start_lin);
				int stop_off = comp.firstArea.getLineStartOffset(stop_lin);
				// A stop inside its line's prefix or at its first content column moves back to the
				// end offset of the line above, which then counts as the last selected line.
				if (stop - stop_off <= comp.prefixWidth + 1) { 
					--stop_lin;
					stop = comp.firstArea.getLineEndOffset(stop_lin);
					--lindiff;
				}
				// e_offs is the offset of the '\n' ending the last selected line.
				int e_offs = comp.firstArea.getLineEndOffset(stop_lin) - 1;
				// A start inside the prefix: several lines are cut from the line start; a single
				// line is cut from its first content column when the selection stops before the
				// '\n', or whole from the line start otherwise.
				if (start - start_off <= comp.prefixWidth + 1) {
					if (start_lin != stop_lin) start = start_off;
					else if (stop < e_offs)
						start = start_off + comp.prefixWidth + 1;
					else start = start_off;
				}
				// A stop on the '\n' takes the '\n' too when whole lines go, i.e. when several
				// lines are selected or one line from its start.
				if (stop == e_offs) {
					if (((start_off == start) && (start_lin == stop_lin)) || (start_lin != stop_lin))
						stop++;
				}
				// With the '\n' taken, the last line disappears entirely and is counted;
				// otherwise, across lines, that line's prefix (prefixWidth + 1 characters from
				// stop_off) is kept in tmp2 and written back.
				if (stop == e_offs + 1) {
					lindiff++;
				} else {
					if (start_lin != stop_lin)
						tmp2 = comp.firstArea.getText(stop_off, comp.prefixWidth + 1);
				}
				// When the first line is cut only from the middle, a '\n' is written back to end
				// it, and that line is not counted.
				if ((start != start_off) && (start_lin != stop_lin)) {
					res += "\n";
					lindiff--;
				}
				doffs = lindiff;
				if (backto) { 		// backspace and delete actions
					while (lindiff > 0) {
						res += strings[4];
						lindiff--;
					} 
				} 
				res += tmp2;
				comp.firstArea.replaceRange(res, start, stop); 
				int m = comp.firstDoc.getLength();
				// A task is queued with the new document length, then the selection is collapsed.
				SwingUtilities.invokeLater(new DalsalioEditActsUndoTask(this, m));
				comp.firstArea.setSelectionEnd(comp.firstArea.getSelectionStart());		
			} catch (Exception ex) {
				System.err.println(strings[11]);
				return 0;
			}
			// A left step followed by a right step runs the caret left by the replacement through
			// the prefix rules of those two actions.
			GELeft_Action();
			GERight_Action();
			return doffs;
			
		} else if (comp.secondActive) { // second text pane
			// The second pane repeats these steps on secondArea and queues its own task.
			if (!comp.allow_2ndEditing)
				return 0;
		
			try {
				start = comp.secondArea.getSelectionStart();
				stop = comp.secondArea.getSelectionEnd();

				int start_lin = comp.secondArea.getLineOfOffset(start);
				int stop_lin = comp.secondArea.getLineOfOffset(stop); 
				res = tmp2 = "";
				lindiff = stop_lin - start_lin;
				int start_off = comp.secondArea.getLineStartOffset(start_lin);
				int stop_off = comp.secondArea.getLineStartOffset(stop_lin);
				if (stop - stop_off <= comp.prefixWidth + 1) { 
					--stop_lin;
					stop = comp.secondArea.getLineEndOffset(stop_lin);
					--lindiff;
				}
				int e_offs = comp.secondArea.getLineEndOffset(stop_lin) - 1;
				if (start - start_off <= comp.prefixWidth + 1) {
					if (start_lin != stop_lin) start = start_off;
					else if (stop < e_offs)
						start = start_off + comp.prefixWidth + 1;
					else start = start_off;
				}
				if (stop == e_offs) {
					if (((start_off == start) && (start_lin == stop_lin)) || (start_lin != stop_lin))
						stop++;
				}
				if (stop == e_offs + 1) {
					lindiff++;
				} else {
					if (start_lin != stop_lin)
						tmp2 = comp.secondArea.getText(stop_off, comp.prefixWidth + 1);
				}
				if ((start != start_off) && (start_lin != stop_lin)) {
					res += "\n";
					lindiff--;
				}
				doffs = lindiff;
				if (backto) { 		// backspace and delete actions
					while (lindiff > 0) {
						res += strings[4];
						lindiff--;
					} 
				} 
				res += tmp2;
				comp.secondArea.replaceRange(res, start, stop); 
				int m = comp.secondDoc.getLength();
				SwingUtilities.invokeLater(new UndoIfLastTask(this, m));
				comp.secondArea.setSelectionEnd(comp.secondArea.getSelectionStart());		
			} catch (Exception ex) {
				System.err.println(strings[13]);
				return 0;
			}
			GELeft_Action();
			GERight_Action();
			return doffs;
		}		
	} else if (comp.split_View && comp.db.isVisible()) { // diff-splitted view and diff box
		if (comp.splitDiffActive) {
			try {
				start = comp.splitDiffArea.getSelectionStart();
				stop = comp.splitDiffArea.getSelectionEnd();

				int start_lin = comp.splitDiffArea.getLineOfOffset(start);
				int stop_lin = comp.splitDiffArea.getLineOfOffset(stop); 
				res = tmp2 = "";
				lindiff = stop_lin - start_lin;
				int start_off = comp.splitDiffArea.getLineStartOffset(start_lin);
				int stop_off = comp.splitDiffArea.getLineStartOffset(stop_lin);
				// The split diff area counts one prefix column, so tmp2 holds a single character.
				if (stop - stop_off <= 1) { 
					--stop_lin;
					stop = comp.splitDiffArea.getLineEndOffset(stop_lin);
					--lindiff;
				}
				int e_offs = comp.splitDiffArea.getLineEndOffset(stop_lin) - 1;
				if (start - start_off <= 1) {
					if (start_lin != stop_lin) start = start_off;
					else if (stop < e_offs)
						start = start_off + 1;
					else start = start_off;
				}
				if (stop == e_offs) {
					if (((start_off == start) && (start_lin == stop_lin)) || (start_lin != stop_lin))
						stop++;
				}
				if (stop == e_offs + 1) {
					lindiff++;
				} else {
					if (start_lin != stop_lin)
						tmp2 = comp.splitDiffArea.getText(stop_off, 1);
				}
				if ((start != start_off) && (start_lin != stop_lin)) {
					res += "\n";
					lindiff--;
				}
				doffs = lindiff;
				if (backto) { 		// backspace and delete actions
					while (lindiff > 0) {
						res += strings[4];
						lindiff--;
					} 
				} 
				res += tmp2;
				comp.splitDiffArea.replaceRange(res, start, stop); 
				int m = comp.diffDoc.getLength();
				SwingUtilities.invokeLater(new RefreshAfterFirstReplace(this, m));
				comp.splitDiffArea.setSelectionEnd(comp.splitDiffArea.getSelectionStart());		
			} catch (Exception ex) {
				System.err.println(strings[12]);
				return 0;
			}
			GELeft_Action();
			GERight_Action();
			return doffs; 
			
		}
	} else if (!comp.split_View && comp.db.isVisible()) { // single view, diff box
		// Single view with comp.db visible: the same one-column logic on singleDiffArea, queuing
		// the same task type as the split diff area.
		if (!comp.singleDiffActive)
			return 0;
		try {
			start = comp.singleDiffArea.getSelectionStart();
			stop = comp.singleDiffArea.getSelectionEnd();

			int start_lin = comp.singleDiffArea.getLineOfOffset(start);
			int stop_lin = comp.singleDiffArea.getLineOfOffset(stop); 
			res = tmp2 = "";
			lindiff = stop_lin - start_lin;
			int start_off = comp.singleDiffArea.getLineStartOffset(start_lin);
			int stop_off = comp.singleDiffArea.getLineStartOffset(stop_lin);
			if (stop - stop_off <= 1) { 
				--stop_lin;
				stop = comp.singleDiffArea.getLineEndOffset(stop_lin);
				--lindiff;
			}
			int e_offs = comp.singleDiffArea.getLineEndOffset(stop_lin) - 1;
			if (start - start_off <= 1) {
				if (start_lin != stop_lin) start = start_off;
				else if (stop < e_offs)
					start = start_off + 1;
				else start = start_off;
			}
			if (stop == e_offs) {
				if (((start_off == start) && (start_lin == stop_lin)) || (start_lin != stop_lin))
					stop++;
			}

			if (stop == e_offs + 1) {
				lindiff++;
			} else {
				if (start_lin != stop_lin)
					tmp2 = comp.singleDiffArea.getText(stop_off, 1);
			}
			if ((start != start_off) && (start_lin != stop_lin)) {
				res += "\n";
				lindiff--;
			}
			doffs = lindiff;
			if (backto) { 		// backspace and delete actions
				while (lindiff > 0) {
					res += strings[4];
					lindiff--;
				} 
			} 
			res += tmp2;
			comp.singleDiffArea.replaceRange(res, start, stop); 

			int m = comp.diffDoc.getLength();
			SwingUtilities.invokeLater(new RefreshAfterFirstReplace(this, m));
			comp.singleDiffArea.setSelectionEnd(comp.singleDiffArea.getSelectionStart());
			
		} catch (Exception ex) {
			System.err.println(strings[14]);
			return 0;
		}
		GELeft_Action();
		GERight_Action();
		return doffs; 			
	}
	return 0;
}

/**
 * Queues a ScrollFirstPaneLater task for line n; in single view nothing is queued.
 */
void scrollFirstPaneLater (final int n) {

	if (!comp.split_View)
		return;
	SwingUtilities.invokeLater(new ScrollFirstPaneLater(this, n));
}

/**
 * Queues a ScrollSecondPaneLater task for line n, again only in split view.
 */
void scrollSecondPaneLater (final int n) {

	if (!comp.split_View)
		return;
	SwingUtilities.invokeLater(new ScrollSecondPaneLater(this, n));
}

/**
 * Queues a ScrollSinglePaneLater task for line n, only outside split view.
 */
void scrollSinglePaneLater (final int n) {

	if (comp.split_View)
		return;
	SwingUtilities.invokeLater(new ScrollSinglePaneLater(this, n));
}

// restores the current scroll bar position later
void restoreScroll() {

	// The value is read now, from guifScroll_Bar in split view or togpScroll_Bar otherwise, and
	// handed to a task run later, after comp.delayCount is set to 10.
	final int tmp1 = (comp.split_View ? comp.guifScroll_Bar.getValue() : 
		comp.togpScroll_Bar.getValue());
	comp.delayCount = 10;
	SwingUtilities.invokeLater(new EditScrollSyncTask(this, tmp1));
}

// undoes the last edit of the panes (an open compound edit is closed first)
public void GEUndo_Action () {

	comp.setCompoundEditOff();
	// Undo is skipped without an undo handler or when nothing can be undone; the repaint runs in
	// every case.
	if (comp.undoHandler != null && comp.undoHandler.canUndo())
		comp.undoHandler.undo();
	comp.RePaint_Immed();
}

// redoes the last undone edit of the panes
public void GERedo_Action () {

	comp.setCompoundEditOff();
	// The repaint runs whether or not a redo happened.
	if (comp.undoHandler != null && comp.undoHandler.canRedo())
		comp.undoHandler.redo();
	comp.RePaint_Immed();
}

/**
 * Package-level access to the private comp field for code holding an instance; getDalsalioOf
 * returns the same field.
 */
static DalsalioComp getComp(DalsalioEditActs edit) {
					
	return edit.comp;
}

static DalsalioComp getDalsalioOf(DalsalioEditActs edit) {

	return edit.comp;
}

/**
 * Instance form of the same accessor.
 */
DalsalioComp getComp() {

	return comp;
}

}
