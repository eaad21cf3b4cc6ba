package com.dalsalio.dalsalio;

import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * The toolbar options dialog: a check box per toolbar (file, edit, options, styles, view,
 * compare, navigation with the merge list, merge memo); OK shows or hides the toolbars
 * and keeps the choice in the view_* options.
 */
public class ToolbarOptsDialog extends JDialog {

	private DalsalioComp comp;
	/**
	 * One box per view_* option, in the order used by showToolbarOpts; strings 1 to 8 label them,
	 * 9 is OK and 10 Cancel.
	 */
	private JCheckBox[] boxes = new JCheckBox[8];
	private JButton okButton;
	private boolean okHit;

	// title, check box and button texts, stored hidden as the neighbours keep theirs
	private static final String[] strings = { "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Creates the dialog.
	 * @param owner The owner frame.
	 * @param modal TRUE if the dialog is modal.
	 * @param comp The DalsalioComp whose toolbars are shown or hidden.
	 */
	public ToolbarOptsDialog(Frame owner, boolean modal, DalsalioComp comp) {
		super(owner, ReBu.grbGet(strings[0]), modal);
		this.comp = comp;
		// One column, with as many rows as components added.
		getContentPane().setLayout(new GridLayout(0, 1));
		for (int i = 0; i < boxes.length; i++) {
			boxes[i] = new JCheckBox(ReBu.grbGet(strings[1 + i]));
			getContentPane().add(boxes[i]);
		}
		JPanel buttonPanel = new JPanel();
		ActionListener al = new ToolbarButtonListener();
		okButton = new JButton(ReBu.grbGet(strings[9]));
		okButton.addActionListener(al);
		buttonPanel.add(okButton);
		JButton cancelButton = new JButton(ReBu.grbGet(strings[10]));
		cancelButton.addActionListener(al);
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel);
		getRootPane().setDefaultButton(okButton);
		getRootPane().registerKeyboardAction(new HideToolbarOptsAction(this),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/** Shows the dialog (modal) with the present toolbar options; OK applies the choice. */
	public void showToolbarOpts() {
		// Reset on every showing, so only an OK in this showing changes the options.
		okHit = false;
		// This order must match the boxes and the stores after setVisible.
		boolean[] shown = { comp.view_Tbar, comp.view_Ebar, comp.view_Obar, comp.view_Ybar,
				comp.view_Vbar, comp.view_Cbar, comp.view_Nbar, comp.view_Memm };
		for (int i = 0; i < boxes.length; i++)
			boxes[i].setSelected(shown[i]);
		pack();
		Rectangle parentBounds = getParent().getBounds();
		Rectangle bounds = getBounds();
		setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2,
				parentBounds.y + (parentBounds.height - bounds.height) / 2);
		super.setVisible(true);
		// setVisible returns once the dialog is hidden; without OK every option stays as it was.
		if (!okHit)
			return;

		comp.view_Tbar = boxes[0].isSelected();
		comp.view_Ebar = boxes[1].isSelected();
		comp.view_Obar = boxes[2].isSelected();
		comp.view_Ybar = boxes[3].isSelected();
		comp.view_Vbar = boxes[4].isSelected();
		comp.view_Cbar = boxes[5].isSelected();
		comp.view_Nbar = boxes[6].isSelected();
		comp.view_Memm = boxes[7].isSelected();
		// The options are stored first, then the bars are shown, rewrapped and the panel
		// validated.
		showToolbars(comp);
		comp.reWrapBars(0);
		comp.mainPanel.validate();
	}

	/** Shows or hides each toolbar by its view_* option (also after a settings file is loaded). */
	static void showToolbars(DalsalioComp comp) {
		comp.guiftolb.setVisible(comp.view_Tbar);
		comp.guifedib.setVisible(comp.view_Ebar);
		comp.guifopvb.setVisible(comp.view_Obar);
		comp.guifstyb.setVisible(comp.view_Ybar);
		comp.guifvewb.setVisible(comp.view_Vbar);
		// While mergeBar shows, the compare toolbar stays hidden even with view_Cbar true.
		comp.guifcedb.setVisible(comp.view_Cbar && !comp.mergeBar.isVisible());
		comp.guifnavb.setVisible(comp.view_Nbar);
		// The merge list is shown and hidden together with the navigation toolbar.
		comp.mrgList.setVisible(comp.view_Nbar);
		comp.guifmemb.setVisible(comp.view_Memm);
	}

	public boolean getOKHit() {
		return okHit;
	}

	private class ToolbarButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Any source other than okButton, Cancel included, counts as no OK.
			okHit = (e.getSource() == okButton);
			setVisible(false);
		}
	}
}
