package com.dalsalio.dalsalio;

import java.io.PipedReader;
import java.io.PipedWriter;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;

import org.fife.ui.rsyntaxtextarea.SyntaxConstants;

/**
 * The merge: puts the first and the second file into one merge document, shown in the merge panes,
 * with a block for each difference that stays open until a side (or the edited text) is taken for it.
 * With a parent file (smart merge) a block changed on one side only takes that side at once.
 * Each line of the merge document is a mark and the text: ' ' in both files, '<' / '>' first / second
 * file of an open block, '{' / '}' first / second file taken, '-' / '+' first / second file left out.
 */
public class DalsalioMerge {

	/** the window merged in */
	DalsalioComp comp;

	/** value shown by the progress bar while the blocks are merged */
	int progressValue;

	/** entries of the merge list: a title, then one for each block */
	DefaultComboBoxModel<String> listModel;

	/** the block before the one the merge goes to first (set on the scroll blocks just before that step) */
	int startBlock;

	/**
	 * Handed to Jiffy in compare.
	 */
	private boolean keyRnot;
	/**
	 * Read by blocked().
	 */
	private int serialNo;

	/** the first file against the second: a mark and the text on each line */
	private StringBuffer listing;

	/** for each block: offset in the listing, first line and end line in the first file and in the second */
	private Vector blocks = new Vector();

	/** the changes of the first and of the second file against the parent file (see changes) */
	private boolean[][] firstChanges, secondChanges;

	/** the merge list title, then the prefixes of an open and of a closed block */
	private static final String[] strings = { "", "", "" };

	public DalsalioMerge(DalsalioComp comp) {
		this.comp = comp;
	}

	/** Merges the two compared files: every difference is an open block. */
	public void startMerge(boolean goodKey, int serial_No) {
		// Both are set before blocked(), which reads serialNo.
		keyRnot = goodKey;
		serialNo = serial_No;
		// true for the plain merge; startSecondMerge sets it false.
		comp.mergeSelected = true;
		if (blocked())
			return;
		// compare holds this thread until the comparison ends, so every screen step is queued on
		// the event thread.
		SwingUtilities.invokeLater(new MergeUpdateTask(this));
		listing = compare(comp.fir_pathName, comp.sec_pathName, comp.this1st_Encoding, comp.this2nd_Encoding);
		// A failed comparison leaves the screen as it was; nothing further is queued.
		if (listing == null)
			return;
		SwingUtilities.invokeLater(new MergeStatusUpdater2(this));
	}

	/** Merges the two compared files with their parent file (smart merge); without one it is startMerge. */
	public void startSecondMerge(boolean goodKey, int serial_No) {
		// Without a parent file, the smart merge is the plain merge.
		if (comp.par_pathName == null) {
			startMerge(goodKey, serial_No);
			return;
		}
		keyRnot = goodKey;
		serialNo = serial_No;
		comp.mergeSelected = false;
		if (blocked())
			return;
		SwingUtilities.invokeLater(new MergeStatusUpdate(this));
		listing = compare(comp.fir_pathName, comp.sec_pathName, comp.this1st_Encoding, comp.this2nd_Encoding);
		// The parent goes first, so '<' lines are parent lines and '>' lines belong to the other
		// file, as changes expects.
		StringBuffer first = compare(comp.par_pathName, comp.fir_pathName, comp.thispar_Encoding, comp.this1st_Encoding);
		StringBuffer second = compare(comp.par_pathName, comp.sec_pathName, comp.thispar_Encoding, comp.this2nd_Encoding);
		// All three comparisons run before the check; any one failing stops the merge.
		if (listing == null || first == null || second == null)
			return;
		firstChanges = changes(first);
		secondChanges = changes(second);
		SwingUtilities.invokeLater(new MergeShowTask(this));
	}

	/** Merges the marked text loaded into comp.mergeText (a conflict file or a saved merge). */
	public void initialize(boolean goodKey, int serial_No) {
		keyRnot = goodKey;
		serialNo = serial_No;
		if (blocked())
			return;
		SwingUtilities.invokeLater(new MergeLabelTask(this));
	}

