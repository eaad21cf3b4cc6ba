/*
 * Provides a dialog for editing the entries of a SyntaxScheme. A list of ten style names on the
 * left selects a style, and italic and bold check boxes plus a color button edit it while a sample
 * text field previews it. The caller must set a scheme through setSyntaxScheme before showSynst,
 * which loads the selected style, sizes and centers the dialog and shows it; getOKHit then reports
 * whether OK closed it. List position i maps to scheme.styles[i + 1]. Every check box or color
 * change writes the working values straight back into the scheme, so Cancel only clears the OK
 * flag.
 */
package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SyntaxStylesDialog extends JDialog{

	/**
	 * Sample font; its name and size are kept across style loads while only its italic and bold
	 * bits are rebuilt.
	 */
	private Font font;
	/**
	 * Working values of the selected style, copied into the scheme by saveSelectedStyle and the OK
	 * path.
	 */
	private boolean italics, bold;
	private Color background, foreground;

	private SyntaxScheme     scheme;
	private JList           styleList;
	private JCheckBox        italicCheckBox;
	private JCheckBox        boldCheckBox;
	private RColorButton     colorButton;
	private JTextField       sampleField;
	/**
	 * Set true only by the OK path and reset to false each time showSynst opens the dialog.
	 */
	private boolean okPressed;
	
	/**
	 * The static block fills the string table when the class loads, before any instance exists, so
	 * these entries are already decoded when this initializer runs.
	 */
	private String[] styleNames =
	{
		strings[0],strings[10],strings[6],strings[2],strings[7],strings[5],strings[3],strings[1],strings[8],strings[9]
	};

	private JButton helpButton;
	/**
	 * Lets the inner action classes hide this dialog.
	 */
	private JDialog dialog;
	private DalsalioComp dalsalio;
	
	public SyntaxStylesDialog(Frame frame, boolean modal, DalsalioComp dalsalio) {
		// The title text is looked up through ReBu.grbGet with a table entry as key.
		super(frame, ReBu.grbGet(strings[4]), modal);
		dialog=this;
		this.dalsalio=dalsalio;
		layoutComponents();
	}

	/**
	 * Width is twice the pixel width of one table string plus 70, and height is eighteen text
	 * lines plus 10; a 100-pixel string and 15-pixel lines give 270 by 280.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(getFont());
		int w = 2 * fm.stringWidth(strings[12]);
		int h = 18 * fm.getHeight();
		return new Dimension(w + 60 + 10, h + 10);
	}

	/**
	 * Seeds the working colors and font, then builds the grid: the button row, the list spanning
	 * five rows on the left, and the check boxes, color label and button, and sample field on the
	 * right.
	 */
	private void layoutComponents()
	{
		foreground = dalsalio.dalsalioInserColor ;
		background = DalsalioComp.DC_matcg ;
		font = DalsalioComp.DF_match ;
		
		GridBagLayout gridbag = new GridBagLayout();
		getContentPane().setLayout(gridbag);
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0;
		// Row 25 only places the button panel below rows 1 to 6 used by the rest; the empty rows
		// in between take no space.
		gbc.gridy =25 ;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(20, 0, 0, 0);
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.fill = GridBagConstraints.NONE;
		JPanel panel = new JPanel();
		SyntaxStyleActionListener syntaxStyleActionListener=new SyntaxStyleActionListener();

		JButton button = new JButton(ReBu.grbGet(strings[19]));
		button.addActionListener(syntaxStyleActionListener);
		button.setActionCommand(strings[27]);
		panel.add(button);
		JButton cancelButton = new JButton(ReBu.grbGet(strings[20]));
		cancelButton.addActionListener(syntaxStyleActionListener);
		cancelButton.setActionCommand(strings[17]);
		panel.add(cancelButton);
		JButton applyButton = new JButton(ReBu.grbGet(strings[24]));
		applyButton.addActionListener(syntaxStyleActionListener);
		applyButton.setActionCommand(strings[18]);
		panel.add(applyButton);
		helpButton = new JButton(ReBu.grbGet(strings[25]));
		// The help button gets no listener here; showSynst attaches help to it each time the
		// dialog opens.
		panel.add(helpButton);

		gridbag.setConstraints(panel, gbc);
		getContentPane().add(panel);
			
		
		
		
		
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(20, 20, 0, 0);


		JLabel label = new JLabel(ReBu.grbGet(strings[14]));
		gridbag.setConstraints(label, gbc);
		getContentPane().add(label);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 5;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(0, 20, 0, 0);
		styleList = new JList( styleNames);
		// Eight visible rows for ten names, so the list scrolls.
		styleList.setVisibleRowCount(8);
		JScrollPane scrollPane = new JScrollPane(styleList);
		gridbag.setConstraints(scrollPane, gbc);
		getContentPane().add(scrollPane);

		italicCheckBox = new JCheckBox(ReBu.grbGet(strings[22]));
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 20, 0, 0);
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		italicCheckBox.addActionListener(syntaxStyleActionListener);
		italicCheckBox.setActionCommand(strings[23]);
		gridbag.setConstraints(italicCheckBox, gbc);
		getContentPane().add(italicCheckBox);

		boldCheckBox = new JCheckBox(ReBu.grbGet(strings[16]));
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 0, 0, 0);
		boldCheckBox.addActionListener(syntaxStyleActionListener);
		boldCheckBox.setActionCommand(strings[26]);
		gridbag.setConstraints(boldCheckBox, gbc);
		getContentPane().add(boldCheckBox);

		label = new JLabel(ReBu.grbGet(strings[21]));
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(10, 40, 0, 0);
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gridbag.setConstraints(label, gbc);
		getContentPane().add(label);

		colorButton = new RColorButton(foreground);
		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(10, 0, 0, 0);
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gridbag.setConstraints(colorButton, gbc);
		getContentPane().add(colorButton);

		label = new JLabel(ReBu.grbGet(strings[15]));
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(10, 20, 0, 0);
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gridbag.setConstraints(label, gbc);
		getContentPane().add(label);

		sampleField = new JTextField(strings[11], 14);
		sampleField.setForeground(foreground);
		sampleField.setBackground(background);
		sampleField.setFont(font);
		sampleField.setText(strings[11]);
		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 20, 0, 0);
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gridbag.setConstraints(sampleField, gbc);
		getContentPane().add(sampleField);



		// Selecting the first entry before the selection listener is added keeps loadSelectedStyle
		// from running while no scheme is set.
		styleList.setSelectedIndex(0);

		StyleSelectionListener styleSelectionListener=new StyleSelectionListener();
		styleList.addListSelectionListener(styleSelectionListener);
		ColorChangeListener colorChangeListener=new ColorChangeListener();
		// Only property changes under the name strings[13] reach the color listener.
		colorButton.addPropertyChangeListener(strings[13],colorChangeListener);

		// Pressing Enter triggers the OK button and its save-and-close path.
		getRootPane().setDefaultButton(button);
		this.registerEscapeKey(this.getRootPane());
		

		addWindowListener(new DialogWindowListener2(this));

	}
	// end layoutComponents

	public void showSynst(){
		// When ReBu.controlFlag is nonzero, both check boxes and working flags end up cleared even
		// for styles that have them set, though the font style bits are still added.
		int controlFlag=ReBu.controlFlag;
		okPressed=false;
		int index = styleList.getSelectedIndex();
		// List position 0 reads styles[1]; with ten names the reads span styles[1] to styles[10].
		index ++;
		SyntaxStyle s = scheme.styles[index];
		foreground = s.foreground;
		int style = 0  ;
		String fs=font.getName();
		int fsize=font.getSize();
		if (s.italics){
			style +=Font.ITALIC;
			italicCheckBox.setSelected(true);
			italics=true;
			if (controlFlag==0) {
			}else{
				italicCheckBox.setSelected(false);
				italics=false;
			}
		}else {
			italicCheckBox.setSelected(false);
			italics=false;
		}
		if (s.bold){
			// Font.ITALIC is 2 and Font.BOLD is 1, so a style with both yields 3.
			style =style+ Font.BOLD  ;
			boldCheckBox.setSelected(true);
			bold=true;
			if (controlFlag==0) {
			}else{
				boldCheckBox.setSelected(false);
				bold=false;
			}
		}else{
			boldCheckBox.setSelected(false);
			bold=false;
		}
		colorButton.setColor(foreground);
		font = new Font(fs,style,fsize);
		sampleField.setForeground(foreground);
		sampleField.setBackground(background);
		sampleField.setFont(font);
		sampleField.setText(strings[11]);
        dalsalio.helpBroker.enableHelpOnButton(helpButton, strings[28], null) ;
		pack();
		setSize(getPreferredSize());
		Rectangle r2 = getParent().getBounds();
		Rectangle r1 = getBounds();
		// Centers on the parent; a parent at x 100 and 800 wide with a 270-wide dialog gives x =
		// 100 + 265 = 365.
		setLocation(r2.x + (r2.width - r1.width) / 2, r2.y + (r2.height - r1.height) / 2);
		// When the dialog was built modal, this returns only after OK or Cancel hides it, and
		// getOKHit then tells which.
		super.setVisible(true);
	}


	public boolean getOKHit(){
		return okPressed;
	}

	public SyntaxScheme getSyntaxScheme(){
		return scheme;
	}

	/**
	 * Stores the scheme object itself, so saves from the dialog change the caller's styles;
	 * showSynst reloads the selected style when the dialog is shown.
	 */
	public void setSyntaxScheme(SyntaxScheme s){
		scheme = s;
		styleList.setSelectedIndex(0);
	}
	
	/**
	 * Reapplies the working colors and the current font to the sample without touching the scheme.
	 */
	private void resetSample()
	{
		sampleField.setForeground(foreground);
		sampleField.setBackground(background);
		sampleField.setFont(font);
		sampleField.setText(strings[11]);
	}


	/**
	 * Escape pressed anywhere inside the root pane runs EscapeKeyAction2 with this dialog.
	 */
	private void registerEscapeKey(JComponent pane){
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		pane.registerKeyboardAction(
			new EscapeKeyAction2(this),
			escape,
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Same loading as showSynst, minus help wiring, sizing and display; it runs on every list
	 * selection change.
	 */
	private void loadSelectedStyle()
	{
		int controlFlag = ReBu.controlFlag;
		int index = styleList.getSelectedIndex();
		index++;
		SyntaxStyle s = scheme.styles[index];
		foreground = s.foreground;
		int style = 0;
		String fs = font.getName();
		int fsize = font.getSize();
		if (s.italics)
		{
			style += Font.ITALIC;
			italicCheckBox.setSelected(true);
			italics = true;
			if (controlFlag == 0)
			{
			}
			else
			{
				italicCheckBox.setSelected(false);
				italics = false;
			}
		}
		else
		{
			italicCheckBox.setSelected(false);
			italics = false;
		}
		if (s.bold)
		{
			style = style + Font.BOLD;
			boldCheckBox.setSelected(true);
			bold = true;
			if (controlFlag == 0)
			{
			}
			else
			{
				boldCheckBox.setSelected(false);
				bold = false;
			}
		}
		else
		{
			boldCheckBox.setSelected(false);
			bold = false;
		}
		font = new Font(fs, style, fsize);
		colorButton.setColor(foreground);
		sampleField.setForeground(foreground);
		sampleField.setBackground(background);
		sampleField.setFont(font);
		sampleField.setText(strings[11]);
	}

	/**
	 * Copies the working values into the scheme's SyntaxStyle object for the selected entry, then
	 * passes it to setStyle at the same index; Apply, each check box and each color change call
	 * it.
	 */
	private void saveSelectedStyle()
	{
		int index = styleList.getSelectedIndex();
		index++;
		SyntaxStyle s = scheme.styles[index];
		s.foreground = foreground;
		s.italics = italics;
		s.bold = bold;
		scheme.setStyle(index, s);
	}

	/**
	 * OK path: saves as saveSelectedStyle does, marks OK and hides; the event argument is unused,
	 * so callers pass null.
	 */
	class ApplyCloseAction extends AbstractAction
	{
		
		public void actionPerformed(ActionEvent e){
			int index = styleList.getSelectedIndex();
			index ++;
			SyntaxStyle s = scheme.styles[index];
			s.foreground=foreground;
			s.italics=italics;
			s.bold=bold;
			scheme.setStyle(index,s);
			okPressed=true;
			dialog.setVisible(false);
		}
	}


	class ColorChangeListener implements PropertyChangeListener
	{	  
		
		public void propertyChange(PropertyChangeEvent evt)
		{
			// The new value is cast to Color; the sample refreshes before the style is saved.
			foreground = (Color)evt.getNewValue();
			resetSample();
			saveSelectedStyle();
		}
	}

	class SyntaxStyleActionListener implements ActionListener
	{
		
		/**
		 * Dispatches on the action command: OK, cancel, apply, then the bold and italic check
		 * boxes, which read their new state, refresh the sample and save at once.
		 */
		public void actionPerformed(ActionEvent evt)
		{

			if (evt.getActionCommand().equals(strings[27]))
			{
				ApplyCloseAction apply = new ApplyCloseAction();
				apply.actionPerformed(null);
			}
			
			else if (evt.getActionCommand().equals(strings[17])) {
				
				CancelAction cancel = new CancelAction();
				cancel.actionPerformed(null);
				
			}
			
			else if (evt.getActionCommand().equals(strings[18])) {
				
				saveSelectedStyle();
				
			}
			
			else if (evt.getActionCommand().equals(strings[26])) {
				
				bold = boldCheckBox.isSelected();
				resetSample();
				saveSelectedStyle();
				
			}
			
			else if (evt.getActionCommand().equals(strings[23])) {
				
				italics = italicCheckBox.isSelected();
				resetSample();
				saveSelectedStyle();
			}
		}
	}



	class StyleSelectionListener implements ListSelectionListener
	{
		
		public void valueChanged(ListSelectionEvent e)
		{
			loadSelectedStyle();
		}
	}


	/**
	 * Hides without reverting; styles already saved by Apply, the check boxes or the color button
	 * stay in the scheme.
	 */
	class CancelAction extends AbstractAction
	{

		
		public void actionPerformed(ActionEvent e){
			okPressed=false;
			dialog.setVisible(false);
		}
	}

	/**
	 * Package-level static accessors expose private state and helpers to other code in the
	 * package.
	 */
	static Font getSampleFont(SyntaxStylesDialog d) { return d.font; }
	static void setSampleFont(SyntaxStylesDialog d, Font f) { d.font = f; }
	static JCheckBox getItalicCheckBox(SyntaxStylesDialog d) { return d.italicCheckBox; }
	static JCheckBox getBoldCheckBox(SyntaxStylesDialog d) { return d.boldCheckBox; }
	static void setItalic(SyntaxStylesDialog d, boolean b) { d.italics = b; }
	static void setBold(SyntaxStylesDialog d, boolean b) { d.bold = b; }
	static SyntaxScheme getScheme(SyntaxStylesDialog d) { return d.scheme; }
	static void saveStyleFromDialog(SyntaxStylesDialog d) { d.saveSelectedStyle(); }
	static void resetSampleFor(SyntaxStylesDialog d) { d.resetSample(); }
	static void refreshSample(SyntaxStylesDialog d) { d.loadSelectedStyle(); }
	static void setOkPressed(SyntaxStylesDialog d, boolean b) { d.okPressed = b; }

	// Display strings, stored XOR-encoded and decoded once when the class loads.
	private static final String[] strings;
	
	static
	{
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		// The output array matches the table length, one decoded entry per index.
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++)
		{
			strings[index] = decode(encoded[index]);
		}
	}

	// Reverses the XOR encoding of one table entry, cycling through a five-value key.
	private static String decode(String s)
	{
		char[] chrs = s.toCharArray();
		for (int c = 0; c < chrs.length; c++)
		{
			int key;
			// The key position repeats every five characters, so character 7 uses the case 2
			// value.
			switch (c % 5)
			{
				case 0:
					key = 119;
					break;
				case 1:
					key = 97;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 31;
					break;
				default:
					key = 44;
					break;
			}
			// XOR with the same key restores the character, so this routine is its own inverse.
			chrs[c] = (char) (chrs[c] ^ key);
		}
		// intern makes equal decoded strings share one instance; comparisons elsewhere still use
		// equals.
		return new String(chrs).intern();
	}


}
