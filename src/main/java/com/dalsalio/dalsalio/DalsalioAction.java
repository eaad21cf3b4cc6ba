package com.dalsalio.dalsalio;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The action listener of the menus, tool buttons and popup entries of a DalsalioComp.
 * Each item is joined to the number of its action; actionPerformed runs that action,
 * handing it on to the Acts classes, the dialogs and the DalsalioComp methods.
 */
public class DalsalioAction implements ActionListener {

	/** Action numbers of the items (see join). */
	static final int OPEN_FILES = 0, OPEN_FOLDERS = 1, OPEN_CVS = 2, OPEN_SMF = 3, RELOAD = 4, CLOSE = 5,
		SAVE_DIFF = 6, SAVE_RCS = 7, SAVE_HTML = 8, SAVE_FIRST = 9, SAVE_SECOND = 10, SAVE_FIRST_AS = 11,
		SAVE_SECOND_AS = 12, SAVE_SETS = 13, PRINT = 14, EXIT = 15, SAVE_ALL = 16, SETT_FILES = 17,
		UNDO = 20, REDO = 21, CUT = 22, COPY = 23, PASTE = 24, MARK = 25, REP1 = 26, REP2 = 27,
		TOGGLE_FIRST = 28, TOGGLE_SECOND = 29, EDIT_FIRST = 30, EDIT_SECOND = 31, FIND = 32, FIND_NEXT = 33,
		REVERT_FIRST = 34, REVERT_SECOND = 35, EDIT_PANE = 36, REVERT_PANE = 37,
		REFRESH = 40, TOGE_MODE = 41, SPLIT_MODE = 42, VERT = 43, HORI = 44, TOGE = 45, TOGE_ONLY = 46,
		ONLY_FIRST = 47, ONLY_SECOND = 48, NEXT_DIFF = 49, PREV_DIFF = 50, NEXT_ATT = 51, PREV_ATT = 52,
		BAR_FILE = 53, BAR_EDIT = 54, BAR_OPTS = 55, BAR_STYLE = 56, BAR_VIEW = 57, BAR_COMPARE = 58,
		BAR_NAV = 59, BAR_MERGE = 60,
		MERGE_SAVE = 61, MERGE_SAVE_EXIT = 62, MERGE_EXIT = 63, KEEP_UNDO_ALL = 64, SHIFT_R = 65,
		SHIFT_N = 66, SHIFT_D = 67, SHIFT = 68, ADD_MARKS = 69, CLEAR_MARKS = 70, FLIP = 71, MERGE_BUTTON = 72,
		OPTS_IGNORE = 73, OPTS_SHOW = 74, OPTS_FOCO = 75, OPTS_FSHO = 76, OPTS_BIFO = 77, OPTS_FONTS = 78,
		OPTS_COLORS = 79, OPTS_STYLES = 80, OPTS_SYNFT = 81, OPTS_SYNST = 82, OPTS_WRITES = 83,
		OPTS_ENCODE = 84, OPTS_FTYPES = 85, OPTS_SHORTS = 86, OPTS_FILTERS = 87, OPTS_SAVEREP = 88,
		OPTS_TOOLBARS = 89, OPTS_RESET = 90,
		COMPARE = 91, DIR_COMPARE = 92, SWAP = 93,
		CONTENT = 94, INDEX = 95, SEARCH = 96, ABOUT = 97;

	/** The number of action numbers. */
	static final int ACTIONS = 100;

	/** The window whose actions these are. */
	final DalsalioComp comp;
	/**
	 * Null in a panel; every dialog made here then gets a null owner.
	 */
	private Frame frame;
	/** The find dialog, made on first use. */
	FindDialog findDialog;
	/** The about box, made on first use. */
	private AboutDialog aboutDialog;

