/*
 * Switches a file or directory compare view among three text layouts and refreshes whichever one
 * is current. The three layouts are two panes side by side, two panes stacked, and one merged
 * "together" pane. Each action reads the layout and setup flags kept on the wrapped DalsalioComp
 * (compare_Dirs, split_View, split_Vert, splitInited, togeInited) and writes them back, so later
 * calls know the current layout and whether its one-time setup has already run. In a directory
 * comparison an action only saves the directory list scroll position, runs any pending setup, sets
 * the menu items, calls showResults on the folder diff and returns. In a file comparison it
 * rebuilds panes, scroll bars, edit menu states and marker colours, then queues follow-up tasks
 * with SwingUtilities.invokeLater, which reach the view through the static helpers at the end.
 */
package com.dalsalio.dalsalio;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Frame;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

/**
 * Dalsalio Compare view controls (vertical, horizontal and together views)
 */
public class DalsalioViewActs{
    private Frame frame;
    /**
     * The compare view that holds all layout state, panes, scroll bars and menu items; every
     * action reads and changes it, and this class keeps no view state of its own.
     */
    private DalsalioComp comp;
    /** construct new action routines
     *  @param	toplevelframe The top level AWT frame.
     *  @param	fv File compare view.
     */
    public DalsalioViewActs(Frame toplevelframe, DalsalioComp fv){
        // fv must be non-null, since every action dereferences comp without a check.
        frame=toplevelframe;
        comp= fv;
    }
    // refresh method
    public void RefrView_Action() {
        // The static flag is read once into a local, so every branch of this call sees the same
        // value even if the field changes during the call.
        int flag = ReBu.flag;
        // Runs first in every case, before any layout is reapplied.
        comp.reWrapBars(0);
        // A directory comparison repaints at once, even when both line counts below are zero.
        if (comp.compare_Dirs) {
            comp.RePaint_Immed();
        }
        // A layout is reapplied only when the together or the first side has lines; with both
        // counts zero the method just revalidates the panel at the end.
        if (comp.togeLineCount != 0 || comp.firstLineCount != 0) {
            // With flag 0 a directory comparison stops here after a second repaint; with any other
            // flag it goes on into the file layout branches below.
            if (comp.compare_Dirs) {
                comp.RePaint_Immed();
                if (flag==0) {   // refreshing view
                    comp.viewPanel.invalidate();
                    comp.viewPanel.validate();
                    return;
                }
            }
            // The together layout is current, so it is rebuilt. With flag 0 the method returns;
            // otherwise it falls through, so with flag 1, split_View false and split_Vert false it
            // runs Toge_Action, then Hori_Action, then Vert_Action.
            if (!comp.split_View) {
                comp.Toge_Action();
                if (flag==0) {   // refreshing view
                    comp.viewPanel.invalidate();
                    comp.viewPanel.validate();
                    return;
                }
            }
            // split_Vert false means the stacked layout was last chosen.
            if (!comp.split_Vert) {
                comp.Hori_Action();
                // With a nonzero flag the side-by-side layout is applied after the stacked one and
                // so is the one left showing.
                if (flag!=0) {
                    comp.Vert_Action();
                }
            } else {
                comp.Vert_Action();
            }
        }
        // invalidate followed by validate makes Swing lay the panel out again after its children
        // were swapped or resized.
        comp.viewPanel.invalidate();
        comp.viewPanel.validate();
    }
    // vertical view method
    public void VertView_Action() {
        // Read once, as in RefrView_Action, so every branch below sees one value.
        int flag = ReBu.flag;
        int nlno;
        // A directory comparison leaves through the return below and never reaches the file pane
        // setup.
        if (comp.compare_Dirs) { // directory view to text view
            comp.RePaint_Immed();
            comp.mainComponent.setCursor(comp.waitCursor);
            // remember the directory list scroll position
            if (!comp.split_View) {
                // In the together layout ftveScroll_Bar supplies the position when it has a range;
                // with a nonzero flag fsveScroll_Bar then overrides it if that bar also has a
                // range.
                if (comp.ftveScroll_Bar.getMaximum() > 0) {
                    comp.dirScrollPos = comp.ftveScroll_Bar.getValue();
                    if (flag!=0 && comp.fsveScroll_Bar.getMaximum() > 0) {
                        comp.dirScrollPos = comp.fsveScroll_Bar.getValue();
                    }
                }
            } else {
                // In a split layout only fsveScroll_Bar is read; a bar whose maximum is 0 leaves
                // dirScrollPos at its old value.
                if (comp.fsveScroll_Bar.getMaximum() > 0) {
                    comp.dirScrollPos = comp.fsveScroll_Bar.getValue();
                }
            }
            // One-time split setup; setting splitInited below keeps a later switch back to this
            // layout from repeating it.
            if (!comp.splitInited) { // init sizes etc
                // invokeLater runs the task only after the current event has been handled, so it
                // sees the state this method sets below.
                SwingUtilities.invokeLater(new DalsalioViewActsTextTask(this));
                comp.firstCurrent = -1;
                comp.secondCurrent = -1;
                comp.initSplitView();
                comp.splitInited = true;
                // Each marker bar gets its own side's line count and diff blocks.
                comp.guif1st_Scm.setnumoflines (comp.firstLineCount);
                comp.guif2nd_Scm.setnumoflines (comp.secondLineCount);
                comp.guif1st_Scm.setDifBlocks  (comp.fir_Diffs);
                comp.guif2nd_Scm.setDifBlocks  (comp.secDiffs);
                // The change blocks are crossed: the first bar receives secDiffs and the second
                // receives fir_Diffs.
                comp.guif1st_Scm.setChgBlocks  (comp.secDiffs);
                comp.guif2nd_Scm.setChgBlocks  (comp.fir_Diffs);
            }
            // split_View true with split_Vert true is the side-by-side state that RefrView_Action
            // and the other actions test.
            comp.split_View = true;	// set to vertical
            comp.split_Vert = true;
            // The item for the layout now showing is disabled and the two others enabled; the
            // together-only and split-only items are disabled for directories.
            comp.vertViewItem.setEnabled(false);
            comp.horiViewItem.setEnabled(true);
            comp.togeViewItem.setEnabled(true);
            comp.togeOnlyItem.setEnabled(false);
            comp.splitOnlyFirstItem.setEnabled(false);
            comp.splitOnlySecondItem.setEnabled(false);
            // The folder diff is created on first use and reused by later calls.
            if (comp.folDiff == null) {
                comp.folDiff = new DalsalioFolDiff(this.comp);
            }
            comp.folDiff.showResults(false);
            SwingUtilities.invokeLater(new ViewStatusUpdater(this));
            // Restores the normal cursor before returning, as the wait cursor was set above.
            comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // file view to text view
        comp.RePaint_Immed();
        // The wait cursor stays up until the panes are rebuilt, and is reset near the end of the
        // method.
        comp.mainComponent.setCursor(comp.waitCursor);
        comp.togeOnlyItem.setEnabled(false);
        // The split-only items are turned on only when rvm_Cb is 0; otherwise they keep whatever
        // state they had.
        if (comp.rvm_Cb == 0) {
            comp.splitOnlyFirstItem.setEnabled(true);
            comp.splitOnlySecondItem.setEnabled(true);
        }
        menus: {
            // A missing second path together with a missing second input disables the edit items.
            // With flag 0, break menus leaves the block; with any other flag control falls through
            // and the lines below enable them again.
            if (comp.compare_Dirs || (comp.sec_pathName == null && comp.secondInput==null)) {
                comp.editItemOne.setEnabled(false);
                comp.editItemTwo.setEnabled(false);
                comp.editItemThree.setEnabled(false);
                comp.firstEditItemOne.setEnabled(false);
                comp.secondEditItemOne.setEnabled(false);
                comp.editItemFour.setEnabled(false);
                comp.editItemFive.setEnabled(false);
                comp.firstEditItemTwo.setEnabled(false);
                comp.secondEditItemTwo.setEnabled(false);
                if (flag==0) {
                    break menus;
                }
            }
            comp.editItemOne.setEnabled(true);
            comp.editItemTwo.setEnabled(true);
            comp.editItemThree.setEnabled(true);
            comp.editItemFour.setEnabled(true);
            comp.editItemFive.setEnabled(true);
            // With the aux split visible, guifcedb is hidden and all per-side edit items are
            // disabled; flag 0 keeps that, any other flag falls through and re-enables them.
            if (comp.auxSplit.isVisible()) {
                comp.guifcedb.setVisible(false);
                comp.firstEditItemOne.setEnabled(false);
                comp.secondEditItemOne.setEnabled(false);
                comp.firstEditItemTwo.setEnabled(false);
                comp.secondEditItemTwo.setEnabled(false);
                comp.firstEditItemThree.setEnabled(false);
                comp.secondEditItemThree.setEnabled(false);
                comp.firstEditItemFour.setEnabled(false);
                comp.secondEditItemFour.setEnabled(false);
                comp.firstEditItemFive.setEnabled(false);
                comp.secondEditItemFive.setEnabled(false);
                if (flag==0) {
                    break menus;
                }
            }
            // Reached when the aux split is hidden, or when a nonzero flag fell through; guifcedb
            // then follows view_Cbar.
            comp.guifcedb.setVisible(comp.view_Cbar);
            comp.firstEditItemOne.setEnabled(true);
            comp.secondEditItemOne.setEnabled(true);
            comp.firstEditItemTwo.setEnabled(true);
            comp.secondEditItemTwo.setEnabled(true);
            comp.firstEditItemThree.setEnabled(true);
            comp.secondEditItemThree.setEnabled(true);
            comp.firstEditItemFour.setEnabled(true);
            comp.secondEditItemFour.setEnabled(true);
            comp.firstEditItemFive.setEnabled(true);
            comp.secondEditItemFive.setEnabled(true);
        }
        // Edit permissions are applied after the menu block and override it, so a side that may
        // not be edited always ends up read-only with its per-side items disabled and its caret
        // still shown.
        if (!comp.allow_1stEditing) {
            comp.firTextPane.setEditable(false);
            comp.firTextPane.getCaret().setVisible(true);
            comp.firstEditItemOne.setEnabled(false);
            comp.firstEditItemTwo.setEnabled(false);
            comp.firstEditItemThree.setEnabled(false);
            comp.firstEditItemFour.setEnabled(false);
            comp.firstEditItemFive.setEnabled(false);
        }
        if (!comp.allow_2ndEditing) {
            comp.secTextPane.setEditable(false);
            comp.secTextPane.getCaret().setVisible(true);
            comp.secondEditItemOne.setEnabled(false);
            comp.secondEditItemTwo.setEnabled(false);
            comp.secondEditItemThree.setEnabled(false);
            comp.secondEditItemFour.setEnabled(false);
            comp.secondEditItemFive.setEnabled(false);
        }
        // The shared edit items follow the active side's permission, with the first side as the
        // default. If both firstActive and secondActive are true, the second block runs last and
        // wins; with only otherActive set, neither block runs and the items keep the menu block's
        // values.
        if (comp.firstActive || (!comp.secondActive && !comp.otherActive)) {
            comp.editItemOne.setEnabled(comp.allow_1stEditing);
            comp.editItemTwo.setEnabled(comp.allow_1stEditing);
            comp.editItemThree.setEnabled(comp.allow_1stEditing);
            comp.editItemFour.setEnabled(comp.allow_1stEditing);
            comp.editItemFive.setEnabled(comp.allow_1stEditing);
        }
        if (comp.secondActive) {
            comp.editItemOne.setEnabled(comp.allow_2ndEditing);
            comp.editItemTwo.setEnabled(comp.allow_2ndEditing);
            comp.editItemThree.setEnabled(comp.allow_2ndEditing);
            comp.editItemFour.setEnabled(comp.allow_2ndEditing);
            comp.editItemFive.setEnabled(comp.allow_2ndEditing);
        }
        // Both split panes share textHScrollBar, so horizontal scrolling moves them together; the
        // together pane gets altHScrollBar, and TogeView_Action swaps the two bars.
        comp.firScrollPane.setHorizontalScrollBar(comp.textHScrollBar);
        comp.secScrollPane.setHorizontalScrollBar(comp.textHScrollBar);
        comp.togScrollPane.setHorizontalScrollBar(comp.altHScrollBar);
        // HORIZONTAL_SPLIT places the first pane on the left and the second on the right, and a
        // location of 0.5 divides the space between them evenly.
        comp.setOrientation(JSplitPane.HORIZONTAL_SPLIT);	// set vert/hor
        comp.setDividerSize(comp.splitDividerSize);
        comp.setDividerLocation(0.5);
        comp.setLeftComponent(comp.firScrollPane);
        comp.setRightComponent(comp.secScrollPane);
        // One-time setup for file panes. With the aux split hidden each pane is editable per its
        // permission unless a nonzero flag makes both read-only; with it visible both are always
        // read-only.
        if (!comp.splitInited) {
            comp.firTextPane.setBackground(comp.dalsalioMatchBackg);
            comp.secTextPane.setBackground(comp.dalsalioMatchBackg);
            comp.setupSplitPanes(comp.auxSplit.isVisible());
            comp.firstCurrent = -1;
            comp.secondCurrent = -1;
            if (!(comp.auxSplit.isVisible())) {
                comp.firTextPane.setEditable(comp.allow_1stEditing);
                comp.secTextPane.setEditable(comp.allow_2ndEditing);
                if (flag!=0) {
                    comp.firTextPane.setEditable(false);
                    comp.secTextPane.setEditable(false);
                }
            }else{
                comp.firTextPane.setEditable(false);
                comp.secTextPane.setEditable(false);
            }
            comp.initSplitView();
            comp.splitInited = true;
            // Same marker bar setup as the directory branch, including the crossed change blocks.
            comp.guif1st_Scm.setnumoflines (comp.firstLineCount);
            comp.guif2nd_Scm.setnumoflines (comp.secondLineCount);
            comp.guif1st_Scm.setDifBlocks  (comp.fir_Diffs);
            comp.guif2nd_Scm.setDifBlocks  (comp.secDiffs);
            comp.guif1st_Scm.setChgBlocks  (comp.secDiffs);
            comp.guif2nd_Scm.setChgBlocks  (comp.fir_Diffs);
        }
        // Fonts are applied on every switch, not only at setup, so a changed match font takes
        // effect when the layout changes.
        comp.firTextPane.setFont(comp.dalsalioMatchfont);
        comp.secTextPane.setFont(comp.dalsalioMatchfont);
        comp.splitInfoPane.setFont(comp.dalsalioMatchfont);
        // The split layouts scroll vertically with guifScroll_Bar; the together bar is hidden
        // until TogeView_Action shows it again.
        comp.guifScroll_Bar.setVisible(true);
        comp.togpScroll_Bar.setVisible(false);
        comp.refreshText();

        // The three shared attribute sets take the current match, insert and delete text colours.
        StyleConstants.setForeground(comp.matchAttrs, comp.dalsalioMatchColor);
        StyleConstants.setForeground(comp.insertAttrs, comp.dalsalioInserColor);
        StyleConstants.setForeground(comp.deleteAttrs, comp.dalsalioDeletColor);
        // These metrics set the scroll unit increments near the end: one line height vertically
        // and the width of 'X' horizontally. With a 16-pixel-high font, one arrow click moves the
        // text 16 pixels.
        FontMetrics fontSize = comp.getFontMetrics(comp.dalsalioMatchfont);
        // With the aux split visible, its split scroll pane takes guifScroll_Bar as its vertical
        // bar and fills the aux split alone: no right component and a zero divider.
        if (comp.auxSplit.isVisible()) {
            comp.auxTogeScroll.setVerticalScrollBar(comp.auxVScrollBar);
            comp.auxSplitScroll.setVerticalScrollBar(comp.guifScroll_Bar);
            comp.auxSplitScroll.setHorizontalScrollBar(comp.auxHScrollBar);
            comp.auxTogeScroll.setHorizontalScrollBar(comp.altHScrollBar);
            comp.auxSplit.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            comp.auxSplit.setDividerSize(0);
            comp.auxSplit.setLeftComponent(comp.auxSplitScroll);
            comp.auxSplit.setRightComponent(null);
            comp.viewPanel.validate();
        }
        // set the scroll bar info
        markers: {
            // When the insert or delete background equals the match background, the marker bars
            // are drawn in the text colours. Flag 0 keeps that; any other flag, and always when
            // both backgrounds differ, gives the background colours. Example: insert background
            // equal to match background with flag 0 leaves guif1st_Scm drawn in
            // dalsalioDeletColor. Each colour must be non-null, as equals is called on it.
            if (comp.dalsalioInserBackg.equals(comp.dalsalioMatchBackg) ||
                    comp.dalsalioDeletBackg.equals(comp.dalsalioMatchBackg)) {
                comp.guiftog_Scm.setForeground (comp.dalsalioInserColor);
                comp.guiftog_Scm.setDeleteColor(comp.dalsalioDeletColor);
                comp.guif1st_Scm.setForeground (comp.dalsalioDeletColor);
                comp.guif2nd_Scm.setForeground (comp.dalsalioInserColor);
                if (flag==0) {
                    break markers;
                }
            }
            comp.guiftog_Scm.setForeground (comp.dalsalioInserBackg);
            comp.guiftog_Scm.setDeleteColor(comp.dalsalioDeletBackg);
            comp.guif1st_Scm.setForeground (comp.dalsalioDeletBackg);
            comp.guif2nd_Scm.setForeground (comp.dalsalioInserBackg);
        }
        // A change background equal to the match background clears the change colour on all three
        // bars; a nonzero flag sets it back to that background anyway.
        if (comp.dalsalioChangBackg.equals(comp.dalsalioMatchBackg)) {
            comp.guiftog_Scm.setChangeColor(null);
            comp.guif1st_Scm.setChangeColor(null);
            comp.guif2nd_Scm.setChangeColor(null);
            if (flag!=0) {
                comp.guiftog_Scm.setChangeColor(comp.dalsalioChangBackg);
                comp.guif1st_Scm.setChangeColor(comp.dalsalioChangBackg);
                comp.guif2nd_Scm.setChangeColor(comp.dalsalioChangBackg);
            }
        } else {
            comp.guiftog_Scm.setChangeColor(comp.dalsalioChangBackg);
            comp.guif1st_Scm.setChangeColor(comp.dalsalioChangBackg);
            comp.guif2nd_Scm.setChangeColor(comp.dalsalioChangBackg);
        }
        // All three bars get the match background, but only the two side bars are shown in a split
        // layout.
        comp.guiftog_Scm.setBackground(comp.dalsalioMatchBackg);
        comp.guif1st_Scm.setBackground(comp.dalsalioMatchBackg);
        comp.guif2nd_Scm.setBackground(comp.dalsalioMatchBackg);
        comp.guiftog_Scm.setVisible(false);
        comp.guif1st_Scm.setVisible(true);
        comp.guif2nd_Scm.setVisible(true);
        if (comp.split_View && comp.splitInited) {
            nlno = comp.guifScroll_Bar.getValue(); // record vert pos
        } else {
            if (!comp.split_View && comp.togeInited) {
                nlno = comp.togpScroll_Bar.getValue();  // record together pos
            } else {
                nlno = 0;   // start position
            }
        }
        // The layout flags are written only after the setup above, which checks splitInited but
        // not these two flags.
        comp.split_View = true;	// set to vertical
        comp.split_Vert = true;
        comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        comp.vertViewItem.setEnabled(false);
        comp.horiViewItem.setEnabled(true);
        comp.togeViewItem.setEnabled(true);
        // Unit increments come from the font metrics taken above.
        comp.guifScroll_Bar.setUnitIncrement(fontSize.getHeight());
        comp.textHScrollBar.setUnitIncrement(fontSize.charWidth('X'));
        // The same finishing task is queued by the stacked action, and it runs after this event
        // completes.
        SwingUtilities.invokeLater(new HoriViewFinishTask(this, this.comp));
    }
    public void HoriView_Action() {
        // Read once, so every branch below sees one value.
        int flag = ReBu.flag;
        int nlno;
        int nmode = 1;
        // A directory comparison leaves through the return below, as in VertView_Action.
        if (comp.compare_Dirs) { // directory view to text view
            comp.RePaint_Immed();
            comp.mainComponent.setCursor(comp.waitCursor);
            // remember the directory list scroll position
            if (!comp.split_View) {
                // Same scroll position rule as VertView_Action: ftveScroll_Bar in the together
                // layout, replaced by fsveScroll_Bar under a nonzero flag, and only fsveScroll_Bar
                // in a split layout.
                if (comp.ftveScroll_Bar.getMaximum() > 0) {
                    comp.dirScrollPos = comp.ftveScroll_Bar.getValue();
                    if (flag!=0 && comp.fsveScroll_Bar.getMaximum() > 0) {
                        comp.dirScrollPos = comp.fsveScroll_Bar.getValue();
                    }
                }
            } else {
                if (comp.fsveScroll_Bar.getMaximum() > 0) {
                    comp.dirScrollPos = comp.fsveScroll_Bar.getValue();
                }
            }
            // One-time split setup shared with VertView_Action, guarded by the same splitInited
            // flag, so whichever split action runs first does it.
            if (!comp.splitInited) { // init sizes, etc.
                SwingUtilities.invokeLater(new DalsalioViewActsTextTask(this));
                comp.firstCurrent = -1;
                comp.secondCurrent = -1;
                comp.initSplitView();
                comp.splitInited = true;
                comp.guif1st_Scm.setnumoflines (comp.firstLineCount);
                comp.guif2nd_Scm.setnumoflines (comp.secondLineCount);
                comp.guif1st_Scm.setDifBlocks  (comp.fir_Diffs);
                comp.guif2nd_Scm.setDifBlocks  (comp.secDiffs);
                comp.guif1st_Scm.setChgBlocks  (comp.secDiffs);
                comp.guif2nd_Scm.setChgBlocks  (comp.fir_Diffs);
            }
            // split_View true with split_Vert false is the stacked state.
            comp.split_View = true;	// go to horizontal
            comp.split_Vert = false;
            comp.vertViewItem.setEnabled(true);
            comp.horiViewItem.setEnabled(false);
            comp.togeViewItem.setEnabled(true);
            comp.togeOnlyItem.setEnabled(false);
            comp.splitOnlyFirstItem.setEnabled(false);
            comp.splitOnlySecondItem.setEnabled(false);
            if (comp.folDiff == null) {
                comp.folDiff = new DalsalioFolDiff(this.comp);
            }
            comp.folDiff.showResults(false);
            // This branch queues ViewStatusUpdater2, where the side-by-side and together actions
            // queue ViewStatusUpdater.
            SwingUtilities.invokeLater(new ViewStatusUpdater2(this));
            comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // file view to text view
        comp.RePaint_Immed();
        comp.mainComponent.setCursor(comp.waitCursor);
        comp.togeOnlyItem.setEnabled(false);
        // The split-only items are turned on only when rvm_Cb is 0.
        if (comp.rvm_Cb == 0) {
            comp.splitOnlyFirstItem.setEnabled(true);
            comp.splitOnlySecondItem.setEnabled(true);
        }
        menus: {
            // Same menu rules as VertView_Action: flag 0 stops at the first disabling case, any
            // other flag falls through to the enabling lines.
            if (comp.compare_Dirs || (comp.sec_pathName == null && comp.secondInput==null)) {
                comp.editItemOne.setEnabled(false);
                comp.editItemTwo.setEnabled(false);
                comp.editItemThree.setEnabled(false);
                comp.firstEditItemOne.setEnabled(false);
                comp.secondEditItemOne.setEnabled(false);
                comp.editItemFour.setEnabled(false);
                comp.editItemFive.setEnabled(false);
                comp.firstEditItemTwo.setEnabled(false);
                comp.secondEditItemTwo.setEnabled(false);
                if (flag==0) {
                    break menus;
                }
            }
            comp.editItemOne.setEnabled(true);
            comp.editItemTwo.setEnabled(true);
            comp.editItemThree.setEnabled(true);
            comp.editItemFour.setEnabled(true);
            comp.editItemFive.setEnabled(true);
            if (comp.auxSplit.isVisible()) {
                comp.guifcedb.setVisible(false);
                comp.firstEditItemOne.setEnabled(false);
                comp.secondEditItemOne.setEnabled(false);
                comp.firstEditItemTwo.setEnabled(false);
                comp.secondEditItemTwo.setEnabled(false);
                comp.firstEditItemThree.setEnabled(false);
                comp.secondEditItemThree.setEnabled(false);
                comp.firstEditItemFour.setEnabled(false);
                comp.secondEditItemFour.setEnabled(false);
                comp.firstEditItemFive.setEnabled(false);
                comp.secondEditItemFive.setEnabled(false);
                if (flag==0) {
                    break menus;
                }
            }
            comp.guifcedb.setVisible(comp.view_Cbar);
            comp.firstEditItemOne.setEnabled(true);
            comp.secondEditItemOne.setEnabled(true);
            comp.firstEditItemTwo.setEnabled(true);
            comp.secondEditItemTwo.setEnabled(true);
            comp.firstEditItemThree.setEnabled(true);
            comp.secondEditItemThree.setEnabled(true);
            comp.firstEditItemFour.setEnabled(true);
            comp.secondEditItemFour.setEnabled(true);
            comp.firstEditItemFive.setEnabled(true);
            comp.secondEditItemFive.setEnabled(true);
        }
        // Permissions override the menu block, as in VertView_Action.
        if (!comp.allow_1stEditing) {
            comp.firTextPane.setEditable(false);
            comp.firTextPane.getCaret().setVisible(true);
            comp.firstEditItemOne.setEnabled(false);
            comp.firstEditItemTwo.setEnabled(false);
            comp.firstEditItemThree.setEnabled(false);
            comp.firstEditItemFour.setEnabled(false);
            comp.firstEditItemFive.setEnabled(false);
        }
        if (!comp.allow_2ndEditing) {
            comp.secTextPane.setEditable(false);
            comp.secTextPane.getCaret().setVisible(true);
            comp.secondEditItemOne.setEnabled(false);
            comp.secondEditItemTwo.setEnabled(false);
            comp.secondEditItemThree.setEnabled(false);
            comp.secondEditItemFour.setEnabled(false);
            comp.secondEditItemFive.setEnabled(false);
        }
        // The active side's permission decides the shared edit items, and the second side wins
        // when both are active.
        if (comp.firstActive || (!comp.secondActive && !comp.otherActive)) {
            comp.editItemOne.setEnabled(comp.allow_1stEditing);
            comp.editItemTwo.setEnabled(comp.allow_1stEditing);
            comp.editItemThree.setEnabled(comp.allow_1stEditing);
            comp.editItemFour.setEnabled(comp.allow_1stEditing);
            comp.editItemFive.setEnabled(comp.allow_1stEditing);
        }
        if (comp.secondActive) {
            comp.editItemOne.setEnabled(comp.allow_2ndEditing);
            comp.editItemTwo.setEnabled(comp.allow_2ndEditing);
            comp.editItemThree.setEnabled(comp.allow_2ndEditing);
            comp.editItemFour.setEnabled(comp.allow_2ndEditing);
            comp.editItemFive.setEnabled(comp.allow_2ndEditing);
        }
        // The two split panes share textHScrollBar, so both scroll sideways together.
        comp.firScrollPane.setHorizontalScrollBar(comp.textHScrollBar);
        comp.secScrollPane.setHorizontalScrollBar(comp.textHScrollBar);
        comp.togScrollPane.setHorizontalScrollBar(comp.altHScrollBar);
        // VERTICAL_SPLIT stacks the panes, so the component set as left is shown on top and the
        // right one below it.
        comp.setOrientation(JSplitPane.VERTICAL_SPLIT);	// set vert/hor
        comp.setDividerSize(comp.splitDividerSize);
        comp.setDividerLocation(0.5);
        comp.setLeftComponent(comp.firScrollPane);
        comp.setRightComponent(comp.secScrollPane);
        // One-time file pane setup; unlike VertView_Action, the pane backgrounds are set after the
        // editable state, but still before initSplitView.
        if (!comp.splitInited) {
            comp.setupSplitPanes(comp.auxSplit.isVisible());
            comp.firstCurrent = -1;
            comp.secondCurrent = -1;
            if (!(comp.auxSplit.isVisible())) {
                comp.firTextPane.setEditable(comp.allow_1stEditing);
                comp.secTextPane.setEditable(comp.allow_2ndEditing);
                if (flag!=0) {
                    comp.firTextPane.setEditable(false);
                    comp.secTextPane.setEditable(false);
                }
            }else{
                comp.firTextPane.setEditable(false);
                comp.secTextPane.setEditable(false);
            }
            comp.firTextPane.setBackground(comp.dalsalioMatchBackg);
            comp.secTextPane.setBackground(comp.dalsalioMatchBackg);
            comp.initSplitView();
            comp.splitInited = true;
            comp.guif1st_Scm.setnumoflines (comp.firstLineCount);
            comp.guif2nd_Scm.setnumoflines (comp.secondLineCount);
            comp.guif1st_Scm.setDifBlocks  (comp.fir_Diffs);
            comp.guif2nd_Scm.setDifBlocks  (comp.secDiffs);
            comp.guif1st_Scm.setChgBlocks  (comp.secDiffs);
            comp.guif2nd_Scm.setChgBlocks  (comp.fir_Diffs);
        }
        // Fonts are reapplied on every switch.
        comp.firTextPane.setFont(comp.dalsalioMatchfont);
        comp.secTextPane.setFont(comp.dalsalioMatchfont);
        comp.splitInfoPane.setFont(comp.dalsalioMatchfont);
        // Split layouts scroll vertically with guifScroll_Bar.
        comp.guifScroll_Bar.setVisible(true);
        comp.togpScroll_Bar.setVisible(false);
        comp.refreshText();
        // The attribute sets take the current text colours after refreshText has run.
        StyleConstants.setForeground(comp.matchAttrs, comp.dalsalioMatchColor);
        StyleConstants.setForeground(comp.insertAttrs, comp.dalsalioInserColor);
        StyleConstants.setForeground(comp.deleteAttrs, comp.dalsalioDeletColor);
        // Used for the unit increments set near the end.
        FontMetrics fontSize = comp.getFontMetrics(comp.dalsalioMatchfont);
        // The aux split stays side by side with only auxSplitScroll in it, whatever the main
        // split's orientation.
        if (comp.auxSplit.isVisible()) {
            comp.auxTogeScroll.setVerticalScrollBar(comp.auxVScrollBar);
            comp.auxSplitScroll.setVerticalScrollBar(comp.guifScroll_Bar);
            comp.auxSplitScroll.setHorizontalScrollBar(comp.auxHScrollBar);
            comp.auxTogeScroll.setHorizontalScrollBar(comp.altHScrollBar);
            comp.auxSplit.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            comp.auxSplit.setDividerSize(0);
            comp.auxSplit.setLeftComponent(comp.auxSplitScroll);
            comp.auxSplit.setRightComponent(null);
            comp.viewPanel.validate();
        }
        // set the scroll bar info
        markers: {
            // Same marker colour choice as VertView_Action: text colours when a background
            // matches, with flag 0; background colours otherwise.
            if (comp.dalsalioInserBackg.equals(comp.dalsalioMatchBackg) ||
                    comp.dalsalioDeletBackg.equals(comp.dalsalioMatchBackg)) {
                comp.guiftog_Scm.setForeground (comp.dalsalioInserColor);
                comp.guiftog_Scm.setDeleteColor(comp.dalsalioDeletColor);
                comp.guif1st_Scm.setForeground (comp.dalsalioDeletColor);
                comp.guif2nd_Scm.setForeground (comp.dalsalioInserColor);
                if (flag==0) {
                    break markers;
                }
            }
            comp.guiftog_Scm.setForeground (comp.dalsalioInserBackg);
            comp.guiftog_Scm.setDeleteColor(comp.dalsalioDeletBackg);
            comp.guif1st_Scm.setForeground (comp.dalsalioDeletBackg);
            comp.guif2nd_Scm.setForeground (comp.dalsalioInserBackg);
        }
        // The change colour is cleared when it equals the match background, unless a nonzero flag
        // sets it back.
        if (comp.dalsalioChangBackg.equals(comp.dalsalioMatchBackg)) {
            comp.guiftog_Scm.setChangeColor(null);
            comp.guif1st_Scm.setChangeColor(null);
            comp.guif2nd_Scm.setChangeColor(null);
            if (flag!=0) {
                comp.guiftog_Scm.setChangeColor(comp.dalsalioChangBackg);
                comp.guif1st_Scm.setChangeColor(comp.dalsalioChangBackg);
                comp.guif2nd_Scm.setChangeColor(comp.dalsalioChangBackg);
            }
        } else {
            comp.guiftog_Scm.setChangeColor(comp.dalsalioChangBackg);
            comp.guif1st_Scm.setChangeColor(comp.dalsalioChangBackg);
            comp.guif2nd_Scm.setChangeColor(comp.dalsalioChangBackg);
        }
        // All three bars share the match background; the together bar is hidden here.
        comp.guiftog_Scm.setBackground(comp.dalsalioMatchBackg);
        comp.guif1st_Scm.setBackground(comp.dalsalioMatchBackg);
        comp.guif2nd_Scm.setBackground(comp.dalsalioMatchBackg);
        comp.guiftog_Scm.setVisible(false);
        comp.guif1st_Scm.setVisible(true);
        comp.guif2nd_Scm.setVisible(true);
        if (comp.split_View && comp.splitInited) {
            nlno = comp.guifScroll_Bar.getValue(); // record vert pos
        } else {
            if (!comp.split_View && comp.togeInited) {
                nlno = comp.togpScroll_Bar.getValue();  // record together pos
                nmode = 2;
            } else {
                nlno = 0;   // start position
            }
        }
        // Written after setup, marking the stacked layout for RefrView_Action.
        comp.split_View = true;	// set to horizontal
        comp.split_Vert = false;
        comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        comp.vertViewItem.setEnabled(true);
        comp.horiViewItem.setEnabled(false);
        comp.togeViewItem.setEnabled(true);
        // One line height per vertical step and one 'X' width per horizontal step.
        comp.guifScroll_Bar.setUnitIncrement(fontSize.getHeight());
        comp.textHScrollBar.setUnitIncrement(fontSize.charWidth('X'));
        // Queues the finishing task used by the side-by-side action as well.
        SwingUtilities.invokeLater(new HoriViewFinishTask(this, this.comp));
    }
    public void TogeView_Action() {
        // Read once, so every branch below sees one value.
        int flag = ReBu.flag;
        int nlno;
        // A directory comparison leaves through the return below.
        if (comp.compare_Dirs) { // directory view to together text view
            comp.RePaint_Immed();
            comp.mainComponent.setCursor(comp.waitCursor);
            // remember the directory list scroll position
            if (!comp.split_View) {
                // Same scroll position rule as the two split actions.
                if (comp.ftveScroll_Bar.getMaximum() > 0) {
                    comp.dirScrollPos = comp.ftveScroll_Bar.getValue();
                    if (flag!=0 && comp.fsveScroll_Bar.getMaximum() > 0) {
                        comp.dirScrollPos = comp.fsveScroll_Bar.getValue();
                    }
                }
            } else {
                if (comp.fsveScroll_Bar.getMaximum() > 0) {
                    comp.dirScrollPos = comp.fsveScroll_Bar.getValue();
                }
            }
            // One-time together setup, guarded by togeInited, which is set in this branch or the
            // file branch below.
            if (!comp.togeInited) { // init sizes
                // Queued to run after the current event, so it sees togeInited and the bar data
                // set below.
                SwingUtilities.invokeLater(new RefreshViewTask(this));
                comp.togeCurrent = -1;
                comp.initTogeView();
                comp.togeInited = true;
                // The single together bar gets the merged line count, diff and delete blocks, and
                // secDiffs as its change blocks.
                comp.guiftog_Scm.setnumoflines(comp.togeLineCount);
                comp.guiftog_Scm.setDifBlocks (comp.togeDiffs);
                comp.guiftog_Scm.setDelBlocks (comp.togeDelBlocks);
                comp.guiftog_Scm.setChgBlocks (comp.secDiffs);
            }
            // Only split_View changes, so split_Vert still records which split layout was last
            // used.
            comp.split_View = false;	// set to together
            comp.vertViewItem.setEnabled(true);
            comp.horiViewItem.setEnabled(true);
            comp.togeViewItem.setEnabled(false);
            // Together-only and split-only items are disabled for directories.
            comp.togeOnlyItem.setEnabled(false);
            comp.splitOnlyFirstItem.setEnabled(false);
            comp.splitOnlySecondItem.setEnabled(false);
            // The folder diff is created on first use and reused after.
            if (comp.folDiff == null) {
                comp.folDiff = new DalsalioFolDiff(this.comp);
            }
            comp.folDiff.showResults(false);
            SwingUtilities.invokeLater(new ViewStatusUpdater(this));
            // Restores the normal cursor before returning.
            comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // file view to together view
        comp.RePaint_Immed();
        comp.mainComponent.setCursor(comp.waitCursor);
        // The together-only item is turned on only when rvm_Cb is 0, and the split-only items are
        // always disabled here.
        if (comp.rvm_Cb == 0) {
            comp.togeOnlyItem.setEnabled(true);
        }
        comp.splitOnlyFirstItem.setEnabled(false);
        comp.splitOnlySecondItem.setEnabled(false);
        // Every per-side edit item is disabled, as the together layout shows one merged pane.
        comp.firstEditItemOne.setEnabled(false);
        comp.secondEditItemOne.setEnabled(false);
        comp.firstEditItemTwo.setEnabled(false);
        comp.secondEditItemTwo.setEnabled(false);
        comp.firstEditItemThree.setEnabled(false);
        comp.secondEditItemThree.setEnabled(false);
        comp.firstEditItemFour.setEnabled(false);
        comp.secondEditItemFour.setEnabled(false);
        comp.firstEditItemFive.setEnabled(false);
        comp.secondEditItemFive.setEnabled(false);
        menus: {
            // The shared edit items are enabled only when the aux split is visible and the flag is
            // 0. A nonzero flag falls through to the lines below, which disable them again, as
            // happens whenever the aux split is hidden.
            if (comp.auxSplit.isVisible()) {
                comp.editItemOne.setEnabled(true);
                comp.editItemTwo.setEnabled(true);
                comp.editItemThree.setEnabled(true);
                comp.editItemFour.setEnabled(true);
                comp.editItemFive.setEnabled(true);
                if (flag==0) {
                    break menus;
                }
            }
            comp.editItemOne.setEnabled(false);
            comp.editItemTwo.setEnabled(false);
            comp.editItemThree.setEnabled(false);
            comp.editItemFour.setEnabled(false);
            comp.editItemFive.setEnabled(false);
        }
        // The horizontal bars are swapped from the split layouts, so the together pane now scrolls
        // with textHScrollBar.
        comp.firScrollPane.setHorizontalScrollBar(comp.altHScrollBar);
        comp.secScrollPane.setHorizontalScrollBar(comp.altHScrollBar);
        comp.togScrollPane.setHorizontalScrollBar(comp.textHScrollBar);
        comp.setOrientation(JSplitPane.HORIZONTAL_SPLIT);	// set vert/hor
        // A zero-width divider at location 0.0 with no right component lets the single together
        // pane fill the whole split.
        comp.setDividerSize(0);
        comp.setDividerLocation(0.0);
        comp.setLeftComponent(comp.togScrollPane);
        comp.setRightComponent(null);
        // One-time together setup in file mode, skipped once togeInited is true.
        if (!comp.togeInited) {
            comp.togTextPane.setBackground(comp.dalsalioMatchBackg);
            comp.setupTogePanes(comp.auxSplit.isVisible());
            comp.togeCurrent = -1;
            comp.initTogeView();
            comp.togeInited = true;
            comp.guiftog_Scm.setnumoflines(comp.togeLineCount);
            comp.guiftog_Scm.setDifBlocks (comp.togeDiffs);
            comp.guiftog_Scm.setDelBlocks (comp.togeDelBlocks);
            comp.guiftog_Scm.setChgBlocks (comp.secDiffs);
        }
        // Fonts are reapplied on every switch.
        comp.togTextPane.setFont(comp.dalsalioMatchfont);
        comp.togeInfoPane.setFont(comp.dalsalioMatchfont);
        // The caret is shown in the together pane.
        comp.togTextPane.getCaret().setVisible(true);
        // set the scroll bar info
        markers: {
            // Same marker colour choice as the split actions: text colours when a background
            // matches, with flag 0; background colours otherwise.
            if (comp.dalsalioInserBackg.equals(comp.dalsalioMatchBackg) ||
                    comp.dalsalioDeletBackg.equals(comp.dalsalioMatchBackg)) {
                comp.guiftog_Scm.setForeground (comp.dalsalioInserColor);
                comp.guiftog_Scm.setDeleteColor(comp.dalsalioDeletColor);
                comp.guif1st_Scm.setForeground (comp.dalsalioDeletColor);
                comp.guif2nd_Scm.setForeground (comp.dalsalioInserColor);
                if (flag==0) {
                    break markers;
                }
            }
            comp.guiftog_Scm.setForeground (comp.dalsalioInserBackg);
            comp.guiftog_Scm.setDeleteColor(comp.dalsalioDeletBackg);
            comp.guif1st_Scm.setForeground (comp.dalsalioDeletBackg);
            comp.guif2nd_Scm.setForeground (comp.dalsalioInserBackg);
        }
        // The change colour is cleared when it equals the match background, unless a nonzero flag
        // sets it back.
        if (comp.dalsalioChangBackg.equals(comp.dalsalioMatchBackg)) {
            comp.guiftog_Scm.setChangeColor(null);
            comp.guif1st_Scm.setChangeColor(null);
            comp.guif2nd_Scm.setChangeColor(null);
            if (flag!=0) {
                comp.guiftog_Scm.setChangeColor(comp.dalsalioChangBackg);
                comp.guif1st_Scm.setChangeColor(comp.dalsalioChangBackg);
                comp.guif2nd_Scm.setChangeColor(comp.dalsalioChangBackg);
            }
        } else {
            comp.guiftog_Scm.setChangeColor(comp.dalsalioChangBackg);
            comp.guif1st_Scm.setChangeColor(comp.dalsalioChangBackg);
            comp.guif2nd_Scm.setChangeColor(comp.dalsalioChangBackg);
        }
        // Only the together bar gets the match background here, since the two side bars are hidden
        // next.
        comp.guiftog_Scm.setBackground(comp.dalsalioMatchBackg);
        comp.guiftog_Scm.setVisible(true);
        comp.guif1st_Scm.setVisible(false);
        comp.guif2nd_Scm.setVisible(false);
        // Here refreshText runs after the marker bars are set, where the split actions run it
        // before.
        comp.refreshText();
        // The attribute sets take the current text colours.
        StyleConstants.setForeground(comp.matchAttrs, comp.dalsalioMatchColor);
        StyleConstants.setForeground(comp.insertAttrs, comp.dalsalioInserColor);
        StyleConstants.setForeground(comp.deleteAttrs, comp.dalsalioDeletColor);
        // Used for the unit increments set near the end.
        FontMetrics fontSize = comp.getFontMetrics(comp.dalsalioMatchfont);
        // With the aux split visible, the together bar drives its together scroll pane, which
        // alone fills the aux split; the spare bars move to the split scroll pane.
        if (comp.auxSplit.isVisible()) {
            comp.auxSplitScroll.setVerticalScrollBar(comp.auxVScrollBar);
            comp.auxTogeScroll.setVerticalScrollBar(comp.togpScroll_Bar);
            comp.auxSplitScroll.setHorizontalScrollBar(comp.altHScrollBar);
            comp.auxTogeScroll.setHorizontalScrollBar(comp.auxHScrollBar);
            comp.auxSplit.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            comp.auxSplit.setDividerSize(0);
            comp.auxSplit.setLeftComponent(comp.auxTogeScroll);
            comp.auxSplit.setRightComponent(null);
            comp.viewPanel.validate();
        }
        if (comp.split_View && comp.splitInited) {
            nlno = comp.guifScroll_Bar.getValue(); // record vert pos
        } else {
            if (!comp.split_View && comp.togeInited) {
                nlno = comp.togpScroll_Bar.getValue();  // record together pos
            } else {
                nlno = 0;   // start position
            }
        }
        // Written after setup, marking the together layout for RefrView_Action.
        comp.split_View = false; // go to together
        comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The together layout scrolls vertically with togpScroll_Bar, and the split bar is hidden.
        comp.guifScroll_Bar.setVisible(false);
        comp.togpScroll_Bar.setVisible(true);
        comp.vertViewItem.setEnabled(true);
        comp.horiViewItem.setEnabled(true);
        comp.togeViewItem.setEnabled(false);
        // One line height per vertical step; textHScrollBar now serves the together pane.
        comp.togpScroll_Bar.setUnitIncrement(fontSize.getHeight());
        comp.textHScrollBar.setUnitIncrement(fontSize.charWidth('X'));
        comp.mainComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Queued to run after the current event has been handled.
        SwingUtilities.invokeLater(new ScrollBarResetTask(this, this.comp));
    }
    // gives the deferred view tasks access to the compare view
    static DalsalioComp getComp(DalsalioViewActs acts) {
        return acts.comp;
    }
    static DalsalioComp getOwner(DalsalioViewActs acts) { return acts.comp; }
    static DalsalioComp getView(DalsalioViewActs acts) { return acts.comp; }
}
