/*
 * Pads two text areas on the Swing event thread so their line counts match after an edit. It first
 * counts down the shared delayCount and requeues itself until the count reaches zero. It then
 * appends padding strings, to the single document when the diff area has too many lines or to the
 * diff document when it has too few. Afterwards it ends the compound edit, sets rc to 10 and
 * queues an EditActsScrollTask.
 */
package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;

class EditLineSyncTask2 implements Runnable{

	final DalsalioEditActs editor;
	final int startLine;
	final int targetCount;
	final int offsetBase;
	final int extra;
	
	EditLineSyncTask2(DalsalioEditActs editor,int startLine,int targetCount,int offsetBase,int extra){
		this.editor = editor;
		this.startLine = startLine;
		this.targetCount = targetCount;
		this.offsetBase = offsetBase;
		this.extra = extra;
	}

	public void run(){
		
		// Decrementing before testing means a delayCount of 3 makes the task run three times, and
		// only the third run goes on.
		DalsalioEditActs.getComp(editor).delayCount--;
	    if (DalsalioEditActs.getComp(editor).delayCount > 0 ) {
	    	SwingUtilities.invokeLater(this);
	    	return;
	    }
	    int lineCount = DalsalioEditActs.getComp(editor).singleDiffArea.getLineCount(); 
	    int target = targetCount;
	    try{
	    	int lend = DalsalioEditActs.getComp(editor).singleArea.getLineEndOffset(startLine-1);
	    	SimpleAttributeSet attrset = new SimpleAttributeSet();
	    	String add = "";
	    	// One messages[0] is added per surplus line and inserted at the end of line
	    	// startLine-1; for example 12 lines against a target of 10 appends two.
	    	if (lineCount > target){
	    		while (lineCount > target){
	    			add += messages[0];
	    			lineCount--;
	    		}
	    		DalsalioEditActs.getComp(editor).singleDoc.insertString(lend, add, attrset);
	    	}
	    	if (lineCount < target){
	    		int i2 = offsetBase-(target-lineCount);
	    		int iline = (startLine-1) + i2;
	    		int offset = DalsalioEditActs.getComp(editor).singleDiffArea.getLineEndOffset(iline); 
	    		while (lineCount < target){
	    			add += messages[1];
	    			lineCount++;
	    		}
	    		DalsalioEditActs.getComp(editor).diffDoc.insertString(offset, add, attrset);
	    	}
	    } catch (Exception ex){
	    	System.err.println(messages[2]);
	    }
	    // This runs whether or not the padding succeeded, so the compound edit is always ended.
	    DalsalioEditActs.getComp(editor).setCompoundEditOff();
	    
	    DalsalioEditActs.getComp(editor).rc = 10;
       	SwingUtilities.invokeLater(new EditActsScrollTask(this));

		}
	/**
	 * The three strings are decoded when the class loads by XORing each character with a key that
	 * repeats every five positions.
	 */
	private static final String[] messages;
    static {
        String[] encoded = { "", "", "" };
        messages = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0: key = 53; break;
                    case 1: key = 71; break;
                    case 2: key = 32; break;
                    case 3: key = 18; break;
                    default: key = 78; break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            messages[n] = new String(chars).intern();
        }
    }
}
