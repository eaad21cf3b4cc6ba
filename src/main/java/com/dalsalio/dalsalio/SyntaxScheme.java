package com.dalsalio.dalsalio;

import java.awt.Color;

import org.fife.ui.rsyntaxtextarea.Token;

/**
 * The styles of the syntax tokens, one per token type of the syntax documents
 * (index = Token type; the syntax styles dialog edits the types 1 to 10).
 * A style without a foreground leaves the token in its line's colour.
 */
class SyntaxScheme {

	/** The style of each token type. */
	public SyntaxStyle[] styles;

	/**
	 * Creates a scheme.
	 * @param useDefaults true to start from the default styles, else every type has the plain style
	 * (no colour of its own: the line's colour is used)
	 */
	SyntaxScheme(boolean useDefaults) {
		// One slot per token type, indexed by the Token constants.
		styles = new SyntaxStyle[Token.NUM_TOKEN_TYPES];
		if (useDefaults) {
			restoreDefaults();
			return;
		}
		for (int i = 0; i < styles.length; i++)
			styles[i] = new SyntaxStyle(null, false, false);
	}

	/** Sets the style of a token type. */
	public void setStyle(int index, SyntaxStyle style) {
		// index is a Token type, 0 to NUM_TOKEN_TYPES - 1.
		styles[index] = style;
	}

	/** Puts back the default style of every token type. */
	public void restoreDefaults() {
		Color comment = new Color(0, 128, 0);
		Color docComment = new Color(164, 0, 0);
		Color keyword = Color.blue;
		Color function = new Color(173, 128, 0);
		Color literal = new Color(100, 0, 200);
		Color string = new Color(220, 0, 156);
		Color error = new Color(148, 148, 0);
		// Every slot is reset first, so types not set below are plain and earlier changes are
		// gone.
		for (int i = 0; i < styles.length; i++)
			styles[i] = new SyntaxStyle(null, false, false);
		styles[Token.COMMENT_EOL] = new SyntaxStyle(comment, false, true);
		styles[Token.COMMENT_MULTILINE] = new SyntaxStyle(comment, false, true);
		styles[Token.COMMENT_DOCUMENTATION] = new SyntaxStyle(docComment, false, true);
		styles[Token.RESERVED_WORD] = new SyntaxStyle(keyword, true, false);
		styles[Token.FUNCTION] = new SyntaxStyle(function, false, false);
		styles[Token.LITERAL_BOOLEAN] = new SyntaxStyle(literal, false, false);
		styles[Token.LITERAL_NUMBER_DECIMAL_INT] = new SyntaxStyle(literal, false, false);
		styles[Token.LITERAL_NUMBER_FLOAT] = new SyntaxStyle(literal, false, false);
		styles[Token.LITERAL_NUMBER_HEXADECIMAL] = new SyntaxStyle(literal, false, false);
		styles[Token.LITERAL_STRING_DOUBLE_QUOTE] = new SyntaxStyle(string, false, false);
		styles[Token.LITERAL_CHAR] = new SyntaxStyle(string, false, false);
		styles[Token.LITERAL_BACKQUOTE] = new SyntaxStyle(string, false, false);
		styles[Token.DATA_TYPE] = new SyntaxStyle(new Color(0, 128, 128), true, false);
		styles[Token.PREPROCESSOR] = new SyntaxStyle(new Color(128, 128, 128), false, false);
		styles[Token.MARKUP_TAG_DELIMITER] = new SyntaxStyle(Color.red, false, false);
		// Markup tag names share the keyword colour.
		styles[Token.MARKUP_TAG_NAME] = new SyntaxStyle(keyword, false, false);
		styles[Token.MARKUP_TAG_ATTRIBUTE] = new SyntaxStyle(new Color(63, 127, 127), false, false);
		styles[Token.ERROR_IDENTIFIER] = new SyntaxStyle(error, false, false);
		styles[Token.ERROR_NUMBER_FORMAT] = new SyntaxStyle(error, false, false);
		styles[Token.ERROR_STRING_DOUBLE] = new SyntaxStyle(error, false, false);
		styles[Token.ERROR_CHAR] = new SyntaxStyle(error, false, false);
	}
}
