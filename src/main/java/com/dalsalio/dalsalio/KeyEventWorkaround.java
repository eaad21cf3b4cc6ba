/*
 * Filters key events through static state shared by all callers, returning null for events to
 * drop. A press records its time in lastKeyTime and sets its modifier in the modifierState bitmask
 * (1 shift, 2 control, 4 meta, 8 alt, 0x20 alt graph), and a release clears that bit. A typed
 * event arriving within 750 ms of the recorded time is judged against those bits and keypadState.
 * keypadState is 1 after a numeric keypad press and 2 after a navigation key is released with only
 * alt held; the next typed event that reaches that check clears it.
 */
package com.dalsalio.dalsalio;

import java.awt.event.KeyEvent;

public class KeyEventWorkaround {

	/**
	 * Processes the keystroke for work arounds of several JVM issues.
	 * 
	 * @param e
	 *            The keystroke to be processed
	 * 
	 * @return If null, the keystroke should be discarded; otherwise the
	 *         keystroke should be processed
	 */
	public static KeyEvent processKeyEvent(KeyEvent e) {
		boolean changed = false;
		if (ReBu.bundleFlag != 0) {
			changed = !changed;
		}
		int code = e.getKeyCode();
		char keyChar = e.getKeyChar();
		switch (e.getID()) {

		case KeyEvent.KEY_TYPED:
			// Control characters other than backspace, tab and newline are dropped.
			boolean ctrlKeyChar = (keyChar < ' '
					|| keyChar == 0x7F || keyChar == 0xFF);
			boolean spclKeyChar = (keyChar == '\b') || (keyChar == '\t')
					|| (keyChar == '\n');

			if (ctrlKeyChar && !spclKeyChar) {
				return null;
			}
			if ((e.getWhen() - KeyEventWorkaround.lastKeyTime) < 750) {
				boolean BS = ((modifierState & 2) != 0);
				boolean MW = ((modifierState & 8) != 0);
				boolean PIC = ((modifierState & 4) != 0);
				// Control alone, alt alone or meta drops the character; control with alt together
				// (bits 2 and 8) passes, since the XOR cancels.
				if ((BS ^ MW) || PIC) {
					return null;
				}
				// After a keypad press its typed character is dropped, because the press itself
				// was already passed on.
				if (keypadState == 1) {
					keypadState = 0;
					if ((keyChar >= '0' && keyChar <= '9') || keyChar == '.'
							|| keyChar == '/' || keyChar == '*'
							|| keyChar == '-' || keyChar == '+')
						return null;
					else
						return e;
				} else if (keypadState == 2) {
					keypadState = 0;
					switch (keyChar) {
					case '!':
					case 'B':
					case 'M':
					case 'X':
					case 'c':
					case ',':
					case '?':
						return null;
					}
					// With ReBu.bundleFlag nonzero this falls through to the shift check below.
					if (!changed) {
						return e;
					}
				} else {
					return e;
				}
			}
			if ((modifierState & 1) != 0) {
				switch (keyChar) {
				case '\n':
				case '\t':
					return null;
				}
			}
			// Clears every modifier bit, including bits for keys still held.
			modifierState = 0;
			return e;

		case KeyEvent.KEY_PRESSED:
			lastKeyTime = e.getWhen();
			switch (code) {
			case KeyEvent.VK_SHIFT:
				modifierState |= 1;
				return null;
			case KeyEvent.VK_CONTROL:
				modifierState |= 2;
				return null;
			case KeyEvent.VK_ALT:
				modifierState |= 8;
				return null;
			case KeyEvent.VK_META:
				modifierState |= 4;
				return null;
			case KeyEvent.VK_ALT_GRAPH:
				modifierState |= 0x20;
				return null;
			case KeyEvent.VK_UNDEFINED:
			case KeyEvent.VK_DEAD_GRAVE:
			case KeyEvent.VK_DEAD_ACUTE:
			case KeyEvent.VK_DEAD_CIRCUMFLEX:
			case KeyEvent.VK_DEAD_TILDE:
			case KeyEvent.VK_DEAD_MACRON:
			case KeyEvent.VK_DEAD_BREVE:
			case KeyEvent.VK_DEAD_ABOVEDOT:
			case KeyEvent.VK_DEAD_DIAERESIS:
			case KeyEvent.VK_DEAD_ABOVERING:
			case KeyEvent.VK_DEAD_DOUBLEACUTE:
			case KeyEvent.VK_DEAD_CARON:
			case KeyEvent.VK_DEAD_CEDILLA:
			case KeyEvent.VK_DEAD_OGONEK:
			case KeyEvent.VK_DEAD_IOTA:
			case KeyEvent.VK_DEAD_VOICED_SOUND:
			case KeyEvent.VK_DEAD_SEMIVOICED_SOUND:
				return null;
			}
			// A plain digit or letter press is dropped, leaving its typed event to deliver it;
			// zeroing lastKeyTime, as for control with alt, puts that typed event outside the 750
			// ms window.
			if (!e.isMetaDown()) {
				if (e.isControlDown() && e.isAltDown()) {
					lastKeyTime = 0;
				} else if (!e.isControlDown() && !e.isAltDown()) {
					lastKeyTime = 0;
					if (code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9) {
						return null;
					}
					if (code >= KeyEvent.VK_A && code <= KeyEvent.VK_Z) {
						return null;
					}
				}
			}
			switch (code) {
			case KeyEvent.VK_NUMPAD0:
			case KeyEvent.VK_NUMPAD1:
			case KeyEvent.VK_NUMPAD2:
			case KeyEvent.VK_NUMPAD3:
			case KeyEvent.VK_NUMPAD4:
			case KeyEvent.VK_NUMPAD5:
			case KeyEvent.VK_NUMPAD6:
			case KeyEvent.VK_NUMPAD7:
			case KeyEvent.VK_NUMPAD8:
			case KeyEvent.VK_NUMPAD9:
			case KeyEvent.VK_DECIMAL:
			case KeyEvent.VK_DIVIDE:
			case KeyEvent.VK_MULTIPLY:
			case KeyEvent.VK_SUBTRACT:
			case KeyEvent.VK_ADD:
				keypadState = 1;
				// With bundleFlag set, break leaves the switch and keypadState is reset to 0.
				if (changed) {
					break;
				}
				return e;
			}
			keypadState = 0;
			return e;

		case KeyEvent.KEY_RELEASED:
			switch (code) {
			case KeyEvent.VK_SHIFT:
				modifierState &= ~1;
				return null;
			case KeyEvent.VK_CONTROL:
				modifierState &= ~2;
				return null;
			case KeyEvent.VK_ALT:
				modifierState &= ~8;
				// An alt release restarts the window and consumes the event.
				lastKeyTime = e.getWhen();
				e.consume();
				return null;
			case KeyEvent.VK_META:
				modifierState &= ~4;
				return null;
			case KeyEvent.VK_ALT_GRAPH:
				modifierState &= ~0x20;
				return null;
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_END:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
				if (modifierState == 8) {
					keypadState = 2;
				}
				return e;
			}
			return e;
		}
		return e;
	}

	public static void numericKeypadKey() {
		keypadState = 0;
	}
	static long lastKeyTime = 0;
	static int modifierState = 0;
	private static int keypadState = 0;
}
