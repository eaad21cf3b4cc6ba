package com.dalsalio.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Apply a unified patch: DalsalioUPatch's steps through PatchU, chunks found where they stand, the patched file. */
public class UnifiedPatchTest {

	@Test
	public void refusedWithNoKeyThenBothChunksAreAppliedAndTheFileWritten() throws Exception {
		EngineRun e = new EngineRun();
		String org = e.write("a.txt", "1\n2\n3\n4\n5\n5a\n5b\n6\n7\n8\n9\n");
		String pat = e.write("a.diff", "--- a.txt\n+++ a.txt\n@@ -2,3 +2,3 @@\n 2\n-3\n+three\n 4\n"
				+ "@@ -7,3 +7,4 @@\n 7\n-8\n+eight\n+eight-b\n 9\n");
		String out = new File(e.dir, "b.txt").getPath();
		DalsalioUPatch upatch = new DalsalioUPatch();
		upatch.setOrgFile(org);
		upatch.setPatFile(pat);
		upatch.setOutFile(out);
		upatch.start();
		upatch.join(20000);
		assertEquals(DalsalioUPatch.EVALPER_ISEXPIRED, upatch.getStatus());
		assertTrue(!new File(out).exists());

		String text = (String) EngineRun.call(DalsalioUPatch.class, "readFile", org, null);
		PatchU patch = new PatchU();
		patch.LINE_SEPARATOR = "\n";
		@SuppressWarnings("unchecked")
		List<String> lines = (List<String>) EngineRun.call(patch, "splitLines", text, false);
		// the chunks of the patch as parseChunks fills them (start lines zero based); the second stands two lines lower
		UnifiedChunk first = chunk(1, 3, Arrays.asList("2", "3", "4"), Arrays.asList("2", "three", "4"));
		UnifiedChunk second = chunk(6, 3, Arrays.asList("7", "8", "9"), Arrays.asList("7", "eight", "eight-b", "9"));
		List<UnifiedChunk> chunks = Arrays.asList(first, second);
		EngineRun.call(patch, "locateContext", lines, chunks, false);
		assertTrue(first.contextFound && second.contextFound);
		assertEquals(0, first.contextLineOffset);
		assertEquals(2, second.contextLineOffset);
		String patched = (String) EngineRun.call(patch, "applyChunks", lines, chunks);
		assertEquals(2, patch.applied_Chunks);
		EngineRun.call(DalsalioUPatch.class, "writeFile", patched, out, null);
		assertEquals("1\n2\nthree\n4\n5\n5a\n5b\n6\n7\neight\neight-b\n9\n", EngineRun.read(out));
	}

	/** Chunks near the end of the text are looked for within it: one whose header points past the end is found
	 * by the search, one whose lines would run past the end is not found. */
	@Test
	public void chunksNearTheEndAreSearchedWithinTheText() throws Exception {
		PatchU patch = new PatchU();
		List<String> lines = Arrays.asList("1", "2", "3", "4", "5");
		UnifiedChunk past = chunk(8, 2, Arrays.asList("4", "5"), Arrays.asList("4", "five"));
		EngineRun.call(patch, "locateContext", lines, Arrays.asList(past), false);
		assertTrue(past.contextFound);
		assertEquals(-5, past.contextLineOffset);
		UnifiedChunk cut = chunk(0, 2, Arrays.asList("5", "6"), Arrays.asList("5"));
		EngineRun.call(patch, "locateContext", lines, Arrays.asList(cut), false);
		assertFalse(cut.contextFound);
	}

	private static UnifiedChunk chunk(int oldStart, int oldRange, List<String> old, List<String> lines) {
		UnifiedChunk c = new UnifiedChunk();
		c.valid = true;
		c.oldStartLine = oldStart;
		c.oldRange = oldRange;
		c.newStartLine = oldStart;
		c.newRange = lines.size();
		c.deletelines = old;
		c.lines = lines;
		return c;
	}
}
