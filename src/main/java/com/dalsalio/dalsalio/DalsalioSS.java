package com.dalsalio.dalsalio;

import java.io.IOException;

/**
 * Starts another window of this program for a command that a popup or a folder tree built:
 * the reduced viewer for a viewer command, else another main window. The windows are
 * counted by the Launcher.
 */
class DalsalioSS {

	// leading token of a viewer command, of a main-window command, and a message; stored hidden
	private static final String[] strings = { "", "", "" };

	/**
	 * Opens the window that the command asks for.
	 * @param cmd the command: its leading token, the options and the "quoted" paths
	 */
	void fork(String cmd) {
		// Viewer commands start DalsalioRVM in this process. A failure there is only printed, and
		// no main window is opened instead.
		if (cmd.startsWith(strings[0])) {
			try {
				DalsalioRVM.mains(cmd.substring(strings[0].length()).trim());
			} catch (IOException e) {
				System.err.println(strings[2] + e);
			}
			return;
		}
		// The main-window token is stripped only when present; any other command is passed whole,
		// trimmed.
		Launcher.go(cmd.substring(cmd.startsWith(strings[1]) ? strings[1].length() : 0).trim());
	}
}
