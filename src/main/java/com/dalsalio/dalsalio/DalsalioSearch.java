/*
 * Finds text in the compare view's documents, forward or backward with wrap-around, and jumps to a
 * line by its number, reporting results on the shared status label. Each find call reads the
 * active pane's caret into comp.searchCaret and scans the document that fits the current layout:
 * the single main document, or the left or right document in split view. It then selects the hit
 * in the matching pane and formats a status message from the texts table. The last search's text,
 * direction, case flag and view persist between calls, so a repeated search can tell when it has
 * come back to its first hit. Line jumps hand the scrolling to the event queue once a target pixel
 * offset is known.
 */
package com.dalsalio.dalsalio;

import java.text.MessageFormat;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
* Searches the compare views for text and line numbers.
* 
*/
public class DalsalioSearch{
    /**
     * Offset of the first hit in the current run of identical searches, or -1 after any remembered
     * setting changes; a later hit at this offset selects the texts[2] message instead of
     * texts[0].
     */
    private int 		firstMatch 	= -1;
    /**
     * Settings of the previous call, compared at the start of each find to decide whether
     * firstMatch still applies; lastDirection is 1 after a downward search, 2 after an upward one
     * and 0 before any.
     */
    private String 		lastText 	= "";
	private int 		lastDirection	= 0;
	private boolean 	lastCaseSensitive 	= false;
	/**
	 * View searched last time: 0 for the unsplit main document, 1 for the left split pane and 2
	 * for the right one.
	 */
	private int 		lastView 	= -1;
	private DalsalioComp comp;
	/**
	 * Message keys passed to ReBu.grbGet: index 0 for a new hit, 1 when nothing is found, 2 when a
	 * search returns to its first hit.
	 */
	private static final String[] texts = { decode( "" ), decode( "" ), decode( "" ) };

/**
* Undoes the XOR encoding of a string constant.
*/
	private static String decode( String encoded ){
		// Each character is XORed with one of five keys picked by its position modulo 5, so
		// position 7 uses the key for 7 % 5 = 2; running the same pass twice returns the input.
		char[] chars = encoded.toCharArray();
		for( int k = 0;  k < chars.length;  k++ ){
			int key;
			switch( k % 5 ){
				case 0:
					key = 86;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 16;
					break;
				case 3:
					key = 101;
					break;
				default:
					key = 69;
					break;
				}
			chars[k] = (char)( chars[k] ^ key );
			}
		// Interning makes equal constants share one String instance.
		return new String( chars ).intern();
		}

/**
* Constructor.
*/
	public DalsalioSearch( DalsalioComp comp){
		this.comp = comp;
	}

/**
* Searches for the search word down wards
*/
	public void Find_Search_Dn(JTextField input, boolean caseSensitive){
		String 		area 	= null;
		int		    size 	= 0;
		boolean 	found 	= false;
		int 	    starting = 0;
		int      	i;
		int         width;
		int         height;
		int         searchView = 0;
		String      grayMsg = "";
		String      searchText = input.getText();
		String      matchText = input.getText();
		
        // Picks the document length and starting caret from whichever pane is searched; searchView
        // records that choice for the reset test below.
        if( comp.split_View ){
            if( comp.secondActive == true ){
	    	    searchView = 2;
		  	    size 	= comp.rightDoc.getLength();
			    comp.searchCaret 	= comp.secTextPane.getCaretPosition();
        		}
    	    else{
	    	    searchView = 1;
		  	    size 	= comp.leftDoc.getLength();
			    comp.searchCaret 	= comp.firTextPane.getCaretPosition();
        	    }
	    	}
	    else{
		  	size 	= comp.mainDoc.getLength();
			comp.searchCaret 	= comp.togTextPane.getCaretPosition();
			}
        // if the next matches do NOT have the same state
        // as the previous then clear the first match
		if( lastDirection != 1 || !searchText.equals( lastText ) || lastCaseSensitive != caseSensitive  ||  lastView != searchView ){
		    firstMatch = -1;
		    }
		// Each document window is upper-cased below, so the search text is upper-cased once here
		// to make the comparison ignore case.
		if( !caseSensitive )
			matchText = matchText.toUpperCase();
		
	    // The label size is read once so paintImmediately can repaint the whole status label right
	    // after its text changes.
	    width = comp.statusLabel.getWidth();
        height = comp.statusLabel.getHeight();
        
        if( !comp.split_View ){
		    
			    // Starts at the caret; a window past size - length would run off the end, so the
			    // loop restarts at 0 and gives up on the second wrap. Example: size 10 with a
			    // 3-character text tests offsets up to 7, then 0 onward; a text longer than the
			    // document wraps twice at once and finds nothing.
			    for( i = comp.searchCaret;  i <= size;  i++ ){
                
				    if( i > (size - matchText.length() ) ){ 
					    i = -1; // wrap around to the top (the loop steps on to 0)
					    if( ++starting > 1 ){
                            break;
                            }
                        continue;
                        }
                
				    try{  
		                area = comp.mainDoc.getText( i, matchText.length() );
					    }
				    catch( Exception e ){
					    }
		
				    if( caseSensitive == false )
				    	area = area.toUpperCase();
				
				    if( area.startsWith( matchText ) == true ){
				    	// Records the offset just past the hit, which is also where the selection
				    	// set below leaves the caret, so the next downward search moves on past
				    	// this hit.
				    	comp.searchCaret = i + matchText.length(); // set save caret position
					    found = true;
					    break;
	            	    }
			       	}

		    if( found == true ){
				String msg = null;
				// A hit at the remembered first offset means the run of searches has wrapped back
				// to where it started.
				if( i == firstMatch )
					msg = ReBu.grbGet( texts[2] );
				else
					msg = ReBu.grbGet( texts[0] );
					
				if( firstMatch == -1 )
					firstMatch = i;
							
				// Argument 0 is the text as typed, not upper-cased, and argument 1 is the hit
				// offset.
				Object[] args = { 
					searchText, 
					new Integer( i ) };
					
		    	comp.statusLabel.setText( MessageFormat.format( msg, args ) );
			    comp.statusLabel.paintImmediately( 0,0, width, height );
		    	// Scrolls the shared horizontal bar back to 0 before the hit is selected.
		    	comp.hScrollBar.setValue(0);
			    comp.togTextPane.setSelectionStart( i );
			    comp.togTextPane.setSelectionEnd(  i + matchText.length() );
			    }
		    else{
	    		grayMsg = ReBu.grbGet( texts[1] );
				Object[] args = { searchText };
		        comp.statusLabel.setText( MessageFormat.format( grayMsg, args ) );
		        comp.statusLabel.paintImmediately( 0,0, width, height );
		    	}
            }
        else{
    		
			// Same wrap-around scan as the unsplit case, reading from the right document when the
			// second pane is active and from the left one otherwise.
			for( i = comp.searchCaret;  i <= size;  i++ ){
			    
				if( i > (size - matchText.length() ) ){ 
					i = -1; // wrap around to the top (the loop steps on to 0)
					if( ++starting > 1 )
						break; 
					continue;
					}
				
				try{ 
                    if( comp.secondActive == true ){
				        try{
	                        area = comp.rightDoc.getText( i, matchText.length() );
				    	    }
				    	catch( Exception e ){
	    			    	}
                        }
                    else			    	    		
		                area = comp.leftDoc.getText( i, matchText.length() );
					}
				catch( Exception e ){
					}
				
				if( caseSensitive == false )
					area = area.toUpperCase();
				
				if( area.startsWith( matchText ) == true ){
					comp.searchCaret = i + matchText.length();  // set save caret position
					found = true;
					break;
					}
		 	   	}

		    if( found == true ){
				String msg = null;
				if( i == firstMatch )
					msg = ReBu.grbGet( texts[2] );
				else
					msg = ReBu.grbGet( texts[0] );
					
				if( firstMatch == -1 )
					firstMatch = i;
							
				Object[] args = { 
					searchText, 
					new Integer( i ) };
					
		    	comp.statusLabel.setText( MessageFormat.format( msg, args ) );
			    comp.statusLabel.paintImmediately( 0,0, width, height );
		    	comp.hScrollBar.setValue(0);
                // With ReBu.flag set, a hit in the right pane is also selected at the same offsets
                // in the left pane.
                if( comp.secondActive == true ){
                    comp.secTextPane.setSelectionStart( i );
                    comp.secTextPane.setSelectionEnd(  i + matchText.length() );
                    if( ReBu.flag != 0 ){
                        comp.firTextPane.setSelectionStart( i );
                        comp.firTextPane.setSelectionEnd(  i + matchText.length() );
                        }
                    }
                else{
                    comp.firTextPane.setSelectionStart( i );
                    comp.firTextPane.setSelectionEnd(  i + matchText.length() );
                    }
			    }
		    else{
	    		grayMsg = ReBu.grbGet( texts[1] );
				Object[] args = { searchText };
		            comp.statusLabel.setText( MessageFormat.format( grayMsg, args ) );
		        comp.statusLabel.paintImmediately( 0,0, width, height );
		    	}
	    	}
		// Remembers this call's settings so the next call can tell whether it continues the same
		// run.
		lastText = searchText;
		lastDirection 	= 1;
		lastCaseSensitive = caseSensitive;  
		lastView 	= searchView;
		}

/**
* Searches for the search word up wards
*/
	public void Find_Search_Up(JTextField input, boolean caseSensitive){
		String 		area 	= null;
		int		    size 	= 0;
		boolean 	found 	= false;
		int 	    starting = 0;
		int 		i;
        int         width;
        int         height;
		int         searchView = 0;
		String      searchText = input.getText();
		String      matchText = input.getText();
		String      grayMsg = "";
		
        if( comp.split_View ){
            if( comp.secondActive == true ){
	    	    searchView = 2;
		  	    size 	= comp.rightDoc.getLength();
			    // Starting one character before the current selection begins skips the hit just
			    // found: with a 3-character match selected from 20 to 23 the caret is 23, so the
			    // scan begins at 23 - 3 - 1 = 19.
			    comp.searchCaret 	= comp.secTextPane.getCaretPosition() - matchText.length() - 1;
        		}
    	    else{
	    	    searchView = 1;
		  	    size 	= comp.leftDoc.getLength();
			    comp.searchCaret 	= comp.firTextPane.getCaretPosition() - matchText.length() - 1;
        	    }
	    	}
	    else{
		  	size 	= comp.mainDoc.getLength();
			comp.searchCaret 	= comp.togTextPane.getCaretPosition() - matchText.length() - 1;
			}

		// if the next matches do NOT have the same state
		// as the previous then clear the first match
		if( lastDirection != 2 || !searchText.equals( lastText ) || lastCaseSensitive != caseSensitive || lastView != searchView ){
		    firstMatch = -1;
		    }
		if( !caseSensitive )
			matchText = matchText.toUpperCase();
		
	    width = comp.statusLabel.getWidth();
        height = comp.statusLabel.getHeight();
        
        if( !comp.split_View ){
    		
		    // A start before the document begins moves to the last offset where a whole match
		    // still fits.
		    if( comp.searchCaret < 0 )
			    comp.searchCaret = size - matchText.length();
            i = comp.searchCaret;

    		// Scans toward offset 0; on reaching 0 without a hit it jumps back to size - length
    		// and stops on the second arrival at 0.
    		for( starting = 0;  i >= 0;  i-- ){
			    
				try{ 
					area = comp.mainDoc.getText( i,matchText.length() );
					}
				catch( Exception e ){
					}
				
				if( caseSensitive == false )
					area = area.toUpperCase();
				
				if( area.startsWith( matchText ) == true ){
					// Saves the offset just before the hit as the search caret.
					comp.searchCaret = i - 1;  // set save caret position
					found = true;
				   	break;
		        		}

				if( i == 0 ){	
					i = size - matchText.length();
					if( ++starting > 1 ) 
				    	break;
				   	}
	        	}

			if( found == true ){
				String msg = null;
				if( i == firstMatch )
					msg = ReBu.grbGet( texts[2] );
				else
					msg = ReBu.grbGet( texts[0] );
					
				if( firstMatch == -1 )
					firstMatch = i;
							
				Object[] args = { 
					searchText, 
					new Integer( i ) };
					
		    	comp.statusLabel.setText( MessageFormat.format( msg, args ) );
			    comp.statusLabel.paintImmediately( 0,0, width, height );
		    	comp.hScrollBar.setValue(0);
			    comp.togTextPane.setSelectionStart( i );
			    comp.togTextPane.setSelectionEnd(  i + matchText.length() );
			    }
		    else{
	    		grayMsg = ReBu.grbGet( texts[1] );
				Object[] args = { searchText };
		        comp.statusLabel.setText( MessageFormat.format( grayMsg, args) );
		        comp.statusLabel.paintImmediately( 0,0, width, height );
		    	}
	    	}
        else{
    		
	    	if( comp.searchCaret < 0 )
			    comp.searchCaret = size - matchText.length();

			// Same backward scan on the left or right document, chosen by which pane is active.
			for( i = comp.searchCaret, starting = 0;  i >= 0;  i-- ){
			    
				try{ 
                    if( comp.secondActive == true ){
				        try{
	                        area = comp.rightDoc.getText( i, matchText.length() );
				    	    }
				    	catch( Exception e ){
	    			    	}
                        }
                    else			    	    		
		                area = comp.leftDoc.getText( i, matchText.length() );
					}
				catch( Exception e ){
					}
				
				if( caseSensitive == false )
					area = area.toUpperCase();
				
				if( area.startsWith( matchText ) == true ){
					comp.searchCaret = i - 1;  // set save caret position
					found = true;
				   	break;
		        		}

				if( i == 0 ){	
					i = size - matchText.length();
					if( ++starting > 1 ) 
				    	break;
				   	}
	        	}
			
		    if( found == true ){
				String msg = null;
				if( i == firstMatch )
					msg = ReBu.grbGet( texts[2] );
				else
					msg = ReBu.grbGet( texts[0] );
					
				if( firstMatch == -1 )
					firstMatch = i;
							
				Object[] args = { 
					searchText, 
					new Integer( i ) };
					
		    	comp.statusLabel.setText( MessageFormat.format( msg, args ) );
			    comp.statusLabel.paintImmediately( 0,0, width, height );
		    	comp.hScrollBar.setValue(0);
                if( comp.secondActive == true ){
                    comp.secTextPane.setSelectionStart( i );
                    comp.secTextPane.setSelectionEnd(  i + matchText.length() );
                    // With ReBu.flag set, the right-pane hit is mirrored as a selection in the
                    // left pane.
                    if( ReBu.flag != 0 ){
                        comp.firTextPane.setSelectionStart( i );
                        comp.firTextPane.setSelectionEnd(  i + matchText.length() );
                        }
                    }
                else{
                    comp.firTextPane.setSelectionStart( i );
                    comp.firTextPane.setSelectionEnd(  i + matchText.length() );
                    }
			    }
		    else{
	    		grayMsg = ReBu.grbGet( texts[1] );
				Object[] args = { searchText };
		        comp.statusLabel.setText( MessageFormat.format( grayMsg, args) );
		        comp.statusLabel.paintImmediately( 0,0, width, height );
		    	}
	    	}

		lastText = searchText;
		lastDirection 	= 2;
		lastCaseSensitive = caseSensitive; 
		lastView 	= searchView;	
		}


/**
* Goto Line No 
*/	
	public void Goto_LineNo(  String input){
		String		area 	= null;
		int			size 	= 0;
		boolean		found 	= false;
		int			i 		= 0;
		int         lineStart = 0;
		String      lineNo = input;
		
	    // In split view the scan bound comes from the left document, or from the main document
	    // when ReBu.flag is set.
	    if( comp.split_View ){
		    size = comp.leftDoc.getLength();
			if( ReBu.flag != 0 ){
		    	size = comp.mainDoc.getLength();
                }
			}
		else{
		    size = comp.mainDoc.getLength();
            }
		
        if( !comp.split_View ){
    		
	    	// Slides a window as wide as the typed number over the text; a window starting with a
	    	// newline sets lineStart to that newline's offset.
	    	for( i = 0;  i < size && i <= size - lineNo.length(); i++ ){
                
				try{
					area  = comp.mainDoc.getText( i, lineNo.length() );
					}
				catch( Exception e ){
					}
				
				if( area.startsWith( "\n" ) == true ){
					lineStart = i;
					continue;
					}
    				
				// the line number must sit within the number column of its line
			    if( i - lineStart <= comp.lineNoWidth && area.startsWith( lineNo ) == true ){
		    		found = true;
				    break;
	            	}
			    }

		    if( found == true ){
		    	comp.hScrollBar.setValue(0);
                int lineOfChar = 0;
                int DalsalioWindowBorder = 3;
                // The compare font's line height turns a line index into pixels.
                int lineHeight = comp.getFontMetrics( comp.dalsalioMatchfont ).getHeight();
                try{
                    // If the offset lookup fails, lineOfChar stays 0, so line becomes 1 and the
                    // method returns without scrolling.
                    lineOfChar = comp.togTextPane.getLineOfOffset( i );
		            }
                catch( BadLocationException e ){
		            }
                int line = lineOfChar + 1;
                if( line <= DalsalioWindowBorder )
                	return;  /* already near the top, no scrolling */
				comp.scrollMargin = DalsalioWindowBorder;
				SwingUtilities.invokeLater( new SearchScrollTask( this, (line - DalsalioWindowBorder) * lineHeight ) );
	    		}
            return;
            }

    	// Split view searches the left document and maps the hit to a line through the first pane.
    	for( i = 0;  i < size && i <= size - lineNo.length(); i++ ){
            
			try{
                area  = comp.leftDoc.getText( i, lineNo.length() );
				}
			catch( Exception e ){
				}
			
			if( area.startsWith( "\n" ) == true ){
				lineStart = i;
				continue;
				}
			
			// the line number must sit within the number column of its line
		    if( i - lineStart <= comp.lineNoWidth && area.startsWith( lineNo ) == true ){
	    		found = true;
			    break;
            	}
		    }

	    if( found == true ){
	    	comp.hScrollBar.setValue(0);
            int lineOfChar = 0;
            int DalsalioWindowBorder = 3;
            int lineHeight = comp.getFontMetrics( comp.dalsalioMatchfont ).getHeight();
            try{
                lineOfChar = comp.firTextPane.getLineOfOffset( i );
	            }
            catch( BadLocationException e ){
	            }
            int line = lineOfChar + 1;
            if( line <= DalsalioWindowBorder )
            	return;  /* already near the top, no scrolling */
			comp.scrollMargin = DalsalioWindowBorder;
			// Same deferred scroll as the unsplit case, using the split-view scroll task.
			SwingUtilities.invokeLater( new SplitLineScrollTask( this, (line - DalsalioWindowBorder) * lineHeight ) );
    		}

	}

/**
* Returns the compare component of the given search.
*/
    static DalsalioComp getComp( DalsalioSearch parentClass ){
        // Gives code that holds only a search instance access to the compare component it works
        // on.
        return parentClass.comp;
        }
}
