/*
 * Sets the status label to the text that ReBu.grbGet returns for a key decoded when the class
 * loads. It then paints the label synchronously, so the message appears before any following work
 * on the event thread finishes.
 */
package com.dalsalio.dalsalio;

class RefreshViewTask implements Runnable{

	final DalsalioViewActs acts;
	
	RefreshViewTask(DalsalioViewActs acts){
		this.acts = acts;
	}

	public void run(){
		
    	DalsalioViewActs.getComp(acts).statusLabel.setText(ReBu.grbGet(resourceKey));
    	int lcompWidth = DalsalioViewActs.getComp(acts).statusLabel.getWidth();
    	int lcompHeight = DalsalioViewActs.getComp(acts).statusLabel.getHeight();
    	
    	DalsalioViewActs.getComp(acts).statusLabel.paintImmediately(0,0, lcompWidth, lcompHeight);
		}
	
	/**
	 * The key is built by XORing each stored character with a key that repeats every five
	 * positions, then interned.
	 */
	private static final String resourceKey;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 88; break;
                case 1: key = 64; break;
                case 2: key = 99; break;
                case 3: key = 113; break;
                default: key = 4; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        resourceKey = new String(chars).intern();
    }
}
