package com.dalsalio.dalsalio;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/** Finds the modal dialogs the window tests open with invokeLater, and their parts. */
final class ModalDialogs {

	private ModalDialogs() {
	}

	/** Polls for a showing window of a kind (5 seconds at most); null when none shows. */
	static <T extends Window> T await(Class<T> kind) throws Exception {
		// 100 polls of 50 ms give the 5 seconds.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (kind.isInstance(w) && w.isShowing())
					return kind.cast(w);
			Thread.sleep(50);
		}
		return null;
	}

	/** Clicks an item off the test thread (what it opens is modal) and waits for the window of a kind that shows. */
	static <T extends Window> T open(AbstractButton item, Class<T> kind) throws Exception {
		// invokeLater and not invokeAndWait: the click shows a modal window and does not return
		// until it closes, so waiting for it would hang the test thread.
		SwingUtilities.invokeLater(item::doClick);
		T shown = await(kind);
		assertNotNull("no " + kind.getSimpleName(), shown);
		return shown;
	}

	/** Polls for the first component of a kind in a showing dialog (10 seconds at most). */
	static <T> T awaitPart(Class<T> kind) throws Exception {
		// 400 polls of 25 ms give the 10 seconds.
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					T part = find(((JDialog) w).getContentPane(), kind, 0);
					if (part != null)
						return part;
				}
			Thread.sleep(25);
		}
		// This assertion always fails and names the kind that never showed; the return only
		// satisfies the compiler.
		assertNotNull(kind.getSimpleName(), null);
		return null;
	}

	/** Answers the file chooser that shows with a file. */
	static void choose(File f) throws Exception {
		JFileChooser chooser = awaitPart(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	/** Presses Escape in a dialog. */
	static void escape(JDialog d) throws Exception {
		SwingUtilities.invokeAndWait(() -> d.getRootPane().getActionForKeyStroke(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null));
	}

	/** The n-th component of a kind inside a container (depth first). */
	static <T> T find(Container c, Class<T> kind, int n) {
		// A one-element array, so every level of the recursion counts down the same number. n
		// counts from 0: n = 1 returns the second match in depth-first order.
		int[] left = { n };
		return find(c, kind, left);
	}

	private static <T> T find(Container c, Class<T> kind, int[] left) {
		for (Component x : c.getComponents()) {
			// Every match counts down, even the ones not returned, and a match is also searched
			// inside for further matches.
			if (kind.isInstance(x) && left[0]-- == 0)
				return kind.cast(x);
			if (x instanceof Container) {
				T found = find((Container) x, kind, left);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Answers the question dialog that shows (JOptionPane) with an option (10 seconds at most), once the dialog
	 * has taken its shown state: the pane resets its value when the dialog's shown event is handled. */
	static boolean answer(int option) throws Exception {
		// 200 polls of 50 ms give the 10 seconds.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				final JOptionPane pane = (w instanceof javax.swing.JDialog && w.isShowing())
						? find(((javax.swing.JDialog) w).getContentPane(), JOptionPane.class, 0) : null;
				if (pane != null) {
					// The pane resets its value when the dialog's shown event is handled, so a
					// value set before that would be lost.
					WindowFixture.settle();
					SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(option)));
					return true;
				}
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Disposes every window but the fixture's frame, then closes the fixture. */
	static void closeAll(WindowFixture w) throws Exception {
		// Disposed on the event thread; the frame is left for close to take down.
		SwingUtilities.invokeAndWait(() -> {
			for (Window x : Window.getWindows())
				if (x != w.frame && x.isDisplayable())
					x.dispose();
		});
		w.close();
	}
}
