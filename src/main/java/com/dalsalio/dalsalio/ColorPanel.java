/*
 * Builds a Swing panel for choosing the foreground and background colours of several text styles.
 * It combines a list of thirteen targets, a colour chooser, a five-row grid of sample text fields
 * and a row of three buttons. Stored Color and Font values sit in fields that the constructor
 * seeds and the setters replace; showColor copies them into the sample fields, selects list index
 * 0 and loads that colour into the chooser. From outside, applySelectedColor runs only through
 * applyChooserColor, which writes the chooser colour into the sample fields, and
 * updateChooserColor through refreshChooserColor, which reads it back. Setters never touch the
 * sample fields, so showColor must run after them for their values to appear.
 */
package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Holds three groups of state: the stored style values, the controls that buildLayout creates
 * once, and the two flags that getOKHit and getApplyHit read back.
 */
public class ColorPanel extends JPanel { 

    /**
     * Stored colours, a foreground and background pair per style except changeBackgroundColor,
     * which is a background only. The constructor gives every one a default, and afterwards only
     * the instance setters and the static set...Of helpers change them.
     */
    private Color matchColor;
    private Color matchBackgroundColor;
    private Color insertColor;
    private Color insertBackgroundColor;
    private Color deleteColor;
    private Color deleteBackgroundColor;
    private Color changeBackgroundColor;
    private Color selectColor;
    private Color selectBackgroundColor;
    private Color linumColor;
    private Color linumBackgroundColor;
    private Color fillrColor;
    private Color fillrBackgroundColor;
    
    /**
     * The constructor never assigns these, so they are null when buildLayout passes them to
     * setFont. Values given to the font setters reach the sample fields only on the next
     * showColor.
     */
    private Font matchFont;
    private Font insertFont;
    private Font deleteFont;
    private Font linumFont;
    private Font fillrFont;

    /**
     * The selected index, 0 to 12, is the key that updateChooserColor and applySelectedColor
     * switch on.
     */
    private JList colorList;
    private JColorChooser colorChooser;
    /**
     * Sample fields for the grid in panel1. The linum fields take columns 0 and 2 and the others
     * take columns 1 and 3.
     */
    private JTextField linumTopField;
    private JTextField matchField;
    private JTextField linumRow3RightField;
    private JTextField insertField;
    private JTextField linumRow3Field;
    private JTextField fillrRow3Field;
    private JTextField linumRow2Field;
    private JTextField deleteField;
    private JTextField linumRow2RightField;
    private JTextField fillrRow2Field;
    private JTextField linumTopRightField;
    private JTextField selectField;
    private JTextField linumRow1RightField;
    private JTextField insertRow1Field;
    private JTextField linumRow1Field;
    private JTextField deleteRow1Field;
    private JTextField linumRow4Field;
    private JTextField fillrRow4Field;
       
    /**
     * List labels in display order. Each label's position, not its text, decides which sample
     * fields a choice affects, so reordering this array needs matching changes in both
     * index-switching methods. It reads the static strings table, which class initialization fills
     * before any instance initializer runs.
     */
    private String listItems[] = {
        ReBu.grbGet(strings[28]), ReBu.grbGet(strings[17]), ReBu.grbGet(strings[24]), ReBu.grbGet(strings[25]), 
        ReBu.grbGet(strings[16]), ReBu.grbGet(strings[21]), ReBu.grbGet(strings[27]),
        ReBu.grbGet(strings[22]), ReBu.grbGet(strings[23]), ReBu.grbGet(strings[19]), ReBu.grbGet(strings[20]),
        ReBu.grbGet(strings[26]), ReBu.grbGet(strings[18])
        };
   
    private JButton defaultButton;
    private JPanel self = this;
    private Frame owner;
    
    private TabdStylDialog styleDialog;
    private DalsalioComp dalsalioComp;
    
    /**
     * showColor sets both to false; besides that they change only through setOkHit and
     * setApplyHit, since they are private.
     */
    private boolean okHit;
    private boolean applyHit; 
    
	    /**
	     * A table of 29 entries, filled by the static block below and indexed from 0 to 28 for
	     * labels and action commands throughout the class.
	     */
	    private static final String strings[];

	    /**
	     * Runs once at class initialization, so strings is complete before any ColorPanel field
	     * initializer or constructor reads it.
	     */
	    static 
	    {
	        // encoded entries, each XOR-decoded with a repeating five-character key
	        String encoded[] = {
	            "", "", "", "", "", "", "", "", "", "",
	            "", "", "", "", "", "", "", "", "", "",
	            "", "", "", "", "", "", "", "", ""
	        };
	        // Fixed at 29 slots, so encoded must supply at least 29 entries or the loop indexes
	        // past its end.
	        String decoded[] = new String[29];
	        for (int n = 0; n < decoded.length; n++)
	        {
	            // toCharArray returns a fresh array, so rewriting it in place leaves the encoded
	            // entry itself untouched.
	            char chars[] = encoded[n].toCharArray();
	            int k = 0;
	            while (k < chars.length) {
	                char c = chars[k];
	                char key;
	                // The key character depends only on the position modulo 5, so it repeats every
	                // five characters. Position 7 gives 7 % 5 = 2 and takes case 2, while
	                // positions 4, 9 and 14 fall to default.
	                switch(k % 5)
	                {
	                default:
	                    key = ';';
	                    break;

	                case 0: // '\0'
	                    key = 'O';
	                    break;

	                case 1: // '\001'
	                    key = '\026';
	                    break;

	                case 2: // '\002'
	                    key = '4';
	                    break;

	                case 3: // '\003'
	                    key = 'S';
	                    break;
	                }
	                // XOR with the same key is its own inverse, and both operands are 16-bit
	                // chars, so the cast loses nothing.
	                chars[k] = (char)(c ^ key);
	                k++;
	            }
	            // intern makes equal results share one canonical String instance.
	            decoded[n] = (new String(chars)).intern();
	        }
	        strings = decoded;
	    }


