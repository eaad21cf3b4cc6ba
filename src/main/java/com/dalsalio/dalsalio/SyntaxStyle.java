package com.dalsalio.dalsalio;

import java.awt.Color;

/**
 * The look of one kind of syntax token: its colour, bold and italics.
 */
class SyntaxStyle {

	/**
	 * Colour of the token's text; bold and italics add to the font style.
	 */
	Color foreground;
	boolean bold;
	boolean italics;

	/**
	 * All three values are kept as given; none is checked.
	 */
	SyntaxStyle(Color foreground, boolean bold, boolean italics) {
		this.foreground = foreground;
		this.bold = bold;
		this.italics = italics;
	}
}
