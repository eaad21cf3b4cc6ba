/*
 * Puts the fixed text S on the status label of the DalsalioFolDiff's comp and repaints the label
 * at once; S is unmasked once when the class initializes.
 */
package com.dalsalio.dalsalio;

class FolDiffStatusTask implements Runnable {
	final DalsalioFolDiff folDiff;
	FolDiffStatusTask(DalsalioFolDiff dalsalioFolDiff) {
		folDiff = dalsalioFolDiff;
	}
	public void run() {
		DalsalioFolDiff.getComp(folDiff).statusLabel.setText(S);
		// paintImmediately draws the label synchronously over its full bounds instead of queuing a
		// repaint, so the new text shows before later work on this thread.
		DalsalioFolDiff.getComp(folDiff).statusLabel.paintImmediately(0, 0, DalsalioFolDiff.getComp(folDiff).statusLabel.getWidth(), DalsalioFolDiff.getComp(folDiff).statusLabel.getHeight());
	}
	private static final String S;
	static {
		S = unmask("");
	}
	// XORs each character with a repeating five-value key
	private static String unmask(String masked) {
		// Example: character index 3 is XORed with key 22, since 3 % 5 = 3.
		char[] chars = masked.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:  key = 5;  break;
				case 1:  key = 97;  break;
				case 2:  key = 81;  break;
				case 3:  key = 22;  break;
				default:  key = 78;  break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}
}
