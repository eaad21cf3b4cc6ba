/*
 * Opens the open or save popup menu when its drop-down button fires. Each matching action command
 * builds a new menu from comp and comp.lAction, stores it in comp, and shows it directly under its
 * button.
 */
package com.dalsalio.dalsalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DalsalioDropAction implements ActionListener {

  private DalsalioComp comp;

  // VARIABLES DECLARATION
  private static final String[] strings;

  static {
	  // decode the string table
	  String[] encoded = new String[] { "", "" };
	  // Decodes its two-entry table with the same five-position XOR scheme as the other classes,
	  // using its own mask values.
	  strings = new String[encoded.length];
	  for ( int i = 0; i < encoded.length; i++ ) {
		  char[] chars = encoded[i].toCharArray();
		  int pos = 0;
		  while (pos < chars.length) {
			  int mask;
			  switch ( pos % 5 ) {
				  case 0:
					  mask = 41;
					  break;
				  case 1:
					  mask = 39;
					  break;
				  case 2:
					  mask = 97;
					  break;
				  case 3:
					  mask = 100;
					  break;
				  default:
					  mask = 104;
					  break;
			  }
			  chars[pos] = (char)(chars[pos] ^ mask);
			  pos++;
		  }
		  strings[i] = new String(chars).intern();
	  }
  }
 // END OF VARIABLES DECLARATION
  

  public DalsalioDropAction( DalsalioComp comp ) {
    this.comp = comp;
  }

  public void actionPerformed(ActionEvent e) {
	  String s = e.getActionCommand();
	    // The return stops the command from also being tested against the save command below.
	    if (s.equals( strings[1] )) {
	      DalsalioOpenPops opendropDown = new DalsalioOpenPops();  
	      comp.opendropDownMenu = opendropDown.createPopupMenu( comp, comp.lAction);
	      if ( ! comp.opendropDownMenu.isVisible() ) {
		      // Position 0, button height places the menu's top-left corner at the button's
		      // lower-left corner.
		      comp.opendropDownMenu.show(comp.openButton, 0, comp.openButton.getHeight() );
	      } 
	      else {
		      comp.opendropDownMenu.setVisible(false);
	      }
	      return;
	  } 
	  // The second command builds and shows the save menu under saveButton in the same way.
	  if (s.equals( strings[0] ))  {
	      DalsalioSavePops savedropDown = new DalsalioSavePops();
	      comp.savedropDownMenu = savedropDown.createPopupMenu( comp, comp.lAction);
	      if ( ! comp.savedropDownMenu.isVisible() ) 
		        comp.savedropDownMenu.show(comp.saveButton, 0, comp.saveButton.getHeight() );
	      else
		      comp.savedropDownMenu.setVisible(false);
	  }
  }

}
