/*
 * Turns a combined two-sided diff listing into a formatted report, written to a new file at a
 * given path or to caller-supplied writers, with optional separate streams for the left and right
 * cells. The setters only store style, format, metric and option values for Save to read later;
 * setStyle should come first, because setOptions and setInline test plainTextMode and Save reads
 * the fonts without null checks. Save calls splitLines to cut the listing into two padded column
 * buffers and record the change blocks, then findInlineRanges to pick character ranges worth
 * highlighting, then writes a header, a style section and the body, either as one column or side
 * by side. Each body line goes through writeDiffLine, which is steered by shared fields that Save
 * sets just before each call: the pass flags, currentTag, inEmphasis and the held left-cell state.
 * All fixed text comes from the strings table by index.
 */
package com.dalsalio.inside;

import com.dalsalio.dalsalio.EncodingNameMapper;
import com.dalsalio.dalsalio.ReBu;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileOutputStream;
import de.schlichtherle.io.FileReader;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

public class GenDiffRep {
    /**
     * Column texts built by splitLines. Each holds one side's rows, and '|' filler rows are added
     * wherever the other side of a change block or of a '(' / ')' run had more rows, which keeps
     * the two sides aligned row for row so the side-by-side pass can read them in step.
     */
    private StringBuffer leftBuffer;
    private StringBuffer rightBuffer;
    /**
     * Staging arrays of 262144 chars behind appendLeft and appendRight. When one fills, it is
     * flushed into its buffer and leftChunks or rightChunks goes up, so a character's absolute
     * buffer offset is chunks * 262144 + pos; for example chunk 2, pos 10 is offset 524298.
     */
    private char[] leftChars;
    private char[] rightChars;
    private int leftPos;
    private int rightPos;
    private int leftChunks;
    private int rightChunks;
    /**
     * Four Integers per change block, appended in listing order: the block's start offset in
     * leftBuffer, its first row number (1-based), the row number just past its own rows before any
     * filler, and its end offset. rightChanges holds the right side's four values at the same
     * index, so size() / 4 is the block count. Example: a block of two '<' rows starting at left
     * row 5 stores 5 and 7 as its row pair.
     */
    private Vector leftChanges = new Vector(10, 100);
    private int lastLeftChange = -1;
    /**
     * Row counters for each column while splitLines runs; the row numbers stored in the change
     * vectors are these plus one, so they are 1-based.
     */
    private int leftLines = 0;
    private Vector rightChanges = new Vector(10, 100);
    private int lastRightChange = -1;
    private int rightLines = 0;
    /**
     * Length, newline included, and start offset of the longest line seen in sourceText;
     * splitLines uses them to size the final padding row of both columns.
     */
    private int maxLineWidth;
    private int savedLineStart;
    private int lineStart;
    /**
     * Four Integers per inline range: start and end offsets in leftBuffer, then start and end
     * offsets in rightBuffer. findInlineRanges appends them block by block and row by row, so left
     * offsets rise through the vector, and writeDiffLine relies on that order when it stops
     * searching.
     */
    private Vector highlights = new Vector(10, 100);
    /**
     * Buffered writers that live for one Save only. mainWriter is null when the report has no main
     * output, and writeLine and writePathLine then do nothing.
     */
    private BufferedWriter mainWriter = null;
    private BufferedWriter leftWriter = null;
    private BufferedWriter rightWriter = null;
    /**
     * Selects the side-by-side pass in Save when true and the single-column pass when false;
     * writeStyles and writeNavbar also branch on it for the margin and the navigation layout.
     */
    private boolean compactMode;
    /**
     * Set by setStyle. It forces the prefix and inline highlighting off in setOptions and
     * setInline, and in Save it adds a pre-pass that fills tagMap and reshapes each listing line
     * to fixed columns before output.
     */
    private boolean plainTextMode;
    private Color bgColor;
    private Color fgColor;
    private Color altBgColor;
    private Color altFgColor;
    private Color lineFgColor;
    private Color lineBgColor;
    private Color changedFgColor;
    private Color addedBgColor;
    private Color addedFgColor;
    private Color removedBgColor;
    private Color removedFgColor;
    private Font textFont;
    private Font headerFont;
    private Font italicFont;
    private Font boldFont;
    private Font codeFont;
    private String styleFilePath = null;
    private String lineSeparator;
    private String encoding;
    private boolean scaledFonts;
    /**
     * When false, splitLines treats the listing as having no prefix columns, so indentWidth is 0
     * and the mark is the first character of each line.
     */
    private boolean showPrefix = true;
    /**
     * Adds the formatted prefix cell to each written line, and extra strings[89] lines inside
     * navigation blocks.
     */
    private boolean showIndexes = true;
    /**
     * When set, writeDiffLine replaces every '<' in a line body with strings[47].
     */
    private boolean escapeHtml = true;
    private boolean inlineDiff = true;
    /**
     * Limit for inline highlighting, as a percentage: a row pair qualifies when the changed share
     * of each body is below this value divided by 100, so 50 means under half.
     */
    private int inlineThresholdPct = 50;
    private boolean inlineFlagA = false;
    /**
     * Read by findInlineRanges, where it adds a second similarity test based on the longest common
     * subsequence, and by writeDiffLine, where it narrows a marked change to the characters
     * outside that subsequence.
     */
    private boolean inlineFlagB = true;
    private boolean inlineFlagC = false;
    /**
     * Enables the navigation blocks written before and after the body, and the ones writeNavbar
     * writes where a change block opens.
     */
    private boolean showNavbar = true;
    /**
     * Moves the timestamp: when false it is written in the header together with strings[82] and
     * strings[48]; when true only the strings[92] timestamp line goes there, and strings[53] and
     * strings[88] are added after the body.
     */
    private boolean showFooter = false;
    /**
     * Caller-supplied writers. Save wraps each in a BufferedWriter and closes that wrapper at the
     * end, and closing a BufferedWriter closes the writer it wraps, so the sinks are closed too.
     */
    private Writer mainSink = null;
    private Writer leftSink = null;
    private Writer rightSink = null;
    /**
     * Tab stop spacing for writeDiffLine's tab expansion and for sizing the final padding row in
     * splitLines; it must not be 0, because the expansion divides by it.
     */
    private int tabWidth = 8;
    /**
     * Optional header texts; when one is null, Save builds that header from a table prefix and the
     * label passed to Save.
     */
    private String leftHeader = null;
    private String rightHeader = null;
    /**
     * In plainTextMode this keeps lines at full width: the fixed-column cut is skipped and only
     * the character at index 4 becomes strings[47] when the text from index 4 starts with
     * strings[58].
     */
    private boolean showDetails = false;
    /**
     * When set, writeLine, writePathLine and writeDiffLine write the raw text followed by
     * strings[3] and the separator, and return without any formatting.
     */
    private boolean doubleSpaced = false;
    /**
     * Output-mode flags read by writeDiffLine: inLeftPass makes it write a one-cell line at once,
     * leftLineOpen makes it hold the formatted left cell, and rightLineOpen makes it join the held
     * left cell with the right cell into one row.
     */
    private boolean inLeftPass = false;
    private boolean leftLineOpen = false;
    private boolean rightLineOpen = false;
    /**
     * State carried from a left row to its right partner: the formatted left cell, its body text,
     * its formatted prefix and its tag.
     */
    private String pendingLeftHtml = "";
    private String pendingLeftText = "";
    private String pendingLeftKey = "";
    private String pendingLeftTag = "";
    private boolean inBlock = false;
    /**
     * Outside plainTextMode, a set flag makes writeDiffLine tag the line with strings[49] in place
     * of strings[64] and strings[96] in place of strings[93].
     */
    private boolean inEmphasis = false;
    /**
     * Count of change blocks opened so far in the side-by-side pass; writeNavbar compares it with
     * the block total to choose the only, first, last or middle layout.
     */
    private int changeCounter = 0;
    /**
     * Tag Save sets before each writeDiffLine call. strings[97] is the tag for '|' filler rows,
     * and writeDiffLine does not split those rows into prefix and body.
     */
    private String currentTag;
    /**
     * Index of the mark character as writeDiffLine sees a line; the prefix is everything up to and
     * including it. splitLines sets it to indentWidth, writeStyles recomputes it when it runs, and
     * the plain-text pre-pass sets it to 0.
     */
    private int columnOffset;
    /**
     * maxWidth is set in Save to the text font size * 19 / 30; writeStyles copies it into
     * fontSizeA and sets leftMargin to (fontSizeA + 2) * (columnOffset + 1).
     */
    private int fontSizeA;
    private int maxWidth;
    /**
     * Width of each side's prefix in sourceText, found by splitLines; 0 when showPrefix is off.
     * The mark of a listing line sits at index 2 * indentWidth.
     */
    private int indentWidth;
    private int leftMargin;
    /**
     * Cursor state of the side-by-side pass. leftStart and leftScan bound the current left row;
     * prevLeftStart keeps the start of the row last emitted, which writeDiffLine uses together
     * with leftScan to find that row's highlight.
     */
    private int leftScan;
    private int leftStart;
    private int prevLeftStart;
    private int rightScan;
    private int rightStart;
    private int prevRightStart;
    private String leftLineText;
    private String rightLineText;
    /**
     * Block count stored while Save builds the summary line.
     */
    private int changeCounter2;
    /**
     * Values from setMetrics, passed as arguments 1 to 3 of the normal summary pattern.
     */
    private long metricA;
    private long metricB;
    private long metricC;
    /**
     * Values from setFolderMetrics, passed as arguments 0 to 3 of the plain-text summary pattern.
     */
    private int folderA;
    private int folderB;
    private int folderC;
    private int folderD;
    /**
     * Listing handed to Save. Each line holds the left prefix, the right prefix, then a mark at
     * index 2 * indentWidth: ' ' or '.' for rows on both sides, '<' or '>' for changed rows, '('
     * or ')' for rows on one side only; a ';' at the line's first index keeps the line out of both
     * columns.
     */
    private StringBuffer sourceText;
    /**
     * Table from the last commonLength call that built one: lcsTable[i][j] is the longest common
     * subsequence length of the first i and first j characters; writeDiffLine walks it backwards
     * to mark the common characters.
     */
    int[][] lcsTable;
    /**
     * Filled by the plain-text pre-pass. The key is a line's text from index 35 on; the value is
     * strings[64] or strings[93] when the key is first seen on a '<' or '>' line, and strings[49]
     * or strings[96] once it has been seen before.
     */
    private HashMap tagMap;
    /**
     * Fixed text table filled once in the static initializer; every constant fragment written or
     * compared below is looked up here by index.
     */
    private static final String[] strings;

