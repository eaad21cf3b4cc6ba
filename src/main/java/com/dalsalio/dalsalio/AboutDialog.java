package com.dalsalio.dalsalio;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * The About box: the product's name, version and copyright; OK or Escape closes it.
 */
public class AboutDialog extends JDialog {

	/**
	 * The window this About box belongs to; the shown code only stores it.
	 */
	private DalsalioComp comp;
	private boolean confirmed;

	// title, the text lines and the OK button's text, stored hidden as the neighbours keep theirs
	private static final String[] strings = { "", "", "", "", "" };

	/**
	 * Creates the About box.
	 * @param owner The owner frame.
	 * @param modal TRUE if the dialog is modal.
	 * @param comp The DalsalioComp it belongs to.
	 */
	public AboutDialog(Frame owner, boolean modal, DalsalioComp comp) {
		// The title and every text below go through ReBu.grbGet with their entry of strings.
		super(owner, ReBu.grbGet(strings[0]), modal);
		this.comp = comp;

		JPanel textPanel = new JPanel(new BorderLayout());
		// Empty border of 12 top, 20 at the sides and 6 at the bottom; the bottom is smaller
		// because the button row follows.
		textPanel.setBorder(BorderFactory.createEmptyBorder(12, 20, 6, 20));
		// NORTH, CENTER and SOUTH stack the three lines top to bottom. Each region holds one
		// component, so a fourth line needs a panel of its own.
		textPanel.add(new JLabel(ReBu.grbGet(strings[1]), SwingConstants.CENTER), BorderLayout.NORTH);
		textPanel.add(new JLabel(ReBu.grbGet(strings[2]), SwingConstants.CENTER), BorderLayout.CENTER);
		textPanel.add(new JLabel(ReBu.grbGet(strings[3]), SwingConstants.CENTER), BorderLayout.SOUTH);
		getContentPane().add(textPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		JButton okButton = new JButton(ReBu.grbGet(strings[4]));
		okButton.addActionListener(new AboutDialogCloseListener(this, null));
		buttonPanel.add(okButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// As the default button, OK also fires on Enter.
		getRootPane().setDefaultButton(okButton);
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has the focus.
		getRootPane().registerKeyboardAction(new AboutCloseAction(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Pack first, so the centring below uses the final size.
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Lets the close listener and action set the flag; returns the value set.
	 */
	static boolean setConfirmed(AboutDialog dialog, boolean confirmed) {
		return dialog.confirmed = confirmed;
	}
}
