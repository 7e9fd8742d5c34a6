package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button counterpart of Enter and double-click: moves the selected pair into the fields.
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
