/*
 * Steps the current merge block forward or backward and then updates the view, the three merge
 * buttons and the status label for the block reached. NattAtt_Action, PattAtt_Action and
 * movePrevious change comp.currentBlock. The two public actions ask through a shared ConfirmAgain
 * dialog before wrapping past an end unless comp.dontAsk_Wrap is set, while movePrevious wraps
 * silently. Each then copies currentBlock-1 into the three scroll-block fields and queues helper
 * tasks on the Swing event thread. NdifScroll and PdifScroll read scrollBlock or splitScrollBlock,
 * locate that block in the document, measure how many lines fit below it, set button states and
 * queue a caret or prefix task. All shared state lives in the DalsalioComp passed to the
 * constructor.
 */
package com.dalsalio.dalsalio;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public class DalsalioAttActs {

  /**
   * Owner frame for the modal wrap dialog; comp holds every piece of navigation and view state
   * this class reads and writes.
   */
  private Frame frame;
  private DalsalioComp comp;

  // VARIABLES DECLARATION
  private static final String[] strings;

  static {
	  // decode the string table
	  String[] encoded = new String[] {
		  "", "", "", "", "", "", "", "",
		  "", "", "", "", "", "", "", ""
		  };
	  // Each table entry is XORed character by character with a mask chosen by pos % 5 from five
	  // fixed values, then interned so equal results share one String instance.
	  strings = new String[encoded.length];
	  for ( int i = 0; i < encoded.length; i++ ) {
		  char[] chars = encoded[i].toCharArray();
		  int pos = 0;
		  while (pos < chars.length) {
			  int mask;
			  switch ( pos % 5 ) {
				  case 0:
					  mask = 59;
					  break;
				  case 1:
					  mask = 25;
					  break;
				  case 2:
					  mask = 87;
					  break;
				  case 3:
					  mask = 95;
					  break;
				  default:
					  mask = 114;
					  break;
			  }
			  chars[pos] = (char)(chars[pos] ^ mask);
			  pos++;
		  }
		  strings[i] = new String(chars).intern();
	  }
  }
  // END OF VARIABLES DECLARATION
  
  public DalsalioAttActs (Frame frame, DalsalioComp comp ) {	  
	  this.frame = frame;
	  this.comp = comp;
  }

  /**
   * Moves to the next block whose mrgList entry passes the prefix test; mrgList entries sit one
   * index above their block, hence getItemAt(currentBlock+1).
   */
  public void NattAtt_Action() {
	  if ( comp.merge_Blocks.size() > 0 && comp.mergesToDo > 0 ){ // do nothing if no differences
	      if ( comp.currentBlock == comp.merge_Blocks.size()-1 ) { 
		  // A disabled control means a wrap dialog from an earlier call is still showing, so this
		  // call is dropped rather than opening a second one.
		  if ( ! comp.nextAttControl.isEnabled() ) return;
		  comp.nextAttControl.setEnabled(false); // Prevent call of Natt action while dialog open
		  // Created once on first need and kept in comp, so both navigation directions reuse the
		  // same dialog with different explain text.
		  if (comp.confirmAgain == null )
			  comp.confirmAgain = new ConfirmAgain(frame ,true, comp);
		  comp.confirmAgain.setTitle(ReBu.grbGet( strings[14] ));
		  comp.confirmAgain.setExplain(ReBu.grbGet( strings[15] ));
		  boolean answer = true;
		  // With dontAsk_Wrap set the dialog is skipped and answer stays true, so wrapping happens
		  // silently; otherwise the choice is saved so the don't-ask setting persists.
		  if ( ! comp.dontAsk_Wrap ) {
		    comp.confirmAgain.showConfirmAgain();
		    answer = comp.confirmAgain.getOKWasHit();
		    comp.dontAsk_Wrap = comp.confirmAgain.getDontAskAgain();
		    comp.saveSettings();
		  }
		  comp.nextAttControl.setEnabled(true);
		  // Setting -1 makes the loop's first increment land on block 0, e.g. with 5 blocks, block
		  // 4 wraps to -1 and then 0; Cancel leaves the last block selected.
		  if ( answer == true ) 
		      comp.currentBlock = -1;
		  else
		      return;
	      }
	      // Scans forward one block at a time and leaves by break on a matching entry or by return
	      // on a cancelled wrap.
	      for ( ; comp.merge_Blocks.size() > (comp.currentBlock+1) ; ) {
          	  comp.currentBlock = comp.currentBlock+1;
		  if ( ((String)comp.mrgList.getItemAt(comp.currentBlock+1)).startsWith( "" ) ) {
			  break;
		  }
		  // Reaching the last block during the scan repeats the same wrap prompt, so a scan can
		  // continue from block 0.
		  if (comp.currentBlock == comp.merge_Blocks.size()-1 ){
		      if ( ! comp.nextAttControl.isEnabled() ) return;
		      comp.nextAttControl.setEnabled(false); // Prevent call of Natt action while dialog open
		      if (comp.confirmAgain == null )
		      comp.confirmAgain = new ConfirmAgain(frame ,true, comp);
		      comp.confirmAgain.setTitle(ReBu.grbGet( strings[14] ));
		      comp.confirmAgain.setExplain(ReBu.grbGet( strings[15] ));
		      boolean answer = true;
		      if ( ! comp.dontAsk_Wrap ) {
		    	  comp.confirmAgain.showConfirmAgain();
		    	  answer = comp.confirmAgain.getOKWasHit();
		    	  comp.dontAsk_Wrap = comp.confirmAgain.getDontAskAgain();
		    	  comp.saveSettings();
		      }
		      comp.nextAttControl.setEnabled(true);
		      if ( answer == true ) 
		    	  comp.currentBlock = -1;
		      else
		    	  return;   
		  }
	    }
	    // The scroll fields lag currentBlock by one, e.g. currentBlock 3 gives 2 in all three.
	    comp.scrollBlock = comp.currentBlock - 1;
	    comp.splitScrollBlock = comp.currentBlock - 1;
	    comp.lastScrollBlock = comp.currentBlock - 1;

	    comp.rc = 4;
	    // invokeLater runs tasks in the order they are posted, so for these three state prefixes
	    // the scroll reset runs before the finishing task.
	    if ( comp.stateName.startsWith( strings[13] )  || comp.stateName.startsWith( strings[12] ) || comp.stateName.startsWith( strings[10] )  ) {
	    	ResetAttScrollTask watask = new ResetAttScrollTask(this);
	        SwingUtilities.invokeLater(watask);
	    }
	    AttActsNdifTask finishNatt= new AttActsNdifTask(this);
	    SwingUtilities.invokeLater(finishNatt);
	  }

  }
  
    /**
     * Decrementing first makes the forward scan test the current block itself again, e.g. 3
     * becomes 2 and the loop steps back to 3.
     */
    void movePrevious() {
	  if ( comp.merge_Blocks.size() > 0 && comp.mergesToDo > 0 ) { // do nothing if no differences
	  comp.currentBlock = comp.currentBlock-1;
	    // If currentBlock had gone one past the end, e.g. 5 with 5 blocks, it drops to 4 here and
	    // is reset so the scan restarts at block 0.
	    if (comp.currentBlock == comp.merge_Blocks.size()-1 ){
	      comp.currentBlock = -1;
	    }	    for ( ; comp.merge_Blocks.size() > (comp.currentBlock+1) ; ) {
          	  comp.currentBlock = comp.currentBlock+1;
		  if ( ((String)comp.mrgList.getItemAt(comp.currentBlock+1)).startsWith( "" ) ) {
			  break;
		  }
		  // Unlike NattAtt_Action, wrapping here asks no question.
		  if (comp.currentBlock == comp.merge_Blocks.size()-1 ){
		      comp.currentBlock = -1;
		  }	
	    }
      comp.scrollBlock = comp.currentBlock - 1;
	  comp.splitScrollBlock = comp.currentBlock - 1;
	  comp.lastScrollBlock = comp.currentBlock - 1;

	    comp.repeatCount = 4;
	    if ( comp.stateName.startsWith( strings[13] )  || comp.stateName.startsWith( strings[12] ) || comp.stateName.startsWith( strings[10] )  ) {
	    	ResetAttScrollTask watask = new ResetAttScrollTask(this);
	        SwingUtilities.invokeLater(watask);
	    }
	    AttActsDelayedAction tallask2 = new AttActsDelayedAction(this);
	    SwingUtilities.invokeLater(tallask2);
	  }
  } 

  /**
   * Moves to the previous block whose mrgList entry passes the prefix test, asking before wrapping
   * from the first block to the last.
   */
  public void PattAtt_Action() {
	  if ( comp.merge_Blocks.size() > 0 && comp.mergesToDo > 0  ){ // do nothing if no differences
	  // At block 0 or below there is nothing earlier, so a wrap must be confirmed; the
	  // prevAttControl check drops repeat calls while the dialog is open.
	  if ( comp.currentBlock <= 0 ) {
	    if ( ! comp.prevAttControl.isEnabled() ) return;
	    comp.prevAttControl.setEnabled(false); // prevent call of Patt action while dialog open
	    if (comp.confirmAgain == null )
	      comp.confirmAgain = new ConfirmAgain(frame ,true, comp);
	    comp.confirmAgain.setTitle(ReBu.grbGet( strings[14] ));
	    comp.confirmAgain.setExplain(ReBu.grbGet( strings[11] ));
	    boolean answer = true;
	    if ( ! comp.dontAsk_Wrap ) {
		    comp.confirmAgain.showConfirmAgain();
		    answer = comp.confirmAgain.getOKWasHit();
		    comp.dontAsk_Wrap = comp.confirmAgain.getDontAskAgain();
		    comp.saveSettings();
	    }
	    comp.prevAttControl.setEnabled(true);
	    boolean mustWrap = false;
    	  if ( answer == true )
    		  mustWrap = true;
	    // Setting currentBlock to the block count makes the loop's first decrement land on the
	    // last block, e.g. 0 becomes 5, then 4 with 5 blocks.
	    if ( mustWrap )
      	        comp.currentBlock = comp.merge_Blocks.size();
	    else
	      return; 
	  }
	    // The condition holds whenever currentBlock is at most the block count, so the loop ends
	    // through break or return.
	    for ( ; comp.merge_Blocks.size() > (comp.currentBlock-1) ; ) {
          	  comp.currentBlock = comp.currentBlock-1;
		  if ( ((String)comp.mrgList.getItemAt(comp.currentBlock+1)).startsWith( "" ) ) {
			  break;
		  }
		  // Block 0 is still reachable, because its entry is tested before this wrap check runs.
		  if ( comp.currentBlock <= 0) {
		        if ( ! comp.prevAttControl.isEnabled() ) return;
			comp.prevAttControl.setEnabled(false); // prevent call of Patt action while dialog open
			if (comp.confirmAgain == null )
				comp.confirmAgain = new ConfirmAgain(frame ,true, comp);
			comp.confirmAgain.setTitle(ReBu.grbGet( strings[14] ));
			comp.confirmAgain.setExplain(ReBu.grbGet( strings[11] ));
			boolean answer = true;
			if (! comp.dontAsk_Wrap ) {
				comp.confirmAgain.showConfirmAgain();
				answer = comp.confirmAgain.getOKWasHit();
				comp.dontAsk_Wrap = comp.confirmAgain.getDontAskAgain();
				comp.saveSettings();
			}
			comp.prevAttControl.setEnabled(true);
			boolean mustWrap = false;
			if ( answer == true )
				mustWrap = true;
			if ( mustWrap )
				comp.currentBlock = comp.merge_Blocks.size();
			else 
			    return;
		  }
	    }
      // Same one-behind scroll fields as in NattAtt_Action; repeatCount is set before the delayed
      // action is queued.
      comp.scrollBlock = comp.currentBlock - 1;
	  comp.splitScrollBlock = comp.currentBlock - 1;
	  comp.lastScrollBlock = comp.currentBlock - 1;

	    comp.repeatCount = 4;
	    if ( comp.stateName.startsWith( strings[13] )  || comp.stateName.startsWith( strings[12] ) || comp.stateName.startsWith( strings[10] )  ) {
	    	ResetAttScrollTask watask = new ResetAttScrollTask(this);
	        SwingUtilities.invokeLater(watask);
	    }
	    AttActsDelayedAction finishPatt= new AttActsDelayedAction(this);
	    SwingUtilities.invokeLater(finishPatt);
	  }
  }
 
  /**
   * Sets a repeat count of 6 and defers AttActsShiftRunner to the event thread.
   */
  public void ShiftAtt_Action() {
	    comp.repeatCount = 6;
	    AttActsShiftRunner shift2 = new AttActsShiftRunner(this);
	    SwingUtilities.invokeLater(shift2);
  }
    
  /**
   * The top_at argument is overwritten with the block's document offset, and first_line is the
   * number of lines reserved above it; dirn picks which task is queued at the end.
   */
  public void NdifScroll( String dirn, int top_at, int first_line ) {
   int blocknum;

    // Split view keeps its own scroll index, so each view can be at a different block.
    if ( ! comp.split_View )
 	blocknum = comp.scrollBlock;
    else
	blocknum = comp.splitScrollBlock;
    
    if ( comp.merge_Blocks.size() > 0 && comp.merge_Blocks.size() > blocknum ) { // do nothing if no differences to scroll to
      // A Swing Position follows edits to the document, so this offset stays valid after earlier
      // text changes.
      top_at = ((Position)comp.merge_Blocks.elementAt( blocknum )).getOffset(); // place at beginning of next block 
      FontMetrics fm = comp.getFontMetrics(comp.dalsalioMatchfont);
      int linespace = fm.getHeight();
      int availline = (int)comp.viewPane.getHeight();
      // Example: a 400-pixel pane with 16-pixel lines gives 25 lines; first_line 3 becomes 4
      // below, leaving 21, and a negative result is clamped to 0.
      int numlines = availline / linespace;

      first_line++;
      numlines = numlines - first_line;
      if ( numlines < 0 ) numlines = 0;
      // if more lines required for display than provided, just show what we can.

      int bot_at = top_at;
      int endofregion = top_at;
      // Walks forward until numlines newlines are passed, e.g. numlines 2 over "ab\ncd\n" from
      // offset 10 ends bot_at at 16, just past the second newline.
      for ( int blnks = numlines; blnks > 0; ) {
  	try {
  	  String tmp = comp.document.getText( bot_at,1 );
  	  if ( tmp.startsWith("\n") ) 
   	      blnks--;
            bot_at++;
  	}
  	catch( Exception e ) {
  	  // Running off the document end collapses the region back to the block start instead of
  	  // keeping a partial count.
  	  bot_at = endofregion;
  	  break;
  	}
      }
      endofregion = bot_at;

      // check the first character of the block
      boolean startMatched = false;
      try {
  	// Reads the block's first character; a BadLocationException, such as an offset at the document
  	// end, leaves startMatched false.
  	String eightChar = comp.document.getText(top_at,1);
  	if ( eightChar.startsWith( "" ) || eightChar.startsWith( "" ) )
  	  startMatched = true;
      }
      catch( BadLocationException ble) {
      }

      String trying_nextActionCom;
      Font dialogButton;
      // Not matched: only the centre button is enabled, using the alternate label, mnemonic and
      // command; in centerOnly mode the side buttons are left untouched.
      if ( ! startMatched ) {
        if ( ! comp.centerOnly ) {
  	  comp.leftButton.setEnabled(false);
          comp.centerButton.setEnabled(true);
          comp.rightButton.setEnabled(false);
          comp.centerButton.setText(ReBu.grbGet( strings[6] ));
    	  comp.centerButton.setToolTipText(ReBu.grbGet( strings[4] ));
    	  dialogButton = new java.awt.Font( strings[3], 1, 12);
    	  comp.centerButton.setFont(dialogButton);
    	  comp.centerButton.setMnemonic(comp.altMnemonic);
          comp.centerButton.setActionCommand( strings[8] );

    	  // A new, unused JButton supplies the default background, which undoes any colour set on
    	  // the side buttons.
    	  JButton inactivebutton = new JButton();
          comp.leftButton.setBackground(inactivebutton.getBackground());
          comp.rightButton.setBackground(inactivebutton.getBackground());
  	  comp.currentBlock = blocknum;
        }
  	else {
  	   comp.centerButton.setEnabled(true);
           comp.centerButton.setText(ReBu.grbGet( strings[6] ));
    	   comp.centerButton.setToolTipText(ReBu.grbGet( strings[4] ));
           dialogButton = new java.awt.Font( strings[3], 1, 12);
           comp.centerButton.setFont(dialogButton);
           comp.centerButton.setMnemonic(comp.altMnemonic);
           comp.centerButton.setActionCommand( strings[8] );
  	   comp.currentBlock = blocknum;
 	  }

          Object[] args2;
       	  args2 = new Object[1];
          // The status message is 1-based, e.g. block 0 shows as 1.
          args2[0] = new Integer(blocknum+1);
          String msgFrmt22 = ReBu.grbGet( strings[0] );
  	  comp.statusLabel.setText(MessageFormat.format(msgFrmt22, args2));
          // Repaints at once rather than waiting for the queued repaint, so the text shows even
          // while the event thread stays busy.
          comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());
  	  
      }
      else {
        // Matched: all three buttons are enabled with their own colours, and the status gets
        // current block, block count and mergesToDo, e.g. 3, 7, 2.
        comp.leftButton.setEnabled(true);
        comp.centerButton.setEnabled(true);
        comp.rightButton.setEnabled(true);
        comp.centerButton.setText(ReBu.grbGet( strings[5] ));
        comp.centerButton.setToolTipText(ReBu.grbGet( strings[1] ));
        dialogButton = new java.awt.Font( strings[3], 1, 12);
        comp.centerButton.setFont(dialogButton);
        comp.centerButton.setMnemonic(comp.mainMnemonic);
        comp.centerButton.setActionCommand( strings[2] );
        comp.leftButton.setForeground(comp.dalsalioDeletColor);
        comp.centerButton.setForeground(comp.dalsalioMatchColor);
        comp.rightButton.setForeground(comp.dalsalioInserColor);
   	  comp.currentBlock = blocknum;
          Object[] args;
	  args = new Object[3];
          args[0] = new Integer(comp.currentBlock+1);
         args[1] = new Integer(comp.merge_Blocks.size());
         args[2] = new Integer(comp.mergesToDo);
         String msgFrmt = ReBu.grbGet( strings[9] );
         comp.statusLabel.setText(MessageFormat.format(msgFrmt, args));
         comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());
      }
    
      fm = comp.getFontMetrics(comp.dalsalioInserfont);

      trying_nextActionCom = null;

      // One direction only needs the caret placed at the block start; the other also receives the
      // region end computed above.
      if ( dirn.equals( strings[7] ) ) {
        SwingUtilities.invokeLater(new CaretPositionTask(this, top_at));
      }
      else {
        SwingUtilities.invokeLater(new AttActsPrefixTask(this, endofregion, top_at));
      }
    }
  }

  /**
   * Does the same lookup, line count and button setup as NdifScroll, but has no direction, so it
   * always finishes with the prefix task.
   */
  public void PdifScroll( int top_at, int first_line ) {
    int blocknum;

    if ( ! comp.split_View )
 	blocknum = comp.scrollBlock;
    else
	blocknum = comp.splitScrollBlock;
    
    if ( comp.merge_Blocks.size() > 0 && comp.merge_Blocks.size() > blocknum ) { // do nothing if no differences to scroll to
      top_at = ((Position)comp.merge_Blocks.elementAt( blocknum )).getOffset();
      FontMetrics fm = comp.getFontMetrics(comp.dalsalioMatchfont);
      int linespace = fm.getHeight();
      int availline = (int)comp.viewPane.getHeight();
      int numlines = availline / linespace;

      first_line++;
      numlines = numlines - first_line;
      if ( numlines < 0 ) numlines = 0;
      // if more lines required for display than provided, just show what we can.

      int bot_at = top_at;
      int endofregion = top_at;
      for ( int blnks = numlines; blnks > 0; ) {
  	try {
  	  String tmp = comp.document.getText( bot_at,1 );
  	  if ( tmp.startsWith("\n") ) 
   	      blnks--;
            bot_at++;
  	}
  	catch( Exception e ) {
  	  // As in NdifScroll, a failed read resets the region end to the block start.
  	  bot_at = endofregion;
  	  break;
  	}
      }
      endofregion = bot_at;

      // check the first character of the block
      boolean startMatched = false;
      try {
  	String eightChar = comp.document.getText(top_at,1);
  	if ( eightChar.startsWith( "" ) || eightChar.startsWith( "" ) )
  	  startMatched = true;
      }
      catch( BadLocationException e2 ) {
      }

      String trying_nextActionCom;
      Font dialogButton;
      if ( ! startMatched ) {
        if ( ! comp.centerOnly ) {
	  comp.leftButton.setEnabled(false);
          comp.centerButton.setEnabled(true);
          comp.rightButton.setEnabled(false);
          comp.centerButton.setText(ReBu.grbGet( strings[6] ));
  	  comp.centerButton.setToolTipText(ReBu.grbGet( strings[4] ));
  	  dialogButton = new java.awt.Font( strings[3], 1, 12);
  	  comp.centerButton.setFont(dialogButton);
  	  comp.centerButton.setMnemonic(comp.altMnemonic);
          comp.centerButton.setActionCommand( strings[8] );

  	  JButton inactivebutton = new JButton();
          comp.leftButton.setBackground(inactivebutton.getBackground());
          comp.rightButton.setBackground(inactivebutton.getBackground());
	  comp.currentBlock = blocknum;
        }
	else {
	  comp.centerButton.setEnabled(true);
          comp.centerButton.setText(ReBu.grbGet( strings[6] ));
  	  comp.centerButton.setToolTipText(ReBu.grbGet( strings[4] ));
          dialogButton = new java.awt.Font( strings[3], 1, 12);
          comp.centerButton.setFont(dialogButton);
          comp.centerButton.setMnemonic(comp.altMnemonic);
          comp.centerButton.setActionCommand( strings[8] );
	  comp.currentBlock = blocknum;
	}

        Object[] args2;
   	args2 = new Object[1];
        args2[0] = new Integer(blocknum+1);
        String msgFrmt22 = ReBu.grbGet( strings[0] );
	comp.statusLabel.setText(MessageFormat.format(msgFrmt22, args2));
        comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());
	    
      }
      else {
        comp.leftButton.setEnabled(true);
        comp.centerButton.setEnabled(true);
        comp.rightButton.setEnabled(true);
        comp.centerButton.setText(ReBu.grbGet( strings[5] ));
        comp.centerButton.setToolTipText(ReBu.grbGet( strings[1] ));
        dialogButton = new java.awt.Font( strings[3], 1, 12);
        comp.centerButton.setFont(dialogButton);
        comp.centerButton.setMnemonic(comp.mainMnemonic);
        comp.centerButton.setActionCommand( strings[2] );
        comp.leftButton.setForeground(comp.dalsalioDeletColor);
        comp.centerButton.setForeground(comp.dalsalioMatchColor);
        comp.rightButton.setForeground(comp.dalsalioInserColor);
	comp.currentBlock = blocknum;
  	Object[] args;
        args = new Object[3];
        args[0] = new Integer(comp.currentBlock+1);
        args[1] = new Integer(comp.merge_Blocks.size());
        args[2] = new Integer(comp.mergesToDo);
        String msgFrmt = ReBu.grbGet( strings[9] );
        comp.statusLabel.setText(MessageFormat.format(msgFrmt, args));
        comp.statusLabel.paintImmediately(0, 0, comp.statusLabel.getWidth(), comp.statusLabel.getHeight());
      }

      trying_nextActionCom = null;
      // The region end and block start found above are handed to the deferred task.
      SwingUtilities.invokeLater(new AttActsPrefixTask(this, endofregion, top_at));
    }
  }

  // gives the helper tasks access to the comparison component
  static DalsalioComp getComp(DalsalioAttActs attActs) {
    return attActs.comp;
  }
  /**
   * Returns the same reference as getComp.
   */
  static DalsalioComp getDalsalioOf(DalsalioAttActs attActs) { return attActs.comp; }


}
