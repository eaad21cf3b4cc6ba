/*
 * Compares two inputs line by line, either two text files or two folder listings, and writes their
 * differences as a listing, an edit script or unified hunks. run calls files or folders, which
 * read both inputs, give each line an integer class (by Viffy's sameLines, or by entry name for
 * folders), match the classes with blocks or lcs, and turn the matches into one shared list of
 * steps through buildOps, gap and rest. run then counts the steps into metrics, and one writer
 * formats them into text that is flushed in chunks to the pipe or to the StringBuffer. Progress
 * runs from 0 to 1000 and is posted to the Swing thread when a DalsalioComp is set. The setters
 * only store options that run reads, so they belong before the thread starts.
 */
package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PipedWriter;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The minimum blocks diff engine, run as a thread.
 * Lines unique to both sides anchor the match, the common lines next to them widen it, and
 * (hybrid mode) the parts without such anchors are matched as a longest common subsequence.
 * Lines compare as Viffy compares them. The result goes to the pipe, or to the buffer given
 * by setStrBuf, as a line listing, a folder listing, an edit script or unified hunks;
 * the pipe is always closed at the end.
 */
public class Jiffy extends Thread {

	/** edit script words: the insert, delete and change types, then the end, other start and other length marks */
	private static final String[] words = { "", "", "", "", "", "" };

	/** kinds of output steps: a matching pair, a deleted line, an inserted line, an ignored line of one side */
	static final int SAME = 0, DEL = 1, INS = 2, IGN1 = 3, IGN2 = 4;

	/**
	 * The input paths, used to read the files, to size them for progress and to name them in
	 * unified headers, unless a Reader replaces the file.
	 */
	private String firstFile, secondFile;
	/**
	 * Receives the text when pipRnot is true; run closes it in every case, also when the output
	 * goes to the buffer.
	 */
	private PipedWriter output;
	private boolean showOnlyDiffs, script, ignoreWhitespace, caseSensitive, showLineNumbers, showContextDiffs;
	/**
	 * Counted in steps, not lines, around each change in the listing and in unified hunks.
	 */
	private int contextSize;
	/**
	 * Folder compare options: which attributes count, and whether file contents are verified as
	 * text or byte by byte.
	 */
	private boolean ignoreDateAndTime, ignoreFileSize, verifyBxb, verifyTxt, compareFolders;
	private String firstFolder, secondFolder;
	/**
	 * ignoreField1, ignoreField2 and tabSize go to Viffy; expandedBlock is the longest matching
	 * run that join may turn into changes.
	 */
	private int ignoreField1, ignoreField2, tabSize, expandedBlock;

	private boolean keyRnot;
	private String firstEncoding, secondEncoding, fileEncoding;
	private Reader firstReader, secondReader;
	private boolean ignoreLeading, ignoreEmbedded, ignoreTrailing;
	private String[] regExs, regExTypes;
	private int regExCount;
	private boolean ignoreBlanks, showIgnoredDiffs, unified, unifiedRelativePath;
	private boolean vtCase, vtWhite, vtLead, vtEmbedded, vtTrail;
	private int vtField1, vtField2;
	private boolean showMats = true, showAdds = true, showDels = true, showChgs = true;
	private boolean verifySub, verifySubFolderRun, ignoreSymbolicLinks, ignoreAllFilsExcept, ignoreAllTypsExcept;
	private String ignoreSubs, ignoreFils, ignoreTyps;
	private boolean pipRnot = true;
	private StringBuffer strBuf;
	private String eol = "\n";
	private DalsalioComp comp;
	private int[] rvmOpts;
	private boolean hybrid = true;
	private int smPass;
	private boolean eacForce;
	private Vector eacEntries;

	/** true for the minimum lines engine */
	boolean minimumLines;

	/**
	 * Volatile so that a thread calling the getter sees the value; a failure during writing leaves
	 * it null.
	 */
	private volatile String excepMessage;
	/**
	 * Filled by run once matching is done, indexed as getMetric describes.
	 */
	private final long[] metrics = new long[5];
	/**
	 * Size of the first file and how much of it has been read, for the progress task of the first
	 * input; both stay 0 when it comes from a Reader.
	 */
	private volatile long firstLength, firstPointer;
	/**
	 * Progress from 0 to 1000: reading up to 500, matching up to 700, writing up to 1000.
	 */
	private volatile int progress;
	/**
	 * The last value posted to the Swing thread, so posts happen only in steps of 10.
	 */
	private int shown;

	/** the lines, the class count, the output steps and the pending output */
	private Viffy viffy;
	/**
	 * The raw lines of both inputs, indexed by opA and opB.
	 */
	private String[] first, second;
	/**
	 * Folder compare: entries whose names paired but whose attributes or contents differed, so
	 * they show as changes.
	 */
	private boolean[] namedA, namedB;
	/**
	 * Cache from a raw line to its class, so a repeated line skips the sameLines checks.
	 */
	private HashMap<String, Integer> exact;
	/**
	 * Normalized key to the classes whose first line had that key; every line shares the null key
	 * when cuts is set.
	 */
	private HashMap<String, ArrayList<Integer>> buckets;
	/**
	 * The first line seen of each class; its index is the class number.
	 */
	private ArrayList<String> reps;
	private boolean cuts;
	/**
	 * classes sizes the per-class arrays; stamp marks the seen arrays for the current lcs call.
	 */
	private int classes, stamp;
	/**
	 * seenA and seenB hold the stamp of the last lcs call in which each class appeared; classA and
	 * classB hold the class of every line, skipped ones included, for gap.
	 */
	private int[] seenA, seenB, classA, classB;
	/**
	 * The output steps in order: kind, line of input 1 and line of input 2, with -1 for a missing
	 * side.
	 */
	private int[] opKind, opA, opB;
	private int ops;
	/**
	 * Pending output, flushed whenever it grows past 8192 characters.
	 */
	private StringBuilder text;
	/**
	 * Width of each line number column; 0 prints no numbers.
	 */
	private int width;
	/**
	 * Set once matching is done; an exception after that is taken as the reader closing the pipe.
	 */
	private boolean writing;