	/** Shows the merge of the two files (after MergeStatusUpdater2). */
	void runMerge() {
		showMerge();
		SwingUtilities.invokeLater(new MergeLayoutTask(this));
		SwingUtilities.invokeLater(new MergeLayoutTask2(this));
		SwingUtilities.invokeLater(new MergeLoadTask(this));
		SwingUtilities.invokeLater(new MergeHolder(this));
		SwingUtilities.invokeLater(new MergeResetRunner(this));
		comp.rc = 10;
		SwingUtilities.invokeLater(new MergeCompletionTask(this));
	}

	/** Shows the smart merge (after MergeShowTask): takes the side that alone changed a block. */
	void proceed() {
		showMerge();
		SwingUtilities.invokeLater(new DalsalioMergeRepaintTask(this));
		// Offset of the first block left open; -1 while there is none.
		int open = -1;
		for (int i = 0; i < blocks.size(); i++) {
			int[] block = (int[]) blocks.elementAt(i);
			boolean one = touched(firstChanges, block[1], block[2]);
			boolean two = touched(secondChanges, block[3], block[4]);
			// A block changed on one side only takes that side. A block changed on both sides, or
			// on neither, stays open.
			if (one && !two) {
				mark(i, 1);
				comp.Sm1_Blocks++;
			} else if (two && !one) {
				mark(i, 2);
				comp.Sm2_Blocks++;
			} else if (open < 0) {
				// startBlock is i - 1, so the first scroll step lands on this block.
				open = block[0];
				comp.scrollBlock = comp.splitScrollBlock = comp.lastScrollBlock = startBlock = i - 1;
			}
			progressValue = i + 1;
			SwingUtilities.invokeLater(new MergeProgressUpdater(this));
		}
		// mark has lowered mergesToDo for each block taken, so this is the count still open.
		comp.Att_Blocks = comp.mergesToDo;
		comp.refreshUndo();
		SwingUtilities.invokeLater(new HidePanelRunnable(this));
		SwingUtilities.invokeLater(new MergeLayoutRunner(this));
		SwingUtilities.invokeLater(new MergeLayoutUpdate(this));
		SwingUtilities.invokeLater(new MergeLoadTask(this));
		SwingUtilities.invokeLater(new MergeColorTask(this));
		comp.rc = 10;
		// With no block open, both refresh offsets are 0.
		SwingUtilities.invokeLater(new MergeRefreshTask(this, Math.max(open, 0), Math.max(open, 0)));
		SwingUtilities.invokeLater(new MergeRefreshTask2(this));
		// The automatic save runs on its own thread after the screen steps are queued.
		if (comp.auto_Merg)
			new MergeSaveThread(this).start();
	}

	/** Shows the merge of comp.mergeText (after MergeLabelTask); its line numbers, if shown, are left out. */
	void continueMerge() {
		String text = comp.mergeText.toString();
		// The column is read from the first line only and cut from every line. "  12  14<abc"
		// gives 8 and so "<abc". A blank second number is taken as wide as the first: "  12    <"
		// also gives 8.
		int column = markColumn(text);
		listing = new StringBuffer();
		for (int m = 0; m < text.length(); ) {
			int eol = text.indexOf('\n', m);
			if (eol < 0)
				eol = text.length();
			// Math.min keeps a line shorter than the column from being cut past its end; such a
			// line becomes empty. Every line ends with '\n', even a last line that had none.
			listing.append(text, Math.min(m + column, eol), eol).append('\n');
			m = eol + 1;
		}
		showMerge();
		comp.firstMarkLabel = comp.leftLabel;
		comp.secondMarkLabel = comp.rightLabel;
		SwingUtilities.invokeLater(new MergeLayoutTask2(this));
		SwingUtilities.invokeLater(new MergeLoadTask(this));
		SwingUtilities.invokeLater(new MatchColorTask(this));
		SwingUtilities.invokeLater(new MergeHolder(this));
		SwingUtilities.invokeLater(new MergeDoneTask(this));
		SwingUtilities.invokeLater(new MergeStatusUpdater(this));
		comp.repeatCount = 10;
		SwingUtilities.invokeLater(new DiffNotifyTask(this));
	}

