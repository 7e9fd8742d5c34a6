package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the editor's current word in the full editor.
 */
final class OpenExtraListener implements ActionListener {
    private DictionaryEditor editor;
    
    OpenExtraListener(DictionaryEditor editor) {
        this.editor = editor; 
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DictionaryEditor.addEntry(editor);
    }
    
}
