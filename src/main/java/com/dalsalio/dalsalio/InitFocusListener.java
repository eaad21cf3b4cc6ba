/*
 * Focus listener shared by the four SyntaxEditorArea panes of the view. focusLost records which
 * pane lost focus in the init object's LostFocus flags, and focusGained marks the newly focused
 * pane in the view's Active flags. focusGained then uses the recorded flags to collapse the
 * selection of a pane that is no longer active, points a visible find dialog at the new pane,
 * relabels editItemFive and repaints. The handlers share state only through init and the view from
 * DalsalioInit.getView, so the selection step relies on focusLost for the old pane having run
 * before focusGained for the new one.
 */
package com.dalsalio.dalsalio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class InitFocusListener
    implements FocusListener
{
    final DalsalioInit init;
    /**
     * Lookup keys for editItemFive's text, passed to ReBu.grbGet; decoded once when the class is
     * initialized.
     */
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
        // Each character is XORed with a key picked by its index modulo 5, so index 7 uses the key
        // for 2; the result is interned.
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
        // Read once so every block below sees the same value; with it at zero, the first pane that
        // matches ends each block.
        int flag = ReBu.flag;
        // The listener must be registered only on SyntaxEditorArea components, or this cast throws
        // ClassCastException.
        SyntaxEditorArea comp = ((SyntaxEditorArea) ev.getComponent());

        // Clearing all four first means that, with a zero flag, at most one pane ends up active;
        // focus on any other component leaves all four false.
        DalsalioInit.getView( init ).firstActive = DalsalioInit.getView( init ).secondActive = DalsalioInit.getView( init ).singleDiffActive = DalsalioInit.getView( init ).splitDiffActive = false;
        
        focus:
        {
            if( comp == DalsalioInit.getView( init ).firTextPane ) { DalsalioInit.getView( init ).firstActive = true;
                                     if( flag == 0 ) break focus;}
            if( comp == DalsalioInit.getView( init ).secTextPane ) { DalsalioInit.getView( init ).secondActive = true;
                                     if( flag == 0 ) break focus;}
            if( comp == DalsalioInit.getView( init ).thirdTextPane ) { DalsalioInit.getView( init ).splitDiffActive = true;
                                     if( flag == 0 ) break focus;}
            // A component that is none of the four panes returns here, so no selection, find or
            // menu update is done for it.
            if( comp != DalsalioInit.getView( init ).fourthTextPane ) return;
            DalsalioInit.getView( init ).singleDiffActive = true;
            if( flag != 0 ) return;
        }
        
        // an area that has lost focus keeps no selection: collapse it to its start.
        selection:
        {
            // firstLostFocus was set by focusLost; the active test keeps a pane that regains its
            // own focus from losing its selection.
            if( init.firstLostFocus && !DalsalioInit.getView( init ).firstActive ) { int scaretPosition = DalsalioInit.getView( init ).firTextPane.getSelectionStart();
                                         DalsalioInit.getView( init ).firTextPane.setSelectionEnd( scaretPosition );
                                         if( flag == 0 ) break selection;}
            
            if( init.secondLostFocus && !DalsalioInit.getView( init ).secondActive ) { int scaretPosition = DalsalioInit.getView( init ).secTextPane.getSelectionStart();
                                         DalsalioInit.getView( init ).secTextPane.setSelectionEnd( scaretPosition );
                                         if( flag == 0 ) break selection;}
            
            if( init.thirdLostFocus && !DalsalioInit.getView( init ).splitDiffActive ) { int scaretPosition = DalsalioInit.getView( init ).thirdTextPane.getSelectionStart();
                                         DalsalioInit.getView( init ).thirdTextPane.setSelectionEnd( scaretPosition );
                                         if( flag == 0 ) break selection;}
            
            if( init.fourthLostFocus && !DalsalioInit.getView( init ).singleDiffActive ) { int scaretPosition = DalsalioInit.getView( init ).fourthTextPane.getSelectionStart();
                                         DalsalioInit.getView( init ).fourthTextPane.setSelectionEnd( scaretPosition );}
        }
                        
        // if the find dialog is showing, update what it searches in.
        if( DalsalioInit.getView( init ).lAction.findDialog != null && DalsalioInit.getView( init ).lAction.findDialog.isVisible() ) DalsalioInit.getView( init ).lAction.findDialog.setFindIn();
            
        // set the menu item's text according to the changed focus.
        if( DalsalioInit.getView( init ).editItemFive.isEnabled() )
        {
            // In split view the label depends on which pane is active; outside it, strings[0] is
            // used whatever pane has focus.
            if( DalsalioInit.getView( init ).split_View )
            {
                // With a zero flag this branch repaints and returns early, so the strings[1] label
                // below is not applied.
                if( DalsalioInit.getView( init ).secondActive )
                    { DalsalioInit.getView( init ).editItemFive.setText( ReBu.grbGet( strings[2] ));
                        if( flag == 0 ) { DalsalioInit.getView( init ).RePaint_Immed();
                                          return;}}
                DalsalioInit.getView( init ).editItemFive.setText( ReBu.grbGet( strings[1] ));
                if( flag != 0 ) DalsalioInit.getView( init ).editItemFive.setText( ReBu.grbGet( strings[0] ));
            }
            else
                DalsalioInit.getView( init ).editItemFive.setText( ReBu.grbGet( strings[0] ));
        }
        
        // Reached by every path through the menu step except the early return above, which
        // repaints on its own.
        DalsalioInit.getView( init ).RePaint_Immed();
    }

    @Override
    public void focusLost( FocusEvent ev )
    {
        int flag = ReBu.flag;
        SyntaxEditorArea comp = ((SyntaxEditorArea) ev.getComponent());

        // All four are cleared before one is set, so only the latest pane to lose focus is
        // remembered; any other component leaves none set.
        init.firstLostFocus = init.secondLostFocus = init.fourthLostFocus = init.thirdLostFocus = false;
        
        // With a zero flag, the method returns at the first pane that matches.
        if( comp == DalsalioInit.getView( init ).firTextPane ) { init.firstLostFocus = true;
                                 if( flag == 0 ) return;}
        if( comp == DalsalioInit.getView( init ).secTextPane ) { init.secondLostFocus = true;
                                 if( flag == 0 ) return;}
        if( comp == DalsalioInit.getView( init ).thirdTextPane ) { init.thirdLostFocus = true;
                                 if( flag == 0 ) return;}
        if( comp == DalsalioInit.getView( init ).fourthTextPane ) { init.fourthLostFocus = true;}
    }
}
