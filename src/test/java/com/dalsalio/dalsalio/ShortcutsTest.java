/*
 * Opens the shortcut dialog from its menu item and assigns Ctrl+Shift keys to two rows through the
 * grab-key dialog. After OK it checks both accelerators and that pressing the new key in a text
 * pane toggles the file toolbar. grab selects the row and clicks the second button of the dialog's
 * south panel to open GrabKeyDialog. It then sends the key press to that dialog's content pane,
 * clicks its first button, and settles the window before the next step.
 */
package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** A shortcut grabbed for a menu item becomes that item's accelerator and fires it. */
public class ShortcutsTest {

	@Test
	public void grabbedShortcutBecomesTheAcceleratorAndFiresTheItem() throws Exception {
		WindowFixture w = WindowFixture.compare(Files.createTempDirectory("shorts").toFile(), "one\n", "two\n");
		final DalsalioComp c = w.comp;
		try {
			final int mods = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
			// invokeLater because the shortcut dialog is modal and would block an invokeAndWait
			// call.
			SwingUtilities.invokeLater(() -> c.shortcutItem76.doClick());
			final ShortcutDialog d = ModalDialogs.await(ShortcutDialog.class);
			assertNotNull(d);
			grab(w, d, 44, KeyEvent.VK_K);	// show/hide the file toolbar
			// The grabbed key is written into column 1 of its row, with the Ctrl+Shift mask shown
			// as "CS".
			assertEquals("CS+K", d.getShortdata()[44][1]);
			grab(w, d, 82, KeyEvent.VK_J);	// one of the last menu items
			// The root pane's default button confirms the dialog and hands the grabbed keys to the
			// menu items.
			SwingUtilities.invokeAndWait(() -> d.getRootPane().getDefaultButton().doClick());
			w.settle();
			assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_K, mods), c.shortcutItem44.getAccelerator());
			assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_J, mods), c.shortcutItem82.getAccelerator());

			boolean shown = c.guiftolb.isVisible();
			// The press goes to a text pane, not to the item itself, so it reaches the item only
			// through its accelerator.
			SwingUtilities.invokeAndWait(() -> c.firTextPane.dispatchEvent(
					new KeyEvent(c.firTextPane, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, KeyEvent.VK_K, 'K')));
			w.settle();
			assertEquals(!shown, c.guiftolb.isVisible());
			assertEquals(!shown, c.view_Tbar);
		} finally {
			ModalDialogs.closeAll(w);
		}
	}

	/** selects the row in the shortcut dialog, presses Grab, then Ctrl+Shift and the key, then OK */
	private static void grab(WindowFixture w, final ShortcutDialog d, final int row, final int key) throws Exception {
		final int mods = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
		SwingUtilities.invokeLater(() -> {
			// Row numbers match the shortcutItem numbers, as row 44 sets shortcutItem44's
			// accelerator.
			ModalDialogs.find(d, JTable.class, 0).setRowSelectionInterval(row, row);
			JPanel buttons = (JPanel) ((BorderLayout) d.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
			((JButton) buttons.getComponent(1)).doClick();	// grab
		});
		final GrabKeyDialog grab = ModalDialogs.await(GrabKeyDialog.class);
		assertNotNull(grab);
		SwingUtilities.invokeAndWait(() -> {
			JPanel content = (JPanel) grab.getContentPane();
			// The key code cast to char serves as the key char, so VK_K gives 'K'.
			content.dispatchEvent(new KeyEvent(content, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, key, (char) key));
			ModalDialogs.find(grab, JButton.class, 0).doClick();	// OK
		});
		w.settle();
	}
}
