package com.selvoro.swing.dictionary;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickSaveListener extends MouseAdapter {
    private DictionaryEditor editor;
    
    DoubleClickSaveListener(DictionaryEditor editor) {
        this.editor = editor; 
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only exactly two clicks move the pair into the fields. A third click in the same burst
        // reports 3 and does nothing.
        if (e.getClickCount() == 2) {
            DictionaryEditor.editSelectedEntry(editor);
        }
    }
    
}
