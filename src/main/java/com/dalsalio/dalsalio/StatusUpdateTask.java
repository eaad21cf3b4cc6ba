/*
 * Writes a block-position message into the merge comp's status label. It fetches a format pattern
 * through ReBu.grbGet and fills it with the current block number and the block count. The label is
 * then painted immediately and pending events are pumped, so the text appears while work is still
 * going on.
 */
package com.dalsalio.dalsalio;

import java.text.MessageFormat;

class StatusUpdateTask implements Runnable {
	final DiffNotifyTask holder;
	private static final String statusFormat = decode("");
	
    StatusUpdateTask(DiffNotifyTask holder) {
        this.holder = holder;
    }

	// XOR-decodes an obfuscated string literal
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 56; break;
				case 1: key = 114; break;
				case 2: key = 74; break;
				case 3: key = 105; break;
				default: key = 50; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public void run() {
        String grbDiffMsg = ReBu.grbGet(statusFormat);
        Object [] messageArguments = new Object[2];
        // currentBlock counts from zero, so one is added. With currentBlock 2 and seven merge
        // blocks, the arguments are 3 and 7, which fill any {0} and {1} in the pattern.
        messageArguments[0] = new Integer(DalsalioMerge.getComp(holder.source).currentBlock + 1);
        messageArguments[1] = new Integer(DalsalioMerge.getComp(holder.source).merge_Blocks.size());
        DalsalioMerge.getComp(holder.source).statusLabel.setText(MessageFormat.format(grbDiffMsg, messageArguments));
        // paintImmediately draws the new text now instead of waiting for a queued repaint, and
        // pumpEvents then lets the comp handle events that are waiting.
        DalsalioMerge.getComp(holder.source).statusLabel.paintImmediately(0, 0, DalsalioMerge.getComp(holder.source).statusLabel.getWidth(), DalsalioMerge.getComp(holder.source).statusLabel.getHeight());
        DalsalioMerge.getComp(holder.source).pumpEvents();
	}

}
