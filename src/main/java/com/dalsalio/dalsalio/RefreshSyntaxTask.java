/*
 * Finishes a view refresh on the event thread. It rewraps the bars, updates Idif for split views
 * outside directory comparison, turns painting back on, and then either applies syntax styling or
 * sets a fixed style on each document that exists. It then hands off to a queued task. That is
 * SearchGotoTask when rvm_Ab holds a position; otherwise it sets the block increments of the
 * active scroll bar and queues TogViewDoneTask or CompareDoneTask2, depending on split_View.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

class RefreshSyntaxTask implements Runnable{
	
	final RunLater host;
	final boolean refresh;
	RefreshSyntaxTask(RunLater host,boolean refresh){
		this.host = host; this.refresh = refresh;
		
	}
 
	   public void run(){
		   
		   RunLater.getComp(host).reWrapBars(0);

		   if (!RunLater.getComp(host).compare_Dirs)
		     if (RunLater.getComp(host).split_View && RunLater.getComp(host).show_Idif) RunLater.getComp(host).updateIdif(false);
		   RunLater.getComp(host).PaintOn = true;
		   if (!RunLater.getComp(host).compare_Dirs && RunLater.getComp(host).show_Synt){
				   RunLater.getComp(host).applySyntax();
		    	   // Tasks that decrement delayCount and requeue while it stays positive will now
		    	   // wait one extra pass before acting.
		    	   RunLater.getComp(host).delayCount = 2;
		   } else{
		    	   RunLater.getComp(host).SyntaxStyle = syntaxStyleName; 
		    	   if (RunLater.getComp(host).numberedDoc != null){
							// Token start offsets skip the line-number prefix: twice lineNumWidth
							// plus one for the numbered document, lineNumWidth plus one for each
							// side, and 1 for the plain document. With lineNumWidth 5 these are
							// 11, 6 and 1.
							RunLater.getComp(host).numberedDoc.setTokenBOL(2*RunLater.getComp(host).lineNumWidth+1);
							RunLater.getComp(host).numberedDoc.setSyntaxStyle(syntaxStyleName);
		    	   }
					if (RunLater.getComp(host).firstDoc != null){
						RunLater.getComp(host).firstDoc.setTokenBOL(RunLater.getComp(host).lineNumWidth+1);
						RunLater.getComp(host).firstDoc.setSyntaxStyle(syntaxStyleName);
					}
					if (RunLater.getComp(host).secondDoc != null){
						RunLater.getComp(host).secondDoc.setTokenBOL(RunLater.getComp(host).lineNumWidth+1);
						RunLater.getComp(host).secondDoc.setSyntaxStyle(syntaxStyleName);
					}
					if (RunLater.getComp(host).plainDoc != null){
						RunLater.getComp(host).plainDoc.setTokenBOL(1);
						RunLater.getComp(host).plainDoc.setSyntaxStyle(syntaxStyleName);
					}
		   }
		   // A nonzero rvm_Ab goes to SearchGotoTask as a string with a leading space, and the
		   // scroll-bar setup below is skipped.
		   if (RunLater.getComp(host).rvm_Ab != 0){
			   String caretp = " " + RunLater.getComp(host).rvm_Ab;
			   SwingUtilities.invokeLater(new SearchGotoTask(this, caretp));
			   return;
		   }
			
			if (!RunLater.getComp(host).split_View){
				int uim = RunLater.getComp(host).togpScroll_Bar.getUnitIncrement();
		    	// The block increment is the visible extent rounded down to whole unit steps: an
		    	// extent of 437 with a unit of 16 gives 27*16 = 432.
		    	int blim = ((int)(RunLater.getComp(host).togpScroll_Bar.getModel().getExtent()/uim))*uim;
		    	RunLater.getComp(host).togpScroll_Bar.setBlockIncrement(blim);
		    	RunLater.getComp(host).syncScrollBar.setBlockIncrement(RunLater.getComp(host).syncScrollBar.getModel().getExtent());
		    	SwingUtilities.invokeLater(new TogViewDoneTask(this));
			} else{
		       int uim2 = RunLater.getComp(host).guifScroll_Bar.getUnitIncrement();
		    	int blim2 = ((int)(RunLater.getComp(host).guifScroll_Bar.getModel().getExtent()/uim2))*uim2;
		    	RunLater.getComp(host).guifScroll_Bar.setBlockIncrement(blim2);
		    	RunLater.getComp(host).syncScrollBar.setBlockIncrement(RunLater.getComp(host).syncScrollBar.getModel().getExtent());
		    	SwingUtilities.invokeLater(new CompareDoneTask2(this));
		    }

		    }
	
	/**
	 * The style name is decoded when the class loads by XORing each character with a key that
	 * repeats every five positions.
	 */
	private static final String syntaxStyleName;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 86; break;
                case 1: key = 94; break;
                case 2: key = 26; break;
                case 3: key = 106; break;
                default: key = 24; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        syntaxStyleName = new String(chars).intern();
    }
	
}