	/**
	 * Only stores the options; the edit script is written only when scriptA and scriptB are both
	 * true.
	 */
	public Jiffy( String firstFile, String secondFile, PipedWriter output,
	              boolean showOnlyDiffs, boolean reserved, boolean scriptA, boolean scriptB,
	              boolean ignoreWhitespace, boolean caseSensitive, boolean showLineNumbers,
	              boolean showContextDiffs, int contextSize,
	              boolean ignoreDateAndTime, boolean ignoreFileSize, boolean verifyBxb, boolean verifyTxt,
	              boolean compareFolders, String firstFolder, String secondFolder,
	              int ignoreField1, int ignoreField2, int tabSize, int expandedBlock ) {
		this.firstFile = firstFile;
		this.secondFile = secondFile;
		this.output = output;
		this.showOnlyDiffs = showOnlyDiffs;
		this.script = scriptA && scriptB;
		this.ignoreWhitespace = ignoreWhitespace;
		this.caseSensitive = caseSensitive;
		this.showLineNumbers = showLineNumbers;
		this.showContextDiffs = showContextDiffs;
		this.contextSize = contextSize;
		this.ignoreDateAndTime = ignoreDateAndTime;
		this.ignoreFileSize = ignoreFileSize;
		this.verifyBxb = verifyBxb;
		this.verifyTxt = verifyTxt;
		this.compareFolders = compareFolders;
		this.firstFolder = firstFolder;
		this.secondFolder = secondFolder;
		this.ignoreField1 = ignoreField1;
		this.ignoreField2 = ignoreField2;
		this.tabSize = tabSize;
		this.expandedBlock = expandedBlock;
	}

	public void setkeyRnot( boolean keyRnot ) { this.keyRnot = keyRnot; }
	public void set1stFileEncoding( String encoding ) { firstEncoding = encoding; }
	public void set2ndFileEncoding( String encoding ) { secondEncoding = encoding; }
	/** default encoding of both inputs; a per-file encoding overrides it */
	public void setFileEncoding( String encoding ) { fileEncoding = encoding; }
	/** when set, the input is read from the Reader instead of the file */
	public void set1stReader( Reader reader ) { firstReader = reader; }
	public void set2ndReader( Reader reader ) { secondReader = reader; }
	public void setIgnoreLeadingWhiteSpace( boolean ignore ) { ignoreLeading = ignore; }
	public void setIgnoreEmbeddedWhiteSpace( boolean ignore ) { ignoreEmbedded = ignore; }
	public void setIgnoreTrailingWhiteSpace( boolean ignore ) { ignoreTrailing = ignore; }
	public void setRegExs( String[] regExs, String[] types, int count ) { this.regExs = regExs; regExTypes = types; regExCount = count; }
	public void setBlanks( boolean ignore ) { ignoreBlanks = ignore; }
	/** writes differences the options ignore as '(' and ')' lines */
	public void setShowIgnoredDiffs( boolean show ) { showIgnoredDiffs = show; }
	public void setUnified( boolean unified ) { this.unified = unified; }
	/** unified file headers carry the file names only */
	public void setUnifiedRelativePath( boolean relative ) { unifiedRelativePath = relative; }
	/** the text options for verifying the contents of the files of a folder compare */
	public void setVeriTxT( boolean caseSensitive, boolean ignoreWhitespace, int field1, int field2,
	                        boolean leading, boolean embedded, boolean trailing ) {
		vtCase = caseSensitive;
		vtWhite = ignoreWhitespace;
		vtField1 = field1;
		vtField2 = field2;
		vtLead = leading;
		vtEmbedded = embedded;
		vtTrail = trailing;
	}
	public void setMats( boolean show ) { showMats = show; }
	public void setAdds( boolean show ) { showAdds = show; }
	public void setDels( boolean show ) { showDels = show; }
	public void setChgs( boolean show ) { showChgs = show; }
	/** same-named sub-folders of a folder compare are walked and compared */
	public void setVerifySub( boolean verify ) { verifySub = verify; }
	public void setVerifySubFolderRun( boolean run ) { verifySubFolderRun = run; }
	public void setIgnoreSymbolicLinks( boolean ignore ) { ignoreSymbolicLinks = ignore; }
	public void setIgnoreSubs( String subs ) { ignoreSubs = subs; }
	public void setIgnoreFils( String fils ) { ignoreFils = fils; }
	public void setIgnoreAllFilsExcept( boolean except ) { ignoreAllFilsExcept = except; }
	public void setIgnoreTyps( String typs ) { ignoreTyps = typs; }
	public void setIgnoreAllTypsExcept( boolean except ) { ignoreAllTypsExcept = except; }
	/** true: the output goes to the pipe; false: to the buffer given by setStrBuf */
	public void setpipRnot( boolean pipe ) { pipRnot = pipe; }
	public void setStrBuf( StringBuffer buffer ) { strBuf = buffer; }
	public void setEOL( String eol ) { this.eol = eol; }
	public void setDalsalioComp( DalsalioComp comp ) { this.comp = comp; }
	public void setRVMOpts( int ab, int ae, int cb, int ce, int fb, int fe, int sb ) { rvmOpts = new int[] { ab, ae, cb, ce, fb, fe, sb }; }
	/** hybrid: the parts without unique anchors are matched line by line too */
	public void setHybrid( boolean hybrid ) { this.hybrid = hybrid; }
	public void setSMPass( int pass ) { smPass = pass; }
	public void seteacForce( boolean force, Vector entries ) { eacForce = force; eacEntries = entries; }

	/** null on success, otherwise the text of the failure */
	public String getExcepMessage() { return excepMessage; }

	/** 0 lines of input 1, 1 lines of input 2, 2 matching, 3 deleted, 4 inserted */
	public long getMetric( int i ) { return i >= 0 && i < 5 ? metrics[i] : 0; }

	/** progress total and position */
	public long getLength() { return 1000; }
	public long getPointer() { return progress; }

	static DalsalioComp getDalsalioComp( Jiffy jiffy ) { return jiffy.comp; }
	static int getProgress( Jiffy jiffy ) { return jiffy.progress; }
	static long firstLength( Jiffy jiffy ) { return jiffy.firstLength; }
	static long firstPointer( Jiffy jiffy ) { return jiffy.firstPointer; }

	public void run() {
		try {
			if ( compareFolders )
				folders();
			else
				files();
			// Raw line counts, skipped lines included.
			metrics[0] = first.length;
			metrics[1] = second.length;
			// SAME, DEL and INS (0, 1, 2) count into metrics 2, 3 and 4; ignored steps are not
			// counted.
			for ( int t = 0; t < ops; t++ ) {
				if ( opKind[t] < IGN1 )
					metrics[opKind[t] + 2]++;
			}
			// From here on a failure leaves excepMessage null.
			writing = true;
			text = new StringBuilder();
			if ( script )
				writeScript();
			else if ( unified )
				writeUnified();
			else
				writeListing();
			// Writes whatever the last endLine left below the flush threshold.
			flush();
		} catch ( InterruptedIOException e ) {
			// cancelled
		} catch ( Exception e ) {
			// a failure while writing means the reader stopped early: end quietly
			if ( !writing )
				excepMessage = e.toString();
		} finally {
			try {
				// Closing the pipe tells the reader that the output has ended, whether the run
				// succeeded, failed or was cancelled.
				output.close();
			} catch ( IOException e ) {
			}
			// The reset runs on the Swing thread after any progress updates already posted.
			if ( comp != null )
				SwingUtilities.invokeLater( new ProgressResetTask( this ));
		}
	}

