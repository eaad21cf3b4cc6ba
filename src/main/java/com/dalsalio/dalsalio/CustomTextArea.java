/*
 * A syntax editor area tied to a comp. Its UI is always rebuilt from this area, a zero argument
 * and one shared static option.
 */
package com.dalsalio.dalsalio;

class CustomTextArea extends SyntaxEditorArea {
	
	final DalsalioComp comp;

    CustomTextArea(DalsalioComp comp) {
		this.comp = comp;
	}

    @Override
	public void updateUI() {
        setUI(DalsalioTextAreaUI.createUI(this, 0, DalsalioComp.textAreaUiOption));
	}
}
