package com.dalsalio.dalsalio;

/**
	DalsalioCompTextArea class -- text area for a DalsalioComp screen
*/
class DalsalioCompTextArea extends SyntaxEditorArea
{
	final DalsalioComp comp;

	DalsalioCompTextArea (DalsalioComp comp)
	{
		this.comp = comp;
	}

/*
	updateUI -- set normal user interface for this component
*/

   public void updateUI ()
   {
      setUI (DalsalioTextAreaUI.createUI (this,2,DalsalioComp.textAreaStyle));
   }
}
