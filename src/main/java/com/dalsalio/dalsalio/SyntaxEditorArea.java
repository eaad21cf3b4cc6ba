package com.dalsalio.dalsalio;

import javax.swing.JTextArea;
import javax.swing.text.Document;

class SyntaxEditorArea extends JTextArea {
  private String syntaxStyle = SYNTAX_STYLE;

  public SyntaxEditorArea() {
    super();
  }

  // the super constructor calls this before the field is set: it takes the style itself
  protected Document createDefaultModel() {
    return new SyntaxDocument(SYNTAX_STYLE);
  }

  private static final String SYNTAX_STYLE;
  static {
    // decode the string with a five-value XOR key
    final char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= (i % 5 == 0 ? 102 : i % 5 == 1 ? 89 : i % 5 == 2 ? 39 : i % 5 == 3 ? 23 : 72);
    }
    SYNTAX_STYLE = new String(chars).intern();
  }
}