    /**
     * Seeds every colour before calling buildLayout, because buildLayout reads these colours to
     * paint the sample fields. The fonts are still null at that point.
     */
    public ColorPanel(Frame owner, DalsalioComp dalsalioComp,  TabdStylDialog tabdStylDialog) 
	{
        this.owner = owner;
        this.styleDialog = tabdStylDialog;
        this.dalsalioComp = dalsalioComp;
        this.matchColor = Color.black;
        this.matchBackgroundColor = Color.white;
        this.insertColor = Color.green;
        this.insertBackgroundColor = Color.white;
        this.deleteColor = Color.red;
        this.deleteBackgroundColor = Color.white;
        this.changeBackgroundColor = Color.white;
        this.selectColor = Color.white;
        this.selectBackgroundColor = Color.blue;
        this.linumColor = Color.black;
        this.linumBackgroundColor = Color.white;
        this.fillrColor = Color.black;
        this.fillrBackgroundColor = Color.white;
        buildLayout();
    }

    @Override
    public Dimension getPreferredSize() 
	{
        getFontMetrics(this.getFont());
        // Returns a fixed 660 by 440 (580 + 80 wide) whatever the contents, so the layout's
        // computed size never becomes this panel's preferred size.
        return new Dimension((580 + 80), 440);
    }
   
