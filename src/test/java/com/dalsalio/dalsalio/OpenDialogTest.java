/*
 * Drives the modal Open dialog through its compare, merge-with-parent and folder tabs and checks
 * what the compare window takes from it. Each test builds a WindowFixture into the shared field w.
 * It fills the dialog's combos on the event thread, then either stands in for OK through ok, which
 * stores the panel's paths and hit flag and takes the dialog down, or clicks a real button. It
 * then waits with awaitCompare or settle. Dialogs are opened off the test thread through
 * ModalDialogs because they are modal and block. tearDown clears stray windows and waits out the
 * compare thread before closing w.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import javax.swing.*;
import org.junit.After;
import org.junit.Test;

public class OpenDialogTest {

	/**
	 * Set by each test and read by tearDown; it stays null when a test fails before building its
	 * fixture, and tearDown then disposes every window.
	 */
	WindowFixture w;
	/**
	 * Shared folder under the system temp dir that all tests write their files and subfolders
	 * into; the browse test expects the file chooser to open here because a.txt lies in it.
	 */
	File dir = new File(System.getProperty("java.io.tmpdir"), "gx-open");

	@After
	public void tearDown() throws Exception {
		// the comparison may still show a message (the folder listing fails in this tree): take it down too
		for (int i = 0; i < 400; i++) {
			// Disposes every window except the fixture's frame on each pass, since the running
			// comparison may raise new ones between passes.
			for (Window x : Window.getWindows()) if (w == null || x != w.frame) x.dispose();
			// Stops once no compare thread is alive; otherwise it gives up after 400 waits of 25
			// ms, about 10 seconds, and closes anyway.
			if (w == null || w.comp.compareThread == null || !w.comp.compareThread.isAlive()) break;
			Thread.sleep(25);
		}
		if (w != null) w.close();
	}

	/** The Open dialog that the start shows. */
	static TabdOpenDialog await() throws Exception {
		// A null result means no such dialog was found, and fails the test with the message.
		TabdOpenDialog d = ModalDialogs.await(TabdOpenDialog.class);
		assertNotNull("no TabdOpenDialog", d);
		return d;
	}

	/** What the OK button's branch of FileComboActionListener does once its checks pass: the combos' paths
	 * and the mode hit kept, the dialog taken down. (In this tree every button of the panel runs the listener's
	 * first branch, the first browse, as all its action commands are hidden.) */
	static void ok(TabdOpenDialog d, FileComboPanel fp, int mode) {
		// Reads the selected items that type set in the editable combos and stores them as the
		// panel's paths; the casts expect String items.
		FileComboPanel.setFirstFilePath(fp, (String) FileComboPanel.getFirstCombo(fp).getSelectedItem());
		FileComboPanel.setSecondFilePath(fp, (String) FileComboPanel.getSecondCombo(fp).getSelectedItem());
		// Mode 3 is the merge-with-parent case, which also stores the parent path and sets the
		// three-way-merge hit; any other mode sets the compare hit.
		if (mode == 3) {
			FileComboPanel.setParentFilePath2(fp, (String) FileComboPanel.getParentCombo(fp).getSelectedItem());
			FileComboPanel.setMerge3WHit(fp, true);
		} else
			FileComboPanel.setCompareHit(fp, true);
		// Taken down only after the paths and hit are stored, so they are in place once the dialog
		// closes.
		d.takedown();
	}

	static void type(JComboBox box, File f) {
		// Selecting the path in the combo stands for typing it; the path need not already be in
		// the combo's list.
		box.setSelectedItem(f.getPath());
	}

	/** Starts with no files named: the start shows the dialog on its compare tab. Types the first, the second
	 * (and on the merge-with-parent tab the parent) file in the tab, takes OK and waits for the comparison. */
	DalsalioComp startAndOk(int tab, File... files) throws Exception {
		w = new WindowFixture("", true);
		TabdOpenDialog d = await();
		// The dialog always starts on the compare tab; the wanted tab is selected inside the
		// event-thread block below.
		assertEquals(TabdOpenDialog.COMPARE_TAB, d.getTabbedPane().getSelectedIndex());
		FileComboPanel fp = d.getFilePanel(tab);
		SwingUtilities.invokeAndWait(() -> {
			d.getTabbedPane().setSelectedIndex(tab);
			type(FileComboPanel.getFirstCombo(fp), files[0]);
			type(FileComboPanel.getSecondCombo(fp), files[1]);
			if (files.length > 2)
				type(FileComboPanel.getParentCombo(fp), files[2]);
			// Three files choose mode 3, the merge path; two choose mode 0, the plain compare.
			ok(d, fp, files.length > 2 ? 3 : 0);
		});
		w.awaitCompare();
		return w.comp;
	}

	@Test
	public void startOpensDialogAndOkComparesTypedFiles() throws Exception {
		File a = WindowFixture.write(dir, "a.txt", "one\ntwo\nthree\n");
		File b = WindowFixture.write(dir, "b.txt", "one\nTWO\nthree\n");
		DalsalioComp c = startAndOk(TabdOpenDialog.COMPARE_TAB, a, b);
		assertEquals(a.getPath(), c.fir_pathName);
		assertEquals(b.getName(), c.sec_fileName);
		assertFalse(c.compare_Dirs);
		assertEquals(2, c.firstStatusValue);
		assertEquals(1, c.secondStatusValue);
	}

	/** Opens the dialog with a menu item of the window, off the test thread (it is modal). */
	TabdOpenDialog open(JMenuItem item) throws Exception {
		return ModalDialogs.open(item, TabdOpenDialog.class);
	}

	@Test
	public void openMenuOffersPathsUsedBeforeAndEscapeOpensNothing() throws Exception {
		File x = WindowFixture.write(dir, "x.txt", "one\n");
		w = WindowFixture.compare(dir, "one\n", "two\n");
		DalsalioComp c = w.comp;
		// The fixture's own two files, read back for the history checks below.
		File a = new File(c.fir_pathName), b = new File(c.sec_pathName);
		TabdOpenDialog d = open(c.fileOpenItem);
		FileComboPanel fp = d.getFilePanel(TabdOpenDialog.COMPARE_TAB);
		SwingUtilities.invokeAndWait(() -> {
			// Only the first combo changes; the second keeps b.
			type(FileComboPanel.getFirstCombo(fp), x);
			ok(d, fp, 0);
		});
		w.awaitCompare();
		assertEquals(x.getPath(), c.fir_pathName);
		// The result is not kept: the menu shows the same dialog object again, so d and fp stay
		// valid.
		open(c.fileOpenItem);
		SwingUtilities.invokeAndWait(() -> {
			type(FileComboPanel.getFirstCombo(fp), a);
			ok(d, fp, 0);
		});
		w.awaitCompare();
		open(c.fileOpenItem);
		JComboBox first = FileComboPanel.getFirstCombo(fp);
		// After opening x and then a, the first combo lists a before x, two entries in all; the
		// fixture's original first file is not among them.
		assertEquals(2, first.getItemCount());
		assertEquals(a.getPath(), first.getItemAt(0));
		assertEquals(x.getPath(), first.getItemAt(1));
		assertEquals(b.getPath(), FileComboPanel.getSecondCombo(fp).getItemAt(0));
		// Typing b and then pressing Escape must leave the first compared file as a.
		SwingUtilities.invokeAndWait(() -> type(first, b));
		ModalDialogs.escape(d);
		w.awaitCompare();
		assertEquals(a.getPath(), c.fir_pathName);
		// This shortcut opens the same dialog on its folder tab.
		open(c.shortcutItem1);
		assertEquals(TabdOpenDialog.FOLDER_TAB, d.getTabbedPane().getSelectedIndex());
		ModalDialogs.escape(d);
	}

	@Test
	public void folderTabComparesTwoFolders() throws Exception {
		File f1 = new File(dir, "f1"), f2 = new File(dir, "f2");
		new File(f1, "s").mkdirs();
		new File(f2, "s").mkdirs();
		new File(f2, "t").mkdirs();
		w = new WindowFixture("", true);
		TabdOpenDialog d = await();
		// The start dialog is dismissed first so that the folder tab can be opened from the menu.
		ModalDialogs.escape(d);
		d = open(w.comp.shortcutItem1);
		FolderComboPanel fp = d.getFolderPanel();
		SwingUtilities.invokeAndWait(() -> {
			// set1stFolderPath cuts a hidden prefix ("" here) of 5 characters: 5 extra slashes
			FolderComboPanel.getFirstCombo(fp).setSelectedItem("/////" + f1.getPath());
			type(FolderComboPanel.getSecondCombo(fp), f2);
			// The folder panel's default button starts the folder comparison.
			fp.getDefaultButton().doClick();
		});
		w.settle();
		assertFalse(d.isShowing());
		DalsalioComp c = w.comp;
		assertTrue(c.compare_Dirs);
		assertEquals(f1.getPath(), c.fir_CompareDir);
		assertEquals(f2.getPath(), c.sec_CompareDir);
	}

	@Test
	public void browseButtonPutsTheChosenFileInTheField() throws Exception {
		File a = WindowFixture.write(dir, "a.txt", "one\n");
		File b = WindowFixture.write(dir, "b.txt", "two\n");
		w = new WindowFixture("", true);
		TabdOpenDialog d = await();
		FileComboPanel fp = d.getFilePanel(TabdOpenDialog.COMPARE_TAB);
		JComboBox first = FileComboPanel.getFirstCombo(fp);
		SwingUtilities.invokeAndWait(() -> type(first, a));
		Component[] parts = fp.getComponents();
		// The browse button is taken as the component right after the first combo in the panel's
		// order.
		JButton browse = (JButton) parts[java.util.Arrays.asList(parts).indexOf(first) + 1];
		// invokeLater, not invokeAndWait, because the chooser the click opens is modal and would
		// block the call.
		SwingUtilities.invokeLater(browse::doClick);
		assertEquals(dir, ModalDialogs.awaitPart(JFileChooser.class).getCurrentDirectory());
		ModalDialogs.choose(b);
		// Polls up to 200 times 25 ms, about 5 seconds, for the chosen path to reach the combo.
		for (int i = 0; i < 200 && !b.getPath().equals(first.getSelectedItem()); i++)
			Thread.sleep(25);
		assertEquals(b.getPath(), first.getSelectedItem());
	}

	@Test
	public void mergeWithParentTabHandsTheParentToTheThreeWayMerge() throws Exception {
		File a = WindowFixture.write(dir, "a.txt", "one\ntwo\nthree\n");
		File b = WindowFixture.write(dir, "b.txt", "one\nTWO\nthree\n");
		File p = WindowFixture.write(dir, "p.txt", "one\ntwo\n3\n");
		DalsalioComp c = startAndOk(TabdOpenDialog.MERGE3W_TAB, a, b, p);
		assertEquals(p.getPath(), c.par_pathName);
		assertEquals(p.getName(), c.par_fileName);
		assertSame(DalsalioWorker.getNextAction(6), c.Compare_Act_Next);
		assertFalse(c.mergeSelected);
		assertEquals(1, c.secondStatusValue);
	}

	@Test
	public void nameDroppedOnAHeaderStandsInTheDialog() throws Exception {
		File x = WindowFixture.write(dir, "x.txt", "one\n");
		w = WindowFixture.compare(dir, "one\n", "two\n");
		DalsalioComp c = w.comp;
		File a = new File(c.fir_pathName);
		// Drops go to the first file's header button.
		java.awt.dnd.DropTarget target = c.guiffir_But.getDropTarget();
		java.awt.datatransfer.Transferable files = new java.awt.datatransfer.Transferable() {
			public java.awt.datatransfer.DataFlavor[] getTransferDataFlavors() {
				return new java.awt.datatransfer.DataFlavor[] { java.awt.datatransfer.DataFlavor.javaFileListFlavor };
			}
			public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor f) {
				return f.equals(java.awt.datatransfer.DataFlavor.javaFileListFlavor);
			}
			public Object getTransferData(java.awt.datatransfer.DataFlavor f) {
				return java.util.Collections.singletonList(x);
			}
		};
		// Subclassed so that getTransferable returns the file list without a real drag.
		java.awt.dnd.DropTargetDropEvent drop = new java.awt.dnd.DropTargetDropEvent(target.getDropTargetContext(),
				new java.awt.Point(), java.awt.dnd.DnDConstants.ACTION_COPY, java.awt.dnd.DnDConstants.ACTION_COPY) {
			public java.awt.datatransfer.Transferable getTransferable() {
				return files;
			}
		};
		c.merge_Is_Dirty = c.fir_Is_Dirty = true;	// unsaved merge and first file: the second question declined keeps both
		SwingUtilities.invokeLater(() -> target.drop(drop));
		// The first question is answered yes and the second no.
		assertTrue(ModalDialogs.answer(JOptionPane.YES_OPTION));
		assertTrue(ModalDialogs.answer(JOptionPane.NO_OPTION));
		w.settle();
		assertTrue(c.merge_Is_Dirty);
		assertTrue(c.fir_Is_Dirty);
		// With both flags cleared, the next drop asks nothing and opens the dialog with x already
		// in the first combo.
		c.merge_Is_Dirty = c.fir_Is_Dirty = false;
		SwingUtilities.invokeLater(() -> target.drop(drop));
		TabdOpenDialog d = await();
		FileComboPanel fp = d.getFilePanel(TabdOpenDialog.COMPARE_TAB);
		assertEquals(x.getPath(), FileComboPanel.getFirstCombo(fp).getSelectedItem());
		SwingUtilities.invokeAndWait(() -> {
			FileComboPanel.getSecondCombo(fp).setSelectedItem(a.getPath());
			ok(d, fp, 0);
		});
		w.awaitCompare();
		assertEquals(x.getPath(), c.fir_pathName);
		// The dropped name is cleared once the compare has run.
		assertNull(c.fir_dropName);
		assertEquals(0, c.secondStatusValue);
	}
}
