package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;

public class DalsalioKeepUndoAll extends JDialog {
  private JButton            helpButton;
  private Frame              owner;
  private DalsalioComp         dalsalioComp;

  /*
  **  Lookup keys and labels, stored encoded and decoded at class load
  */
  private static final String[] lookupStrings;

  static {
    String[] encoded =
    {
      /* 0 */    "",
      /* 1 */    "",
      /* 2 */    "",
      /* 3 */    "",
      /* 4 */    "",
      /* 5 */    "",
      /* 6 */    "",
      /* 7 */    "",
      /* 8 */    "",
      /* 9 */    "",
      /* 10 */   "",
      /* 11 */   "",
      /* 12 */   "",
      /* 13 */   "",
      /* 14 */   "",
      /* 15 */   "",
      /* 16 */   "",
      /* 17 */   "",
      /* 18 */   "",
      /* 19 */   "",
      /* 20 */   "",
      /* 21 */   "",
      /* 22 */   "",
      /* 23 */   "",
      /* 24 */   "",
      /* 25 */   "",
      /* 26 */   "",
      /* 27 */   "",
      /* 28 */   "",
      /* 29 */   "",
      /* 30 */   ""
    };
    lookupStrings = new String[encoded.length];
    for (int idx = 0; idx < encoded.length; idx++) {
      lookupStrings[idx] = decode (encoded[idx]);
    }
  }

  /**
   *  XOR each character with a mask chosen by its position
   */
  private static String decode (String s) {
    char[] chars = s.toCharArray ();
    for (int pos = 0; pos < chars.length; pos++) {
      int mask;
      switch (pos % 5) {
        case 0:
          mask = 66;
          break;
        case 1:
          mask = 90;
          break;
        case 2:
          mask = 12;
          break;
        default:
          mask = 42;
          break;
      }
      chars[pos] = (char) (chars[pos] ^ mask);
    }
    return new String (chars).intern ();
  }

  /**
   *  Constructor
   */
  public DalsalioKeepUndoAll (Frame owner, DalsalioComp dalsalioComp) {
    super(owner, ReBu.grbGet (lookupStrings[7]), true);
    this.owner = owner;
    this.dalsalioComp = dalsalioComp;
    buildLayout();
  }

  /*
  **  getPreferredSize
  */
  public Dimension getPreferredSize () {
    FontMetrics fm = getFontMetrics (getFont ());
    int h = 12 * fm.getHeight ();
    int w = 2 * fm.stringWidth (lookupStrings[6]);

    return new Dimension (w + 20, h + 30);
  }

  /**
   *  Build the dialog layout
   */
  private void buildLayout () {
    /*
    **  Lay out the dialog with a grid bag
    */
    GridBagLayout gb = new GridBagLayout ();
    getContentPane ().setLayout (gb);
    GridBagConstraints gbc = new GridBagConstraints ();

    /*
    **  Do buttons
    */
    gbc.gridx = 0;
    gbc.gridy = 12;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.SOUTH;
    JPanel bp = new JPanel ();
    JButton okButton = new JButton (ReBu.grbGet (lookupStrings[8]));
    UndoAllActionListener keybal = new UndoAllActionListener ();
    okButton.addActionListener (keybal);
    okButton.setActionCommand (lookupStrings[20]);
    bp.add (okButton);
    helpButton = new JButton  (ReBu.grbGet (lookupStrings[14]));
    bp.add (helpButton);
    gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
    gb.setConstraints (bp, gbc);
    getContentPane ().add (bp);

    /*
    **  Separator line
    */
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = gbc.NORTHWEST;
    JLabel line = new JLabel (lookupStrings[11]);
    gb.setConstraints (line, gbc);
    getContentPane ().add (line);

    /*
    **  Add buttons
    */
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTH;
    JPanel bp1 = new JPanel ();
    JButton keepLeftButton = new JButton (ReBu.grbGet (lookupStrings[21]));
    keepLeftButton.addActionListener (keybal);
    keepLeftButton.setActionCommand (lookupStrings[13]);
    bp1.add (keepLeftButton);
    JButton discardAllButton = new JButton (ReBu.grbGet (lookupStrings[9]));
    discardAllButton.addActionListener (keybal);
    discardAllButton.setActionCommand (lookupStrings[19]);
    bp1.add (discardAllButton);
    JButton keepRightButton = new JButton (ReBu.grbGet (lookupStrings[18]));
    keepRightButton.addActionListener (keybal);
    keepRightButton.setActionCommand (lookupStrings[17]);
    bp1.add (keepRightButton);
    gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
    gb.setConstraints (bp1, gbc);
    getContentPane ().add (bp1);

    /*
    **  Place another separator line
    */
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.anchor = gbc.NORTHWEST;
    JLabel line1 = new JLabel (lookupStrings[11]);
    gb.setConstraints (line1, gbc);
    getContentPane ().add (line1);

    /*
    **  Add buttons
    */
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTH;
    JPanel bp2 = new JPanel ();
    JButton leftButton = new JButton  (ReBu.grbGet (lookupStrings[12]));
    JButton cancelButton = new JButton (ReBu.grbGet (lookupStrings[15]));
    cancelButton.addActionListener (keybal);
    cancelButton.setActionCommand (lookupStrings[10]);
    bp2.add (cancelButton);
    JButton rightButton = new JButton (ReBu.grbGet (lookupStrings[16]));
    gbc.gridwidth = gbc.REMAINDER;
    gb.setConstraints (bp2, gbc);
    getContentPane ().add (bp2);

    /*
    **  Last separator line
    */
    gbc.gridx = 0;
    gbc.gridy = 10;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = gbc.NORTHWEST;
    JLabel line2 = new JLabel (lookupStrings[11]);
    gb.setConstraints (line2, gbc);
    getContentPane ().add (line2);

    /*
    **  Bind 'escape' key to action
    */
    bindEscapeKey (getRootPane ());

    /*
    **  Add an exit
    */
    this.addWindowListener (new WindowAdapter () {
      public void windowClosing (WindowEvent e) {
        /*
        **  Cancel
        */
        setVisible (false);
      }
    });
  }