    /**
     * Creates every control. The constructor calls it; a second call would add a second full set
     * of components to this panel.
     */
    void buildLayout()
  	{
      GridBagLayout gridBagLayout0 = new GridBagLayout();
      setLayout(gridBagLayout0);
      // One constraints object is reused for every component. setConstraints stores a copy, so the
      // changes made for the next component do not alter those already registered.
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      JPanel panel = new JPanel();
      // A single listener instance serves all three buttons below.
      ButtonActionListener3 btnLstnr = new ButtonActionListener3(this, null);

      // No action command is set here, so under Swing's rule this button reports its label text as
      // its command. The other two report strings[11] and strings[7].
      defaultButton = new JButton(ReBu.grbGet(strings[13]));
      defaultButton.addActionListener(btnLstnr);
      panel.add(defaultButton);

      JButton button = new JButton(ReBu.grbGet(strings[8]));
      button.addActionListener(btnLstnr);
      button.setActionCommand(ColorPanel.strings[11]);
      panel.add(button);

      JButton button3 = new JButton(ReBu.grbGet(strings[5]));
      button3.addActionListener(btnLstnr);
      button3.setActionCommand(ColorPanel.strings[7]);
      panel.add(button3);

      // The button row sits at row 15 and spans both columns. weighty is 0, so it keeps its
      // preferred height while rows with weight 1 absorb extra vertical space.
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 15;
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 0.0;
      gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(panel, gridBagConstraints1);
      add(panel);

      // The list takes column 0, rows 0 to 5. gridheight 6 is not reset before the chooser is
      // placed, so the chooser also spans rows 0 to 5, in column 1.
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.NONE;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 6;
      // Built from listItems, so list indexes 0 to 12 line up with the cases in updateChooserColor
      // and applySelectedColor.
      colorList = new JList<>(listItems);
      
      gridBagLayout0.setConstraints(colorList, gridBagConstraints1);
      add(colorList);

      ColorPanelSelectionListener listHandler = new ColorPanelSelectionListener(this, null);
      colorList.addListSelectionListener(listHandler);

      // Starts on matchColor, the colour mapped to list index 0, which showColor later selects.
      colorChooser = new JColorChooser(this.matchColor);
      // The chooser's own preview area is replaced by an empty label; the sample grid below shows
      // the chosen colours instead.
      colorChooser.setPreviewPanel(new JLabel(""));
      // Registered on the selection model, so it is notified whenever the chooser's colour
      // actually changes, including through setColor in updateChooserColor.
      colorChooser.getSelectionModel().addChangeListener(new ColorChangeHandler(this));
       
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(colorChooser, gridBagConstraints1);
      add(colorChooser);

      // panel1 holds the sample grid. Columns 0 and 2 carry linum fields at weightx 0.05, and
      // columns 1 and 3 carry style fields at 0.42, across rows 0 to 4.
      JPanel panel1 = new JPanel();
      panel1.setLayout(gridBagLayout0);

      // Row 0, left to right: linumTopField, matchField, linumTopRightField, selectField.
      linumTopField = new JTextField(ReBu.grbGet(strings[6]), 5);
      linumTopField.setForeground(this.linumColor);
      linumTopField.setBackground(this.linumBackgroundColor);
      linumTopField.setFont(this.linumFont);
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.05;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(linumTopField, gridBagConstraints1);
      panel1.add(linumTopField);

      matchField = new JTextField(ReBu.grbGet(strings[0]), 34);
      matchField.setForeground(this.matchColor);
      matchField.setBackground(this.matchBackgroundColor);
      matchField.setFont(this.matchFont);
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.42;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(matchField, gridBagConstraints1);
      panel1.add(matchField);
      
      // Row 1 pairs deleteRow1Field on the left with insertRow1Field on the right. Both take
      // changeBackgroundColor rather than their own style's background, and the same text entry.
      linumRow1Field = new JTextField(ReBu.grbGet(strings[12]), 5);
      linumRow1Field.setForeground(this.linumColor);
      linumRow1Field.setBackground(this.linumBackgroundColor);
      linumRow1Field.setFont(this.linumFont);
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.05;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(linumRow1Field, gridBagConstraints1);
      panel1.add(linumRow1Field);

      deleteRow1Field = new JTextField(ReBu.grbGet(strings[4]), 34);
      deleteRow1Field.setForeground(this.deleteColor);
      deleteRow1Field.setBackground(this.changeBackgroundColor);  
      deleteRow1Field.setFont(this.deleteFont);
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.42;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(deleteRow1Field, gridBagConstraints1);
      panel1.add(deleteRow1Field);

      // Row 3 puts insertField in column 3 with a blank filler opposite it in column 1. This
      // mirrors row 2, where fillrRow2Field sits opposite deleteField.
      linumRow3Field = new JTextField(ReBu.grbGet(strings[15]), 5);
      linumRow3Field.setForeground(this.linumColor);
      linumRow3Field.setBackground(this.linumBackgroundColor);
      linumRow3Field.setFont(this.linumFont);
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 3;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.05;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(linumRow3Field, gridBagConstraints1);
      panel1.add(linumRow3Field);

      // Built without a column count, so unlike the 34-column fields its preferred width comes
      // from its single space. fill BOTH and weightx 0.42 still stretch it across its column.
      fillrRow3Field = new JTextField(" ");
      fillrRow3Field.setForeground(this.fillrColor);
      fillrRow3Field.setBackground(this.fillrBackgroundColor);  
      fillrRow3Field.setFont(this.deleteFont);
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 3;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.42;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(fillrRow3Field, gridBagConstraints1);
      panel1.add(fillrRow3Field);
      
      linumRow3RightField = new JTextField(ReBu.grbGet(strings[2]),5);
      linumRow3RightField.setForeground(this.linumColor);
      linumRow3RightField.setBackground(this.linumBackgroundColor);
      linumRow3RightField.setFont(this.linumFont);
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 3;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.05;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(linumRow3RightField, gridBagConstraints1);
      panel1.add(linumRow3RightField);
      
      insertField = new JTextField(ReBu.grbGet(strings[10]), 34);
      insertField.setForeground(this.insertColor);
      insertField.setBackground(this.insertBackgroundColor);  
      insertField.setFont(this.insertFont);
      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.gridy = 3;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.42;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(insertField, gridBagConstraints1);
      panel1.add(insertField);

      // Row 2, left to right: linumRow2Field, deleteField, linumRow2RightField, fillrRow2Field.
      linumRow2Field = new JTextField(ReBu.grbGet(strings[12]), 5);
      linumRow2Field.setForeground(this.linumColor);
      linumRow2Field.setBackground(this.linumBackgroundColor);
      linumRow2Field.setFont(this.linumFont);
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.05;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(linumRow2Field, gridBagConstraints1);
      panel1.add(linumRow2Field);

      deleteField = new JTextField(ReBu.grbGet(strings[3]), 34);
      deleteField.setForeground(this.deleteColor);
      deleteField.setBackground(this.deleteBackgroundColor);  
      deleteField.setFont(this.deleteFont);
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.42;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(deleteField, gridBagConstraints1);
      panel1.add(deleteField);
      
      linumRow2RightField = new JTextField(ReBu.grbGet(strings[15]),5);
      linumRow2RightField.setForeground(this.linumColor);
      linumRow2RightField.setBackground(this.linumBackgroundColor);
      linumRow2RightField.setFont(this.linumFont);
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.05;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(linumRow2RightField, gridBagConstraints1);
      panel1.add(linumRow2RightField);

      fillrRow2Field = new JTextField(" ");
      fillrRow2Field.setForeground(this.fillrColor);
      fillrRow2Field.setBackground(this.fillrBackgroundColor);  
      fillrRow2Field.setFont(this.deleteFont);
      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.42;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(fillrRow2Field, gridBagConstraints1);
      panel1.add(fillrRow2Field);
      
      
      // Added after rows 1 to 3 but placed by gridx and gridy, so its place in row 0 does not
      // depend on the order of add calls.
      linumTopRightField = new JTextField(ReBu.grbGet(strings[6]),5);
      linumTopRightField.setForeground(this.linumColor);
      linumTopRightField.setBackground(this.linumBackgroundColor);
      linumTopRightField.setFont(this.linumFont);
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.05;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(linumTopRightField, gridBagConstraints1);
      panel1.add(linumTopRightField);

      // Takes matchFont, here and in showColor; no separate font exists for this field.
      selectField = new JTextField(ReBu.grbGet(strings[9]), 34);
      selectField.setForeground(this.selectColor);
      selectField.setBackground(this.selectBackgroundColor);
      selectField.setFont(this.matchFont);
      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.42;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(selectField, gridBagConstraints1);
      panel1.add(selectField);
      
      linumRow1RightField = new JTextField(ReBu.grbGet(strings[2]),5);
      linumRow1RightField.setForeground(this.linumColor);
      linumRow1RightField.setBackground(this.linumBackgroundColor);
      linumRow1RightField.setFont(this.linumFont);
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.05;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(linumRow1RightField, gridBagConstraints1);
      panel1.add(linumRow1RightField);
 
      insertRow1Field = new JTextField(ReBu.grbGet(strings[4]), 34);
      insertRow1Field.setForeground(this.insertColor);
      insertRow1Field.setBackground(this.changeBackgroundColor);  
      insertRow1Field.setFont(this.insertFont);
      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.42;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(insertRow1Field, gridBagConstraints1);
      panel1.add(insertRow1Field);
      
      // Row 4 holds one linum field and a filler spanning the remaining three columns.
      linumRow4Field = new JTextField(ReBu.grbGet(strings[1]), 5);
      linumRow4Field.setForeground(this.linumColor);
      linumRow4Field.setBackground(this.linumBackgroundColor);
      linumRow4Field.setFont(this.linumFont);
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 4;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 0.05;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(linumRow4Field, gridBagConstraints1);
      panel1.add(linumRow4Field);

      fillrRow4Field = new JTextField(ReBu.grbGet(strings[14]), 34);
      fillrRow4Field.setForeground(this.fillrColor);
      fillrRow4Field.setBackground(this.fillrBackgroundColor);  
      fillrRow4Field.setFont(this.fillrFont);
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 4;
      gridBagConstraints1.weighty = 1.0;
      // 0.89 = 0.42 + 0.05 + 0.42, the sum of the weights of the three columns it spans (gridwidth
      // 3), so row 4 stays aligned with the rows above.
      gridBagConstraints1.weightx = 0.89;
      gridBagConstraints1.gridwidth = 3;
      gridBagConstraints1.gridheight = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(fillrRow4Field, gridBagConstraints1);
      panel1.add(fillrRow4Field);
      
      // panel1 goes below the list and chooser at row 11, spanning both outer columns over 3 rows.
      // No component sits in rows 6 to 10.
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 11;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.gridheight = 3;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagLayout0.setConstraints(panel1, gridBagConstraints1);
      add(panel1);
     }