	/**
	 * Takes for merge block n the first file (side 1), the second file (2) or both as edited (3),
	 * or opens the block again (0).
	 */
	public void takeBlock(int n, int side) {
		// An index outside the blocks is ignored without a message.
		if (n < 0 || n >= comp.merge_Blocks.size())
			return;
		mark(n, side);
		comp.currentBlock = n;
		comp.merge_Is_Dirty = true;
		// The block's Position follows edits, so its offset is read after mark.
		SwingUtilities.invokeLater(new MergeScrollState(this, ((Position) comp.merge_Blocks.elementAt(n)).getOffset()));
		SwingUtilities.invokeLater(new MergeProgressMessage(this));
		SwingUtilities.invokeLater(new MergeRepaintTask(this));
	}

	/** true (and the warning shown) for a serial number that may not merge */
	private boolean blocked() {
		// These serial numbers stop every merge entry point before any file is read.
		if (serialNo == 77077 || serialNo == 99099 || serialNo == 111011) {
			SwingUtilities.invokeLater(new SetMergeStatusTask(this));
			return true;
		}
		return false;
	}

	/** Compares two files with the merge options; returns the listing (a mark and the text on each line) or null. */
	private StringBuffer compare(String first, String second, String firstEncoding, String secondEncoding) {
		StringBuffer text = new StringBuffer();
		PipedWriter pipeOut = null;
		PipedReader pipeIn = null;
		try {
			// Without a pipe there is nothing to read from, so the comparison is not started.
			pipeOut = new PipedWriter();
			pipeIn = new PipedReader(pipeOut);
		} catch (Exception e) {
			System.err.println(e.toString());
			return null;
		}
		int fieldStart = 0, fieldEnd = 0;
		if (comp.ignore_Field_4Merge) {
			fieldStart = comp.ifld_Begi;
			fieldEnd = comp.ifld_Endi;
		}
		// The case flag is passed inverted. The field range is passed only when fields are
		// ignored, else 0 and 0.
		Jiffy jiffy = new Jiffy(first, second, pipeOut, false, false, false, false, comp.ignore_Whitespace_4Merge,
				!comp.ignore_Case_4Merge, false, false, 0, false, false, false, false, false, "", "",
				fieldStart, fieldEnd, comp.tabsat, comp.smat_Exts);
		jiffy.setkeyRnot(keyRnot);
		jiffy.set1stFileEncoding(firstEncoding);
		jiffy.set2ndFileEncoding(secondEncoding);
		jiffy.setIgnoreLeadingWhiteSpace(comp.ignore_Leadingspace_4Merge);
		jiffy.setIgnoreEmbeddedWhiteSpace(comp.ignore_Embeddedspace_4Merge);
		jiffy.setIgnoreTrailingWhiteSpace(comp.ignore_Trailingspace_4Merge);
		jiffy.setBlanks(comp.ignore_Blanklines_4Merge);
		// '\n' line ends let next() and findBlocks split the listing.
		jiffy.setEOL("\n");
		jiffy.setpipRnot(false);
		jiffy.setStrBuf(text);
		// Jiffy writes into the pipe on its own thread while this one reads until it ends. Writing
		// and reading a piped stream on one thread blocks once its buffer is full.
		jiffy.start();
		char[] cbuf = new char[4096];
		int count;
		try {
			while ((count = pipeIn.read(cbuf)) != -1)
				text.append(cbuf, 0, count);
		} catch (Exception e) {
			System.err.println(e.toString());
			return null;
		} finally {
			// Both pipe ends are closed even when reading failed.
			try {
				pipeIn.close();
				pipeOut.close();
			} catch (Exception e) {
				System.err.println(e.toString());
			}
		}
		// Jiffy's error is checked only after the pipe has ended, and it drops the whole listing.
		if (jiffy.getExcepMessage() != null) {
			System.err.println(jiffy.getExcepMessage());
			return null;
		}
		return text;
	}

