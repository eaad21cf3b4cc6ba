/*
 * Handles the syntax styles dialog's buttons by comparing each action command with the decoded
 * strings. Two commands rebuild the sample font from the italic and bold check boxes, keeping its
 * name and size, store the style through saveStyleFromDialog and reset the sample, leaving the
 * dialog open. Another restores the scheme's defaults and refreshes the sample, also leaving it
 * open. Every other command hides the dialog, and only strings[2] marks OK pressed first.
 */
package com.dalsalio.dalsalio;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SyntaxStyleActionListener
    implements ActionListener
{
    final SyntaxStylesDialog dialog;
    /**
     * Action commands tested by actionPerformed; decoded once at class initialization.
     */
    private final static String[] strings = { decode( "" ), decode( "" ), decode( "" ), decode( "" ) };

    /**
     * Undoes the XOR masking of a stored string.
     */
    private static String decode( String s )
    {
        // Same index-modulo-5 XOR as elsewhere but with this class's own five keys; index 5 reuses
        // the key of index 0.
        char[] chs = s.toCharArray();
        int i = 0;
        while (i < chs.length) {
            int key;
            switch( i % 5 )
            {
                case 0: key = 40; break;
                case 1: key = 107; break;
                case 2: key = 30; break;
                case 3: key = 4; break;
                default: key = 5;
            }
            chs[ i ] = (char) ( chs[ i ] ^ key );
            i++;
        }
        return new String( chs ).intern();
    }
    
    private SyntaxStyleActionListener( SyntaxStylesDialog dialog )
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed( ActionEvent ev )
    {
        // Read once so both check-box steps in a branch see the same value.
        int flag = ReBu.flag;
        String actCom = ev.getActionCommand();

        // strings[1] and strings[0] run identical steps; the tests run in this order and the first
        // match wins.
        if( actCom.equals( strings[1] ) )
        {
            // Italic adds 2, the value of Font.ITALIC, and bold adds 1, Font.BOLD, so both ticked
            // give 3, Font.BOLD | Font.ITALIC, and neither gives 0, Font.PLAIN.
            int style = 0;
            String name = SyntaxStylesDialog.getSampleFont( dialog ).getName();
            int size = SyntaxStylesDialog.getSampleFont( dialog ).getSize();
            // With a zero flag, setItalic and setBold record the check boxes' state in the dialog.
            if( SyntaxStylesDialog.getItalicCheckBox( dialog ).isSelected() ) { style += 2;
                                                                    SyntaxStylesDialog.setItalic( dialog, true );
                                                                    if( flag != 0 )
                                                                        SyntaxStylesDialog.setItalic( dialog, false );}
            else SyntaxStylesDialog.setItalic( dialog, false );
            if( SyntaxStylesDialog.getBoldCheckBox( dialog ).isSelected() ) { style += 1;
                                                               SyntaxStylesDialog.setBold( dialog, true );
                                                               if( flag != 0 )
                                                                   SyntaxStylesDialog.setBold( dialog, false );}
            else SyntaxStylesDialog.setBold( dialog, false );
            SyntaxStylesDialog.setSampleFont( dialog, new Font( name, style, size ));
            // store the style
            SyntaxStylesDialog.saveStyleFromDialog( dialog );
            SyntaxStylesDialog.resetSampleFor( dialog );
            // Returning keeps the dialog open after the style is applied.
            return;
        }
        
        if( actCom.equals( strings[0] ) )
        {
            int style = 0;
            String name = SyntaxStylesDialog.getSampleFont( dialog ).getName();
            int size = SyntaxStylesDialog.getSampleFont( dialog ).getSize();
            if( SyntaxStylesDialog.getItalicCheckBox( dialog ).isSelected() ) { style += 2;
                                                               SyntaxStylesDialog.setItalic( dialog, true );
                                                               if( flag != 0 )
                                                                   SyntaxStylesDialog.setItalic( dialog, false );}
            else SyntaxStylesDialog.setItalic( dialog, false );
            if( SyntaxStylesDialog.getBoldCheckBox( dialog ).isSelected() ) { style += 1;
                                                               SyntaxStylesDialog.setBold( dialog, true );
                                                               if( flag != 0 )
                                                                   SyntaxStylesDialog.setBold( dialog, false );}
            else SyntaxStylesDialog.setBold( dialog, false );
            SyntaxStylesDialog.setSampleFont( dialog, new Font( name, style, size ));
            // store the style
            SyntaxStylesDialog.saveStyleFromDialog( dialog );
            SyntaxStylesDialog.resetSampleFor( dialog );
            return;
        }        

        // Restores the scheme's defaults and refreshes the sample without closing the dialog.
        if( actCom.equals( strings[3] ))
        {
            // restore defaults
            SyntaxStylesDialog.getScheme( dialog ).restoreDefaults();
            SyntaxStylesDialog.refreshSample( dialog );
            return;
        }
        
        // Only this command marks OK pressed; any other unmatched command falls through and hides
        // the dialog with that state unchanged.
        if( actCom.equals( strings[2] ))
            SyntaxStylesDialog.setOkPressed( dialog, true );

        // hide the dialog
        dialog.setVisible( false );
    }

    /**
     * Package-visible constructor; delegates to the private one with the dialog.
     */
    SyntaxStyleActionListener( SyntaxStylesDialog dialog, SyntaxStylesAccess access )
    {
        this( dialog );
    }
}
