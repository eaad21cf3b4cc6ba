package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;

/**
	EditLineSyncTask class -- runnable to try to fix differences between
	edit columns for a particular line.
*/
class EditLineSyncTask implements Runnable
{
	final DalsalioEditActs acts;
	final int line,targetLines,extraLines,index;
	private static final String strings[] =
	{
		decode (""),
		decode (""),
	};

	EditLineSyncTask (DalsalioEditActs acts,int line,int targetLines,
							int extraLines,int index)
	{
		this.acts = acts;
		this.line = line;
		this.targetLines = targetLines;
		this.extraLines = extraLines;
		this.index = index;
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
			case 0:  key = 62; break;
			case 1:  key = 59; break;
			case 2:  key = 111; break;
			case 3:  key = 86; break;
			default: key = 23; break;
			}
			chars[k] = (char) (chars[k] ^ key);
		}
		return new String(chars).intern();
	}

public void run()
{
	DalsalioEditActs.getComp(acts).syncCountdown--;
	if  ( DalsalioEditActs.getComp(acts).syncCountdown > 0 )
		SwingUtilities.invokeLater(this);
	else {
		int lines;
		int lineEnd1,lineEnd2;
		SimpleAttributeSet attrs;

		lines = DalsalioEditActs.getComp(acts).splitDiffArea.getLineCount();
		try
		{
		lineEnd1 = DalsalioEditActs.getComp(acts).firstArea.getLineEndOffset (line-1);
		lineEnd2 = DalsalioEditActs.getComp(acts).secondArea.getLineEndOffset (line-1);
		attrs = new SimpleAttributeSet();

		/*
		 * If the result document has too many lines then pad the
		 * first and second documents until the rows are aligned.
		*/

		if  ( lines > targetLines ) {
			String s = "";
			while (lines > targetLines) {
				s = s + strings[0];
				--lines;
			}
			DalsalioEditActs.getComp(acts).firstDoc.insertString (lineEnd1,s,attrs);
			DalsalioEditActs.getComp(acts).secondDoc.insertString (lineEnd2,s,attrs);
		}
		if  ( lines < targetLines ) {
			/*
			 * Otherwise pad the result document after the adjusted line.
			*/
			lineEnd1 = DalsalioEditActs.getComp(acts).splitDiffArea.getLineEndOffset ((line-1) +
						 ((extraLines-(targetLines-lines))));
			String s = "";
			while (lines < targetLines) {
				s = s + strings[0];
				++lines;
			}
			DalsalioEditActs.getComp(acts).diffDoc.insertString (lineEnd1,s,attrs);
		}
		}
		catch (Exception ex)
		{
		System.err.println (strings[1]);
		}

		DalsalioEditActs.getComp(acts).setCompoundEditOff();

		DalsalioEditActs.getComp(acts).rc = 10;
		SwingUtilities.invokeLater (new EditRepaintTask(this));
	}

}

}
