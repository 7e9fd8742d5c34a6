package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button counterpart of Enter and double-click: saves the editor's current pair.
 */
final class SaveEntryListener implements ActionListener {
    private DictionaryEditor editor;
    
    SaveEntryListener(DictionaryEditor editor) {
        this.editor = editor; 
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DictionaryEditor.editSelectedEntry(editor);
    }
    
}
