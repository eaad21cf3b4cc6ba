package com.dalsalio.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PipedReader;
import java.io.PipedWriter;

import org.junit.Test;

import com.dalsalio.dalsalio.Diffy;
import com.dalsalio.dalsalio.Jiffy;

/** Compare two files: the listing, show only differences, context, the ignore options, the counts. */
public class FileCompareTest {

	@Test
	public void refusedWithNoKeyThenTheEngineListsTheLines() throws Exception {
		EngineRun e = new EngineRun();
		String a = e.write("a.txt", "one\ntwo\nthree\nfour\n");
		String b = e.write("b.txt", "one\nTWO\nthree\nfive\nsix\n");

		PipedWriter pipe = new PipedWriter();
		PipedReader reader = new PipedReader(pipe);
		DalsalioDiff diff = new DalsalioDiff(pipe);
		diff.set1stFile(a);
		diff.set2ndFile(b);
		diff.start();
		while (reader.read() != -1) { }
		diff.join(20000);
		assertEquals(DalsalioDiff.EVALPER_ISEXPIRED, diff.getStatus());

		Jiffy j = EngineRun.files(a, b, false, false, true, false, false, 0);
		assertEquals(" one\n<two\n>TWO\n three\n<four\n>five\n>six\n", EngineRun.run(j));
		assertEquals(4, j.getMetric(0));
		assertEquals(5, j.getMetric(1));
		assertEquals(2, j.getMetric(2));
		assertEquals(2, j.getMetric(3));
		assertEquals(3, j.getMetric(4));
	}

	/** A unified run that ends before any output keeps its status and still ends its output. */
	@Test
	public void unifiedRunRefusedWithNoKeyKeepsItsStatusAndEndsTheOutput() throws Exception {
		EngineRun e = new EngineRun();
		PipedWriter pipe = new PipedWriter();
		PipedReader reader = new PipedReader(pipe);
		DalsalioDiff diff = new DalsalioDiff(pipe);
		diff.set1stFile(e.write("a.txt", "one\n"));
		diff.set2ndFile(e.write("b.txt", "two\n"));
		diff.setUnified(true);
		diff.start();
		diff.join(20000);
		assertEquals(DalsalioDiff.EVALPER_ISEXPIRED, diff.getStatus());
		assertEquals(-1, reader.read());
	}

	@Test
	public void numberedListingShowsBothLineNumbersBeforeTheMarker() throws Exception {
		EngineRun e = new EngineRun();
		String a = e.write("a.txt", "one\ntwo\nthree\n");
		String b = e.write("b.txt", "one\nthree\nfour\n");
		String out = EngineRun.run(EngineRun.files(a, b, false, false, true, true, false, 0));
		for (String line : out.split("\n")) {
			char mark = line.charAt(4);
			assertTrue(line, mark == ' ' || mark == '<' || mark == '>');
		}
		assertTrue(out, out.contains("two") && out.contains("four"));
	}

	@Test
	public void onlyDifferencesAndContextLeaveOutFarMatches() throws Exception {
		EngineRun e = new EngineRun();
		StringBuilder s1 = new StringBuilder(), s2 = new StringBuilder();
		for (int i = 1; i <= 20; i++) {
			s1.append("line ").append(i).append('\n');
			s2.append(i == 10 ? "changed" : "line " + i).append('\n');
		}
		String a = e.write("a.txt", s1.toString());
		String b = e.write("b.txt", s2.toString());
		String only = EngineRun.run(EngineRun.files(a, b, true, false, true, false, false, 0));
		assertEquals("<line 10\n>changed\n", only);
		String context = EngineRun.run(EngineRun.files(a, b, false, false, true, false, true, 2));
		assertTrue(context, context.contains(" line 8\n") && context.contains(" line 12\n"));
		assertTrue(context, !context.contains(" line 7\n") && !context.contains(" line 13\n"));
	}

	@Test
	public void ignoredCaseWhitespaceAndBlankLinesCountAsMatches() throws Exception {
		EngineRun e = new EngineRun();
		String a = e.write("a.txt", "Alpha beta\n  gamma\n\ndelta\n");
		String b = e.write("b.txt", "alpha  beta\ngamma  \ndelta\n");
		Jiffy strict = EngineRun.files(a, b, false, false, true, false, false, 0);
		EngineRun.run(strict);
		assertEquals(1, strict.getMetric(2));

		Jiffy loose = EngineRun.files(a, b, false, true, false, false, false, 0);
		loose.setBlanks(true);
		String out = EngineRun.run(loose);
		assertEquals(3, loose.getMetric(2));
		assertTrue(out, !out.contains("<") && !out.contains(">"));
	}

	@Test
	public void minimumLinesEngineGivesTheSameCounts() throws Exception {
		EngineRun e = new EngineRun();
		String a = e.write("a.txt", "a\nb\nc\nd\ne\n");
		String b = e.write("b.txt", "a\nc\nd\nx\ne\n");
		Diffy d = new Diffy(a, b, new PipedWriter(), false, false, false, false, false, true, false, false, 0,
				false, false, false, false, "", "", 0, 0, 8);
		String out = EngineRun.run(d);
		assertEquals(4, d.getMetric(2));
		assertEquals(1, d.getMetric(3));
		assertEquals(1, d.getMetric(4));
		assertTrue(out, !out.contains("<>"));
	}

	@Test
	public void unifiedOutputHasHunksWithBothStartLines() throws Exception {
		EngineRun e = new EngineRun();
		String a = e.write("a.txt", "1\n2\n3\n4\n5\n6\n7\n8\n9\n");
		String b = e.write("b.txt", "1\n2\n3\nfour\n5\n6\n7\n8\n9\nten\n");

		Jiffy j = EngineRun.files(a, b, false, false, true, false, true, 1);
		j.setUnified(true);
		j.setUnifiedRelativePath(true);
		assertEquals("--- a.txt\n+++ b.txt\n@@ -3,3 +3,3 @@\n 3\n-4\n+four\n 5\n@@ -9,1 +9,2 @@\n 9\n+ten\n",
				EngineRun.run(j));
	}
}
