package com.dalsalio.inside;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import com.dalsalio.dalsalio.Jiffy;

/** Compare two folders: the folder listing and its counts, verified by text or by bytes, a zip file as a folder. */
public class FolderCompareTest {

	static String entry(String name) {
		return entry(name, 1);
	}

	static String entry(String name, int day) {
		// the listing columns the engine reads: size, date, then the relative name
		return String.format("%12d %-20s /%s", 5, "2026-01-0" + day + " 00:00", name);
	}

	static void zip(File file, String text) throws Exception {
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(file))) {
			z.putNextEntry(new ZipEntry("e.txt"));
			z.write(text.getBytes());
			z.closeEntry();
		}
	}

	static Jiffy folders(String list1, String list2, String dir1, String dir2, boolean bytes, boolean text) {
		Jiffy j = new Jiffy(list1, list2, new PipedWriter(), false, false, false, false, false, true, false, false, 1,
				false, false, bytes, text, true, dir1, dir2, 0, 0, 8, 0);
		j.setVeriTxT(true, false, 0, 0, false, false, false);
		return j;
	}

	/** a text verify of one file, written with each text into each folder */
	static Jiffy verifyOne(EngineRun e, String name, String first, String second) throws Exception {
		e.write("A/" + name, first);
		e.write("B/" + name, second);
		String list1 = e.write("l1.txt", entry(name) + "\n");
		String list2 = e.write("l2.txt", entry(name, 2) + "\n");
		return folders(list1, list2, e.dir + "/A", e.dir + "/B", false, true);
	}

	@Test
	public void refusedWithNoKeyThenTheEngineListsTheEntries() throws Exception {
		EngineRun e = new EngineRun();
		e.write("A/same.txt", "same\n");
		e.write("B/same.txt", "same\n");
		e.write("A/changed.txt", "abcd\n");
		e.write("B/changed.txt", "abce\n");
		e.write("A/onlyA.txt", "aaaa\n");
		e.write("B/onlyB.txt", "bbbb\n");
		zip(new File(e.dir, "A/arc.zip"), "one\n");
		zip(new File(e.dir, "B/arc.zip"), "one\n");
		String dir1 = e.dir + "/A", dir2 = e.dir + "/B";

		PipedWriter pipe = new PipedWriter();
		PipedReader reader = new PipedReader(pipe);
		DalsalioDiff diff = new DalsalioDiff(pipe);
		diff.set1stFolder(dir1);
		diff.set2ndFolder(dir2);
		diff.start();
		while (reader.read() != -1) { }
		diff.join(20000);
		assertEquals(DalsalioDiff.EVALPER_ISEXPIRED, diff.getStatus());

		String list1 = e.write("l1.txt", entry("arc.zip/e.txt") + "\n" + entry("changed.txt") + "\n"
				+ entry("onlyA.txt") + "\n" + entry("same.txt") + "\n");
		String list2 = e.write("l2.txt", entry("arc.zip/e.txt", 2) + "\n" + entry("changed.txt", 2) + "\n"
				+ entry("onlyB.txt") + "\n" + entry("same.txt", 2) + "\n");

		Jiffy unverified = folders(list1, list2, dir1, dir2, false, false);
		EngineRun.run(unverified);
		assertEquals(0, unverified.getMetric(2));

		Jiffy text = folders(list1, list2, dir1, dir2, false, true);
		String out = EngineRun.run(text);
		assertTrue(out, out.contains(" " + entry("same.txt")));
		assertTrue(out, out.contains("<" + entry("changed.txt")) && out.contains(">" + entry("changed.txt", 2)));
		assertTrue(out, out.contains(" " + entry("arc.zip/e.txt")));
		assertTrue(out, out.contains("<" + entry("onlyA.txt")) && out.contains(">" + entry("onlyB.txt")));
		assertEquals(4, text.getMetric(0));
		assertEquals(4, text.getMetric(1));
		assertEquals(2, text.getMetric(2));
		assertEquals(2, text.getMetric(3));
		assertEquals(2, text.getMetric(4));

		Jiffy bytes = folders(list1, list2, dir1, dir2, true, false);
		EngineRun.run(bytes);
		assertEquals(2, bytes.getMetric(2));
	}

	/** A folder listing file that cannot be written ends the compare instead of failing on it. */
	@Test
	public void aListingThatCannotBeWrittenEndsTheCompare() throws Exception {
		EngineRun e = new EngineRun();
		DalsalioDiff diff = new DalsalioDiff(new PipedWriter());
		EngineRun.field(diff, "fileSeparator", "/");
		EngineRun.field(diff, "dataDir", new File(e.dir, "missing/folder").getPath());
		assertEquals(false, EngineRun.step(diff, "writeFolderListings"));
	}

	/** A begin?end range pattern given without its separator, or a pattern that does not compile, takes no part
	 * in the text verify. */
	@Test
	public void aRangePatternWithoutItsSeparatorLeavesTheVerifyAsItIs() throws Exception {
		EngineRun e = new EngineRun();
		Jiffy j = verifyOne(e, "same.txt", "same\n", "same\n");
		j.setRegExs(new String[] { "BEGIN" }, new String[] { "" }, 1);	// every hidden type is the range here
		String out = EngineRun.run(j);
		assertTrue(out, out.contains(" " + entry("same.txt")));

		// nor does a pattern that does not compile: changed text is still told apart
		j = verifyOne(e, "changed.txt", "abcd\n", "abce\n");
		j.setRegExs(new String[] { "(" }, new String[] { "" }, 1);
		out = EngineRun.run(j);
		assertTrue(out, out.contains("<" + entry("changed.txt")));
	}

	/** An ignored-types setting with no dot in it ignores no type; the folder is still listed. */
	@Test
	public void ignoredTypesWithNoDotListTheFolder() throws Exception {
		EngineRun e = new EngineRun();
		e.write("A/main.c", "1\n");
		DalsalioDiff diff = new DalsalioDiff(new PipedWriter());
		diff.setIgnoreTyps("log");
		assertArrayEquals(new String[] { "main.c" }, new File(e.dir, "A").list(new ListingFilter(diff, true)));
	}

	/** An ignored column range at the end of the lines leaves the text before it compared. */
	@Test
	public void anIgnoredRangeAtTheLineEndKeepsTheTextBeforeIt() throws Exception {
		Jiffy j = verifyOne(new EngineRun(), "changed.txt", "abcde\n", "zbcXY\n");
		j.setVeriTxT(true, false, 4, 5, false, false, false);	// columns 4 to 5
		String out = EngineRun.run(j);
		assertTrue(out, out.contains("<" + entry("changed.txt")));
	}

	@Test
	public void showFiltersLeaveOutTheirEntriesButCountThem() throws Exception {
		EngineRun e = new EngineRun();
		e.write("A/same.txt", "same\n");
		e.write("B/same.txt", "same\n");
		String list1 = e.write("l1.txt", entry("onlyA.txt") + "\n" + entry("same.txt") + "\n");
		String list2 = e.write("l2.txt", entry("onlyB.txt") + "\n" + entry("same.txt") + "\n");
		Jiffy j = folders(list1, list2, e.dir + "/A", e.dir + "/B", false, true);
		j.setMats(false);
		j.setAdds(false);
		String out = EngineRun.run(j);
		assertEquals("<" + entry("onlyA.txt") + "\n", out);
		assertEquals(1, j.getMetric(2));
	}
}
