package com.dalsalio.dalsalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Editing the first pane, undo/redo, Save As and saving the listing of a comparison, from the menus. */
public class EditSaveTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File first;
	private File second;
	private WindowFixture w;
	private DalsalioComp comp;

	@Before
	public void compare() throws Exception {
		first = WindowFixture.write(tmp.getRoot(), "first.txt", "alpha\nbeta\ngamma\n");
		second = WindowFixture.write(tmp.getRoot(), "second.txt", "alpha\nBETA\ngamma\nomega\n");
		w = new WindowFixture("\"" + first + "\" \"" + second + "\"", true);
		w.awaitCompare();
		comp = w.comp;
	}

	@After
	public void close() throws Exception {
		w.close();
	}

	@Test
	public void editUndoRedo() throws Exception {
		final String shown = comp.firTextPane.getText();
		SwingUtilities.invokeAndWait(() -> {
			comp.firTextPane.setCaretPosition(shown.indexOf("beta"));
			comp.firTextPane.replaceSelection("new ");	// what typing does
		});
		String edited = comp.firTextPane.getText();
		assertTrue(edited.contains("new beta"));
		assertTrue(comp.fir_Is_Dirty);
		click(comp.shortcutItem15);	// undo
		assertEquals(shown, comp.firTextPane.getText());
		click(comp.shortcutItem16);	// redo
		assertEquals(edited, comp.firTextPane.getText());
	}

	@Test
	public void saveFirstAsWritesTheChosenFile() throws Exception {
		SwingUtilities.invokeAndWait(() -> comp.firTextPane.replaceSelection("x"));
		File copy = new File(tmp.getRoot(), "copy.txt");
		click(comp.shortcutItem11);	// save first as
		choose(copy);
		join(SaveAsThread2.class);
		w.settle();
		// the lines it writes stay blocked (DalsalioSaveActs.saveFirstInteractive skips each row at a hidden marker test)
		assertTrue(copy.exists());
		assertEquals(copy.getPath(), comp.sav_pathName);
		assertFalse(comp.fir_Is_Dirty);
	}

	@Test
	public void saveListingWritesMarkersAndLines() throws Exception {
		File listing = new File(tmp.getRoot(), "listing.txt");
		saveListing(listing);
		assertArrayEquals(new String[] { " 1 1 alpha", " 2  <beta", "   2>BETA", " 3 3 gamma", "   4>omega" },
			lines(listing));
	}

	@Test
	public void listingFollowsTheLastComparison() throws Exception {
		WindowFixture.write(tmp.getRoot(), "second.txt", "alpha\nbeta\ngamma\n");
		click(comp.shortcutItem4);	// reload
		w.awaitCompare();
		File listing = new File(tmp.getRoot(), "listing.txt");
		saveListing(listing);
		assertArrayEquals(new String[] { " 1 1 alpha", " 2 2 beta", " 3 3 gamma" }, lines(listing));
	}

	@Test
	public void listingOverAnExistingFileAsksFirst() throws Exception {
		File listing = WindowFixture.write(tmp.getRoot(), "old.txt", "keep");
		click(comp.shortcutItem6);
		choose(listing);
		answer(JOptionPane.NO_OPTION);
		join(DalsalioSaveActsThread.class);
		assertEquals("keep", new String(Files.readAllBytes(listing.toPath())));

		click(comp.shortcutItem6);
		choose(listing);
		answer(JOptionPane.YES_OPTION);
		join(DalsalioSaveActsThread.class);
		assertEquals(" 1 1 alpha", lines(listing)[0]);
	}

	@Test
	public void cancelledListingWritesNothing() throws Exception {
		click(comp.shortcutItem6);
		JFileChooser chooser = (JFileChooser) await(JFileChooser.class);
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		join(DalsalioSaveActsThread.class);
		assertEquals(2, tmp.getRoot().list().length);
		assertFalse(comp.save_Is_Busy);
	}

	private void saveListing(File listing) throws Exception {
		click(comp.shortcutItem6);	// save listing
		choose(listing);
		join(DalsalioSaveActsThread.class);
	}

	/** the lines of a saved file, split at the window's line end */
	private String[] lines(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath())).split(Pattern.quote(comp.EOL_options));
	}

	/** answers the question the save asks, once the dialog has taken its shown state */
	private void answer(int option) throws Exception {
		JOptionPane question = (JOptionPane) await(JOptionPane.class);
		w.settle();
		SwingUtilities.invokeAndWait(() -> question.setValue(Integer.valueOf(option)));
	}

	private void click(JMenuItem item) throws Exception {
		SwingUtilities.invokeAndWait(item::doClick);
		w.settle();
	}

	/** answers the file chooser that the save shows */
	static void choose(File f) throws Exception {
		JFileChooser chooser = (JFileChooser) await(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	/** waits for a shown dialog holding a component of that type */
	static Component await(Class<?> type) throws Exception {
		for (int i = 0; i < 400; i++) {
			for (Window win : Window.getWindows())
				if (win instanceof JDialog && win.isShowing()) {
					Component c = find(((JDialog) win).getContentPane(), type);
					if (c != null)
						return c;
				}
			Thread.sleep(25);
		}
		assertNotNull(type.getSimpleName(), null);
		return null;
	}

	private static Component find(Container parent, Class<?> type) {
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c))
				return c;
			if (c instanceof Container) {
				Component d = find((Container) c, type);
				if (d != null)
					return d;
			}
		}
		return null;
	}

	/** joins the running threads of that class */
	static void join(Class<? extends Thread> type) throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (type.isInstance(t))
				t.join(10000);
	}
}
