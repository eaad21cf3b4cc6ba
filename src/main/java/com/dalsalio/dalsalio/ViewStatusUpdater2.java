/*
 * Runnable that rewrites the view's status label from four counters: the pattern comes from
 * ReBu.grbGet with the decoded key, MessageFormat fills it, and the label is painted at once.
 */
package com.dalsalio.dalsalio;

import java.text.MessageFormat;

class ViewStatusUpdater2
    implements Runnable
{
    final DalsalioViewActs viewActs;
    
    ViewStatusUpdater2( DalsalioViewActs viewActs )
    {
        this.viewActs = viewActs;
    }
    
    /**
     * Lookup key for the status pattern, decoded once at class initialization.
     */
    private final static String text = decode( "" );

    /**
     * Undoes the XOR masking of a stored string.
     */
    private static String decode( String s )
    {
        // XOR with a key picked by index modulo 5, using this class's own five keys; the result is
        // interned.
        char[] chs = s.toCharArray();
        int i = 0;
        while (i < chs.length) {
            int key;
            switch( i % 5 )
            {
                case 0: key = 5; break;
                case 1: key = 126; break;
                case 2: key = 1; break;
                case 3: key = 13; break;
                default: key = 113;
            }
            chs[ i ] = (char) ( chs[ i ] ^ key );
            i++;
        }
        return new String( chs ).intern();
    }

    @Override
    public void run()
    {
        String pattern;
        pattern = ReBu.grbGet( text );

        // Argument index follows field order, firstCount filling {0} through fourthCount {3};
        // counts 4, 0, 2, 1 become arguments [4, 0, 2, 1].
        Object[] arguments = { new Integer( DalsalioViewActs.getView( viewActs ).firstCount ),
                                                new Integer( DalsalioViewActs.getView( viewActs ).secondCount ),
                                                new Integer( DalsalioViewActs.getView( viewActs ).thirdCount ),
                                                new Integer( DalsalioViewActs.getView( viewActs ).fourthCount ) };

        DalsalioViewActs.getView( viewActs ).statusLabel.setText( MessageFormat.format( pattern, arguments ) );
        // Painting immediately shows the new text without waiting for a queued repaint.
        DalsalioViewActs.getView( viewActs ).statusLabel.paintImmediately( 0,0, DalsalioViewActs.getView( viewActs ).statusLabel.getWidth(),DalsalioViewActs.getView( viewActs ).statusLabel.getHeight() );
    }
}
