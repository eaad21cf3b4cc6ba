package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A button showing a colour swatch; a click lets the user pick another colour.
 * A new colour is reported as a property change.
 */
class RColorButton extends JButton implements ActionListener {

	private Color color;

	// the name of the colour property and the chooser's title, stored hidden as the neighbours keep theirs
	private static final String[] strings = { "", "" };

	RColorButton(Color color) {
		this.color = color;
		setIcon(new ColorIcon());
		addActionListener(this);
	}

	/** The colour shown. */
	public Color getColor() {
		return color;
	}

	/** Shows another colour and tells the listeners of the colour property. */
	public void setColor(Color newColor) {
		Color old = color;
		color = newColor;
		repaint();
		// No event fires when the old and new colours are equal and not null.
		firePropertyChange(strings[0], old, newColor);
	}

	public void actionPerformed(ActionEvent e) {
		Color chosen = JColorChooser.showDialog(this, ReBu.grbGet(strings[1]), color);
		// Cancelling the chooser returns null and keeps the colour.
		if (chosen != null)
			setColor(chosen);
	}

	/** The swatch painted on the button. */
	private class ColorIcon implements Icon {

		public int getIconWidth() {
			return 40;
		}

		public int getIconHeight() {
			return 12;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// A null colour paints only the outline.
			if (color != null) {
				g.setColor(color);
				g.fillRect(x, y, getIconWidth(), getIconHeight());
			}
			g.setColor(Color.black);
			// Minus one keeps the one-pixel outline inside the 40 by 12 icon.
			g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
		}
	}
}
