package com.dalsalio.dalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The find dialog and Find again on the pane that has the caret. */
public class FindTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private WindowFixture w;
	private DalsalioComp comp;
	private FindDialog find;
	private String text;

	@Before
	public void openFind() throws Exception {
		w = WindowFixture.compare(tmp.getRoot(), "one word\ntwo\nthe Word again\n", "one word\nthree\n");
		comp = w.comp;
		text = comp.firTextPane.getText();
		SwingUtilities.invokeAndWait(() -> comp.firTextPane.setCaretPosition(0));
		SwingUtilities.invokeLater(comp.shortcutItem27::doClick);	// find
		w.settle();
		find = comp.lAction.findDialog;
		assertTrue(find.isShowing());
	}

	@After
	public void close() throws Exception {
		ModalDialogs.closeAll(w);
	}

	@Test
	public void findThenFindAgain() throws Exception {
		search("word");
		assertEquals(text.indexOf("word"), comp.firTextPane.getSelectionStart());
		SwingUtilities.invokeAndWait(comp.shortcutItem28::doClick);	// find again
		assertEquals(text.indexOf("Word"), comp.firTextPane.getSelectionStart());
		SwingUtilities.invokeAndWait(comp.shortcutItem28::doClick);	// wraps to the top
		assertEquals(text.indexOf("word"), comp.firTextPane.getSelectionStart());
		search(text.substring(0, text.indexOf("one") + 3));	// only at the very top: found after the wrap
		assertEquals(0, comp.firTextPane.getSelectionStart());
		SwingUtilities.invokeAndWait(() -> comp.firTextPane.setCaretPosition(text.length()));
		search("word");	// from the very end: wraps to the top
		assertEquals(text.indexOf("word"), comp.firTextPane.getSelectionStart());
	}

	@Test
	public void noMatchLeavesTheSelection() throws Exception {
		search("two");
		int at = text.indexOf("two");
		search("three");	// only in the second file
		assertEquals(at, comp.firTextPane.getSelectionStart());
		assertEquals("two", comp.firTextPane.getSelectedText());
	}

	@Test
	public void matchCaseAndUpwards() throws Exception {
		SwingUtilities.invokeAndWait(() -> FindDialog.getMatchCase(find).setSelected(true));
		search("Word");
		assertEquals(text.indexOf("Word"), comp.firTextPane.getSelectionStart());
		SwingUtilities.invokeAndWait(() -> {
			FindDialog.getMatchCase(find).setSelected(false);
			for (java.awt.Component c : find.getContentPane().getComponents())
				if (c instanceof JRadioButton && c != FindDialog.getDownRadio(find))
					((JRadioButton) c).setSelected(true);	// up
		});
		search("word");
		assertEquals(text.indexOf("word"), comp.firTextPane.getSelectionStart());
		search(text.substring(0, text.indexOf("one") + 3));	// upwards to the very top
		assertEquals(0, comp.firTextPane.getSelectionStart());
	}

	@Test
	public void searchesThePaneThatHasTheCaret() throws Exception {
		caretIn(comp.secTextPane);
		search("three");	// only in the second file
		assertEquals(comp.secTextPane.getText().indexOf("three"), comp.secTextPane.getSelectionStart());
		assertEquals("three", comp.secTextPane.getSelectedText());
		caretIn(comp.firTextPane);
		search("two");	// only in the first file
		assertEquals(text.indexOf("two"), comp.firTextPane.getSelectionStart());
	}

	/** what the pane's focus listener is told when the caret goes into it */
	private void caretIn(javax.swing.JComponent pane) throws Exception {
		SwingUtilities.invokeAndWait(() -> pane.dispatchEvent(new java.awt.event.FocusEvent(pane, java.awt.event.FocusEvent.FOCUS_GAINED)));
	}

	/** types the word and presses the dialog's Find button */
	private void search(String word) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			FindDialog.getSearchField(find).setText(word);
			find.getRootPane().getDefaultButton().doClick();
		});
	}
}
