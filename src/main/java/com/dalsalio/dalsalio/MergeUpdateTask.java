/*
 * Shows a status message and the progress bar on the merge comp, forces both to paint, then calls
 * refreshView(true) on the same thread. S is unmasked once at class load and used as the key
 * passed to ReBu.grbGet.
 */
package com.dalsalio.dalsalio;

class MergeUpdateTask implements Runnable {
	final DalsalioMerge merge;
	MergeUpdateTask(DalsalioMerge dalsalioMerge) {
		merge = dalsalioMerge;
	}
	public void run() {
		DalsalioMerge.getComp(merge).statusLabel.setText(ReBu.grbGet(S));
		DalsalioMerge.getComp(merge).progressBar.setVisible(true);
		// validate lays guifsrak out again so the just-shown progress bar is placed before it is
		// painted below.
		DalsalioMerge.getComp(merge).guifsrak.validate();
		// Painting synchronously here makes the bar and the text visible before refreshView runs;
		// an ordinary repaint would wait until this task returns.
		DalsalioMerge.getComp(merge).progressBar.paintImmediately(0, 0, DalsalioMerge.getComp(merge).progressBar.getWidth(), DalsalioMerge.getComp(merge).progressBar.getHeight());
		DalsalioMerge.getComp(merge).statusLabel.paintImmediately(0, 0, DalsalioMerge.getComp(merge).statusLabel.getWidth(), DalsalioMerge.getComp(merge).statusLabel.getHeight());
		DalsalioMerge.getComp(merge).refreshView(true);
	}
	private static final String S;
	static {
		S = unmask("");
	}
	// XORs each character with a repeating five-value key
	private static String unmask(String masked) {
		// Example: index 6 uses key 37, since 6 % 5 = 1.
		char[] chars = masked.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:  key = 30;  break;
				case 1:  key = 37;  break;
				case 2:  key = 116;  break;
				case 3:  key = 91;  break;
				default:  key = 45;  break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}
}
