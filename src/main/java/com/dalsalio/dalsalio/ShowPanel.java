package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
* This Panel handles the widgets and commands
*	of the Show settings in the options dialog.
*<P>
*  @see TabdOptsDialog
*
*/
public class ShowPanel extends JPanel {
	////////////////
	//  data
	////////////////
	private int tabs;
	private int cont;
	private int ipct;
	private int overAt;

	private boolean only;
	private boolean text;
	private boolean over;
	private boolean idif;
	private boolean istr;
	private boolean ichr;
	private boolean asim;
	private boolean lino;
	private boolean syntax;

	///////////////////////////////////
	//  components for ShowPanel
	//////////////////////////////////
	private JComboBox tabsCombo;
	private JCheckBox onlyCheck;
	private JRadioButton onlyRadio;
	private JLabel onlyLabel;
	private JRadioButton textRadio;
	private JComboBox contCombo;
	private JLabel contLabel;
	private JCheckBox overCheck;
	private JComboBox overAtCombo;
	private JLabel overAtLabel;
	private JCheckBox idifCheck;
	private JComboBox ipctCombo;
	private JRadioButton istrRadio;
	private JLabel istrLabel;
	private JRadioButton ichrRadio;
	private JCheckBox asimCheck;
	private JCheckBox linoCheck;
	private JCheckBox syntaxCheck;
	private JButton defaultButton;

	private JButton helpButton;

	private Frame frame;
	private TabdOptsDialog dialog;
	private DalsalioComp comp;

	////////////////
	//  constructor
	////////////////
	/**
	* Constructs a ShowPanel with given specs.
	*<P>
	* @param frame       the frame that the dialog reports to
	* @param comp        the surrounding DalsalioComp
	* @param dialog      the dialog that this panel resides in
	*/
	public ShowPanel(Frame frame, DalsalioComp comp,
	                 TabdOptsDialog dialog) {
		super();
		this.frame=frame;
		this.comp=comp;
		this.dialog=dialog;
		buildLayout();
	}

	////////////////
	//  methods
	////////////////
	/**
	* Provides the preferred size of this panel.
	*<P>
	* @return  the preferred size
	*/
	public Dimension getPreferredSize() {
		FontMetrics fm=getFontMetrics(getFont());
		int width=3*fm.stringWidth(strings[0]);
		int height=27*fm.getHeight();
		return new Dimension(width+20, height+30);
	}

