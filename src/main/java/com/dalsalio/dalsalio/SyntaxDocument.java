package com.dalsalio.dalsalio;

import javax.swing.text.Segment;

import org.fife.ui.rsyntaxtextarea.RSyntaxDocument;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.Token;
import org.fife.ui.rsyntaxtextarea.TokenMaker;
import org.fife.ui.rsyntaxtextarea.TokenMakerFactory;

/** A syntax document whose lines are tokenized from a given column on (after the line-number prefix). */
public class SyntaxDocument extends RSyntaxDocument {

	/**
	 * The number of prefix columns skipped per line. 0 tokenizes the whole line.
	 */
	int tokenBOL = 0;

	public SyntaxDocument(String syntaxStyle) {
		super(syntaxStyle);
	}

	/**
	 * Sets the column where the tokens of a line begin; the columns before it (line numbers
	 * and marker) are not tokenized. Takes effect with the next setSyntaxStyle.
	 */
	public void setTokenBOL(int column) {
		tokenBOL = column;
	}

	/** Sets the language; its token maker starts each line at the token column. */
	@Override
	public void setSyntaxStyle(String syntaxStyle) {
		// The factory's maker is wrapped so that every line is cut at tokenBOL before tokenizing.
		setSyntaxStyle(new LineTokenMaker(this, TokenMakerFactory.getDefaultInstance().getTokenMaker(syntaxStyle)));
	}

	/** Hands each line to the language's token maker without its first tokenBOL characters. */
	private static class LineTokenMaker implements TokenMaker {

		private final SyntaxDocument doc;
		private final TokenMaker maker;

		LineTokenMaker(SyntaxDocument doc, TokenMaker maker) {
			this.doc = doc;
			this.maker = maker;
		}

		/** The part of a line from the token column on. */
		private Segment rest(Segment text) {
			// tokenBOL is read on every call and clamped to the line. A negative value skips
			// nothing; a value past the end leaves an empty rest.
			int skip = Math.min(Math.max(doc.tokenBOL, 0), text.count);
			return new Segment(text.array, text.offset + skip, text.count - skip);
		}

		public Token getTokenList(Segment text, int initialTokenType, int startOffset) {
			Segment rest = rest(text);
			// The start offset is moved by the skipped count so the tokens keep document offsets.
			// A line at 100 with 6 skipped starts its tokens at 106.
			return maker.getTokenList(rest, initialTokenType, startOffset + (rest.offset - text.offset));
		}

		public int getLastTokenTypeOnLine(Segment text, int initialTokenType) {
			// Cut the same way as getTokenList, so the type carried to the next line agrees with
			// the tokens.
			return maker.getLastTokenTypeOnLine(rest(text), initialTokenType);
		}

		public void addNullToken() {
			maker.addNullToken();
		}

		public void addToken(char[] array, int start, int end, int tokenType, int startOffset) {
			maker.addToken(array, start, end, tokenType, startOffset);
		}

		public boolean getCurlyBracesDenoteCodeBlocks() {
			return maker.getCurlyBracesDenoteCodeBlocks();
		}

		public String[] getLineCommentStartAndEnd() {
			return maker.getLineCommentStartAndEnd();
		}

		public boolean getMarkOccurrencesOfTokenType(int type) {
			return maker.getMarkOccurrencesOfTokenType(type);
		}

		public boolean getShouldIndentNextLineAfter(Token token) {
			return maker.getShouldIndentNextLineAfter(token);
		}

		public boolean isMarkupLanguage() {
			return maker.isMarkupLanguage();
		}

		public void setWhitespaceVisible(boolean visible, RSyntaxTextArea textArea) {
			maker.setWhitespaceVisible(visible, textArea);
		}
	}
}