    static {
        // The string table is stored XOR-encoded and decoded when the class loads.
        String[] table = new String[129];
        for (int index = 0; index < table.length; index++) {
            char[] chars = "".toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                // The XOR key for a character depends only on its position modulo 5, so the key
                // sequence repeats every five characters.
                switch (pos % 5) {
                    case 0:
                        key = 19;
                        break;
                    case 1:
                        key = 108;
                        break;
                    case 2:
                        key = 49;
                        break;
                    case 3:
                        key = 106;
                        break;
                    default:
                        key = 96;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // Each entry is interned, so equal entries share one String instance.
            table[index] = new String(chars).intern();
        }
        strings = table;
    }

    /**
     * Only cursor, counter and metric fields are set here; styles, format and writers stay unset
     * until their setters run, and Save reads textFont and lineSeparator without null checks.
     */
    public GenDiffRep() {
        this.currentTag = strings[2];
        this.columnOffset = 0;
        this.fontSizeA = 0;
        this.maxWidth = 0;
        this.indentWidth = 0;
        this.leftMargin = 0;
        this.leftScan = 1;
        this.leftStart = 0;
        this.prevLeftStart = 0;
        this.rightScan = 1;
        this.rightStart = 0;
        this.prevRightStart = 0;
        this.leftLineText = "";
        this.rightLineText = "";
        this.changeCounter2 = 0;
        this.metricA = 0L;
        this.metricB = 0L;
        this.metricC = 0L;
        this.folderA = 0;
        this.folderB = 0;
        this.folderC = 0;
        this.folderD = 0;
        this.lcsTable = null;
        this.tagMap = new HashMap();
    }

    /**
     * Parameters are stored by position, not by name: fg goes into bgColor and bg into fgColor,
     * baseFont into textFont, codeFont into italicFont, textFont into boldFont and monoFont into
     * codeFont. writeStyles reads the fields, so this mapping decides which colour and font each
     * style line gets.
     */
    public void setStyle(boolean plainMode, boolean textMode, boolean fontsScaled, Color fg, Color bg, Color lineFg, Color lineBg, Color altBg, Color altFg, Color changedFg, Color addedBg, Color addedFg, Color removedBg, Color removedFg, Font baseFont, Font codeFont, Font headerFont, Font textFont, Font monoFont) {
        this.compactMode = plainMode;
        this.plainTextMode = textMode;
        this.scaledFonts = fontsScaled;
        this.bgColor = fg;
        this.fgColor = bg;
        this.altBgColor = altBg;
        this.altFgColor = altFg;
        this.lineFgColor = lineFg;
        this.lineBgColor = lineBg;
        this.changedFgColor = changedFg;
        this.addedBgColor = addedBg;
        this.addedFgColor = addedFg;
        this.removedBgColor = removedBg;
        this.removedFgColor = removedFg;
        this.textFont = baseFont;
        this.italicFont = codeFont;
        this.headerFont = headerFont;
        this.boldFont = textFont;
        this.codeFont = monoFont;
    }

    /**
     * A non-null path makes Save copy that file in place of the generated styles; if the file is
     * missing or cannot be read, writeStyles runs instead.
     */
    public void setStyleFile(String path) {
        this.styleFilePath = path;
    }

    /**
     * encoding is the charset Save uses when it opens a file, and its mapped name is declared in
     * the header; lineSeparator ends every written line, and a null separator is concatenated as
     * the text "null".
     */
    public void setFormat(String encoding, String lineSeparator) {
        this.encoding = encoding;
        this.lineSeparator = lineSeparator;
    }

    public void setMetrics(long a, long b, long c) {
        this.metricA = a;
        this.metricB = b;
        this.metricC = c;
    }

    public void setFolderMetrics(int a, int b, int c, int d) {
        this.folderA = a;
        this.folderB = b;
        this.folderC = c;
        this.folderD = d;
    }

    /**
     * Reads plainTextMode, so setStyle must run before it to have effect: in plainTextMode
     * showPrefix is forced to false whatever is passed. tabWidth must be positive because
     * writeDiffLine divides by it.
     */
    public void setOptions(boolean showPrefix, boolean showIndexes, boolean escapeHtml, int tabWidth) {
        if (this.plainTextMode) {
            this.showPrefix = false;
            if (DalsalioDiff.loopGuard != 0) {
                this.showPrefix = showPrefix;
            }
        } else {
            this.showPrefix = showPrefix;
        }
        this.showIndexes = showIndexes;
        this.escapeHtml = escapeHtml;
        this.tabWidth = tabWidth;
    }

    public void setShowNavbar(boolean show) {
        this.showNavbar = show;
    }

    public void setFooter(boolean show) {
        this.showFooter = show;
    }

    public void setShowDetails(boolean show) {
        this.showDetails = show;
    }

    /**
     * In plainTextMode every inline option is switched off and the passed values are dropped, so
     * inline highlighting cannot be enabled in that mode.
     */
    public void setInline(boolean enabled, int thresholdPct, boolean flagA, boolean flagB, boolean flagC) {
        if (this.plainTextMode) {
            this.inlineDiff = false;
            this.inlineThresholdPct = 1;
            this.inlineFlagA = false;
            this.inlineFlagB = false;
            this.inlineFlagC = false;
            if (DalsalioDiff.loopGuard == 0) {
                return;
            }
        }
        this.inlineDiff = enabled;
        this.inlineThresholdPct = thresholdPct;
        this.inlineFlagA = flagA;
        this.inlineFlagB = flagB;
        this.inlineFlagC = flagC;
    }

    /**
     * With mainWriter set, Save writes the report there and ignores its path. With mainWriter null
     * but leftWriter set, path is also ignored and no main report is written; only the side
     * streams get output.
     */
    public void setWriters(Writer mainWriter, Writer leftWriter, Writer rightWriter) {
        this.mainSink = mainWriter;
        this.leftSink = leftWriter;
        this.rightSink = rightWriter;
    }

    public void setHeaders(String leftHeader, String rightHeader) {
        this.leftHeader = leftHeader;
        this.rightHeader = rightHeader;
    }

    /**
     * Counts the change blocks from the last splitLines run, four vector entries each; 0 before
     * the first Save.
     */
    public int getChangesCount() {
        return this.leftChanges.size() / 4;
    }

    /**
     * Writes the whole report in one call. setStyle must have run, since the fonts and colours are
     * read without null checks. Inside, order matters: splitLines fills the column buffers and
     * change vectors that findInlineRanges, both passes and writeNavbar read, and writeStyles must
     * run before the body because it sets columnOffset, which decides where writeDiffLine splits
     * prefix from body.
     */
    public void Save(StringBuffer sourceText, String path, String leftLabel, String rightLabel, boolean overwrite) {
        // guard is read once. The flow described in these comments is the one taken when it is
        // zero; a nonzero value makes the guarded loops stop after one step and lets the labelled
        // blocks fall through into their later branches, which changes what is written.
        int guard = DalsalioDiff.loopGuard;
        BufferedWriter writer = null;
        this.sourceText = sourceText;
        this.leftBuffer = new StringBuffer();
        this.rightBuffer = new StringBuffer();
        splitLines();
        // Clearing here keeps ranges from an earlier Save on the same instance out of this report.
        if (this.highlights.size() > 0) {
            this.highlights.removeAllElements();
        }
        // With inlineDiff off, highlights stays empty, so writeDiffLine never finds a range to
        // mark.
        if (this.inlineDiff) {
            findInlineRanges();
        }
        // Integer arithmetic: a 12-point text font gives 12 * 19 / 30 = 228 / 30 = 7. writeStyles
        // turns this value into leftMargin.
        this.maxWidth = this.textFont.getSize() * 19 / 30;
        try {
            String encoding = this.encoding;
            // Without setFormat, only the charset name declared in the header comes from the
            // system property; a file is then opened with the platform default charset, because
            // the branches below test this.encoding and not the local copy.
            if (this.encoding == null) {
                encoding = new Properties(System.getProperties()).getProperty(strings[75]);
            }
            // A file at path is created only when neither mainSink nor leftSink is set. If
            // leftSink is set but mainSink is not, writer stays null, mainWriter becomes null and
            // every header and body line meant for the main report is skipped.
            if (this.mainSink == null && this.leftSink == null) {
                FileOutputStream outputStream = new FileOutputStream(path);
                if (this.encoding == null) {
                    writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                } else {
                    writer = new BufferedWriter(new OutputStreamWriter(outputStream, this.encoding));
                }
            } else if (this.mainSink != null) {
                writer = new BufferedWriter(this.mainSink);
            }
            // The header declares the IANA form of the Java encoding name, as mapped by
            // EncodingNameMapper.
            String iana = EncodingNameMapper.toIana(encoding);
            this.mainWriter = writer;
            writeLine(strings[78]);
            writeLine(strings[69]);
            writeLine(strings[85]);
            writeLine(strings[72]);
            writeLine(strings[95] + iana + strings[68]);
            // The line after the charset declaration differs by mode: strings[46] normally,
            // strings[99] in plainTextMode.
            if (!this.plainTextMode) {
                writeLine(strings[46]);
                if (guard != 0) {
                    writeLine(strings[99]);
                }
            } else {
                writeLine(strings[99]);
            }
            // loadStyleFile returns 1 when the file is missing or unreadable; writeStyles then
            // writes the built-in styles, after whatever lines the file already contributed before
            // a read error.
            int styleFailed = 0;
            if (this.styleFilePath != null) {
                styleFailed = loadStyleFile();
            }
            if (this.styleFilePath == null || styleFailed != 0) {
                writeStyles();
            }
            writeLine(strings[79]);
            writeLine(strings[77]);
            // Without the footer, the title-area lines strings[80] (or strings[52] in
            // plainTextMode) are written here and the timestamp goes into the header; with the
            // footer, only the strings[92] timestamp line is written.
            if (!this.showFooter) {
                if (!this.plainTextMode) {
                    writeLine(strings[80]);
                    if (guard != 0) {
                        writeLine(strings[52]);
                    }
                } else {
                    writeLine(strings[52]);
                }
            }
            Date timestamp = new Date();
            // Style 0 for both date and time is DateFormat.FULL, so the timestamp uses the default
            // locale's longest form.
            DateFormat formatter = DateFormat.getDateTimeInstance(0, 0);
            dateLine:
            {
                if (!this.showFooter) {
                    writeLine(strings[54] + formatter.format(timestamp) + strings[94]);
                    writeLine(strings[82]);
                    writeLine(strings[48]);
                    if (guard == 0) {
                        break dateLine;
                    }
                }
                writeLine(strings[92] + formatter.format(timestamp) + strings[94]);
            }
            writeLine(strings[65]);
            writeLine(strings[91]);
            writeLine(strings[71]);
            String diffLabel;
            summaryLine:
            {
                // The pattern text comes from ReBu.grbGet. In normal mode it gets the block count
                // and the three setMetrics values as arguments 0 to 3; in plainTextMode a
                // different pattern gets the four setFolderMetrics values.
                if (!this.plainTextMode) {
                    String summaryPattern = ReBu.grbGet(strings[87]);
                    this.changeCounter2 = this.leftChanges.size() / 4;
                    diffLabel = MessageFormat.format(summaryPattern, new Integer(this.changeCounter2), new Long(this.metricA), new Long(this.metricB), new Long(this.metricC));
                    if (guard == 0) {
                        break summaryLine;
                    }
                }
                diffLabel = MessageFormat.format(ReBu.grbGet(strings[51]), new Integer(this.folderA), new Integer(this.folderB), new Integer(this.folderC), new Integer(this.folderD));
            }
            writeDiffLine(diffLabel);
            writeLine(strings[59]);
            writeLine(strings[91]);
            colorToHex(this.bgColor);
            writeLine(strings[81]);
            colorToHex(this.fgColor);
            leftHeaderLine:
            {
                // An explicit leftHeader wins; otherwise the header is a table prefix plus
                // leftLabel, the prefix being strings[86] normally and strings[74] in
                // plainTextMode. writePathLine puts a space before each path separator so long
                // paths can wrap.
                if (!this.plainTextMode) {
                    if (this.leftHeader == null) {
                        writePathLine(strings[86] + leftLabel);
                        if (guard == 0) {
                            break leftHeaderLine;
                        }
                    }
                    writePathLine(this.leftHeader);
                    if (guard == 0) {
                        break leftHeaderLine;
                    }
                }
                if (this.leftHeader == null) {
                    writePathLine(strings[74] + leftLabel);
                    if (guard != 0) {
                        writePathLine(this.leftHeader);
                    }
                } else {
                    writePathLine(this.leftHeader);
                }
            }
            writeLine(strings[84]);
            colorToHex(this.bgColor);
            writeLine(strings[56]);
            colorToHex(this.fgColor);
            rightHeaderLine:
            {
                // Same choice for the right header, with strings[61] or strings[67] as the prefix
                // before rightLabel.
                if (!this.plainTextMode) {
                    if (this.rightHeader == null) {
                        writePathLine(strings[61] + rightLabel);
                        if (guard == 0) {
                            break rightHeaderLine;
                        }
                    }
                    writePathLine(this.rightHeader);
                    if (guard == 0) {
                        break rightHeaderLine;
                    }
                }
                if (this.rightHeader == null) {
                    writePathLine(strings[67] + rightLabel);
                    if (guard != 0) {
                        writePathLine(this.rightHeader);
                    }
                } else {
                    writePathLine(this.rightHeader);
                }
            }
            writeLine(strings[84]);
            writeLine(strings[70]);
            writeLine(strings[57]);
            // The side streams are wrapped only now, so the header above goes to the main report
            // alone and the side streams start with the body.
            if (this.leftSink != null) {
                this.leftWriter = new BufferedWriter(this.leftSink);
            }
            if (this.rightSink != null) {
                this.rightWriter = new BufferedWriter(this.rightSink);
            }
            // The same opening line starts the body in all three outputs.
            String preTag = strings[50];
            writeLine(preTag);
            if (this.leftWriter != null) {
                this.leftWriter.write(preTag + this.lineSeparator);
            }
            if (this.rightWriter != null) {
                this.rightWriter.write(preTag + this.lineSeparator);
            }
            // Plain-text pre-pass: walks the whole listing once to fill tagMap, so the passes
            // below can tell a line whose key was already seen from one seen for the first time.
            // Nothing is written here.
            if (this.plainTextMode) {
                // First pass: remember which entries occur on both sides.
                char[] scanBuffer = new char[262144];
                // Scanning starts at index 1, so a newline at index 0 is not taken as a line end;
                // the first line always starts at index 0.
                int scanPos = 1;
                int lineStartPos = 0;
                this.inLeftPass = true;
                this.columnOffset = 0;
                do {
                    if (scanPos >= this.sourceText.length()) {
                        break;
                    }
                    if (this.sourceText.charAt(scanPos) == '\n') {
                        int lineLen = scanPos - lineStartPos;
                        this.sourceText.getChars(lineStartPos, scanPos, scanBuffer, 0);
                        String workingText = new String(scanBuffer, 0, lineLen);
                        String metaText = "";
                        // The tagMap key is everything from index 35 on; lines of 35 characters or
                        // fewer all get an empty key and so share one tagMap entry.
                        if (workingText.length() > 34) {
                            metaText = workingText.substring(35);
                        }
                        reshape:
                        {
                            // With showDetails the fixed-column cut below is skipped: either the
                            // line is left whole, or only its character at index 4 becomes
                            // strings[47] when the text from index 4 starts with strings[58].
                            if (this.plainTextMode && this.showDetails) {
                                if (!this.plainTextMode || workingText.length() <= 5 || !workingText.substring(4).startsWith(strings[58])) {
                                    break reshape;
                                }
                                workingText = workingText.substring(0, 4) + strings[47] + workingText.substring(5);
                                if (guard == 0) {
                                    break reshape;
                                }
                            }
                            if (this.plainTextMode) {
                                // The cut keeps index 0, indices 3 to 8 and everything from index
                                // 34 on. Example: a 50-character line becomes 1 + 6 + 16 = 23
                                // characters.
                                workingText = workingText.substring(0, 1) + workingText.substring(3, 9) + workingText.substring(34);
                                // After the cut, text from index 2 that starts with strings[58]
                                // gets its index-2 character replaced by strings[47]; otherwise
                                // indices 2 to 6 are replaced by strings[62].
                                if (this.plainTextMode && workingText.length() > 5) {
                                    if (workingText.substring(2).startsWith(strings[58])) {
                                        workingText = workingText.substring(0, 2) + strings[47] + workingText.substring(3);
                                        if (guard == 0) {
                                            break reshape;
                                        }
                                    }
                                    workingText = workingText.substring(0, 2) + strings[62] + workingText.substring(7);
                                }
                            }
                        }
                        char marker;
                        // A '|' at index 0 marks a filler line; any other line is classified by
                        // the character at columnOffset, which this pre-pass set to 0.
                        if (workingText.charAt(0) == '|') {
                            marker = workingText.charAt(0);
                            if (guard != 0) {
                                marker = workingText.charAt(this.columnOffset);
                            }
                        } else {
                            marker = workingText.charAt(this.columnOffset);
                        }
                        tagging:
                        {
                            if (marker == ' ') {
                                this.currentTag = strings[2];
                                if (guard == 0) {
                                    break tagging;
                                }
                            }
                            if (marker == '.') {
                                this.currentTag = strings[83];
                                if (guard == 0) {
                                    break tagging;
                                }
                            }
                            if (marker == '(') {
                                this.currentTag = strings[2];
                                if (guard == 0) {
                                    break tagging;
                                }
                            }
                            if (marker == ')') {
                                this.currentTag = strings[2];
                                if (guard == 0) {
                                    break tagging;
                                }
                            }
                            // First sight of a key on a '<' line stores strings[64]; a key already
                            // present, from either kind of line, is overwritten with strings[49].
                            // Example: key K on a '<' line stores strings[64]; if K later appears
                            // on a '>' line, that branch finds it and stores strings[96].
                            if (marker == '<') {
                                this.currentTag = strings[64];
                                if ((String) this.tagMap.get(metaText) == null) {
                                    this.tagMap.put(metaText, strings[64]);
                                    if (guard != 0) {
                                        this.tagMap.put(metaText, strings[49]);
                                    }
                                } else {
                                    this.tagMap.put(metaText, strings[49]);
                                }
                                if (guard == 0) {
                                    break tagging;
                                }
                            }
                            if (marker == '>') {
                                this.currentTag = strings[93];
                                if ((String) this.tagMap.get(metaText) == null) {
                                    this.tagMap.put(metaText, strings[93]);
                                    if (guard != 0) {
                                        this.tagMap.put(metaText, strings[96]);
                                    }
                                } else {
                                    this.tagMap.put(metaText, strings[96]);
                                }
                            }
                        }
                        // The next line starts just after this newline; text after the last
                        // newline is never classified.
                        lineStartPos = scanPos + 1;
                    }
                    ++scanPos;
                } while (guard == 0);
            }
            passes:
            {
                // Runs when compactMode is off. inLeftPass makes writeDiffLine write every line at
                // once as a single cell, without pairing it with a partner.
                if (!this.compactMode) {
                    // Single column output straight from the combined diff text.
                    char prevMark = 'X';
                    char[] lineBuffer = new char[262144];
                    int posLeft = 1;
                    int startLeft = 0;
                    this.inLeftPass = true;
                    int changeIndex = 0;
                    // A navigation block with the total block count is written before the body,
                    // but only when there is at least one block.
                    if (this.showNavbar) {
                        int changeCount = this.leftChanges.size() / 4;
                        if (changeCount > 0) {
                            writeLine(strings[91]);
                            if (this.showIndexes) {
                                writeLine(strings[89]);
                            }
                            writeLine(strings[63]);
                            writeLine(strings[98] + changeCount + strings[76]);
                            writeLine(strings[70]);
                        }
                    }
                    while (true) {
                        if (posLeft < this.sourceText.length()) {
                            char scanChar = this.sourceText.charAt(posLeft);
                            // A line longer than the 262144-char buffer is cut: the character at
                            // the limit is handled as the newline and dropped, and the rest starts
                            // a new line.
                            if (posLeft - startLeft > 262143) {
                                scanChar = '\n';
                            }
                            if (scanChar == '\n') {
                                int lineLen = posLeft - startLeft;
                                this.sourceText.getChars(startLeft, posLeft, lineBuffer, 0);
                                String currentLine = new String(lineBuffer, 0, lineLen);
                                String currentKey = "";
                                // Same key rule as in the pre-pass: the text from index 35 on.
                                if (currentLine.length() > 34) {
                                    currentKey = currentLine.substring(35);
                                }
                                reshape:
                                {
                                    if (this.plainTextMode && this.showDetails) {
                                        if (!this.plainTextMode || currentLine.length() <= 5 || !currentLine.substring(4).startsWith(strings[58])) {
                                            break reshape;
                                        }
                                        currentLine = currentLine.substring(0, 4) + strings[47] + currentLine.substring(5);
                                        if (guard == 0) {
                                            break reshape;
                                        }
                                    }
                                    if (this.plainTextMode) {
                                        currentLine = currentLine.substring(0, 1) + currentLine.substring(3, 9) + currentLine.substring(34);
                                        if (this.plainTextMode && currentLine.length() > 5) {
                                            if (currentLine.substring(2).startsWith(strings[58])) {
                                                currentLine = currentLine.substring(0, 2) + strings[47] + currentLine.substring(3);
                                                if (guard == 0) {
                                                    break reshape;
                                                }
                                            }
                                            currentLine = currentLine.substring(0, 2) + strings[62] + currentLine.substring(7);
                                        }
                                    }
                                }
                                char currentMark;
                                // Filler lines are recognised by '|' at index 0; all other lines
                                // by the mark at columnOffset.
                                if (currentLine.charAt(0) == '|') {
                                    currentMark = currentLine.charAt(0);
                                    if (guard != 0) {
                                        currentMark = currentLine.charAt(this.columnOffset);
                                    }
                                } else {
                                    currentMark = currentLine.charAt(this.columnOffset);
                                }
                                marks:
                                {
                                    // Unchanged and one-sided lines share strings[2] as their tag;
                                    // '.' lines get strings[83]. None of them opens a change block
                                    // here.
                                    if (currentMark == ' ') {
                                        this.currentTag = strings[2];
                                        writeDiffLine(currentLine);
                                        if (guard == 0) {
                                            break marks;
                                        }
                                    }
                                    if (currentMark == '.') {
                                        this.currentTag = strings[83];
                                        writeDiffLine(currentLine);
                                        if (guard == 0) {
                                            break marks;
                                        }
                                    }
                                    if (currentMark == '(') {
                                        this.currentTag = strings[2];
                                        writeDiffLine(currentLine);
                                        if (guard == 0) {
                                            break marks;
                                        }
                                    }
                                    if (currentMark == ')') {
                                        this.currentTag = strings[2];
                                        writeDiffLine(currentLine);
                                        if (guard == 0) {
                                            break marks;
                                        }
                                    }
                                    // A '<' right after an unchanged or one-sided line opens a new
                                    // block: changeIndex counts it, and inEmphasis is set when
                                    // isRightChanged reports that the block also has '>' rows, so
                                    // the line is shown as a paired change.
                                    if (currentMark == '<') {
                                        if (prevMark == ' ' || prevMark == '(' || prevMark == ')') {
                                            ++changeIndex;
                                            this.inEmphasis = false;
                                            if (isRightChanged(changeIndex - 1)) {
                                                this.inEmphasis = true;
                                            }
                                            writeNavbar();
                                        }
                                        this.currentTag = strings[64];
                                        lookup:
                                        {
                                            if (this.plainTextMode) {
                                                // In plainTextMode the tag comes from tagMap: a
                                                // missing key keeps strings[64] without emphasis,
                                                // and a stored entry switches to strings[49] with
                                                // emphasis.
                                                String priorTag = (String) this.tagMap.get(currentKey);
                                                if (priorTag == null) {
                                                    this.currentTag = strings[64];
                                                    this.inEmphasis = false;
                                                    if (guard == 0) {
                                                        break lookup;
                                                    }
                                                }
                                                if (priorTag.startsWith("")) {
                                                    this.currentTag = strings[49];
                                                    this.inEmphasis = true;
                                                    if (guard != 0) {
                                                        this.currentTag = strings[64];
                                                        this.inEmphasis = false;
                                                    }
                                                } else {
                                                    this.currentTag = strings[64];
                                                    this.inEmphasis = false;
                                                }
                                            }
                                        }
                                        // The '<' mark itself is replaced by strings[47] before
                                        // the line is written, so the mark character does not
                                        // reach the output as a raw '<'.
                                        writeDiffLine(currentLine.substring(0, this.columnOffset) + strings[47] + currentLine.substring(this.columnOffset + 1));
                                        if (guard == 0) {
                                            break marks;
                                        }
                                    }
                                    // A '>' that opens a block counts it without emphasis; in
                                    // plainTextMode tagMap then picks strings[93] or strings[96]
                                    // as for '<' lines.
                                    if (currentMark == '>') {
                                        if (prevMark == ' ' || prevMark == '(' || prevMark == ')') {
                                            ++changeIndex;
                                            this.inEmphasis = false;
                                            writeNavbar();
                                        }
                                        this.currentTag = strings[93];
                                        lookup:
                                        {
                                            if (this.plainTextMode) {
                                                String priorTag = (String) this.tagMap.get(currentKey);
                                                if (priorTag == null) {
                                                    this.currentTag = strings[93];
                                                    this.inEmphasis = false;
                                                    if (guard == 0) {
                                                        break lookup;
                                                    }
                                                }
                                                if (priorTag.startsWith("")) {
                                                    this.currentTag = strings[96];
                                                    this.inEmphasis = true;
                                                    if (guard != 0) {
                                                        this.currentTag = strings[93];
                                                        this.inEmphasis = false;
                                                    }
                                                } else {
                                                    this.currentTag = strings[93];
                                                    this.inEmphasis = false;
                                                }
                                            }
                                        }
                                        writeDiffLine(currentLine);
                                    }
                                }
                                startLeft = posLeft + 1;
                                prevMark = currentMark;
                            }
                            ++posLeft;
                            if (guard == 0) {
                                continue;
                            }
                        }
                        // Reaching the end of sourceText leaves the labelled block, skipping the
                        // side-by-side code below.
                        if (guard != 0) {
                            break;
                        }
                        break passes;
                    }
                }
                // Side by side output from the split left and right buffers.
                char prevLeftMark = 'X';
                // Both scans start at index 1 and the previous marks start as 'X', so the first
                // row of each side always counts as the start of a run.
                this.leftLineText = null;
                char leftChar = 'X';
                char[] leftLine = new char[262144];
                this.leftScan = 1;
                this.leftStart = 0;
                char prevRightMark = 'X';
                this.rightLineText = null;
                char rightChar = 'X';
                char[] rightLine = new char[262144];
                this.rightScan = 1;
                this.rightStart = 0;
                this.inLeftPass = false;
                // In side-by-side layout the opening navigation block has the strings[60] line
                // with an optional strings[89] line before and after it, then the total count.
                if (this.showNavbar) {
                    int changeCount = this.leftChanges.size() / 4;
                    if (changeCount > 0) {
                        writeLine(strings[91]);
                        if (this.showIndexes) {
                            writeLine(strings[89]);
                        }
                        writeLine(strings[60]);
                        if (this.showIndexes) {
                            writeLine(strings[89]);
                        }
                        writeLine(strings[66] + changeCount + strings[76]);
                        writeLine(strings[70]);
                    }
                }
                rows:
                while (this.leftScan < this.leftBuffer.length() && this.rightScan < this.rightBuffer.length()) {
                    // Advances leftScan to the next newline, one character per turn; a row
                    // reaching 262144 characters is cut as in the single-column pass.
                    while (true) {
                        leftScanStep:
                        {
                            if (this.leftScan < this.leftBuffer.length()) {
                                leftChar = this.leftBuffer.charAt(this.leftScan);
                                if (leftChar != '\n') {
                                    if (this.leftScan - this.leftStart > 262143) {
                                        leftChar = '\n';
                                        if (guard == 0) {
                                            break leftScanStep;
                                        }
                                    }
                                    ++this.leftScan;
                                    if (guard == 0) {
                                        continue;
                                    }
                                }
                            }
                        }
                        // When the newline just found is the last character of leftBuffer, the
                        // loop ends and the row it closes is left unwritten.
                        if (this.leftScan + 1 >= this.leftBuffer.length()) {
                            break;
                        }
                        // Setting leftLineOpen before the left writeDiffLine call makes it build
                        // and hold the left cell; the pending fields are cleared so nothing from
                        // the previous row leaks in.
                        this.leftLineOpen = true;
                        this.rightLineOpen = false;
                        this.pendingLeftHtml = "";
                        this.pendingLeftText = "";
                        this.pendingLeftKey = "";
                        this.pendingLeftTag = "";
                        // A row only counts when its end was found; the same key and reshape rules
                        // as the single-column pass apply, except the cut also needs the row to be
                        // longer than 34 characters.
                        if (leftChar == '\n') {
                            int leftLen = this.leftScan - this.leftStart;
                            this.leftBuffer.getChars(this.leftStart, this.leftScan, leftLine, 0);
                            this.leftLineText = new String(leftLine, 0, leftLen);
                            String leftKey = "";
                            if (this.leftLineText.length() > 34) {
                                leftKey = this.leftLineText.substring(35);
                            }
                            leftReshape:
                            {
                                if (this.plainTextMode && this.showDetails) {
                                    if (!this.plainTextMode || this.leftLineText.length() <= 5 || !this.leftLineText.substring(4).startsWith(strings[58])) {
                                        break leftReshape;
                                    }
                                    this.leftLineText = this.leftLineText.substring(0, 4) + strings[47] + this.leftLineText.substring(5);
                                    if (guard == 0) {
                                        break leftReshape;
                                    }
                                }
                                if (this.plainTextMode) {
                                    if (this.leftLineText.length() > 34) {
                                        this.leftLineText = this.leftLineText.substring(0, 1) + this.leftLineText.substring(3, 9) + this.leftLineText.substring(34);
                                    }
                                    if (this.plainTextMode && this.leftLineText.length() > 5) {
                                        if (this.leftLineText.substring(2).startsWith(strings[58])) {
                                            this.leftLineText = this.leftLineText.substring(0, 2) + strings[47] + this.leftLineText.substring(3);
                                            if (guard == 0) {
                                                break leftReshape;
                                            }
                                        }
                                        this.leftLineText = this.leftLineText.substring(0, 2) + strings[62] + this.leftLineText.substring(7);
                                    }
                                }
                            }
                            char leftMark;
                            if (this.leftLineText.charAt(0) == '|') {
                                leftMark = this.leftLineText.charAt(0);
                                if (guard != 0) {
                                    leftMark = this.leftLineText.charAt(this.columnOffset);
                                }
                            } else {
                                leftMark = this.leftLineText.charAt(this.columnOffset);
                            }
                            leftMarks:
                            {
                                // A filler run opening on the left starts a new change block. In
                                // plainTextMode that happens only after a ' ' or '(' row;
                                // otherwise whenever the previous left row was not '<', since
                                // filler after '<' rows only pads the same block.
                                if (leftMark == '|') {
                                    if (prevLeftMark != leftMark) {
                                        this.inBlock = true;
                                        this.currentTag = strings[97];
                                        leftNav:
                                        {
                                            if (this.plainTextMode) {
                                                if (prevLeftMark != ' ' && prevLeftMark != '(') {
                                                    break leftNav;
                                                }
                                                ++this.changeCounter;
                                                writeNavbar();
                                                if (guard == 0) {
                                                    break leftNav;
                                                }
                                            }
                                            if (prevLeftMark != '<') {
                                                ++this.changeCounter;
                                                writeNavbar();
                                                if (guard != 0) {
                                                    this.inBlock = false;
                                                }
                                            } else {
                                                this.inBlock = false;
                                            }
                                        }
                                        writeDiffLine(this.leftLineText);
                                        if (guard == 0) {
                                            break leftMarks;
                                        }
                                    }
                                    this.inBlock = false;
                                    this.currentTag = strings[97];
                                    writeDiffLine(this.leftLineText);
                                    if (guard == 0) {
                                        break leftMarks;
                                    }
                                }
                                // '.' rows are written with strings[83] and never open a block.
                                if (leftMark == '.') {
                                    this.inBlock = true;
                                    this.inEmphasis = false;
                                    this.currentTag = strings[83];
                                    writeDiffLine(this.leftLineText);
                                    if (guard == 0) {
                                        break leftMarks;
                                    }
                                }
                                // For ' ', '(' and the other unchanged marks, the first row of a
                                // run and a continuation row differ only in the inBlock flag; both
                                // are written with strings[2].
                                if (leftMark == ' ') {
                                    if (prevLeftMark != leftMark) {
                                        this.inBlock = true;
                                        this.inEmphasis = false;
                                        this.currentTag = strings[2];
                                        writeDiffLine(this.leftLineText);
                                        if (guard == 0) {
                                            break leftMarks;
                                        }
                                    }
                                    this.inBlock = false;
                                    this.currentTag = strings[2];
                                    writeDiffLine(this.leftLineText);
                                    if (guard == 0) {
                                        break leftMarks;
                                    }
                                }
                                if (leftMark == '(') {
                                    if (prevLeftMark != leftMark) {
                                        this.inBlock = true;
                                        this.inEmphasis = false;
                                        this.currentTag = strings[2];
                                        writeDiffLine(this.leftLineText);
                                        if (guard == 0) {
                                            break leftMarks;
                                        }
                                    }
                                    this.inBlock = false;
                                    this.currentTag = strings[2];
                                    writeDiffLine(this.leftLineText);
                                    if (guard == 0) {
                                        break leftMarks;
                                    }
                                }
                                // A '<' run opening on the left counts a block and writes a
                                // navigation block; in plainTextMode only after a ' ' or '(' row.
                                // prevRightMark is reset from '>' to ' ' so the right rows of this
                                // block start a new run too.
                                if (leftMark == '<') {
                                    if (prevLeftMark != leftMark) {
                                        this.inBlock = true;
                                        this.inEmphasis = false;
                                        this.currentTag = strings[64];
                                        if (prevRightMark == '>') {
                                            prevRightMark = ' ';
                                        }
                                        if (this.plainTextMode) {
                                            if (prevLeftMark == ' ' || prevLeftMark == '(') {
                                                ++this.changeCounter;
                                                writeNavbar();
                                                if (guard != 0) {
                                                    ++this.changeCounter;
                                                    writeNavbar();
                                                }
                                            }
                                        } else {
                                            ++this.changeCounter;
                                            writeNavbar();
                                        }
                                        // In plainTextMode the tag comes from tagMap exactly as in
                                        // the single-column pass.
                                        lookup:
                                        {
                                            if (this.plainTextMode) {
                                                String priorTag = (String) this.tagMap.get(leftKey);
                                                if (priorTag == null) {
                                                    this.currentTag = strings[64];
                                                    this.inEmphasis = false;
                                                    if (guard == 0) {
                                                        break lookup;
                                                    }
                                                }
                                                if (priorTag.startsWith("")) {
                                                    this.currentTag = strings[49];
                                                    this.inEmphasis = true;
                                                    if (guard != 0) {
                                                        this.currentTag = strings[64];
                                                        this.inEmphasis = false;
                                                    }
                                                } else {
                                                    this.currentTag = strings[64];
                                                    this.inEmphasis = false;
                                                }
                                            }
                                        }
                                        writeDiffLine(this.leftLineText.substring(0, this.columnOffset) + strings[47] + this.leftLineText.substring(this.columnOffset + 1));
                                        if (guard == 0) {
                                            break leftMarks;
                                        }
                                    }
                                    // Continuation '<' rows get the same tag lookup and mark
                                    // replacement, but no new navigation block.
                                    this.inBlock = false;
                                    this.currentTag = strings[64];
                                    lookup:
                                    {
                                        if (this.plainTextMode) {
                                            String priorTag = (String) this.tagMap.get(leftKey);
                                            if (priorTag == null) {
                                                this.currentTag = strings[64];
                                                this.inEmphasis = false;
                                                if (guard == 0) {
                                                    break lookup;
                                                }
                                            }
                                            if (priorTag.startsWith("")) {
                                                this.currentTag = strings[49];
                                                this.inEmphasis = true;
                                                if (guard != 0) {
                                                    this.currentTag = strings[64];
                                                    this.inEmphasis = false;
                                                }
                                            } else {
                                                this.currentTag = strings[64];
                                                this.inEmphasis = false;
                                            }
                                        }
                                    }
                                    writeDiffLine(this.leftLineText.substring(0, this.columnOffset) + strings[47] + this.leftLineText.substring(this.columnOffset + 1));
                                    if (guard == 0) {
                                        break leftMarks;
                                    }
                                }
                                // A '>' on the left is written with strings[93] and never opens a
                                // navigation block.
                                if (leftMark == '>') {
                                    if (prevLeftMark != leftMark) {
                                        this.inBlock = true;
                                        this.inEmphasis = false;
                                        this.currentTag = strings[93];
                                        writeDiffLine(this.leftLineText);
                                        if (guard != 0) {
                                            this.inBlock = false;
                                            this.currentTag = strings[93];
                                            writeDiffLine(this.leftLineText);
                                        }
                                    } else {
                                        this.inBlock = false;
                                        this.currentTag = strings[93];
                                        writeDiffLine(this.leftLineText);
                                    }
                                }
                            }
                            // prevLeftStart keeps the start of the row just emitted; writeDiffLine
                            // uses it and leftScan to find a highlight for this row when its right
                            // partner arrives.
                            this.prevLeftStart = this.leftStart;
                            this.leftStart = this.leftScan + 1;
                            prevLeftMark = leftMark;
                        }
                        // Steps past the newline so the next row's scan starts on its first
                        // character.
                        ++this.leftScan;
                        // Same scan on rightBuffer; here reaching the end does not stop the loop,
                        // the outer condition does.
                        while (true) {
                            rightScanStep:
                            {
                                if (this.rightScan < this.rightBuffer.length()) {
                                    rightChar = this.rightBuffer.charAt(this.rightScan);
                                    if (rightChar != '\n') {
                                        if (this.rightScan - this.rightStart > 262143) {
                                            rightChar = '\n';
                                            if (guard == 0) {
                                                break rightScanStep;
                                            }
                                        }
                                        ++this.rightScan;
                                        if (guard == 0) {
                                            continue;
                                        }
                                    }
                                }
                            }
                            // Switching to rightLineOpen makes the right writeDiffLine call join
                            // the held left cell with this row and write the pair.
                            this.rightLineOpen = true;
                            this.leftLineOpen = false;
                            if (rightChar == '\n') {
                                int rightLen = this.rightScan - this.rightStart;
                                this.rightBuffer.getChars(this.rightStart, this.rightScan, rightLine, 0);
                                this.rightLineText = new String(rightLine, 0, rightLen);
                                String rightKey = "";
                                if (this.rightLineText.length() > 34) {
                                    rightKey = this.rightLineText.substring(35);
                                }
                                rightReshape:
                                {
                                    if (this.plainTextMode && this.showDetails) {
                                        if (!this.plainTextMode || this.rightLineText.length() <= 5 || !this.rightLineText.substring(4).startsWith(strings[58])) {
                                            break rightReshape;
                                        }
                                        this.rightLineText = this.rightLineText.substring(0, 4) + strings[47] + this.rightLineText.substring(5);
                                        if (guard == 0) {
                                            break rightReshape;
                                        }
                                    }
                                    if (this.plainTextMode) {
                                        if (this.rightLineText.length() > 34) {
                                            this.rightLineText = this.rightLineText.substring(0, 1) + this.rightLineText.substring(3, 9) + this.rightLineText.substring(34);
                                        }
                                        if (this.plainTextMode && this.rightLineText.length() > 5) {
                                            if (this.rightLineText.substring(2).startsWith(strings[58])) {
                                                this.rightLineText = this.rightLineText.substring(0, 2) + strings[47] + this.rightLineText.substring(3);
                                                if (guard == 0) {
                                                    break rightReshape;
                                                }
                                            }
                                            this.rightLineText = this.rightLineText.substring(0, 2) + strings[62] + this.rightLineText.substring(7);
                                        }
                                    }
                                }
                                char rightMark;
                                if (this.rightLineText.charAt(0) == '|') {
                                    rightMark = this.rightLineText.charAt(0);
                                    if (guard != 0) {
                                        rightMark = this.rightLineText.charAt(this.columnOffset);
                                    }
                                } else {
                                    rightMark = this.rightLineText.charAt(this.columnOffset);
                                }
                                rightMarks:
                                {
                                    // Right filler rows never open a navigation block; block
                                    // counting is done only from the left side.
                                    if (rightMark == '|') {
                                        if (prevRightMark != rightMark) {
                                            this.inBlock = true;
                                            this.currentTag = strings[97];
                                            writeDiffLine(this.rightLineText);
                                            if (guard == 0) {
                                                break rightMarks;
                                            }
                                        }
                                        this.inBlock = false;
                                        this.currentTag = strings[97];
                                        writeDiffLine(this.rightLineText);
                                        if (guard == 0) {
                                            break rightMarks;
                                        }
                                    }
                                    if (rightMark == '.') {
                                        this.inBlock = true;
                                        this.inEmphasis = false;
                                        this.currentTag = strings[83];
                                        writeDiffLine(this.rightLineText);
                                        if (guard == 0) {
                                            break rightMarks;
                                        }
                                    }
                                    if (rightMark == ' ') {
                                        if (prevRightMark != rightMark) {
                                            this.inBlock = true;
                                            this.inEmphasis = false;
                                            this.currentTag = strings[2];
                                            writeDiffLine(this.rightLineText);
                                            if (guard == 0) {
                                                break rightMarks;
                                            }
                                        }
                                        this.inBlock = false;
                                        this.currentTag = strings[2];
                                        writeDiffLine(this.rightLineText);
                                        if (guard == 0) {
                                            break rightMarks;
                                        }
                                    }
                                    if (rightMark == ')') {
                                        if (prevRightMark != rightMark) {
                                            this.inBlock = true;
                                            this.inEmphasis = false;
                                            this.currentTag = strings[2];
                                            writeDiffLine(this.rightLineText);
                                            if (guard == 0) {
                                                break rightMarks;
                                            }
                                        }
                                        this.inBlock = false;
                                        this.currentTag = strings[2];
                                        writeDiffLine(this.rightLineText);
                                        if (guard == 0) {
                                            break rightMarks;
                                        }
                                    }
                                    // A '<' mark on the right has its mark replaced by strings[47]
                                    // and is tagged strings[64].
                                    if (rightMark == '<') {
                                        if (prevRightMark != rightMark) {
                                            this.inBlock = true;
                                            this.inEmphasis = false;
                                            this.currentTag = strings[64];
                                            writeDiffLine(this.rightLineText.substring(0, this.columnOffset) + strings[47] + this.rightLineText.substring(this.columnOffset + 1));
                                            if (guard == 0) {
                                                break rightMarks;
                                            }
                                        }
                                        this.inBlock = false;
                                        this.currentTag = strings[64];
                                        writeDiffLine(this.rightLineText.substring(0, this.columnOffset) + strings[47] + this.rightLineText.substring(this.columnOffset + 1));
                                        if (guard == 0) {
                                            break rightMarks;
                                        }
                                    }
                                    // A '>' run paired with a '<' row in the same row pair is
                                    // tagged strings[96] with emphasis, so writeDiffLine treats it
                                    // as a changed pair; otherwise strings[93]. In plainTextMode
                                    // tagMap overrides this choice.
                                    if (rightMark == '>') {
                                        if (prevRightMark != rightMark) {
                                            this.inBlock = true;
                                            if (prevLeftMark == '<') {
                                                this.currentTag = strings[96];
                                                this.inEmphasis = true;
                                                if (guard != 0) {
                                                    this.currentTag = strings[93];
                                                    this.inEmphasis = false;
                                                }
                                            } else {
                                                this.currentTag = strings[93];
                                                this.inEmphasis = false;
                                            }
                                            lookup:
                                            {
                                                if (this.plainTextMode) {
                                                    String priorTag = (String) this.tagMap.get(rightKey);
                                                    if (priorTag == null) {
                                                        this.currentTag = strings[93];
                                                        this.inEmphasis = false;
                                                        if (guard == 0) {
                                                            break lookup;
                                                        }
                                                    }
                                                    if (priorTag.startsWith("")) {
                                                        this.currentTag = strings[96];
                                                        this.inEmphasis = true;
                                                        if (guard != 0) {
                                                            this.currentTag = strings[93];
                                                            this.inEmphasis = false;
                                                        }
                                                    } else {
                                                        this.currentTag = strings[93];
                                                        this.inEmphasis = false;
                                                    }
                                                }
                                            }
                                            writeDiffLine(this.rightLineText);
                                            if (guard == 0) {
                                                break rightMarks;
                                            }
                                        }
                                        // Continuation '>' rows get strings[93], or the tagMap
                                        // result in plainTextMode; the pairing test above applies
                                        // only to the first row of a run.
                                        this.inBlock = false;
                                        this.currentTag = strings[93];
                                        lookup:
                                        {
                                            if (this.plainTextMode) {
                                                String priorTag = (String) this.tagMap.get(rightKey);
                                                if (priorTag == null) {
                                                    this.currentTag = strings[93];
                                                    this.inEmphasis = false;
                                                    if (guard == 0) {
                                                        break lookup;
                                                    }
                                                }
                                                if (priorTag.startsWith("")) {
                                                    this.currentTag = strings[96];
                                                    this.inEmphasis = true;
                                                    if (guard != 0) {
                                                        this.currentTag = strings[93];
                                                        this.inEmphasis = false;
                                                    }
                                                } else {
                                                    this.currentTag = strings[93];
                                                    this.inEmphasis = false;
                                                }
                                            }
                                        }
                                        writeDiffLine(this.rightLineText);
                                    }
                                }
                                // Same bookkeeping as the left side; the right offsets are not
                                // used by the highlight search.
                                this.prevRightStart = this.rightStart;
                                this.rightStart = this.rightScan + 1;
                                prevRightMark = rightMark;
                            }
                            ++this.rightScan;
                            // Goes back to the loop test with both scans now past their newlines.
                            continue rows;
                        }
                    }
                    // Reached only when the left row end is the last character of leftBuffer; ends
                    // the row loop.
                    break;
                }
            }
            this.inLeftPass = false;
            trailer:
            {
                // The closing navigation block repeats the opening one for the active layout and
                // is skipped when there are no blocks.
                if (this.showNavbar) {
                    int changeCount = this.leftChanges.size() / 4;
                    if (!this.compactMode) {
                        if (changeCount <= 0) {
                            break trailer;
                        }
                        writeLine(strings[91]);
                        if (this.showIndexes) {
                            writeLine(strings[89]);
                        }
                        writeLine(strings[63]);
                        writeLine(strings[98] + changeCount + strings[76]);
                        writeLine(strings[70]);
                        if (guard == 0) {
                            break trailer;
                        }
                    }
                    if (changeCount > 0) {
                        writeLine(strings[91]);
                        if (this.showIndexes) {
                            writeLine(strings[89]);
                        }
                        writeLine(strings[60]);
                        if (this.showIndexes) {
                            writeLine(strings[89]);
                        }
                        writeLine(strings[66] + changeCount + strings[76]);
                        writeLine(strings[70]);
                    }
                }
            }
            // The same closing line ends the body in all three outputs.
            String endTag = strings[57];
            writeLine(endTag);
            if (this.leftWriter != null) {
                this.leftWriter.write(endTag + this.lineSeparator);
            }
            if (this.rightWriter != null) {
                this.rightWriter.write(endTag + this.lineSeparator);
            }
            if (this.showFooter) {
                writeLine(strings[53]);
                writeLine(strings[88]);
            }
            writeLine(strings[73]);
            writeLine(strings[90]);
        } catch (IOException ioException) {
            System.err.println(strings[55] + ioException.toString());
        } finally {
            // Each writer is flushed and closed in its own try, so a failure on one still lets the
            // others close.
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (Exception closeException) {
                    System.err.println(strings[55] + closeException.toString());
                }
            }
            if (this.leftWriter != null) {
                try {
                    this.leftWriter.flush();
                    this.leftWriter.close();
                } catch (Exception closeException) {
                    System.err.println(strings[55] + closeException.toString());
                }
            }
            if (this.rightWriter != null) {
                try {
                    this.rightWriter.flush();
                    this.rightWriter.close();
                } catch (Exception closeException) {
                    System.err.println(strings[55] + closeException.toString());
                }
            }
        }
    }