	/** compares two text files */
	void files() throws IOException {
		// This Viffy serves only its line tests (skipLine, sameLines, cutsLines); the inputs
		// themselves are read here.
		viffy = new Viffy( firstFile, secondFile, ignoreWhitespace, caseSensitive, ignoreField1, ignoreField2, tabSize, null, null );
		viffy.setIgnoreLeadingWhiteSpace( ignoreLeading );
		viffy.setIgnoreEmbeddedWhiteSpace( ignoreEmbedded );
		viffy.setIgnoreTrailingWhiteSpace( ignoreTrailing );
		viffy.setRegExs( regExs, regExTypes, regExCount );
		viffy.setBlanks( ignoreBlanks );
		// verify() on two empty inputs sets up the ignore ranges and white space options for sameLines
		viffy.set1stReader( new CharArrayReader( new char[0] ));
		viffy.set2ndReader( new CharArrayReader( new char[0] ));
		viffy.verify();
		cuts = viffy.cutsLines();
		// The first input fills progress 0 to 250 and the second 250 to 500.
		first = read( firstFile, firstEncoding != null ? firstEncoding : fileEncoding, firstReader, 0 );
		second = read( secondFile, secondEncoding != null ? secondEncoding : fileEncoding, secondReader, 250 );
		int n = first.length, m = second.length;
		exact = new HashMap<String, Integer>();
		buckets = new HashMap<String, ArrayList<Integer>>();
		reps = new ArrayList<String>();
		// Skipped lines are marked but kept out of a and b, so the engines match only the other
		// lines; idxA and idxB map a compact position back to its raw line.
		boolean[] skipA = new boolean[n], skipB = new boolean[m];
		int[] idxA = new int[n], idxB = new int[m], a = new int[n], b = new int[m];
		int na = 0, nb = 0;
		classA = new int[n];
		classB = new int[m];
		for ( int i = 0; i < n; i++ ) {
			skipA[i] = viffy.skipLine( first[i], true );
			// Classed even when skipped, because gap matches every line of a gap again.
			classA[i] = classOf( first[i] );
			if ( !skipA[i] ) {
				idxA[na] = i;
				a[na++] = classA[i];
			}
		}
		for ( int j = 0; j < m; j++ ) {
			skipB[j] = viffy.skipLine( second[j], false );
			classB[j] = classOf( second[j] );
			if ( !skipB[j] ) {
				idxB[nb] = j;
				b[nb++] = classB[j];
			}
		}
		classes = reps.size();
		progressTo( 550 );
		int[] pa = new int[na];
		Arrays.fill( pa, -1 );
		// Trims a and b to the kept lines; pa[x] will hold the compact position in b matched to
		// a[x], or -1.
		a = Arrays.copyOf( a, na );
		b = Arrays.copyOf( b, nb );
		// minimumLines gives a longest common subsequence of all kept lines; otherwise unique-line
		// anchors decide first.
		if ( minimumLines )
			lcs( a, 0, na, b, 0, nb, pa );
		else
			blocks( a, b, pa );
		// join works on compact positions, so expandedBlock counts kept lines only.
		join( pa, nb );
		int[] match = new int[n];
		Arrays.fill( match, -1 );
		// Back to raw line numbers: match[i] is the line of input 2 paired with line i, or -1 for
		// unpaired and skipped lines.
		for ( int x = 0; x < na; x++ ) {
			if ( pa[x] >= 0 )
				match[idxA[x]] = idxB[pa[x]];
		}
		buildOps( skipA, skipB, match );
		progressTo( 700 );
	}

	/** compares two folder listings: the entries pair up by name, and a pair matches when its attributes
	    (or, when verified, its contents) are the same */
	void folders() throws IOException {
		first = read( firstFile, firstEncoding != null ? firstEncoding : fileEncoding, firstReader, 0 );
		second = read( secondFile, secondEncoding != null ? secondEncoding : fileEncoding, secondReader, 250 );
		int n = first.length, m = second.length;
		HashMap<String, Integer> names = new HashMap<String, Integer>();
		int[] a = new int[n], b = new int[m], pa = new int[n];
		// Each entry is classed by its name alone, so same-named entries pair whatever their size
		// and date.
		for ( int i = 0; i < n; i++ )
			a[i] = nameOf( names, first[i] );
		for ( int j = 0; j < m; j++ )
			b[j] = nameOf( names, second[j] );
		classes = names.size();
		Arrays.fill( pa, -1 );
		blocks( a, b, pa );
		namedA = new boolean[n];
		namedB = new boolean[m];
		// A pair that differs is split into a deletion and an insertion and flagged in namedA and
		// namedB, so wanted treats both as a change; this fills progress 500 to 700.
		for ( int i = 0; i < n; i++ ) {
			if ( isInterrupted())
				throw new InterruptedIOException();
			progressTo( 500 + 200 * i / n );
			if ( pa[i] >= 0 && !sameEntry( first[i], second[pa[i]] )) {
				namedA[i] = true;
				namedB[pa[i]] = true;
				pa[i] = -1;
			}
		}
		// No folder listing line is skipped.
		buildOps( new boolean[n], new boolean[m], pa );
	}

	/** reads the lines of one input; CR, LF and CRLF end a line */
	String[] read( String file, String encoding, Reader reader, int base ) throws IOException {
		// Only a file has a size; input from a Reader reports no progress while it is read.
		long size = reader == null ? new File( file ).length() : 0;
		// base 0 marks the first input, whose size and position feed the first progress task.
		if ( base == 0 )
			firstLength = size;
		Reader in = reader;
		if ( in == null ) {
			InputStream stream = new FileInputStream( file );
			in = encoding == null ? new InputStreamReader( stream ) : new InputStreamReader( stream, encoding );
		}
		BufferedReader lines = new BufferedReader( in );
		ArrayList<String> list = new ArrayList<String>();
		long done = 0;
		try {
			for ( String s = lines.readLine(); s != null; s = lines.readLine()) {
				list.add( s );
				// Estimates the amount read as characters plus one per line end; Math.min below
				// keeps the estimate within the size.
				done += s.length() + 1;
				// Every 1024 lines: a cancel check and a progress step, e.g. base 250, size 10000
				// and done 4000 give 250 + 100 = 350.
				if (( list.size() & 1023 ) == 0 ) {
					if ( isInterrupted())
						throw new InterruptedIOException();
					if ( size > 0 ) {
						if ( base == 0 )
							firstPointer = Math.min( done, size );
						progressTo( base + (int) ( 250 * Math.min( done, size ) / size ));
					}
				}
			}
		} finally {
			// A Reader supplied by the caller is left open.
			if ( reader == null )
				lines.close();
		}
		return list.toArray( new String[list.size()] );
	}