	////////////////////////////////////////////////////////////////////
	//  Build the Show panel UI, consisting of a button panel
	//  and show panel panel set out with a GridBagLayout.
	////////////////////////////////////////////////////////////////////
	private void buildLayout() {
		///////////////////////////////////////////////////
		//  use GridBagLayout and constraints, and create
		//  the ShowPanelListener for the controls
		///////////////////////////////////////////////////
		GridBagLayout gb=new GridBagLayout();
		setLayout(gb);
		GridBagConstraints c=new GridBagConstraints();
		ShowPanelListener sL=new ShowPanelListener(this, null);

		///////////////////////////////////////////////////
		//  add the button panel
		///////////////////////////////////////////////////
		c.gridx=0;
		c.gridy=21;
		c.gridwidth=3;
		c.gridheight=1;
		c.anchor=c.SOUTH;

		JPanel buttonPanel=new JPanel();
		defaultButton=new JButton(
			ReBu.grbGet(strings[38]));
		defaultButton.addActionListener(sL);
		defaultButton.setActionCommand(strings[40]);
		buttonPanel.add(defaultButton);
		JButton secondButton=new JButton(
			ReBu.grbGet(strings[12]));
		secondButton.addActionListener(sL);
		secondButton.setActionCommand(strings[36]);
		buttonPanel.add(secondButton);
		JButton thirdButton=new JButton(
			ReBu.grbGet(strings[17]));
		thirdButton.addActionListener(sL);
		thirdButton.setActionCommand(strings[34]);
		buttonPanel.add(thirdButton);
		helpButton=new JButton(ReBu.grbGet(strings[13]));
		buttonPanel.add(helpButton);
		c.gridwidth=c.REMAINDER;
		gb.setConstraints(buttonPanel, c);
		add(buttonPanel);

		///////////////////////////////////////////////////
		//  add the show panel panel
		//
		///////////////////////////////////////////////////
		//  label in the top row
		c.gridx=0;
		c.gridy=0;
		c.gridwidth=1;
		c.gridheight=1;
		c.weighty=0.0;
		c.anchor=c.NORTHWEST;
		JLabel labelRow0=new JLabel(strings[25]);
		gb.setConstraints(labelRow0, c);
		add(labelRow0);

		//  tabs label at far left
		c.gridx=0;
		c.gridy=1;
		c.gridwidth=1;
		c.gridheight=1;
		c.weighty=1.0;
		c.anchor=c.NORTHWEST;
		JLabel tabsLabel=new JLabel(
			ReBu.grbGet(strings[5]));
		gb.setConstraints(tabsLabel, c);
		add(tabsLabel);
		//  tabsCombo next to tabsLabel
		c.gridx=1;
		c.gridy=1;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.WEST;
		tabsCombo=new JComboBox();
		tabsCombo.addItem("");
		tabsCombo.addItem("");
		tabsCombo.addItem("");
		tabsCombo.addItem("");
		tabsCombo.addItem("");
		tabsCombo.addItem("");
		tabsCombo.addItem("");
		gb.setConstraints(tabsCombo, c);
		add(tabsCombo);

		//  label at far left
		c.gridx=0;
		c.gridy=2;
		c.gridwidth=1;
		c.gridheight=1;
		c.weighty=0.0;
		c.anchor=c.NORTHWEST;
		JLabel labelRow2=new JLabel(strings[25]);
		gb.setConstraints(labelRow2, c);
		add(labelRow2);

		//  checkbox at far left
		c.gridx=0;
		c.gridy=3;
		c.gridwidth=2;
		c.gridheight=1;
		c.weighty=1.0;
		c.anchor=c.NORTHWEST;
		onlyCheck=new JCheckBox(
			ReBu.grbGet(strings[51]));
		gb.setConstraints(onlyCheck, c);
		add(onlyCheck);
		//  listener
		onlyCheck.addActionListener(sL);
		onlyCheck.setActionCommand(strings[6]);

		//  radio button under checkbox (indented)
		c.gridx=0;
		c.gridy=4;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		c.insets=new Insets(0, 20, 0, 0);
		onlyRadio=new JRadioButton(
			ReBu.grbGet(strings[21]));
		gb.setConstraints(onlyRadio, c);
		add(onlyRadio);
		onlyRadio.addActionListener(sL);
		onlyRadio.setActionCommand(strings[19]);

		//  label under radio (indented further)
		c.gridx=0;
		c.gridy=5;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		c.insets=new Insets(0, 40, 0, 0);
		onlyLabel=new JLabel(
			ReBu.grbGet(strings[45]));
		gb.setConstraints(onlyLabel, c);
		add(onlyLabel);

		//  radio button under checkbox (indented)
		c.gridx=0;
		c.gridy=6;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		c.insets=new Insets(0, 20, 0, 0);
		textRadio=new JRadioButton(
			ReBu.grbGet(strings[3]));
		gb.setConstraints(textRadio, c);
		add(textRadio);
		textRadio.addActionListener(sL);
		textRadio.setActionCommand(strings[42]);

		//  contCombo to right of radio
		c.gridx=1;
		c.gridy=6;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.WEST;
		c.insets=new Insets(0, 0, 0, 0);
		contCombo=new JComboBox();
		contCombo.addItem("");
		contCombo.addItem("");
		contCombo.addItem("");
		contCombo.addItem("");
		contCombo.addItem("");
		contCombo.addItem("");
		contCombo.addItem("");
		contCombo.addItem("");
		contCombo.addItem("");
		contCombo.addItem(strings[44]);
		contCombo.addItem(strings[43]);
		contCombo.addItem(strings[37]);
		contCombo.addItem(strings[32]);
		contCombo.addItem(strings[47]);
		contCombo.addItem(strings[26]);
		contCombo.addItem(strings[23]);
		gb.setConstraints(contCombo, c);
		add(contCombo);

		//  label to right of contCombo
		c.gridx=2;
		c.gridy=6;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.WEST;
		c.insets=new Insets(0, 0, 0, 0);
		contLabel=new JLabel(
			ReBu.grbGet(strings[30]));
		gb.setConstraints(contLabel, c);
		add(contLabel);

		//  checkbox under textRadio (indented further)
		c.gridx=0;
		c.gridy=9;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		c.insets=new Insets(0, 40, 0, 0);
		overCheck=new JCheckBox(
			ReBu.grbGet(strings[31]));
		gb.setConstraints(overCheck, c);
		add(overCheck);

		//  overAtCombo to right of checkBox
		c.gridx=1;
		c.gridy=9;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.WEST;
		c.insets=new Insets(0, 0, 0, 0);
		overAtCombo=new JComboBox();
		overAtCombo.addItem(strings[28]);
		overAtCombo.addItem(strings[8]);
		overAtCombo.addItem(strings[18]);
		overAtCombo.addItem(strings[4]);
		overAtCombo.addItem(strings[49]);
		overAtCombo.addItem(strings[11]);
		overAtCombo.addItem(strings[2]);
		gb.setConstraints(overAtCombo, c);
		add(overAtCombo);

		//  label to right of overAtCombo
		c.gridx=2;
		c.gridy=9;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.WEST;
		c.insets=new Insets(0, 8, 0, 0);
		overAtLabel=new JLabel(
			ReBu.grbGet(strings[53]));
		gb.setConstraints(overAtLabel, c);
		add(overAtLabel);

		//  label on its own row
		c.gridx=0;
		c.gridy=10;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		c.insets=new Insets(0, 0, 0, 0);
		JLabel labelRow10=new JLabel(strings[25]);
		gb.setConstraints(labelRow10, c);
		add(labelRow10);

		//  idif checkbox
		c.gridx=0;
		c.gridy=11;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		idifCheck=new JCheckBox(
			ReBu.grbGet(strings[50]));
		gb.setConstraints(idifCheck, c);
		add(idifCheck);
		idifCheck.addActionListener(sL);
		idifCheck.setActionCommand(strings[22]);
		//  ipctCombo next to idif checkbox
		c.gridx=1;
		c.gridy=11;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.WEST;
		ipctCombo=new JComboBox();
		ipctCombo.addItem(strings[48]);
		ipctCombo.addItem(strings[52]);
		ipctCombo.addItem(strings[41]);
		ipctCombo.addItem(strings[27]);
		ipctCombo.addItem(strings[29]);
		ipctCombo.addItem(strings[7]);
		ipctCombo.addItem(strings[20]);
		ipctCombo.addItem(strings[24]);
		gb.setConstraints(ipctCombo, c);
		add(ipctCombo);
		//  label next to ipctCombo
		c.gridx=2;
		c.gridy=11;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.WEST;
		c.insets=new Insets(0, 0, 0, 0);
		JLabel pctLabel=new JLabel(
			ReBu.grbGet(strings[33]));
		gb.setConstraints(pctLabel, c);
		add(pctLabel);

		//  istr radio button under idif checkbox
		c.gridx=0;
		c.gridy=12;
		c.gridwidth=2;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		c.insets=new Insets(0, 20, 0, 0);
		istrRadio=new JRadioButton(
			ReBu.grbGet(strings[46]));
		gb.setConstraints(istrRadio, c);
		add(istrRadio);
		//  listener
		istrRadio.addActionListener(sL);
		istrRadio.setActionCommand(strings[14]);

		//  label under istr radio button
		c.gridx=0;
		c.gridy=13;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		c.insets=new Insets(0, 40, 0, 0);
		istrLabel=new JLabel(
			ReBu.grbGet(strings[45]));
		gb.setConstraints(istrLabel, c);
		add(istrLabel);

		//  ichr radio button under istr label
		c.gridx=0;
		c.gridy=14;
		c.gridwidth=2;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		c.insets=new Insets(0, 20, 0, 0);
		ichrRadio=new JRadioButton(
			ReBu.grbGet(strings[10]));
		gb.setConstraints(ichrRadio, c);
		add(ichrRadio);
		//  listener
		ichrRadio.addActionListener(sL);
		ichrRadio.setActionCommand(strings[35]);

		//  asim checkbox under ichr radio button
		c.gridx=0;
		c.gridy=15;
		c.gridwidth=2;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		c.insets=new Insets(0, 20, 0, 0);
		asimCheck=new JCheckBox(
			ReBu.grbGet(strings[9]));
		gb.setConstraints(asimCheck, c);
		add(asimCheck);
		//  listener
		asimCheck.addActionListener(sL);
		asimCheck.setActionCommand(strings[16]);

		//  label on its own row
		c.gridx=0;
		c.gridy=18;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.NORTHWEST;
		c.insets=new Insets(0, 0, 0, 0);
		JLabel labelRow18=new JLabel(strings[25]);
		gb.setConstraints(labelRow18, c);
		add(labelRow18);

		//  lino checkbox
		c.gridx=0;
		c.gridy=19;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.SOUTHWEST;
		linoCheck=new JCheckBox(
			ReBu.grbGet(strings[39]));
		gb.setConstraints(linoCheck, c);
		add(linoCheck);

		//  syntax checkbox
		c.gridx=0;
		c.gridy=20;
		c.gridwidth=1;
		c.gridheight=1;
		c.anchor=c.SOUTHWEST;
		syntaxCheck=new JCheckBox(
			ReBu.grbGet(strings[15]));
		gb.setConstraints(syntaxCheck, c);
		add(syntaxCheck);
	}

