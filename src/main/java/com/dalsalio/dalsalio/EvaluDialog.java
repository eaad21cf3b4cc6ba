/*
 * Dialog that shows a multi-line message between two labels, above a pair of buttons. Callers must
 * first call setEvalMessage, then createComponents, which builds the grid-bag layout from the
 * message text. They then call showEvalu, which clears the confirmed flag, sizes and centres the
 * dialog over its parent and makes it visible. The buttons, the Escape key and window closing are
 * handled by separate helper objects given this dialog, and the static accessors give same-package
 * code access to its private fields, including setting confirmed.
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

public class EvaluDialog extends JDialog {

  /**
   * Refers to this dialog itself and is returned by getDialog.
   */
  private JDialog dialog;

  /**
   * Reset to false by showEvalu and changed otherwise only through setConfirmed.
   */
  private boolean confirmed;

  private String evalMessage;

  private DalsalioComp dalsalioComp;

  private Frame parentFrame;

  private int mode;

  /**
   * Entry 0 is the title key, 1 sets the preferred width, 2 and 5 are button label keys, 3 and 4
   * are their action commands, and 6 is the text of the top and bottom labels.
   */
  private static final String[] strings = {
    decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
  };

  /**
   * Only stores references; createComponents adds the components later.
   */
  public EvaluDialog(Frame frame, DalsalioComp dalsalioComp, boolean modal,
          int mode) {
    super(frame, ReBu.grbGet(strings[0]), modal);
    dialog = this;
    parentFrame = frame;
    this.dalsalioComp = dalsalioComp;
    this.mode = mode;
  }

  // masked strings are unmasked with a five-value XOR key
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 55;
          break;
        case 1:
          mask = 5;
          break;
        case 2:
          mask = 53;
          break;
        case 3:
          mask = 70;
          break;
        default:
          mask = 23;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  /**
   * Height is 22 font lines, so a 16-pixel font gives 352 pixels. Width is the width of strings[1]
   * plus 120 pixels. The message length does not affect the size.
   */
  public Dimension getPreferredSize() {
    FontMetrics fm = getFontMetrics(getFont());
    int nHeight = fm.getHeight();
    int nWidth = fm.stringWidth(strings[1]);
    nHeight = (4 + 16 + 2)* nHeight;
    nWidth = nWidth + 120;
    return new Dimension(nWidth, nHeight);
  }

  public void createComponents() {
    GridBagLayout gridbag = new GridBagLayout();
    getContentPane().setLayout(gridbag);
    GridBagConstraints constraints = new GridBagConstraints();
    int n;

    // top label
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    JLabel topLabel = new JLabel(strings[6]);
    gridbag.setConstraints(topLabel, constraints);
    getContentPane().add(topLabel);
    // one label per message line
    constraints.gridx = 0;
    // RELATIVE places each message label directly below the component added before it.
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;    
 
    // Each pass takes the text from just after the previous newline up to the next one, so text
    // after the last newline gets no label. For "ab\ncd" the loop adds "ab" and stops when indexOf
    // returns -1.
    for (int i = -1; i < evalMessage.length();) {
    	n = evalMessage.indexOf('\n', i + 1);
    	if (n < (i + 1)) {
    	  break;
    	}
        String label = evalMessage.substring(i+1, n);
        JLabel jlabel = new JLabel(label);
        gridbag.setConstraints(jlabel, constraints);
        getContentPane().add(jlabel);
        i = n;
    }
    // bottom label
    constraints.gridx = 0;
    // The bottom label and the buttons sit in fixed rows 15 and 16, which leaves rows 1 to 14 for
    // message lines.
    constraints.gridy = 15;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    JLabel bottomLabel = new JLabel(strings[6]);
    gridbag.setConstraints(bottomLabel, constraints);
    getContentPane().add(bottomLabel);

      // button panel
      constraints.gridx = 0;
      constraints.gridy = 16;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.anchor = GridBagConstraints.SOUTH;
      // REMAINDER overrides the width of 1 set above, so the button panel ends its row.
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      JPanel buttonPanel = new JPanel();
      JButton defaultButton = new JButton(ReBu.grbGet(strings[5]));
      // One listener serves both buttons and tells them apart by action command.
      EvaluDialogActions evaluDialogActions = new EvaluDialogActions(this, null);
      defaultButton.addActionListener(evaluDialogActions);
      defaultButton.setActionCommand(strings[3]);
      buttonPanel.add(defaultButton);
      JButton secondButton =
              new JButton(ReBu.grbGet(strings[2]));
      secondButton.addActionListener(evaluDialogActions);
      secondButton.setActionCommand(strings[4]);
      buttonPanel.add(secondButton);
      gridbag.setConstraints(buttonPanel, constraints);
      getContentPane().add(buttonPanel);
      // Pressing Enter activates the first button.
      getRootPane().setDefaultButton(defaultButton);
    // Escape listener
    registerEscapeKey(getRootPane());
    // add window listener
    addWindowListener(new WindowCloser(this));
  }

  public void showEvalu() {
    confirmed = false;
    setSize(getPreferredSize());
    Rectangle parentBounds = getParent().getBounds();
    Rectangle dialogBounds = getBounds();
    // With the parent at x 100 and 800 wide and the dialog 400 wide, the dialog is placed at x
    // 300; y is worked out the same way.
    setLocation(parentBounds.x
            + (parentBounds.width - dialogBounds.width)/2,
            parentBounds.y
            + (parentBounds.height - dialogBounds.height)/2);
    // For a modal dialog this call blocks until the dialog is hidden.
    super.setVisible(true);
  }

  public void setEvalMessage(String evalMessage) {
    this.evalMessage = evalMessage;
  }

  // registers the escape key handler
  private void registerEscapeKey(JComponent c) {
    // Character 27 is Escape, and WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work whichever
    // child has focus.
    KeyStroke escapeKey =
            KeyStroke.getKeyStroke(new Character((char) 27).charValue(), 0);
    c.registerKeyboardAction(new EscapeAction(this), escapeKey,
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  /**
   * Returns the value it stores.
   */
  static boolean setConfirmed(EvaluDialog evaluDialog, boolean confirmed) {
    evaluDialog.confirmed = confirmed;
    return confirmed;
  }

  static DalsalioComp getDalsalioComp(EvaluDialog evaluDialog) {
    return evaluDialog.dalsalioComp;
  }

  static Frame getParentFrame(EvaluDialog evaluDialog) {
    return evaluDialog.parentFrame;
  }

  static JDialog getDialog(EvaluDialog evaluDialog) {
    return evaluDialog.dialog;
  }

}
