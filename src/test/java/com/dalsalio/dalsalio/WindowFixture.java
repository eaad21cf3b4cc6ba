package com.dalsalio.dalsalio;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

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
		if (show) {
			SwingUtilities.invokeAndWait(cli::showScreen);
			settle();
		}
	}

	/** lets the tasks queued on the event thread run */
	void settle() throws Exception {
		for (int i = 0; i < 60; i++) SwingUtilities.invokeAndWait(() -> { });
	}

	/** waits for the running comparison, then lets its display tasks run */
	void awaitCompare() throws Exception {
		settle();
		if (comp.compareThread != null) comp.compareThread.join(20000);
		settle();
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
