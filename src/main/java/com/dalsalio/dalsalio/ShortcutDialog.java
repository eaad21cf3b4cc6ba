package com.dalsalio.dalsalio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

/**
 * The keyboard shortcuts dialog: a table of the 84 menu items that take a shortcut and the
 * six mnemonics of the merge buttons (written "A+" and the letter). A double click, or the
 * grab button, grabs a new key for the selected row (GrabKeyDialog).
 */
public class ShortcutDialog extends JDialog {

	/** The rows: menu items 0-83 (as DalsalioSideActs.GetMenit), then the six mnemonics. */
	static final int ROWS = 90;

	private DalsalioComp comp;
	/**
	 * Rows 0 to 83 are menu items and 84 to 89 the six mnemonics.
	 */
	private String[][] data = new String[ROWS][2];
	private JTable table;
	private JButton okButton;
	private JButton grabButton;
	private JButton helpButton;
	private boolean okHit;

	// title, column names, mnemonic row names, button texts and the help id, stored hidden as the neighbours keep theirs
	private static final String[] strings = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Creates the dialog.
	 * @param owner The owner frame.
	 * @param modal TRUE if the dialog is modal.
	 * @param comp The DalsalioComp whose shortcuts are set.
	 */
	public ShortcutDialog(Frame owner, boolean modal, DalsalioComp comp) {
		super(owner, ReBu.grbGet(strings[0]), modal);
		this.comp = comp;
		// Filled before the table model is made, so the first paint already has every row.
		takeShortcuts();

		table = new JTable(new ShortcutTableModel());
		table.addMouseListener(new GrabClickListener());
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		ActionListener al = new ShortcutButtonListener();
		okButton = new JButton(ReBu.grbGet(strings[9]));
		grabButton = new JButton(ReBu.grbGet(strings[10]));
		JButton cancelButton = new JButton(ReBu.grbGet(strings[11]));
		helpButton = new JButton(ReBu.grbGet(strings[12]));
		okButton.addActionListener(al);
		grabButton.addActionListener(al);
		cancelButton.addActionListener(al);
		buttonPanel.add(okButton);
		buttonPanel.add(grabButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		getRootPane().setDefaultButton(okButton);
		getRootPane().registerKeyboardAction(new CloseShortcutAction(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		// With 'm' 8 pixels wide and 16-pixel lines this is 8*50+40 = 440 by 16*24+40 = 424.
		return new Dimension(50 * fm.charWidth('m') + 40, 24 * fm.getHeight() + 40);
	}

	/** Reads the present accelerators of the menu items and the merge buttons' mnemonics. */
	private void takeShortcuts() {
		DalsalioSideActs acts = comp.getSideActs();
		// The bound 84 must equal the first mnemonic row, or the loops below overwrite items or
		// leave rows unset.
		for (int i = 0; i < 84; i++) {
			JMenuItem item = acts.GetMenit(i);
			// Both cells are cleared first, so an item that is null now leaves an empty row, not
			// last show's text.
			data[i][0] = null;
			data[i][1] = null;
			if (item == null)
				continue;
			data[i][0] = item.getText();
			KeyStroke ks = item.getAccelerator();
			if (ks != null)
				data[i][1] = GrabKeyDialog.shortcutOf(ks.getKeyCode(), ks.getModifiers());
		}
		// This order must match strings[3] to strings[8], which name rows 84 to 89.
		char[] mnemonics = { comp.deleteMnemonic, comp.matchMnemonic, comp.insertMnemonic,
				comp.altDeleteMnemonic, comp.altMatchMnemonic, comp.altInsertMnemonic };
		for (int i = 0; i < mnemonics.length; i++) {
			data[84 + i][0] = ReBu.grbGet(strings[3 + i]);
			data[84 + i][1] = null;
			// A zero char means no mnemonic, and the row shows no shortcut. Otherwise it is shown
			// as Alt with that char's key code.
			if (mnemonics[i] != 0)
				data[84 + i][1] = GrabKeyDialog.shortcutOf(KeyEvent.getExtendedKeyCodeForChar(mnemonics[i]), KeyEvent.ALT_DOWN_MASK);
		}
	}

	/** The table: per row the item's name and its shortcut (null = none). */
	public String[][] getShortdata() {
		// Returns the dialog's own array, not a copy. Grabs made before a Cancel are in it until
		// showShort reads the menus again.
		return data;
	}

	/** Shows the dialog (modal) with the present shortcuts. */
	public void showShort() {
		// Reset on each show, so a showing closed without OK reports false.
		okHit = false;
		// Reread so that grabs from a cancelled showing are dropped.
		takeShortcuts();
		((AbstractTableModel) table.getModel()).fireTableDataChanged();
		// The help id is bound to the button on every show.
		comp.helpBroker.enableHelpOnButton(helpButton, strings[13], null);
		setSize(getPreferredSize());
		Rectangle parentBounds = getParent().getBounds();
		Rectangle bounds = getBounds();
		setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2,
				parentBounds.y + (parentBounds.height - bounds.height) / 2);
		super.setVisible(true);
	}

	public boolean getOKHit() {
		return okHit;
	}

	/** Grabs a new shortcut for the selected row. */
	void grabShortcut() {
		// With no row selected nothing is grabbed.
		int row = table.getSelectedRow();
		if (row < 0)
			return;
		GrabKeyDialog grab = new GrabKeyDialog(this, data[row][1]);
		// The row changes only when showGrabKey returns true.
		if (grab.showGrabKey()) {
			data[row][1] = grab.getShortcut();
			((AbstractTableModel) table.getModel()).fireTableRowsUpdated(row, row);
		}
		// A new grab dialog is made for every grab, so each one is disposed here.
		grab.dispose();
	}

	private class ShortcutTableModel extends AbstractTableModel {
		public int getRowCount() {
			return data.length;
		}

		public int getColumnCount() {
			return 2;
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		@Override
		public String getColumnName(int col) {
			// Column 0 takes its name from strings[1] and column 1 from strings[2].
			return ReBu.grbGet(strings[1 + col]);
		}
	}

	private class GrabClickListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 2)
				grabShortcut();
		}
	}

	private class ShortcutButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == grabButton) {
				grabShortcut();
				return;
			}
			// Any button but grab closes the dialog, and only OK leaves okHit true. The help
			// button has no listener here.
			okHit = (e.getSource() == okButton);
			setVisible(false);
		}
	}
}