  /**
   *  doKUA
   */
  public void doKUA () {
    /*
    **  Add help
    */
    dalsalioComp.helpBroker.enableHelpOnButton (helpButton, lookupStrings[5], null);

    setSize (getPreferredSize ());

    /*
    **  Center this one on the parent window
    */
    Rectangle owner_size = getParent ().getBounds ();
    Rectangle our_size = getBounds ();
    setLocation (owner_size.x + (owner_size.width - our_size.width) / 2,
                 owner_size.y + (owner_size.height - our_size.height) / 2);

    super.setVisible (true);
  }

  /**
   *   undoKeepingLeft
   */
  private void undoKeepingLeft () {
    /*
    **  Show the wait cursor
    */
    dalsalioComp.mainComponent.setCursor (dalsalioComp.waitCursor);

    /*
    **  While it's busy, make sure we remember the currently selected
    **  item in the combo box
    */
    int selIndex = dalsalioComp.mrgList.getSelectedIndex ();

    /*
    **  Call method to scan through merge list
    */
    undoAllBlocks ();

    /*
    **  Keep left side
    */
    dalsalioComp.keepLeft = true;
    dalsalioComp.keepRight = false;

    /*
    **  Re-set the merge entries
    */
    refreshMergeList ();

    /*
    **  Reset the selected item in case it changed during removal of 
    **  items
    */
    dalsalioComp.mrgList.setSelectedIndex (selIndex);

    /*
    **  Display the default system cursor
    */
    dalsalioComp.mainComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));

    /*
    **  Reset merge blocks
    */
    dalsalioComp.mergePending = true;
    dalsalioComp.Att_Blocks = 0;
    dalsalioComp.mergesToDo = 0;

    /*
    **  Set button text
    */
    dalsalioComp.undoButton.setText (ReBu.grbGet (lookupStrings[4]));
    dalsalioComp.undoButton.setToolTipText (ReBu.grbGet (lookupStrings[4]));
    dalsalioComp.undoButton.setMnemonic (dalsalioComp.undoMnemonic);
    if (dalsalioComp.key_Type == -2) {
      dalsalioComp.undoButton.setEnabled (dalsalioComp.func_Eval);
      if (ReBu.flag != 0) {
        dalsalioComp.undoButton.setEnabled (true);
      }
    }
    else {
      dalsalioComp.undoButton.setEnabled (true);
    }
    dalsalioComp.leftButton.setText (ReBu.grbGet (lookupStrings[0]));
    dalsalioComp.leftButton.setToolTipText (ReBu.grbGet (lookupStrings[3]));
    dalsalioComp.leftButton.setMnemonic (dalsalioComp.leftMnemonic);
    dalsalioComp.leftButton.setActionCommand (lookupStrings[1]);
    dalsalioComp.leftButton.setEnabled (true);
    dalsalioComp.rightButton.setText (ReBu.grbGet (lookupStrings[2]));
    dalsalioComp.rightButton.setToolTipText (ReBu.grbGet (lookupStrings[2]));
    dalsalioComp.rightButton.setMnemonic (dalsalioComp.rightMnemonic);
    dalsalioComp.rightButton.setEnabled (true);

    /*
    **  Set button label colors back to default
    */
    JButton def = new JButton ();
    dalsalioComp.undoButton.setBackground (def.getBackground ());
    dalsalioComp.leftButton.setBackground (def.getBackground ());
    dalsalioComp.rightButton.setBackground (def.getBackground ());
    dalsalioComp.undoButton.setForeground (Color.black);
    dalsalioComp.leftButton.setForeground (Color.black);
    dalsalioComp.rightButton.setForeground (Color.black);

    /*
    ** Always allow Save and SaveAll
    */
    dalsalioComp.saveButton.setEnabled (true);
    dalsalioComp.saveAllButton.setEnabled (true);
  }

  /**
   *   undoDiscardingAll
   */
  private void undoDiscardingAll () {
    /*
    **  Show the wait cursor
    */
    dalsalioComp.mainComponent.setCursor (dalsalioComp.waitCursor);

    /*
    **  While it's busy, make sure we remember the currently selected
    **  item in the combo box
    */
    int selIndex = dalsalioComp.mrgList.getSelectedIndex ();

    /*
    **  Call method to scan through merge list
    */
    undoAllBlocks ();

    /*
    **  Cancel keep-left/keep-right flags
    */
    dalsalioComp.keepLeft = false;
    dalsalioComp.keepRight = false;

    /*
    **  Re-set the merge entries
    */
    refreshMergeList ();

    /*
    **  Reset the selected item in case it changed during removal of
    **  items
    */
    dalsalioComp.mrgList.setSelectedIndex (selIndex);

    /*
    **  Display the default system cursor
    */
    dalsalioComp.mainComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));

    /*
    **  Reset merge blocks
    */
    dalsalioComp.mergePending = true;
    dalsalioComp.Att_Blocks = 0;
    dalsalioComp.mergesToDo = 0;

    /*
    **  Set button text
    */
    dalsalioComp.undoButton.setText (ReBu.grbGet (lookupStrings[4]));
    dalsalioComp.undoButton.setToolTipText (ReBu.grbGet (lookupStrings[4]));
    dalsalioComp.undoButton.setMnemonic (dalsalioComp.undoMnemonic);
    if (dalsalioComp.key_Type == -2) {
      dalsalioComp.undoButton.setEnabled (dalsalioComp.func_Eval);
      if (ReBu.flag != 0) {
        dalsalioComp.undoButton.setEnabled (true);
      }
    }
    else {
      dalsalioComp.undoButton.setEnabled (true);
    }
    dalsalioComp.leftButton.setText (ReBu.grbGet (lookupStrings[0]));
    dalsalioComp.leftButton.setToolTipText (ReBu.grbGet (lookupStrings[3]));
    dalsalioComp.leftButton.setMnemonic (dalsalioComp.leftMnemonic);
    dalsalioComp.leftButton.setActionCommand (lookupStrings[1]);
    dalsalioComp.leftButton.setEnabled (true);
    dalsalioComp.rightButton.setText (ReBu.grbGet (lookupStrings[2]));
    dalsalioComp.rightButton.setToolTipText (ReBu.grbGet (lookupStrings[2]));
    dalsalioComp.rightButton.setMnemonic (dalsalioComp.rightMnemonic);
    dalsalioComp.rightButton.setEnabled (true);

    /*
    **  Set button label colors back to default
    */
    JButton def = new JButton ();
    dalsalioComp.undoButton.setBackground (def.getBackground ());
    dalsalioComp.leftButton.setBackground (def.getBackground ());
    dalsalioComp.rightButton.setBackground (def.getBackground ());
    dalsalioComp.undoButton.setForeground (Color.black);
    dalsalioComp.leftButton.setForeground (Color.black);
    dalsalioComp.rightButton.setForeground (Color.black);

    /*
    ** Always allow Save and SaveAll
    */
    dalsalioComp.saveButton.setEnabled (true);
    dalsalioComp.saveAllButton.setEnabled (true);
  }

  /**
   *   undoKeepingRight
   */
  private void undoKeepingRight () {
    /*
    **  Show the wait cursor
    */
    dalsalioComp.mainComponent.setCursor (dalsalioComp.waitCursor);

    /*
    **  While it's busy, make sure we remember the currently selected
    **  item in the combo box
    */
    int selIndex = dalsalioComp.mrgList.getSelectedIndex ();

    /*
    **  Call method to scan through merge list
    */
    undoAllBlocks ();

    /*
    **  Keep right side
    */
    dalsalioComp.keepLeft = false;
    dalsalioComp.keepRight = true;

    /*
    **  Re-set the merge strings
    */
    refreshMergeList ();

    /*
    **  Reset the selected item in case it changed during removal of
    **  items
    */
    dalsalioComp.mrgList.setSelectedIndex (selIndex);

    /*
    **  Display the default system cursor
    */
    dalsalioComp.mainComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));

    /*
    **  Reset merge blocks
    */
    dalsalioComp.mergePending = true;
    dalsalioComp.Att_Blocks = 0;
    dalsalioComp.mergesToDo = 0;

    /*
    **  Set button text
    */
    dalsalioComp.undoButton.setText (ReBu.grbGet (lookupStrings[4]));
    dalsalioComp.undoButton.setToolTipText (ReBu.grbGet (lookupStrings[4]));
    dalsalioComp.undoButton.setMnemonic (dalsalioComp.undoMnemonic);
    if (dalsalioComp.key_Type == -2) {
      dalsalioComp.undoButton.setEnabled (dalsalioComp.func_Eval);
      if (ReBu.flag != 0) {
        dalsalioComp.undoButton.setEnabled (true);
      }
    }
    else {
      dalsalioComp.undoButton.setEnabled (true);
    }
    dalsalioComp.leftButton.setText (ReBu.grbGet (lookupStrings[0]));
    dalsalioComp.leftButton.setToolTipText (ReBu.grbGet (lookupStrings[3]));
    dalsalioComp.leftButton.setMnemonic (dalsalioComp.leftMnemonic);
    dalsalioComp.leftButton.setActionCommand (lookupStrings[1]);
    dalsalioComp.leftButton.setEnabled (true);
    dalsalioComp.rightButton.setText (ReBu.grbGet (lookupStrings[2]));
    dalsalioComp.rightButton.setToolTipText (ReBu.grbGet (lookupStrings[2]));
    dalsalioComp.rightButton.setMnemonic (dalsalioComp.rightMnemonic);
    dalsalioComp.rightButton.setEnabled (true);

    /*
    **  Set button label colors back to default
    */
    JButton def = new JButton ();
    dalsalioComp.undoButton.setBackground (def.getBackground ());
    dalsalioComp.leftButton.setBackground (def.getBackground ());
    dalsalioComp.rightButton.setBackground (def.getBackground ());
    dalsalioComp.undoButton.setForeground (Color.black);
    dalsalioComp.leftButton.setForeground (Color.black);
    dalsalioComp.rightButton.setForeground (Color.black);

    /*
    ** Always allow Save and SaveAll
    */
    dalsalioComp.saveButton.setEnabled (true);
    dalsalioComp.saveAllButton.setEnabled (true);
  }

  /**
   *    refreshMergeList
   */
  private void refreshMergeList () {
    /*
    **  Read the control flag
    */
    int flag = ReBu.flag;

    /*
    **  Activate progress meter
    */
    SwingUtilities.invokeLater (new MergeListStartTask ());

    /*
    **  Add the stuff now
    */
    for (int idx = 0; idx < dalsalioComp.merge_Blocks.size (); idx++) {
      /*
      **  Increase the value of the progress bar
      */
      final int jdx = idx;
      SwingUtilities.invokeLater (new SetUndoPositionTask (jdx));

      /*
      **  Apply the keep-left/keep-right choice to this block
      */
      updateMergeEntry (idx);
      if (flag != 0) {
        break;
      }
    }

    /*
    **  Finish progress meter
    */
    SwingUtilities.invokeLater (new MergeListEndTask ());
  }

  /**
   *   resetButtonsAfterMerge
   */
  private void resetButtonsAfterMerge () {
    /*
    **  Show the wait cursor
    */
    dalsalioComp.mainComponent.setCursor (dalsalioComp.waitCursor);

    /*
    **  While it's busy, make sure we remember the currently selected
    **  item in the combo box
    */
    int selIndex = dalsalioComp.mrgList.getSelectedIndex ();

    /*
    **  Call method to scan through merge list
    */
    undoAllBlocks ();

    /*
    **  Restore the selected item
    */
    dalsalioComp.mrgList.setSelectedIndex (selIndex);

    /*
    **  Display the default system cursor
    */
    dalsalioComp.mainComponent.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));

    /*
    **  Reset merge blocks
    */
    dalsalioComp.mergePending = false;
    dalsalioComp.Att_Blocks = dalsalioComp.merge_Blocks.size ();
    dalsalioComp.mergesToDo = dalsalioComp.merge_Blocks.size ();

    /*
    **  Set all possible combinations of the buttons to enabled
    */
    Font font = new Font (lookupStrings[26],Font.BOLD,12);
    dalsalioComp.undoButton.setText (ReBu.grbGet (lookupStrings[23]));
    dalsalioComp.undoButton.setFont (font);
    dalsalioComp.undoButton.setToolTipText (ReBu.grbGet (lookupStrings[27]));
    dalsalioComp.undoButton.setMnemonic (dalsalioComp.undoMergeMnemonic);
    dalsalioComp.undoButton.setEnabled (true);
    dalsalioComp.leftButton.setText (ReBu.grbGet (lookupStrings[30]));
    dalsalioComp.leftButton.setFont (font);
    dalsalioComp.leftButton.setToolTipText (ReBu.grbGet (lookupStrings[25]));
    dalsalioComp.leftButton.setMnemonic (dalsalioComp.leftMergeMnemonic);
    dalsalioComp.leftButton.setActionCommand (lookupStrings[22]);
    dalsalioComp.leftButton.setEnabled (true);
    dalsalioComp.rightButton.setText (ReBu.grbGet (lookupStrings[24]));
    dalsalioComp.rightButton.setFont (font);
    dalsalioComp.rightButton.setToolTipText (ReBu.grbGet (lookupStrings[29]));
    dalsalioComp.rightButton.setMnemonic (dalsalioComp.rightMergeMnemonic);
    dalsalioComp.rightButton.setEnabled (true);

    /*
    **  Set the merge button label colors
    */
    dalsalioComp.undoButton.setForeground (dalsalioComp.dalsalioDeletColor);
    dalsalioComp.leftButton.setForeground (dalsalioComp.dalsalioMatchColor);
    dalsalioComp.rightButton.setForeground (dalsalioComp.dalsalioInserColor);

    /*
    **  Set message label text
    */
    String s = ReBu.grbGet (lookupStrings[28]);
    Object[] arguments = {new Integer (dalsalioComp.currentMerge + 1),
                          new Integer (dalsalioComp.merge_Blocks.size ()),
                          new Integer (dalsalioComp.mergesToDo)};
    dalsalioComp.statusLabel.setText (MessageFormat.format (s,arguments));
    dalsalioComp.statusLabel.paintImmediately (0,0,dalsalioComp.statusLabel.getWidth (),dalsalioComp.statusLabel.getHeight ());

    /*
    ** Allow Save and SaveAll only if saves are allowed
    */
    dalsalioComp.saveButton.setEnabled (dalsalioComp.allow_saves);
    dalsalioComp.saveAllButton.setEnabled (dalsalioComp.allow_saves);
  }

  /**
   *    undoAllBlocks
   */
  private void undoAllBlocks () {
    /*
    **  Read the control flag
    */
    int flag = ReBu.flag;

    /*
    **  Activate progress meter
    */
    SwingUtilities.invokeLater (new UndoStartTask ());

    /*
    **  Add the stuff now
    */
    for (int idx = 0; idx < dalsalioComp.merge_Blocks.size (); idx++) {
      /*
      **  Increase the value of the progress bar
      */
      final int jdx = idx;
      SwingUtilities.invokeLater (new ProgressValueSetter (jdx));

      /*
      **  Undo this merge block
      */
      undoBlock (idx);
      if (flag != 0) {
        break;
      }
    }

    /*
    **  Finish progress meter and hide the dialog
    */
    SwingUtilities.invokeLater (new KeepUndoHideRunner ());
  }

  /**
   *    updateMergeEntry
   */
  private void updateMergeEntry (int idx) {
    /*
    **  Read the control flag
    */
    int flag = ReBu.flag;

    /*
    **  Verify conflict exists
    */
    int keyOffset = -1;
    if (dalsalioComp.merge_Blocks.size () > 0) {
      keyOffset = ((Position)dalsalioComp.merge_Blocks.elementAt (idx)).getOffset ();
    }

    String ch = null;
    String eol = null;

    /*
    **  If KeepLeft has true value
    */
    if (dalsalioComp.keepLeft && !dalsalioComp.keepRight) {
      /*
      **  Check in document appears
      */
      scan:
      while (keyOffset > -1) {
        /*
        **  First step is to extract the next character
        */
        try {
          ch = dalsalioComp.document.getText (keyOffset,1);
        } catch (Exception e) {
          if (flag == 0) break;
        }

        /*
        **  Quit this one...nothing else to check
        */
        if (ch.startsWith (" ")) break;

        /*
        **  Should we proceed to remove left here?
        */
        if (ch.startsWith ("")) {
          /*
          **  Update the document AND any registered undo listeners
          */
          try {
            dalsalioComp.document.insertString (keyOffset + 1,"",dalsalioComp.leftAttributes);
          } catch (Exception e) {
            if (flag == 0) break;
          }
          try {
            dalsalioComp.document.remove (keyOffset,1);
          } catch (Exception e) {
            if (flag == 0) break;
          }
        }

        /*
        **  Should we proceed to remove left here?
        */
        if (ch.startsWith ("")) {
          /*
          **  Update the document AND any registered undo listeners
          */
          try {
            dalsalioComp.document.insertString (keyOffset + 1,"",dalsalioComp.leftAttributes);
          } catch (Exception e) {
            if (flag == 0) break;
          }
          try {
            dalsalioComp.document.remove (keyOffset,1);
          } catch (Exception e) {
            if (flag == 0) break;
          }
        }

        /*
        **  All done if we ran off the end
        */
        while (keyOffset > -1) {
          /*
          **  Increment the offset
          */
          ++keyOffset;

          /*
          **  Extract the next
          */
          try {
            eol = dalsalioComp.document.getText (keyOffset,1);
          } catch (Exception e) {
            if (flag == 0) continue scan;
          }

          /*
          **  Drop out at EOL
          */
          if (eol.startsWith ("\n")) {
            keyOffset++;
            break;
          }
        }
        if (flag != 0) break;
      }
    }

    /*
    **  If KeepRight has true value
    */
    if (!dalsalioComp.keepLeft && dalsalioComp.keepRight) {
      /*
      **  Check in document appears
      */
      scan:
      while (keyOffset > -1) {
        /*
        **  First step is to extract the next character
        */
        try {
          ch = dalsalioComp.document.getText (keyOffset,1);
        } catch (Exception e) {
          if (flag == 0) break;
        }

        /*
        **  Quit this one...nothing else to check
        */
        if (ch.startsWith (" ")) break;

        /*
        **  Should we proceed to remove right here?
        */
        if (ch.startsWith ("")) {
          /*
          **  Update the document AND any registered undo listeners
          */
          try {
            dalsalioComp.document.insertString (keyOffset + 1,"",dalsalioComp.rightAttributes);
          } catch (Exception e) {
            if (flag == 0) break;
          }
          try {
            dalsalioComp.document.remove (keyOffset,1);
          } catch (Exception e) {
            if (flag == 0) break;
          }
        }

        /*
        **  Should we proceed to remove right here?
        */
        if (ch.startsWith ("")) {
          /*
          **  Update the document AND any registered undo listeners
          */
          try {
            dalsalioComp.document.insertString (keyOffset + 1,"",dalsalioComp.rightAttributes);
          } catch (Exception e) {
            if (flag == 0) break;
          }
          try {
            dalsalioComp.document.remove (keyOffset,1);
          } catch (Exception e) {
            if (flag == 0) break;
          }
        }

        /*
        **  All done if we ran off the end
        */
        while (keyOffset > -1) {
          /*
          **  Increment the offset
          */
          ++keyOffset;

          /*
          **  Extract the next
          */
          try {
            eol = dalsalioComp.document.getText (keyOffset,1);
          } catch (Exception e) {
            if (flag == 0) continue scan;
          }

          /*
          **  Drop out at EOL
          */
          if (eol.startsWith ("\n")) {
            keyOffset++;
            break;
          }
        }
        if (flag != 0) break;
      }
    }

    /*
    **  Follow default path if neither flag is set
    */
    if (!dalsalioComp.keepLeft && !dalsalioComp.keepRight) {
      /*
      **  Check in document appears
      */
      scan:
      while (keyOffset > -1) {
        /*
        **  First step is to extract the next character
        */
        try {
          ch = dalsalioComp.document.getText (keyOffset,1);
        } catch (Exception e) {
          if (flag == 0) break;
        }

        /*
        **  Quit this one...nothing else to check
        */
        if (ch.startsWith (" ")) break;

        /*
        **  Should we proceed to remove left here?
        */
        if (ch.startsWith ("")) {
          /*
          **  Update the document AND any registered undo listeners
          */
          try {
            dalsalioComp.document.insertString (keyOffset + 1,"",dalsalioComp.leftAttributes);
          } catch (Exception e) {
            if (flag == 0) break;
          }
          try {
            dalsalioComp.document.remove (keyOffset,1);
          } catch (Exception e) {
            if (flag == 0) break;
          }
        }

        /*
        **  Should we proceed to remove right here?
        */
        if (ch.startsWith ("")) {
          /*
          **  Update the document AND any registered undo listeners
          */
          try {
            dalsalioComp.document.insertString (keyOffset + 1,"",dalsalioComp.rightAttributes);
          } catch (Exception e) {
            if (flag == 0) break;
          }
          try {
            dalsalioComp.document.remove (keyOffset,1);
          } catch (Exception e) {
            if (flag == 0) break;
          }
        }

        /*
        **  All done if we ran off the end
        */
        while (keyOffset > -1) {
          /*
          **  Increment the offset
          */
          ++keyOffset;

          /*
          **  Extract the next
          */
          try {
            eol = dalsalioComp.document.getText (keyOffset,1);
          } catch (Exception e) {
            if (flag == 0) continue scan;
          }

          /*
          **  Drop out at EOL
          */
          if (eol.startsWith ("\n")) {
            keyOffset++;
            break;
          }
        }
        if (flag != 0) break;
      }
    }

    /*
    **  Position is an offset
    */
    int pos = idx;

    /*
    **  Remove the previous value and replace with new
    */
    if (dalsalioComp.merge_Blocks.size () > 0) {
      pos++;
      dalsalioComp.mrgList.removeItemAt (pos);
      String t_buf = "" + pos;
      dalsalioComp.mrgList.insertItemAt (t_buf, pos);
    }
  }

  /**
   *    undoBlock
   */
  private void undoBlock (int idx) {
    /*
    **  Read the control flag
    */
    int flag = ReBu.flag;

    /*
    **  Verify conflict exists
    */
    int keyOffset = -1;
    if (dalsalioComp.merge_Blocks.size () > 0) {
      keyOffset = ((Position)dalsalioComp.merge_Blocks.elementAt (idx)).getOffset ();
    }

    String ch = null;
    String eol = null;

    /*
    **  Check in document appears
    */
    scan:
    while (keyOffset > -1) {
      /*
      **  First step is to extract the next character
      */
      try {
        ch = dalsalioComp.document.getText (keyOffset,1);
      } catch (Exception e) {
        if (flag == 0) break;
      }

      /*
      **  Quit this one...nothing else to check
      */
      if (ch.startsWith (" ")) break;

      /*
      **  Should we proceed to remove left here?
      */
      if (ch.startsWith ("") || ch.startsWith ("")) {
        /*
        **  Update the document AND any registered undo listeners
        */
        try {
          dalsalioComp.document.insertString (keyOffset + 1,"",dalsalioComp.leftAttributes);
        } catch (Exception e) {
          if (flag == 0) break;
        }
        try {
          dalsalioComp.document.remove (keyOffset,1);
        } catch (Exception e) {
          if (flag == 0) break;
        }
      }

      /*
      **  Should we proceed to remove right here?
      */
      if (ch.startsWith ("") || ch.startsWith ("")) {
        /*
        **  Update the document AND any registered undo listeners
        */
        try {
          dalsalioComp.document.insertString (keyOffset + 1,"",dalsalioComp.rightAttributes);
        } catch (Exception e) {
          if (flag == 0) break;
        }
        try {
          dalsalioComp.document.remove (keyOffset,1);
        } catch (Exception e) {
          if (flag == 0) break;
        }
      }

      /*
      **  All done if we ran off the end
      */
      while (keyOffset > -1) {
        /*
        **  Increment the offset
        */
        ++keyOffset;

        /*
        **  Extract the next
        */
        try {
          eol = dalsalioComp.document.getText (keyOffset,1);
        } catch (Exception e) {
          if (flag == 0) continue scan;
        }

        /*
        **  Drop out at EOL
        */
        if (eol.startsWith ("\n")) {
          keyOffset++;
          break;
        }
      }
      if (flag != 0) break;
    }

    /*
    **  Position is an offset
    */
    int pos = idx;

    /*
    **  Remove the previous value and replace with new
    */
      dalsalioComp.mrgList.removeItemAt (++pos);
      String t_buf = "" + pos;
      dalsalioComp.mrgList.insertItemAt (t_buf, pos);
  }

  /**
   *    One to bind escape key to the handler
   */
  private void bindEscapeKey (JComponent component) {
    KeyStroke stroke = KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0);
    component.registerKeyboardAction (new EscapeKeyAction (),
                                      stroke,
                                      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  /**
   *    Main action listener
   */
  private class UndoAllActionListener implements ActionListener {
    public void actionPerformed (ActionEvent e) {
      String cmd = e.getActionCommand ();
      if (cmd.equals (lookupStrings[13]))
        undoKeepingLeft ();
      else if (cmd.equals (lookupStrings[19]))
        undoDiscardingAll ();
      else if (cmd.equals (lookupStrings[17]))
        undoKeepingRight ();
      else if (cmd.equals (lookupStrings[20]))
        resetButtonsAfterMerge ();
      else if (cmd.equals (lookupStrings[10]))
        setVisible (false);
    }
  }

  /**
   *    Escape key action
   */
  public class EscapeKeyAction implements ActionListener {
    public void actionPerformed (ActionEvent e) {
      /*
      **  Hide the dialog
      */
      setVisible (false);
    }
  }

/*
** Runnable classes for use with SwingUtilities.invokeLater() methods.
** These classes run in the AWT context.
*/

//-----------------------------------------------------------------------------
  class KeepUndoHideRunner implements Runnable 
  {
    public void run () 
    {
        /*
        **  Show the file components again
        */
        dalsalioComp.fileSep.setVisible (true);
        dalsalioComp.closeButton.setVisible (true);

        setMinimumSize (getPreferredSize ());
        setVisible (false);
    }
  }

//-----------------------------------------------------------------------------
  class MergeListEndTask implements Runnable
  {
    public void run ()
    {
        /*
        **  Show the file components again
        */
        dalsalioComp.fileSep.setVisible (true);
        dalsalioComp.closeButton.setVisible (true);
        dalsalioComp.mergeProgress.setVisible (false);
    }
  }

//-----------------------------------------------------------------------------
  class MergeListStartTask implements Runnable
  {
    public void run ()
    {
        dalsalioComp.fileSep.setVisible (false);
        dalsalioComp.closeButton.setVisible (false);
        dalsalioComp.mergeProgress.setMaximum (dalsalioComp.merge_Blocks.size ());
        dalsalioComp.mergeProgress.setVisible (true);
    }
  }

//-----------------------------------------------------------------------------
  class ProgressValueSetter implements Runnable 
  {
    private int m_val;
    protected ProgressValueSetter(int val) {
        m_val = val;
    }

    public void run () {
      dalsalioComp.mergeProgress.setValue (m_val);
    }
  }

//-----------------------------------------------------------------------------
  class SetUndoPositionTask implements Runnable
  {
    private int m_val;
    protected SetUndoPositionTask(int val) {
        m_val = val;
    }
    public void run ()
    {
        dalsalioComp.mergeProgress.setValue (m_val);
        dalsalioComp.currentMerge = m_val;
        dalsalioComp.mrgList.setSelectedIndex (m_val);
        dalsalioComp.mrgList.setMaximumRowCount (m_val + 1);
    }
  }

  /*
  **  Entry points for the runnable and listener classes of this package
  */
  static DalsalioComp getComp (DalsalioKeepUndoAll k) { return k.dalsalioComp; }
  static DalsalioComp getDalsalioOf (DalsalioKeepUndoAll k) { return k.dalsalioComp; }
  static void callUndoKeepingLeft (DalsalioKeepUndoAll k) { k.undoKeepingLeft (); }
  static void callUndoKeepingRight (DalsalioKeepUndoAll k) { k.undoKeepingRight (); }
  static void callUndoDiscardingAll (DalsalioKeepUndoAll k) { k.undoDiscardingAll (); }
  static void callResetButtons (DalsalioKeepUndoAll k) { k.resetButtonsAfterMerge (); }

//-----------------------------------------------------------------------------
  class UndoStartTask implements Runnable 
  {
    public void run () 
    {
        dalsalioComp.fileSep.setVisible (false);
        dalsalioComp.closeButton.setVisible (false);
        dalsalioComp.mergeProgress.setMaximum (dalsalioComp.merge_Blocks.size ());
        dalsalioComp.mergeProgress.setVisible (true);
    }
  }
}