	////////////////
	///////////////////////////////////////////////////
	//  Show all required info in fields
	///////////////////////////////////////////////////
	///////////////
	/**
	* Displays settings in controls.
	*/
	public void showShow() {
		int flag=ReBu.flag;

		int index=indexOf(tabsCombo, ""+tabs);
		if (index>-1) {
			tabsCombo.setSelectedIndex(index);
			if (flag!=0) tabsCombo.setSelectedIndex(0);
		} else tabsCombo.setSelectedIndex(0);

		index=indexOf(contCombo, ""+cont);
		if (index>-1) {
			contCombo.setSelectedIndex(index);
			if (flag!=0) contCombo.setSelectedIndex(0);
		} else contCombo.setSelectedIndex(0);

		onlyRadio.setSelected(only);
		textRadio.setSelected(text);

		index=indexOf(overAtCombo, ""+overAt);
		if (index>-1) {
			overAtCombo.setSelectedIndex(index);
			if (flag!=0) overAtCombo.setSelectedIndex(0);
		} else overAtCombo.setSelectedIndex(0);

		//  enabling and disabling
		if (!only && !text) {
			onlyCheck.setSelected(true);
			onlyRadio.setEnabled(false);
			textRadio.setEnabled(false);
			contCombo.setEnabled(false);
			onlyLabel.setEnabled(false);
			contLabel.setEnabled(false);
			overCheck.setEnabled(false);
			overAtCombo.setEnabled(false);
			overAtLabel.setEnabled(false);
		}
		if (!text) {
			overCheck.setEnabled(false);
			overAtCombo.setEnabled(false);
			overAtLabel.setEnabled(false);
		}
		if (over) overCheck.setSelected(true);

		index=indexOf(ipctCombo, ""+ipct);
		if (index>-1) {
			ipctCombo.setSelectedIndex(index);
			if (flag!=0) ipctCombo.setSelectedIndex(0);
		} else ipctCombo.setSelectedIndex(0);

		idifCheck.setSelected(idif);
		istrRadio.setSelected(istr);
		ichrRadio.setSelected(ichr);

		//  continue enabling and disabling
		if (!(idif)) {
			ipctCombo.setEnabled(false);
			istrRadio.setEnabled(false);
			istrRadio.setSelected(false);
			istrLabel.setEnabled(false);
			ichrRadio.setEnabled(false);
			ichrRadio.setSelected(false);
			asimCheck.setEnabled(false);
			asimCheck.setSelected(false);
			if (flag==0) {
				comp.helpBroker.enableHelpOnButton(
					helpButton, strings[1], null);
				linoCheck.setSelected(lino);
				syntaxCheck.setSelected(syntax);
				//  skip the enabling below
				return;
			}
		}
		ipctCombo.setEnabled(true);
		istrRadio.setEnabled(true);
		istrLabel.setEnabled(true);
		ichrRadio.setEnabled(true);
		asimCheck.setEnabled(true);
		if (!(istrRadio.isSelected()) &&
				!(ichrRadio.isSelected())) {
			ichrRadio.setSelected(true);
		}
		asimCheck.setSelected(asim);
		comp.helpBroker.enableHelpOnButton(
			helpButton, strings[1], null);
		linoCheck.setSelected(lino);
		syntaxCheck.setSelected(syntax);
	}