    /**
     * Clears both flags and repaints every sample field from the stored colours and fonts,
     * including any fonts set since construction. This discards colours applied from the chooser
     * since the last call, and each field's text is reset as well.
     */
    public void showColor() 
    {
        okHit = false;
        applyHit = false;
        
        linumTopField.setForeground(this.linumColor);
        linumTopField.setBackground(this.linumBackgroundColor);  
        linumTopField.setFont(this.linumFont);
        linumTopField.setText(ReBu.grbGet(strings[6]));
        
        linumRow3RightField.setForeground(this.linumColor);
        linumRow3RightField.setBackground(this.linumBackgroundColor);  
        linumRow3RightField.setFont(this.linumFont);
        linumRow3RightField.setText(ReBu.grbGet(strings[2]));
        
        linumRow3Field.setForeground(this.linumColor);
        linumRow3Field.setBackground(this.linumBackgroundColor);
        linumRow3Field.setFont(this.linumFont);
        linumRow3Field.setText(ReBu.grbGet(strings[15]));
        
        linumRow2Field.setForeground(this.linumColor);
        linumRow2Field.setBackground(this.linumBackgroundColor);
        linumRow2Field.setFont(this.linumFont);
        linumRow2Field.setText(ReBu.grbGet(strings[12]));
        
        linumRow2RightField.setForeground(this.linumColor);
        linumRow2RightField.setBackground(this.linumBackgroundColor);
        linumRow2RightField.setFont(this.linumFont);
        linumRow2RightField.setText(ReBu.grbGet(strings[15]));
        
        linumTopRightField.setForeground(this.linumColor);
        linumTopRightField.setBackground(this.linumBackgroundColor);  
        linumTopRightField.setFont(this.linumFont);
        linumTopRightField.setText(ReBu.grbGet(strings[6]));
      
        linumRow1RightField.setForeground(this.linumColor);
        linumRow1RightField.setBackground(this.linumBackgroundColor);
        linumRow1RightField.setFont(this.linumFont);
        linumRow1RightField.setText(ReBu.grbGet(strings[2]));
        
        linumRow1Field.setForeground(this.linumColor);
        linumRow1Field.setBackground(this.linumBackgroundColor);
        linumRow1Field.setFont(this.linumFont);
        linumRow1Field.setText(ReBu.grbGet(strings[12]));
        
        matchField.setForeground(this.matchColor);
        matchField.setBackground(this.matchBackgroundColor);  
        matchField.setFont(this.matchFont);
        matchField.setText(ReBu.grbGet(strings[0]));
      
        insertField.setForeground(this.insertColor);
        insertField.setBackground(this.insertBackgroundColor);
        insertField.setFont(this.insertFont);
        insertField.setText(ReBu.grbGet(strings[10]));
      
        fillrRow3Field.setForeground(this.fillrColor);
        fillrRow3Field.setBackground(this.fillrBackgroundColor);
        fillrRow3Field.setFont(this.insertFont);
        fillrRow3Field.setText(" ");
        
        deleteField.setForeground(this.deleteColor);
        deleteField.setBackground(this.deleteBackgroundColor);  
        deleteField.setFont(this.deleteFont);
        deleteField.setText(ReBu.grbGet(strings[3]));
      
        fillrRow2Field.setForeground(this.fillrColor);
        fillrRow2Field.setBackground(this.fillrBackgroundColor);
        fillrRow2Field.setFont(this.insertFont);
        fillrRow2Field.setText(" ");
        
        selectField.setForeground(this.selectColor);
        selectField.setBackground(this.selectBackgroundColor);  
        selectField.setFont(this.matchFont);
        selectField.setText(ReBu.grbGet(strings[9]));
      
        // Both row-1 fields take changeBackgroundColor as their background; list index 6 edits
        // that shared background.
        insertRow1Field.setForeground(this.insertColor);
        insertRow1Field.setBackground(this.changeBackgroundColor);
        insertRow1Field.setFont(this.insertFont);
        insertRow1Field.setText(ReBu.grbGet(strings[4]));
      
        deleteRow1Field.setForeground(this.deleteColor);
        deleteRow1Field.setBackground(this.changeBackgroundColor);
        deleteRow1Field.setFont(this.deleteFont);
        deleteRow1Field.setText(ReBu.grbGet(strings[4]));
        
        linumRow4Field.setForeground(this.linumColor);
        linumRow4Field.setBackground(this.linumBackgroundColor);
        linumRow4Field.setFont(this.linumFont);
        linumRow4Field.setText(ReBu.grbGet(strings[1]));
      
        fillrRow4Field.setForeground(this.fillrColor);
        fillrRow4Field.setBackground(this.fillrBackgroundColor);
        fillrRow4Field.setFont(this.fillrFont);
        fillrRow4Field.setText(ReBu.grbGet(strings[14]));
      
        // Selecting index 0 and then calling updateChooserColor directly keeps the chooser in step
        // even when index 0 was already selected and the list fires no selection event.
        colorList.setSelectedIndex(0);
        updateChooserColor();
    }

  
	/**
	 * Returns the first button made by buildLayout, the one whose command is its label.
	 */
	public JButton getDefaultButton() {
        return defaultButton;
    }
    