	/** the class of a line: lines that Viffy finds equal share one */
	int classOf( String line ) {
		// Identical text always gets the class it had before.
		Integer known = exact.get( line );
		if ( known != null )
			return known.intValue();
		// The key drops spaces and tabs when white space is ignored and folds case when case is
		// not significant: with both, "A b" and "ab" share the key "ab".
		String key = null;
		if ( !cuts ) {
			StringBuilder sb = new StringBuilder( line.length());
			for ( int k = 0; k < line.length(); k++ ) {
				char c = line.charAt( k );
				if ( ignoreWhitespace && ( c == ' ' || c == '\t' ))
					continue;
				sb.append( caseSensitive ? c : fold( c ));
			}
			key = sb.toString();
		}
		// HashMap accepts the null key, which gathers every line when cuts is set.
		ArrayList<Integer> list = buckets.get( key );
		if ( list == null ) {
			list = new ArrayList<Integer>();
			buckets.put( key, list );
		}
		int c = -1;
		// The line joins the first class in its bucket whose representative sameLines accepts;
		// otherwise it starts a new class numbered reps.size().
		for ( int k = 0; k < list.size() && c < 0; k++ ) {
			if ( viffy.sameLines( reps.get( list.get( k )), line ))
				c = list.get( k ).intValue();
		}
		if ( c < 0 ) {
			c = reps.size();
			reps.add( line );
			list.add( c );
		}
		exact.put( line, c );
		return c;
	}

	/** the class of the relative name of a folder listing line */
	int nameOf( HashMap<String, Integer> names, String line ) {
		// Characters from 34 on are the relative name, while 0 to 12 and 12 to 34 hold the size
		// and date that sameEntry reads. Classes are numbered in order of first sight and shared
		// by both listings.
		String name = line.length() > 34 ? line.substring( 34 ) : line;
		if ( !caseSensitive )
			name = fold( name );
		Integer c = names.get( name );
		if ( c == null ) {
			c = names.size();
			names.put( name, c );
		}
		return c.intValue();
	}

	/**
	 * Upper case then lower case, so characters that share an upper case fold to the same
	 * character.
	 */
	static char fold( char c ) {
		return Character.toLowerCase( Character.toUpperCase( c ));
	}

	static String fold( String s ) {
		char[] chars = s.toCharArray();
		for ( int k = 0; k < chars.length; k++ )
			chars[k] = fold( chars[k] );
		return new String( chars );
	}

	/** minimum blocks: anchors on lines unique to both parts, common lines next to them, and (hybrid)
	    a longest common subsequence where a part has no anchor */
	void blocks( int[] a, int[] b, int[] pa ) throws IOException {
		// Indexed by class and kept at zero between parts; whereB holds a position of each class
		// in b, which is the only one when its count is 1.
		int[] countA = new int[classes], countB = new int[classes], whereB = new int[classes];
		// Parts still to match, each {aLo, aHi, bLo, bHi}; they never overlap, so the order in
		// which they are taken does not matter.
		ArrayDeque<int[]> parts = new ArrayDeque<int[]>();
		parts.push( new int[] { 0, a.length, 0, b.length } );
		while ( !parts.isEmpty()) {
			if ( isInterrupted())
				throw new InterruptedIOException();
			int[] part = parts.pop();
			int aLo = part[0], aHi = part[1], bLo = part[2], bHi = part[3];
			// Common first and last lines of a part match first; in the part after an anchor this
			// widens the match past the anchor.
			while ( aLo < aHi && bLo < bHi && a[aLo] == b[bLo] )
				pa[aLo++] = bLo++;
			while ( aLo < aHi && bLo < bHi && a[aHi - 1] == b[bHi - 1] )
				pa[--aHi] = --bHi;
			// Nothing can pair when one side of the part is empty.
			if ( aLo == aHi || bLo == bHi )
				continue;
			for ( int i = aLo; i < aHi; i++ )
				countA[a[i]]++;
			for ( int j = bLo; j < bHi; j++ ) {
				countB[b[j]]++;
				whereB[b[j]] = j;
			}
			int[] ci = new int[aHi - aLo], cj = new int[aHi - aLo];
			int c = 0;
			for ( int i = aLo; i < aHi; i++ ) {
				// An anchor is a class that occurs once in each side of the part; anchors are
				// listed in rising i.
				if ( countA[a[i]] == 1 && countB[a[i]] == 1 ) {
					ci[c] = i;
					cj[c++] = whereB[a[i]];
				}
			}
			// Only the entries touched are reset, which keeps the arrays zero for the next part
			// without clearing them whole.
			for ( int i = aLo; i < aHi; i++ )
				countA[a[i]] = 0;
			for ( int j = bLo; j < bHi; j++ )
				countB[b[j]] = 0;
			// Without anchors the part is matched as a longest common subsequence in hybrid mode,
			// and is otherwise left unmatched.
			if ( c == 0 ) {
				if ( hybrid )
					lcs( a, aLo, aHi, b, bLo, bHi, pa );
				continue;
			}
			// the longest run of anchors in order on both sides
			int[] tails = new int[c], prev = new int[c];
			int len = 0;
			// tails[l] is the anchor ending the chain of l + 1 anchors with the lowest last cj,
			// and the binary search finds the chain that cj[t] extends. Example cj = 3, 1, 2:
			// tails becomes [0], then [1], then [1, 2], giving the chain of anchors 1 and 2.
			// Because ci rises with t, the chain rises on both sides.
			for ( int t = 0; t < c; t++ ) {
				int lo = 0, hi = len;
				while ( lo < hi ) {
					int mid = ( lo + hi ) >>> 1;
					if ( cj[tails[mid]] < cj[t] )
						lo = mid + 1;
					else
						hi = mid;
				}
				prev[t] = lo > 0 ? tails[lo - 1] : -1;
				tails[lo] = t;
				if ( lo == len )
					len++;
			}
			// Walks the chain back from its last anchor, matching each anchor and pushing the part
			// between it and the next anchor; nextI and nextJ hold that next anchor's position, or
			// the part end.
			int nextI = aHi, nextJ = bHi;
			for ( int t = tails[len - 1]; t >= 0; t = prev[t] ) {
				pa[ci[t]] = cj[t];
				parts.push( new int[] { ci[t] + 1, nextI, cj[t] + 1, nextJ } );
				nextI = ci[t];
				nextJ = cj[t];
			}
			// The part before the first anchor.
			parts.push( new int[] { aLo, nextI, bLo, nextJ } );
		}
	}

