package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button counterpart of the Delete key: removes the selected pairs.
 */
final class DeleteEntryListener implements ActionListener {
    private DictionaryEditor editor;
    
    DeleteEntryListener(DictionaryEditor editor) {
        this.editor = editor; 
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DictionaryEditor.deleteSelectedEntries(editor);
    }
    
}
