/*
 * Builds a confirmation dialog with stacked message labels, one check box and Cancel and Confirm
 * buttons, then sizes, centers and shows it from showSset. Both buttons share a
 * SaveSetsPromptListener, which tells them apart by action command and can reach the check box and
 * the DalsalioComp through the static accessors at the end. Escape goes to SaveSetsCloseAction and
 * window events go to SaveSetsParent. Visible text comes from ReBu.grbGet, with keys from a string
 * table decoded once at class load, and this class itself never reads the check box state.
 */
package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;

public class SaveSetsConfirm extends javax.swing.JDialog
{
  private DalsalioComp dalsalioComp;
  private java.awt.Frame      owner; 
  private javax.swing.JCheckBox checkBox;

  /**
   * Holds lookup keys, action commands and separator text by index; it is filled once and shared
   * by all instances.
   */
  private static final String[] STRINGS;

  static
  {
    String[] encoded = {
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", ""
    };
    STRINGS = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++)
      STRINGS[n] = decode(encoded[n]);
  }

  //-------------------------------------------------------------------------------
  // Undoes the XOR masking of the string table
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int i = 0;
    // The masks cycle 50, 15, 5, 88, 17 by position modulo 5, so char 5 reuses 50 and char 8 uses
    // 88; running the result through again would restore the input.
    while (i < chars.length) {
      int mask;
      switch (i % 5) {
        case 0:  mask = 50; break;
        case 1:  mask = 15; break;
        case 2:  mask = 5;  break;
        case 3:  mask = 88; break;
        default: mask = 17; break;
      }
      chars[i] = (char) (chars[i] ^ mask);
      i++;
    }
    return new String(chars).intern();
  }

  //-------------------------------------------------------------------------------
  // *** Constructors ***
  
  /** Creates new SaveSetsConfirm */
  public SaveSetsConfirm(java.awt.Frame owner, boolean modal, DalsalioComp g)
  {
    // The title is looked up through ReBu.grbGet with the key at STRINGS[14].
    super(owner, ReBu.grbGet(STRINGS[14]), modal);
    this.owner     = owner;
    this.dalsalioComp         = g;
          
    buildLayout();
  }
    
  //------------------------------------------------------------------------------
  @Override
  public Dimension getPreferredSize()
  {
    // The width is 80 plus twice the width of STRINGS[13] in the dialog font, and the height is a
    // fixed 302 pixels; with a 150 pixel string the size is 380 by 302.
    FontMetrics fontMetrics = getFontMetrics(getFont());
    
    int width            = 80;
    int height           = 302;
    
    width        = width        + (2 * fontMetrics.stringWidth(STRINGS[13]));
    
    return new Dimension(width, height);
  }

  //----------------------------------------------------------------------------
  private void buildLayout()
  {
    int y = 0;
    
    java.awt.GridBagLayout gridbag = new java.awt.GridBagLayout();
    java.awt.GridBagConstraints gc = new java.awt.GridBagConstraints();
    getContentPane().setLayout(gridbag);
    
    // Begin building the main panel
    gc.gridx      = 0;            gc.gridy      = 15;
    // The buttons sit in row 15, below the last separator in row 13, and fill NONE keeps the panel
    // at its own size.
    gc.gridwidth  = 1;            gc.gridheight = 1;
    gc.anchor     = java.awt.GridBagConstraints.SOUTH;
    gc.fill       = GridBagConstraints.NONE;

    javax.swing.JPanel buttonPanel = new javax.swing.JPanel();

    // One listener handles both buttons and relies on the distinct action commands set below.
    SaveSetsPromptListener confirmAL = 
                               new SaveSetsPromptListener(this, null);
    // Cancel is added before Confirm, so in the panel's default left-to-right flow it appears
    // first.
    javax.swing.JButton cancelButton = 
                               new javax.swing.JButton(ReBu.grbGet(STRINGS[5]));
    cancelButton.addActionListener(confirmAL);
    cancelButton.setActionCommand(STRINGS[6]);
    buttonPanel.add(cancelButton);
    
    javax.swing.JButton confirmButton = 
                               new javax.swing.JButton(ReBu.grbGet(STRINGS[2]));
    confirmButton.addActionListener(confirmAL);
    confirmButton.setActionCommand(STRINGS[8]);
    buttonPanel.add(confirmButton);

    // REMAINDER applies only to the button panel; gc is reused for every cell, so gridwidth is set
    // back to 1 for each later component.
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(buttonPanel, gc);
    getContentPane().add(buttonPanel); //Adding the button panel to the dialog
    
    // ***** separator *****
    gc.gridx = 0;
    gc.gridy = y;
    gc.gridwidth = 1; gc.gridheight = 1;
    gc.anchor = java.awt.GridBagConstraints.NORTHWEST;
    // This fill BOTH is never reset, so every later label and the check box stretch to fill their
    // cells.
    gc.fill   = GridBagConstraints.BOTH;
    javax.swing.JLabel sep1 = new javax.swing.JLabel(STRINGS[4]);
    gridbag.setConstraints(sep1, gc);
    getContentPane().add(sep1);
    
    // ***** first message label *****
    gc.gridx = 0; ++y;
    gc.gridy = y;
    gc.gridwidth = 1; gc.gridheight = 1;
    gc.anchor = java.awt.GridBagConstraints.NORTHWEST;
    javax.swing.JLabel saveLabel = new javax.swing.JLabel(ReBu.grbGet(STRINGS[9]));
    gridbag.setConstraints(saveLabel, gc);
    getContentPane().add(saveLabel);
    
    ++y;
    gc.gridy = y;
    javax.swing.JLabel systemSettingsLabel = new javax.swing.JLabel(ReBu.grbGet(STRINGS[0]));
    gridbag.setConstraints(systemSettingsLabel, gc);
    getContentPane().add(systemSettingsLabel);
    
    // ***** separator *****
    gc.gridx = 0; ++y; ++y; ++y;
    // Three increments leave rows 3 and 4 empty; empty GridBagLayout rows get no height, so this
    // only places the separator after the two message labels.
    gc.gridy = y;
    gc.gridwidth = 1; gc.gridheight = 1;
    gc.anchor = java.awt.GridBagConstraints.NORTHWEST;
    javax.swing.JLabel sep2 = new javax.swing.JLabel(STRINGS[4]);
    gridbag.setConstraints(sep2, gc);
    getContentPane().add(sep2);

    // ***** check box *****
    gc.gridx = 0; ++y;
    gc.gridy = y;
    gc.gridwidth = 1; gc.gridheight = 1;
    gc.anchor = java.awt.GridBagConstraints.NORTHWEST;
    // Kept in a field so the listener can read its state through getCheckBox.
    checkBox = new javax.swing.JCheckBox(ReBu.grbGet(STRINGS[11]));
    gridbag.setConstraints(checkBox, gc);
    getContentPane().add(checkBox);
    
    // ***** separator *****
    gc.gridx = 0; ++y;
    gc.gridy = y;
    gc.gridwidth = 1; gc.gridheight = 1;
    gc.anchor = java.awt.GridBagConstraints.NORTHWEST;
    javax.swing.JLabel sep3 = new javax.swing.JLabel(STRINGS[4]);
    gridbag.setConstraints(sep3, gc);
    getContentPane().add(sep3);

    // ***** second message labels *****
    gc.gridx = 0; ++y;
    gc.gridy = y;
    gc.gridwidth = 1; gc.gridheight = 1;
    gc.anchor = java.awt.GridBagConstraints.NORTHWEST;
    javax.swing.JLabel setsLabel = new javax.swing.JLabel(ReBu.grbGet(STRINGS[1]));
    gridbag.setConstraints(setsLabel, gc);
    getContentPane().add(setsLabel);

    ++y;
    gc.gridy = y;
    javax.swing.JLabel setsNameLabel  = new javax.swing.JLabel(ReBu.grbGet(STRINGS[10]));
    gridbag.setConstraints(setsNameLabel, gc);
    getContentPane().add(setsNameLabel);

    ++y;
    gc.gridy = y;
    javax.swing.JLabel persistedLabel = new javax.swing.JLabel(ReBu.grbGet(STRINGS[12]));
    gridbag.setConstraints(persistedLabel, gc);
    getContentPane().add(persistedLabel);

    ++y;
    gc.gridy = y;
    javax.swing.JLabel coreLabel      = new javax.swing.JLabel(ReBu.grbGet(STRINGS[3]));
    gridbag.setConstraints(coreLabel, gc);
    getContentPane().add(coreLabel);

    ++y;
    gc.gridy = y;
    javax.swing.JLabel changesLabel    = new javax.swing.JLabel(ReBu.grbGet(STRINGS[7]));
    gridbag.setConstraints(changesLabel, gc);
    getContentPane().add(changesLabel);
    
    // ***** separator *****
    gc.gridx = 0; ++y;
    gc.gridy = y;
    gc.gridwidth = 1; gc.gridheight = 1;
    gc.anchor = java.awt.GridBagConstraints.NORTHWEST;
    javax.swing.JLabel sep4 = new javax.swing.JLabel(STRINGS[4]);
    gridbag.setConstraints(sep4, gc);
    getContentPane().add(sep4);
    
    // Escape is bound on the root pane so that it works whichever child has focus.
    bindEscKey(getRootPane());
    
    addWindowListener(new SaveSetsParent(this));
  }
 
  //-----------------------------------------------------------------------------
  public void showSset()
  {
    // The size is set before getBounds is read, so the centering uses the new dimensions.
    setSize(getPreferredSize());
    java.awt.Rectangle superBounds = getParent().getBounds();
    java.awt.Rectangle myBounds    = getBounds();
    // Centers on the parent: with a parent at y 50 and 600 tall and the dialog 302 tall, y = 50 +
    // (600 - 302) / 2 = 199.
    setLocation(superBounds.x + (superBounds.width  - myBounds.width) / 2,
                superBounds.y + (superBounds.height - myBounds.height) / 2);
    
    // When the dialog is modal this blocks until it is hidden, so the caller resumes after the
    // listener or Escape closes it.
    super.setVisible(true);
  }
  
  //-----------------------------------------------------------------------------
  private void bindEscKey(javax.swing.JComponent c)
  {
    SaveSetsCloseAction escAction = new SaveSetsCloseAction(this);
  
    javax.swing.KeyStroke stroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0); 
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT routes Escape to SaveSetsCloseAction from any focused
    // descendant of the root pane.
    c.registerKeyboardAction(escAction, stroke, javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  //-----------------------------------------------------------------------------
  // Accessors for the dialog's listeners
  static javax.swing.JCheckBox getCheckBox(SaveSetsConfirm confirm)
  {
    return confirm.checkBox;
  }

  /**
   * Gives the listener the DalsalioComp that was passed to the constructor.
   */
  static DalsalioComp getComp(SaveSetsConfirm confirm)
  {
    return confirm.dalsalioComp;
  }
}
