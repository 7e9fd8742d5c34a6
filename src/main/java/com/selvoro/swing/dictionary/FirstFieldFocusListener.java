/*
 * When the listened component gains focus, selects all text in editor.translationField, so typing
 * there replaces the previous value instead of appending to it.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FirstFieldFocusListener extends FocusAdapter {
    private DictionaryEditor editor;
    
    FirstFieldFocusListener(DictionaryEditor editor) {
        this.editor = editor;
    }

    @Override
    public void focusGained(FocusEvent e) {
        editor.translationField.selectAll();
    }
    
}
