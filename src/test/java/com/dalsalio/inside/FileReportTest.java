package com.dalsalio.inside;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/** HTML report of two files: DalsalioReport's listing and the two columns of rows GenDiffRep lays out from it. */
public class FileReportTest {

	@Test
	public void refusedWithNoKeyThenTheListingIsLaidOutAsTheReportRows() throws Exception {
		EngineRun e = new EngineRun();
		DalsalioReport report = new DalsalioReport();
		report.set1stFile(e.write("a.txt", "one\ntwo\nthree\nfour\n"));
		report.set2ndFile(e.write("b.txt", "one\nTWO\nthree\nfive\nsix\n"));
		report.setRepFile(new File(e.dir, "r.html").getPath());
		report.setShowLineNumbers(false);
		report.start();
		report.join(20000);
		assertEquals(DalsalioReport.EVALPER_ISEXPIRED, report.getStatus());

		EngineRun.step(report, "runTextDiff");
		StringBuffer listing = (StringBuffer) EngineRun.field(report, "outputBuffer");
		assertEquals(" one\n<two\n>TWO\n three\n<four\n>five\n>six\n", listing.toString());
		assertEquals(DalsalioReport.OK, report.getStatus());
		assertEquals(2, report.getNumberofLinesMatching());
		assertEquals(2, report.getNumberofLinesDeleted());
		assertEquals(3, report.getNumberofLinesInserted());

		// run() hands showLineNumbers on as the first option; Save then starts by splitting the listing
		GenDiffRep rep = new GenDiffRep();
		rep.setOptions(false, true, true, 8);
		EngineRun.field(rep, "sourceText", listing);
		EngineRun.step(rep, "splitLines");
		String left = EngineRun.field(rep, "leftBuffer").toString();
		String right = EngineRun.field(rep, "rightBuffer").toString();
		String pad = left.substring(left.lastIndexOf('\n', left.length() - 2) + 1);
		assertEquals(" one\n<two\n three\n<four\n|\n" + pad, left);
		assertEquals(" one\n>TWO\n three\n>five\n>six\n" + pad, right);
		assertEquals(2, rep.getChangesCount());
		// each change: start offset, first line, line after the block, end offset
		assertEquals("[5, 2, 3, 9, 17, 4, 5, 24]", EngineRun.field(rep, "leftChanges").toString());
		assertEquals("[5, 2, 3, 9, 17, 4, 6, 27]", EngineRun.field(rep, "rightChanges").toString());
	}
}