	/** minimum lines: a longest common subsequence of a[aLo..aHi) and b[bLo..bHi); lines the other part
	    lacks cannot match and are left out first */
	void lcs( int[] a, int aLo, int aHi, int[] b, int bLo, int bHi, int[] pa ) throws IOException {
		// Allocated once, after classes is final.
		if ( seenA == null ) {
			seenA = new int[classes];
			seenB = new int[classes];
		}
		// A new stamp marks this call's classes without clearing the arrays.
		stamp++;
		for ( int i = aLo; i < aHi; i++ )
			seenA[a[i]] = stamp;
		for ( int j = bLo; j < bHi; j++ )
			seenB[b[j]] = stamp;
		int[] ia = new int[aHi - aLo], ib = new int[bHi - bLo];
		int na = 0, nb = 0;
		// Only lines whose class occurs on the other side are kept: for a = x, y, z and b = z, w,
		// myers runs on z against z.
		for ( int i = aLo; i < aHi; i++ ) {
			if ( seenB[a[i]] == stamp )
				ia[na++] = i;
		}
		for ( int j = bLo; j < bHi; j++ ) {
			if ( seenA[b[j]] == stamp )
				ib[nb++] = j;
		}
		int[] ca = new int[na], cb = new int[nb], pc = new int[na];
		for ( int x = 0; x < na; x++ )
			ca[x] = a[ia[x]];
		for ( int y = 0; y < nb; y++ )
			cb[y] = b[ib[y]];
		Arrays.fill( pc, -1 );
		myers( ca, 0, na, cb, 0, nb, pc );
		for ( int x = 0; x < na; x++ ) {
			if ( pc[x] >= 0 )
				pa[ia[x]] = ib[pc[x]];
		}
	}

	/** Myers' O(ND) longest common subsequence in linear space: finds the middle snake, then solves both halves */
	void myers( int[] a, int aLo, int aHi, int[] b, int bLo, int bHi, int[] pa ) throws IOException {
		// Equal ends match directly and keep the search small.
		while ( aLo < aHi && bLo < bHi && a[aLo] == b[bLo] )
			pa[aLo++] = bLo++;
		while ( aLo < aHi && bLo < bHi && a[aHi - 1] == b[bHi - 1] )
			pa[--aHi] = --bHi;
		if ( aLo == aHi || bLo == bHi )
			return;
		// vf[max + k] is the furthest x reached on diagonal k = x - y from the start, and vb[max +
		// c] the furthest x on diagonal c counted back from the ends; max bounds the edit count
		// needed to reach the middle.
		int n = aHi - aLo, m = bHi - bLo, delta = n - m, max = ( n + m + 1 ) / 2 + 1;
		// With an odd delta the paths can meet only after a forward step; with an even delta, only
		// after a backward step.
		boolean odd = ( delta & 1 ) != 0;
		int[] vf = new int[2 * max + 2], vb = new int[2 * max + 2];
		int sx = 0, sy = 0, ex = 0, ey = 0;
		found:
		for ( int d = 0; d <= max; d++ ) {
			if ( isInterrupted())
				throw new InterruptedIOException();
			for ( int k = -d; k <= d; k += 2 ) {
				// Steps down from diagonal k + 1 (an insertion) unless diagonal k - 1 reaches
				// further, in which case it steps right from it (a deletion); then it follows the
				// equal lines.
				int x = k == -d || k != d && vf[max + k - 1] < vf[max + k + 1] ? vf[max + k + 1] : vf[max + k - 1] + 1;
				int y = x - k, x0 = x, y0 = y;
				while ( x < n && y < m && a[aLo + x] == b[bLo + y] ) {
					x++;
					y++;
				}
				vf[max + k] = x;
				int c = delta - k;
				// Forward diagonal k faces backward diagonal delta - k; the paths overlap once
				// their x values add up to n, and the snake just followed is the middle one.
				if ( odd && c >= 1 - d && c <= d - 1 && x + vb[max + c] >= n ) {
					sx = x0;
					sy = y0;
					ex = x;
					ey = y;
					break found;
				}
			}
			for ( int c = -d; c <= d; c += 2 ) {
				int x = c == -d || c != d && vb[max + c - 1] < vb[max + c + 1] ? vb[max + c + 1] : vb[max + c - 1] + 1;
				int y = x - c, x0 = x, y0 = y;
				while ( x < n && y < m && a[aHi - 1 - x] == b[bHi - 1 - y] ) {
					x++;
					y++;
				}
				vb[max + c] = x;
				int k = delta - c;
				// The same test from the backward side; the snake is turned back into forward
				// coordinates.
				if ( !odd && k >= -d && k <= d && vf[max + k] + x >= n ) {
					sx = n - x;
					sy = m - y;
					ex = n - x0;
					ey = m - y0;
					break found;
				}
			}
		}
		// Both halves around the middle snake are solved recursively, and the snake's lines match
		// one to one.
		myers( a, aLo, aLo + sx, b, bLo, bLo + sy, pa );
		for ( int t = 0; t < ex - sx; t++ )
			pa[aLo + sx + t] = bLo + sy + t;
		myers( a, aLo + ex, aHi, b, bLo + ey, bHi, pa );
	}

	/** joins change blocks with at most expandedBlock matching lines between them */
	void join( int[] pa, int nb ) {
		if ( expandedBlock <= 0 )
			return;
		int n = pa.length, runs = 0;
		int[] start = new int[n], length = new int[n];
		// A run is a stretch of matches that rises by one on both sides.
		for ( int x = 0; x < n; x++ ) {
			if ( pa[x] < 0 )
				continue;
			if ( runs > 0 && start[runs - 1] + length[runs - 1] == x && pa[x - 1] == pa[x] - 1 )
				length[runs - 1]++;
			else {
				start[runs] = x;
				length[runs++] = 1;
			}
		}
		boolean[] drop = new boolean[runs];
		for ( int r = 0; r < runs; r++ ) {
			// A run is dropped only with unmatched lines on some side both before and after it, so
			// a run touching either end of the inputs is kept. Example with expandedBlock 2: runs
			// at 0..3, 5..6 and 8..9 of a, with the same gaps in b, drop only 5..6, merging the
			// changes at 4 and 7.
			int x0 = start[r], x1 = start[r] + length[r], y0 = pa[x0], y1 = pa[x1 - 1] + 1;
			boolean before = r == 0 ? x0 > 0 || y0 > 0
			                        : x0 > start[r - 1] + length[r - 1] || y0 > pa[start[r - 1] + length[r - 1] - 1] + 1;
			boolean after = r == runs - 1 ? x1 < n || y1 < nb : x1 < start[r + 1] || y1 < pa[start[r + 1]];
			drop[r] = length[r] <= expandedBlock && before && after;
		}
		// Every run is judged before any is dropped, so neighbours are judged on the matches as
		// they were.
		for ( int r = 0; r < runs; r++ ) {
			for ( int x = start[r]; drop[r] && x < start[r] + length[r]; x++ )
				pa[x] = -1;
		}
	}

