package com.dalsalio.dalsalio;

import org.fife.ui.rsyntaxtextarea.RSyntaxDocument;

/** A syntax document whose lines are tokenized from a given column on (after the line-number prefix). */
public class SyntaxDocument extends RSyntaxDocument {

	int tokenBOL = 0;

	public SyntaxDocument(String syntaxStyle) {
		super(syntaxStyle);
	}

	public void setTokenBOL(int column) {
		tokenBOL = column;
	}
}
