/*
 * Tests how Launcher starts the program, both in a child JVM and in this one. A child started with
 * two file names builds the window and ends at the licence gate with status 13. A child that finds
 * a socket listening on its port hands its arguments over and exits with 0. The gate checks are
 * also called directly on a window. A launch in this JVM reaches a ListenerThread started here,
 * and a SecurityManager records and refuses the System.exit of the window that the listener opens.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The start: Launcher and its LaunchThread build the window and stop at the licence gate. */
public class LaunchTest {

	@Test
	public void startWithoutKeyBuildsTheWindowAndEndsAtTheGateWith13() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The -D= property passes the port that Launcher checks; output goes to DISCARD so that a
		// full pipe cannot stall the child.
		Process p = new ProcessBuilder(java, "-D=9202", "-cp", System.getProperty("java.class.path"),
				Launcher.class.getName(), "first", "second").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// A start that does not end within a minute is killed and fails the test instead of
		// hanging the run.
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail("the start did not end");
		}
		assertEquals(13, p.exitValue());
	}

	@Test
	public void startWhileAProgramRunsHandsItTheFiles() throws Exception {
		// The child is given the port of this open socket, so it finds a program listening there
		// and hands over its arguments.
		try (ServerSocket running = new ServerSocket(0)) {
			Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
					"-D=" + running.getLocalPort(), "-cp", System.getProperty("java.class.path"), Launcher.class.getName(),
					"first", "second").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			// accept gives up with an exception after 30 seconds instead of waiting forever.
			running.setSoTimeout(30000);
			try (java.net.Socket call = running.accept()) {
				java.io.DataInputStream in = new java.io.DataInputStream(call.getInputStream());
				// The message is a two-byte unsigned length followed by that many bytes, the
				// framing that DataOutputStream.writeUTF produces; the two arguments arrive joined
				// by a space.
				byte[] msg = new byte[in.readUnsignedShort()];
				in.readFully(msg);
				assertEquals("first second", new String(msg));
			} finally {
				if (!p.waitFor(30, TimeUnit.SECONDS))
					p.destroyForcibly();
			}
			// After the hand-off the child exits with 0 rather than at the gate.
			assertEquals(0, p.exitValue());
		}
	}

	@Test
	public void theGateRefusesWithoutKey() throws Exception {
		WindowFixture w = new WindowFixture("", false);
		// With no key installed, each gate check returns false and goodKey stays false.
		assertFalse(w.comp.l4rk());
		assertFalse(w.comp.drnmdlrex());
		assertFalse(w.comp.dasnmrex());
		assertFalse(w.comp.rLKIS(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), true));
		w.comp.grfdlid(w.comp);
		assertFalse(w.comp.goodKey);
		w.close();
	}

	@Test
	public void secondLaunchReachesTheFirstThroughThePort() throws Exception {
		WindowFixture w = new WindowFixture("", false);
		List<Frame> before = Arrays.asList(Frame.getFrames());
		// Saved so the window count can be compared afterwards and the port restored.
		int windows = Launcher.getrunningCount();
		int port = Launcher.port;
		// Opening and closing a socket on port 0 yields a port that is free for the listener.
		try (ServerSocket free = new ServerSocket(0)) {
			Launcher.port = free.getLocalPort();
		}
		// the first program's listener, in a group of its own: what it starts belongs to that group
		ThreadGroup handOff = new ThreadGroup("handOff");
		ListenerThread[] listener = new ListenerThread[1];
		// The listener is built inside a thread of handOff, so it belongs to that group; checkExit
		// uses the group to tell an exit from the listener's side apart from any other exit.
		Thread maker = new Thread(handOff, () -> listener[0] = new ListenerThread());
		maker.start();
		maker.join();
		listener[0].start();
		// launch must find the listener already taking calls on the port.
		awaitAccept(listener[0]);
		GateExit gate = new GateExit(handOff);
		// From here on, an exit anywhere in this JVM is recorded and refused instead of ending the
		// test run.
		System.setSecurityManager(gate);
		try {
			new Launcher().launch("third fourth");
			// The check on status ensures that an exit which happened before this point is not
			// missed; wait returns on notifyAll or after 30 seconds.
			synchronized (gate) {
				if (gate.status == 0)
					gate.wait(30000);
			}
		} finally {
			// The security manager is removed and the port restored in finally, so later tests get
			// normal exits and the saved port.
			System.setSecurityManager(null);
			Launcher.port = port;
		}
		assertEquals(13, gate.status);
		assertTrue(gate.fromListener);
		// The listener opened exactly one more window, as counted by Launcher.
		assertEquals(windows + 1, Launcher.getrunningCount());
		JFrame opened = null;
		// The new window is the displayable JFrame that was not in the list taken before.
		for (Frame f : Frame.getFrames())
			if (!before.contains(f) && f instanceof JFrame && f.isDisplayable())
				opened = (JFrame) f;
		assertNotNull(opened);
		// The window was built with content but stopped at the gate before being shown.
		assertFalse(opened.isVisible());
		assertTrue(opened.getContentPane().getComponentCount() > 0);
		JFrame o = opened;
		SwingUtilities.invokeAndWait(o::dispose);
		w.close();
	}

	/** waits until the listener takes calls */
	private static void awaitAccept(Thread listener) throws InterruptedException {
		// Makes up to 400 checks 10 ms apart, about four seconds in all, looking for an accept
		// frame on the listener's stack.
		for (int i = 0; i < 400; i++) {
			for (StackTraceElement e : listener.getStackTrace())
				if (e.getMethodName().startsWith("accept"))
					return;
			Thread.sleep(10);
		}
		fail("the listener does not take calls");
	}

	/** Stops the System.exit of a window that the hand-off started (at the licence gate). */
	private static class GateExit extends SecurityManager {
		final ThreadGroup handOff;
		int status;
		boolean fromListener;

		GateExit(ThreadGroup handOff) {
			this.handOff = handOff;
		}

		/**
		 * Allows every other permission, including the one that setSecurityManager(null) needs in
		 * the finally block.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int code) {
			// Records the status and whether the calling thread belongs to handOff, then wakes the
			// waiting test.
			synchronized (this) {
				status = code;
				fromListener = Thread.currentThread().getThreadGroup() == handOff;
				notifyAll();
			}
			// Throwing makes System.exit fail, so the JVM keeps running.
			throw new SecurityException();
		}
	}
}
