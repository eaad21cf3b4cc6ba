package com.dalsalio.dalsalio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Key bindings and focus tracking of the panes of a DalsalioComp, and the
 * accelerators of its menu items (the shortcut table).
 */
class DalsalioInit {

	/** The window whose panes are bound. */
	final DalsalioComp comp;

	/** Which of the four edit panes lost the focus last (its selection is then collapsed). */
	boolean firstLostFocus, secondLostFocus, thirdLostFocus, fourthLostFocus;

	/**
	 * Binds the editing keys of the five panes and tracks the focus of the four edit panes.
	 * @param comp the window
	 */
	DalsalioInit(DalsalioComp comp) {
		this.comp = comp;
		// All five panes get the same keys, but only the four edit panes get the focus listener
		// below.
		bindKeys(comp.togTextPane);
		bindKeys(comp.firTextPane);
		bindKeys(comp.secTextPane);
		bindKeys(comp.thirdTextPane);
		bindKeys(comp.fourthTextPane);
		// One listener is shared by the four edit panes.
		InitFocusListener focusListener = new InitFocusListener(this);
		comp.firTextPane.addFocusListener(focusListener);
		comp.secTextPane.addFocusListener(focusListener);
		comp.thirdTextPane.addFocusListener(focusListener);
		comp.fourthTextPane.addFocusListener(focusListener);
	}

	/** Hands the editing keys of a pane on to the window's editing actions. */
	private void bindKeys(JTextArea area) {
		InputMap im = area.getInputMap();
		ActionMap am = area.getActionMap();
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), new DalsalioInitEnterAction(this));
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), new LeftAction(this));
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), new RightArrowAction(this));
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK), new CtrlLeftAction(this));
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK), new CtrlRightAction(this));
		// One paste action serves both Ctrl+V and Shift+Insert, so both strokes reach the same
		// action map entry.
		DalsalioInitPasteAction paste = new DalsalioInitPasteAction(this);
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), paste);
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_DOWN_MASK), paste);
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), new DalsalioInitDeleteAction(this, true));
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), new DalsalioInitDeleteAction(this, false));
		// the text area's own backspace alias and cut would break the line layout: they do nothing here
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK), new NoOpAction(this));
		InitAction none = new InitAction(this);
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK), none);
		bind(im, am, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_DOWN_MASK), none);
	}

	/** Puts one binding into the maps of a pane; the action is its own key. */
	private void bind(InputMap im, ActionMap am, KeyStroke ks, javax.swing.Action action) {
		im.put(ks, action);
		// The action object is its own key, so a binding can never clash with the text area's own
		// action names.
		am.put(action, action);
	}

	/**
	 * Sets the accelerator of a menu item from a shortcut of the shortcut table,
	 * written as modifiers (C, A, M, S), '+' and the key, e.g. "C+O" or "CS+F4".
	 */
	void _addKeyBinding(String keyName, JMenuItem item) {
		KeyStroke ks = parseKeyStroke(keyName);
		if (ks != null)
			item.setAccelerator(ks);
	}

	/** Reads a shortcut of the shortcut table; null where it names no key. */
	static KeyStroke parseKeyStroke(String keyName) {
		if (keyName == null || keyName.length() == 0)
			return null;
		int modifiers = 0;
		int plus = keyName.indexOf('+');
		// '+' splits only with a modifier before it and a key after it. "+" alone or "C+" is read
		// whole as the key name.
		if (plus > 0 && plus < keyName.length() - 1) {
			for (int i = 0; i < plus; i++) {
				switch (Character.toUpperCase(keyName.charAt(i))) {
				case 'C': modifiers |= InputEvent.CTRL_DOWN_MASK; break;
				case 'A': modifiers |= InputEvent.ALT_DOWN_MASK; break;
				case 'M': modifiers |= InputEvent.META_DOWN_MASK; break;
				case 'S': modifiers |= InputEvent.SHIFT_DOWN_MASK; break;
				// Letters other than C, A, M and S are ignored: "CX+O" is Ctrl+O.
				default: break;
				}
			}
			keyName = keyName.substring(plus + 1);
		}
		if (keyName.length() == 1) {
			// A single character names its key in either case: "o" and "O" are both VK_O.
			int code = KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(keyName.charAt(0)));
			if (code == KeyEvent.VK_UNDEFINED)
				return null;
			return KeyStroke.getKeyStroke(code, modifiers);
		}
		// Longer names such as "F4" go through KeyStroke's parser. Only its key code is kept, so
		// the modifiers come only from the prefix.
		KeyStroke ks = KeyStroke.getKeyStroke(keyName.toUpperCase());
		if (ks == null)
			return null;
		return KeyStroke.getKeyStroke(ks.getKeyCode(), modifiers);
	}

	/** Gives the key actions their window. */
	static DalsalioComp getComp(DalsalioInit init) {
		return init.comp;
	}

	/** Gives the focus listener its window. */
	static DalsalioComp getView(DalsalioInit init) {
		return init.comp;
	}
}