	/**
	 * For a listing of the parent file against another file: [0][i] is true when line i of the other file
	 * is not in the parent, [1][i] when parent lines are left out before line i.
	 */
	private boolean[][] changes(StringBuffer text) {
		// Counts the other file's lines: every line except the parent-only '<' lines.
		int lines = 0;
		for (int m = 0; m < text.length(); m = next(text, m))
			if (text.charAt(m) != '<')
				lines++;
		// One extra entry holds the place after the last line. " a\n<b\n>c\n d\n" gives [0] =
		// {F,T,F,F} and [1] = {F,T,F,F}.
		boolean[][] changed = { new boolean[lines + 1], new boolean[lines + 1] };
		int line = 0;
		for (int m = 0; m < text.length(); m = next(text, m)) {
			// A '<' line marks parent lines left out before the next line of the other file,
			// without counting a line.
			if (text.charAt(m) == '<')
				changed[1][line] = true;
			else
				changed[0][line++] = text.charAt(m) == '>';
		}
		return changed;
	}

	/** Returns the offset of the line after the one at offset m (the end of text after the last line). */
	private static int next(StringBuffer text, int m) {
		int eol = text.indexOf("\n", m);
		return eol < 0 ? text.length() : eol + 1;
	}

	/** true when lines lo up to hi of a file, or the places before them and after them, differ from the parent */
	private boolean touched(boolean[][] changed, int lo, int hi) {
		// Indexes are clamped to the arrays. Lines lo..hi-1 are checked for added text, and the
		// places lo..hi for left-out parent lines, so an empty range (lo == hi) still checks the
		// place at lo.
		int last = changed[0].length - 1;
		for (int i = Math.min(lo, last); i <= Math.min(hi, last); i++)
			if (changed[1][i] || (i < hi && changed[0][i]))
				return true;
		return false;
	}

	/** Finds the blocks of the listing: runs of '<' and '>' lines, a new one at a '<' after a '>'. */
	private void findBlocks() {
		blocks.removeAllElements();
		int first = 0, second = 0;
		int[] block = null;
		char last = ' ';
		for (int m = 0; m < listing.length(); m = next(listing, m)) {
			char mark = listing.charAt(m);
			if (mark == '<' || mark == '>') {
				// A '<' after a '>' starts a new block, so "<<>>" is one block and "<><>" is two.
				// A block is {listing offset, first lo, first hi, second lo, second hi}; lines
				// count from 0 and hi is exclusive. " a\n<b\n>c\n" gives {3, 1, 2, 1, 2}.
				if (block == null || (mark == '<' && last == '>')) {
					block = new int[] { m, first, first, second, second };
					blocks.addElement(block);
				}
				if (mark == '<')
					block[2] = ++first;
				else
					block[4] = ++second;
			} else {
				// A shared line ends the block and counts as a line of both files.
				block = null;
				first++;
				second++;
			}
			last = mark;
		}
	}

	/** The column of the marks in the loaded text: after the two line numbers when they are shown. */
	private int markColumn(String text) {
		if (!comp.show_Lino || text.length() == 0)
			return 0;
		int i = 0;
		while (i < text.length() && text.charAt(i) == ' ')
			i++;
		while (i < text.length() && Character.isDigit(text.charAt(i)))
			i++;
		if (i >= text.length() || text.charAt(i) == '>')
			return i;
		int j = i;
		while (j < text.length() && text.charAt(j) == ' ')
			j++;
		if (j >= text.length() || !Character.isDigit(text.charAt(j)))
			return 2 * i;
		while (j < text.length() && Character.isDigit(text.charAt(j)))
			j++;
		return j;
	}

