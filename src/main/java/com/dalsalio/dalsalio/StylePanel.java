/*
 * Shows a list of named preset color and font schemes above a grid of sample text fields painted
 * in the current scheme, with a row of buttons below. The caller stores the current fonts and
 * colors through the setters and then calls showStyle. showStyle paints the samples, copies those
 * values into the default fields as the base scheme, and selects the first list entry. The apply
 * and default buttons run applyStyle, which overwrites the current fields from the selected preset
 * and repaints the samples, then call the dialog's applyStyle; cancel hides the dialog. The
 * getters expose the resulting scheme and which button was pressed. Every visible string comes
 * from the labels table, filled once at class load by decode, either used directly or passed
 * through ReBu.grbGet.
 */
package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * StylePanel
 * <p>
 * The StylePanel presents the user with a list of predefined color/font 
 * combinations.  The sample color/font/style combination of the selected
 * entry is shown in the fields below the list.
**/
public class StylePanel extends JPanel {
	// Current fonts and colors
	private Font matchFont, insertFont, deleteFont, linumFont, fillrFont;
	/**
	 * Current colors, handled the same way as the fonts above. changeBackgroundColor is the
	 * background of both wide fields on the second sample row. There is no select font: the select
	 * sample reuses matchFont.
	 */
	private Color matchColor, matchBackgroundColor,
		insertColor, insertBackgroundColor,
		deleteColor, deleteBackgroundColor, changeBackgroundColor,
		selectColor, selectBackgroundColor,
		linumColor, linumBackgroundColor,
		fillrColor, fillrBackgroundColor;
	/**
	 * Snapshot of the current scheme, taken by showStyle from whatever the setters stored. The
	 * first preset in applyStyle restores from it, and the next four keep some of its values, so
	 * showStyle must run before any button reaches applyStyle.
	 */
	private Font defaultMatchFont, defaultInsertFont, defaultDeleteFont,
		defaultLinumFont, defaultFillrFont;
	private Color defaultMatchColor, defaultMatchBackgroundColor,
		defaultInsertColor, defaultInsertBackgroundColor,
		defaultDeleteColor, defaultDeleteBackgroundColor, defaultChangeBackgroundColor,
		defaultSelectColor, defaultSelectBackgroundColor,
		defaultLinumColor, defaultLinumBackgroundColor,
		defaultFillrColor, defaultFillrBackgroundColor;
	/**
	 * Holds the styleNames entries; only its current selection matters, and applyStyle reads it
	 * when a button is pressed.
	 */
	private JList styleList;

	// OK/Apply button hit
	private boolean okHit = false;
	/**
	 * Both flags are cleared by showStyle. applyHit is set by the apply command and okHit by the
	 * default button's command; callers read them through getApplyHit and getOKHit.
	 */
	private boolean applyHit = false;

		/**
		 * Sample fields of the preview grid. Their places come from the gridx and gridy set in
		 * buildLayout, not from the names or the grouping comments; for example insertField sits
		 * at column 3 of row 3.
		 */
		private JTextField linumFieldTop;
	private JTextField matchField;
	private JTextField linumFieldFourthB;
	private JTextField insertField;

	// Fourth line
	private JTextField linumFieldFourth;
	/**
	 * The spacer fields hold a single space painted in the filler colors, so a row can show a
	 * blank cell opposite a sample line.
	 */
	private JTextField spacerFieldFourth;

	// Third line
	private JTextField linumFieldThird;
	private JTextField deleteField;
	private JTextField linumFieldThirdB;
	private JTextField spacerFieldThird;

	private JTextField linumFieldTopB;
	private JTextField selectField;
	private JTextField linumFieldSecondB;
	private JTextField insertFieldSecond;

	// Second line
	private JTextField linumFieldSecond;
	private JTextField deleteFieldSecond;

	// Fifth line
	private JTextField linumFieldFifth;
	/**
	 * fillrField fills the last row, spanning the three columns to the right of its line-number
	 * field.
	 */
	private JTextField fillrField;
/**
Construct a StylePanel.
**/
  public StylePanel (Frame frame, DalsalioComp gComp, TabdStylDialog tabDia) {
		super ();
		// The references are stored before buildLayout runs, because the button listener created
		// there calls tabDialog.
		ownerFrame = frame;
		tabDialog = tabDia;
		dalsalioComp = gComp;
		// buildLayout runs while every font and color field is still null. AWT treats a null
		// foreground, background or font as inherited from the parent, so the samples start in
		// plain styling until showStyle paints the real values.
		buildLayout ();
	}
/**
Return the preferred size.
Override the default preferred size.
@return Dimension object with the desired preferred size
**/
  @Override
  public Dimension getPreferredSize () {
		Dimension d;

		// The size follows the panel's own font, so it scales when that font changes.
		FontMetrics fm = getFontMetrics (getFont ());
		int h = 0;
		// Width is three times the rendered width of labels[36]; for example, a 120-pixel string
		// gives w = 360.
		int w = 3 * fm.stringWidth (labels[36]);
		// Height allows for 17 text lines; with a 15-pixel line height, h = 255.
		h = 17 * fm.getHeight ();
		// A 40-pixel margin is added on each axis, so the example above yields 400 by 295.
		d = new Dimension (w + 40, h + 40);
		return d;
	}
/**
The names of the predefined styles shown in the list.
**/
	private String[] styleNames = {
		labels[22],
		labels[13],
		labels[8],
		labels[28],
		labels[21],
		labels[24],
		labels[2],
		labels[25],
		labels[23],
		labels[15],
		labels[3],
		labels[0],
		labels[5],
		labels[12],
		labels[16]
		};
		/**
		 * Kept as a field so that getDefaultButton can return it. Its action command is the one
		 * that sets okHit.
		 */
		private JButton defaultButton;

