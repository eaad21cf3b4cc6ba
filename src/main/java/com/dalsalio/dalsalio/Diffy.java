package com.dalsalio.dalsalio;

import java.io.PipedWriter;

/**
 * The minimum lines diff engine, run as a thread: the options and the output of Jiffy,
 * with the lines matched as a longest common subsequence (fewest differing lines).
 * It is never used for folders, so the folder parameters are accepted and left unused.
 */
public class Diffy extends Jiffy {

	/** align similar lines: kept for the callers, the blocks are written as they are */
	private boolean asl;

	/**
	 * Takes the full parameter list of Jiffy.
	 */
	public Diffy( String firstFile, String secondFile, PipedWriter output,
	              boolean showOnlyDiffs, boolean reserved, boolean scriptA, boolean scriptB,
	              boolean ignoreWhitespace, boolean caseSensitive, boolean showLineNumbers,
	              boolean showContextDiffs, int contextSize,
	              boolean ignoreDateAndTime, boolean ignoreFileSize, boolean verifyBxb, boolean verifyTxt,
	              String firstFolder, String secondFolder,
	              int ignoreField1, int ignoreField2, int tabSize ) {
		// The caller's folder and verify options are not passed on. False is given in their place,
		// and 0 as the last argument.
		super( firstFile, secondFile, output, showOnlyDiffs, reserved, scriptA, scriptB,
		       ignoreWhitespace, caseSensitive, showLineNumbers, showContextDiffs, contextSize,
		       false, false, false, false, false, firstFolder, secondFolder,
		       ignoreField1, ignoreField2, tabSize, 0 );
		// Set after super, so the lines are matched by fewest differences.
		minimumLines = true;
	}

	public void setASL( boolean asl ) {
		this.asl = asl;
	}

	Runnable progressTask( boolean firstInput ) {
		return new DiffProgressUpdater( this );
	}

	static DalsalioComp getComp( Diffy diffy ) {
		return getDalsalioComp( diffy );
	}

	static long getMaximum( Diffy diffy ) {
		// The maximum is fixed at 1000 whatever the file sizes. getValue is read against it.
		return 1000;
	}

	static long getValue( Diffy diffy ) {
		return getProgress( diffy );
	}
}
