package com.dalsalio.dalsalio;

/**
	MergeLoadTask class -- runnable to reset the status line of a DalsalioMerge screen
*/
class MergeLoadTask implements Runnable
{
	final DalsalioMerge merge;
	private static final String resourceKey = decode ("");

	MergeLoadTask (DalsalioMerge merge)
	{
		this.merge = merge;
	}

/*
	decode -- decode an encoded string constant
*/

	private static String decode (String text)
	{
		char chars[] = text.toCharArray();
		int key;

		for (int k=0; k<chars.length; ++k) {
			switch (k % 5) {
			case 0:  key = 81; break;
			case 1:  key = 109; break;
			case 2:  key = 89; break;
			case 3:  key = 116; break;
			default: key = 11; break;
			}
			chars[k] = (char) (chars[k] ^ key);
		}
		return new String(chars).intern();
	}

/*
	run -- share the result document if needed and reset the status line
*/

public void run()
{
	if  ( ! DalsalioMerge.getComp(merge).split_View )
		DalsalioMerge.getComp(merge).fourthTextPane.setDocument (DalsalioMerge.getComp(merge).thirdTextPane.getDocument());
	DalsalioMerge.getComp(merge).savedOffset = -1;
	DalsalioMerge.getComp(merge).statusLabel.setText(ReBu.grbGet(resourceKey));
	DalsalioMerge.getComp(merge).statusLabel.paintImmediately(0,0,DalsalioMerge.getComp(merge).statusLabel.getWidth(),
								DalsalioMerge.getComp(merge).statusLabel.getHeight());
	DalsalioMerge.getComp(merge).updateDisplay();
}

}
