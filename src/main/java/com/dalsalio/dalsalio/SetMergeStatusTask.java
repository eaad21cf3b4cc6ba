/*
 * Writes a fixed status text, decoded when the class loads, into the merge component's status
 * label and paints the label at once instead of waiting for the next repaint cycle.
 */
package com.dalsalio.dalsalio;

class SetMergeStatusTask implements Runnable{
	
final DalsalioMerge merge;
	
	SetMergeStatusTask(DalsalioMerge merge){
		this.merge = merge;
	}

	public void run(){
		DalsalioMerge.getComp(merge).statusLabel.setText(statusText);
	    DalsalioMerge.getComp(merge).statusLabel.paintImmediately(0,0, DalsalioMerge.getComp(merge).statusLabel.getWidth(), DalsalioMerge.getComp(merge).statusLabel.getHeight());

	}
    /**
     * Each character is XORed with a key that cycles through five values by position, and the
     * result is interned.
     */
    private static final String statusText;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 122; break;
                case 1: key = 28; break;
                case 2: key = 94; break;
                case 3: key = 9; break;
                default: key = 101; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        statusText = new String(chars).intern();
    }
}
