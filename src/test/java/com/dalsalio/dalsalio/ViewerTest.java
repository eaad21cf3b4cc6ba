package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseListener;
import java.io.File;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The reduced single-file viewer (DalsalioRVM) that the panes' popup starts. */
public class ViewerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startWithoutKeyEndsAtTheGateWith13() throws Exception {
		File a = WindowFixture.write(tmp.getRoot(), "a.txt", CompareViewTest.lines(1, 5));
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-D=9202", "-cp", System.getProperty("java.class.path"),
				DalsalioRVM.class.getName(), "2", a.getPath()).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail("the viewer did not end");
		}
		assertEquals(13, p.exitValue());
	}

	/** The popup's view entry forks the viewer, which stops at its gate before its window shows; behind the gate
	 * the viewer lists the one file in its together pane. */
	@Test
	public void popupStartsTheViewerWhichShowsTheOneFile() throws Exception {
		File a = WindowFixture.write(tmp.getRoot(), "a.txt", CompareViewTest.FIRST);
		File b = WindowFixture.write(tmp.getRoot(), "b.txt", CompareViewTest.SECOND);
		WindowFixture w = new WindowFixture("\"" + a + "\" \"" + b + "\"", true);
		JFrame viewer = null;
		try {
			w.awaitCompare();
			w.comp.set_pathName = new File(tmp.getRoot(), "settings").getPath();
			DalsalioMouseListener panes = null;
			for (MouseListener m : w.comp.firTextPane.getMouseListeners())
				if (m instanceof DalsalioMouseListener)
					panes = (DalsalioMouseListener) m;
			DalsalioMouseListener listener = panes;
			SwingUtilities.invokeAndWait(() -> new PopupMenuFactory(listener).createPopupMenu(w.comp));
			listener.pendingFirstLine = 3;	// the lines the popup's line parse would pick (blocked: hidden marks)
			listener.pendingSecondLine = 5;

			List<Frame> before = Arrays.asList(Frame.getFrames());
			Properties properties = System.getProperties();
			Gate gate = new Gate();
			System.setSecurityManager(gate);
			try {
				SwingUtilities.invokeAndWait(listener.mergeLineItem::doClick);
			} catch (java.lang.reflect.InvocationTargetException e) {
				assertTrue(e.getCause() instanceof SecurityException);
			} finally {
				System.setSecurityManager(null);
				System.setProperties(properties);	// the viewer's start replaces them
			}
			assertEquals(13, gate.status);
			for (Frame f : Frame.getFrames())
				if (!before.contains(f) && f instanceof JFrame)
					viewer = (JFrame) f;
			assertFalse(viewer.isVisible());
			DalsalioComp v = find(viewer.getContentPane());
			assertFalse(v.no_Exit);

			// what a forked viewer does next, with the file and range its command names (blocked: hidden options)
			v.fir_pathName = v.sec_pathName = a.getPath();
			v.rvm_Ab = 3;
			v.rvm_Ae = 5;
			JFrame f = viewer;
			SwingUtilities.invokeAndWait(() -> f.setVisible(true));
			v.showToggleView();
			w.settle();
			assertFalse(v.split_View);
			assertEquals(CompareViewTest.FIRST.replace("line", " line"), v.togTextPane.getText());
		} finally {
			if (viewer != null)
				SwingUtilities.invokeAndWait(viewer::dispose);
			w.close();
		}
	}

	private static DalsalioComp find(Container c) {
		for (Component x : c.getComponents()) {
			if (x instanceof DalsalioComp)
				return (DalsalioComp) x;
			if (x instanceof Container && find((Container) x) != null)
				return find((Container) x);
		}
		return null;
	}

	/** Stops the viewer's System.exit at its gate. */
	private static class Gate extends SecurityManager {
		int status;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int code) {
			status = code;
			throw new SecurityException();
		}
	}
}