    // Copies the style file into the report; returns 0 on success and 1 on failure.
    private int loadStyleFile() {
        // Returns 1 before writing anything when the file does not exist or cannot be opened, so
        // Save falls back to writeStyles.
        int guard = DalsalioDiff.loopGuard;
        int failed = 1;
        if (!new File(this.styleFilePath).exists()) {
            System.err.println(strings[111]);
            return failed;
        }
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(this.styleFilePath));
        } catch (IOException readException) {
            System.err.println(strings[112]);
            return failed;
        }
        try {
            String line;
            // The file is copied line by line through writeLine, so each line ends with
            // lineSeparator whatever ending it had in the file.
            while ((line = reader.readLine()) != null) {
                writeLine(line);
                if (guard != 0) {
                    break;
                }
            }
            if (reader != null) {
                reader.close();
            }
            return 0;
        } catch (IOException readException) {
            System.err.println(strings[110]);
            return failed;
        }
    }

    /**
     * Writes the built-in style section and, as a side effect, sets columnOffset, fontSizeA and
     * leftMargin, which writeDiffLine and the margin style depend on. Sizes are derived from the
     * text font: body is its size, large adds 6, medium 4, small and title 1. With scaledFonts
     * each is multiplied by 80 / 100 in integer arithmetic; for a 12-point font that gives 9, 14,
     * 12, 10 and 10.
     */
    private void writeStyles() {
        int guard = DalsalioDiff.loopGuard;
        writeLine(strings[8]);
        int sizeOffset = 0;
        int baseSize = this.textFont.getSize() - sizeOffset;
        String family = this.textFont.getFamily();
        int bodySize = baseSize;
        if (this.scaledFonts) {
            bodySize = bodySize * 80 / 100;
        }
        writeLine(strings[12] + bodySize + strings[31]);
        int largeSize = baseSize + 6;
        if (this.scaledFonts) {
            largeSize = largeSize * 80 / 100;
        }
        writeLine(strings[25] + largeSize + strings[36] + strings[37] + strings[7] + strings[30] + strings[24]);
        int mediumSize = baseSize + 4;
        if (this.scaledFonts) {
            mediumSize = mediumSize * 80 / 100;
        }
        writeLine(strings[19] + mediumSize + strings[36] + strings[37] + strings[7] + strings[30] + strings[24]);
        int smallSize = baseSize + 1;
        if (this.scaledFonts) {
            smallSize = smallSize * 80 / 100;
        }
        writeLine(strings[41] + smallSize + strings[36] + strings[37] + strings[7] + strings[30] + strings[24]);
        String fgHex = colorToHex(this.fgColor);
        String bgHex = colorToHex(this.bgColor);
        String textSlant = strings[14];
        // Bit 2 is Font.ITALIC and bit 1 is Font.BOLD, so each font's style picks strings[15] or
        // strings[42] in place of strings[14].
        if ((this.textFont.getStyle() & 2) != 0) {
            textSlant = strings[15];
        }
        String textWeight = strings[14];
        if ((this.textFont.getStyle() & 1) != 0) {
            textWeight = strings[42];
        }
        int titleSize = baseSize + 1;
        if (this.scaledFonts) {
            titleSize = titleSize * 80 / 100;
        }
        // The title style uses the text foreground colour; the colours come from the fields as
        // stored by setStyle.
        writeLine(strings[44] + titleSize + strings[36] + strings[17] + fgHex + "" + strings[23]);
        // The other four fonts are sized the same way from their own point sizes, each paired with
        // its own colour pair for the style lines below.
        int italicSize = this.italicFont.getSize() - sizeOffset;
        if (this.scaledFonts) {
            italicSize = italicSize * 80 / 100;
        }
        String italicFamily = this.italicFont.getFamily();
        String lineBgHex = colorToHex(this.lineBgColor);
        String lineFgHex = colorToHex(this.lineFgColor);
        String italicSlant = strings[14];
        if ((this.italicFont.getStyle() & 2) != 0) {
            italicSlant = strings[15];
        }
        String italicWeight = strings[14];
        if ((this.italicFont.getStyle() & 1) != 0) {
            italicWeight = strings[42];
        }
        int headerSize = this.headerFont.getSize() - sizeOffset;
        if (this.scaledFonts) {
            headerSize = headerSize * 80 / 100;
        }
        String headerFamily = this.headerFont.getFamily();
        String altFgHex = colorToHex(this.altFgColor);
        String altBgHex = colorToHex(this.altBgColor);
        String headerSlant = strings[14];
        if ((this.headerFont.getStyle() & 2) != 0) {
            headerSlant = strings[15];
        }
        String headerWeight = strings[14];
        if ((this.headerFont.getStyle() & 1) != 0) {
            headerWeight = strings[42];
        }
        int boldSize = this.boldFont.getSize() - sizeOffset;
        if (this.scaledFonts) {
            boldSize = boldSize * 80 / 100;
        }
        String boldFamily = this.boldFont.getFamily();
        String addedFgHex = colorToHex(this.addedFgColor);
        String addedBgHex = colorToHex(this.addedBgColor);
        String boldSlant = strings[14];
        if ((this.boldFont.getStyle() & 2) != 0) {
            boldSlant = strings[15];
        }
        String boldWeight = strings[14];
        if ((this.boldFont.getStyle() & 1) != 0) {
            boldWeight = strings[42];
        }
        int codeSize = this.codeFont.getSize() - sizeOffset;
        if (this.scaledFonts) {
            codeSize = codeSize * 80 / 100;
        }
        String codeFamily = this.codeFont.getFamily();
        String removedFgHex = colorToHex(this.removedFgColor);
        String removedBgHex = colorToHex(this.removedBgColor);
        String codeSlant = strings[14];
        if ((this.codeFont.getStyle() & 2) != 0) {
            codeSlant = strings[15];
        }
        String codeWeight = strings[14];
        if ((this.codeFont.getStyle() & 1) != 0) {
            codeWeight = strings[42];
        }
        writeLine(strings[33] + family + strings[16] + strings[45] + titleSize + strings[36] + strings[17] + fgHex + "" + strings[4] + bgHex + strings[35]);
        writeLine(strings[39] + family + strings[16] + strings[45] + titleSize + strings[36] + strings[17] + fgHex + "" + strings[4] + bgHex + strings[35]);
        writeLine(strings[18]);
        writeLine(strings[34]);
        writeLine(strings[21] + boldFamily + strings[5] + strings[45] + boldSize + strings[36] + strings[37] + boldSlant + "" + strings[30] + boldWeight + "" + strings[10] + strings[26]);
        // The prefix width decides columnOffset: in compactMode it is indentWidth when showPrefix
        // is set; otherwise it is 2 * indentWidth when showPrefix is set and plainTextMode is off;
        // else 0.
        margin:
        {
            if (this.compactMode) {
                this.columnOffset = 0;
                if (this.showPrefix) {
                    this.columnOffset = this.indentWidth;
                }
                this.fontSizeA = this.maxWidth;
                // Example: maxWidth 7 and columnOffset 4 give (7 + 2) * (4 + 1) = 45 for
                // leftMargin.
                this.leftMargin = (this.fontSizeA + 2) * (this.columnOffset + 1);
                if (guard == 0) {
                    break margin;
                }
            }
            this.columnOffset = 0;
            if (this.showPrefix && !this.plainTextMode) {
                this.columnOffset = this.indentWidth + this.indentWidth;
            }
            this.fontSizeA = this.maxWidth;
            this.leftMargin = (this.fontSizeA + 2) * (this.columnOffset + 1);
        }
        // leftMargin goes into the first body style together with the bold font and the added
        // colours.
        writeLine(strings[28] + this.leftMargin + strings[36] + strings[11] + boldFamily + strings[5] + strings[45] + boldSize + strings[36] + strings[37] + boldSlant + "" + strings[30] + boldWeight + "" + strings[17] + addedFgHex + "" + strings[4] + addedBgHex + strings[43]);
        writeLine(strings[6] + codeFamily + strings[5] + strings[45] + codeSize + strings[36] + strings[37] + codeSlant + "" + strings[30] + codeWeight + "" + strings[17] + removedFgHex + "" + strings[4] + removedBgHex + strings[35]);
        writeLine(strings[40] + codeFamily + strings[5] + strings[45] + codeSize + strings[36] + strings[37] + codeSlant + "" + strings[30] + codeWeight + "" + strings[17] + removedFgHex + "" + strings[4] + removedBgHex + strings[35]);
        writeLine(strings[9] + family + strings[5] + strings[45] + bodySize + strings[36] + strings[37] + textSlant + "" + strings[30] + textWeight + "" + strings[17] + fgHex + "" + strings[4] + bgHex + strings[35]);
        writeLine(strings[22] + headerFamily + strings[5] + strings[45] + headerSize + strings[36] + strings[37] + headerSlant + "" + strings[30] + headerWeight + "" + strings[17] + altFgHex + "" + strings[4] + altBgHex + strings[35]);
        writeLine(strings[20] + italicFamily + strings[5] + strings[45] + italicSize + strings[36] + strings[37] + italicSlant + "" + strings[30] + italicWeight + "" + strings[17] + lineBgHex + "" + strings[4] + lineFgHex + strings[35]);
        // The changed colour is combined with the line and header colours in four extra style
        // lines.
        String changedHex = colorToHex(this.changedFgColor);
        writeLine(strings[38] + italicFamily + strings[5] + strings[45] + italicSize + strings[36] + strings[37] + italicSlant + "" + strings[30] + italicWeight + "" + strings[17] + lineBgHex + "" + strings[4] + changedHex + strings[35]);
        writeLine(strings[27] + headerFamily + strings[5] + strings[45] + headerSize + strings[36] + strings[37] + headerSlant + "" + strings[30] + headerWeight + "" + strings[17] + altFgHex + "" + strings[4] + changedHex + strings[35]);
        writeLine(strings[29] + italicFamily + strings[5] + strings[45] + italicSize + strings[36] + strings[37] + italicSlant + "" + strings[30] + italicWeight + "" + strings[17] + changedHex + "" + strings[4] + lineBgHex + strings[35]);
        writeLine(strings[32] + headerFamily + strings[5] + strings[45] + headerSize + strings[36] + strings[37] + headerSlant + "" + strings[30] + headerWeight + "" + strings[17] + changedHex + "" + strings[4] + altFgHex + strings[35]);
        writeLine(strings[13]);
    }

    // Splits the combined diff text into the left and right column buffers and records the change blocks.
    private void splitLines() {
        int guard = DalsalioDiff.loopGuard;
        // Every counter and both staging arrays are reset here, so each Save rebuilds the columns
        // from scratch; the buffers themselves were replaced with empty ones by Save just before.
        this.leftChunks = 0;
        this.rightChunks = 0;
        this.leftChars = new char[262144];
        this.rightChars = new char[262144];
        int scanPos = 0;
        this.leftPos = 0;
        this.rightPos = 0;
        boolean atLineStart = true;
        boolean addLeft = true;
        boolean addRight = true;
        boolean blockStart = false;
        this.lineStart = 0;
        this.maxLineWidth = 0;
        int leftBlockCount = 0;
        int rightBlockCount = 0;
        int pendingLines = 0;
        int leftOnlyCount = 0;
        int rightOnlyCount = 0;
        char lastChar = ' ';
        this.leftLines = 0;
        this.rightLines = 0;
        // Placeholder values: the first two entries are set when a block starts and the last two
        // when it ends, always before an entry is stored.
        int[] leftBlockRange = new int[]{-11, -11, -11, -11};
        int[] rightBlockRange = new int[]{-22, -22, -22, -22};
        // Old change blocks are dropped so both vectors describe only this listing.
        if (this.leftChanges.size() > 0) {
            this.leftChanges.removeAllElements();
        }
        if (this.rightChanges.size() > 0) {
            this.rightChanges.removeAllElements();
        }
        indent:
        {
            // With showPrefix off there are no prefix columns, and the mark is the first character
            // of every line.
            if (!this.showPrefix) {
                this.indentWidth = 0;
                if (guard == 0) {
                    break indent;
                }
            }
            this.indentWidth = 1;
            // indentWidth is measured on the first line. Leading spaces from index 1 are skipped;
            // if the character after them is not a mark, the following digits are skipped too.
            // Example "   1   1 x": spaces at 1 to 2 stop at index 3, index 4 is ' ', the digit at
            // 3 is passed, giving 4 per side.
            while (this.indentWidth < this.sourceText.length() && this.sourceText.charAt(this.indentWidth) == ' ') {
                ++this.indentWidth;
                if (guard != 0) {
                    break;
                }
            }
            // A first line made only of spaces would leave indentWidth at the text length; it is
            // stepped back one.
            if (this.indentWidth == this.sourceText.length()) {
                --this.indentWidth;
            }
            // A '>' or ')' right after the run means the left prefix was blank, so the run covers
            // both prefixes. Example "       1)x": spaces at 1 to 6 give 7, index 8 is ')', so (7
            // + 1) / 2 = 4.
            if (this.sourceText.length() > 2 && this.sourceText.charAt(this.indentWidth + 1) == '>') {
                this.indentWidth = (this.indentWidth + 1) / 2;
                if (guard == 0) {
                    break indent;
                }
            }
            if (this.sourceText.length() > 2 && this.sourceText.charAt(this.indentWidth + 1) == ')') {
                this.indentWidth = (this.indentWidth + 1) / 2;
                if (guard == 0) {
                    break indent;
                }
            }
            do {
                if (this.indentWidth >= this.sourceText.length() || this.sourceText.charAt(this.indentWidth) == ' ') {
                    break;
                }
                ++this.indentWidth;
            } while (guard == 0);
        }
        // Starting value for writeDiffLine; writeStyles and the plain-text pre-pass may change it
        // before the body is written.
        this.columnOffset = this.indentWidth;
        while (scanPos < this.sourceText.length()) {
            // Position 0 is a line start by default; every other position is one when the previous
            // character was a newline. The distance from the previous line start, newline
            // included, updates maxLineWidth; "abc\n" measures 4.
            if (scanPos > 0) {
                atLineStart = false;
                if (lastChar == '\n') {
                    atLineStart = true;
                    --pendingLines;
                    if (this.maxLineWidth < scanPos - this.lineStart) {
                        this.maxLineWidth = scanPos - this.lineStart;
                        this.savedLineStart = this.lineStart;
                    }
                    this.lineStart = scanPos;
                }
            }
            lineBody:
            {
                if (atLineStart) {
                    addLeft = true;
                    addRight = true;
                    // When fewer than 2 * indentWidth + 1 characters remain, the rest of the text
                    // is dropped: nothing is copied, lastChar stays '\n', so every later position
                    // is again a line start and exits here.
                    if (scanPos + this.indentWidth + this.indentWidth >= this.sourceText.length()) {
                        break lineBody;
                    }
                    // Any line that is not '(' or ')' ends a one-sided run. The shorter side gets
                    // '|' filler rows until both have the same count; this must happen before a
                    // new block starts below, so the block's start offsets come after the filler.
                    if (this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) != '(' && this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) != ')') {
                        if (leftOnlyCount != 0 || rightOnlyCount != 0) {
                            this.leftLines += leftOnlyCount;
                            this.rightLines += rightOnlyCount;
                            while (rightOnlyCount > leftOnlyCount) {
                                appendLeft('|');
                                appendLeft('\n');
                                ++this.leftLines;
                                --rightOnlyCount;
                                if (guard != 0) {
                                    break;
                                }
                            }
                            do {
                                if (leftOnlyCount <= rightOnlyCount) {
                                    break;
                                }
                                appendRight('|');
                                appendRight('\n');
                                ++this.rightLines;
                                --leftOnlyCount;
                            } while (guard == 0);
                        }
                        leftOnlyCount = 0;
                        rightOnlyCount = 0;
                    }
                    // The first '<' or '>' row of a block records where each side's block starts:
                    // offset just past the prefix and row number. '<' rows go only to the left
                    // column and '>' rows only to the right.
                    if (this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) == '<' || this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) == '>') {
                        if (rightBlockCount == 0 && leftBlockCount == 0) {
                            leftBlockRange[0] = this.leftChunks * 262144 + this.leftPos + this.indentWidth;
                            leftBlockRange[1] = this.leftLines + 1;
                            rightBlockRange[0] = this.rightChunks * 262144 + this.rightPos + this.indentWidth;
                            rightBlockRange[1] = this.rightLines + 1;
                            blockStart = false;
                        }
                        if (this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) == '<') {
                            addRight = false;
                            ++leftBlockCount;
                            blockStart = true;
                        }
                        if (this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) == '>') {
                            addLeft = false;
                            ++rightBlockCount;
                            blockStart = true;
                        }
                    }
                    // One-sided rows are counted but not recorded as change blocks: '(' goes only
                    // to the left column and ')' only to the right.
                    if (this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) == '(' || this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) == ')') {
                        if (this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) == '(') {
                            addRight = false;
                            ++leftOnlyCount;
                        }
                        if (this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) == ')') {
                            addLeft = false;
                            ++rightOnlyCount;
                        }
                    }
                    // Any other row ends a change block. Row counts are added, the end row numbers
                    // recorded, the shorter side padded with filler, the end offsets taken after
                    // padding, and the block stored in both vectors.
                    if (this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) != '<' && this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) != '>') {
                        if (leftBlockCount != 0 || rightBlockCount != 0) {
                            this.leftLines += leftBlockCount;
                            this.rightLines += rightBlockCount;
                            leftBlockRange[2] = this.leftLines + 1;
                            rightBlockRange[2] = this.rightLines + 1;
                            // The start offset assumed that side's prefix would be appended before
                            // its first block row; a side with no rows got no prefix there, so the
                            // offset moves back to the row start.
                            if (leftBlockCount == 0) {
                                leftBlockRange[0] -= this.indentWidth;
                            }
                            if (rightBlockCount == 0) {
                                rightBlockRange[0] -= this.indentWidth;
                            }
                            while (rightBlockCount > leftBlockCount) {
                                appendLeft('|');
                                appendLeft('\n');
                                ++this.leftLines;
                                --rightBlockCount;
                                if (guard != 0) {
                                    break;
                                }
                            }
                            while (leftBlockCount > rightBlockCount) {
                                appendRight('|');
                                appendRight('\n');
                                ++this.rightLines;
                                --leftBlockCount;
                                if (guard != 0) {
                                    break;
                                }
                            }
                            // End offset is the last character written so far, the filler's
                            // newline when padding was added. Example: chunk 0 with leftPos 120
                            // stores 119.
                            leftBlockRange[3] = this.leftChunks * 262144 + this.leftPos - 1;
                            rightBlockRange[3] = this.rightChunks * 262144 + this.rightPos - 1;
                            if (blockStart) {
                                this.leftChanges.addElement(new Integer(leftBlockRange[0]));
                                this.leftChanges.addElement(new Integer(leftBlockRange[1]));
                                this.leftChanges.addElement(new Integer(leftBlockRange[2]));
                                this.leftChanges.addElement(new Integer(leftBlockRange[3]));
                                this.rightChanges.addElement(new Integer(rightBlockRange[0]));
                                this.rightChanges.addElement(new Integer(rightBlockRange[1]));
                                this.rightChanges.addElement(new Integer(rightBlockRange[2]));
                                this.rightChanges.addElement(new Integer(rightBlockRange[3]));
                            }
                        }
                        leftBlockCount = 0;
                        rightBlockCount = 0;
                    }
                    // Rows on both sides advance both counters; '<', '>', '(' and ')' rows are
                    // counted when their run ends.
                    if (this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) == ' ' || this.sourceText.charAt(scanPos + this.indentWidth + this.indentWidth) == '.') {
                        ++this.leftLines;
                        ++this.rightLines;
                    }
                    // A ';' at the line start keeps the whole line out of both columns but still
                    // counts it as a row on each side.
                    if (this.sourceText.charAt(scanPos) == ';') {
                        ++this.leftLines;
                        ++this.rightLines;
                        addLeft = false;
                        addRight = false;
                    }
                    // The left prefix is the first indentWidth characters and the right prefix the
                    // next indentWidth; each is copied only to its own column. scanPos then jumps
                    // to the mark, so the mark is the first character copied below.
                    if (this.showPrefix) {
                        if (addLeft) {
                            int i = 0;
                            do {
                                if (i >= this.indentWidth) {
                                    break;
                                }
                                appendLeft(this.sourceText.charAt(scanPos + i));
                                ++i;
                            } while (guard == 0);
                        }
                        if (addRight) {
                            int i = 0;
                            do {
                                if (i >= this.indentWidth) {
                                    break;
                                }
                                appendRight(this.sourceText.charAt(scanPos + this.indentWidth + i));
                                ++i;
                            } while (guard == 0);
                        }
                        scanPos = scanPos + this.indentWidth + this.indentWidth;
                    }
                }
                // Each character of the line, its newline included, goes to the columns chosen at
                // the line start, so a '<' row appears only in the left column.
                char currentChar = this.sourceText.charAt(scanPos);
                if (addLeft) {
                    this.leftChars[this.leftPos] = currentChar;
                    ++this.leftPos;
                    // Same flush as appendLeft: the first full chunk creates leftBuffer and later
                    // ones append to it.
                    if (this.leftPos == 262144) {
                        if (this.leftChunks == 0) {
                            this.leftBuffer = new StringBuffer(new String(this.leftChars, 0, 262144));
                            if (guard != 0) {
                                this.leftBuffer.append(this.leftChars, 0, 262144);
                            }
                        } else {
                            this.leftBuffer.append(this.leftChars, 0, 262144);
                        }
                        ++this.leftChunks;
                        this.leftPos = 0;
                    }
                }
                if (addRight) {
                    this.rightChars[this.rightPos] = currentChar;
                    ++this.rightPos;
                    if (this.rightPos == 262144) {
                        if (this.rightChunks == 0) {
                            this.rightBuffer = new StringBuffer(new String(this.rightChars, 0, 262144));
                            if (guard != 0) {
                                this.rightBuffer.append(this.rightChars, 0, 262144);
                            }
                        } else {
                            this.rightBuffer.append(this.rightChars, 0, 262144);
                        }
                        ++this.rightChunks;
                        this.rightPos = 0;
                    }
                }
                lastChar = currentChar;
            }
            ++scanPos;
            if (guard != 0) {
                break;
            }
        }
        // A listing that ends inside a one-sided run or a change block is closed the same way as
        // inside the loop. The final block is stored without the blockStart test.
        if (leftOnlyCount != 0 || rightOnlyCount != 0) {
            this.leftLines += leftOnlyCount;
            this.rightLines += rightOnlyCount;
            while (rightOnlyCount > leftOnlyCount) {
                appendLeft('|');
                appendLeft('\n');
                ++this.leftLines;
                --rightOnlyCount;
                if (guard != 0) {
                    break;
                }
            }
            do {
                if (leftOnlyCount <= rightOnlyCount) {
                    break;
                }
                appendRight('|');
                appendRight('\n');
                ++this.rightLines;
                --leftOnlyCount;
            } while (guard == 0);
        }
        if (leftBlockCount != 0 || rightBlockCount != 0) {
            this.leftLines += leftBlockCount;
            this.rightLines += rightBlockCount;
            leftBlockRange[2] = this.leftLines + 1;
            rightBlockRange[2] = this.rightLines + 1;
            if (leftBlockCount == 0) {
                leftBlockRange[0] -= this.indentWidth;
            }
            if (rightBlockCount == 0) {
                rightBlockRange[0] -= this.indentWidth;
            }
            while (rightBlockCount > leftBlockCount) {
                appendLeft('|');
                appendLeft('\n');
                ++this.leftLines;
                --rightBlockCount;
                if (guard != 0) {
                    break;
                }
            }
            while (leftBlockCount > rightBlockCount) {
                appendRight('|');
                appendRight('\n');
                ++this.rightLines;
                --leftBlockCount;
                if (guard != 0) {
                    break;
                }
            }
            leftBlockRange[3] = this.leftChunks * 262144 + this.leftPos - 1;
            rightBlockRange[3] = this.rightChunks * 262144 + this.rightPos - 1;
            this.leftChanges.addElement(new Integer(leftBlockRange[0]));
            this.leftChanges.addElement(new Integer(leftBlockRange[1]));
            this.leftChanges.addElement(new Integer(leftBlockRange[2]));
            this.leftChanges.addElement(new Integer(leftBlockRange[3]));
            this.rightChanges.addElement(new Integer(rightBlockRange[0]));
            this.rightChanges.addElement(new Integer(rightBlockRange[1]));
            this.rightChanges.addElement(new Integer(rightBlockRange[2]));
            this.rightChanges.addElement(new Integer(rightBlockRange[3]));
        }
        String placeholder = strings[0];
        String statusLine = strings[1];
        String spaceLine;
        if (!this.showPrefix) {
            spaceLine = statusLine;
        } else {
            spaceLine = placeholder.substring(0, this.indentWidth * 2) + statusLine;
        }
        while (pendingLines > 0) {
            appendLeft('|');
            appendLeft('\n');
            ++this.leftLines;
            appendRight('|');
            appendRight('\n');
            ++this.rightLines;
            --pendingLines;
            if (guard != 0) {
                break;
            }
        }
        // Pad a final line to the widest line so both columns keep their width.
        int tabCount = 0;
        int tabPos = this.savedLineStart;
        while (tabPos < this.savedLineStart + this.maxLineWidth) {
            if (this.sourceText.charAt(tabPos) == '\t') {
                ++tabCount;
            }
            ++tabPos;
            if (guard != 0) {
                break;
            }
        }
        // Tabs in the widest line may expand when written, so room is added: two extra tab stops
        // when any tab is present. Example: a 40-character widest line with 3 tabs and tabWidth 8
        // gives (3 + 2) * 8 = 40 extra, 80 spaces in all.
        if (tabCount > 0) {
            tabCount += 2;
        }
        int extraWidth = tabCount * this.tabWidth;
        int totalWidth = this.maxLineWidth + extraWidth;
        int padded = 0;
        while (padded < totalWidth) {
            appendLeft(' ');
            appendRight(' ');
            ++padded;
            if (guard != 0) {
                break;
            }
        }
        // The padding row ends with its own newline in both columns, so both buffers end with a
        // newline.
        appendLeft('\n');
        ++this.leftLines;
        appendRight('\n');
        ++this.rightLines;
        // Characters left in the staging arrays are moved into the buffers; when nothing was ever
        // flushed the buffer is created from them, otherwise they are appended.
        if (this.leftPos > 0) {
            if (this.leftChunks == 0) {
                this.leftBuffer = new StringBuffer(new String(this.leftChars, 0, this.leftPos));
                if (guard != 0) {
                    this.leftBuffer.append(this.leftChars, 0, this.leftPos);
                }
            } else {
                this.leftBuffer.append(this.leftChars, 0, this.leftPos);
            }
        }
        if (this.rightPos > 0) {
            if (this.rightChunks == 0) {
                this.rightBuffer = new StringBuffer(new String(this.rightChars, 0, this.rightPos));
                if (guard == 0) {
                    return;
                }
            }
            this.rightBuffer.append(this.rightChars, 0, this.rightPos);
        }
    }

    /**
     * Adds one character to the left column through the staging array. At 262144 characters the
     * array is flushed into leftBuffer, created on the first flush and appended to afterwards, and
     * leftPos restarts at 0.
     */
    void appendLeft(char ch) {
        this.leftChars[this.leftPos] = ch;
        ++this.leftPos;
        if (this.leftPos == 262144) {
            if (this.leftChunks == 0) {
                this.leftBuffer = new StringBuffer(new String(this.leftChars, 0, 262144));
                if (DalsalioDiff.loopGuard != 0) {
                    this.leftBuffer.append(this.leftChars, 0, 262144);
                }
            } else {
                this.leftBuffer.append(this.leftChars, 0, 262144);
            }
            ++this.leftChunks;
            this.leftPos = 0;
        }
    }

    /**
     * Same as appendLeft for the right column and rightBuffer.
     */
    void appendRight(char ch) {
        this.rightChars[this.rightPos] = ch;
        ++this.rightPos;
        if (this.rightPos == 262144) {
            if (this.rightChunks == 0) {
                this.rightBuffer = new StringBuffer(new String(this.rightChars, 0, 262144));
                if (DalsalioDiff.loopGuard != 0) {
                    this.rightBuffer.append(this.rightChars, 0, 262144);
                }
            } else {
                this.rightBuffer.append(this.rightChars, 0, 262144);
            }
            ++this.rightChunks;
            this.rightPos = 0;
        }
    }

    /**
     * Tells whether change block changeIndex has at least one right-side row: its start and end
     * row numbers differ. Example: a block with two '<' rows and no '>' row stores 5 and 5 on the
     * right and gives false. An index past the recorded blocks also gives false.
     */
    private boolean isRightChanged(int changeIndex) {
        if (changeIndex * 4 + 1 >= this.rightChanges.size()) {
            return false;
        }
        if (((Integer) this.rightChanges.elementAt(changeIndex * 4 + 1)).intValue() != ((Integer) this.rightChanges.elementAt(changeIndex * 4 + 2)).intValue()) {
            return true;
        }
        return false;
    }

    /**
     * Writes one line with lineSeparator to the main report. Write errors are swallowed, and with
     * no main writer the call does nothing.
     */
    private void writeLine(String text) {
        if (this.mainWriter == null) {
            return;
        }
        try {
            if (this.doubleSpaced) {
                this.mainWriter.write(text + strings[3] + this.lineSeparator);
                if (DalsalioDiff.loopGuard == 0) {
                    return;
                }
            }
            this.mainWriter.write(text + this.lineSeparator);
        } catch (Exception writeException) {
        }
    }

    // Writes a path with a space before each separator so long paths can wrap.
    private void writePathLine(String pathText) {
        int guard = DalsalioDiff.loopGuard;
        if (this.mainWriter == null) {
            return;
        }
        String raw = pathText;
        StringBuffer spaced = new StringBuffer(raw);
        separators:
        {
            // A path without a separator is written unchanged. Otherwise a space goes before each
            // File.separatorChar; with '/' as separator, "a/b/c" becomes "a /b /c".
            if (pathText.indexOf(File.separatorChar) == -1) {
                if (guard == 0) {
                    break separators;
                }
            }
            spaced = new StringBuffer("");
            int scanPos = 0;
            while (scanPos < raw.length()) {
                char pathChar = raw.charAt(scanPos);
                if (pathChar == File.separatorChar) {
                    spaced.append(' ');
                    spaced.append(pathChar);
                    if (guard != 0) {
                        spaced.append(pathChar);
                    }
                } else {
                    spaced.append(pathChar);
                }
                ++scanPos;
                if (guard != 0) {
                    break;
                }
            }
        }
        String line = new String(spaced);
        try {
            if (this.doubleSpaced) {
                this.mainWriter.write(line + strings[3] + this.lineSeparator);
                if (guard == 0) {
                    return;
                }
            }
            this.mainWriter.write(line + this.lineSeparator);
        } catch (Exception writeException) {
        }
    }

    /**
     * Writes the navigation block for change block changeCounter among all recorded blocks. The
     * layout depends on whether the block is the only one, the first, the last or in the middle,
     * and compactMode selects a second layout with extra lines. Nothing is written when showNavbar
     * is off.
     */
    private void writeNavbar() {
        int guard = DalsalioDiff.loopGuard;
        if (!this.showNavbar) {
            return;
        }
        int total = this.leftChanges.size() / 4;
        if (!this.compactMode) {
            // Only block: one line with its number, then one with the total.
            if (this.changeCounter == 1 && this.changeCounter == total) {
                writeLine(strings[91]);
                if (this.showIndexes) {
                    writeLine(strings[89]);
                }
                writeLine(strings[106] + this.changeCounter + strings[107]);
                writeLine(strings[98] + total + strings[105]);
                writeLine(strings[70]);
                if (guard == 0) {
                    return;
                }
            }
            // First of several: the line carries the block number and the number after it.
            if (this.changeCounter == 1) {
                int next = this.changeCounter + 1;
                writeLine(strings[91]);
                if (this.showIndexes) {
                    writeLine(strings[89]);
                }
                writeLine(strings[106] + this.changeCounter + strings[103] + next + strings[109]);
                writeLine(strings[70]);
                if (guard == 0) {
                    return;
                }
            }
            // Last of several: the line carries the block number and the number before it.
            if (this.changeCounter == total) {
                int prev = this.changeCounter - 1;
                writeLine(strings[91]);
                if (this.showIndexes) {
                    writeLine(strings[89]);
                }
                writeLine(strings[106] + this.changeCounter + strings[103] + prev + strings[101]);
                writeLine(strings[70]);
                if (guard == 0) {
                    return;
                }
            }
            // Any other value, 0 and values above the total included, is handled as a middle
            // block. Example: total 3 and changeCounter 2 give next 3 and previous 1, on two
            // lines.
            int prev2 = this.changeCounter - 1;
            int next2 = this.changeCounter + 1;
            writeLine(strings[91]);
            if (this.showIndexes) {
                writeLine(strings[89]);
            }
            writeLine(strings[106] + this.changeCounter + strings[103] + next2 + strings[102]);
            writeLine(strings[98] + prev2 + strings[108]);
            writeLine(strings[70]);
            if (guard == 0) {
                return;
            }
        }
        // compactMode layout: the same four cases, with strings[66] or strings[100] lines and
        // extra strings[89] lines when showIndexes is set.
        if (this.changeCounter == 1 && this.changeCounter == total) {
            writeLine(strings[91]);
            if (this.showIndexes) {
                writeLine(strings[89]);
            }
            writeLine(strings[106] + this.changeCounter + strings[104]);
            if (this.showIndexes) {
                writeLine(strings[89]);
            }
            writeLine(strings[66] + total + strings[76]);
            writeLine(strings[70]);
            if (guard == 0) {
                return;
            }
        }
        if (this.changeCounter == 1) {
            int next3 = this.changeCounter + 1;
            writeLine(strings[91]);
            if (this.showIndexes) {
                writeLine(strings[89]);
            }
            writeLine(strings[106] + this.changeCounter + strings[103] + next3 + strings[109]);
            if (this.showIndexes) {
                writeLine(strings[89]);
            }
            writeLine(strings[100]);
            writeLine(strings[70]);
            if (guard == 0) {
                return;
            }
        }
        if (this.changeCounter == total) {
            int prev3 = this.changeCounter - 1;
            writeLine(strings[91]);
            if (this.showIndexes) {
                writeLine(strings[89]);
            }
            writeLine(strings[100]);
            if (this.showIndexes) {
                writeLine(strings[89]);
            }
            writeLine(strings[106] + this.changeCounter + strings[103] + prev3 + strings[101]);
            writeLine(strings[70]);
            if (guard == 0) {
                return;
            }
        }
        int prev4 = this.changeCounter - 1;
        int next4 = this.changeCounter + 1;
        writeLine(strings[91]);
        if (this.showIndexes) {
            writeLine(strings[89]);
        }
        writeLine(strings[106] + this.changeCounter + strings[103] + next4 + strings[109]);
        if (this.showIndexes) {
            writeLine(strings[89]);
        }
        writeLine(strings[66] + prev4 + strings[108]);
        writeLine(strings[70]);
    }

    // Formats one diff line and writes it; a left line is held back until its right partner arrives.
    private void writeDiffLine(String text) {
        int guard = DalsalioDiff.loopGuard;
        // With neither a main nor a left writer, nothing in this call can be written.
        if (this.mainWriter == null && this.leftWriter == null) {
            return;
        }
        StringBuffer leftOut = new StringBuffer("");
        StringBuffer rightOut = new StringBuffer("");
        // The prefix runs up to and including the mark at columnOffset. When the character at the
        // mark position is '&', three more characters join the prefix, so a four-character
        // sequence starting there stays in the prefix.
        int prefixLen = this.columnOffset + 1;
        if (prefixLen < text.length() && text.charAt(prefixLen - 1) == '&') {
            prefixLen += 3;
        }
        // Filler rows take their prefix from the table and a single space as body; other rows are
        // split at prefixLen into leftPrefix and rightPrefix.
        String leftPrefix = strings[121].substring(0, prefixLen);
        String rightPrefix = " ";
        if (!this.currentTag.equals(strings[97])) {
            leftPrefix = text.substring(0, prefixLen);
            rightPrefix = text.substring(prefixLen);
        }
        // In the prefix a space stays a space only between two non-space characters; every other
        // space becomes strings[114]. Example "  5 <": both leading spaces are replaced, the space
        // between '5' and '<' is kept.
        char prevChar = ' ';
        int li = 0;
        while (li < leftPrefix.length()) {
            char currentChar = leftPrefix.charAt(li);
            char nextChar = 'w';
            if (li < leftPrefix.length() - 1) {
                nextChar = leftPrefix.charAt(li + 1);
            }
            prefixChar:
            {
                if (currentChar == ' ') {
                    if (prevChar != ' ' && nextChar != ' ') {
                        leftOut.append(currentChar);
                        if (guard == 0) {
                            break prefixChar;
                        }
                    }
                    leftOut.append(strings[114]);
                    if (guard != 0) {
                        leftOut.append(currentChar);
                    }
                } else {
                    leftOut.append(currentChar);
                }
            }
            prevChar = currentChar;
            ++li;
            if (guard != 0) {
                break;
            }
        }
        tabs:
        {
            // Tabs in the body expand to the next multiple of tabWidth, with col counting from 1.
            // Example with tabWidth 8, "ab\tc": the tab starts at 2, end = (2 + 8) / 8 * 8 = 8, so
            // six spaces are added and 'c' lands at index 8.
            if (rightPrefix.indexOf(9) == -1) {
                if (guard == 0) {
                    break tabs;
                }
            }
            StringBuffer source = new StringBuffer(rightPrefix);
            StringBuffer expanded = new StringBuffer();
            int sourceLen = source.length();
            int col = 1;
            int ei = 0;
            while (ei < sourceLen) {
                char tabChar = source.charAt(ei);
                expand:
                {
                    if (tabChar == '\t') {
                        int start = col - 1;
                        int end = (start + this.tabWidth) / this.tabWidth * this.tabWidth;
                        do {
                            if (start >= end) {
                                break expand;
                            }
                            expanded.append(' ');
                            ++start;
                            ++col;
                        } while (guard == 0);
                    }
                    expanded.append(tabChar);
                    ++col;
                }
                ++ei;
                if (guard != 0) {
                    break;
                }
            }
            rightPrefix = expanded.toString();
        }
        // In plainTextMode every body space becomes strings[114]. Otherwise, in a run of spaces,
        // replaced and literal spaces alternate, starting with a replaced one at the body start
        // and with a literal one after a non-space: "a  b" keeps its first space and replaces the
        // second.
        int spaceReset = 0;
        if (this.plainTextMode) {
            spaceReset = 1;
        }
        int replaceSpace = 1;
        int ri = 0;
        while (ri < rightPrefix.length()) {
            char currentChar2 = rightPrefix.charAt(ri);
            spacing:
            {
                if (currentChar2 == ' ' && replaceSpace == 1) {
                    rightOut.append(strings[114]);
                    replaceSpace = spaceReset;
                    if (guard == 0) {
                        break spacing;
                    }
                }
                rightOut.append(currentChar2);
                if (currentChar2 == ' ') {
                    replaceSpace = 1;
                    if (guard != 0) {
                        replaceSpace = spaceReset;
                    }
                } else {
                    replaceSpace = spaceReset;
                }
            }
            ++ri;
            if (guard != 0) {
                break;
            }
        }
        escaping:
        {
            // The '<' test looks at the body before spacing, while the replacement runs over the
            // spaced text.
            if (rightPrefix.indexOf(60) == -1) {
                if (guard == 0) {
                    break escaping;
                }
            }
            if (this.escapeHtml) {
                String escapedText = new String(rightOut);
                rightOut = new StringBuffer("");
                int ei2 = 0;
                do {
                    if (ei2 >= escapedText.length()) {
                        break;
                    }
                    char angleChar = escapedText.charAt(ei2);
                    if (angleChar == '<') {
                        rightOut.append(strings[47]);
                        if (guard != 0) {
                            rightOut.append(angleChar);
                        }
                    } else {
                        rightOut.append(angleChar);
                    }
                    ++ei2;
                } while (guard == 0);
            }
        }
        String expandedPrefix = new String(rightOut);
        separators:
        {
            // In plainTextMode a space is put before each path separator in the body, as in
            // writePathLine.
            if (this.plainTextMode) {
                if (expandedPrefix.indexOf(File.separatorChar) == -1) {
                    if (guard == 0) {
                        break separators;
                    }
                }
                StringBuffer slashOut = new StringBuffer("");
                int si = 0;
                while (si < expandedPrefix.length()) {
                    char slashChar = expandedPrefix.charAt(si);
                    if (slashChar == File.separatorChar) {
                        slashOut.append(' ');
                        slashOut.append(slashChar);
                        if (guard != 0) {
                            slashOut.append(slashChar);
                        }
                    } else {
                        slashOut.append(slashChar);
                    }
                    ++si;
                    if (guard != 0) {
                        break;
                    }
                }
                expandedPrefix = new String(slashOut);
            }
        }
        String compactPrefix = new String(leftOut);
        String leftHead = "";
        String leftMiddle = "";
        String leftTail = "";
        String rightHead = "";
        String rightMiddle = "";
        String rightTail = "";
        try {
            // With doubleSpaced set, the raw text is written and all formatting is skipped.
            if (this.doubleSpaced) {
                this.mainWriter.write(text + strings[3] + this.lineSeparator);
                if (guard == 0) {
                    return;
                }
            }
            // Single-column pass: the line is written at once. Outside plainTextMode, inEmphasis
            // turns strings[64] into strings[49] and strings[93] into strings[96]. With
            // showIndexes the formatted prefix gets its own cell.
            if (this.inLeftPass) {
                String echoText = this.currentTag;
                if (!this.plainTextMode) {
                    if (this.inEmphasis && this.currentTag.equals(strings[64])) {
                        echoText = strings[49];
                    }
                    if (this.inEmphasis && this.currentTag.equals(strings[93])) {
                        echoText = strings[96];
                    }
                }
                singleLine:
                {
                    if (this.showIndexes) {
                        this.mainWriter.write(strings[113] + compactPrefix + strings[84] + strings[118] + echoText + "" + expandedPrefix + strings[59] + this.lineSeparator);
                        if (guard == 0) {
                            break singleLine;
                        }
                    }
                    this.mainWriter.write(strings[127] + echoText + "" + expandedPrefix + strings[59] + this.lineSeparator);
                }
                if (guard == 0) {
                    return;
                }
            }
            // Left half of a row: the formatted cell is only stored, in pendingLeftHtml, and
            // written with its right partner. When a left writer exists, the strings[59] ending
            // replaces the strings[84] one, and that version is also embedded in the main row.
            if (this.leftLineOpen) {
                String echoText = this.currentTag;
                if (!this.plainTextMode) {
                    if (this.inEmphasis && this.currentTag.equals(strings[64])) {
                        echoText = strings[49];
                    }
                    if (this.inEmphasis && this.currentTag.equals(strings[93])) {
                        echoText = strings[96];
                    }
                }
                // An empty body is replaced by strings[114] so the cell is never empty.
                if (expandedPrefix.length() == 0) {
                    expandedPrefix = strings[114];
                }
                pending:
                {
                    if (this.showIndexes) {
                        if (this.mainWriter != null) {
                            this.pendingLeftHtml = strings[113] + compactPrefix + strings[84] + strings[118] + echoText + "" + expandedPrefix + strings[84] + this.lineSeparator;
                        }
                        if (this.leftWriter == null) {
                            break pending;
                        }
                        this.pendingLeftHtml = strings[113] + compactPrefix + strings[84] + strings[118] + echoText + "" + expandedPrefix + strings[59] + this.lineSeparator;
                        if (guard == 0) {
                            break pending;
                        }
                    }
                    if (this.mainWriter != null) {
                        this.pendingLeftHtml = strings[127] + echoText + "" + expandedPrefix + strings[84] + this.lineSeparator;
                    }
                    if (this.leftWriter != null) {
                        this.pendingLeftHtml = strings[127] + echoText + "" + expandedPrefix + strings[59] + this.lineSeparator;
                    }
                }
                // The tag, body and prefix are kept for the right call, which may re-mark the body
                // and rebuild the cell.
                this.pendingLeftTag = this.currentTag;
                this.pendingLeftText = expandedPrefix;
                this.pendingLeftKey = compactPrefix;
                if (guard == 0) {
                    return;
                }
            }
            if (this.rightLineOpen) {
                // Outside plainTextMode, a right '>' row paired with a left '<' row is a changed
                // pair and may get inline marks.
                if (!this.plainTextMode && (this.currentTag.equals(strings[96]) || this.currentTag.equals(strings[93])) && this.pendingLeftTag.equals(strings[64])) {
                    // Looks for a highlight whose left start lies strictly inside the left row
                    // just emitted, between prevLeftStart and leftScan. Because highlights are in
                    // rising left order, the search stops at the first entry past leftScan.
                    int highlightCount = this.highlights.size() / 4;
                    int highlightFound = 0;
                    int hi = 0;
                    while (true) {
                        search:
                        {
                            if (hi < highlightCount) {
                                int highlightPos = (Integer) this.highlights.elementAt(hi * 4);
                                if (highlightPos > this.prevLeftStart && highlightPos < this.leftScan) {
                                    highlightFound = 1;
                                    if (guard == 0) {
                                        break search;
                                    }
                                }
                                if (highlightPos <= this.leftScan) {
                                    ++hi;
                                    if (guard == 0) {
                                        continue;
                                    }
                                }
                            }
                        }
                        if (highlightFound == 1) {
                            // Mark the differing middle part of both lines.
                            int leftLen = this.pendingLeftText.length();
                            // The body is split into common prefix, changed middle and common
                            // suffix. Example: held "abcXef" and right "abcYYef" share "abc" and
                            // "ef", so the left middle is "X" and the right middle "YY".
                            int rightLen = expandedPrefix.length();
                            int prefixStart = 0;
                            while (prefixStart < leftLen && prefixStart < rightLen && this.pendingLeftText.charAt(prefixStart) == expandedPrefix.charAt(prefixStart)) {
                                ++prefixStart;
                                if (guard != 0) {
                                    break;
                                }
                            }
                            int suffixStart = leftLen - 1;
                            int rightSuffixStart = rightLen - 1;
                            while (suffixStart > prefixStart && rightSuffixStart >= 0 && this.pendingLeftText.charAt(suffixStart) == expandedPrefix.charAt(rightSuffixStart)) {
                                --suffixStart;
                                --rightSuffixStart;
                                if (guard != 0) {
                                    break;
                                }
                            }
                            // When the suffix scan runs into the right side's prefix, the left
                            // suffix start moves right by the overlap. Example: left "aa" and
                            // right "a" give prefix 1 and rightSuffixStart 0, so suffixStart
                            // becomes 2, is clamped to 1, and the left middle is the second 'a'.
                            if (rightSuffixStart < prefixStart) {
                                suffixStart += prefixStart - rightSuffixStart;
                                rightSuffixStart = prefixStart;
                            }
                            int rightPrefixStart = prefixStart;
                            if (suffixStart >= leftLen) {
                                suffixStart = leftLen - 1;
                            }
                            leftHead = this.pendingLeftText.substring(0, prefixStart);
                            leftTail = this.pendingLeftText.substring(suffixStart + 1);
                            leftMiddle = this.pendingLeftText.substring(prefixStart, suffixStart + 1);
                            if (leftHead.endsWith("")) {
                                String probe = this.pendingLeftText.substring(prefixStart);
                                // When the middle starts with strings[123] or strings[119], the
                                // split point moves one character left so that character joins the
                                // middle.
                                if (probe.startsWith(strings[123]) || probe.startsWith(strings[119])) {
                                    --prefixStart;
                                    leftHead = this.pendingLeftText.substring(0, prefixStart);
                                    leftTail = this.pendingLeftText.substring(suffixStart + 1);
                                    leftMiddle = this.pendingLeftText.substring(prefixStart, suffixStart + 1);
                                }
                            }
                            // When the tail starts with strings[128] and the middle ends with
                            // strings[124], the middle is extended two characters into the tail.
                            if (leftTail.startsWith(strings[128]) && leftMiddle.endsWith(strings[124])) {
                                int leftTrim = suffixStart + 2;
                                leftHead = this.pendingLeftText.substring(0, prefixStart);
                                leftTail = this.pendingLeftText.substring(leftTrim + 1);
                                leftMiddle = this.pendingLeftText.substring(prefixStart, leftTrim + 1);
                            }
                            // The left middle is wrapped in strings[122] and strings[117]. The
                            // right side is wrapped only when its suffix start lies inside the
                            // body, using strings[126] to open.
                            this.pendingLeftText = leftHead + strings[122] + leftMiddle + strings[117] + leftTail;
                            if (rightSuffixStart < rightLen) {
                                rightHead = expandedPrefix.substring(0, rightPrefixStart);
                                rightTail = expandedPrefix.substring(rightSuffixStart + 1);
                                rightMiddle = expandedPrefix.substring(rightPrefixStart, rightSuffixStart + 1);
                                if (rightHead.endsWith("")) {
                                    String probe = expandedPrefix.substring(rightPrefixStart);
                                    if (probe.startsWith(strings[123]) || probe.startsWith(strings[119])) {
                                        --rightPrefixStart;
                                        rightHead = expandedPrefix.substring(0, rightPrefixStart);
                                        rightTail = expandedPrefix.substring(rightSuffixStart + 1);
                                        rightMiddle = expandedPrefix.substring(rightPrefixStart, rightSuffixStart + 1);
                                    }
                                }
                                if (rightTail.startsWith(strings[128]) && rightMiddle.endsWith(strings[124])) {
                                    int rightTrim = rightSuffixStart + 2;
                                    rightHead = expandedPrefix.substring(0, rightPrefixStart);
                                    rightTail = expandedPrefix.substring(rightTrim + 1);
                                    rightMiddle = expandedPrefix.substring(rightPrefixStart, rightTrim + 1);
                                }
                                expandedPrefix = rightHead + strings[126] + rightMiddle + strings[117] + rightTail;
                            }
                        }
                        // Finer marking: the middles are compared by common subsequence after
                        // strings[114] is mapped to strings[115] and strings[47] to strings[120]
                        // in both, and only characters outside that subsequence stay wrapped.
                        if (this.inlineFlagB) {
                            // Only the characters outside the longest common subsequence stay marked.
                            String leftStyle = replaceAll(leftMiddle, strings[114], strings[115]);
                            String rightStyle = replaceAll(rightMiddle, strings[114], strings[115]);
                            int similarity = commonLength(replaceAll(leftStyle, strings[47], strings[120]), replaceAll(rightStyle, strings[47], strings[120]));
                            // Nothing changes when the middles share no character, or when the
                            // whole left middle is common.
                            if (similarity > 0 && similarity != leftMiddle.length()) {
                                int leftLen2 = leftMiddle.length();
                                int rightLen2 = rightMiddle.length();
                                int remaining = similarity;
                                boolean[] leftMask = new boolean[leftLen2];
                                boolean[] rightMask = new boolean[rightLen2];
                                int mi = 0;
                                while (mi < leftLen2) {
                                    leftMask[mi] = false;
                                    ++mi;
                                    if (guard != 0) {
                                        break;
                                    }
                                }
                                int mi2 = 0;
                                while (mi2 < rightLen2) {
                                    rightMask[mi2] = false;
                                    ++mi2;
                                    if (guard != 0) {
                                        break;
                                    }
                                }
                                // Backtracks lcsTable: for each left position from the end, the
                                // columns are scanned from the right, and the first one where the
                                // value steps up by one, does not exceed the count still to place,
                                // and the characters match, marks both characters as common.
                                int row = leftLen2;
                                rowsLoop:
                                while (row > 0) {
                                    int col = rightLen2;
                                    while (true) {
                                        cell:
                                        {
                                            if (col > 0) {
                                                if (this.lcsTable[row][col] <= remaining && this.lcsTable[row][col] == this.lcsTable[row][col - 1] + 1) {
                                                    if (leftMiddle.charAt(row - 1) != rightMiddle.charAt(col - 1)) {
                                                        break cell;
                                                    }
                                                    leftMask[row - 1] = true;
                                                    rightMask[col - 1] = true;
                                                    --remaining;
                                                    if (guard == 0) {
                                                        break cell;
                                                    }
                                                }
                                                --col;
                                                if (guard == 0) {
                                                    continue;
                                                }
                                            }
                                        }
                                        --row;
                                        if (guard != 0) {
                                            break;
                                        }
                                        continue rowsLoop;
                                    }
                                    break;
                                }
                                // The left body is rebuilt from runs of equal mask value, wrapping
                                // only the runs that are not common. Example: "abc" against "axc"
                                // marks 'a' and 'c' as common, so only 'b' is wrapped; an empty
                                // wrapper comes first when the first character is common.
                                this.pendingLeftText = leftHead;
                                boolean marked = false;
                                int from = 0;
                                int pos = 0;
                                while (pos < leftLen2) {
                                    if (leftMask[pos] != marked) {
                                        String piece = leftMiddle.substring(from, pos);
                                        String open = "";
                                        String close = "";
                                        if (!marked) {
                                            open = strings[122];
                                            close = strings[117];
                                        }
                                        this.pendingLeftText = this.pendingLeftText + open + piece + close;
                                        marked = leftMask[pos];
                                        from = pos;
                                    }
                                    ++pos;
                                    if (guard != 0) {
                                        break;
                                    }
                                }
                                String piece = leftMiddle.substring(from, pos);
                                String open = "";
                                String close = "";
                                if (!marked) {
                                    open = strings[122];
                                    close = strings[117];
                                }
                                String leftMarked = this.pendingLeftText + open + piece + close;
                                this.pendingLeftText = leftMarked + leftTail;
                                // The right body is rebuilt the same way with the strings[126]
                                // opener; "axc" gets only 'x' wrapped.
                                String rightMarked = rightHead;
                                boolean rightMarkedState = false;
                                int rightFrom = 0;
                                int rightPos2 = 0;
                                while (rightPos2 < rightLen2) {
                                    if (rightMask[rightPos2] != rightMarkedState) {
                                        String rightPiece = rightMiddle.substring(rightFrom, rightPos2);
                                        String rightOpen = "";
                                        String rightClose = "";
                                        if (!rightMarkedState) {
                                            rightOpen = strings[126];
                                            rightClose = strings[117];
                                        }
                                        rightMarked = rightMarked + rightOpen + rightPiece + rightClose;
                                        rightMarkedState = rightMask[rightPos2];
                                        rightFrom = rightPos2;
                                    }
                                    ++rightPos2;
                                    if (guard != 0) {
                                        break;
                                    }
                                }
                                String rightPiece = rightMiddle.substring(rightFrom, rightPos2);
                                String rightOpen = "";
                                String rightClose = "";
                                if (!rightMarkedState) {
                                    rightOpen = strings[126];
                                    rightClose = strings[117];
                                }
                                String rightJoined = rightMarked + rightOpen + rightPiece + rightClose;
                                expandedPrefix = rightJoined + rightTail;
                            }
                        }
                        // In this branch the held left cell is always rebuilt with strings[49] as
                        // its tag, whether or not a highlight was found. As before, the left
                        // writer's ending wins when that writer exists.
                        if (this.showIndexes) {
                            if (this.mainWriter != null) {
                                this.pendingLeftHtml = strings[113] + this.pendingLeftKey + strings[84] + strings[118] + strings[49] + "" + this.pendingLeftText + strings[84] + this.lineSeparator;
                            }
                            if (this.leftWriter == null) {
                                break;
                            }
                            this.pendingLeftHtml = strings[113] + this.pendingLeftKey + strings[84] + strings[118] + strings[49] + "" + this.pendingLeftText + strings[59] + this.lineSeparator;
                            if (guard == 0) {
                                break;
                            }
                        }
                        if (this.mainWriter != null) {
                            this.pendingLeftHtml = strings[116] + this.pendingLeftText + strings[84] + this.lineSeparator;
                        }
                        if (this.leftWriter != null) {
                            this.pendingLeftHtml = strings[116] + this.pendingLeftText + strings[59] + this.lineSeparator;
                        }
                        break;
                    }
                }
                // The right cell gets the same emphasis mapping and empty-body rule as the left
                // one.
                String echoText = this.currentTag;
                if (!this.plainTextMode) {
                    if (this.inEmphasis && this.currentTag.equals(strings[64])) {
                        echoText = strings[49];
                    }
                    if (this.inEmphasis && this.currentTag.equals(strings[93])) {
                        echoText = strings[96];
                    }
                }
                if (expandedPrefix.length() == 0) {
                    expandedPrefix = strings[114];
                }
                // The main row is the held left cell followed by the right cell, joined by
                // strings[125] with showIndexes and by strings[118] without it; the side writers
                // get their own cells separately.
                pairedLine:
                {
                    if (this.showIndexes) {
                        if (this.mainWriter != null) {
                            this.mainWriter.write(this.pendingLeftHtml + strings[125] + compactPrefix + strings[84] + strings[118] + echoText + "" + expandedPrefix + strings[59] + this.lineSeparator);
                        }
                        if (this.leftWriter != null) {
                            this.leftWriter.write(this.pendingLeftHtml);
                        }
                        if (this.rightWriter == null) {
                            break pairedLine;
                        }
                        this.rightWriter.write(strings[113] + compactPrefix + strings[84] + strings[118] + echoText + "" + expandedPrefix + strings[59] + this.lineSeparator);
                        if (guard == 0) {
                            break pairedLine;
                        }
                    }
                    if (this.mainWriter != null) {
                        this.mainWriter.write(this.pendingLeftHtml + strings[118] + echoText + "" + expandedPrefix + strings[59] + this.lineSeparator);
                    }
                    if (this.leftWriter != null) {
                        this.leftWriter.write(this.pendingLeftHtml);
                    }
                    if (this.rightWriter != null) {
                        this.rightWriter.write(strings[127] + echoText + "" + expandedPrefix + strings[59] + this.lineSeparator);
                    }
                }
                if (guard == 0) {
                    return;
                }
            }
            // Used when no pass flag is set: prefix and body are written side by side with no cell
            // markup.
            this.mainWriter.write(compactPrefix + expandedPrefix + this.lineSeparator);
        } catch (Exception ex) {
        }
    }

    // Records character ranges of paired changed lines that are similar enough to be highlighted inline.
    private void findInlineRanges() {
        int guard = DalsalioDiff.loopGuard;
        // Walks the change blocks in order and compares their left and right rows pairwise. Only
        // pairs whose changed part is small enough relative to the body become highlight ranges.
        int changeCount = this.leftChanges.size() / 4;
        // Example: the default 50 gives 0.5.
        float inlineRatio = this.inlineThresholdPct / 100.0F;
        int ci = 0;
        while (ci < changeCount) {
            int leftLineStart = (Integer) this.leftChanges.elementAt(ci * 4 + 1);
            int leftLineEnd = (Integer) this.leftChanges.elementAt(ci * 4 + 2);
            int rightLineStart = (Integer) this.rightChanges.elementAt(ci * 4 + 1);
            int rightLineEnd = (Integer) this.rightChanges.elementAt(ci * 4 + 2);
            // Only blocks with rows on both sides are compared; a block with only '<' or only '>'
            // rows has nothing to pair.
            if (leftLineStart != leftLineEnd && (rightLineStart != rightLineEnd || guard != 0)) {
                int leftCount = leftLineEnd - leftLineStart;
                int rightCount = rightLineEnd - rightLineStart;
                // Rows are paired in order up to the shorter side; extra rows on the longer side
                // are not compared.
                int pairCount = leftCount;
                if (leftCount > rightCount) {
                    pairCount = rightCount;
                }
                char[] leftLine = new char[262144];
                char[] rightLine = new char[262144];
                // The block's start offset points just past the first row's prefix, so reading
                // starts at the first row's mark; later rows are read from their line start and
                // include the prefix.
                int leftScan = ((Integer) this.leftChanges.elementAt(ci * 4)).intValue() - 1;
                int rightScan = ((Integer) this.rightChanges.elementAt(ci * 4)).intValue() - 1;
                int pi = 0;
                while (pi < pairCount) {
                    int leftStart = leftScan + 1;
                    leftScan = leftStart;
                    while (leftScan < this.leftBuffer.length() && this.leftBuffer.charAt(leftScan) != '\n') {
                        ++leftScan;
                        if (guard != 0) {
                            break;
                        }
                    }
                    this.leftBuffer.getChars(leftStart, leftScan, leftLine, 0);
                    String leftText = new String(leftLine, 0, leftScan - leftStart);
                    int rightStart = rightScan + 1;
                    rightScan = rightStart;
                    while (rightScan < this.rightBuffer.length() && this.rightBuffer.charAt(rightScan) != '\n') {
                        ++rightScan;
                        if (guard != 0) {
                            break;
                        }
                    }
                    this.rightBuffer.getChars(rightStart, rightScan, rightLine, 0);
                    String rightText = new String(rightLine, 0, rightScan - rightStart);
                    int leftLen = leftText.length();
                    int rightLen = rightText.length();
                    // Comparison skips the mark: index 1 for the first row, which starts at the
                    // mark, and columnOffset + 1 for later rows, which start with the prefix.
                    int leftLead = 1;
                    if (pi != 0) {
                        leftLead = this.columnOffset + 1;
                    }
                    // leftLead moves over the common prefix of the two rows, at the same index on
                    // both sides.
                    while (leftLead < leftLen && leftLead < rightLen) {
                        if (leftText.charAt(leftLead) != rightText.charAt(leftLead)) {
                            if (guard == 0) {
                                break;
                            }
                        }
                        ++leftLead;
                        if (guard != 0) {
                            break;
                        }
                    }
                    int leftTail = leftLen - 1;
                    int rightTail = rightLen - 1;
                    // The common suffix is walked back from both row ends and never crosses
                    // leftLead on the left.
                    while (leftTail > leftLead && leftTail >= 0 && rightTail >= 0) {
                        if (leftText.charAt(leftTail) != rightText.charAt(rightTail)) {
                            if (guard == 0) {
                                break;
                            }
                        }
                        --leftTail;
                        --rightTail;
                        if (guard != 0) {
                            break;
                        }
                    }
                    // When the right suffix start falls before leftLead, the left end moves right
                    // by the same amount so both ranges start at leftLead.
                    if (rightTail < leftLead) {
                        leftTail += leftLead - rightTail;
                        rightTail = leftLead;
                    }
                    // Body length excludes the mark, and for rows after the first also the prefix.
                    int bodyLeftLen = leftLen - (this.columnOffset + 1);
                    int bodyRightLen = rightLen - (this.columnOffset + 1);
                    if (pi == 0) {
                        bodyLeftLen = leftLen - 1;
                        bodyRightLen = rightLen - 1;
                    }
                    pair:
                    {
                        // A pair where every boundary meets at one point and both bodies are
                        // shorter than 3 characters is skipped.
                        if (leftLead != leftTail || leftLead != rightTail || bodyLeftLen >= 3 || bodyRightLen >= 3 || guard != 0) {
                            // leftDiff and rightDiff count the changed characters on each side;
                            // the longer body gets one more, and with equal lengths the right
                            // range is widened by one so its end is included.
                            int leftDiff = leftTail - leftLead;
                            leftDiffAdjust:
                            {
                                if (leftDiff < 0) {
                                    leftDiff = 0;
                                    if (guard == 0) {
                                        break leftDiffAdjust;
                                    }
                                }
                                if (bodyLeftLen > bodyRightLen) {
                                    ++leftDiff;
                                }
                            }
                            int rightDiff = rightTail - leftLead;
                            rightDiffAdjust:
                            {
                                if (rightDiff < 0) {
                                    rightDiff = 0;
                                    if (guard == 0) {
                                        break rightDiffAdjust;
                                    }
                                }
                                if (bodyRightLen > bodyLeftLen) {
                                    ++rightDiff;
                                }
                            }
                            if (bodyRightLen > bodyLeftLen && rightDiff < bodyRightLen - bodyLeftLen) {
                                rightDiff = bodyRightLen - bodyLeftLen;
                            }
                            if (bodyRightLen == bodyLeftLen) {
                                ++rightDiff;
                                ++rightTail;
                            }
                            // Both sides must change less than the threshold share of their body.
                            // Example: "<abcdef" against ">abXdef" gives leftLead 3, ends 3 and 3,
                            // bodies 6 and 6, leftDiff 0, rightDiff 1 after the equal-length step;
                            // 0/6 and 1/6 are under 0.5, so the range is recorded. A body of
                            // length 0 gives Infinity or NaN, which fails the test.
                            if ((float) leftDiff / bodyLeftLen < inlineRatio && (float) rightDiff / bodyRightLen < inlineRatio) {
                                try {
                                    this.highlights.addElement(new Integer(leftStart + leftLead));
                                    this.highlights.addElement(new Integer(leftStart + leftTail));
                                    this.highlights.addElement(new Integer(rightStart + leftLead));
                                    this.highlights.addElement(new Integer(rightStart + rightTail));
                                } catch (Exception e) {
                                }
                                if (guard == 0) {
                                    break pair;
                                }
                            }
                            // When the first test fails, a common-subsequence similarity is tried:
                            // the pair qualifies if the characters outside the longest common
                            // subsequence stay under the threshold share on both sides.
                            if (this.inlineFlagB) {
                                int common = 0;
                                if (leftTail >= leftLead && rightTail >= leftLead) {
                                    int from = 1;
                                    if (pi != 0) {
                                        from = this.columnOffset + 1;
                                    }
                                    common = commonLength(leftText.substring(from), rightText.substring(from));
                                }
                                if ((float) (bodyLeftLen - common) / bodyLeftLen < inlineRatio && (float) (bodyRightLen - common) / bodyRightLen < inlineRatio) {
                                    try {
                                        this.highlights.addElement(leftStart + leftLead);
                                        this.highlights.addElement(leftStart + leftTail);
                                        this.highlights.addElement(rightStart + leftLead);
                                        this.highlights.addElement(rightStart + rightTail);
                                    } catch (Exception e2) {
                                    }
                                }
                            }
                        }
                    }
                    ++pi;
                    if (guard != 0) {
                        break;
                    }
                }
            }
            ++ci;
            if (guard != 0) {
                break;
            }
        }
    }

    // Length of the longest common subsequence; the table is kept in lcsTable for backtracking.
    int commonLength(String left, String right) {
        int guard = DalsalioDiff.loopGuard;
        int leftLen = left.length();
        int rightLen = right.length();
        // Only strings of 1 to 1000 characters are compared in full; otherwise the length of the
        // first out-of-range string is returned and lcsTable keeps its previous content.
        if (leftLen <= 1000 && leftLen >= 1) {
            if (rightLen <= 1000 && rightLen >= 1) {
                // The table has one extra row and column of zeros as the empty-prefix base case.
                this.lcsTable = new int[leftLen + 1][rightLen + 1];
                int li = 1;
                while (li <= leftLen) {
                    this.lcsTable[li][0] = 0;
                    ++li;
                    if (guard != 0) {
                        break;
                    }
                }
                int rj = 0;
                while (rj <= rightLen) {
                    this.lcsTable[0][rj] = 0;
                    ++rj;
                    if (guard != 0) {
                        break;
                    }
                }
                int li2 = 1;
                while (li2 <= leftLen) {
                    int rj2 = 1;
                    while (rj2 <= rightLen) {
                        cell:
                        {
                            // Matching characters extend the diagonal value by one; otherwise the
                            // larger of the upper and left neighbours is taken, the upper one on a
                            // tie.
                            if (left.charAt(li2 - 1) == right.charAt(rj2 - 1)) {
                                this.lcsTable[li2][rj2] = this.lcsTable[li2 - 1][rj2 - 1] + 1;
                                if (guard == 0) {
                                    break cell;
                                }
                            }
                            if (this.lcsTable[li2 - 1][rj2] >= this.lcsTable[li2][rj2 - 1]) {
                                this.lcsTable[li2][rj2] = this.lcsTable[li2 - 1][rj2];
                                if (guard != 0) {
                                    this.lcsTable[li2][rj2] = this.lcsTable[li2][rj2 - 1];
                                }
                            } else {
                                this.lcsTable[li2][rj2] = this.lcsTable[li2][rj2 - 1];
                            }
                        }
                        ++rj2;
                        if (guard != 0) {
                            break;
                        }
                    }
                    ++li2;
                    if (guard != 0) {
                        break;
                    }
                }
                // Example: "abcd" against "acbd" gives 3, for instance "abd".
                return this.lcsTable[leftLen][rightLen];
            }
            return rightLen;
        }
        return leftLen;
    }

    /**
     * Formats the colour as six uppercase hex digits, red, green, blue, ignoring alpha. Example:
     * Color(255, 128, 0) gives 255 / 16 = 15 and 255 % 16 = 15 for "FF", then "80" and "00", so
     * "FF8000".
     */
    private String colorToHex(Color color) {
        int guard = DalsalioDiff.loopGuard;
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();
        char[] hex = new char[6 + 4];
        int rHex1 = r / 16;
        int rHex2 = r % 16;
        if (rHex1 < 10) {
            hex[0] = (char) (rHex1 + 48);
            if (guard != 0) {
                hex[0] = (char) ((char) (rHex1 - 10) + 65);
            }
        } else {
            hex[0] = (char) ((char) (rHex1 - 10) + 65);
        }
        if (rHex2 < 10) {
            hex[1] = (char) (rHex2 + 48);
            if (guard != 0) {
                hex[1] = (char) ((char) (rHex2 - 10) + 65);
            }
        } else {
            hex[1] = (char) ((char) (rHex2 - 10) + 65);
        }
        int gHex1 = g / 16;
        int gHex2 = g % 16;
        if (gHex1 < 10) {
            hex[2] = (char) (gHex1 + 48);
            if (guard != 0) {
                hex[2] = (char) ((char) (gHex1 - 10) + 65);
            }
        } else {
            hex[2] = (char) ((char) (gHex1 - 10) + 65);
        }
        if (gHex2 < 10) {
            hex[3] = (char) (gHex2 + 48);
            if (guard != 0) {
                hex[3] = (char) ((char) (gHex2 - 10) + 65);
            }
        } else {
            hex[3] = (char) ((char) (gHex2 - 10) + 65);
        }
        int bHex1 = b / 16;
        int bHex2 = b % 16;
        if (bHex1 < 10) {
            hex[4] = (char) (bHex1 + 48);
            if (guard != 0) {
                hex[4] = (char) ((char) (bHex1 - 10) + 65);
            }
        } else {
            hex[4] = (char) ((char) (bHex1 - 10) + 65);
        }
        if (bHex2 < 10) {
            hex[5] = (char) (bHex2 + 48);
            if (guard != 0) {
                hex[5] = (char) ((char) (bHex2 - 10) + 65);
            }
        } else {
            hex[5] = (char) ((char) (bHex2 - 10) + 65);
        }
        return new String(hex, 0, 6);
    }

    /**
     * Replaces each occurrence of oldValue, scanning left to right without overlap, and returns a
     * new string. Example: replaceAll("a-b-c", "-", "+") gives "a+b+c".
     */
    static String replaceAll(String source, String oldValue, String newValue) {
        int guard = DalsalioDiff.loopGuard;
        int pos = 0;
        StringBuffer out = new StringBuffer();
        int index;
        while ((index = source.indexOf(oldValue, pos)) >= 0) {
            out.append(source.substring(pos, index));
            out.append(newValue);
            pos = index + oldValue.length();
            if (guard != 0) {
                break;
            }
        }
        out.append(source.substring(pos));
        return out.toString();
    }
}
