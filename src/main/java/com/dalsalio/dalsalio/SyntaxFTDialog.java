package com.dalsalio.dalsalio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.fife.ui.rsyntaxtextarea.SyntaxConstants;

/**
 * The syntax file types dialog: a table of the syntax styles and, for each, the file
 * extensions whose files are shown in it.
 */
public class SyntaxFTDialog extends JDialog {

	private DalsalioComp comp;
	private String[][] data;
	private JTable table;
	private JButton okButton;
	private JButton helpButton;
	private boolean okHit;

	/** The syntax styles of the rows. */
	private static final String[] styles = {
		SyntaxConstants.SYNTAX_STYLE_ASSEMBLER_X86, SyntaxConstants.SYNTAX_STYLE_C,
		SyntaxConstants.SYNTAX_STYLE_CPLUSPLUS, SyntaxConstants.SYNTAX_STYLE_CSHARP,
		SyntaxConstants.SYNTAX_STYLE_CSS, SyntaxConstants.SYNTAX_STYLE_DELPHI,
		SyntaxConstants.SYNTAX_STYLE_FORTRAN, SyntaxConstants.SYNTAX_STYLE_GROOVY,
		SyntaxConstants.SYNTAX_STYLE_HTML, SyntaxConstants.SYNTAX_STYLE_JAVA,
		SyntaxConstants.SYNTAX_STYLE_JAVASCRIPT, SyntaxConstants.SYNTAX_STYLE_JSP,
		SyntaxConstants.SYNTAX_STYLE_MAKEFILE, SyntaxConstants.SYNTAX_STYLE_PERL,
		SyntaxConstants.SYNTAX_STYLE_PHP, SyntaxConstants.SYNTAX_STYLE_PROPERTIES_FILE,
		SyntaxConstants.SYNTAX_STYLE_PYTHON, SyntaxConstants.SYNTAX_STYLE_RUBY,
		SyntaxConstants.SYNTAX_STYLE_SAS, SyntaxConstants.SYNTAX_STYLE_SQL,
		SyntaxConstants.SYNTAX_STYLE_TCL, SyntaxConstants.SYNTAX_STYLE_UNIX_SHELL,
		SyntaxConstants.SYNTAX_STYLE_WINDOWS_BATCH, SyntaxConstants.SYNTAX_STYLE_XML
	};

	// the default file extensions of the rows, the title and the help id, stored hidden as the neighbours keep theirs
	private static final String[] extensions = {
		"", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", ""
	};
	private static final String[] strings = { "", "", "", "", "" };

	/**
	 * Creates the dialog with the window's syntax file types, or the default ones.
	 * @param owner The owner frame.
	 * @param modal TRUE if the dialog is modal.
	 * @param comp The DalsalioComp whose file types are edited.
	 */
	public SyntaxFTDialog(Frame owner, boolean modal, DalsalioComp comp) {
		super(owner, ReBu.grbGet(strings[0]), modal);
		this.comp = comp;
		// One row per style. extensions must have as many entries as styles (24 each), matched by
		// index.
		data = new String[styles.length][2];
		for (int i = 0; i < styles.length; i++) {
			data[i][0] = styles[i];
			// The defaults are filled in first, and takeTypes overwrites as many rows as the
			// window has.
			data[i][1] = extensions[i];
		}
		takeTypes();

		table = new JTable(new SyntaxFTTableModel(this));
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		ActionListener al = new ButtonListener();
		okButton = new JButton(ReBu.grbGet(strings[1]));
		okButton.addActionListener(al);
		buttonPanel.add(okButton);
		JButton cancelButton = new JButton(ReBu.grbGet(strings[2]));
		cancelButton.addActionListener(al);
		buttonPanel.add(cancelButton);
		helpButton = new JButton(ReBu.grbGet(strings[3]));
		buttonPanel.add(helpButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		getRootPane().setDefaultButton(okButton);
		getRootPane().registerKeyboardAction(new SyntaxFTDialogCloseAction(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		// With 'm' 8 pixels wide and 16-pixel lines this is 8*40+40 = 360 by 16*18+40 = 328.
		return new Dimension(40 * fm.charWidth('m') + 40, 18 * fm.getHeight() + 40);
	}

	/** Takes the window's syntax file types into the table (as far as they go). */
	private void takeTypes() {
		String[][] types = comp.dalsalioSyntaxTypes;
		if (types == null)
			return;
		// Saved rows past the table are dropped. Rows past the saved ones keep whatever the table
		// held before.
		for (int i = 0; i < data.length && i < types.length; i++) {
			// The style is taken too, so the saved rows, not styles[], decide each row's style.
			data[i][0] = types[i][0];
			data[i][1] = types[i][1];
		}
	}

	/** A copy of the table's rows: the syntax style and its file extensions. */
	public String[][] getSynftdata() {
		// The rows are copied, so edits made later in the dialog do not reach the returned array.
		String[][] types = new String[data.length][2];
		for (int i = 0; i < data.length; i++) {
			types[i][0] = data[i][0];
			types[i][1] = data[i][1];
		}
		return types;
	}

	/** Shows the dialog (modal) with the window's syntax file types. */
	public void showSynft() {
		// Reset on each show, so a showing closed without OK reports false.
		okHit = false;
		takeTypes();
		// Only the contents change, never the row count, so a repaint is enough.
		table.repaint();
		// The help id is bound to the button on every show.
		comp.helpBroker.enableHelpOnButton(helpButton, strings[4], null);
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

	/** The rows the table model shows and edits. */
	static String[][] getTableData(SyntaxFTDialog d) {
		// The model edits this array in place. After a Cancel the edits stay until showSynft reads
		// the window's types again.
		return d.data;
	}

	/** OK keeps the edited rows, Cancel drops them. */
	private class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The open cell is ended first for both buttons, so text still in the editor reaches
			// the array.
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
			// The help button has no listener, so only OK and Cancel reach here.
			okHit = (e.getSource() == okButton);
			setVisible(false);
		}
	}
}
