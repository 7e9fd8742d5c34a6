package com.selvoro.swing.dictionary;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects all of the editor's wordField text on focus, so typing replaces it.
 */
final class SecondFieldFocusListener extends FocusAdapter {
    private DictionaryEditor editor;
    
    SecondFieldFocusListener(DictionaryEditor editor) {
        this.editor = editor;
    }

    @Override
    public void focusGained(FocusEvent e) {
        editor.wordField.selectAll();
    }
    
}
