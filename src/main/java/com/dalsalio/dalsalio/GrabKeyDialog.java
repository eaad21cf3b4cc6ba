package com.dalsalio.dalsalio;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Grabs the key stroke of a shortcut: the next key pressed (with its modifiers) is shown and
 * kept; OK takes it, Clear removes the shortcut, Cancel keeps the old one.
 * Shortcuts are written as the modifiers C (control), A (alt), M (meta), S (shift), '+'
 * and the key, such as "C+O" or "CS+F4"; a key without modifiers stands alone.
 */
class GrabKeyDialog extends JDialog {

	private String shortcut;
	private boolean okHit;
	private JLabel shortcutLabel;
	private JButton okButton;
	private JButton clearButton;
	private NonFocusTraversalPanel content;

	// title and button texts, stored hidden as the neighbours keep theirs
	private static final String[] strings = { "", "", "", "" };

	/**
	 * Creates the dialog.
	 * @param owner the shortcut dialog
	 * @param current the shortcut shown first, or null
	 */
	GrabKeyDialog(Dialog owner, String current) {
		super(owner, ReBu.grbGet(strings[0]), true);
		shortcut = current;

		content = new NonFocusTraversalPanel(this, new BorderLayout());
		// The content panel takes the focus so it receives the key events that are grabbed.
		content.setFocusable(true);
		content.addKeyListener(new GrabKeyListener());
		shortcutLabel = new JLabel(current == null ? " " : current, SwingConstants.CENTER);
		content.add(shortcutLabel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		ActionListener al = new GrabButtonListener();
		okButton = new JButton(ReBu.grbGet(strings[1]));
		clearButton = new JButton(ReBu.grbGet(strings[2]));
		JButton cancelButton = new JButton(ReBu.grbGet(strings[3]));
		JButton[] buttons = { okButton, clearButton, cancelButton };
		for (int i = 0; i < buttons.length; i++) {
			// Buttons cannot hold the focus, so Enter or Space is grabbed as a key instead of
			// pressing a button.
			buttons[i].setFocusable(false);
			buttons[i].addActionListener(al);
			buttonPanel.add(buttons[i]);
		}
		content.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(content);
	}

	/** Shows the dialog (modal); true when OK took a shortcut. */
	boolean showGrabKey() {
		okHit = false;
		pack();
		// At least 300 by 120, so the centred label has room.
		setSize(Math.max(getWidth(), 300), Math.max(getHeight(), 120));
		Rectangle parentBounds = getParent().getBounds();
		Rectangle bounds = getBounds();
		setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2,
				parentBounds.y + (parentBounds.height - bounds.height) / 2);
		// The focus is requested before the modal show, which blocks until the dialog is hidden.
		content.requestFocus();
		setVisible(true);
		return okHit;
	}

	/** The shortcut grabbed, or null when cleared. */
	String getShortcut() {
		return shortcut;
	}

	/**
	 * The written form of a key with its modifiers.
	 * @param keyCode the key's code (KeyEvent.VK_...)
	 * @param modifiers the InputEvent modifiers (the ..._DOWN_MASK bits, or the old ..._MASK ones)
	 */
	static String shortcutOf(int keyCode, int modifiers) {
		StringBuffer prefix = new StringBuffer();
		// Both the new and the old mask bits are tested, so either form of modifiers is accepted.
		if ((modifiers & (InputEvent.CTRL_DOWN_MASK | InputEvent.CTRL_MASK)) != 0)
			prefix.append('C');
		if ((modifiers & (InputEvent.ALT_DOWN_MASK | InputEvent.ALT_MASK)) != 0)
			prefix.append('A');
		if ((modifiers & (InputEvent.META_DOWN_MASK | InputEvent.META_MASK)) != 0)
			prefix.append('M');
		if ((modifiers & (InputEvent.SHIFT_DOWN_MASK | InputEvent.SHIFT_MASK)) != 0)
			prefix.append('S');
		// KeyStroke.toString ends with the key's name, and only that last word is kept. Example:
		// VK_F4 with control and shift gives "CS+F4".
		String key = KeyStroke.getKeyStroke(keyCode, 0).toString();
		key = key.substring(key.lastIndexOf(' ') + 1);
		if (prefix.length() == 0)
			return key;
		return prefix + "+" + key;
	}

	/** Takes the key pressed (not a lone modifier) as the shortcut. */
	private class GrabKeyListener extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent evt) {
			KeyEvent e = KeyEventWorkaround.processKeyEvent(evt);
			// An event that KeyEventWorkaround drops is ignored.
			if (e == null)
				return;
			int code = e.getKeyCode();
			// Consumed even for a lone modifier, so the panel's key handling stops here.
			e.consume();
			// A lone modifier is not a shortcut. The dialog waits for the key pressed with it.
			if (code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT
					|| code == KeyEvent.VK_META || code == KeyEvent.VK_ALT_GRAPH || code == KeyEvent.VK_UNDEFINED)
				return;
			shortcut = shortcutOf(code, e.getModifiersEx());
			shortcutLabel.setText(shortcut);
		}
	}

	private class GrabButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == clearButton) {
				// Clear keeps the dialog open, and OK then returns a null shortcut.
				shortcut = null;
				shortcutLabel.setText(" ");
				return;
			}
			// Only OK counts as taken. Cancel hides with false, and getShortcut still holds
			// whatever was grabbed.
			okHit = (e.getSource() == okButton);
			setVisible(false);
		}
	}
}
