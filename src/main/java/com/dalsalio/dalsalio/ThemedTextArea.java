/*
 * Syntax editor area whose updateUI always installs a DalsalioTextAreaUI built from the shared
 * DalsalioComp.uiStyle, so look-and-feel updates keep that delegate.
 */
package com.dalsalio.dalsalio;

class ThemedTextArea extends SyntaxEditorArea {
    final DalsalioComp owner;

    ThemedTextArea(DalsalioComp owner) {
        this.owner = owner;
    }

    @Override
    public void updateUI() {
        setUI(DalsalioTextAreaUI.createUI(this, 0, DalsalioComp.uiStyle));
    }
}
