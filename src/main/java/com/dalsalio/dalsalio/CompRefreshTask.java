package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class	CompRefreshTask implements Runnable {
final DalsalioComp	comp;

/**
 * Creates a CompRefreshTask with the given DalsalioComp.
 *
 * @param       gComp           the DalsalioComp that this tasks acts upon
 */
CompRefreshTask(DalsalioComp gComp){
    super();
    comp = gComp;
}

/**
 * The run method for the CompRefreshTask class.
 * Waits for the refresh count of the component to go down to zero, then starts a LazyInitThread.
 */
@Override
public void run(){
    comp.rc--;
    if(comp.rc > 0){
        SwingUtilities.invokeLater(this);
        if (ReBu.flag == 0) {
            return;
        }
    }

    new LazyInitThread(this).start();
}
}
