/*
 * Thread that, once started, calls FileComboPanel.invokeBrowseFirstXFile for its panel on that new
 * thread rather than the caller's.
 */
package com.dalsalio.dalsalio;

class FileComboLoader
    extends Thread
{
    final FileComboPanel panel;
    
    FileComboLoader( FileComboPanel panel )
    {
        super();
        this.panel = panel;
    }
    
    @Override
    public void run(){ FileComboPanel.invokeBrowseFirstXFile( panel ); }
}
