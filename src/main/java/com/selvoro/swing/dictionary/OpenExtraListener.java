/*
 * Delegates each action event to the static DictionaryEditor.addEntry with the editor given at
 * construction; the event itself is never inspected.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds the entry typed into the editor's fields.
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
