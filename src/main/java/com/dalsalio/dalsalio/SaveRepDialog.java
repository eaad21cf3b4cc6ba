/*
 * Shows a dialog with four radio choices (rep, con, bak, jou) and OK, Cancel and Help buttons, and
 * records which choice was set and whether OK was hit. A caller sets the choice through the set
 * methods and calls showSavrep, which selects the matching radio, then sizes, centers and shows
 * the dialog; afterwards the caller reads the get methods. One SaveRepActionListener serves every
 * button and radio, and changes the flags through the static get and assign accessors at the end.
 * Escape and window events go to their own handlers, added in buildLayout.
 */
package com.dalsalio.dalsalio;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;

public class SaveRepDialog extends javax.swing.JDialog
{
    // Gui components
    private javax.swing.JRadioButton repRadio;
    private javax.swing.JRadioButton conRadio;
    private javax.swing.JRadioButton bakRadio;
    private javax.swing.JRadioButton jouRadio;
    private javax.swing.JButton      helpButton;
    
    // Misc
    private boolean rep;
    private boolean con;
    private boolean bak;
    private boolean jou;
    private boolean okHit;

    private DalsalioComp       dalsalioComp;
    private javax.swing.JDialog dialog = this;
    private java.awt.Frame      owner; 

    /**
     * Holds keys for ReBu.grbGet, action commands, separator text and the help id, all by index;
     * the static block fills it once, and every instance shares it.
     */
    private static final String[] STRINGS;

    static
    {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        STRINGS = new String[encoded.length];
        // Each entry is decoded into the same index, so positions in STRINGS match positions in
        // encoded.
        for (int n = 0; n < encoded.length; n++)
            STRINGS[n] = decode(encoded[n]);
    }

    //-------------------------------------------------------------------------------
    // Undoes the XOR masking of the string table
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int i = 0;
        // XORs each char with a mask picked by its position modulo 5, so the five masks repeat:
        // position 5 uses 47 again and position 7 uses 23; applying the same pass twice gives back
        // the input.
        while (i < chars.length) {
            int mask;
            switch (i % 5) {
                case 0:  mask = 47; break;
                case 1:  mask = 3;  break;
                case 2:  mask = 23; break;
                case 3:  mask = 69; break;
                default: mask = 25; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }
        // Interned so that equal decoded strings share one pooled instance.
        return new String(chars).intern();
    }
    
    //-------------------------------------------------------------------------------
    /** Creates new form SaveRepDialog */
    public SaveRepDialog(java.awt.Frame owner, boolean modal, DalsalioComp g)
    {
        // The title, like every visible label below, is looked up through ReBu.grbGet with a key
        // from STRINGS, while action commands are used as decoded.
        super(owner, ReBu.grbGet(STRINGS[17]), modal);
        this.owner     = owner;
        this.dalsalioComp         = g;
        
        rep = false;
        // con starts true, so a dialog shown before any set call opens with conRadio selected.
        con = true;
        bak = false;
        jou = false;
        
        buildLayout();
    }
    
  //------------------------------------------------------------------------------
  @Override
  public java.awt.Dimension getPreferredSize()
  {
    Font theFont                   = getFont();
    FontMetrics fontMetrics        = getFontMetrics(theFont);
    int longestWidth               = fontMetrics.stringWidth(STRINGS[1]);
    
    int heightSum                  = 0;
    int fontHeight                 = fontMetrics.getHeight();
    
    heightSum         = heightSum + (16 * fontHeight);
    
    return new java.awt.Dimension
                      (longestWidth + 40,
                       heightSum    + 10);
  }

