/*
 * Shows a message in a Swing dialog, one label per line, between two fixed labels, with an OK
 * button, a second button and a third button that stays hidden until setDontText is called.
 * Callers construct it, call setSubsMessage, then createComponents, because that method reads the
 * message and creates the buttons that setOKText and setDontText change. showAnsub then sizes the
 * dialog, centres it and shows it. Button, Escape and window events go to separate handler
 * objects, which reach the dialog's private fields through the static accessors.
 */
package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class AnsubDialog extends JDialog
{
  // Decodes the XOR-encoded string table
  static
  {
    // Each character is XORed with one of five keys picked by its index modulo 5, and each result
    // is interned so equal entries share one String instance.
    String[] encoded = { "", "", "", "", "", "", "", "", "" };
    String[] decoded = new String[encoded.length];
    for(int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray();
      for(int i = 0; i < chars.length; i++)
      {
        char key;
        switch(i % 5)
        {
        case 0: key = 'H'; break;
        case 1: key = '\034'; break;
        case 2: key = '\b'; break;
        case 3: key = '"'; break;
        default: key = '$'; break;
        }
        chars[i] = (char)(chars[i] ^ key);
      }
      decoded[n] = new String(chars).intern();
    }
    STRINGS = decoded;
  }

  public AnsubDialog(Frame frame, DalsalioComp guiffycomp, boolean flag)
  {
    // The boolean goes to JDialog's modal argument, so when it is true, showAnsub blocks until the
    // dialog is hidden.
    super(frame, ReBu.grbGet(STRINGS[0]), flag);
    // Kept so the handler classes can fetch the dialog through getDialog.
    dialog = this;
    owner = frame;
    dalsalioComp = guiffycomp;
  }

  @Override
  public Dimension getPreferredSize()
  {
    // Width is the pixel width of table entry 1 plus a 120-pixel margin, and height is 20 font
    // lines; with a 16-pixel line and a 300-pixel string the result is 420 by 320.
    FontMetrics fontmetrics = getFontMetrics(getFont());
    int i = fontmetrics.stringWidth(STRINGS[1]);
    int j = 20 * fontmetrics.getHeight();
    return new Dimension(i + 120, j);
  }

  public void createComponents()
  {
    // Read once here; when it is nonzero the message loop stops after the first line.
    int i = ReBu.flag;
    GridBagLayout gridbaglayout = new GridBagLayout();
    getContentPane().setLayout(gridbaglayout);
    GridBagConstraints gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 0;
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.gridheight = 1;
    // 18 is GridBagConstraints.NORTHWEST.
    gridbagconstraints.anchor = 18;
    JLabel jlabel = new JLabel(STRINGS[4]);
    gridbaglayout.setConstraints(jlabel, gridbagconstraints);
    getContentPane().add(jlabel);
    gridbagconstraints.gridx = 0;
    // -1 is GridBagConstraints.RELATIVE, so each message label goes below the component added
    // before it.
    gridbagconstraints.gridy = -1;
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.gridheight = 1;
    gridbagconstraints.anchor = 18;
    // j holds the index of the last newline used and starts at -1, so the first line begins at 0.
    // "ab\ncd\n" yields labels "ab" and "cd", while "ab\ncd" yields only "ab", because text after
    // the last newline is never shown. A null message throws here, so setSubsMessage must come
    // first.
    for(int j = -1; j < subsMessage.length();)
    {
      int k = subsMessage.indexOf('\n', j + 1);
      // indexOf returns -1 once no newline is left, which is always below j + 1.
      if(k < j + 1)
        break;
      String s = subsMessage.substring(j + 1, k);
      jlabel = new JLabel(s);
      gridbaglayout.setConstraints(jlabel, gridbagconstraints);
      getContentPane().add(jlabel);
      j = k;
      if(i != 0) break; 
    }

    gridbagconstraints.gridx = 0;
    // Fixed rows 15 and 16 put the closing label and the button row after the message lines.
    gridbagconstraints.gridy = 15;
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.gridheight = 1;
    gridbagconstraints.anchor = 18;
    jlabel = new JLabel(STRINGS[4]);
    gridbaglayout.setConstraints(jlabel, gridbagconstraints);
    getContentPane().add(jlabel);
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 16;
    gridbagconstraints.gridwidth = 1;
    gridbagconstraints.gridheight = 1;
    // 15 is GridBagConstraints.SOUTH; the gridwidth of 0 set next is REMAINDER, so the panel spans
    // the rest of its row.
    gridbagconstraints.anchor = 15;
    gridbagconstraints.gridwidth = 0;
    JPanel jpanel = new JPanel();
    okButton = new JButton(ReBu.grbGet(STRINGS[3]));
    // One handler serves all three buttons and tells them apart by their action commands.
    AnsubActionHandler actionHandler = new AnsubActionHandler(this, null);
    okButton.addActionListener(actionHandler);
    okButton.setActionCommand(STRINGS[2]);
    jpanel.add(okButton);
    JButton jbutton = new JButton(ReBu.grbGet(STRINGS[7]));
    jbutton.addActionListener(actionHandler);
    jbutton.setActionCommand(STRINGS[6]);
    jpanel.add(jbutton);
    dontButton = new JButton(ReBu.grbGet(STRINGS[5]));
    dontButton.setVisible(false);
    dontButton.addActionListener(actionHandler);
    dontButton.setActionCommand(STRINGS[8]);
    jpanel.add(dontButton);
    gridbaglayout.setConstraints(jpanel, gridbagconstraints);
    getContentPane().add(jpanel);
    // Enter activates OK.
    getRootPane().setDefaultButton(okButton);
    registerEscapeKey(getRootPane());
    addWindowListener(new AnsubWindowHandler(this));
  }

  public void showAnsub()
  {
    // Cleared before each showing so getOKHit reports only this showing; the handlers set it
    // through setOKHit.
    okHit = false;
    Dimension dimension = getPreferredSize();
    setSize(dimension);
    Rectangle rectangle = getParent().getBounds();
    Rectangle rectangle1 = getBounds();
    // setSize runs first so getBounds has the new size. A parent at x 100 with width 800 and a
    // dialog 400 wide gives x = 100 + (800 - 400) / 2 = 300.
    setLocation(rectangle.x + (rectangle.width - rectangle1.width) / 2, rectangle.y + (rectangle.height - rectangle1.height) / 2);
    super.setVisible(true);
  }

  public boolean getOKHit()
  {
    return okHit;
  }

  public void setSubsMessage(String s)
  {
    subsMessage = s;
  }

  /**
   * Requires createComponents first, because dontButton is null until then. invalidate and
   * validate lay the button out again for its new text.
   */
  public void setDontText(String s)
  {
    dontButton.setText(s);
    dontButton.setVisible(true);
    dontButton.invalidate();
    dontButton.validate();
  }

  public void setOKText(String s)
  {
    okButton.setText(s);
    okButton.invalidate();
    okButton.validate();
  }

  private void registerEscapeKey(JComponent jcomponent)
  {
    // Key code 27 is VK_ESCAPE. Condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so on the root
    // pane the key works from any focused child.
    jcomponent.registerKeyboardAction(new AnsubEscapeHandler(this), KeyStroke.getKeyStroke(27, 0), 1);
  }

  /**
   * The static accessors give the handler classes access to private state; this one returns the
   * value it stores.
   */
  static boolean setOKHit(AnsubDialog ansubdialog, boolean flag)
  {
    return ansubdialog.okHit = flag;
  }

  static DalsalioComp getDalsalioComp(AnsubDialog ansubdialog)
  {
    return ansubdialog.dalsalioComp;
  }

  static Frame getOwner(AnsubDialog ansubdialog)
  {
    return ansubdialog.owner;
  }

  static JDialog getDialog(AnsubDialog ansubdialog)
  {
    return ansubdialog.dialog;
  }

  private boolean okHit;
  private String subsMessage;
  private Frame owner;
  private DalsalioComp dalsalioComp;
  private JDialog dialog;
  private JButton okButton;
  private JButton dontButton;
  private static final String STRINGS[];
}
