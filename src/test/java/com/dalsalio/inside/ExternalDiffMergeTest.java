package com.dalsalio.inside;

import static com.dalsalio.inside.EmbeddedPanelTest.*;
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dalsalio.dalsalio.DalsalioComp;

/** DalsalioFrame driven by the calls DalsalioCCXDiffMerge makes: compare mode reports the changes, merge
 * mode writes the result file; either way the caller waits until the window is gone. */
public class ExternalDiffMergeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DalsalioFrame window;
	private DalsalioPanel panel;
	private DalsalioComp comp;

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(window::dispose);
	}

	@Test
	public void compareModeReportsTheChangesAndEndsWhenTheWindowCloses() throws Exception {
		open();
		window.set1stFile(file("a.txt", "one\ntwo\nthree\nfour\n").getPath());
		window.set2ndFile(file("b.txt", "one\nTWO\nthree  \nfour\nfive\n").getPath());
		window.setH1("base");
		window.setH2("mine");
		window.setIgnoreWhitespace(true);
		window.setViewSplitVertical(true);
		window.setAllowMerges(false);
		refused(() -> window.compareFiles(true));
		SwingUtilities.invokeAndWait(() -> window.setVisible(true));
		run(new CompareFilesRunner(panel));
		assertEquals(2, window.getNumberofChanges());	// "three  " matches "three" when white space is ignored
		assertEquals("base", comp.guiffir_But.getText());
		assertEquals("mine", comp.guifsec_But.getText());
		assertFalse(comp.allow_merges);
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
		assertFalse(window.isVisible());
	}

	@Test
	public void mergeModeWritesTheResultAndEndsOnSaveAndExit() throws Exception {
		open();
		File result = new File(tmp.getRoot(), "result.txt");
		window.set1stFile(file("a.txt", FIRST).getPath());
		window.set2ndFile(file("b.txt", SECOND).getPath());
		window.setParentFile(file("p.txt", PARENT).getPath());
		window.setResultFile(result.getPath());
		window.setHM("merged");
		refused(() -> window.mergeFiles(true));
		SwingUtilities.invokeAndWait(() -> window.setVisible(true));
		run(new MergeParentRunner(panel));
		run(new MergeFilesRunner(panel));
		smartMerge(comp);
		assertEquals(3, window.getNumberofChanges());
		SwingUtilities.invokeAndWait(panel::actionSaveMergeExit);
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getSimpleName().equals("CompSaveExitThread"))
				t.join(10000);
		settle();
		assertTrue(result.exists());
		assertFalse(window.isVisible());
	}

	private void open() throws Exception {
		System.getProperties().put("", "/");
		SwingUtilities.invokeAndWait(() -> window = new DalsalioFrame(true));
		panel = (DalsalioPanel) window.getContentPane().getComponent(0);
		comp = DalsalioPanel.getComp(panel);
		comp.set_pathName = new File(tmp.getRoot(), "settings").getPath();
	}

	private File file(String name, String text) throws IOException {
		return EmbeddedPanelTest.file(tmp, name, text);
	}
}