	/** turns the matches (match[i] = j or -1) into output steps */
	void buildOps( boolean[] skipA, boolean[] skipB, int[] match ) throws IOException {
		int n = first.length, m = second.length;
		// Each step uses at least one line, so n + m + 1 slots suffice.
		opKind = new int[n + m + 1];
		opA = new int[n + m + 1];
		opB = new int[n + m + 1];
		ops = 0;
		int pi = 0, pj = 0;
		// i = n acts as a sentinel that closes the last gap up to both ends; matches must rise on
		// both sides, as the engines give them.
		for ( int i = 0; i <= n; i++ ) {
			if ( i < n && match[i] < 0 )
				continue;
			int j = i < n ? match[i] : m;
			gap( pi, i, pj, j, skipA, skipB );
			if ( i < n )
				op( SAME, i, j );
			pi = i + 1;
			pj = j + 1;
		}
	}

	/** the steps between two matches; as Viffy compares lines before it skips them, a gap with
	    skipped lines is matched again with all its lines */
	void gap( int i, int aHi, int j, int bHi, boolean[] skipA, boolean[] skipB ) throws IOException {
		// Skipped lines were left out of matching, so a gap holding any is matched again with all
		// its lines; a skipped line equal to one on the other side then pairs as SAME.
		boolean skips = false;
		for ( int x = i; x < aHi; x++ )
			skips |= skipA[x];
		for ( int y = j; y < bHi; y++ )
			skips |= skipB[y];
		if ( skips && i < aHi && j < bHi ) {
			int[] pa = new int[aHi - i];
			Arrays.fill( pa, -1 );
			myers( Arrays.copyOfRange( classA, i, aHi ), 0, aHi - i, Arrays.copyOfRange( classB, j, bHi ), 0, bHi - j, pa );
			// rest places the leftover lines between the new matches.
			int pi = i, pj = j;
			for ( int x = 0; x < pa.length; x++ ) {
				if ( pa[x] >= 0 ) {
					rest( pi, i + x, pj, j + pa[x], skipA, skipB );
					op( SAME, i + x, j + pa[x] );
					pi = i + x + 1;
					pj = j + pa[x] + 1;
				}
			}
			i = pi;
			j = pj;
		}
		rest( i, aHi, j, bHi, skipA, skipB );
	}

	/** unmatched lines: skipped lines of both sides pair up in order and split the gap; the skipped
	    lines left over stay beside the changed lines, so a block keeps all '<' before '>' */
	void rest( int i, int aHi, int j, int bHi, boolean[] skipA, boolean[] skipB ) {
		// Each pass pairs the next skipped line of both sides as SAME, after the changed lines
		// before them; it stops when a side has none left.
		while ( true ) {
			int si = i, sj = j;
			while ( si < aHi && !skipA[si] )
				si++;
			while ( sj < bHi && !skipB[sj] )
				sj++;
			if ( si == aHi || sj == bHi )
				break;
			for ( ; i < si; i++ )
				op( DEL, i, -1 );
			for ( ; j < sj; j++ )
				op( INS, -1, j );
			op( SAME, si, sj );
			i = si + 1;
			j = sj + 1;
		}
		// The remaining skipped lines at each end stay at the ends as ignored steps, and those
		// between changed lines stay among the deletions, then the insertions. Example: a gap of a
		// = s, x, s2 (s and s2 skipped) and b = y gives IGN1 s, DEL x, INS y, IGN1 s2.
		int ua = i, za = aHi, ub = j, zb = bHi;
		while ( ua < aHi && skipA[ua] )
			ua++;
		while ( za > ua && skipA[za - 1] )
			za--;
		while ( ub < bHi && skipB[ub] )
			ub++;
		while ( zb > ub && skipB[zb - 1] )
			zb--;
		for ( ; i < ua; i++ )
			op( IGN1, i, -1 );
		for ( ; j < ub; j++ )
			op( IGN2, -1, j );
		for ( ; i < za; i++ )
			op( skipA[i] ? IGN1 : DEL, i, -1 );
		for ( ; j < zb; j++ )
			op( skipB[j] ? IGN2 : INS, -1, j );
		for ( ; i < aHi; i++ )
			op( IGN1, i, -1 );
		for ( ; j < bHi; j++ )
			op( IGN2, -1, j );
	}

	/**
	 * Appends one step to the arrays sized by buildOps.
	 */
	void op( int kind, int i, int j ) {
		opKind[ops] = kind;
		opA[ops] = i;
		opB[ops++] = j;
	}

	/**
	 * Only deletions and insertions form a change block; ignored steps do not.
	 */
	boolean change( int t ) {
		return opKind[t] == DEL || opKind[t] == INS;
	}

	/** the line listing: [left number][right number]marker text, or marker text, or the folder listing */
	void writeListing() throws IOException {
		width = 0;
		if ( showLineNumbers && !compareFolders )
			width = Integer.toString( Math.max( first.length, second.length )).length() + 1;
		boolean[] show = new boolean[ops];
		// With only differences or context shown, each change step marks itself and contextSize
		// steps on either side.
		int around = showContextDiffs ? contextSize : 0;
		for ( int t = 0; t < ops; t++ ) {
			if ( compareFolders || !showOnlyDiffs && !showContextDiffs )
				show[t] = true;
			else if ( change( t )) {
				for ( int u = Math.max( 0, t - around ); u <= Math.min( ops - 1, t + around ); u++ )
					show[u] = true;
			}
		}
		boolean skipped = false, any = false;
		for ( int t = 0; t < ops; t++ ) {
			// Progress 700 to 1000 every 1024 steps; ops is at least 1 inside the loop.
			if (( t & 1023 ) == 0 )
				progressTo( 700 + 300 * t / ops );
			if ( !show[t] || compareFolders && !wanted( t )) {
				skipped = true;
				continue;
			}
			// In the line listing, a ";" line padded over the number columns separates the shown
			// regions, never before the first shown step.
			if ( skipped && any && !compareFolders ) {
				// a gap between the regions shown
				text.append( ';' );
				for ( int k = 0; k < 2 * width; k++ )
					text.append( ' ' );
				endLine();
			}
			skipped = false;
			any = true;
			int i = opA[t], j = opB[t];
			switch ( opKind[t] ) {
			case SAME:
				// A matched pair prints once, with the text of input 1, unless ignored differences
				// are shown and the texts differ, in which case both print marked.
				if ( !showIgnoredDiffs || first[i].equals( second[j] ))
					line( ' ', i, j, first[i] );
				else {
					line( '(', i, -1, first[i] );
					line( ')', -1, j, second[j] );
				}
				break;
			case DEL:
				line( '<', i, -1, first[i] );
				break;
			case INS:
				line( '>', -1, j, second[j] );
				break;
			case IGN1:
				line( showIgnoredDiffs ? '(' : ' ', i, -1, first[i] );
				break;
			default:
				line( showIgnoredDiffs ? ')' : ' ', -1, j, second[j] );
			}
		}
	}

