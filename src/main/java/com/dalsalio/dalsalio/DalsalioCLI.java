package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The command-line session of one main window: its DalsalioComp in the frame, with the saved
 * settings, placed as the settings say, and the paths it was started with, which choose its
 * first action.
 */
class DalsalioCLI {

	/** event-queue passes left before the first action runs */
	static int screenShown = 0;

	final DalsalioComp comp;
	JFrame frame;

	/** the paths given (the first two are used) */
	final String[] paths = new String[2];
	/**
	 * How many of the two path slots are filled, 0 to 2; showScreen picks the first action from
	 * this count.
	 */
	int pathCount = 0;

	// icon, focus command; stored hidden
	private static final String[] strings = { "", "" };

	/**
	 * Builds the window for a command line.
	 * @param f the frame that gets the DalsalioComp
	 * @param lineParms the command line: the paths, "quoted" where they hold spaces
	 */
	DalsalioCLI(JFrame f, String lineParms) {
		frame = f;
		// No embedding panel, menus in the frame, stand-alone. The component puts itself into the
		// frame's content pane.
		comp = new DalsalioComp(f, null, true, true);
		comp.EOL_options = System.lineSeparator();
		// With no_Exit false, Exit_Action goes on to dispose the frame and quit the program
		// instead of returning early. setDefaults leaves no_Exit true, which suits embedded use.
		comp.no_Exit = false;
		URL iconImgURL = comp.getClass().getResource(strings[0]);
		if (iconImgURL != null)
			f.setIconImage(f.getToolkit().getImage(iconImgURL));

		// The settings must be read before any sizing. They supply O_frBounds, O_guBounds,
		// O_frlocation and saved_number_of_Screens, and getSavedSettings never leaves the two
		// bounds null.
		comp.getSavedSettings(f, comp, false);
		comp.grfdlid(comp);
		// The frame's origin is taken before setSize and pack, so the centring below counts from
		// where the frame stood at this point.
		Rectangle frBounds = f.getBounds();
		Dimension srBounds = f.getToolkit().getScreenSize();
		boolean centre = true;
		if (comp.O_frlocation != null) {
			comp.number_of_Screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length;
			// Fewer screens now than when the settings were kept means the saved location may be
			// on a screen that is gone. The sizes fall back and the window is centred instead.
			if (comp.number_of_Screens < comp.saved_number_of_Screens) {
				comp.O_guBounds.width  = 634;
				comp.O_guBounds.height = 306;
				comp.O_frBounds.width  = 640;
				comp.O_frBounds.height = 480;
			} else
				centre = false;
		}
		// pack below sizes the frame again from the component's preferred size, so both sizes are
		// set before it.
		f.setSize(comp.O_frBounds.width, comp.O_frBounds.height);
		comp.setPreferredSize(new Dimension(comp.O_guBounds.width, comp.O_guBounds.height));
		f.pack();
		if (centre)
			f.setLocation(frBounds.x + (srBounds.width  - comp.O_frBounds.width ) / 2,
			              frBounds.y + (srBounds.height - comp.O_frBounds.height) / 2);
		else
			f.setLocation(comp.O_frlocation);

		// Swing itself neither hides nor disposes the frame; closing goes only through
		// FrameWindowListener.
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		f.addWindowListener(new FrameWindowListener(comp, f));
		comp.doLazyInit();

		// Only the first two non-empty entries are kept. Null or empty ones are skipped and any
		// further paths are ignored.
		String[] argv = DalsalioRVM.splitArgs(lineParms);
		for (int i = 0; i < argv.length && pathCount < 2; i++) {
			if (argv[i] != null && argv[i].length() > 0)
				paths[pathCount++] = argv[i];
		}
	}

	/**
	 * Shows the window and posts its first action: an open merge when the component holds
	 * one, the comparison of the two paths given, else the Open dialog.
	 */
	void showScreen() {
		frame.setVisible(true);
		// Set only once the frame is visible. The posted first action counts this down one
		// event-queue pass at a time.
		screenShown = 4;
		// A conflict file or saved merge held by the component takes precedence over any paths
		// given.
		if (comp.isaoCVS) {
			SwingUtilities.invokeLater(new CvsActionTask(this));
			return;
		}
		if (comp.isaoSMF) {
			SwingUtilities.invokeLater(new CliSaveTask(this));
			return;
		}
		if (pathCount < 2) {
			// A single path is put in as the first file, so the Open dialog shows it in its first
			// field.
			if (pathCount == 1) {
				comp.fir_fileName = paths[0];
				comp.fir_pathName = paths[0];
			}
			SwingUtilities.invokeLater(new OpenAfterCountdown(this));
			return;
		}
		// Folder comparison only when both paths are folders; a file and a folder together go the
		// file route.
		if (new File(paths[0]).isDirectory() && new File(paths[1]).isDirectory()) {
			comp.fir_CompareDir = paths[0];
			comp.sec_CompareDir = paths[1];
			comp.compare_Dirs = true;
		} else {
			comp.fir_fileName = paths[0];
			comp.fir_pathName = paths[0];
			comp.sec_fileName = paths[1];
			comp.sec_pathName = paths[1];
			comp.compare_Dirs = false;
		}
		SwingUtilities.invokeLater(new DalsalioCLICompareTask(this));
		// the first file's header takes the focus
		Timer focusTimer = new Timer(0, new CliFocusListener(this));
		focusTimer.setActionCommand(strings[1]);
		focusTimer.setRepeats(false);
		focusTimer.start();
		// a "do it and quit" run closes its window after the countdown
		if (comp.auto_Diff || comp.auto_RCS || comp.auto_Merg)
			SwingUtilities.invokeLater(new QuitAfterCountdown(new AppFrameOwner(this)));
	}
}