	////////////////
	///////////////////////////////////////////////////
	//  Getter methods
	///////////////////////////////////////////////////
	///////////////
	/**
	* Returns the defaultButton.
	*<P>
	* @return  the default button of the Show panel
	*/
	public JButton getDefaultButton() {return defaultButton;}
	/**
	* Returns the tabs setting.
	*<P>
	* @return  the tabs value
	*/
	public int getTabs() {return tabs;}
	/**
	* Returns the cont setting.
	*<P>
	* @return  the cont value
	*/
	public int getCont() {return cont;}
	/**
	* Returns the only setting.
	*<P>
	* @return  the boolean for only
	*/
	public boolean getOnly() {return only;}
	/**
	* Returns the text setting.
	*<P>
	* @return  the boolean for text
	*/
	public boolean getText() {return text;}
	/**
	* Returns the over setting.
	*<P>
	* @return  the boolean for over
	*/
	public boolean getOver() {return over;}
	/**
	* Returns the overAt setting.
	*<P>
	* @return  the overAt value
	*/
	public int getOverAt() {return overAt;}
	/**
	* Returns the lino setting.
	*<P>
	* @return  the boolean for lino
	*/
	public boolean getLino() {return lino;}
	/**
	* Returns the syntax setting.
	*<P>
	* @return  the boolean for syntax
	*/
	public boolean getSyntax() {return syntax;}
	/**
	* Returns the idif setting.
	*<P>
	* @return  the idif boolean
	*/
	public boolean getIdif() {return idif;}
	/**
	* Returns the ipct setting.
	*<P>
	* @return  the ipct value
	*/
	public int getIpct() {return ipct;}
	/**
	* Returns the istr setting.
	*<P>
	* @return  the istr boolean
	*/
	public boolean getIstr() {return istr;}
	/**
	* Returns the ichr setting.
	*<P>
	* @return  the ichr boolean
	*/
	public boolean getIchr() {return ichr;}
	/**
	* Returns the asim setting.
	*<P>
	* @return  the asim boolean
	*/
	public boolean getAsim() {return asim;}
	///////////////
	//  Setter methods
	///////////////
	/**
	* Sets the tabs setting.
	*<P>
	* @param i  the tabs value
	*/
	public void setTabs(int i) {tabs=i;}
	/**
	* Sets the cont setting.
	*<P>
	* @param i  the cont value
	*/
	public void setCont(int i) {cont=i;}
	/**
	* Sets the only setting.
	*<P>
	* @param wrap  the boolean for only
	*/
	public void setOnly(boolean wrap) {only=wrap;}
	/**
	* Sets the text setting.
	*<P>
	* @param wrap  the boolean for text
	*/
	public void setText(boolean wrap) {text=wrap;}
	/**
	* Sets the over setting.
	*<P>
	* @param wrap  the boolean for over
	*/
	public void setOver(boolean wrap) {over=wrap;}
	/**
	* Sets the overAt setting.
	*<P>
	* @param i  the overAt value
	*/
	public void setOverAt(int i) {overAt=i;}
	/**
	* Sets the lino setting.
	*<P>
	* @param wrap  the boolean for lino
	*/
	public void setLino(boolean wrap) {lino=wrap;}
	/**
	* Sets the syntax setting.
	*<P>
	* @param wrap  the boolean for syntax
	*/
	public void setSyntax(boolean wrap) {syntax=wrap;}
	/**
	* Sets the idif setting.
	*<P>
	* @param wrap  the boolean for idif
	*/
	public void setIdif(boolean wrap) {idif=wrap;}
	/**
	* Sets the ipct setting.
	*<P>
	* @param i  the ipct value
	*/
	public void setIpct(int i) {ipct=i;}
	/**
	* Sets the istr setting.
	*<P>
	* @param wrap  the boolean for istr
	*/
	public void setIstr(boolean wrap) {istr=wrap;}
	/**
	* Sets the ichr setting.
	*<P>
	* @param wrap  the boolean for ichr
	*/
	public void setIchr(boolean wrap) {ichr=wrap;}
	/**
	* Sets the asim setting.
	*<P>
	* @param wrap  the asim boolean
	*/
	public void setAsim(boolean wrap) {asim=wrap;}
	/**
	* Returns the index of the first String match
	*    in the combo array.
	*<P>
	* @param combo  the combo to check
	* @param s      the String to find
	* @return       the index at which String found, or -1
	*/
	private int indexOf(JComboBox combo, String s) {
		int flag=ReBu.flag;
		for (int i=0; i<combo.getItemCount(); i++) {
			if (s.equals(combo.getItemAt(i))) {
				return i;
			}
			if (flag!=0) return -1;
		}
		return -1;
	}