	/** folder compare: the kinds of entries asked for */
	boolean wanted( int t ) {
		// A deletion or insertion from a split pair counts as a change; any other counts as a
		// deletion or an addition.
		if ( opKind[t] == SAME )
			return showMats;
		if ( opKind[t] == DEL )
			return namedA[opA[t]] ? showChgs : showDels;
		return namedB[opB[t]] ? showChgs : showAdds;
	}

	void line( char mark, int i, int j, String s ) throws IOException {
		if ( width > 0 ) {
			number( i );
			number( j );
		}
		text.append( mark ).append( s );
		endLine();
	}

	void number( int k ) {
		// Right-aligns the 1-based number in width columns; a missing side fills the width with
		// spaces.
		String s = k < 0 ? null : Integer.toString( k + 1 );
		for ( int p = s == null ? 0 : s.length(); p < width; p++ )
			text.append( ' ' );
		if ( s != null )
			text.append( s );
	}

	/** the edit script: one line for each change block, TYPE start END end OTHERSTART start OTHERLENGTH length */
	void writeScript() throws IOException {
		// a and b count the lines of each input in the steps before t.
		int a = 0, b = 0;
		for ( int t = 0; t < ops; ) {
			if ( !change( t )) {
				if ( opA[t] >= 0 )
					a++;
				if ( opB[t] >= 0 )
					b++;
				t++;
				continue;
			}
			int dels = 0, ins = 0, a0 = a, b0 = b;
			// A block is a run of change steps; it consumes dels lines of input 1 and ins lines of
			// input 2.
			for ( ; t < ops && change( t ); t++ ) {
				if ( opKind[t] == DEL )
					dels++;
				else
					ins++;
			}
			a += dels;
			b += ins;
			// The word index is 0 for inserts only, 1 for deletes only and 2 for both. Example a0
			// = 4, dels = 2, b0 = 6, ins = 3 gives start 5, end 6, other start 7, length 3; with
			// no deletes the end equals the start.
			text.append( words[dels == 0 ? 0 : ins == 0 ? 1 : 2] ).append( ' ' ).append( a0 + 1 )
			    .append( words[3] ).append( dels == 0 ? a0 + 1 : a0 + dels )
			    .append( words[4] ).append( b0 + 1 ).append( words[5] ).append( ins );
			endLine();
		}
	}

	/** unified hunks around the change blocks, with contextSize lines of context */
	void writeUnified() throws IOException {
		// aBefore[t] and bBefore[t] count the lines of each input in the steps before t.
		int[] aBefore = new int[ops + 1], bBefore = new int[ops + 1];
		for ( int t = 0; t < ops; t++ ) {
			aBefore[t + 1] = aBefore[t] + ( opA[t] >= 0 ? 1 : 0 );
			bBefore[t + 1] = bBefore[t] + ( opB[t] >= 0 ? 1 : 0 );
		}
		int around = Math.max( 0, contextSize );
		boolean head = false;
		for ( int t = 0; t < ops; ) {
			if ( !change( t )) {
				t++;
				continue;
			}
			// A hunk starts contextSize steps before a change and takes in the next block while at
			// most 2 * contextSize unchanged steps lie between them; it ends contextSize steps
			// after the last one. The next change then lies more than 2 * contextSize steps on, so
			// hunks never overlap.
			int s = Math.max( 0, t - around ), e = t;
			while ( true ) {
				while ( e < ops && change( e ))
					e++;
				int next = e;
				while ( next < ops && !change( next ))
					next++;
				if ( next < ops && next - e <= 2 * around ) {
					e = next;
					continue;
				}
				e = Math.min( ops, e + around );
				break;
			}
			// The file header is written once, before the first hunk, and not at all when there is
			// no change.
			if ( !head ) {
				text.append( "--- " );
				name( firstFile );
				endLine();
				text.append( "+++ " );
				name( secondFile );
				endLine();
				head = true;
			}
			int oldLength = aBefore[e] - aBefore[s], newLength = bBefore[e] - bBefore[s];
			// Starts are 1-based, but an empty range names the line before it: 9 lines before the
			// hunk and none in it give -9,0.
			text.append( "@@ -" ).append( oldLength == 0 ? aBefore[s] : aBefore[s] + 1 ).append( ',' ).append( oldLength )
			    .append( " +" ).append( newLength == 0 ? bBefore[s] : bBefore[s] + 1 ).append( ',' ).append( newLength )
			    .append( " @@" );
			endLine();
			for ( int u = s; u < e; u++ ) {
				if ( opKind[u] == SAME )
					text.append( ' ' ).append( first[opA[u]] );
				else if ( opA[u] >= 0 )
					text.append( '-' ).append( first[opA[u]] );
				else
					text.append( '+' ).append( second[opB[u]] );
				endLine();
			}
			progressTo( 700 + 300 * e / ops );
			t = e;
		}
	}

	void name( String file ) {
		if ( file != null )
			text.append( unifiedRelativePath ? new File( file ).getName() : new File( file ).getAbsolutePath());
	}

	void endLine() throws IOException {
		text.append( eol );
		// Chunks keep the buffer small and let the reader of the pipe see output while the rest is
		// being written.
		if ( text.length() > 8192 )
			flush();
	}

	void flush() throws IOException {
		// A cancel stops the output at the next chunk; run treats the exception as a cancel.
		if ( isInterrupted())
			throw new InterruptedIOException();
		if ( pipRnot )
			output.write( text.toString());
		else
			strBuf.append( text );
		text.setLength( 0 );
	}

	/** sets the progress (0..1000) and shows it, at most once for each step of 1% */
	void progressTo( int value ) {
		// Posts only when the value has risen by 10 since the last post, which is 1% of 1000;
		// values below 250 come from reading the first file and use the task that can show its
		// position.
		progress = value;
		if ( comp != null && value >= shown + 10 ) {
			shown = value;
			SwingUtilities.invokeLater( progressTask( value < 250 && firstLength > 0 ));
		}
	}

	Runnable progressTask( boolean firstInput ) {
		if ( firstInput )
			return new ProgressUpdateTask2( this );
		return new ProgressUpdateTask( this );
	}

	/** a same-named pair of folder listing lines: the same size and date (unless ignored), or verified the same */
	boolean sameEntry( String line1, String line2 ) throws IOException {
		// The size is in columns 0 to 12 and the date in 12 to 34; an ignored attribute counts as
		// equal.
		boolean attrs = ( ignoreFileSize || part( line1, 0, 12 ).equals( part( line2, 0, 12 )))
		             && ( ignoreDateAndTime || part( line1, 12, 34 ).equals( part( line2, 12, 34 )));
		// Fully compared and equal attributes decide without touching the files.
		if ( attrs && !ignoreFileSize && !ignoreDateAndTime )
			return true;
		File f1 = real( firstFolder, line1 ), f2 = real( secondFolder, line2 );
		// A folder equals only a folder: equal attributes suffice, otherwise sub-folder
		// verification must find the two the same.
		if ( f1.isDirectory() || f2.isDirectory())
			return f1.isDirectory() && f2.isDirectory() && ( attrs || verifySub && sameFolders( f1, f2 ));
		return sameFiles( attrs, f1, f2 );
	}

