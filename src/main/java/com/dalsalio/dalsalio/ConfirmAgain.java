package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * The ConfirmAgain dialog asks the user to confirm, with an option
 * not to be asked again.
 *
 */

public class ConfirmAgain extends JDialog {
	
	private Frame owner;
	private DalsalioComp comp;
	
	private boolean okWasHit;
	
	private JLabel explainLabel;
	private JCheckBox dontAskCheck;

	
	/**
	 * Constructor for ConfirmAgain.
	 * @param owner The owner frame.
	 * @param modal TRUE if the ConfirmAgain is modal.
	 * @param comp The DalsalioComp.
	 */
	public ConfirmAgain(Frame owner, boolean modal, DalsalioComp comp) {

		super(owner, ReBu.grbGet(strings[9]), modal);
		this.owner=owner;
		this.comp=comp;
		
		initLayout();

	}
	
	/**
	 * Set preferred size of the dialog.
	 * @return  The preferred size of this dialog.
	 */
	@Override
	public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
		int wi = 120 + fm.stringWidth(strings[8]);
		int hi = 54 + 6*fm.getHeight() + 76;
		return new Dimension (wi, hi);
	}
	
	/**
	 * Initialize layout of this dialog.
	 */
	private void initLayout() {
		
		GridBagLayout gb=new GridBagLayout();
		this.getContentPane().setLayout(gb);
		GridBagConstraints gbc=new GridBagConstraints();
		
		// Line 15
		
		gbc.gridx=0; gbc.gridy=15; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.SOUTH; gbc.fill=GridBagConstraints.NONE;
		JPanel jp=new JPanel();
		ConfirmActions ca=new ConfirmActions(this);
		JButton okButton = new JButton(ReBu.grbGet(strings[2]));
		okButton.addActionListener(ca);
		okButton.setActionCommand(strings[4]);
		jp.add(okButton);
		JButton cancelButton = new JButton(ReBu.grbGet(strings[7]));
		cancelButton.addActionListener(ca);
		cancelButton.setActionCommand(strings[3]);
		jp.add(cancelButton);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(jp, gbc);
		this.getContentPane().add(jp);
		
		// Line 0
		
		gbc.gridx=0; gbc.gridy=0; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST; gbc.fill=GridBagConstraints.BOTH;
		JLabel jl=new JLabel(strings[1]);
		gb.setConstraints(jl, gbc);
		this.getContentPane().add(jl);

		// Line 1
		gbc.gridx=0; gbc.gridy=1; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		
		Icon icon=UIManager.getIcon(strings[5]);
		explainLabel=new JLabel(ReBu.grbGet(strings[6]), icon, JLabel.CENTER);
		explainLabel.setVerticalTextPosition(JLabel.CENTER);
		explainLabel.setHorizontalTextPosition(JLabel.RIGHT);
		explainLabel.setIconTextGap(20);
		gb.setConstraints(explainLabel, gbc);
		this.getContentPane().add(explainLabel);

		// Line 5
		
		gbc.gridx=0; gbc.gridy=5; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		jl=new JLabel(strings[1]);
		gb.setConstraints(jl, gbc);
		this.getContentPane().add(jl);
		
		// Line 6
		
		gbc.gridx=0; gbc.gridy=6; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.insets=new Insets(0, 50, 0, 0);
		dontAskCheck=new JCheckBox(ReBu.grbGet(strings[0]));
		gb.setConstraints(dontAskCheck, gbc);
		this.getContentPane().add(dontAskCheck);

		// Line 7
		
		gbc.gridx=0; gbc.gridy=7; gbc.gridwidth=1; gbc.gridheight=1;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		jl=new JLabel(strings[1]);
		gb.setConstraints(jl, gbc);
		this.getContentPane().add(jl);
				
		// Keys
		
		registerEscape(this.getRootPane());
		addWindowListener(new ConfirmWindowCloser(this));
	
	} // end of initLayout
	
	/**
	 * Show this ConfirmAgain dialog.
	 */
	public void showConfirmAgain() {
		okWasHit=false;
		setSize(getPreferredSize());
		Rectangle bounds=this.getParent().getBounds();
		Rectangle sz=this.getBounds();
        setLocation(bounds.x + (bounds.width-sz.width)/2, bounds.y + (bounds.height-sz.height)/2);
        super.setVisible(true);
	}
	
	/**
	 * See if user hit OK.
	 * @return TRUE if user hit the OK button.
	 */
	public boolean getOKWasHit() {
		return okWasHit;
	}
	
	/**
	 * Get whether user checked the box "don't ask again".
	 * @return TRUE if user checked the box "don't ask again".
	 */
	public boolean getDontAskAgain() {
		return dontAskCheck.isSelected();
	}
	
	public void setExplain(String text) {
		explainLabel.setText(text);
	}
	
	@Override
	public void setTitle(String title) {
		super.setTitle(title);
	}
	
	/**
	 * The OK and Cancel buttons.
	 *
	 */	
	private class ConfirmActions implements ActionListener {
		
		private JDialog parent;
		
		public ConfirmActions(JDialog parent) {
			
			this.parent=parent;
		}
		
		public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals(strings[4]))
            	okWasHit=true; 
            if (e.getActionCommand().equals(strings[3]))  
            	okWasHit=false; 
            parent.setVisible(false);
		}
	}
	
	/**
	 * Hides the dialog on WINDOW_CLOSING, as a cancel.
	 *
	 */
	private class ConfirmWindowCloser extends WindowAdapter {
		
		private JDialog parent;
		
		public ConfirmWindowCloser(JDialog parent) {
			this.parent=parent;
		}
		
		public void windowClosing(WindowEvent e) {
			okWasHit=false; 
			parent.setVisible(false);
		}
    }

	/* 
	 * Hook up "escape" key on root pane.
	 */ 
	private void registerEscape(JComponent component) {
		component.registerKeyboardAction(new CloseConfirmAction(this), 
					KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
	
	/**
	 * On ESC key, hide the dialog box.
	 *
	 */
	private class CloseConfirmAction extends AbstractAction {

		private JDialog parent;
		
		public CloseConfirmAction(JDialog parent) {
			this.parent=parent;
		}

		public void actionPerformed(ActionEvent e) {
			parent.setVisible(false);
		}
	} 
	
	private static final String[] strings;

	// Strings are stored XOR-encoded and decoded once at class load.
	static {
		String[] encoded = {
			"", "", "", "", "",   // 0-4
			"", "", "", "", "",   // 5-9
		};
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				switch (pos % 5) {
					case 0: mask = 8; break;
					case 1: mask = 59; break;
					case 2: mask = 1; break;
					case 3: mask = 94; break;
					default: mask = 90; break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
				pos++;
			}
			strings[n] = new String(chars).intern();
		}
	}
	
}  // end of ConfirmAgain
