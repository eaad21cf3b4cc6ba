package com.dalsalio.dalsalio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Finds the modal dialogs the window tests open with invokeLater, and their parts. */
final class ModalDialogs {

	private ModalDialogs() {
	}

	/** Polls for a showing window of a kind (5 seconds at most); null when none shows. */
	static <T extends Window> T await(Class<T> kind) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (kind.isInstance(w) && w.isShowing())
					return kind.cast(w);
			Thread.sleep(50);
		}
		return null;
	}

	/** The n-th component of a kind inside a container (depth first). */
	static <T> T find(Container c, Class<T> kind, int n) {
		int[] left = { n };
		return find(c, kind, left);
	}

	private static <T> T find(Container c, Class<T> kind, int[] left) {
		for (Component x : c.getComponents()) {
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

	/** Answers the question dialog that shows (JOptionPane) with an option. */
	static boolean answer(int option) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				final JOptionPane pane = (w instanceof javax.swing.JDialog && w.isShowing())
						? find(((javax.swing.JDialog) w).getContentPane(), JOptionPane.class, 0) : null;
				if (pane != null) {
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
		SwingUtilities.invokeAndWait(() -> {
			for (Window x : Window.getWindows())
				if (x != w.frame && x.isDisplayable())
					x.dispose();
		});
		w.close();
	}
}