    /**
     * True only if setOkHit stored true after the most recent showColor.
     */
    public boolean getOKHit() {
      return okHit;
    }
    
    public boolean getApplyHit() {
      return applyHit;
    }

    /**
     * These getters return the stored colours, not the sample fields' current colours. After
     * applySelectedColor the two can differ until a setter copies a colour back.
     */
    public Color getMatchBackgroundColor() {
        return matchBackgroundColor;
    }

    public Color getMatchColor() {
        return matchColor;
    }

    public Color getInsertColor() {
        return insertColor;
    }

    public Color getInsertBackgroundColor() {
        return insertBackgroundColor;
    }

    public Color getDeleteColor() {
        return deleteColor;
    }

    public Color getDeleteBackgroundColor() {
        return deleteBackgroundColor;
    }

    public Color getChangeBackgroundColor() {
        return changeBackgroundColor;
    }

    public Color getSelectColor() {
        return selectColor;
    }

    public Color getSelectBackgroundColor() {
        return selectBackgroundColor;
    }

    public Color getLinumColor() {
        return linumColor;
    }

    public Color getLinumBackgroundColor() {
        return linumBackgroundColor;
    }

    public Color getFillrColor() {
        return fillrColor;
    }

    public Color getFillrBackgroundColor() {
        return fillrBackgroundColor;
    }

    /**
     * Each setter changes only the stored field. The sample fields pick up the new value at the
     * next showColor.
     */
    public void setMatchColor(Color c) {
        this.matchColor = c;
    }

    public void setMatchBackgroundColor(Color c) {
        this.matchBackgroundColor = c;
    }

    public void setInsertColor(Color c) {
        this.insertColor = c;
    }

    public void setInsertBackgroundColor(Color c) {
        this.insertBackgroundColor = c;
    }

    public void setDeleteColor(Color c) {
        this.deleteColor = c;
    }

    public void setDeleteBackgroundColor(Color c) {
        this.deleteBackgroundColor = c;
    }

    public void setChangeBackgroundColor(Color c) {
        this.changeBackgroundColor = c;
    }

    public void setSelectColor(Color c) {
        this.selectColor = c;
    }

    public void setSelectBackgroundColor(Color c) {
        this.selectBackgroundColor = c;
    }

    public void setLinumColor(Color c) {
        this.linumColor = c;
    }

    public void setLinumBackgroundColor(Color c) {
        this.linumBackgroundColor = c;
    }

    public void setFillrColor(Color c) {
        this.fillrColor = c;
    }

    public void setFillrBackgroundColor(Color c) {
        this.fillrBackgroundColor = c;
    }
    
    /**
     * The fonts stay null until these are called, and they take effect in the sample fields at the
     * next showColor.
     */
    public void setMatchFont(Font f) {
        this.matchFont = f;
    }

    public void setInsertFont(Font f) {
        this.insertFont = f;
    }

