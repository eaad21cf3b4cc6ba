package com.dalsalio.inside;

import static com.dalsalio.inside.EmbeddedPanelTest.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dalsalio.dalsalio.DalsalioComp;

/** "Do it and quit" runs asked for through the panel's setters: the outputs are written without asking and
 * the run ends through the embedding program's exit hook. */
public class BatchRunTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private DalsalioPanel panel;
	private DalsalioComp comp;

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	public void aCompareWritesTheListingAndEnds() throws Exception {
		open();
		File listing = new File(tmp.getRoot(), "ab.lst");
		panel.set1stFile(file("a.txt", "one\ntwo\nthree\n").getPath());
		panel.set2ndFile(file("b.txt", "one\nTWO\nthree\nfour\n").getPath());
		panel.setAutoDiff(true, listing.getPath());
		comp.EOL_options = "\n";	// the panel reads its line end by a hidden property key ("/" in tests)
		refused(() -> panel.compareFiles(true));
		run(new CompareFilesRunner(panel));
		assertEquals(" 1 1 one\n 2  <two\n   2>TWO\n 3 3 three\n   4>four\n", new String(Files.readAllBytes(listing.toPath())));
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void aMergeWritesTheResultAndEnds() throws Exception {
		File result = new File(tmp.getRoot(), "result.txt");
		autoMerge(result);
		assertTrue(result.exists());
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void aMergeThatCannotBeSavedDoesNotEnd() throws Exception {
		autoMerge(new File(tmp.getRoot(), "gone/result.txt"));	// no such folder: the result cannot be written
		assertTrue(frame.isDisplayable());
	}

	/** merges the three files into the result as a batch run; closes the messages that the save shows */
	private void autoMerge(File result) throws Exception {
		open();
		panel.set1stFile(file("a.txt", FIRST).getPath());
		panel.set2ndFile(file("b.txt", SECOND).getPath());
		panel.setParentFile(file("p.txt", PARENT).getPath());
		panel.setResultFile(result.getPath());
		panel.setAutoMerg(true);
		refused(() -> panel.mergeFiles(true));
		run(new MergeParentRunner(panel));
		run(new MergeFilesRunner(panel));
		smartMerge(comp);
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getSimpleName().equals("MergeSaveThread"))
				for (int i = 0; i < 200 && t.isAlive(); i++) {
					for (java.awt.Window x : java.awt.Window.getWindows())
						if (x instanceof javax.swing.JDialog && x.isShowing() && t.getState() == Thread.State.WAITING)
							SwingUtilities.invokeAndWait(x::dispose);
					t.join(50);
				}
		settle();
	}

	private void open() throws Exception {
		frame = new JFrame();
		panel = shownPanel(frame, tmp);
		panel.setDalsalioExit(doEvents -> frame.dispose());
		comp = DalsalioPanel.getComp(panel);
	}

	private File file(String name, String text) throws IOException {
		return EmbeddedPanelTest.file(tmp, name, text);
	}
}