	  private JPanel selfPanel = this;
	/**
	 * Set once by the constructor; tabDialog is the only one of these that the listeners call.
	 */
	private Frame ownerFrame;
	private TabdStylDialog tabDialog;
	private DalsalioComp dalsalioComp;
  /**
   * Lays out the whole panel with one GridBagLayout and one reused GridBagConstraints.
   * setConstraints copies the constraints, so changing gbc after each call does not affect
   * components already placed. The outer grid has three parts: the style list from row 0, the
   * sample grid from row 11 and the buttons at row 15. Their weighty values of 0.65, 0.30 and 0.0
   * give extra height mostly to the list and none to the buttons.
   */
  private void buildLayout () {
		GridBagLayout gbl = new GridBagLayout ();
    this.setLayout (gbl);
		GridBagConstraints gbc = new GridBagConstraints ();

		// Set up the buttons
			gbc.gridx = 0;
		gbc.gridy = 15;
		// gridwidth 2 makes the button row as wide as the list and the sample grid above it.
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.fill = GridBagConstraints.BOTH;
		JPanel topButtonPanel = new JPanel ();
		ButtonActionListener al = new ButtonActionListener ();
		// Each button gets its label and its action command from different labels entries.
		// ButtonActionListener compares only the command, so changing a command here must be
		// matched there.
		defaultButton = new JButton (ReBu.grbGet (labels[30]));
    defaultButton.addActionListener (al);
    defaultButton.setActionCommand (labels[34]);
		topButtonPanel.add (defaultButton);

		JButton cancelButton = new JButton (ReBu.grbGet (labels[35]));
    cancelButton.addActionListener (al);
    cancelButton.setActionCommand (labels[31]);
		topButtonPanel.add (cancelButton);

		JButton applyButton = new JButton (ReBu.grbGet (labels[33]));
    applyButton.addActionListener (al);
    applyButton.setActionCommand (labels[32]);
    topButtonPanel.add (applyButton);
		gbl.setConstraints (topButtonPanel, gbc);
		add (topButtonPanel);

    // Create the style list
    gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 2;
    gbc.gridheight = 3;
    gbc.weightx = 1.0;
    gbc.weighty = 0.65;
    // gridheight is assigned twice; only this later value of 8 takes effect, so the list spans
    // rows 0 to 7.
    gbc.gridheight = 8;
		styleList = new JList (styleNames);
		// Eight visible rows set the scroll pane's preferred height. The list holds 15 names, so
		// the rest are reached by scrolling.
		int svc = 8;
		styleList.setVisibleRowCount (svc);
		JScrollPane scrollPane = new JScrollPane (styleList);
		gbl.setConstraints (scrollPane, gbc);
		add (scrollPane);
		StylePanelSelectionListener selectionListener = new StylePanelSelectionListener ();
		// The registered listener has an empty valueChanged body. Picking an entry therefore
		// changes nothing until a button runs applyStyle.
		styleList.addListSelectionListener (selectionListener);
		// Assemble choice fields into subpanel
		JPanel fieldPanel = new JPanel ();
		// fieldPanel uses the same gbl object as the outer panel. Constraints are stored per
		// component, so the components of each panel keep their own placement.
		fieldPanel.setLayout (gbl);

		// Set up 0,0 
		linumFieldTop = new JTextField (ReBu.grbGet (labels[27]), 5);
		linumFieldTop.setForeground (linumColor);
		linumFieldTop.setBackground (linumBackgroundColor);
		linumFieldTop.setFont (linumFont);

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weighty = 1.0;
		gbc.weightx = 0.05;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (linumFieldTop, gbc);
		fieldPanel.add (linumFieldTop);

		// Set up 1,0 
		matchField = new JTextField (ReBu.grbGet (labels[4]), 34);
		matchField.setForeground (matchColor);
		matchField.setBackground (matchBackgroundColor);
		matchField.setFont (matchFont);

		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weighty = 1.0;
		gbc.weightx = 0.42;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (matchField, gbc);
		fieldPanel.add (matchField);

		// Set up 0,1
		linumFieldSecond = new JTextField (ReBu.grbGet (labels[6]), 5);
		linumFieldSecond.setForeground (linumColor);
		linumFieldSecond.setBackground (linumBackgroundColor);
		linumFieldSecond.setFont (linumFont);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weighty = 1.0;
		gbc.weightx = 0.05;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (linumFieldSecond, gbc);
		fieldPanel.add (linumFieldSecond);

		// Set up 1,1
		deleteFieldSecond = new JTextField (ReBu.grbGet (labels[20]), 34);
		deleteFieldSecond.setForeground (deleteColor);
		deleteFieldSecond.setBackground (changeBackgroundColor);
		deleteFieldSecond.setFont (deleteFont);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weighty = 1.0;
		gbc.weightx = 0.42;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (deleteFieldSecond, gbc);
		fieldPanel.add (deleteFieldSecond);

		// Set up 0,3
		linumFieldFourth = new JTextField (ReBu.grbGet (labels[17]), 5);
		linumFieldFourth.setForeground (linumColor);
		linumFieldFourth.setBackground (linumBackgroundColor);
		linumFieldFourth.setFont (linumFont);

		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.weighty = 1.0;
		gbc.weightx = 0.05;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (linumFieldFourth, gbc);
		fieldPanel.add (linumFieldFourth);

		// Filler cell at (1,3), opposite insertField at (3,3); row 2 mirrors this with deleteField
		// on the left and a spacer on the right.
		spacerFieldFourth = new JTextField (" ");
		spacerFieldFourth.setForeground (fillrColor);
		spacerFieldFourth.setBackground (fillrBackgroundColor);
		// The spacer starts with deleteFont here, but showStyle and applyStyle later give it
		// insertFont.
		spacerFieldFourth.setFont (deleteFont);

		// Set up 1,3
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.weighty = 1.0;
		gbc.weightx = 0.42;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (spacerFieldFourth, gbc);
		fieldPanel.add (spacerFieldFourth);

		// Set up 2,3
		linumFieldFourthB = new JTextField (ReBu.grbGet (labels[11]), 5);
		linumFieldFourthB.setForeground (linumColor);
		linumFieldFourthB.setBackground (linumBackgroundColor);
		linumFieldFourthB.setFont (linumFont);

		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.weighty = 1.0;
		gbc.weightx = 0.05;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (linumFieldFourthB, gbc);
		fieldPanel.add (linumFieldFourthB);

		// Set up 3,3 
		insertField = new JTextField (ReBu.grbGet (labels[29]), 34);
		insertField.setForeground (insertColor);
		insertField.setBackground (insertBackgroundColor);
		insertField.setFont (insertFont);

		gbc.gridx = 3;
		gbc.gridy = 3;
		gbc.weighty = 1.0;
		gbc.weightx = 0.42;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (insertField, gbc);
		fieldPanel.add (insertField);

		// Set up 0,2
		linumFieldThird = new JTextField (ReBu.grbGet (labels[6]), 5);
		linumFieldThird.setForeground (linumColor);
		linumFieldThird.setBackground (linumBackgroundColor);
		linumFieldThird.setFont (linumFont);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weighty = 1.0;
		gbc.weightx = 0.05;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (linumFieldThird, gbc);
		fieldPanel.add (linumFieldThird);

		// Set up 1,2 
		deleteField = new JTextField (ReBu.grbGet (labels[14]), 34);
		deleteField.setForeground (deleteColor);
		deleteField.setBackground (deleteBackgroundColor);
		deleteField.setFont (deleteFont);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weighty = 1.0;
		gbc.weightx = 0.42;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (deleteField, gbc);
		fieldPanel.add (deleteField);

		// Set up 2,2
		linumFieldThirdB = new JTextField (ReBu.grbGet (labels[17]), 5);
		linumFieldThirdB.setForeground (linumColor);
		linumFieldThirdB.setBackground (linumBackgroundColor);
		linumFieldThirdB.setFont (linumFont);

		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.weighty = 1.0;
		gbc.weightx = 0.05;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (linumFieldThirdB, gbc);
		fieldPanel.add (linumFieldThirdB);

		// Filler cell at (3,2), opposite deleteField at (1,2).
		spacerFieldThird = new JTextField (" ");
		spacerFieldThird.setForeground (fillrColor);
		spacerFieldThird.setBackground (fillrBackgroundColor);
		spacerFieldThird.setFont (deleteFont);

		// Set up 3,2 
		gbc.gridx = 3;
		gbc.gridy = 2;
		gbc.weighty = 1.0;
		gbc.weightx = 0.42;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (spacerFieldThird, gbc);
		fieldPanel.add (spacerFieldThird);

		// Set up 2,0
		linumFieldTopB = new JTextField (ReBu.grbGet (labels[27]), 5);
		linumFieldTopB.setForeground (linumColor);
		linumFieldTopB.setBackground (linumBackgroundColor);
		linumFieldTopB.setFont (linumFont);

		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weighty = 1.0;
		gbc.weightx = 0.05;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (linumFieldTopB, gbc);
		fieldPanel.add (linumFieldTopB);

		// Set up 3,0 
		selectField = new JTextField (ReBu.grbGet (labels[10]), 34);
		selectField.setForeground (selectColor);
		selectField.setBackground (selectBackgroundColor);
		selectField.setFont (matchFont); // The select font is the same as Match

		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.weighty = 1.0;
		gbc.weightx = 0.42;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (selectField, gbc);
		fieldPanel.add (selectField);

		// Set up 2,1
		linumFieldSecondB = new JTextField (ReBu.grbGet (labels[11]), 5);
		linumFieldSecondB.setForeground (linumColor);
		linumFieldSecondB.setBackground (linumBackgroundColor);
		linumFieldSecondB.setFont (linumFont);

		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weighty = 1.0;
		gbc.weightx = 0.05;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (linumFieldSecondB, gbc);
		fieldPanel.add (linumFieldSecondB);

		// Set up 3,1
		insertFieldSecond = new JTextField (ReBu.grbGet (labels[20]), 34);
		insertFieldSecond.setForeground (insertColor);
		insertFieldSecond.setBackground (changeBackgroundColor);
		insertFieldSecond.setFont (insertFont);

		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.weighty = 1.0;
		gbc.weightx = 0.42;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (insertFieldSecond, gbc);
		fieldPanel.add (insertFieldSecond);

		// Fifth line
		linumFieldFifth = new JTextField (ReBu.grbGet (labels[9]), 5);
		linumFieldFifth.setForeground (linumColor);
		linumFieldFifth.setBackground (linumBackgroundColor);
		linumFieldFifth.setFont (linumFont);

		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.weighty = 1.0;
		gbc.weightx = 0.05;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (linumFieldFifth, gbc);
		fieldPanel.add (linumFieldFifth);

		/*
		 * Set up 1,4
		 */
		fillrField = new JTextField (ReBu.grbGet (labels[18]), 34);
		fillrField.setForeground (fillrColor);
		fillrField.setBackground (fillrBackgroundColor);
		fillrField.setFont (fillrFont);

		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.weighty = 1.0;
		// 0.89 is the sum of the three spanned column weights (0.42 + 0.05 + 0.42), so this row
		// divides width in the same proportions as the rows above.
		gbc.weightx = 0.89;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (fillrField, gbc);
		fieldPanel.add (fillrField);

		// Places the finished sample grid in the outer panel, spanning rows 11 to 13 below the
		// list and above the buttons.
		gbc.gridx = 0;
		gbc.gridy = 11;
		gbc.weighty = 0.30;
		gbc.weightx = 1.0;
		gbc.gridwidth = 2;
		gbc.gridheight = 3;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints (fieldPanel, gbc);
		add (fieldPanel);

		StylePanelSelectionListener styleListSelectionListener = new StylePanelSelectionListener ();
	}
/**
When the panel is shown, reset the variables.
**/
	public void showStyle () {
		// Clearing the flags on each showing makes getOKHit and getApplyHit report only presses
		// made since this call.
		okHit = false;
		applyHit = false;
		// Repaints every sample from the current fields and restores its text, in the same order
		// as the end of applyStyle.
		linumFieldTop.setForeground (linumColor);
		linumFieldTop.setBackground (linumBackgroundColor);
		linumFieldTop.setFont (linumFont);
		linumFieldTop.setText (ReBu.grbGet (labels[27]));
		linumFieldFourthB.setForeground (linumColor);
		linumFieldFourthB.setBackground (linumBackgroundColor);
		linumFieldFourthB.setFont (linumFont);
		linumFieldFourthB.setText (ReBu.grbGet (labels[11]));
		linumFieldFourth.setForeground (linumColor);
		linumFieldFourth.setBackground (linumBackgroundColor);
		linumFieldFourth.setFont (linumFont);
		linumFieldFourth.setText (ReBu.grbGet (labels[17]));
		linumFieldThird.setForeground (linumColor);
		linumFieldThird.setBackground (linumBackgroundColor);
		linumFieldThird.setFont (linumFont);
		linumFieldThird.setText (ReBu.grbGet (labels[6]));
		linumFieldThirdB.setForeground (linumColor);
		linumFieldThirdB.setBackground (linumBackgroundColor);
		linumFieldThirdB.setFont (linumFont);
		linumFieldThirdB.setText (ReBu.grbGet (labels[17]));
		linumFieldTopB.setForeground (linumColor);
		linumFieldTopB.setBackground (linumBackgroundColor);
		linumFieldTopB.setFont (linumFont);
		linumFieldTopB.setText (ReBu.grbGet (labels[27]));
		linumFieldSecondB.setForeground (linumColor);
		linumFieldSecondB.setBackground (linumBackgroundColor);
		linumFieldSecondB.setFont (linumFont);
		linumFieldSecondB.setText (ReBu.grbGet (labels[11]));
		linumFieldSecond.setForeground (linumColor);
		linumFieldSecond.setBackground (linumBackgroundColor);
		linumFieldSecond.setFont (linumFont);
		linumFieldSecond.setText (ReBu.grbGet (labels[6]));
		matchField.setForeground (matchColor);
		matchField.setBackground (matchBackgroundColor);
		matchField.setFont (matchFont);
		matchField.setText (ReBu.grbGet (labels[4]));
		insertField.setForeground (insertColor);
		insertField.setBackground (insertBackgroundColor);
		insertField.setFont (insertFont);
		insertField.setText (ReBu.grbGet (labels[29]));
		spacerFieldFourth.setForeground (fillrColor);
		spacerFieldFourth.setBackground (fillrBackgroundColor);
		// Both spacers take insertFont here, replacing the deleteFont they got in buildLayout.
		spacerFieldFourth.setFont (insertFont);
		spacerFieldFourth.setText (" ");
		deleteField.setForeground (deleteColor);
		deleteField.setBackground (deleteBackgroundColor);
		deleteField.setFont (deleteFont);
		deleteField.setText (ReBu.grbGet (labels[14]));
		spacerFieldThird.setForeground (fillrColor);
		spacerFieldThird.setBackground (fillrBackgroundColor);
		spacerFieldThird.setFont (insertFont);
		spacerFieldThird.setText (" ");
		selectField.setForeground (selectColor);
		selectField.setBackground (selectBackgroundColor);
		selectField.setFont (matchFont); // The select font is the same as match
		selectField.setText (ReBu.grbGet (labels[10]));
    insertFieldSecond.setForeground (insertColor);
    insertFieldSecond.setBackground (changeBackgroundColor);
    insertFieldSecond.setFont (insertFont);
    insertFieldSecond.setText (ReBu.grbGet (labels[20]));
    deleteFieldSecond.setForeground (deleteColor);
    deleteFieldSecond.setBackground (changeBackgroundColor);
		deleteFieldSecond.setFont (deleteFont);
		deleteFieldSecond.setText (ReBu.grbGet (labels[20]));
		linumFieldFifth.setForeground (linumColor);
		linumFieldFifth.setBackground (linumBackgroundColor);
		linumFieldFifth.setFont (linumFont);
		linumFieldFifth.setText (ReBu.grbGet (labels[9]));
		fillrField.setForeground (fillrColor);
		fillrField.setBackground (fillrBackgroundColor);
		fillrField.setFont (fillrFont);
		fillrField.setText (ReBu.grbGet (labels[18]));
		// Initialize the base style.
		defaultMatchFont = matchFont;
		defaultInsertFont = insertFont;
		defaultDeleteFont = deleteFont;
		defaultLinumFont = linumFont;
		defaultFillrFont = fillrFont;
		defaultMatchColor = matchColor;
		defaultMatchBackgroundColor = matchBackgroundColor;
		defaultInsertColor = insertColor;
		defaultInsertBackgroundColor = insertBackgroundColor;
		defaultDeleteColor = deleteColor;
		defaultDeleteBackgroundColor = deleteBackgroundColor;
		defaultChangeBackgroundColor = changeBackgroundColor;
		defaultSelectColor = selectColor;
		defaultSelectBackgroundColor = selectBackgroundColor;
		defaultLinumColor = linumColor;
		defaultLinumBackgroundColor = linumBackgroundColor;
		defaultFillrColor = fillrColor;
		defaultFillrBackgroundColor = fillrBackgroundColor;
		// The empty selection listener means this call only marks the entry that applyStyle will
		// read.
		styleList.setSelectedIndex (0); // Select the first style
	}
  /**
   * Plain accessors. The font and color getters return whatever applyStyle or a setter stored
   * last, never the snapshot fields.
   */
  public JButton getDefaultButton () {return defaultButton;}
  public Color getMatchBackgroundColor () {return matchBackgroundColor;}
  public Color getMatchColor ()           {return matchColor;}
  public Color getInsertColor ()           {return insertColor;}
  public Color getInsertBackgroundColor () {return insertBackgroundColor;}
  public Color getDeleteColor ()           {return deleteColor;}
  public Color getDeleteBackgroundColor () {return deleteBackgroundColor;}
  public Color getChangeBackgroundColor () {return changeBackgroundColor;}
  public Color getSelectColor ()           {return selectColor;}
  public Color getSelectBackgroundColor () {return selectBackgroundColor;}
  public Color getLinumColor ()            {return linumColor;}
  public Color getLinumBackgroundColor ()  {return linumBackgroundColor;}
  public Color getFillrColor ()            {return fillrColor;}
  public Color getFillrBackgroundColor ()  {return fillrBackgroundColor;}
  public Font getMatchFont ()              {return matchFont;}
  public Font getInsertFont ()             {return insertFont;}
  public Font getDeleteFont ()             {return deleteFont;}
  public Font getLinumFont ()              {return linumFont;}
  public Font getFillrFont ()              {return fillrFont;}
  public boolean getOKHit ()							 {return okHit;}
  public boolean getApplyHit ()						 {return applyHit;}