	static String part( String line, int from, int to ) {
		// Clamped to the line, so a short line yields empty parts instead of an exception.
		return line.substring( Math.min( from, line.length()), Math.min( to, line.length()));
	}

	static File real( String folder, String line ) {
		String rel = part( line, 34, line.length());
		// Adds a separator unless the relative name already starts with one.
		return new File( rel.startsWith( File.separator ) ? folder + rel : folder + File.separator + rel );
	}

	/** two files with the given attribute result: the contents decide when they are verified */
	boolean sameFiles( boolean attrs, File f1, File f2 ) {
		// Fully equal attributes, or no verification asked for, decide alone; otherwise the
		// contents decide, even when the attributes differ.
		if ( attrs && !ignoreFileSize && !ignoreDateAndTime || !verifyTxt && !verifyBxb )
			return attrs;
		int verified = -1;
		if ( verifyTxt ) {
			String enc1 = firstEncoding != null ? firstEncoding : fileEncoding;
			String enc2 = secondEncoding != null ? secondEncoding : fileEncoding;
			Viffy v = new Viffy( f1.getPath(), f2.getPath(), vtWhite, vtCase, vtField1, vtField2, tabSize, enc1, enc2 );
			v.setRegExs( regExs, regExTypes, regExCount );
			v.setBlanks( ignoreBlanks );
			v.setIgnoreLeadingWhiteSpace( vtLead );
			v.setIgnoreEmbeddedWhiteSpace( vtEmbedded );
			v.setIgnoreTrailingWhiteSpace( vtTrail );
			// 1 means equal; -1 leaves the decision to the bytes.
			verified = v.verify();
		}
		// verifyBxb makes the bytes decide even after a text check.
		if ( verifyBxb || verified == -1 )
			return sameBytes( f1, f2 );
		return verified == 1;
	}

	static boolean sameBytes( File f1, File f2 ) {
		InputStream s1 = null, s2 = null;
		try {
			s1 = new BufferedInputStream( new FileInputStream( f1 ));
			s2 = new BufferedInputStream( new FileInputStream( f2 ));
			int c;
			// Equal only when every byte matches and both streams end together; an I/O error
			// counts as different.
			do {
				c = s1.read();
				if ( c != s2.read())
					return false;
			} while ( c != -1 );
			return true;
		} catch ( IOException e ) {
			return false;
		} finally {
			try {
				if ( s1 != null )
					s1.close();
				if ( s2 != null )
					s2.close();
			} catch ( IOException e ) {
			}
		}
	}

	/** verify sub-folders: the same entries (after the ignore filters), and the same files, all the way down */
	boolean sameFolders( File d1, File d2 ) throws IOException {
		if ( isInterrupted())
			throw new InterruptedIOException();
		String[] l1 = entries( d1 ), l2 = entries( d2 );
		// Both listings are filtered and sorted the same way, so entries are compared by position.
		if ( l1.length != l2.length )
			return false;
		for ( int k = 0; k < l1.length; k++ ) {
			if ( !( caseSensitive ? l1[k].equals( l2[k] ) : fold( l1[k] ).equals( fold( l2[k] ))))
				return false;
			File f1 = new File( d1, l1[k] ), f2 = new File( d2, l2[k] );
			if ( f1.isDirectory() != f2.isDirectory())
				return false;
			// Files get an attribute result from size and modification time in whole seconds, then
			// go through sameFiles as at the top level.
			if ( f1.isDirectory() ? !sameFolders( f1, f2 )
			                      : !sameFiles(( ignoreFileSize || f1.length() == f2.length())
			                                   && ( ignoreDateAndTime || f1.lastModified() / 1000 == f2.lastModified() / 1000 ), f1, f2 ))
				return false;
		}
		return true;
	}

	String[] entries( File dir ) {
		// list gives null when the folder cannot be read, which is taken as empty.
		String[] names = dir.list();
		ArrayList<String> kept = new ArrayList<String>();
		for ( int k = 0; names != null && k < names.length; k++ ) {
			if ( keep( new File( dir, names[k] ), names[k] ))
				kept.add( names[k] );
		}
		String[] list = kept.toArray( new String[kept.size()] );
		// Sorted without regard to case when names compare folded, so folded names line up.
		Arrays.sort( list, caseSensitive ? null : String.CASE_INSENSITIVE_ORDER );
		return list;
	}

	/** the ignore filters of the sub-folder walk */
	boolean keep( File f, String name ) {
		if ( ignoreSymbolicLinks ) {
			try {
				// An entry whose canonical path differs from its canonical parent plus its name
				// resolves elsewhere, as a symbolic link does; if the canonical paths cannot be
				// found, the entry is kept.
				if ( !new File( f.getParentFile().getCanonicalFile(), name ).getPath().equals( f.getCanonicalPath()))
					return false;
			} catch ( IOException e ) {
			}
		}
		// Folders are filtered by ignoreSubs only; files by the file list and the type list.
		if ( f.isDirectory())
			return !listed( ignoreSubs, name, f.getPath());
		// A non-empty list drops a listed file or, with the except flag set, an unlisted one.
		if ( ignoreFils != null && ignoreFils.length() > 0 && listed( ignoreFils, name, f.getPath()) != ignoreAllFilsExcept )
			return false;
		return !( ignoreTyps != null && ignoreTyps.length() > 0 && listed( ignoreTyps, name, f.getPath()) != ignoreAllTypsExcept );
	}

	/** an entry of a ';' list: '*' first matches the end of the name, a later '*' its start, otherwise the path end */
	boolean listed( String list, String name, String path ) {
		if ( list == null )
			return false;
		// Folding all three makes the match ignore case.
		if ( !caseSensitive ) {
			list = fold( list );
			name = fold( name );
			path = fold( path );
		}
		for ( int from = 0; from < list.length(); ) {
			int to = list.indexOf( ';', from );
			if ( to < 0 )
				to = list.length();
			String entry = list.substring( from, to );
			from = to + 1;
			// Empty entries, such as those from ";;" or a trailing ";", are passed over.
			if ( entry.length() == 0 )
				continue;
			int k = entry.indexOf( '*' );
			// Examples: "*.tmp" matches a name ending in .tmp, "log*" a name starting with log,
			// and an entry without "*" a path that ends with it.
			if ( k == 0 ? name.endsWith( entry.substring( 1 )) : k > 0 ? name.startsWith( entry.substring( 0, k )) : path.endsWith( entry ))
				return true;
		}
		return false;
	}
}
