package com.dalsalio.dalsalio;

import java.awt.Font;
import java.awt.FontMetrics;

/**
	DiffColumnWidthTask class -- runnable to set initial column widths
	for the 'different files' table.
*/
class DiffColumnWidthTask implements Runnable
{
	final DalsalioFolDiff diff;
	private static final String widthSample = decode ("");

	DiffColumnWidthTask (DalsalioFolDiff diff)
	{
		this.diff = diff;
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
			case 0:  key = 35; break;
			case 1:  key = 124; break;
			case 2:  key = 8; break;
			case 3:  key = 56; break;
			default: key = 64; break;
			}
			chars[k] = (char) (chars[k] ^ key);
		}
		return new String(chars).intern();
	}

/*
	run -- set initial column widths for the 'different files' table.
*/

public void run()
{
	String sample;
	int sampleWidth;
	Font f;
	FontMetrics fm;

	sampleWidth = 0;
	sample = widthSample;
	f = DalsalioFolDiff.getComp(diff).dalsalioMatchfont;
	if  ( f != null ) {
		fm = DalsalioFolDiff.getComp(diff).getFontMetrics(f);
		sampleWidth = fm.stringWidth(sample);
	}

	/*
	 * If we could get a reasonable width then set both column sizes
	 * to that width.
	*/

	if  ( sampleWidth > 0 ) {
		DalsalioFolDiff.getComp(diff).togTree.getColumn(2).width = sampleWidth;
		DalsalioFolDiff.getComp(diff).togTree.getColumn(4).width = sampleWidth;
		diff.combinedHeader.revalidate();
		DalsalioFolDiff.getComp(diff).togTree.revalidate();
		DalsalioFolDiff.getComp(diff).togTree.repaint();
	}
}

}