	/** Puts the listing into a new merge document on the merge panes, with a position and a list entry for each block. */
	private void showMerge() {
		findBlocks();
		SyntaxDocument doc = new SyntaxDocument(SyntaxConstants.SYNTAX_STYLE_NONE);
		comp.merge_Blocks.removeAllElements();
		try {
			doc.insertString(0, listing.toString() + "\n", null);
			// The Positions move with later edits, so each stays at its block's first line.
			for (int i = 0; i < blocks.size(); i++)
				comp.merge_Blocks.addElement(doc.createPosition(((int[]) blocks.elementAt(i))[0]));
		} catch (BadLocationException e) {
			System.err.println(e.toString());
		}
		// The one merge document stands in every document field of the window and in both merge
		// panes.
		comp.mergeDoc = comp.diffDoc = comp.resultDoc = comp.extraSyntaxDoc = comp.editDoc = comp.plainDoc = comp.document = doc;
		comp.thirdTextPane.setDocument(doc);
		comp.fourthTextPane.setDocument(doc);
		comp.refreshUndo();
		listModel = new DefaultComboBoxModel<String>();
		// Entry 0 is the title, so block n is entry n + 1.
		listModel.addElement(ReBu.grbGet(strings[0]));
		for (int i = 0; i < blocks.size(); i++)
			listModel.addElement(strings[1] + (i + 1));
		comp.mergesToDo = blocks.size();
		comp.Att_Blocks = blocks.size();
		comp.Sm1_Blocks = 0;
		comp.Sm2_Blocks = 0;
		// -1 means no block is current; the first step goes to block 0.
		comp.currentBlock = comp.scrollBlock = comp.splitScrollBlock = comp.lastScrollBlock = startBlock = -1;
		comp.merge_Is_Dirty = false;
		comp.mergeActive = true;
		comp.firstMarkLabel = comp.fir_pathName;
		comp.secondMarkLabel = comp.sec_pathName;
		comp.setupPanels(true, comp.split_View, true);
	}

	/** Marks the lines of merge block n for side (see takeBlock) and updates its list entry and the count of open blocks. */
	private void mark(int n, int side) {
		SyntaxDocument doc = comp.mergeDoc;
		Element root = doc.getDefaultRootElement();
		int offset = ((Position) comp.merge_Blocks.elementAt(n)).getOffset();
		boolean wasOpen = false;
		boolean second = false;
		try {
			// Whether the block was open is read before the marks change, so taking a taken block
			// again does not change the count.
			wasOpen = doc.getText(offset, 1).charAt(0) == '<' || doc.getText(offset, 1).charAt(0) == '>';
			while (offset < doc.getLength()) {
				char mark = doc.getText(offset, 1).charAt(0);
				// The first file's lines come first. After a second-file line, a first-file mark
				// belongs to the next block and ends the loop. Side 1 gives '{'/'+', side 2
				// '-'/'}', side 3 '{'/'}', and side 0 '<'/'>'.
				if ((mark == '<' || mark == '{' || mark == '-') && !second) {
					doc.insertString(offset + 1, String.valueOf(side == 0 ? '<' : side == 2 ? '-' : '{'), comp.leftAttributes);
				} else if (mark == '>' || mark == '}' || mark == '+') {
					doc.insertString(offset + 1, String.valueOf(side == 0 ? '>' : side == 1 ? '+' : '}'), comp.rightAttributes);
					second = true;
				} else
					break;
				// The new mark goes in after the old one, and only then is the old one removed.
				// Inserted at the line start, it would push a Position at that offset past the
				// mark.
				doc.remove(offset, 1);
				// Goes to the start of the next line; the line just changed kept its length.
				offset = root.getElement(root.getElementIndex(offset)).getEndOffset();
			}
		} catch (BadLocationException e) {
			System.err.println(e.toString());
		}
		// Only a change from open to closed, or back, moves the count of open blocks.
		if (wasOpen && side != 0)
			comp.mergesToDo--;
		if (!wasOpen && side == 0)
			comp.mergesToDo++;
		String entry = strings[side == 0 ? 1 : 2] + (n + 1);
		// Compared by identity so the selection can be restored on the replacing entry.
		boolean selected = listModel.getSelectedItem() == listModel.getElementAt(n + 1);
		listModel.removeElementAt(n + 1);
		listModel.insertElementAt(entry, n + 1);
		if (selected)
			listModel.setSelectedItem(entry);
	}

	/** Returns the window of the given merge. */
	static DalsalioComp getComp(DalsalioMerge merge) {
		return merge.comp;
	}

	/** Returns the window of the given merge. */
	static DalsalioComp getView(DalsalioMerge merge) {
		return merge.comp;
	}

	/** Returns the window of the given merge. */
	static DalsalioComp getDalsalioOf(DalsalioMerge merge) {
		return merge.comp;
	}

	/** Returns the window of this merge. */
	DalsalioComp getComp() {
		return comp;
	}
}