  /**
   * Setters only store the value. The samples and the snapshot change only at the next showStyle
   * or applyStyle.
   */
  public void setMatchColor (Color color)                   {matchColor = color;}
  public void setMatchBackgroundColor (Color color)         {matchBackgroundColor = color;}
	public void setInsertColor (Color color)                  {insertColor = color;}
	public void setInsertBackgroundColor (Color color)        {insertBackgroundColor = color;}
  public void setDeleteColor (Color color)                  {deleteColor = color;}
  public void setDeleteBackgroundColor (Color color)        {deleteBackgroundColor = color;}
  public void setChangeBackgroundColor (Color color)        {changeBackgroundColor = color;}
  public void setSelectColor (Color color)                  {selectColor = color;}
  public void setSelectBackgroundColor (Color color)        {selectBackgroundColor = color;}
  public void setLinumColor (Color color)                   {linumColor = color;}
  public void setLinumBackgroundColor (Color color)         {linumBackgroundColor = color;}
  public void setFillrColor (Color color)                   {fillrColor = color;}
  public void setFillrBackgroundColor (Color color)         {fillrBackgroundColor = color;}
	public void setMatchFont (Font font)                      {matchFont = font;}
  public void setInsertFont (Font font)                     {insertFont = font;}
  public void setDeleteFont (Font font)                     {deleteFont = font;}
  public void setLinumFont (Font font)                      {linumFont = font;}
  public void setFillrFont (Font font)                      {fillrFont = font;}
  /**
  Button listener
  **/
  private class ButtonActionListener implements ActionListener {
    /**
     * The command strings are the labels entries assigned in buildLayout. Both the apply and
     * default commands run this panel's applyStyle before tabDialog.applyStyle, so the getters
     * already return the new scheme by then. Cancel only hides tabDialog and leaves every field
     * and flag as it was.
     */
    public void actionPerformed (ActionEvent e) {
      if (e.getActionCommand ().equals (labels[32])) {
				// Set before the panel is restyled. The default branch sets okHit afterward, but
				// in both cases the flag is set before the dialog is called.
				applyHit = true;
				// Apply the selected style's fonts and colors
				applyStyle ();
				tabDialog.applyStyle ();
      }
      if (e.getActionCommand ().equals (labels[34])) { // Default button
        applyStyle ();
				okHit = true;
				tabDialog.applyStyle ();
      }
      if (e.getActionCommand ().equals (labels[31])){ // Cancel button
				tabDialog.setVisible (false);
      }
    }
  }
  /**
  Style list selection listener
  **/
  private class StylePanelSelectionListener implements ListSelectionListener {
    /**
     * Selection changes are ignored here; the preset is read only when applyStyle runs.
     */
    public void valueChanged (ListSelectionEvent e) {
		}
	}
	/**
	Apply the style and set the fonts and colors
	**/
  private void applyStyle () {
    // Expects a selected entry, which showStyle ensures by selecting index 0. The value is one of
    // the styleNames strings and is compared with equals against the same labels entries.
    String selectedName = (String) styleList.getSelectedValue ();
			// Predefined styles
		if (selectedName.equals (labels[22])) {
			matchColor = defaultMatchColor;
			// This preset restores the whole snapshot except the match background, which is forced
			// to 255, 255, 255.
			matchBackgroundColor = new Color (255, 255, 255);
			deleteColor = defaultDeleteColor;
			deleteBackgroundColor = defaultDeleteBackgroundColor;
			insertColor = defaultInsertColor;
			insertBackgroundColor = defaultInsertBackgroundColor;
			changeBackgroundColor = defaultChangeBackgroundColor;
			selectColor = defaultSelectColor;
			selectBackgroundColor = defaultSelectBackgroundColor;
			linumColor = defaultLinumColor;
			linumBackgroundColor = defaultLinumBackgroundColor;
			fillrColor = defaultFillrColor;
			fillrBackgroundColor = defaultFillrBackgroundColor;
			matchFont = defaultMatchFont;
			deleteFont = defaultDeleteFont;
			insertFont = defaultInsertFont;
			linumFont = defaultLinumFont;
			fillrFont = defaultFillrFont;
		}
    if (selectedName.equals (labels[13])) {
			// This preset sets its own match, delete, insert and change colors, but keeps the
			// snapshot for the select, line-number and filler colors and for all fonts.
			matchColor = new Color (0x04, 0x04, 0x02);
			matchBackgroundColor = new Color (255, 255, 255);
			deleteColor = new Color (0xd0, 0x60, 0x00);
			deleteBackgroundColor = new Color (0xeb, 0xcd, 0xcd);
			insertColor = new Color (0x00, 0x70, 0x00);
			insertBackgroundColor = new Color (0xcd, 0xeb, 0xcd);
			changeBackgroundColor = new Color (0xcd, 0xcd, 0xeb);
			selectColor = defaultSelectColor;
			selectBackgroundColor = defaultSelectBackgroundColor;
			linumColor = defaultLinumColor;
			linumBackgroundColor = defaultLinumBackgroundColor;
			fillrColor = defaultFillrColor;
			fillrBackgroundColor = defaultFillrBackgroundColor;
			matchFont = defaultMatchFont;
			deleteFont = defaultDeleteFont;
			insertFont = defaultInsertFont;
			linumFont = defaultLinumFont;
			fillrFont = defaultFillrFont;
		}
    // This starts the else-if chain. This preset and the next two set every color themselves but
    // still keep the snapshot fonts.
    if (selectedName.equals (labels[8])) {
			matchColor = new Color (0x0c, 0x0c, 0x0c);
			matchBackgroundColor = new Color (0xf8, 0xf4, 0xf4);
			deleteColor = new Color (0xcc, 0x66, 0x00);
			deleteBackgroundColor = new Color (0xeb, 0xcd, 0xcd);
			insertColor = new Color (0x00, 0x66, 0x00);
			insertBackgroundColor = new Color (0xcd, 0xeb, 0xcd);
			changeBackgroundColor = new Color (0xcd, 0xcd, 0xf5);
			selectColor = new Color (0xff, 0xff, 0x66);
			selectBackgroundColor = new Color (0x69, 0x69, 0xf0);
			linumColor = new Color (0x61, 0x62, 0x63);
			linumBackgroundColor = new Color (0xd3, 0xd4, 0xd5);
			fillrColor = new Color (0x61, 0x62, 0x63);
			fillrBackgroundColor = new Color (0xe7, 0xe8, 0xe9);
			matchFont = defaultMatchFont;
			deleteFont = defaultDeleteFont;
			insertFont = defaultInsertFont;
			linumFont = defaultLinumFont;
			fillrFont = defaultFillrFont;
		} else if (selectedName.equals (labels[21])) {
			matchColor = new Color (0x30, 0x30, 0x30);
			matchBackgroundColor = new Color (0xff, 0xf8, 0xf3);
			deleteColor = new Color (0xcc, 0x00, 0x33);
			deleteBackgroundColor = new Color (0xeb, 0xcd, 0xcd);
			insertColor = new Color (0x00, 0x66, 0x00);
			insertBackgroundColor = new Color (0xcd, 0xeb, 0xcd);
			changeBackgroundColor = new Color (0xcd, 0xcd, 0xf5);
			selectColor = new Color (0xff, 0xff, 0x66);
			selectBackgroundColor = new Color (0x69, 0x69, 0xf0);
			linumColor = new Color (0x61, 0x62, 0x63);
			linumBackgroundColor = new Color (0xd3, 0xd4, 0xd5);
			fillrColor = new Color (0x61, 0x62, 0x63);
			fillrBackgroundColor = new Color (0xe7, 0xe8, 0xe9);
			matchFont = defaultMatchFont;
			deleteFont = defaultDeleteFont;
			insertFont = defaultInsertFont;
			linumFont = defaultLinumFont;
			fillrFont = defaultFillrFont;
		} else if (selectedName.equals (labels[28])) {
			matchColor = new Color (0x30, 0x30, 0x30);
			matchBackgroundColor = new Color (0xff, 0xff, 0xff);
			deleteColor = new Color (0xcc, 0x00, 0x33);
			deleteBackgroundColor = new Color (0xeb, 0xcd, 0xcd);
			insertColor = new Color (0x00, 0x66, 0x00);
			insertBackgroundColor = new Color (0xcd, 0xeb, 0xcd);
			changeBackgroundColor = new Color (0xcd, 0xcd, 0xf5);
			selectColor = new Color (0xff, 0xff, 0x66);
			selectBackgroundColor = new Color (0xa1, 0xc4, 0xe6);
			linumColor = new Color (0x61, 0x62, 0x63);
			linumBackgroundColor = new Color (0xd3, 0xd4, 0xd5);
			fillrColor = new Color (0x61, 0x62, 0x63);
			fillrBackgroundColor = new Color (0xe7, 0xe8, 0xe9);
			matchFont = defaultMatchFont;
			deleteFont = defaultDeleteFont;
			insertFont = defaultInsertFont;
			linumFont = defaultLinumFont;
			fillrFont = defaultFillrFont;
		} else if (selectedName.equals (labels[24])) {
			// From this preset on, the snapshot is no longer used: every color is set here, and
			// the fonts are rebuilt at size 12 from the labels[1] face, with only the insert font
			// bold.
			matchBackgroundColor = new Color (250, 240, 230);
			matchColor = new Color (100, 100, 100);
			deleteBackgroundColor = new Color (250, 240, 230);
			deleteColor = new Color (230, 25, 50);
			insertBackgroundColor = new Color (250, 240, 230);
			insertColor = new Color (75, 180, 75);
			changeBackgroundColor = new Color (250, 240, 230);
			selectColor = new Color (0xff, 0xff, 0x66);
			selectBackgroundColor = new Color (0x69, 0x69, 0xf0);
			linumBackgroundColor = new Color (250, 240, 230);
			linumColor = new Color (100, 100, 100);
			fillrBackgroundColor = new Color (250, 240, 230);
			fillrColor = new Color (100, 100, 100);
			matchFont = new Font (labels[1], Font.PLAIN, 12);
			deleteFont = new Font (labels[1], Font.PLAIN, 12);
			insertFont = new Font (labels[1], Font.BOLD, 12);
			linumFont = new Font (labels[1], Font.PLAIN, 12);
			fillrFont = new Font (labels[1], Font.PLAIN, 12);
		} else if (selectedName.equals (labels[2])) {
			// In this preset and most of those after it, one shared background covers the match,
			// delete, insert and change areas. The line-number colors are the match colors
			// swapped, and the select colors are that background drawn over insertColor.
			matchBackgroundColor = new Color (0, 20, 0);
			matchColor = new Color (180, 230, 180);
			deleteBackgroundColor = new Color (0, 20, 0);
			deleteColor = new Color (50, 100, 0);
			insertBackgroundColor = new Color (0, 20, 0);
			insertColor = new Color (0, 225, 0);
			changeBackgroundColor = new Color (0, 20, 0);
			selectColor = new Color (0, 20, 0);
			selectBackgroundColor = new Color (0, 225, 0);
			linumBackgroundColor = new Color (180, 230, 180);
			linumColor = new Color (0, 20, 0);
			fillrBackgroundColor = new Color (200, 240, 200);
			fillrColor = new Color (0, 20, 0);
			matchFont = new Font (labels[1], Font.PLAIN, 12);
			deleteFont = new Font (labels[1], Font.PLAIN, 12);
			insertFont = new Font (labels[1], Font.BOLD, 12);
			linumFont = new Font (labels[1], Font.PLAIN, 12);
			fillrFont = new Font (labels[1], Font.PLAIN, 12);
		} else if (selectedName.equals (labels[25])) {
			matchBackgroundColor = new Color (21, 14, 0);
			matchColor = new Color (205, 180, 77);
			deleteBackgroundColor = new Color (21, 14, 0);
			deleteColor = new Color (155, 100, 0);
			insertBackgroundColor = new Color (21, 14, 0);
			insertColor = new Color (255, 128, 0);
			changeBackgroundColor = new Color (21, 14, 0);
			selectColor = new Color (21, 14, 0);
			selectBackgroundColor = new Color (255, 128, 0);
			linumBackgroundColor = new Color (205, 180, 77);
			linumColor = new Color (21, 14, 0);
			fillrBackgroundColor = new Color (215, 190, 87);
			fillrColor = new Color (21, 14, 0);
			matchFont = new Font (labels[1], Font.PLAIN, 12);
			deleteFont = new Font (labels[1], Font.PLAIN, 12);
			insertFont = new Font (labels[1], Font.BOLD, 12);
			linumFont = new Font (labels[1], Font.PLAIN, 12);
			fillrFont = new Font (labels[1], Font.PLAIN, 12);
		} else if (selectedName.equals (labels[23])) {
			matchBackgroundColor = new Color (255, 255, 255);
			matchColor = new Color (105, 105, 105);
			deleteBackgroundColor = new Color (255, 255, 255);
			deleteColor = new Color (200, 150, 150);
			insertBackgroundColor = new Color (255, 255, 255);
			insertColor = new Color (0, 0, 0);
			changeBackgroundColor = new Color (255, 255, 255);
			selectColor = new Color (255, 255, 255);
			selectBackgroundColor = new Color (0, 0, 0);
			linumBackgroundColor = new Color (105, 105, 105);
			linumColor = new Color (255, 255, 255);
			fillrColor = new Color (0x61, 0x62, 0x63);
			fillrBackgroundColor = new Color (0xe7, 0xe8, 0xe9);
			matchFont = new Font (labels[1], Font.PLAIN, 12);
			deleteFont = new Font (labels[1], Font.PLAIN, 12);
			insertFont = new Font (labels[1], Font.BOLD, 12);
			linumFont = new Font (labels[1], Font.PLAIN, 12);
			fillrFont = new Font (labels[1], Font.PLAIN, 12);
		} else if (selectedName.equals (labels[15])) {
			// Unlike its neighbors, this preset gives the delete and insert areas their own
			// backgrounds, 96,88,88 and 88,96,88, with a white change background.
			matchBackgroundColor = new Color (0, 0, 0);
			matchColor = new Color (151, 151, 151);
			deleteBackgroundColor = new Color (96, 88, 88);
			deleteColor = new Color (75, 0, 0);
			insertBackgroundColor = new Color (88, 96, 88);
			insertColor = new Color (0, 75, 0);
			changeBackgroundColor = new Color (255, 255, 255);
			selectColor = new Color (255, 255, 255);
			selectBackgroundColor = new Color (0, 0, 0);
			linumBackgroundColor = new Color (105, 105, 105);
			linumColor = new Color (255, 255, 255);
			fillrColor = new Color (0x61, 0x62, 0x63);
			fillrBackgroundColor = new Color (0xe7, 0xe8, 0xe9);
			matchFont = new Font (labels[1], Font.PLAIN, 12);
			deleteFont = new Font (labels[1], Font.PLAIN, 12);
			insertFont = new Font (labels[1], Font.BOLD, 12);
			linumFont = new Font (labels[1], Font.PLAIN, 12);
			fillrFont = new Font (labels[1], Font.PLAIN, 12);
		} else if (selectedName.equals (labels[3])) {
			matchBackgroundColor = new Color (0, 0, 0);
			matchColor = new Color (155, 155, 155);
			deleteBackgroundColor = new Color (0, 0, 0);
			deleteColor = new Color (0xff, 0, 0);
			insertColor = new Color (0, 0xff, 0);
			insertBackgroundColor = new Color (0, 0, 0);
			changeBackgroundColor = new Color (0, 0, 0);
			selectColor = new Color (0, 0, 0);
			selectBackgroundColor = new Color (0, 0xff, 0);
			linumBackgroundColor = new Color (155, 155, 155);
			linumColor = new Color (0, 0, 0);
			fillrColor = new Color (0x61, 0x62, 0x63);
			fillrBackgroundColor = new Color (0xe7, 0xe8, 0xe9);
			matchFont = new Font (labels[1], Font.PLAIN, 12);
			deleteFont = new Font (labels[1], Font.PLAIN, 12);
			insertFont = new Font (labels[1], Font.BOLD, 12);
			linumFont = new Font (labels[1], Font.PLAIN, 12);
			fillrFont = new Font (labels[1], Font.PLAIN, 12);
		} else if (selectedName.equals (labels[0])) {
			matchBackgroundColor = new Color (200, 190, 180);
			matchColor = new Color (125, 100, 100);
			deleteBackgroundColor = new Color (200, 190, 180);
			deleteColor = new Color (130, 25, 25);
			insertBackgroundColor = new Color (200, 190, 180);
			insertColor = new Color (75, 80, 25);
			changeBackgroundColor = new Color (200, 190, 180);
			selectColor = new Color (200, 190, 180);
			selectBackgroundColor = new Color (75, 80, 25);
			linumBackgroundColor = new Color (125, 100, 100);
			linumColor = new Color (200, 190, 180);
			fillrBackgroundColor = new Color (0xe7, 0xe8, 0xe9);
			fillrColor = new Color (0x61, 0x62, 0x63);
			matchFont = new Font (labels[1], Font.PLAIN, 12);
			deleteFont = new Font (labels[1], Font.PLAIN, 12);
			insertFont = new Font (labels[1], Font.BOLD, 12);
			linumFont = new Font (labels[1], Font.PLAIN, 12);
			fillrFont = new Font (labels[1], Font.PLAIN, 12);
		} else if (selectedName.equals (labels[5])) {
			matchBackgroundColor = new Color (180, 255, 245);
			matchColor = new Color (125, 175, 175);
			deleteBackgroundColor = new Color (180, 255, 245);
			deleteColor = new Color (180, 50, 125);
			insertBackgroundColor = new Color (180, 255, 245);
			insertColor = new Color (25, 180, 125);
			changeBackgroundColor = new Color (180, 255, 245);
			selectColor = new Color (180, 255, 245);
			selectBackgroundColor = new Color (25, 180, 125);
			linumBackgroundColor = new Color (125, 175, 175);
			linumColor = new Color (180, 255, 245);
			fillrBackgroundColor = new Color (0xe7, 0xe8, 0xe9);
			fillrColor = new Color (0x61, 0x62, 0x63);
			matchFont = new Font (labels[1], Font.PLAIN, 12);
			deleteFont = new Font (labels[1], Font.PLAIN, 12);
			insertFont = new Font (labels[1], Font.BOLD, 12);
			linumFont = new Font (labels[1], Font.PLAIN, 12);
			fillrFont = new Font (labels[1], Font.PLAIN, 12);
		} else if (selectedName.equals (labels[12])) {
			matchBackgroundColor = new Color (129, 180, 135);
			matchColor = new Color (255, 255, 255);
			deleteBackgroundColor = new Color (129, 180, 135);
			deleteColor = new Color (255, 0, 0);
			insertBackgroundColor = new Color (129, 180, 135);
			insertColor = new Color (75, 230, 75);
			changeBackgroundColor = new Color (129, 180, 135);
			selectColor = new Color (129, 180, 135);
			selectBackgroundColor = new Color (75, 230, 75);
			linumBackgroundColor = new Color (255, 255, 255);
			linumColor = new Color (129, 180, 135);
			fillrBackgroundColor = new Color (0xe7, 0xe8, 0xe9);
			fillrColor = new Color (0x61, 0x62, 0x63);
			matchFont = new Font (labels[1], Font.PLAIN, 12);
			deleteFont = new Font (labels[1], Font.PLAIN, 12);
			insertFont = new Font (labels[1], Font.BOLD, 12);
			linumFont = new Font (labels[1], Font.PLAIN, 12);
			fillrFont = new Font (labels[1], Font.PLAIN, 12);
		} else if (selectedName.equals (labels[16])) {
			matchBackgroundColor = new Color (255, 204, 204);
			matchColor = new Color (102, 102, 255);
			deleteBackgroundColor = new Color (255, 204, 204);
			deleteColor = new Color (230, 75, 50);
			insertBackgroundColor = new Color (255, 204, 204);
			insertColor = new Color (75, 180, 75);
			changeBackgroundColor = new Color (255, 204, 204);
			selectColor = new Color (255, 204, 204);
			selectBackgroundColor = new Color (75, 180, 75);
			linumBackgroundColor = new Color (102, 102, 255);
			linumColor = new Color (255, 204, 204);
			fillrBackgroundColor = new Color (0xe7, 0xe8, 0xe9);
			fillrColor = new Color (0x61, 0x62, 0x63);
			// The last preset is the only one that mixes font faces, using labels[7], labels[19]
			// and labels[26]. Font.BOLD | Font.ITALIC combines both style bits into one style
			// value.
			matchFont = new Font (labels[7], Font.PLAIN, 12);
			deleteFont = new Font (labels[19], Font.ITALIC, 12);
			insertFont = new Font (labels[26], Font.BOLD | Font.ITALIC, 12);
			linumFont = new Font (labels[7], Font.PLAIN, 12);
			fillrFont = new Font (labels[7], Font.PLAIN, 12);
		}
    // Update fonts and colors
		linumFieldTop.setForeground (linumColor);
		linumFieldTop.setBackground (linumBackgroundColor);
		linumFieldTop.setFont (linumFont);
		linumFieldTop.setText (ReBu.grbGet (labels[27]));
		linumFieldFourthB.setForeground (linumColor);
		linumFieldFourthB.setBackground (linumBackgroundColor);
		linumFieldFourthB.setFont (linumFont);
		linumFieldFourthB.setText (ReBu.grbGet (labels[11]));
		linumFieldFourth.setForeground (linumColor);
		linumFieldFourth.setBackground (linumBackgroundColor);
		linumFieldFourth.setFont (linumFont);
		linumFieldFourth.setText (ReBu.grbGet (labels[17]));
		linumFieldThird.setForeground (linumColor);
		linumFieldThird.setBackground (linumBackgroundColor);
		linumFieldThird.setFont (linumFont);
		linumFieldThird.setText (ReBu.grbGet (labels[6]));
		linumFieldThirdB.setForeground (linumColor);
		linumFieldThirdB.setBackground (linumBackgroundColor);
		linumFieldThirdB.setFont (linumFont);
		linumFieldThirdB.setText (ReBu.grbGet (labels[17]));
		linumFieldTopB.setForeground (linumColor);
		linumFieldTopB.setBackground (linumBackgroundColor);
		linumFieldTopB.setFont (linumFont);
		linumFieldTopB.setText (ReBu.grbGet (labels[27]));
		linumFieldSecondB.setForeground (linumColor);
		linumFieldSecondB.setBackground (linumBackgroundColor);
		linumFieldSecondB.setFont (linumFont);
		linumFieldSecondB.setText (ReBu.grbGet (labels[11]));
		linumFieldSecond.setForeground (linumColor);
		linumFieldSecond.setBackground (linumBackgroundColor);
		linumFieldSecond.setFont (linumFont);
		linumFieldSecond.setText (ReBu.grbGet (labels[6]));
		matchField.setForeground (matchColor);
		matchField.setBackground (matchBackgroundColor);
		matchField.setFont (matchFont);
		matchField.setText (ReBu.grbGet (labels[4]));
		insertField.setForeground (insertColor);
		insertField.setBackground (insertBackgroundColor);
		insertField.setFont (insertFont);
		insertField.setText (ReBu.grbGet (labels[29]));
		spacerFieldFourth.setForeground (fillrColor);
		spacerFieldFourth.setBackground (fillrBackgroundColor);
		// Both spacers use insertFont, matching showStyle.
		spacerFieldFourth.setFont (insertFont);
		spacerFieldFourth.setText (" ");
		deleteField.setForeground (deleteColor);
		deleteField.setBackground (deleteBackgroundColor);
		deleteField.setFont (deleteFont);
		deleteField.setText (ReBu.grbGet (labels[14]));
		spacerFieldThird.setForeground (fillrColor);
		spacerFieldThird.setBackground (fillrBackgroundColor);
		spacerFieldThird.setFont (insertFont);
		spacerFieldThird.setText (" ");
		selectField.setForeground (selectColor);
		selectField.setBackground (selectBackgroundColor);
		selectField.setFont (matchFont);
		selectField.setText (ReBu.grbGet (labels[10]));
    insertFieldSecond.setForeground (insertColor);
    insertFieldSecond.setBackground (changeBackgroundColor);
    insertFieldSecond.setFont (insertFont);
    insertFieldSecond.setText (ReBu.grbGet (labels[20]));
    deleteFieldSecond.setForeground (deleteColor);
    deleteFieldSecond.setBackground (changeBackgroundColor);
    deleteFieldSecond.setFont (deleteFont);
    deleteFieldSecond.setText (ReBu.grbGet (labels[20]));
		linumFieldFifth.setForeground (linumColor);
		linumFieldFifth.setBackground (linumBackgroundColor);
		linumFieldFifth.setFont (linumFont);
		linumFieldFifth.setText (ReBu.grbGet (labels[9]));
		fillrField.setForeground (fillrColor);
		fillrField.setBackground (fillrBackgroundColor);
		fillrField.setFont (fillrFont);
		fillrField.setText (ReBu.grbGet (labels[18]));
  }

