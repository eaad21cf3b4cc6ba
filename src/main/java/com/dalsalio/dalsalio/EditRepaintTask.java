/*
 * Counts down the comp's shared rc counter and requeues itself until the counter reaches zero. It
 * then scrolls to the owner's stored index and repaints the affected panes at once. With
 * split_View off it uses the togp scroll bar and the combined pane. Otherwise it uses the guif
 * scroll bar and both panes, followed by a diff refresh when show_Idif is set.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class EditRepaintTask implements Runnable {

    final EditLineSyncTask owner;

    EditRepaintTask(EditLineSyncTask ee1) {
        owner = ee1;
    }

    @Override
    public void run() {
        int flag = ReBu.checkFlag;
        // Several queued repaints share rc, so they collapse into one: earlier runs only requeue,
        // and the run that brings rc down to zero does the work.
        DalsalioEditActs.getComp(owner.acts).rc--;
        if (DalsalioEditActs.getComp(owner.acts).rc > 0) {
            SwingUtilities.invokeLater(this);
            if ((flag == 0)) {
                return;
            }
        }

        if (!DalsalioEditActs.getComp(owner.acts).split_View) {
            // owner.index becomes the scroll bar value. The pane is then painted synchronously so
            // it matches that position before later events run.
            DalsalioEditActs.getComp(owner.acts).togpScroll_Bar.setValue(owner.index);
            DalsalioEditActs.getComp(owner.acts).guiftog_Scm.paintImmediately(0, 0, DalsalioEditActs.getComp(owner.acts).guiftog_Scm.getWidth(), DalsalioEditActs.getComp(owner.acts).guiftog_Scm.getHeight());

            if ((flag == 0)) {
                return;
            }
        }
        DalsalioEditActs.getComp(owner.acts).guifScroll_Bar.setValue(owner.index);
        DalsalioEditActs.getComp(owner.acts).guif1st_Scm.paintImmediately(0, 0, DalsalioEditActs.getComp(owner.acts).guif1st_Scm.getWidth(), DalsalioEditActs.getComp(owner.acts).guif1st_Scm.getHeight());
        DalsalioEditActs.getComp(owner.acts).guif2nd_Scm.paintImmediately(0, 0, DalsalioEditActs.getComp(owner.acts).guif2nd_Scm.getWidth(), DalsalioEditActs.getComp(owner.acts).guif2nd_Scm.getHeight());

        if (DalsalioEditActs.getComp(owner.acts).show_Idif) {
            // Passes true to refreshDiff after the panes have been scrolled and painted.
            DalsalioEditActs.getComp(owner.acts).refreshDiff(true);
        }
    }
}
