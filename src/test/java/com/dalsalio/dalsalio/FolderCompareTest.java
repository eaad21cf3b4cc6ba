package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Comparing two folders in the window. The listing and tree steps that follow the start are
 * blocked by hidden strings; these tests cover the start and the ignore rules. */
public class FolderCompareTest {

	/** Two folders on the start line: the start prepares the folder compare as the menu does (the trees'
	 * scanner, the ignore lists in both slash forms); the ignore options then hide the right entries. */
	@Test
	public void twoFoldersGivenStartTheFolderCompareWithTheIgnoreOptions() throws Exception {
		File root = Files.createTempDirectory("fold").toFile();
		File a = new File(root, "a"), b = new File(root, "b");
		for (String name : new String[] { "objtmp/x", "build1/x", "x/y/x", "src/x", "old.bak", "core", "main.o", "main.c" })
			WindowFixture.write(a, name, "1\n");
		new File(b, "src").mkdirs();
		WindowFixture w = new WindowFixture(a.getPath() + " " + b.getPath(), false);
		try {
			w.comp.igno_Subs = "*tmp;build*;x\\y";
			w.comp.igno_Fils = "*.bak;core";
			w.comp.igno_Typs = ".o;.log";
			SwingUtilities.invokeAndWait(w.cli::showScreen);
			w.settle();
			assertTrue(w.comp.compare_Dirs);
			assertNotNull(w.comp.folDiff);
			assertSame(w.comp.folDiff, w.comp.treeView);
			assertSame(w.comp.folDiff, w.comp.dirScanner);
			assertArrayEquals(new String[] { "*tmp", "build*", "x\\y", "x/y" }, w.comp.ignosub_list);
			assertArrayEquals(new String[] { "*.bak", "core" }, w.comp.ignofil_list);
			final Throwable[] failed = new Throwable[1];
			w.comp.compareThread.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
			awaitFolderCompare(w);
			assertNull(failed[0]);	// the report files cannot be written here: the compare ends after the error dialog

			FolderDiffFilter filter = new FolderDiffFilter(w.comp.folDiff, true);
			assertFalse(filter.accept(a, "objtmp"));	// '*' first: name ending
			assertFalse(filter.accept(a, "build1"));	// '*' later: name start
			assertFalse(filter.accept(new File(a, "x"), "y"));	// path ending
			assertTrue(filter.accept(a, "src"));
			assertFalse(filter.accept(a, "old.bak"));
			assertFalse(filter.accept(a, "core"));
			assertFalse(filter.accept(a, "main.o"));	// ignored type
			assertTrue(filter.accept(a, "main.c"));
			w.comp.iate = true;	// ignore all types except the listed ones
			w.comp.iafe = false;
			assertTrue(filter.accept(a, "main.o"));
			assertFalse(filter.accept(a, "main.c"));
			w.comp.igno_Typs = "log";	// no dot: no type is ignored
			w.comp.ignotyp_list = null;
			w.comp.iate = false;
			assertTrue(new FolderDiffFilter(w.comp.folDiff, true).accept(a, "main.o"));
			// links ignored: in a folder reached through a link only the entries that are links are left out
			File linked = new File(root, "linked");
			Files.createSymbolicLink(linked.toPath(), root.toPath());
			Files.createSymbolicLink(new File(a, "lnk").toPath(), new File(a, "main.c").toPath());
			w.comp.igno_syml = true;
			assertTrue(filter.accept(new File(linked, "a"), "main.c"));
			assertFalse(filter.accept(new File(linked, "a"), "lnk"));

			// the trees' copy (reached by its popup once the trees are shown): a failed copy to a writable
			// file is not reported as done
			DalsalioTreePops pops = new DalsalioTreePops(w.comp, true);
			java.lang.reflect.Field tree = DalsalioTreePops.class.getDeclaredField("activeTreeName");
			tree.setAccessible(true);
			tree.set(pops, "");
			java.lang.reflect.Method copy = DalsalioTreePops.class.getDeclaredMethod("copyFile", String.class, String.class);
			copy.setAccessible(true);
			assertEquals(1, copy.invoke(pops, new File(a, "src").getPath(), new File(a, "core").getPath()));	// a folder
		} finally {
			w.close();
		}
	}

	/** Waits for the compare thread; the error dialogs it shows on the blocked listing step are closed once
	 * it waits in them (closing one before its modal loop runs would leave the thread waiting). */
	private static void awaitFolderCompare(WindowFixture w) throws Exception {
		for (int i = 0; i < 200 && w.comp.compareThread != null && w.comp.compareThread.isAlive(); i++) {
			for (Window x : Window.getWindows())
				if (x instanceof JDialog && x.isShowing() && w.comp.compareThread.getState() == Thread.State.WAITING)
					SwingUtilities.invokeAndWait(x::dispose);
			w.comp.compareThread.join(50);
		}
		w.settle();
	}
}