    public void setDeleteFont(Font f) {
        this.deleteFont = f;
    }
    
    public void setLinumFont(Font f) {
        this.linumFont = f;
    }
    
    public void setFillrFont(Font f) {
        this.fillrFont = f;
    }

    /**
     * Loads the chooser with the current colour of the sample field that stands for the selected
     * list index. It reads the sample rather than the stored field, so colours applied but not yet
     * stored are shown.
     */
    private void updateChooserColor() 
	{
	    // This value stays in place for any index above 12.
	    Color color = matchField.getForeground();
	    int idx = colorList.getSelectedIndex();
	    // -1 (nothing selected) is treated as index 0.
	    if (idx < 0) {
		idx = 0;
	    }
	    if (idx == 0) {
		color = matchField.getForeground();
	    } 
	    if (idx == 1) {
		color = matchField.getBackground();
	    } 
	    if (idx == 2) {
		color = insertField.getForeground();
	    } 
	    if (idx == 3) {
		color = insertField.getBackground();
	    } 
	    if (idx == 4) {
		color = deleteField.getForeground();
	    } 
	    if (idx == 5) {
		color = deleteField.getBackground();
	    } 
	    // Index 6 reads deleteRow1Field's background. applySelectedColor writes the same colour to
	    // insertRow1Field, and showColor gives both the same one, so the two always agree here.
	    if (idx == 6) {
		color = deleteRow1Field.getBackground();
	    } 
	    if (idx == 7) {
		color = selectField.getForeground();
	    } 
	    if (idx == 8) {
		color = selectField.getBackground();
	    } 
	    // Indexes 9 and 10 read only linumTopField, because both applySelectedColor and showColor
	    // give all nine linum fields the same colour.
	    if (idx == 9) {
		color = linumTopField.getForeground(); 
	    } 		  
	    if (idx == 10) {
		color = linumTopField.getBackground();
	    } 
	    // Likewise the three filler fields always share colours, so fillrRow4Field alone is read
	    // for indexes 11 and 12.
	    if (idx == 11) {
		color = fillrRow4Field.getForeground();
	    } 
	    if (idx == 12) {
		color = fillrRow4Field.getBackground();
	    } 
	
	    // A colour equal to the current one triggers no change event; a different one notifies the
	    // listener added in buildLayout.
	    this.colorChooser.setColor(color);
	}


    /**
     * Writes the chooser colour into every sample field tied to the selected list index. The
     * stored colour fields are not changed, so the getters keep returning the old values until a
     * setter runs.
     */
    private void applySelectedColor() 
    {
        Color color = colorChooser.getColor();
        // An index of -1 or above 12 matches no case and leaves every field as it was.
        int idx = colorList.getSelectedIndex(); 
        switch (idx) {
        case 0:
            matchField.setForeground(color);
            matchField.setText(ReBu.grbGet(strings[0]));
            break;
        case 1:
            matchField.setBackground(color);
            matchField.setText(ReBu.grbGet(strings[0]));
            break;
        // The insert foreground covers both insertField and insertRow1Field. The insert
        // background, in case 3, touches only insertField, because row 1's background belongs to
        // index 6.
        case 2:
            insertField.setForeground(color);
            insertField.setText(ReBu.grbGet(strings[10]));
            insertRow1Field.setForeground(color);
            insertRow1Field.setText(ReBu.grbGet(strings[4]));
            break;
        case 3:
            insertField.setBackground(color);
            insertField.setText(ReBu.grbGet(strings[10]));
            break;
        // The delete colours follow the same split: the foreground goes to both delete fields, the
        // background only to deleteField.
        case 4:
            deleteField.setForeground(color);
            deleteField.setText(ReBu.grbGet(strings[3]));
            
            deleteRow1Field.setForeground(color);
            deleteRow1Field.setText(ReBu.grbGet(strings[4]));
            break;
        case 5:    
            deleteField.setBackground(color);
            deleteField.setText(ReBu.grbGet(strings[3]));
            break;
        // Index 6 sets the shared background of row 1's two fields, the value seeded from
        // changeBackgroundColor.
        case 6: 
            insertRow1Field.setBackground(color);
            insertRow1Field.setText(ReBu.grbGet(strings[4]));
            deleteRow1Field.setBackground(color);
            deleteRow1Field.setText(ReBu.grbGet(strings[4]));
            break;
        case 7:    
            selectField.setForeground(color);
            selectField.setText(ReBu.grbGet(strings[9]));
            break;
        case 8:
            selectField.setBackground(color);
            selectField.setText(ReBu.grbGet(strings[9]));
            break;
        // All nine linum fields get one foreground; updateChooserColor reads it back from
        // linumTopField.
        case 9: 
            linumTopField.setForeground(color);
            linumTopField.setText(ReBu.grbGet(strings[6]));
            
            linumRow3RightField.setForeground(color);
            linumRow3RightField.setText(ReBu.grbGet(strings[2]));
            
            linumRow2Field.setForeground(color);
            linumRow2Field.setText(ReBu.grbGet(strings[12]));
            
            linumTopRightField.setForeground(color);
            linumTopRightField.setText(ReBu.grbGet(strings[6]));
            
            linumRow1RightField.setForeground(color);
            linumRow1RightField.setText(ReBu.grbGet(strings[2]));
            
            linumRow1Field.setForeground(color);
            
            linumRow1Field.setText(ReBu.grbGet(strings[12]));
            linumRow3Field.setForeground(color);
            linumRow3Field.setText(ReBu.grbGet(strings[15]));
            linumRow2RightField.setForeground(color);
            linumRow2RightField.setText(ReBu.grbGet(strings[15]));
            linumRow4Field.setForeground(color);
            linumRow4Field.setText(ReBu.grbGet(strings[1]));

            break;
        // All nine linum fields get the same background, mirroring case 9.
        case 10: 
        	linumTopField.setBackground(color);
            linumTopField.setText(ReBu.grbGet(strings[6]));
            
            linumRow3RightField.setBackground(color);
            linumRow3RightField.setText(ReBu.grbGet(strings[2]));
            
            linumRow2Field.setBackground(color);
            linumRow2Field.setText(ReBu.grbGet(strings[12]));
            
            linumTopRightField.setBackground(color);
            linumTopRightField.setText(ReBu.grbGet(strings[6]));
            
            linumRow1RightField.setBackground(color);
            linumRow1RightField.setText(ReBu.grbGet(strings[2]));
            
            linumRow1Field.setBackground(color);
            linumRow1Field.setText(ReBu.grbGet(strings[12]));
            linumRow3Field.setBackground(color);
            linumRow3Field.setText(ReBu.grbGet(strings[15]));
            linumRow2RightField.setBackground(color);
            linumRow2RightField.setText(ReBu.grbGet(strings[15]));
            linumRow4Field.setBackground(color);
            linumRow4Field.setText(ReBu.grbGet(strings[1]));
            break;
            
        // The three filler fields share colours, and the two blank ones keep their single space.
        case 11: 
            fillrRow4Field.setForeground(color);
            fillrRow4Field.setText(ReBu.grbGet(strings[14]));
            fillrRow3Field.setForeground(color);
            fillrRow3Field.setText(" ");
            fillrRow2Field.setForeground(color);
            fillrRow2Field.setText(" ");
            break;
        case 12: 
            fillrRow4Field.setBackground(color);
            fillrRow4Field.setText(ReBu.grbGet(strings[14]));
            fillrRow3Field.setBackground(color);
            fillrRow3Field.setText(" ");
            fillrRow2Field.setBackground(color);
            fillrRow2Field.setText(" ");
            break;
        }

    }