	///////////////
	//  static accessors to the panel's state and controls
	///////////////
	static int setValue(ShowPanel panel, int tabs) {
		panel.tabs=tabs;
		return tabs;
	}

	static JComboBox getValueCombo(ShowPanel panel) {return panel.tabsCombo;}

	static boolean setPrimaryMode(ShowPanel panel, boolean only) {
		panel.only=only;
		return only;
	}

	static JRadioButton getPrimaryModeBox(ShowPanel panel) {return panel.onlyRadio;}

	static boolean setAlternateMode(ShowPanel panel, boolean text) {
		panel.text=text;
		return text;
	}

	static JRadioButton getAlternateModeBox(ShowPanel panel) {return panel.textRadio;}

	static int setModeValue(ShowPanel panel, int cont) {
		panel.cont=cont;
		return cont;
	}

	static JComboBox getModeCombo(ShowPanel panel) {return panel.contCombo;}

	static boolean setAlternateOption(ShowPanel panel, boolean over) {
		panel.over=over;
		return over;
	}

	static JCheckBox getAlternateOptionBox(ShowPanel panel) {return panel.overCheck;}

	static int setAlternateOptionValue(ShowPanel panel, int overAt) {
		panel.overAt=overAt;
		return overAt;
	}

	static JComboBox getAlternateOptionCombo(ShowPanel panel) {return panel.overAtCombo;}

