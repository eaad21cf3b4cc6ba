package com.dalsalio.dalsalio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class InitFocusListener
    implements FocusListener
{
    final DalsalioInit init;
    private final static String[] strings = { decode( "" ), decode( "" ), decode( "" ) };
    
    InitFocusListener( DalsalioInit init )
    {
        this.init = init;
    }

    /**
     * Undoes the XOR masking of a stored string.
     */
    private static String decode( String s )
    {
        char[] chs = s.toCharArray();
        int i = 0;
        while (i < chs.length) {
            int key;
            switch( i % 5 )
            {
                case 0: key = 80; break;
                case 1: key = 89; break;
                case 2: key = 57; break;
                case 3: key = 113; break;
                default: key = 41;
            }
            chs[ i ] = (char) ( chs[ i ] ^ key );
            i++;
        }
        return new String( chs ).intern();
    }
    
    @Override
    public void focusGained( FocusEvent ev )
    {
        int flag = ReBu.flag;
        SyntaxEditorArea comp = ((SyntaxEditorArea) ev.getComponent());

        DalsalioInit.getView( init ).firstFocused = DalsalioInit.getView( init ).secondFocused = DalsalioInit.getView( init ).fourthFocused = DalsalioInit.getView( init ).thirdFocused = false;
        
        focus:
        {
            if( comp == DalsalioInit.getView( init ).firstArea ) { DalsalioInit.getView( init ).firstFocused = true;
                                     if( flag == 0 ) break focus;}
            if( comp == DalsalioInit.getView( init ).secondArea ) { DalsalioInit.getView( init ).secondFocused = true;
                                     if( flag == 0 ) break focus;}
            if( comp == DalsalioInit.getView( init ).thirdArea ) { DalsalioInit.getView( init ).thirdFocused = true;
                                     if( flag == 0 ) break focus;}
            if( comp != DalsalioInit.getView( init ).fourthArea ) return;
            DalsalioInit.getView( init ).fourthFocused = true;
            if( flag != 0 ) return;
        }
        
        // an area that has lost focus keeps no selection: collapse it to its start.
        selection:
        {
            if( DalsalioInit.getView( init ).firstLostFocus && !DalsalioInit.getView( init ).firstFocused ) { int scaretPosition = DalsalioInit.getView( init ).firstArea.getSelectionStart();
                                         DalsalioInit.getView( init ).firstArea.setSelectionEnd( scaretPosition );
                                         if( flag == 0 ) break selection;}
            
            if( DalsalioInit.getView( init ).secondLostFocus && !DalsalioInit.getView( init ).secondFocused ) { int scaretPosition = DalsalioInit.getView( init ).secondArea.getSelectionStart();
                                         DalsalioInit.getView( init ).secondArea.setSelectionEnd( scaretPosition );
                                         if( flag == 0 ) break selection;}
            
            if( DalsalioInit.getView( init ).thirdLostFocus && !DalsalioInit.getView( init ).thirdFocused ) { int scaretPosition = DalsalioInit.getView( init ).thirdArea.getSelectionStart();
                                         DalsalioInit.getView( init ).thirdArea.setSelectionEnd( scaretPosition );
                                         if( flag == 0 ) break selection;}
            
            if( DalsalioInit.getView( init ).fourthLostFocus && !DalsalioInit.getView( init ).fourthFocused ) { int scaretPosition = DalsalioInit.getView( init ).fourthArea.getSelectionStart();
                                         DalsalioInit.getView( init ).fourthArea.setSelectionEnd( scaretPosition );}
        }
                        
        // if the find dialog is showing, update what it searches in.
        if( DalsalioInit.getView( init ).findDialog != null && DalsalioInit.getView( init ).findDialog.isVisible() ) DalsalioInit.getView( init ).findDialog.setFindIn();
            
        // set the menu item's text according to the changed focus.
        if( DalsalioInit.getView( init ).focusItem.isEnabled() )
        {
            if( DalsalioInit.getView( init ).split_View )
            {
                if( DalsalioInit.getView( init ).secondFocused )
                    { DalsalioInit.getView( init ).focusItem.setText( ReBu.grbGet( strings[2] ));
                        if( flag == 0 ) { DalsalioInit.getView( init ).RePaint_Immed();
                                          return;}}
                DalsalioInit.getView( init ).focusItem.setText( ReBu.grbGet( strings[1] ));
                if( flag != 0 ) DalsalioInit.getView( init ).focusItem.setText( ReBu.grbGet( strings[0] ));
            }
            else
                DalsalioInit.getView( init ).focusItem.setText( ReBu.grbGet( strings[0] ));
        }
        
        DalsalioInit.getView( init ).RePaint_Immed();
    }

    @Override
    public void focusLost( FocusEvent ev )
    {
        int flag = ReBu.flag;
        SyntaxEditorArea comp = ((SyntaxEditorArea) ev.getComponent());

        DalsalioInit.getView( init ).firstLostFocus = DalsalioInit.getView( init ).secondLostFocus = DalsalioInit.getView( init ).fourthLostFocus = DalsalioInit.getView( init ).thirdLostFocus = false;
        
        if( comp == DalsalioInit.getView( init ).firstArea ) { DalsalioInit.getView( init ).firstLostFocus = true;
                                 if( flag == 0 ) return;}
        if( comp == DalsalioInit.getView( init ).secondArea ) { DalsalioInit.getView( init ).secondLostFocus = true;
                                 if( flag == 0 ) return;}
        if( comp == DalsalioInit.getView( init ).thirdArea ) { DalsalioInit.getView( init ).thirdLostFocus = true;
                                 if( flag == 0 ) return;}
        if( comp == DalsalioInit.getView( init ).fourthArea ) { DalsalioInit.getView( init ).fourthLostFocus = true;}
    }
}
