package com.dalsalio.inside;

/**
 * Exit hook of the program.
 */
public interface DalsalioExit {
    /**
     * Exit dalsalio.
     * @param doEvents Flag passed by the caller
     */
    public void exithook(boolean doEvents);
}   // DalsalioExit interface