    //----------------------------------------------------------------------------
    private void buildLayout()
    {
        javax.swing.JPanel      buttonPanel;
        int y = 0;
    
        java.awt.GridBagLayout gridbag = new java.awt.GridBagLayout();
        java.awt.GridBagConstraints gc = new java.awt.GridBagConstraints();
        getContentPane().setLayout(gridbag);
        
        // Begin building the panel
        gc.gridx      = 0;    gc.gridy    = 18;
        // The button panel goes in row 18, below the last separator in row 15, and the REMAINDER
        // two lines down overrides this width of 2 so the panel ends its row.
        gc.gridwidth  = 2;    gc.gridheight = 1;
        gc.anchor     = java.awt.GridBagConstraints.SOUTH;
        gc.gridwidth = GridBagConstraints.REMAINDER;
     
        buttonPanel   = new javax.swing.JPanel();
        
        javax.swing.JButton bOK = new javax.swing.JButton(ReBu.grbGet(STRINGS[2]));
        // One listener serves OK, Cancel and all four radios, telling them apart by the action
        // command set next to each addActionListener.
        SaveRepActionListener saveRepAL = new SaveRepActionListener(this, null);
        bOK.addActionListener(saveRepAL); bOK.setActionCommand(STRINGS[3]);
        buttonPanel.add(bOK);
        
        javax.swing.JButton bCancel = new javax.swing.JButton(ReBu.grbGet(STRINGS[13]));
        bCancel.addActionListener(saveRepAL); bCancel.setActionCommand(STRINGS[7]); 
        buttonPanel.add(bCancel);
        
        // Help gets no listener here; showSavrep attaches it through helpBroker each time the
        // dialog is shown.
        helpButton = new javax.swing.JButton(ReBu.grbGet(STRINGS[14]));
        buttonPanel.add(helpButton);
       
        gridbag.setConstraints(buttonPanel, gc);
        getContentPane().add(buttonPanel);

        // ***** separator *****
        gc.gridx = 0;
        // The rows used are 0, 1, 2, 4, 6, 8 and 15, and GridBagLayout gives rows holding no
        // component zero height, so the skipped numbers only fix the top-to-bottom order.
        gc.gridy = y;
        gc.gridwidth = 1; gc.gridheight = 1;
        gc.anchor = java.awt.GridBagConstraints.NORTHWEST;
        javax.swing.JLabel sep1 = new javax.swing.JLabel(STRINGS[4]);
        gridbag.setConstraints(sep1, gc);
        getContentPane().add(sep1);
        
        // ***** radio group label *****
        gc.gridx = 0; ++y;
        gc.gridy = y;
        gc.gridwidth = 2; gc.gridheight = 1;
        gc.anchor    = java.awt.GridBagConstraints.NORTHWEST;
        javax.swing.JLabel visitLabel = new javax.swing.JLabel(ReBu.grbGet(STRINGS[10]));
        gridbag.setConstraints(visitLabel, gc);
        getContentPane().add(visitLabel);
        
        // ***** rep radio *****
        gc.gridx = 0;      ++y;
        gc.gridy = y;
        gc.gridwidth = 1;        gc.gridheight = 1;
        gc.anchor    = java.awt.GridBagConstraints.NORTHWEST;

        repRadio    = new javax.swing.JRadioButton(ReBu.grbGet(STRINGS[16]));
        gridbag.setConstraints(repRadio, gc);
        getContentPane().add(repRadio);
        repRadio.addActionListener(saveRepAL);
        repRadio.setActionCommand(STRINGS[12]);
        
        // ***** con radio *****
        gc.gridx = 0;      ++y; ++y;
        gc.gridy = y;
        gc.gridwidth = 1;        gc.gridheight = 1;
        gc.anchor    = java.awt.GridBagConstraints.NORTHWEST;

        conRadio     = new javax.swing.JRadioButton(ReBu.grbGet(STRINGS[5]));
        gridbag.setConstraints(conRadio, gc);
        getContentPane().add(conRadio);
        conRadio.addActionListener(saveRepAL);
        conRadio.setActionCommand(STRINGS[15]);

        
        // ***** bak radio *****
        gc.gridx = 0;      ++y; ++y;
        gc.gridy = y;
        gc.gridwidth = 1;        gc.gridheight = 1;
        gc.anchor    = java.awt.GridBagConstraints.NORTHWEST;

        bakRadio = new javax.swing.JRadioButton(ReBu.grbGet(STRINGS[11]));
        gridbag.setConstraints(bakRadio, gc);
        getContentPane().add(bakRadio);
        bakRadio.addActionListener(saveRepAL);
        bakRadio.setActionCommand(STRINGS[8]);

        
        // ***** jou radio *****
        gc.gridx = 0;      ++y; ++y;
        gc.gridy = y;
        gc.gridwidth = 1;        gc.gridheight = 1;
        gc.anchor    = java.awt.GridBagConstraints.NORTHWEST;

        jouRadio     = new javax.swing.JRadioButton(ReBu.grbGet(STRINGS[6]));
        gridbag.setConstraints(jouRadio, gc);
        getContentPane().add(jouRadio);
        jouRadio.addActionListener(saveRepAL);
        jouRadio.setActionCommand(STRINGS[9]);
        
        // ***** separator *****
        gc.gridx = 0; y = y + 7;
        gc.gridy = y;
        gc.gridwidth = 1; gc.gridheight = 1;
        gc.anchor = java.awt.GridBagConstraints.NORTHWEST;
        javax.swing.JLabel sep2 = new javax.swing.JLabel(STRINGS[4]);
        gridbag.setConstraints(sep2, gc);
        getContentPane().add(sep2);
        
        // Pressing Enter anywhere in the dialog fires OK through the shared listener.
        getRootPane().setDefaultButton(bOK);
        
        bindEscKey(getRootPane());
        
        // Window listener
        this.addWindowListener(new SaveRepWindowListener(this));
    }
        