  /**
   * Filled by the static block when the class loads, before any instance exists. That is why the
   * styleNames initializer and every method can index it. The indexes used run from 0 to 36,
   * matching the 37 table entries.
   */
  private static final String[] labels;

  // Encoded strings, decoded once when the class is loaded
  static {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", ""
    };
    // Sized to the table and filled in order, so labels[i] always comes from entry i.
    labels = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      labels[index] = decode (encoded[index]);
    }
  }

  /**
   * Works on a char array copy, so the input string is not modified. Each char is XORed with one
   * of five keys chosen by its position modulo 5, so the keys repeat every five chars; for
   * example, position 7 gives 7 % 5 = 2 and uses 20. XOR is its own inverse, so applying decode
   * twice returns the input, and an empty input yields an empty result.
   */
  private static String decode (String text) {
    char[] chars = text.toCharArray ();
    for (int pos = 0; pos < chars.length; pos++) {
      int key;
      switch (pos % 5) {
        case 0:
          key = 15;
          break;
        case 1:
          key = 121;
          break;
        case 2:
          key = 20;
          break;
        case 3:
          key = 40;
          break;
        default:
          key = 92;
          break;
      }
      // Every key is below 128, so the XOR changes only the low seven bits and the cast back to
      // char loses nothing.
      chars[pos] = (char) (chars[pos] ^ key);
    }
    // Interning makes equal results share one instance. The comparisons in this class still use
    // equals, so they do not depend on that.
    return new String (chars).intern ();
  }
}
