/*
 * Reapplies the merge view's layout from its flags: Toge_Action when split_View is off, otherwise
 * Hori_Action when split_Vert is off, otherwise Vert_Action. The early returns apply only when
 * checkFlag is zero.
 */
package com.dalsalio.dalsalio;

class MergeLayoutUpdate implements Runnable {

    final DalsalioMerge merge;

    @Override
    public void run() {
        int flag = ReBu.checkFlag;
        if (!DalsalioMerge.getComp(merge).split_View) {
            DalsalioMerge.getComp(merge).Toge_Action();
            if (flag == 0) {
                return;
            }
        }
        if (!DalsalioMerge.getComp(merge).split_Vert) {
            DalsalioMerge.getComp(merge).Hori_Action();
            if (flag == 0) {
                return;
            }
        }
        DalsalioMerge.getComp(merge).Vert_Action();
    }

    MergeLayoutUpdate(DalsalioMerge merge) {
        this.merge = merge;
    }
}
