package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

public class RunLater 
{
  private DalsalioComp dalsalioComp;

  public RunLater(DalsalioComp in_comp)
  {
    dalsalioComp = in_comp;
  }
  
  public void doLater(int step)
    /*
     * Queues the task selected by step on the Swing event thread.
     */
  {
    if (step == 1) {SwingUtilities.invokeLater(new RunLaterStepOne(this));}  
    if (step == 2) {SwingUtilities.invokeLater(new RunLaterStepTwo(this));}  
    if (step == 3) {SwingUtilities.invokeLater(new RunLaterStepThree(this));}  
    if (step == 4) {SwingUtilities.invokeLater(new RunLaterRepaintTask(this));}
    
    if (step == 5) {SwingUtilities.invokeLater(new RunLaterStepFive(this));}
        
    // The component's values are read now, before the task runs
    if (step == 6) {boolean in_flag = dalsalioComp.deferredFlag;
                    dalsalioComp.deferredState = 1;
                    SwingUtilities.invokeLater(new RefreshSyntaxTask(this, in_flag));
                   }

    if (step == 7) {int in_first = dalsalioComp.deferredFirst;
                    int in_second = dalsalioComp.deferredSecond;
                    SwingUtilities.invokeLater(new RunLaterProgressUpdater(this, in_first, in_second));}

    if (step == 8) {SwingUtilities.invokeLater(new UiRefreshTask(this));}
  }

  static DalsalioComp getComp(RunLater in_rl)
    /*
     * Allows the task code to get at the dalsalio component
     */
  {
    return in_rl.dalsalioComp;
  }

  static DalsalioComp getOwner(RunLater in_rl)
  {
    return in_rl.dalsalioComp;
  }

  static DalsalioComp getView(RunLater in_rl)
  {
    return in_rl.dalsalioComp;
  }
}
