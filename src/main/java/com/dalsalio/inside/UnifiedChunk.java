package com.dalsalio.inside;

import java.util.List;

/**
 * One chunk of a unified diff hunk, filled by PatchU.
 */
public class UnifiedChunk {

	public List<String> deletelines;   // old text of the chunk: context and removed lines
	public List<String> lines;         // new text of the chunk: context and added lines
	public List<String> chunklines;    // the chunk as read, header first
	public boolean valid;              // header read and line counts agree with the ranges
	public boolean contextFound;       // old text located in the text to patch
	public boolean applied;            // the chunk was applied
	/**
	 * Example: a chunk with oldStartLine 10 whose old text is found at 13 has an offset of 3.
	 */
	public int contextLineOffset;      // found position minus oldStartLine
	public int oldStartLine;           // zero based
	/**
	 * A unified diff header that leaves out a count means one line, hence the default of 1 for
	 * both ranges.
	 */
	public int oldRange = 1;
	public int newStartLine;           // zero based
	public int newRange = 1;

	public UnifiedChunk() {
	}
}
