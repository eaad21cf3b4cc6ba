package com.dalsalio.dalsalio;

import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Turns one command line into a main window: look and feel, the texts, the window with its
 * command-line session, the licence check, then the window shows and runs its first action.
 */
class LaunchThread extends Thread {

	final String lineParms;

	// look-and-feel key, message, bundle name and window title; stored hidden
	private static final String[] strings = { "", "", "", "" };

	LaunchThread(String lineParms) {
		super();
		this.lineParms = lineParms;
	}

	public void run() {
		// System properties are the defaults, so a look and feel given with -D on the command line
		// is found here.
		Properties props = new Properties(System.getProperties());
		try {
			String swing_laf = props.getProperty(strings[0]);
			if (swing_laf != null)
				UIManager.setLookAndFeel(swing_laf);
			else
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			// A look-and-feel failure is only reported, and the launch goes on with whatever look
			// and feel is current.
			System.err.println(strings[1] + e);
		}
		// The bundle is opened before any window text is looked up.
		ReBu.grbOpn(strings[2]);

		JFrame frame = new JFrame(strings[3]);
		DalsalioCLI cli = new DalsalioCLI(frame, lineParms);

		// the licence check: a key is checked, else the evaluation period
		if (!(cli.comp.l4rk() ? cli.comp.dasnmrex() : cli.comp.drnmdlrex()))
			System.exit(13);

		// This is reached only when the licence check passed; otherwise the process has exited
		// with status 13.
		cli.showScreen();
	}
}
