package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JColorChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** A colour chosen in the style dialog and applied shows in the panes and is kept in the settings; the font tab's
 * bold and italic boxes show and set the font's style. */
public class StyleColorsTest {

	@Test
	public void chosenColourIsPaintedAndSaved() throws Exception {
		File dir = Files.createTempDirectory("stylecol").toFile();
		WindowFixture w = WindowFixture.compare(dir, "one\ntwo\n", "one\n2\n");
		DalsalioComp c = w.comp;
		try {
			final Color chosen = new Color(12, 34, 156);
			SwingUtilities.invokeLater(() -> c.shortcutItem69.doClick());
			final TabdStylDialog d = ModalDialogs.await(TabdStylDialog.class);
			assertNotNull(d);
			final ColorPanel panel = d.getColorDialog();
			assertEquals(1, d.getTabbedPane().getSelectedIndex());
			SwingUtilities.invokeAndWait(() -> {
				ModalDialogs.find(panel, JList.class, 0).setSelectedIndex(0);	// the match text colour
				ModalDialogs.find(panel, JColorChooser.class, 0).setColor(chosen);
				ModalDialogs.find(panel, JButton.class, 2).doClick();	// Apply (after OK and Cancel)
			});
			assertEquals(chosen, c.firTextPane.getForeground());
			SwingUtilities.invokeAndWait(() -> panel.getDefaultButton().doClick());	// OK
			w.settle();
			assertFalse(d.isShowing());
			assertEquals(chosen, c.dalsalioMatchColor);
			assertEquals(chosen, c.togTextPane.getForeground());
			assertEquals(chosen, c.guiffir_But.getForeground());

			// Cancel after picking another colour leaves the panes' colour as it was
			SwingUtilities.invokeLater(() -> c.shortcutItem69.doClick());
			assertNotNull(ModalDialogs.await(TabdStylDialog.class));
			SwingUtilities.invokeAndWait(() -> {
				ModalDialogs.find(panel, JList.class, 0).setSelectedIndex(0);
				ModalDialogs.find(panel, JColorChooser.class, 0).setColor(Color.red);
				ModalDialogs.find(panel, JButton.class, 1).doClick();	// Cancel
			});
			w.settle();
			assertFalse(d.isShowing());
			assertEquals(chosen, c.firTextPane.getForeground());
			assertEquals(chosen, c.dalsalioMatchColor);

			c.set_pathName = new File(dir, "named.set").getPath();
			c.save_Sets_Now(false);
			c.dalsalioMatchColor = Color.black;
			c.getSavedSettings(w.frame, c, false);
			assertEquals(chosen, c.dalsalioMatchColor);
		} finally {
			ModalDialogs.closeAll(w);
		}
	}

	@Test
	public void boldAndItalicBoxesFollowTheFontStyle() throws Exception {
		WindowFixture w = WindowFixture.compare(Files.createTempDirectory("stylefont").toFile(), "one\n", "two\n");
		DalsalioComp c = w.comp;
		try {
			c.dalsalioMatchfont = c.dalsalioMatchfont.deriveFont(Font.BOLD);
			SwingUtilities.invokeLater(() -> c.shortcutItem68.doClick());	// fonts
			final TabdStylDialog d = ModalDialogs.await(TabdStylDialog.class);
			assertNotNull(d);
			final FontPanel panel = TabdStylDialog.getFontPanel(d);
			final JCheckBox bold = ModalDialogs.find(panel, JCheckBox.class, 0), italic = ModalDialogs.find(panel, JCheckBox.class, 1);
			assertTrue(bold.isSelected());
			assertFalse(italic.isSelected());
			SwingUtilities.invokeAndWait(() -> {
				// the size list's texts are hidden here: its blank entry, a size not in the list, stays selected
				assertEquals("", ModalDialogs.find(panel, JComboBox.class, 0).getSelectedItem());
				ModalDialogs.find(panel, JList.class, 0).clearSelection();	// no part: a change of family does nothing
				ModalDialogs.find(panel, JList.class, 1).setSelectedIndex(1);
				ModalDialogs.find(panel, JList.class, 0).setSelectedIndex(1);	// the matching text
				bold.setSelected(false);
				italic.setSelected(true);
				panel.getDefaultButton().doClick();
			});
			assertEquals(Font.ITALIC, panel.getMatchFont().getStyle());
			assertEquals(c.dalsalioMatchfont.getSize(), panel.getMatchFont().getSize());
		} finally {
			ModalDialogs.closeAll(w);
		}
	}
}