    //-----------------------------------------------------------------------------
    public void showSavrep()
    {
      // Cleared on every showing, so a result left over from an earlier showing is not read as a
      // fresh OK.
      okHit = false;
      
      repRadio.setFocusPainted(false);
      conRadio.setFocusPainted(false);
      bakRadio.setFocusPainted(false);
      jouRadio.setFocusPainted(false);
      
      // The four checks run in order, so if several flags are true the last one wins: with con and
      // jou both set, jouRadio ends up selected; with none set, the radios keep whatever selection
      // they already had.
      if(rep == true){
        repRadio.setSelected(true);
        conRadio.setSelected(false);
        bakRadio.setSelected(false);
        jouRadio.setSelected(false);
      }
      
      if(con == true){
        repRadio.setSelected(false);
        conRadio.setSelected(true);
        bakRadio.setSelected(false);
        jouRadio.setSelected(false);
      }
      
      if(bak == true){
        repRadio.setSelected(false);
        conRadio.setSelected(false);
        bakRadio.setSelected(true);
        jouRadio.setSelected(false);
      }

      if (jou == true){
        repRadio.setSelected(false);
        conRadio.setSelected(false);
        bakRadio.setSelected(false);
        jouRadio.setSelected(true);
      }

      // Help is attached again on each showing, with the id from STRINGS[0] and null as the third
      // argument.
      dalsalioComp.helpBroker.enableHelpOnButton(helpButton, STRINGS[0], null);

      // The size is set before getBounds is read, so the centering below uses the new width and
      // height.
      setSize(getPreferredSize());
      java.awt.Rectangle superBounds = getParent().getBounds();
      java.awt.Rectangle myBounds    = getBounds();
      // Centers on the parent: for a parent at x 100 and 800 wide and a dialog 300 wide, x = 100 +
      // (800 - 300) / 2 = 350; a dialog wider than its parent gets an x left of the parent's.
      setLocation(superBounds.x + (superBounds.width  - myBounds.width) / 2,
              superBounds.y + (superBounds.height - myBounds.height) / 2);
      
      // When the dialog is modal this call blocks until it is hidden, so the caller can read
      // getOKHit and the flags as soon as showSavrep returns.
      super.setVisible(true);
    }
    
  //-----------------------------------------------------------------------------
  public boolean getRep()
  {return rep;}
  
  //-----------------------------------------------------------------------------
  public boolean getCon()
  {return con;}
 
  //-----------------------------------------------------------------------------
  public boolean getBak()
  {return bak;}
  
  //-----------------------------------------------------------------------------
  public boolean getJou()
  {return jou;}
  
  //-----------------------------------------------------------------------------
  public boolean getOKHit()
  {return okHit;}
  
  //-----------------------------------------------------------------------------
  public void setRep(boolean value)
  {rep = value;}
  
  //-----------------------------------------------------------------------------
  public void setCon(boolean value)
  {con = value;}
  
  //-----------------------------------------------------------------------------
  public void setBak(boolean value)
  {bak = value;}
  
  //-----------------------------------------------------------------------------
  public void setJou(boolean value)
  {jou = value;}
  
  //-----------------------------------------------------------------------------
  private void bindEscKey(javax.swing.JComponent c)
  {
    SaveRepEscAction escAction = new SaveRepEscAction(this);
  
    javax.swing.KeyStroke stroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0); 
    // Registered on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape reaches
    // SaveRepEscAction whichever child has focus.
    c.registerKeyboardAction(escAction, stroke, javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  //-----------------------------------------------------------------------------
  // Accessors for the dialog's listeners
  static javax.swing.JRadioButton getConRadio(SaveRepDialog dialog)
  {return dialog.conRadio;}

  /**
   * These package-level statics let the listener classes reach the private radios without instance
   * getters on the dialog.
   */
  static javax.swing.JRadioButton getBakRadio(SaveRepDialog dialog)
  {return dialog.bakRadio;}

  static javax.swing.JRadioButton getJouRadio(SaveRepDialog dialog)
  {return dialog.jouRadio;}

  static javax.swing.JRadioButton getRepRadio(SaveRepDialog dialog)
  {return dialog.repRadio;}

  /**
   * Each assign method stores the value and returns it, so a listener can set a flag and test it
   * in one expression.
   */
  static boolean assignOKHit(SaveRepDialog dialog, boolean value)
  {
    dialog.okHit = value;
    return value;
  }

  static boolean assignRep(SaveRepDialog dialog, boolean value)
  {
    dialog.rep = value;
    return value;
  }

  static boolean assignCon(SaveRepDialog dialog, boolean value)
  {
    dialog.con = value;
    return value;
  }

  static boolean assignBak(SaveRepDialog dialog, boolean value)
  {
    dialog.bak = value;
    return value;
  }

  static boolean assignJou(SaveRepDialog dialog, boolean value)
  {
    dialog.jou = value;
    return value;
  }
  
}
