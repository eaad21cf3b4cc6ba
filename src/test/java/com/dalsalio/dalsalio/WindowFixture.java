package com.dalsalio.dalsalio;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Starts a main window as LaunchThread does: the session, the licence check, which refuses
 * with no key, then what the start calls next. */
class WindowFixture {

	final JFrame frame;
	final DalsalioCLI cli;
	final DalsalioComp comp;

	WindowFixture(final String lineParms, boolean show) throws Exception {
		System.getProperties().put("", "/");
		final DalsalioCLI[] made = new DalsalioCLI[1];
		frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> made[0] = new DalsalioCLI(frame, lineParms));
		cli = made[0];
		comp = cli.comp;
		Launcher.bumprunningCount();
		assertFalse(comp.l4rk() ? comp.dasnmrex() : comp.drnmdlrex());
		settle();
		join(LazyInitThread.class);	// the start's deferred set-up: the program's help set
		if (show) {
			SwingUtilities.invokeAndWait(cli::showScreen);
			settle();
		}
	}

	/** lets the tasks queued on the event thread run */
	static void settle() throws Exception {
		for (int i = 0; i < 60; i++) SwingUtilities.invokeAndWait(() -> { });
	}

	/** waits for the running comparison, then lets its display tasks run */
	void awaitCompare() throws Exception {
		settle();
		if (comp.compareThread != null) comp.compareThread.join(20000);
		settle();
	}

	/** clicks a button or menu item on the event thread, then lets the tasks it queued run */
	void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(b::doClick);
		settle();
	}

	/** joins the running threads of that class; fails if one is still running (waiting on a dialog) */
	void join(Class<? extends Thread> type) throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (type.isInstance(t)) {
				t.join(10000);
				assertFalse(t.isAlive());
			}
	}

	/** Starts a shown window on first.txt and second.txt, written in dir with these texts, as the start line names
	 * them, and waits for their comparison. */
	static WindowFixture compare(File dir, String first, String second) throws Exception {
		File a = write(dir, "first.txt", first);
		File b = write(dir, "second.txt", second);
		WindowFixture w = new WindowFixture("\"" + a + "\" \"" + b + "\"", true);
		w.awaitCompare();
		return w;
	}

	void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	static File write(File dir, String name, String text) throws IOException {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		try (Writer w = new FileWriter(f)) {
			w.write(text);
		}
		return f;
	}
}
