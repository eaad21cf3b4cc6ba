/*
 * Editor text area that keeps its DalsalioComp and installs the project's text area UI with the
 * shared editor style.
 */
package com.dalsalio.dalsalio;

class CompTextArea extends SyntaxEditorArea {

    final DalsalioComp comp;

    CompTextArea(DalsalioComp comp) {
        this.comp = comp;
    }

    @Override
    public void updateUI() {
        setUI(DalsalioTextAreaUI.createUI(this, 21, DalsalioComp.editorStyle));
    }
}