	// help views, shift-mode icons and tooltips, kept hidden like the neighbours' texts
	private static final String[] strings = { "", "", "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Creates the action listener of a window.
	 * @param frame the owner frame (null in a panel)
	 * @param comp the window
	 */
	public DalsalioAction(Frame frame, DalsalioComp comp) {
		this.frame = frame;
		this.comp = comp;
	}

	/** Joins a menu item, tool button or popup entry to an action. */
	void join(AbstractButton item, int act) {
		// The number is a client property keyed by this class object, so it cannot clash with
		// other properties of the item.
		item.putClientProperty(DalsalioAction.class, new Integer(act));
		item.addActionListener(this);
	}

	/** Runs the action of the item that fired. */
	public void actionPerformed(ActionEvent e) {
		// curr_Act is set before any check, even for events that run no action.
		comp.curr_Act = e.getActionCommand();
		Object source = e.getSource();
		// The merge list is checked first: it is not joined to a number.
		if (source == comp.mrgList) {
			mergeListSelected();
			return;
		}
		// Sources that are not components, or carry no Integer property, are ignored.
		if (!(source instanceof JComponent))
			return;
		Object act = ((JComponent) source).getClientProperty(DalsalioAction.class);
		if (act instanceof Integer)
			doAction(((Integer) act).intValue(), e);
	}

	/** Runs one action. */
	void doAction(int act, ActionEvent e) {
		// Numbers with no case, such as 18, 19, 38 or 39, do nothing.
		switch (act) {
		case OPEN_FILES: comp.Open1_Action(false, false, false); break;
		case OPEN_FOLDERS: comp.Diropen_Action(); break;
		case OPEN_CVS: comp.Ocvs_Action(); break;
		case OPEN_SMF: comp.Osav_Action(); break;
		case RELOAD: reload(); break;
		case CLOSE: comp.clearScreen(true, true); break;
		case SAVE_DIFF: comp.save_Action(); break;
		case SAVE_RCS: comp.SavRCS_Action(); break;
		case SAVE_HTML: comp.SavHTML_Action(); break;
		case SAVE_FIRST: comp.Save1_Action(); break;
		case SAVE_SECOND: comp.Save2_Action(); break;
		// Runs on a thread of its own; SAVE_SECOND_AS runs here.
		case SAVE_FIRST_AS: new SaveAsThread2(this).start(); break;
		case SAVE_SECOND_AS: comp.Sav2AS_Action(); break;
		case SAVE_SETS: new SaveSetsDialog(frame, true, comp).showSets(); break;
		case SETT_FILES: new DalsalioSettActs(frame, true, comp).showSettActs(); break;
		case SAVE_ALL: saveAll(); break;
		case PRINT: Prevu_Action(); break;
		case EXIT: comp.Exit_Action(); break;
		case UNDO: Undo_Action(); break;
		case REDO: Redo_Action(); break;
		case CUT: Cut_Action(); break;
		case COPY: Copy_Action(); break;
		case PASTE: Paste_Action(); break;
		case MARK: Mark_Action(); break;
		case REP1: Rep1_Action(); break;
		case REP2: Rep2_Action(); break;
		// Toggling can only make a pane editable when its editing is allowed.
		case TOGGLE_FIRST: togglePane(comp.firTextPane, comp.allow_1stEditing); break;
		case TOGGLE_SECOND: togglePane(comp.secTextPane, comp.allow_2ndEditing); break;
		case EDIT_FIRST: editPane(comp.firTextPane, comp.allow_1stEditing); break;
		case EDIT_SECOND: editPane(comp.secTextPane, comp.allow_2ndEditing); break;
		// Acts on the active pane, chosen by secondActive.
		case EDIT_PANE:
			if (comp.secondActive)
				editPane(comp.secTextPane, comp.allow_2ndEditing);
			else
				editPane(comp.firTextPane, comp.allow_1stEditing);
			break;
		case FIND: Find_Action(false); break;
		case FIND_NEXT: Find_Action(true); break;
		case REVERT_FIRST: revert(true); break;
		case REVERT_SECOND: revert(false); break;
		// revert(true) means the first pane, so the second pane is reverted only when it is
		// active.
		case REVERT_PANE: revert(!comp.secondActive); break;
		case REFRESH: comp.RePaint_Immed(); comp.Refr_Action(); break;
		case TOGE_MODE: comp.Toge_Action(); break;
		// Calls the action that matches the current split_Vert.
		case SPLIT_MODE:
			if (comp.split_Vert)
				comp.Vert_Action();
			else
				comp.Hori_Action();
			break;
		case VERT: comp.Vert_Action(); break;
		case HORI: comp.Hori_Action(); break;
		case TOGE: comp.Toge_Action(); break;
		// The flag is flipped before the reload, so the compare runs with the new setting.
		case TOGE_ONLY: comp.show_Only = !comp.show_Only; reload(); break;
		// Divider 1.0 gives the first pane all the room; 0.0 gives it to the second.
		case ONLY_FIRST: comp.setDividerLocation(1.0); break;
		case ONLY_SECOND: comp.setDividerLocation(0.0); break;
		// Next difference is queued on the event thread; previous difference runs at once.
		case NEXT_DIFF: SwingUtilities.invokeLater(new DalsalioActionNdifTask(this)); break;
		case PREV_DIFF: comp.Pdif_Action(true); break;
		case NEXT_ATT: comp.Natt_Action(); break;
		case PREV_ATT: comp.Patt_Action(); break;
		// Each bar flips its flag, shows or hides its bar to match, then the bars are laid out
		// again.
		case BAR_FILE: comp.view_Tbar = !comp.view_Tbar; comp.guiftolb.setVisible(comp.view_Tbar); barsChanged(); break;
		case BAR_EDIT: comp.view_Ebar = !comp.view_Ebar; comp.guifedib.setVisible(comp.view_Ebar); barsChanged(); break;
		case BAR_OPTS: comp.view_Obar = !comp.view_Obar; comp.guifopvb.setVisible(comp.view_Obar); barsChanged(); break;
		case BAR_STYLE: comp.view_Ybar = !comp.view_Ybar; comp.guifstyb.setVisible(comp.view_Ybar); barsChanged(); break;
		case BAR_VIEW: comp.view_Vbar = !comp.view_Vbar; comp.guifvewb.setVisible(comp.view_Vbar); barsChanged(); break;
		case BAR_COMPARE: comp.view_Cbar = !comp.view_Cbar; comp.guifcedb.setVisible(comp.view_Cbar); barsChanged(); break;
		case BAR_NAV:
			comp.view_Nbar = !comp.view_Nbar;
			comp.guifnavb.setVisible(comp.view_Nbar);
			// The navigation bar also hides or shows the merge list.
			comp.mrgList.setVisible(comp.view_Nbar);
			barsChanged();
			break;
		case BAR_MERGE: comp.view_Memm = !comp.view_Memm; comp.guifmemb.setVisible(comp.view_Memm); barsChanged(); break;
		case MERGE_SAVE: new SaveMergeThread(this).start(); break;
		case MERGE_SAVE_EXIT: new MergeSaveExitThread(this).start(); break;
		case MERGE_EXIT: comp.ExitMerge_Action(); break;
		case KEEP_UNDO_ALL: KeUnA_Action(); break;
		case SHIFT_R: ShiftR_Action(); break;
		case SHIFT_N: ShiftN_Action(); break;
		case SHIFT_D: ShiftD_Action(); break;
		case SHIFT: nextShift(); break;
		case ADD_MARKS: comp.getEditActs().GEAdMA_Action(); break;
		case CLEAR_MARKS: comp.getEditActs().GEClMA_Action(); break;
		case FLIP: Flip_Action(); break;
		case MERGE_BUTTON: takeBlock(e.getSource()); break;
		case OPTS_IGNORE: ignore_Action(); break;
		case OPTS_SHOW: show_Action(); break;
		case OPTS_FOCO: Foco_Action(); break;
		case OPTS_FSHO: Fsho_Action(); break;
		case OPTS_BIFO: Bifo_Action(); break;
		case OPTS_FONTS: Fonts_Action(); break;
		case OPTS_COLORS: Colors_Action(); break;
		case OPTS_STYLES: Styles_Action(); break;
		case OPTS_SYNFT: Synft_Action(); break;
		case OPTS_SYNST: Synst_Action(); break;
		case OPTS_WRITES: Writes_Action(); break;
		case OPTS_ENCODE: Encode_Action(); break;
		case OPTS_FTYPES: Ftypes_Action(); break;
		case OPTS_SHORTS: Shorts_Action(); break;
		case OPTS_FILTERS: comp.getSideActs().FiltrSide_Action(); break;
		case OPTS_SAVEREP: saveModes(); break;
		case OPTS_TOOLBARS: new ToolbarOptsDialog(frame, true, comp).showToolbarOpts(); break;
		case OPTS_RESET: comp.getSideActs().ResetsSide_Action(); break;
		case COMPARE:
			// Clears the queued next compare and the folder mode, so this is a file compare.
			comp.Compare_Act_Next = null;
			comp.compare_Dirs = false;
			comp.Compare_Action(false);
			break;
		case DIR_COMPARE: comp.Dir_CompSel_Action(); break;
		case SWAP: swap(); break;
		case CONTENT: Content_Action(); break;
		case INDEX: Index_Action(); break;
		case SEARCH: Search_Action(); break;
		case ABOUT: About_Action(); break;
		default: break;
		}
	}

	/** Undoes the last edit. */
	public void Undo_Action() {
		comp.getEditActs().GEUndo_Action();
	}

	/** Redoes the last undone edit. */
	public void Redo_Action() {
		comp.getEditActs().GERedo_Action();
	}

	/** Cuts the selected lines. */
	public void Cut_Action() {
		comp.getEditActs().GECut_CompoundAction();
	}

	/** Copies the selected text without line numbers and markers. */
	public void Copy_Action() {
		comp.getEditActs().GECopy_Action();
	}

	/** Pastes into the active pane. */
	public void Paste_Action() {
		comp.getEditActs().GEPaste_Action();
	}

	/** Marks the current lines. */
	public void Mark_Action() {
		comp.getEditActs().GEMark_Action();
	}

	/** Flips the current choice of the merge result. */
	public void Flip_Action() {
		comp.getEditActs().GEFlip_Action();
	}

	/** Replaces the current difference in the first pane by that of the second. */
	public void Rep1_Action() {
		comp.getEditActs().GERep1_Action();
	}

	/** Replaces the current difference in the second pane by that of the first. */
	public void Rep2_Action() {
		comp.getEditActs().GERep2_Action();
	}

	/** Shows the find dialog, or finds again. */
	public void Find_Action(boolean again) {
		// Made once, non-modal, and reused, so it keeps its search between uses.
		if (findDialog == null)
			findDialog = new FindDialog(frame, false, comp);
		findDialog.showFind(again);
	}

	/** Keeps or undoes all merge choices. */
	public void KeUnA_Action() {
		// Made once and kept on the window.
		if (comp.keepUndoAll == null)
			comp.keepUndoAll = new DalsalioKeepUndoAll(frame, comp);
		comp.keepUndoAll.doKUA();
	}

	/** Sets the merge auto-shift mode R. */
	public void ShiftR_Action() {
		// Modes 0, 1 and 2 (R, N, D) also index the icon and tooltip entries in setShift.
		setShift(0);
	}

	/** Sets the merge auto-shift mode N. */
	public void ShiftN_Action() {
		setShift(1);
	}

	/** Sets the merge auto-shift mode D. */
	public void ShiftD_Action() {
		setShift(2);
	}

	/** Options: ignore tab. */
	public void ignore_Action() {
		comp.getSideActs().ignoreSide_Action();
	}

	/** Options: show tab. */
	public void show_Action() {
		comp.getSideActs().showSide_Action();
	}

	/** Options: folder compare tab. */
	public void Foco_Action() {
		comp.getSideActs().FocoSide_Action();
	}

	/** Options: folder show tab. */
	public void Fsho_Action() {
		comp.getSideActs().FshoSide_Action();
	}

	/** Options: compare and merge tab. */
	public void Bifo_Action() {
		comp.getSideActs().BifoSide_Action();
	}

	/** Styles: fonts tab. */
	public void Fonts_Action() {
		comp.getSideActs().FontsSide_Action();
	}

	/** Styles: colours tab. */
	public void Colors_Action() {
		comp.getSideActs().ColorsSide_Action();
	}

	/** Styles: styles tab. */
	public void Styles_Action() {
		comp.getSideActs().StylesSide_Action();
	}

	/** Syntax highlighting file types. */
	public void Synft_Action() {
		comp.getSideActs().SynftSide_Action();
	}

	/** Syntax highlighting styles. */
	public void Synst_Action() {
		comp.getSideActs().SynstSide_Action();
	}

	/** End-of-line options of the written files. */
	public void Writes_Action() {
		comp.RePaint_Immed();
		WriteDialog dialog = new WriteDialog(frame, true, comp);
		// The dialog starts from the window's values. They are copied back only on OK, so Cancel
		// changes nothing.
		dialog.setEOLs(comp.EOL_options);
		dialog.setAutoMode(comp.EOL_AutoMode);
		dialog.showWrite();
		if (!dialog.getOKHit())
			return;
		comp.EOL_options = dialog.getEOLs();
		comp.EOL_AutoMode = dialog.getAutoMode();
	}

	/** Encoding options. */
	public void Encode_Action() {
		comp.getSideActs().EncodeSide_Action();
	}

	/** File type options. */
	public void Ftypes_Action() {
		comp.RePaint_Immed();
		new FileTypesDialog(frame, true, comp).showFtype();
	}

	/** Keyboard shortcuts. */
	public void Shorts_Action() {
		comp.getSideActs().ShortsSide_Action();
	}

	/** Prints the pane in front, showing the print dialog first. */
	public void Prevu_Action() {
		// In the together view, the together pane prints; in a split view, the active one of the
		// two.
		JTextArea area = comp.togTextPane;
		if (comp.split_View) {
			area = comp.firTextPane;
			if (comp.secondActive)
				area = comp.secTextPane;
		}
		// print() shows the print dialog and blocks. Failures only go to standard error.
		try {
			area.print();
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	/** Help contents. */
	public void Content_Action() {
		showHelp(strings[0]);
	}

	/** Help index. */
	public void Index_Action() {
		showHelp(strings[1]);
	}

	/** Help search. */
	public void Search_Action() {
		showHelp(strings[2]);
	}

	/** The about box. */
	public void About_Action() {
		// Made once and shown again on later calls.
		if (aboutDialog == null)
			aboutDialog = new AboutDialog(frame, true, comp);
		aboutDialog.setVisible(true);
	}

	/** Shows the help set in the given view. */
	private void showHelp(String view) {
		comp.RePaint_Immed();
		comp.runLazyInit();	// the program's help set, when the start has not made it yet
		// Makes a new help broker on every call; the help set must exist after runLazyInit.
		comp.helpBroker = comp.helpSet.createHelpBroker();
		comp.helpBroker.setCurrentView(view);
		comp.helpBroker.setDisplayed(true);
	}

	/** Compares the loaded files or folders again. */
	private void reload() {
		// While comparing folders, a reload runs the folder compare again.
		if (comp.compare_Dirs) {
			comp.Dir_CompSel_Action();
			return;
		}
		comp.Compare_Act_Next = null;
		comp.Compare_Action(true);
	}

	/** Saves both files, and the merge result while merging. */
	private void saveAll() {
		// While the merge bar shows, only the merge is saved, on its own thread; the two files are
		// not saved here.
		if (comp.mergeBar.isVisible()) {
			new SaveMergeThread2(this).start();
			return;
		}
		comp.Save1_Action();
		comp.Save2_Action();
	}

	/** Lets the user type in a pane, as far as its editing is allowed. */
	private void editPane(JTextArea area, boolean allowed) {
		area.setEditable(allowed);
		area.getCaret().setVisible(true);
		area.requestFocusInWindow();
	}

	/** Switches a pane between read-only and editable. */
	private void togglePane(JTextArea area, boolean allowed) {
		// A pane whose editing is not allowed always becomes read-only.
		area.setEditable(allowed && !area.isEditable());
		area.getCaret().setVisible(true);
	}

	/** Drops the edits of one side and compares the files again. */
	private void revert(boolean first) {
		// The side's dirty flag is cleared before the reload, so it no longer counts as edited.
		if (first)
			comp.fir_Is_Dirty = false;
		else
			comp.sec_Is_Dirty = false;
		reload();
	}

	/** Swaps the two sides and compares again. */
	private void swap() {
		// Only the path, file name and compare folder pairs swap; other per-side fields stay.
		String s = comp.fir_pathName;
		comp.fir_pathName = comp.sec_pathName;
		comp.sec_pathName = s;
		s = comp.fir_fileName;
		comp.fir_fileName = comp.sec_fileName;
		comp.sec_fileName = s;
		s = comp.fir_CompareDir;
		comp.fir_CompareDir = comp.sec_CompareDir;
		comp.sec_CompareDir = s;
		reload();
	}

	/** The save-mode options (report, confirm, backup, journal). */
	private void saveModes() {
		SaveRepDialog dialog = new SaveRepDialog(frame, true, comp);
		// The dialog starts from the window's values. They are copied back only on OK.
		dialog.setRep(comp.SRB_savrep);
		dialog.setCon(comp.SRB_savcon);
		dialog.setBak(comp.SRB_savbak);
		dialog.setJou(comp.SRB_savjou);
		dialog.showSavrep();
		if (!dialog.getOKHit())
			return;
		comp.SRB_savrep = dialog.getRep();
		comp.SRB_savcon = dialog.getCon();
		comp.SRB_savbak = dialog.getBak();
		comp.SRB_savjou = dialog.getJou();
	}

	/** Lays the tool bars out again after one was shown or hidden. */
	private void barsChanged() {
		// The bars are wrapped again before the panel is validated, so the layout sees the new
		// rows.
		comp.reWrapBars(0);
		comp.mainPanel.validate();
	}

	/** Goes to the merge block the user chose in the merge list (not when the merge changes the list). */
	private void mergeListSelected() {
		// Ignores selection events that come neither from the user's focus nor from the open
		// popup.
		if (!comp.mrgList.hasFocus() && !comp.mrgList.isPopupVisible())
			return;
		// Index 0 is skipped. The block is the index minus 2, so index 5 goes to block 3 and index
		// 1 to -1. All three scroll positions are set alike.
		if (comp.mrgList.getItemCount() > 0 && comp.mrgList.getSelectedIndex() > 0) {
			comp.scrollBlock = comp.mrgList.getSelectedIndex() - 2;
			comp.splitScrollBlock = comp.mrgList.getSelectedIndex() - 2;
			comp.lastScrollBlock = comp.mrgList.getSelectedIndex() - 2;
			// Queued, so the scroll runs after the combo box has finished its event.
			SwingUtilities.invokeLater(new DalsalioActionRunner(this));
		}
	}

	/** Takes the first, the second or both sides for the current merge block, or opens it again (undo). */
	private void takeBlock(Object button) {
		// Without a merge, the merge buttons do nothing.
		if (comp.merger == null)
			return;
		// Side 0 (reopen) applies to any other button; 1 is left or delete, 2 is right or insert,
		// 3 is centre or match.
		int side = 0;
		if (button == comp.leftButton || button == comp.deleteButton)
			side = 1;
		else if (button == comp.rightButton || button == comp.insertButton)
			side = 2;
		else if (button == comp.centerButton || button == comp.matchButton)
			side = 3;
		comp.merger.takeBlock(comp.currentBlock, side);
	}

	/** The current auto-shift mode: 0 = R, 1 = N, 2 = D. */
	private int shiftMode = 1;

	/** Switches the shift button to the next auto-shift mode. */
	private void nextShift() {
		// Cycles R, N, D and back to R.
		if (shiftMode == 0)
			ShiftN_Action();
		else if (shiftMode == 1)
			ShiftD_Action();
		else
			ShiftR_Action();
	}

	/** Sets the auto-shift mode, its icon and its tooltip. */
	private void setShift(int mode) {
		shiftMode = mode;
		// shiftRMode is true only for mode R.
		comp.shiftRMode = (mode == 0);
		// Entries 3 to 5 are the shift positions, 6 to 8 the icon resources and 9 to 11 the
		// tooltip keys, one per mode.
		comp.shiftPos = strings[3 + mode];
		URL u = comp.getClass().getResource(strings[6 + mode]);
		// If the icon resource is missing, the button keeps its previous icon.
		if (u != null)
			comp.shifButton.setIcon(new ImageIcon(u));
		comp.shifButton.setToolTipText(ReBu.grbGet(strings[9 + mode]));
	}

	/** Gives the threads and tasks of the actions their window. */
	static DalsalioComp getComp(DalsalioAction action) {
		return action.comp;
	}
}
