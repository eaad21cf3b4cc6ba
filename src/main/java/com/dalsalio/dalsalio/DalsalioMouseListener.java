/*
 * Handles mouse events on the text areas of a DalsalioComp. A left click reads the line under the
 * caret and keeps the caret past a leading prefix. It then either parses two line numbers from
 * that line and passes them to matvuwAction, or finds the diff or merge block that holds the caret
 * and hands it to Ndif_Action. Each press and release rebuilds a popup through PopupMenuFactory,
 * copies the main menu's enabled states onto the popup items, and stores any parsed line pair in
 * pendingFirstLine and pendingSecondLine. The four action methods save settings, build a command
 * from the component's paths and line ranges, and run it through DalsalioSS.fork.
 */
package com.dalsalio.dalsalio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public class DalsalioMouseListener extends MouseAdapter {
   
	 /**
	  * Owning component, set once by the constructor. Every method reads its text panes, flags,
	  * menu items and block lists, and the click handler writes its scroll-block fields.
	  */
	 DalsalioComp dalsalioComp= null;
	 /**
	  * Replaced on every press and release by showPopup, so it carries no menu state from one
	  * event to the next.
	  */
	 JPopupMenu popupMenu = null;
     /**
      * Popup items that this class never assigns. showPopup calls setEnabled on each of them
      * whenever a popup trigger arrives, so they must be non-null by then.
      */
     JMenuItem saveItem, reloadItem, openItem, closeItem,
      firstEditItem, redoItem, firstToggleItem, firstRevertItem,
      secondRevertItem, cutItem, pasteItem, secondEditItem,
      secondToggleItem,
      mergeAllItem, mergeFirstItem, mergeSecondItem, mergeLineItem;
      /**
       * Line pair parsed from the line under the caret when the popup opens. Nothing in this class
       * resets them, so they keep the last pair parsed until the next one overwrites them.
       */
      int pendingFirstLine= 0, pendingSecondLine= 0;

    // each character is XOR-ed with a repeating five-value key when the class loads
    private static final String[] strings;

    static {
        // The table holds 28 entries and the class reads indexes up to 27, so removing an entry
        // would make those reads throw ArrayIndexOutOfBoundsException.
        String[] encoded = new String[] {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "" };
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                // The key repeats every five character positions, so the sixth character uses the
                // same key as the first. Applying the same XOR twice restores the input.
                switch (pos % 5) {
                    case 0:
                        key = 74;
                        break;
                    case 1:
                        key = 121;
                        break;
                    case 2:
                        key = 59;
                        break;
                    case 3:
                        key = 35;
                        break;
                    default:
                        key = 16;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // Interning lets equal results share one String instance. The array then replaces the
            // local table, so the class only ever sees the transformed values.
            encoded[index] = new String(chars).intern();
        }
        strings = encoded;
    }

    public DalsalioMouseListener(DalsalioComp dalsalioComp){
    this.dalsalioComp=dalsalioComp;
    
   } //constructor
   
		@Override
		public void mouseClicked(MouseEvent e){
		// Used below to choose the case: 2 runs a line-number action or a merge view, 1 positions
		// on a block.
		int count= e.getClickCount();

        
        if(SwingUtilities.isLeftMouseButton(e)){

          JTextArea comp = (JTextArea)e.getComponent();

            // These flags are compared by identity against the five panes. At most one of them is
            // true, and all are false for any other text area.
            boolean in_tog_comp= (comp==dalsalioComp.togTextPane);
            boolean in_fir_comp= (comp==dalsalioComp.firTextPane); // 1st file
            boolean in_sec_comp= (comp==dalsalioComp.secTextPane); // 2nd file
            boolean in_mrg1_comp= (comp==dalsalioComp.thirdTextPane);
            boolean in_mrg2_comp= (comp==dalsalioComp.fourthTextPane);

            // selectedLine stays null if the caret offset cannot be mapped to a line, because the
            // BadLocationException below is swallowed.
            String selectedLine= null;
            int offset= 0,
                lineNum= 0,
                lineStart= 0,
                lineEnd= 0;

            // The third and fourth panes take this branch, and the three file panes take the else
            // branch. Both branches use the caret position the click has already set, not the
            // click point.
            if( in_mrg1_comp || in_mrg2_comp ){ 
              if( in_mrg1_comp ){ //smart merge panel
                offset= dalsalioComp.thirdTextPane.getCaretPosition();
                try{
                  lineNum   = dalsalioComp.thirdTextPane.getLineOfOffset(offset);
                  lineStart = dalsalioComp.thirdTextPane.getLineStartOffset(lineNum);
                  lineEnd   = dalsalioComp.thirdTextPane.getLineEndOffset(lineNum);
                  selectedLine =
                   dalsalioComp.thirdTextPane.getText(lineStart, lineEnd-lineStart);
                   // A caret in the first or second column is pushed one past the line start and
                   // clamped to lineEnd. For example, lineStart 40 and a click at 40 give caret
                   // 41, while an empty last line with lineEnd 40 leaves the caret at 40.
                   if( (offset-lineStart) <= 1 ){
                     int caretPos= (lineStart+1);
                     if( caretPos > lineEnd )caretPos= lineEnd;        
                     dalsalioComp.thirdTextPane.setCaretPosition(caretPos); //move past first char
                   }
                }catch(BadLocationException ble){}
              } //in_mrg1_comp
              
              if( in_mrg2_comp ){ //smart merge panel
                offset= dalsalioComp.fourthTextPane.getCaretPosition();
                try{
                  lineNum   = dalsalioComp.fourthTextPane.getLineOfOffset(offset);
                  lineStart = dalsalioComp.fourthTextPane.getLineStartOffset(lineNum);
                  lineEnd   = dalsalioComp.fourthTextPane.getLineEndOffset(lineNum);
                  selectedLine =
                   dalsalioComp.fourthTextPane.getText(lineStart, lineEnd-lineStart);
                   if( (offset-lineStart) <= 1 ){
                     int caretPos= (lineStart+1);
                     if( caretPos > lineEnd )caretPos= lineEnd;        
                     dalsalioComp.fourthTextPane.setCaretPosition(caretPos); //move past first char
                   }
                }catch(BadLocationException ble){}
              } //in_mrg2_comp
              
              // Double click on a matching line: the two numbers embedded after '(' are passed to
              // matvuwAction.
              if( selectedLine != null &&
                  selectedLine.startsWith( "" )  &&
                  count == 2                          ){
                //do a mats
                int startMats= 0, startMatf= 0;
                // Parsing skips the '(' and the character after it. The first number runs up to
                // the first space, and the second starts three characters after that space and
                // runs to the next space. For "( 12 - 34 x" this gives matLine "12 - 34 x", sMats
                // "12", finishPart "34 x" and sMatf "34". A missing space or a non-numeric field
                // throws an exception out of the handler.
                String matLine= selectedLine.substring(selectedLine.indexOf('(')+2);
                int firstSpace= matLine.indexOf(' ');
                String finishPart= matLine.substring(firstSpace+3);
                int secondSpace= finishPart.indexOf(' ');
                String sMats=
                 matLine.substring(0, firstSpace);
                String sMatf=
                 finishPart.substring(0, secondSpace);
                 startMats= Integer.parseInt( sMats );
                 startMatf= Integer.parseInt( sMatf );
                 matvuwAction(startMats, startMatf);
              } //a mats
              else
                if( dalsalioComp.auxSplit.isVisible() && dalsalioComp.isasmartmerge &&
                    count == 2                          ){
                   //do a smat
                  parvuwAction();
                } //a smat
                else 
                  if( count == 1 ){
                    // A single click checks whether the line begins with one of the merge markers
                    // before looking up its block.
                    boolean onMergeLine=
                      selectedLine.startsWith     ( "" ) ||
                      selectedLine.startsWith     ( "" ) ||
                      selectedLine.startsWith     ( "" ) ||
                      selectedLine.startsWith     ( "" ) ||
                      selectedLine.startsWith     ( "" ) ||
                      selectedLine.startsWith     ( "" ) ||
                      selectedLine.startsWith     ( "" );
                      if( onMergeLine ){
                        int blockIndex=0;
                        // Finds the first merge block whose tracked Position lies past the caret,
                        // then steps back one to the block that contains it. With block offsets 0,
                        // 50 and 120 and caret 70, the loop breaks at 2, blockIndex becomes 1, and
                        // the scroll fields get 0. A caret past every block selects the last
                        // block.
                        for( blockIndex=0; 
                             blockIndex<dalsalioComp.merge_Blocks.size();blockIndex++ ){
                          if( offset < ((Position)
                               dalsalioComp.merge_Blocks.elementAt(blockIndex)).
                                        getOffset() ) break;
                        }
                        blockIndex--;
                        if( blockIndex < dalsalioComp.merge_Blocks.size() ){
                          // All three scroll fields get one less than the block found, and
                          // Ndif_Action is then called with the fixed table entry.
                          dalsalioComp.scrollBlock= blockIndex-1;
                          dalsalioComp.splitScrollBlock= blockIndex-1;
                          dalsalioComp.lastScrollBlock= blockIndex-1;
                          dalsalioComp.Ndif_Action( strings[18] );
                        }
                      }//onMergeLine
                  } //else one click
            }else{
        
              //Get the line under cursor - doubleclick opens editor
              //search merge list for matching left and right line numbers
              //adjust absolute line numbers for line-number column
              
              if( in_tog_comp ){
                  // The combined pane gets no caret adjustment, unlike the other four panes.
                  offset= dalsalioComp.togTextPane.getCaretPosition();
                  try{
                    lineNum   = dalsalioComp.togTextPane.getLineOfOffset(offset);
                    lineStart = dalsalioComp.togTextPane.getLineStartOffset(lineNum);
                    lineEnd   = dalsalioComp.togTextPane.getLineEndOffset(lineNum);
                    selectedLine =
                     dalsalioComp.togTextPane.getText(lineStart, lineEnd-lineStart);
          
                  }catch(BadLocationException ble){}
              } //in_tog_comp      

              if( in_fir_comp ){ //1st file side
                  offset= dalsalioComp.firTextPane.getCaretPosition();
                  try{
                    lineNum   = dalsalioComp.firTextPane.getLineOfOffset(offset);
                    lineStart = dalsalioComp.firTextPane.getLineStartOffset(lineNum);
                    lineEnd   = dalsalioComp.firTextPane.getLineEndOffset(lineNum);
                    selectedLine =
                     dalsalioComp.firTextPane.getText(lineStart, lineEnd-lineStart);
                    // In the file panes the caret is kept past the line-number column. With
                    // lineNumberWidth 4, lineStart 100 and a click at 103, the caret moves to 105,
                    // clamped to lineEnd on short lines.
                    if( (offset-lineStart) <= (dalsalioComp.lineNumberWidth+1) ){
                      int caretPos= (lineStart+(dalsalioComp.lineNumberWidth+1));
                      if( caretPos > lineEnd )caretPos= lineEnd;
                      dalsalioComp.firTextPane.setCaretPosition(caretPos); //move past line number
                    }
                    
                  }catch(BadLocationException ble){}
                  // The edit, toggle and revert controls follow the edit permission of the pane
                  // just clicked.
                  dalsalioComp.firstEditMenuItem.setEnabled(dalsalioComp.allow_1stEditing);
                  dalsalioComp.firstToggleMenuItem.setEnabled(dalsalioComp.allow_1stEditing);
                  dalsalioComp.firstRevertMenuItem.setEnabled(dalsalioComp.allow_1stEditing);
                  dalsalioComp.editToolButton.setEnabled(dalsalioComp.allow_1stEditing);
                  dalsalioComp.revertToolButton.setEnabled(dalsalioComp.allow_1stEditing);
              } //in_fir_comp

              if( in_sec_comp ){ //2nd file side
                  offset= dalsalioComp.secTextPane.getCaretPosition();
                  try{
                    lineNum   = dalsalioComp.secTextPane.getLineOfOffset(offset);
                    lineStart = dalsalioComp.secTextPane.getLineStartOffset(lineNum);
                    lineEnd   = dalsalioComp.secTextPane.getLineEndOffset(lineNum);
                    selectedLine =
                     dalsalioComp.secTextPane.getText(lineStart, lineEnd-lineStart);
                    if( (offset-lineStart) <= (dalsalioComp.lineNumberWidth+1) ){
                      int caretPos= (lineStart+(dalsalioComp.lineNumberWidth+1));
                      if( caretPos > lineEnd )caretPos= lineEnd;
                      dalsalioComp.secTextPane.setCaretPosition(caretPos); //move past line number
                    }
                    
                  }catch(BadLocationException ble){}
                // The second pane drives the same first-named menu items and the shared tool
                // buttons, using allow_2ndEditing.
                dalsalioComp.firstEditMenuItem.setEnabled(dalsalioComp.allow_2ndEditing);
                dalsalioComp.firstToggleMenuItem.setEnabled(dalsalioComp.allow_2ndEditing);
                dalsalioComp.firstRevertMenuItem.setEnabled(dalsalioComp.allow_2ndEditing);
                dalsalioComp.editToolButton.setEnabled(dalsalioComp.allow_2ndEditing);
                dalsalioComp.revertToolButton.setEnabled(dalsalioComp.allow_2ndEditing);
              } //in_sec_comp      
          // Leaves on a click in any other text area, because only the three file panes carry the
          // line formats checked below.
          if( !in_tog_comp && !in_fir_comp && !in_sec_comp )return;
          if( selectedLine == null )return;
          // Double click on a line with either prefix: the same two-number parse as in the merge
          // panes, then matvuwAction.
          if( count == 2 &&
              (selectedLine.startsWith  ( "" ) ||
               selectedLine.startsWith(strings[19]))  ){
            int startMats= 0,
            startMatf= 0;
            String matLine= selectedLine.substring(selectedLine.indexOf('(')+2);
            int firstSpace= matLine.indexOf(' ');
            String finishPart= matLine.substring(firstSpace+3);
            int secondSpace= finishPart.indexOf(' ');
            String sMats=
                 matLine.substring(0, firstSpace);
            String sMatf=
                 finishPart.substring(0, secondSpace);
            startMats=
                 Integer.parseInt(sMats);
            startMatf=
                 Integer.parseInt(sMatf);
            matvuwAction(startMats, startMatf);
          }else
             if(count == 1){//position _last selected diff
              int i=0,
                  prefixOffset= 0,
                  offsetStart= 0,
                  offsetEnd= 0;
              boolean merged= false;
                  // The merge markers come after the line-number prefix when numbers are shown.
                  // The prefix is dropped for lines shorter than it, so substring cannot go out of
                  // range. The combined pane doubles it, for example 6 becomes 12.
                  if( dalsalioComp.show_Lino )prefixOffset= dalsalioComp.lineNumberPrefix;
                  if( selectedLine.length() < prefixOffset )prefixOffset= 0;
                  if( in_tog_comp ) prefixOffset *= 2;
                  merged=  // check for merged lines
                   selectedLine.startsWith     ( "" ) ||
                   selectedLine.substring      (prefixOffset).
                     startsWith                ( "" ) ||
                   selectedLine.substring      (prefixOffset).
                     startsWith                ( "" ) ||
                   selectedLine.substring      (prefixOffset).
                     startsWith                ( "" ) ||
                   selectedLine.substring      (prefixOffset).
                     startsWith                ( "" ) ||
                   selectedLine.substring      (prefixOffset).
                     startsWith                ( "" ) ||
                   selectedLine.substring      (prefixOffset).
                     startsWith                ( "" )
                    ;
                if( merged ){    
                      if( in_fir_comp ){
                        // Each diff takes four consecutive Positions. Element 0 is its start and
                        // element 3 its end, and elements 1 and 2 are not read here. The first
                        // diff whose inclusive range holds the caret wins. With 12 elements there
                        // are 3 diffs, and a caret in the second gives i 1 and scroll fields 0. If
                        // no range matches, i equals the diff count and nothing happens.
                        for(i=0;i<(dalsalioComp.fir_Diffs.size()/4);i++){
                          offsetStart= ((Position)
                            dalsalioComp.fir_Diffs.elementAt((i*4))).getOffset();
                          offsetEnd=   ((Position)
                            dalsalioComp.fir_Diffs.elementAt((i*4)+3)).
                              getOffset();
                          if( offset>=offsetStart && offset<=offsetEnd ){
                            break;
                          } 
                        } //test offset
                        
                        if( i < (dalsalioComp.fir_Diffs.size()/4) ){
                         dalsalioComp.scrollBlock= i-1;
                         dalsalioComp.splitScrollBlock= i-1;
                         dalsalioComp.lastScrollBlock= i-1;
                         dalsalioComp.Ndif_Action( strings[18] );
                        } //goto merged last selected
                      } //in_fir_comp
                      // Same lookup over the second pane's diff list.
                      if( in_sec_comp ){
                        for(i=0;i<(dalsalioComp.sec_Diffs.size()/4);i++){
                          offsetStart= ((Position)
                            dalsalioComp.sec_Diffs.elementAt((i*4))).getOffset();
                          offsetEnd=   ((Position)
                            dalsalioComp.sec_Diffs.elementAt((i*4)+3)).getOffset();
                          if( offset>=offsetStart && offset<=offsetEnd ){
                            break;
                          } 
                        } //test offset
                        
                        if( i < (dalsalioComp.sec_Diffs.size()/4) ){
                         dalsalioComp.scrollBlock= i-1;
                         dalsalioComp.splitScrollBlock= i-1;
                         dalsalioComp.lastScrollBlock= i-1;
                         dalsalioComp.Ndif_Action( strings[18] );
                        } //goto merged last selected
                      } //in_sec_comp                  
                      // Same lookup over the combined pane's diff list.
                      if( in_tog_comp ){
                        for(i=0;i<(dalsalioComp.tog_Diffs.size()/4);i++){
                          offsetStart= ((Position)
                            dalsalioComp.tog_Diffs.elementAt((i*4))).getOffset();
                          offsetEnd=   ((Position)
                            dalsalioComp.tog_Diffs.elementAt((i*4)+3)).getOffset();
                          if( offset>=offsetStart && offset<=offsetEnd ){
                            break;
                          } 
                        } //test offset
                        
                        if( i < (dalsalioComp.tog_Diffs.size()/4) ){
                         dalsalioComp.scrollBlock= i-1;
                         dalsalioComp.splitScrollBlock= i-1;
                         dalsalioComp.lastScrollBlock= i-1;
                         dalsalioComp.Ndif_Action( strings[18] );
                        } //goto merged last selected
                      } //in_tog_comp                  
                } //merged
             } // else one click
            }
           } //if left m-button

      }
      
 /**
  * Both press and release call showPopup because platforms differ in which of the two reports
  * isPopupTrigger. The repaint runs first, on press only.
  */
 @Override
 public void mousePressed(MouseEvent e){
    repaintImmediately(e);
    showPopup(e);
  }

  @Override
  public void mouseReleased(MouseEvent e){
     showPopup(e);
  }
  
/**
 * The event is not used. This only asks the component to repaint at once.
 */
private void repaintImmediately(MouseEvent e){
  dalsalioComp.RePaint_Immed();
  
  }

private void showPopup(MouseEvent e){

    if(e.isPopupTrigger()){
      
    }
    
    // The menu is rebuilt on every press and release, trigger or not, and the factory is handed
    // this listener.
    popupMenu = (new PopupMenuFactory(this)).createPopupMenu(this.dalsalioComp);
   
    if(e.isPopupTrigger() && popupMenu !=null){
    // The point is converted to screen coordinates only to test for overflow, while xx and yy stay
    // relative to the component for show. With screen width 1920, pp.x 1800 and menu width 200,
    // 2000 exceeds 1830, so the menu opens 200 pixels to the left.
    Point pp=e.getPoint();
    SwingUtilities.convertPointToScreen(pp,e.getComponent());
    Dimension d = popupMenu.getPreferredSize();
    Dimension is = popupMenu.getToolkit().getScreenSize();
      int xx = e.getX();
      int yy = e.getY();
      
      if (pp.x + d.width > is.width - 90)xx= xx -  d.width;
      // If the menu would pass 34 pixels above the screen bottom, it opens above the cursor. When
      // there is not enough room above either, its top is placed 34 pixels from the screen top.
      if (pp.y + d.height > is.height - 34){
        if(d.height > pp.y - 34)yy= yy - pp.y + 34;
        else yy= yy - d.height;
      }
      // Popup items copy the enabled state of their main menu twins. The four merge items start
      // disabled and are enabled below only when the line under the caret allows it.
      saveItem.setEnabled(dalsalioComp.saveMenuItem.isEnabled());     
      reloadItem.setEnabled(dalsalioComp.reloadMenuItem.isEnabled());   
      openItem.setEnabled(dalsalioComp.openMenuItem.isEnabled());     
      closeItem.setEnabled(dalsalioComp.closeMenuItem.isEnabled());    
      firstEditItem.setEnabled(dalsalioComp.firstEditMenuItem.isEnabled());   
      redoItem.setEnabled(dalsalioComp.redoMenuItem.isEnabled());     
      firstToggleItem.setEnabled(dalsalioComp.firstToggleMenuItem.isEnabled()); 
      firstRevertItem.setEnabled(dalsalioComp.firstRevertMenuItem.isEnabled()); 
      secondRevertItem.setEnabled(dalsalioComp.secondRevertMenuItem.isEnabled());
      cutItem.setEnabled(dalsalioComp.cutMenuItem.isEnabled());      
      pasteItem.setEnabled(dalsalioComp.pasteMenuItem.isEnabled());    
      secondEditItem.setEnabled(dalsalioComp.secondEditMenuItem.isEnabled());  
      secondToggleItem.setEnabled(dalsalioComp.secondToggleMenuItem.isEnabled());
      mergeAllItem.setEnabled(false);   
      mergeFirstItem.setEnabled(false); 
      mergeSecondItem.setEnabled(false);
      mergeLineItem.setEnabled(false);   

      JTextArea comp = (JTextArea)e.getComponent();
            
      boolean in_tog_comp= (comp==dalsalioComp.togTextPane);
      boolean in_fir_comp= (comp==dalsalioComp.firTextPane);
      boolean in_sec_comp= (comp==dalsalioComp.secTextPane);
      boolean in_mrg1_comp= (comp==dalsalioComp.thirdTextPane);
      boolean in_mrg2_comp= (comp==dalsalioComp.fourthTextPane);

      // In a file pane, items that are already enabled are further limited by that pane's edit
      // permission. The second pane reads the same first-named main items.
      if( in_fir_comp ){
                  
                  if(dalsalioComp.firstEditMenuItem.isEnabled())  firstEditItem.setEnabled(dalsalioComp.allow_1stEditing);
                  if(dalsalioComp.firstToggleMenuItem.isEnabled())  firstToggleItem.setEnabled(dalsalioComp.allow_1stEditing);
                  if(dalsalioComp.firstRevertMenuItem.isEnabled())  firstRevertItem.setEnabled(dalsalioComp.allow_1stEditing);
      }
      if( in_sec_comp ){
                  
                  if(dalsalioComp.firstEditMenuItem.isEnabled())  firstEditItem.setEnabled(dalsalioComp.allow_2ndEditing);
                  if(dalsalioComp.firstToggleMenuItem.isEnabled())  firstToggleItem.setEnabled(dalsalioComp.allow_2ndEditing);
                  if(dalsalioComp.firstRevertMenuItem.isEnabled())  firstRevertItem.setEnabled(dalsalioComp.allow_2ndEditing);
      }
     
      int offset= 0,
          lineNum= 0,
          lineStart= 0,
          lineEnd= 0;
        String selectedLine= null;
        
        if( in_mrg1_comp || in_mrg2_comp ){
          // When the merge-pane popup is not allowed, the method returns before show, so no menu
          // appears.
          if(!dalsalioComp.allow_MrgPopup)return;
          if( in_mrg1_comp ){
            offset= dalsalioComp.thirdTextPane.getCaretPosition();
            try{
              lineNum   = dalsalioComp.thirdTextPane.getLineOfOffset(offset);
              lineStart = dalsalioComp.thirdTextPane.getLineStartOffset(lineNum);
              lineEnd   = dalsalioComp.thirdTextPane.getLineEndOffset(lineNum);
              selectedLine =
               dalsalioComp.thirdTextPane.getText(lineStart, lineEnd-lineStart);
         
            }catch(BadLocationException ble){}
          } //in_mrg1_comp      
          if( in_mrg2_comp ){
            offset= dalsalioComp.fourthTextPane.getCaretPosition();
            try{
              lineNum   = dalsalioComp.fourthTextPane.getLineOfOffset(offset);
              lineStart = dalsalioComp.fourthTextPane.getLineStartOffset(lineNum);
              lineEnd   = dalsalioComp.fourthTextPane.getLineEndOffset(lineNum);
              selectedLine =
               dalsalioComp.fourthTextPane.getText(lineStart, lineEnd-lineStart);
         
            }catch(BadLocationException ble){}
          } //in_mrg2_comp      
        
        // A line with embedded numbers enables only the single-line merge item and stores its pair
        // in the pending fields. Any other line enables the three whole-merge items, but only in
        // smart-merge mode with the split visible.
        if( selectedLine != null ){
        if( selectedLine.startsWith("") ){
            int startMats= 0,
            startMatf= 0;
            String matLine= selectedLine.substring(selectedLine.indexOf('(')+2);
            int firstSpace= matLine.indexOf(' ');
            String finishPart= matLine.substring(firstSpace+3);
            int secondSpace= finishPart.indexOf(' ');
            String sMats=
                 matLine.substring(0, firstSpace);
            String sMatf=
                 finishPart.substring(0, secondSpace);
            startMats= Integer.parseInt( sMats );
            startMatf= Integer.parseInt( sMatf );
            mergeLineItem.setEnabled(true);   
            pendingFirstLine= startMats;
            pendingSecondLine= startMatf;
        } //a mats
        else{
          if( dalsalioComp.auxSplit.isVisible() && dalsalioComp.isasmartmerge ){
           mergeAllItem.setEnabled(true);   
           mergeFirstItem.setEnabled(true); 
           mergeSecondItem.setEnabled(true);
          }
        }      
        }
      }else {
        
        if( in_tog_comp ){
          // Each file pane has its own popup permission. A false flag returns before show.
          if(!dalsalioComp.allow_TogPopup)return;
          offset= dalsalioComp.togTextPane.getCaretPosition();
          try{
            lineNum   = dalsalioComp.togTextPane.getLineOfOffset(offset);
            lineStart = dalsalioComp.togTextPane.getLineStartOffset(lineNum);
            lineEnd   = dalsalioComp.togTextPane.getLineEndOffset(lineNum);
            selectedLine =
             dalsalioComp.togTextPane.getText(lineStart, lineEnd-lineStart);
          
          }catch(BadLocationException ble){}
        } //in_tog_comp      

        if( in_fir_comp ){
          if(!dalsalioComp.allow_1stPopup)return;
          offset= dalsalioComp.firTextPane.getCaretPosition();
          try{
            lineNum   = dalsalioComp.firTextPane.getLineOfOffset(offset);
            lineStart = dalsalioComp.firTextPane.getLineStartOffset(lineNum);
            lineEnd   = dalsalioComp.firTextPane.getLineEndOffset(lineNum);
            selectedLine =
             dalsalioComp.firTextPane.getText(lineStart, lineEnd-lineStart);
          
          }catch(BadLocationException ble){}
        } //in_fir_comp      

        if( in_sec_comp ){
          if(!dalsalioComp.allow_2ndPopup)return;
          offset= dalsalioComp.secTextPane.getCaretPosition();
          try{
            lineNum   = dalsalioComp.secTextPane.getLineOfOffset(offset);
            lineStart = dalsalioComp.secTextPane.getLineStartOffset(lineNum);
            lineEnd   = dalsalioComp.secTextPane.getLineEndOffset(lineNum);
            selectedLine =
             dalsalioComp.secTextPane.getText(lineStart, lineEnd-lineStart);
          
          }catch(BadLocationException ble){}
        } //in_sec_comp      
      // Same two-prefix test and parse as in the click handler. On success the line-merge item is
      // enabled and the pending pair is stored.
      if( (in_tog_comp || in_fir_comp || in_sec_comp) && selectedLine != null ){
        if( selectedLine.startsWith  ( "" ) ||
            selectedLine.startsWith(strings[19])  ){
            int startMats= 0,
            startMatf= 0;
            String matLine= selectedLine.substring(selectedLine.indexOf('(')+2);
            int firstSpace= matLine.indexOf(' ');
            String finishPart= matLine.substring(firstSpace+3);
            int secondSpace= finishPart.indexOf(' ');
            String sMats=
                 matLine.substring(0, firstSpace);
            String sMatf=
                 finishPart.substring(0, secondSpace);
            startMats= Integer.parseInt( sMats );
            startMatf= Integer.parseInt( sMatf );
            mergeLineItem.setEnabled(true);   
            pendingFirstLine= startMats;
            pendingSecondLine= startMatf;
        }
      }
      }
      
     // Reached only after a popup trigger that passed every permission check above.
     popupMenu.show(e.getComponent(), xx, yy);
    }
  }
  

  /**
   * Opens a merge view on par_pathName, covering the line range of the current diff-script entry.
   * Settings are saved first. The entry at diffScriptIndex is cast to String.
   */
  public void parvuwAction(){
   String tempF= dalsalioComp.par_pathName;
          dalsalioComp.save_Sets_Now(true);
          DalsalioSS s = new DalsalioSS();
          String paramS= "";
          int pjl = dalsalioComp.diffScriptIndex;
          String cutline= (String)dalsalioComp.diffScript.elementAt(pjl);
          int n=0, arrowPos=-2, dotPos=-2, letterPos=-3, fnum= '0', brkt= 'X';
          int smarts= 0, smartf= 0, left= 0, right= 0;
          String change= cutline;
          // A '<' or '>' at index 1 to 3 marks where the change record starts. Otherwise the whole
          // line is parsed from index 0.
          arrowPos = cutline.indexOf('<'); 
          if( arrowPos > 0 && arrowPos < 4 ) change= cutline.substring(arrowPos);
          else{
            arrowPos = cutline.indexOf('>');
            if( arrowPos > 0 && arrowPos < 4 ) change= cutline.substring(arrowPos);
          }
          // Each record skips three characters, then reads from, to and count as space-separated
          // numbers. smarts keeps the smallest from and smartf the largest to, and count is parsed
          // but not stored. For "<x:10 20 3 >y:30 40 5 " the passes read 10 and 20, then 30 and
          // 40, giving smarts 10 and smartf 40. Each pass resumes inside a shorter string, so the
          // loop ends.
          while( true ){ //collect the line range of each change
            char operator= change.charAt(0);
            char lowA= change.charAt(1);
            String fields= change.substring(3);
            int aSpace= fields.indexOf(' ');
            String rest= fields.substring(aSpace+1);
            int bSpace= rest.indexOf(' ');
            String tail= rest.substring(bSpace+1);
            int cSpace= tail.indexOf(' ');
            String toS= rest.substring(0, bSpace);
            String countS= tail.substring(0, cSpace);
            int from= Integer.parseInt(fields.substring(0, aSpace));
            int to= Integer.parseInt(toS);
            Integer.parseInt(countS);
            if( smarts == 0 )smarts= from;
            if( from < smarts )smarts= from; 
            if( to > smartf )smartf= to;
            arrowPos = fields.indexOf('<'); 
            if( arrowPos > 0 ){
              change= fields.substring(arrowPos);
              continue;
            }
            arrowPos = fields.indexOf('>');
            if( arrowPos <= 0 )break;
            change= fields.substring(arrowPos);
          }
          String contextA= null,
                 contextB= null,
                 uwh= null,
                 via= null;
          // smarts is forced to 1 only when every parsed from and to was 0.
          if ( smarts== 0 && smartf== 0 && left== 0 && right== 0 ) smarts= 1;
          // The context window is 8 lines on each side, and left is clamped to 1. smarts 5 gives
          // left 1 and right 13, and smartf 40 then moves right to 48.
          if( smarts!= 0 ){ //mats
            paramS= (strings[25]+smarts);
            contextA= strings[27]+smarts;
            left= smarts-8; if (left< 1)left=1;
            right= smarts+8;
          }
          if( smartf!= 0 ){ //mats
            paramS= paramS+strings[26]+smartf;
            contextB= strings[24]+smartf;
            right= smartf+8;    
          }
          if(left!= 0){
            paramS= paramS+strings[14]+left;
            uwh= strings[9]+left;
          }
         if(right!= 0){ //mats
            paramS= paramS+strings[4]+right;
            via= strings[10]+right;
          }
        
        String command= strings[17] +
        paramS+ " "+
        ""+
        tempF+
        "";
      // Lookups fall back to the system properties. The parameter file is written only when the
      // property named by strings[7] starts with strings[2] and not with strings[15].
      Properties props = new Properties(System.getProperties());

      String opsys = props.getProperty(strings[7]);
      if(opsys.startsWith(strings[2]) && !opsys.startsWith(strings[15])){
      String userName = props.getProperty(strings[11]);
      String userHome = props.getProperty(strings[16]);
      
      PrintStream psToFile=null;
      
      try
        {
            // The file path is built from the home and user-name properties. FileOutputStream
            // replaces any existing file, and the lines are written in a fixed order that ends
            // with the path.
            FileOutputStream fosToFile = new FileOutputStream(userHome +
             userName + strings[1]  + userName  +
             strings[6]);
                
            psToFile = new PrintStream(fosToFile);
             psToFile.println(strings[0]);
             if(contextA!=null)psToFile.println(contextA);
             if(contextB!=null)psToFile.println(contextB);
             if(uwh!=null)
             psToFile.println(uwh);
             if(via!=null)
             psToFile.println(via);
             psToFile.println(tempF);
             psToFile.flush();
             psToFile.close();
        }
        catch (IOException ioe)
        {
            // A write failure is only reported on stderr. The command below still runs.
            System.err.println(strings[8]);
        
        }     
      }
              // The command is forked whether or not the file was written. The running count is
              // bumped only while Launcher reports 1 or less.
              s.fork( command );
              if(Launcher.getrunningCount()<=1)
                Launcher.bumprunningCount();    
  }
    
  /**
   * Starts a run on par_pathName against the first file. It uses the same diff-entry parse as
   * parvuwAction but reads only the smallest start line, and it writes no parameter file.
   */
  public void par1stAction(){
   String tempS= dalsalioComp.par_pathName;
   String tempF= dalsalioComp.fir_pathName;
          dalsalioComp.save_Sets_Now(true);
          DalsalioSS s = new DalsalioSS();
          String paramS= strings[20];
          String rangeS= "";
          int pjl = dalsalioComp.diffScriptIndex;
          String cutline= (String)dalsalioComp.diffScript.elementAt(pjl);
          int n=0, arrowPos=-2, dotPos=-2, letterPos=-3, fnum= '0', brkt= 'X';
          int smarts= 0, smartf= 0, left= 0, right= 0;
          String change= cutline;
          arrowPos = cutline.indexOf('<'); 
          if( arrowPos > 0 && arrowPos < 4 )
            change= cutline.substring(arrowPos);
          else{
            arrowPos = cutline.indexOf('>');
            if( arrowPos > 0 && arrowPos < 4 )
              change= cutline.substring(arrowPos);
          }
          while( true ){ //collect the line range of each change
            char operator= change.charAt(0);
            char lowA= change.charAt(1);
            String fields= change.substring(3);
            int aSpace= fields.indexOf(' ');
            String rest= fields.substring(aSpace+1);
            int bSpace= rest.indexOf(' ');
            String tail= rest.substring(bSpace+1);
            int cSpace= tail.indexOf(' ');
            String toS= rest.substring(0, bSpace);
            String countS= tail.substring(0, cSpace);
            int from= Integer.parseInt(fields.substring(0, aSpace));
            int to= Integer.parseInt(toS);
            Integer.parseInt(countS);
            if( smarts == 0 )smarts= from;
            if( from < smarts )smarts= from; 
            if( to > smartf )smartf= to;
            arrowPos = fields.indexOf('<'); 
            if( arrowPos > 0 ){
              change= fields.substring(arrowPos);
              continue;
            }
            arrowPos = fields.indexOf('>');
            if( arrowPos <= 0 )break;
            change= fields.substring(arrowPos);
          }
      // Only the start line and the clamped left edge enter the range. For example, smarts 20
      // gives left 12, and smarts 3 gives left 1.
      if(smarts!= 0){//mats
        rangeS= strings[22]+smarts;
        left= smarts-8; if (left< 1)left=1;
        right= smarts+8;
      }
      if(left!= 0){
        rangeS= rangeS+strings[23]+left;
      }
     
    // The command gives the par path before the first file's path.
    cutline= (strings[21]+
      paramS+
      rangeS+ " "+
      ""+
      tempS+
      ""+ " "+
      ""+
      tempF+""   
    );
              s.fork( cutline );
          if(Launcher.getrunningCount()<=1)
            Launcher.bumprunningCount();    
  }
  
    
  /**
   * Same as par1stAction but against sec_pathName, so any change to the parse should be made in
   * both methods.
   */
  public void par2ndAction(){
   String tempS= dalsalioComp.par_pathName;
   String tempF= dalsalioComp.sec_pathName;
          dalsalioComp.save_Sets_Now(true);
          DalsalioSS s = new DalsalioSS();
          String paramS= strings[20];
          String rangeS= "";
          int pjl = dalsalioComp.diffScriptIndex;
          String cutline= (String)dalsalioComp.diffScript.elementAt(pjl);
          int n=0, arrowPos=-2, dotPos=-2, letterPos=-3, fnum= '0', brkt= 'X';
          int smarts= 0, smartf= 0, left= 0, right= 0;
          String change= cutline;
          arrowPos = cutline.indexOf('<'); 
          if( arrowPos > 0 && arrowPos < 4 )
            change= cutline.substring(arrowPos);
          else{
            arrowPos = cutline.indexOf('>');
            if( arrowPos > 0 && arrowPos < 4 )
              change= cutline.substring(arrowPos);
          }
          while( true ){ //collect the line range of each change
            char operator= change.charAt(0);
            char lowA= change.charAt(1);
            String fields= change.substring(3);
            int aSpace= fields.indexOf(' ');
            String rest= fields.substring(aSpace+1);
            int bSpace= rest.indexOf(' ');
            String tail= rest.substring(bSpace+1);
            int cSpace= tail.indexOf(' ');
            String toS= rest.substring(0, bSpace);
            String countS= tail.substring(0, cSpace);
            int from= Integer.parseInt(fields.substring(0, aSpace));
            int to= Integer.parseInt(toS);
            Integer.parseInt(countS);
            if( smarts == 0 )smarts= from;
            if( from < smarts )smarts= from; 
            if( to > smartf )smartf= to;
            arrowPos = fields.indexOf('<'); 
            if( arrowPos > 0 ){
              change= fields.substring(arrowPos);
              continue;
            }
            arrowPos = fields.indexOf('>');
            if( arrowPos <= 0 )break;
            change= fields.substring(arrowPos);
          }
      if(smarts!= 0){//mats
        rangeS= strings[22]+smarts;
        left= smarts-8; if (left< 1)left=1;
        right= smarts+8;
      }
      if(left!= 0){
        rangeS= rangeS+strings[23]+left;
      }
     
    cutline= (strings[21]+
      paramS+
      rangeS+ " "+
      ""+
      tempS+
      ""+ " "+
      ""+
      tempF+""   
    );
              s.fork( cutline );
          if(Launcher.getrunningCount()<=1)
            Launcher.bumprunningCount();    
  }
 
  
  /**
   * Opens a view of the first file around two given lines, where 0 means a line is absent.
   * smatStart 12 and smatFinish 34 give left 4 and right 42. With smatStart 0 the left part is
   * skipped and right comes only from smatFinish.
   */
  public void matvuwAction(int smatStart, int smatFinish){
       String tempF= dalsalioComp.fir_pathName;
       dalsalioComp.save_Sets_Now(true);
       DalsalioSS s = new DalsalioSS();
       String via= "",
       uwh= null,
       finishLine= null,
       contextA= null,
       contextB= null;
     
       int left= 0, right= 0;
   
          if( smatStart != 0 ){ //mats
            // via collects the command parameters. The four nullable strings are the lines written
            // to the parameter file.
            via= (strings[13]+smatStart);
            uwh= strings[12]+smatStart;
            left= smatStart- 8; if (left< 1)left=1;
            right= smatStart+ 8;
          }
          if(smatFinish != 0 ){//mats
            via= via+strings[5]+smatFinish;
            finishLine= strings[3]+smatFinish;
            right= smatFinish+ 8;    
          }
          if(left!= 0){//mats
            via+=(strings[14]+left);
            contextA= strings[9]+left;
          }
         if(right!= 0){ //mats
            via+=(strings[4]+right);
            contextB= strings[10]+right;
          }
        
        String command= strings[17]+
        via+ " "+
        ""+
        tempF+
        "";
      
      // Same property gate, file location and error handling as parvuwAction, but the lines are
      // written in a different order.
      Properties props = new Properties(System.getProperties());
      
      String opsys = props.getProperty(strings[7]);
      if(opsys.startsWith(strings[2]) && !opsys.startsWith(strings[15])){
      String userName = props.getProperty(strings[11]);
      String userHome = props.getProperty(strings[16]);
      
      PrintStream psToFile=null;
      
      try
        {
            FileOutputStream fosToFile = new FileOutputStream(userHome +
             userName + strings[1]  + userName  +
             strings[6]);
                
            psToFile = new PrintStream(fosToFile);
             psToFile.println(strings[0]);
             if(uwh!=null)
             psToFile.println(uwh);
             if(finishLine!=null)
             psToFile.println(finishLine);
             if(contextA!=null)psToFile.println(contextA);
             if(contextB!=null)psToFile.println(contextB);
             psToFile.println(tempF);
             psToFile.flush();
             psToFile.close();
        }
        catch (IOException ioe)
        {
            System.err.println(strings[8]);
        
        }     
      }
              // The command runs after the file step whether or not the file was written. The
              // running count follows the same rule as the other actions.
              s.fork(command);
              
          if(Launcher.getrunningCount()<=1)
            Launcher.bumprunningCount();    
  }
 
}
