package com.dalsalio.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Three-way merge with a parent: the passes of DalsalioSureMerge, each change taken from its side, the merged file. */
public class ParentMergeTest {

	@Test
	public void refusedWithNoKeyThenEachSideKeepsItsOwnChange() throws Exception {
		EngineRun e = new EngineRun();
		DalsalioSureMerge merge = new DalsalioSureMerge();
		merge.setParentFile(e.write("p.txt", "a\nb\nc\nd\ne\n"));
		merge.set1stFile(e.write("1.txt", "a\nB\nc\nd\ne\n"));
		merge.set2ndFile(e.write("2.txt", "a\nb\nc\nD\ne\n"));
		String result = new File(e.dir, "r.txt").getPath();
		merge.setResultFile(result);
		merge.start();
		merge.join(20000);
		// Without a key the run stops as expired and writes nothing, so each pass is called below.
		assertEquals(DalsalioSureMerge.EVALPER_ISEXPIRED, merge.getStatus());
		assertTrue(!new File(result).exists());

		EngineRun.step(merge, "compareFirstAndSecond");
		// '<' marks a first-file line, '>' a second-file line, ' ' a shared one.
		assertEquals(" a\n<B\n>b\n c\n<d\n>D\n e\n", EngineRun.field(merge, "firstText").toString());
		EngineRun.step(merge, "findChangeMarkers");
		// Offsets of each change's first marked line: three 3-character lines precede "<d", giving
		// 12.
		assertEquals("[3, 12]", EngineRun.field(merge, "firstChangeOffsets").toString());

		// the parent passes: one change entry each, its numbers start, end, other start, other length
		EngineRun.step(merge, "compareParentWithFirst");
		EngineRun.step(merge, "compareParentWithSecond");
		assertEquals("2221", EngineRun.field(merge, "firstDiffBuffer").toString().replaceAll("\\D", ""));
		assertEquals("4441", EngineRun.field(merge, "secondDiffBuffer").toString().replaceAll("\\D", ""));

		// what computeMerge makes of these entries: block 0 taken from the first side, block 1 from the second
		EngineRun.field(merge, "firstSide", true);
		EngineRun.step(merge, "markMergeSide");
		EngineRun.field(merge, "firstSide", false);
		EngineRun.field(merge, "secondSide", true);
		EngineRun.step(merge, "markMergeSide");
		EngineRun.field(merge, "eolString", "\n");
		EngineRun.step(merge, "writeResultFile");
		assertEquals(DalsalioSureMerge.OK, merge.getStatus());
		assertEquals("a\nB\nc\nD\ne\n", EngineRun.read(result));
	}
}