    /**
     * Static package-level entry points into private members. applyChooserColor pushes the chooser
     * colour into the samples, and refreshChooserColor loads the sample colour back into the
     * chooser.
     */
    static void applyChooserColor(ColorPanel colorPanel) {
        colorPanel.applySelectedColor();
    }

    static void refreshChooserColor(ColorPanel colorPanel) {
        colorPanel.updateChooserColor();
    }

    /**
     * Each returns the value just assigned, since a Java assignment expression yields that value.
     * Nothing in this class reacts when the flag changes.
     */
    static boolean setOkHit(ColorPanel cp, boolean b) {
        return cp.okHit = b;
    }

    static boolean setApplyHit(ColorPanel cp, boolean b) {
        return cp.applyHit = b;
    }

    /**
     * @param matchColor
     *            The matchColor to set.
     */
    static Color setMatchColorOf(ColorPanel colorPanel, Color matchColor)
	{
        // Like the other set...Of helpers, this changes only the stored field and returns the
        // colour passed in. The sample fields show it at the next showColor.
        return colorPanel.matchColor = matchColor;
    }

    /**
     * @return Returns the matchField.
     */
    static JTextField getMatchField(ColorPanel colorPanel) 
	{
        // Returns the field object itself, so its current colours can be read or changed from
        // outside the panel.
        return colorPanel.matchField;
    }

    /**
     * @param matchBackgroundColor
     *            The matchBackgroundColor to set.
     */
    static Color setMatchBackgroundOf(ColorPanel colorPanel,
            Color matchBackgroundColor) {
        return colorPanel.matchBackgroundColor = matchBackgroundColor;
    }

   /**
     * @param insertColor
     *            The insertColor to set.
     */
    static Color setInsertColorOf(ColorPanel colorPanel, Color insertColor) {
        return colorPanel.insertColor = insertColor;
    }

    /**
     * @return Returns the insertField.
     */
    static JTextField getInsertField(ColorPanel colorPanel) 
	{
        return colorPanel.insertField;
    }

    
    /**
     * @param insertBackgroundColor
     *            The insertBackgroundColor to set.
     */
    static Color setInsertBackgroundOf(ColorPanel colorPanel,
            Color insertBackgroundColor) {
        return colorPanel.insertBackgroundColor = insertBackgroundColor;
    }

    /**
     * @param deleteColor
     *            The deleteColor to set.
     */
    static Color setDeleteColorOf(ColorPanel colorPanel, Color deleteColor) {
        return colorPanel.deleteColor = deleteColor;
    }

    /**
     * @return Returns the deleteField.
     */
    static JTextField getDeleteField(ColorPanel colorPanel) 
	{
        return colorPanel.deleteField;
    }

    
    /**
     * @param deleteBackgroundColor
     *            The deleteBackgroundColor to set.
     */
    static Color setDeleteBackgroundOf(ColorPanel colorPanel,
            Color deleteBackgroundColor) {
        return colorPanel.deleteBackgroundColor = deleteBackgroundColor;
    }

