package com.dalsalio.dalsalio;

/**
	HtmlLoadThread class -- select a save target and save the HTML
*/

class HtmlLoadThread extends Thread
{
	final DalsalioHTMLActs acts;
	private static final String errorPrefix = decode ("");

	HtmlLoadThread (DalsalioHTMLActs acts)
	{
		this.acts = acts;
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
			case 0:  key = 53; break;
			case 1:  key = 93; break;
			case 2:  key = 112; break;
			case 3:  key = 106; break;
			default: key = 58; break;
			}
			chars[k] = (char) (chars[k] ^ key);
		}
		return new String(chars).intern();
	}

/*
	run -- select a save target and save the HTML
*/

public void run()
{
	int status;

	status = DalsalioHTMLActs.selectSaveTargetOf(acts);
	if  ( status < 0 ) {
		System.err.println (errorPrefix+status);
		return;
	}

	DalsalioHTMLActs.saveHtmlOf(acts);
}

}