	static boolean setGroupSelected(ShowPanel panel, boolean idif) {
		panel.idif=idif;
		return idif;
	}

	static JCheckBox getGroupBox(ShowPanel panel) {return panel.idifCheck;}

	static int setGroupValue(ShowPanel panel, int ipct) {
		panel.ipct=ipct;
		return ipct;
	}

	static JComboBox getGroupCombo(ShowPanel panel) {return panel.ipctCombo;}

	static boolean setFirstChoice(ShowPanel panel, boolean istr) {
		panel.istr=istr;
		return istr;
	}

	static JRadioButton getFirstChoiceBox(ShowPanel panel) {return panel.istrRadio;}

	static boolean setSecondChoice(ShowPanel panel, boolean ichr) {
		panel.ichr=ichr;
		return ichr;
	}

	static JRadioButton getSecondChoiceBox(ShowPanel panel) {return panel.ichrRadio;}

	static boolean setGroupExtra(ShowPanel panel, boolean asim) {
		panel.asim=asim;
		return asim;
	}

	static JCheckBox getGroupExtraBox(ShowPanel panel) {return panel.asimCheck;}

	static boolean setExtraOption(ShowPanel panel, boolean lino) {
		panel.lino=lino;
		return lino;
	}

	static JCheckBox getExtraOptionBox(ShowPanel panel) {return panel.linoCheck;}

	static boolean setFinalOption(ShowPanel panel, boolean syntax) {
		panel.syntax=syntax;
		return syntax;
	}

	static JCheckBox getFinalOptionBox(ShowPanel panel) {return panel.syntaxCheck;}

	static JCheckBox getNoModeButton(ShowPanel panel) {return panel.onlyCheck;}

	static JLabel getModeLabel(ShowPanel panel) {return panel.onlyLabel;}

	static JLabel getModeUnitLabel(ShowPanel panel) {return panel.contLabel;}

	static JLabel getAlternateOptionLabel(ShowPanel panel) {return panel.overAtLabel;}

	static JLabel getGroupLabel(ShowPanel panel) {return panel.istrLabel;}

	static TabdOptsDialog getDialog(ShowPanel panel) {return panel.dialog;}

	private static final String[] strings;

	//  the strings are stored XOR-encoded and decoded once here
	static {
		String[] encoded=
			{"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", };
		strings=new String[encoded.length];
		for (int n=0; n<encoded.length; n++) {
			char[] chars=encoded[n].toCharArray();
			for (int pos=0; pos<chars.length; pos++) {
				int key;
				switch (pos%5) {
					case 0:
						key=119;
						break;
					case 1:
						key=75;
						break;
					case 2:
						key=45;
						break;
					case 3:
						key=127;
						break;
					default:
						key=114;
						break;
				}
				chars[pos]=(char)(chars[pos]^key);
			}
			strings[n]=new String(chars).intern();
		}
	}
}