    /**
     * @param changeBackgroundColor
     *            The changeBackgroundColor to set.
     */
    static Color setChangeBackgroundOf(ColorPanel colorPanel,
            Color changeBackgroundColor) {
        // Stores the single colour that showColor gives to the backgrounds of both row-1 fields.
        return colorPanel.changeBackgroundColor = changeBackgroundColor;
    }

    /**
     * @return Returns the deleteRow1Field.
     */
    static JTextField getDeleteRow1Field(ColorPanel colorPanel) 
	{
        // Its background holds the row-1 colour that list index 6 edits.
        return colorPanel.deleteRow1Field;
    }

    
    /**
     * @param selectColor
     *            The selectColor to set.
     */
    static Color setSelectColorOf(ColorPanel colorPanel, Color selectColor) {
        return colorPanel.selectColor = selectColor;
    }

    /**
     * @return Returns the selectField.
     */
    static JTextField getSelectField(ColorPanel colorPanel) 
	{
        return colorPanel.selectField;
    }

   
    /**
     * @param selectBackgroundColor
     *            The selectBackgroundColor to set.
     */
    static Color setSelectBackgroundOf(ColorPanel colorPanel,
            Color selectBackgroundColor) {
        return colorPanel.selectBackgroundColor = selectBackgroundColor;
    }

    /**
     * @param linumColor
     *            The linumColor to set.
     */
    static Color setLinumColorOf(ColorPanel colorPanel, Color linumColor) {
        // One colour serves all nine linum fields.
        return colorPanel.linumColor = linumColor;
    }

    /**
     * @return Returns the linumTopField.
     */
    static JTextField getLinumTopField(ColorPanel colorPanel) 
	{
        // linumTopField is the linum field that updateChooserColor reads for indexes 9 and 10.
        return colorPanel.linumTopField;
    }

    
    /**
     * @param linumBackgroundColor
     *            The linumBackgroundColor to set.
     */
    static Color setLinumBackgroundOf(ColorPanel colorPanel,
            Color linumBackgroundColor) {
        return colorPanel.linumBackgroundColor = linumBackgroundColor;
    }

    /**
     * @param fillrColor
     *            The fillrColor to set.
     */
    static Color setFillrColorOf(ColorPanel colorPanel, Color fillrColor) {
        return colorPanel.fillrColor = fillrColor;
    }

    /**
     * @return Returns the fillrRow4Field.
     */
    static JTextField getFillrRow4Field(ColorPanel colorPanel) 
	{
        // fillrRow4Field is the filler that updateChooserColor reads for indexes 11 and 12.
        return colorPanel.fillrRow4Field;
    }

    /**
     * @param fillrBackgroundColor
     *            The fillrBackgroundColor to set.
     */
    static Color setFillrBackgroundOf(ColorPanel colorPanel,
            Color fillrBackgroundColor) {
        return colorPanel.fillrBackgroundColor = fillrBackgroundColor;
    }

    /**
     * @return the dalsalioComp
     */
    static DalsalioComp getDalsalioComp(ColorPanel colorPanel) {
        return colorPanel.dalsalioComp;
    }

	/**
	 * Static readers that mirror the instance getters. They return the stored colours, not the
	 * samples' current ones.
	 */
	static Color getMatchBackgroundOf(ColorPanel colorPanel)
	{
		return colorPanel.matchBackgroundColor;
	}
	
	static Color getMatchColorOf(ColorPanel colorPanel)
	{
		return colorPanel.matchColor;
	}
	
	static Color getInsertBackgroundOf(ColorPanel colorPanel)
	{
		return colorPanel.insertBackgroundColor;
	}
	
	static Color getInsertColorOf(ColorPanel colorPanel)
	{
		return colorPanel.insertColor;
	}
	
	static Color getDeleteBackgroundOf(ColorPanel colorPanel)
	{
		return colorPanel.deleteBackgroundColor;
	}
	
	static Color getDeleteColorOf(ColorPanel colorPanel)
	{
		return colorPanel.deleteColor;
	}
	
	static Color getChangeBackgroundOf(ColorPanel colorPanel)
	{
		return colorPanel.changeBackgroundColor;
	}
	
	static Color getSelectBackgroundOf(ColorPanel colorPanel)
	{
		return colorPanel.selectBackgroundColor;
	}
	
	static Color getSelectColorOf(ColorPanel colorPanel)
	{
		return colorPanel.selectColor;
	}
	
	static Color getLinumBackgroundOf(ColorPanel colorPanel)
	{
		return colorPanel.linumBackgroundColor;
	}
	
	static Color getLinumColorOf(ColorPanel colorPanel)
	{
		return colorPanel.linumColor;
	}
	
	static Color getFillrBackgroundOf(ColorPanel colorPanel)
	{
		return colorPanel.fillrBackgroundColor;
	}
	
	static Color getFillrColorOf(ColorPanel colorPanel)
	{
		return colorPanel.fillrColor;
	}
	
	/**
	 * Returns the dialog given to the constructor.
	 */
	static TabdStylDialog getStyleDialog(ColorPanel colorPane)
	{
		return colorPane.styleDialog;
	}
}
