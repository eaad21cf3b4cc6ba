package com.dalsalio.dalsalio;

import de.schlichtherle.io.File;

import java.awt.Frame;

import net.tomahawk.XFileDialog;

/**
 * Saves the shown comparison as an HTML report (written by SavHTMLRep).
 * The file is asked for in HtmlLoadThread; the automatic report is written at once.
 */
class DalsalioHTMLActs {

	private Frame frame;
	private DalsalioComp comp;
	private XFileDialog xFileDialog;

	// string table (dialog title and status texts, used as bundle keys)
	private static final String[] strings = { "", "", "", "" };

	DalsalioHTMLActs(Frame frame, DalsalioComp comp) {
		this.frame = frame;
		this.comp = comp;
		this.xFileDialog = null;
	}

	/** Saves the report: the automatic one straight away, else after asking for the file off the event thread. */
	void saveAsHtml() {
		// The comparison is repainted before anything else, whether the report is written now or
		// from the thread.
		comp.RePaint_Immed();
		// The automatic report needs no dialog, so it is written on this thread; every other save
		// asks for the file on HtmlLoadThread instead.
		if (comp.auto_Html && comp.auto_Html_fileName != null) {
			if (selectSaveTarget() == 0)
				saveHtml();
			return;
		}
		new HtmlLoadThread(this).start();
	}

	/** Sets sav_pathName to the report file; below 0 when no file was chosen. */
	private int selectSaveTarget() {
		if (comp.auto_Html && comp.auto_Html_fileName != null) {
			File fil = new File(comp.auto_Html_fileName);
			comp.sav_fileName = fil.getName();
			comp.sav_pathName = fil.getPath();
			return 0;
		}
		XFileDialog.setTraceLevel(0);
		xFileDialog = new XFileDialog(frame);
		xFileDialog.setTitle(ReBu.grbGet(strings[0]));
		String srcFileName = xFileDialog.getSaveFile();
		String srcDirPathName = xFileDialog.getDirectory();
		// A cancelled dialog gives null, and an empty name counts as cancelled too: the status
		// line says so and nothing is written.
		if (srcDirPathName == null || srcFileName == null ||
			srcDirPathName.length() == 0 || srcFileName.length() == 0) {
			comp.statusLabel.setText(ReBu.grbGet(strings[1]));
			return -1;
		}
		comp.sav_fileName = srcFileName;
		// The directory is joined to the file name as it comes, with no separator added.
		comp.sav_pathName = srcDirPathName + srcFileName;
		return 0;
	}

	/** Writes the report of the shown comparison to sav_pathName (or to htm_Writer when one is set). */
	private void saveHtml() {
		String separator = comp.EOL_options;
		// In automatic mode the first file's line end is used when it is known; otherwise the
		// configured one is used.
		if (comp.EOL_AutoMode && comp.fir_EOL_option != null)
			separator = comp.fir_EOL_option;
		comp.statusLabel.setText(ReBu.grbGet(strings[2]));
		// Painted at once so the status text shows before the save holds this thread.
		comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());
		SavHTMLRep rep = new SavHTMLRep();
		// The first flag is the inverse of split_View.
		rep.setStyle(!comp.split_View, comp.compare_Dirs, false,
			comp.dalsalioMatchBackg, comp.dalsalioMatchColor,
			comp.dalsalioDeletBackg, comp.dalsalioDeletColor,
			comp.dalsalioInserBackg, comp.dalsalioInserColor,
			comp.dalsalioChangBackg,
			comp.dalsalioLinumBackg, comp.dalsalioLinumColor,
			comp.dalsalioFillrBackg, comp.dalsalioFillrColor,
			comp.dalsalioMatchfont, comp.dalsalioDeletfont, comp.dalsalioInserfont,
			comp.dalsalioLinumfont, comp.dalsalioFillrfont);
		rep.setFormat(comp.save_Encoding, null, separator);
		rep.Save(comp.sav_fileName, comp.sav_pathName, comp.sav_fileName, frame, comp,
			comp.fir_pathName, comp.sec_pathName, comp.fir_CompareDir, comp.sec_CompareDir, false);
		comp.statusLabel.setText(ReBu.grbGet(strings[3]));
	}

	/**
	 * These two give HtmlLoadThread the private steps: choosing the file, then writing only when
	 * that returned 0.
	 */
	static int selectSaveTargetOf(DalsalioHTMLActs acts) {
		return acts.selectSaveTarget();
	}

	static void saveHtmlOf(DalsalioHTMLActs acts) {
		acts.saveHtml();
	}
}
