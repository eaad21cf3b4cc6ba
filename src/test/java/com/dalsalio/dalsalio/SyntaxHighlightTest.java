/*
 * Tests that a syntax type set for a file extension, with a keyword colour picked in the styles
 * dialog, makes both panes paint reserved words in that colour, and that a file of no type is left
 * unhighlighted. Each test builds an unshown window on two small files with window(), shows it
 * with showAndHighlight() and counts matching pixels with pixels(). Dialogs are opened with
 * invokeLater so the test thread can pick them up with ModalDialogs.await and drive them with
 * invokeAndWait. closeAll in finally clears any dialog left open by a failed assertion.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rsyntaxtextarea.Token;
import org.junit.Test;

/**
 * A syntax style set for a file type colours the tokens of such a file in the panes,
 * in the token colour chosen in the syntax styles dialog.
 */
public class SyntaxHighlightTest {

	@Test
	public void fileTypeStyleColoursTheTokensInTheChosenColour() throws Exception {
		WindowFixture w = window(Files.createTempDirectory("syntax").toFile(), ".java");
		DalsalioComp c = w.comp;
		try {
			c.show_Synt = true;
			SwingUtilities.invokeLater(() -> c.shortcutItem71.doClick());
			final SyntaxFTDialog types = ModalDialogs.await(SyntaxFTDialog.class);
			assertNotNull(types);
			SwingUtilities.invokeAndWait(() -> {
				String[][] rows = SyntaxFTDialog.getTableData(types);
				// Only the Java row gets the pattern, so A.java and B.java resolve to the Java
				// style.
				for (int i = 0; i < rows.length; i++)
					if (SyntaxConstants.SYNTAX_STYLE_JAVA.equals(rows[i][0]))
						rows[i][1] = "*.java";
				types.getRootPane().getDefaultButton().doClick();
			});
			w.settle();

			final Color keyword = new Color(255, 0, 255);
			SwingUtilities.invokeLater(() -> c.shortcutItem72.doClick());
			final SyntaxStylesDialog styles = ModalDialogs.await(SyntaxStylesDialog.class);
			assertNotNull(styles);
			SwingUtilities.invokeAndWait(() -> {
				// The list is offset by one from the token types, so reserved words sit at index
				// Token.RESERVED_WORD - 1; the assertion below checks this mapping.
				ModalDialogs.find(styles, JList.class, 0).setSelectedIndex(Token.RESERVED_WORD - 1);
				ModalDialogs.find(styles, RColorButton.class, 0).setColor(keyword);
				styles.getRootPane().getDefaultButton().doClick();
			});
			w.settle();
			assertEquals(keyword, c.dalsalioSyntaxScheme.styles[Token.RESERVED_WORD].foreground);

			showAndHighlight(w);
			assertEquals(SyntaxConstants.SYNTAX_STYLE_JAVA, c.SyntaxStyle);
			// The keywords "public", "class" and "int" in each pane paint more than 50 pixels of
			// the chosen colour.
			assertTrue(pixels(c.firTextPane, keyword) > 50);
			assertTrue(pixels(c.secTextPane, keyword) > 50);
		} finally {
			ModalDialogs.closeAll(w);
		}
	}

	@Test
	public void aFileOfNoSyntaxTypeStaysInTheLineColours() throws Exception {
		File dir = Files.createTempDirectory("syntax").toFile();
		WindowFixture w = window(dir, ".txt");
		DalsalioComp c = w.comp;
		try {
			c.show_Synt = true;
			// Neither pattern matches the .txt files, so the style stays NONE.
			c.dalsalioSyntaxTypes = new String[][] { { SyntaxConstants.SYNTAX_STYLE_JAVA, "*.java *.JAV" } };
			c.dalsalioSyntaxScheme = new SyntaxScheme(true);
			showAndHighlight(w);
			assertEquals(SyntaxConstants.SYNTAX_STYLE_NONE, c.SyntaxStyle);
			assertEquals(0, pixels(c.firTextPane, c.dalsalioSyntaxScheme.styles[Token.RESERVED_WORD].foreground));
			// "*.JAV" matches "X.jav", so extension matching ignores case.
			assertEquals(SyntaxConstants.SYNTAX_STYLE_JAVA, new SyntaxFilters(c).getSyntaxStyleForFile(new File(dir, "X.jav").getPath()));
		} finally {
			ModalDialogs.closeAll(w);
		}
	}

	/** A window on two versions of a small class, in files of that extension, before the start shows it. */
	static WindowFixture window(File dir, String extension) throws Exception {
		File a = WindowFixture.write(dir, "A" + extension, "public class A {\n  int x = 1;\n}\n");
		File b = WindowFixture.write(dir, "B" + extension, "public class A {\n  int x = 2;\n}\n");
		return new WindowFixture(a.getPath() + " " + b.getPath(), false);
	}

	/** Shows the window as the start does; waits for the comparison and for its syntax highlighting (a thread). */
	static void showAndHighlight(WindowFixture w) throws Exception {
		SwingUtilities.invokeAndWait(w.cli::showScreen);
		w.awaitCompare();
		// Highlighting runs on its own thread, so pixels are counted only after it ends.
		w.join(LazySynHis.class);
		w.settle();
	}

	/** How many pixels of a colour the pane paints. */
	static int pixels(final JTextArea pane, Color color) throws Exception {
		// A one-element array lets the event-thread lambda hand the count back.
		final int[] n = { 0 };
		SwingUtilities.invokeAndWait(() -> {
			// TYPE_INT_RGB carries no alpha, which is why the pixel comparison masks both sides to
			// 24 bits.
			BufferedImage img = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			pane.paint(g);
			g.dispose();
			for (int y = 0; y < img.getHeight(); y++)
				for (int x = 0; x < img.getWidth(); x++)
					if ((img.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff))
						n[0]++;
		});
		return n[0];
	}
}
