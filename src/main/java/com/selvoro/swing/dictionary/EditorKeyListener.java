package com.selvoro.swing.dictionary;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Delete removes the selected pairs and Enter moves the selected one into the fields. Every other key is left unhandled.
 */
final class EditorKeyListener extends KeyAdapter {
    private DictionaryEditor editor;
    
    EditorKeyListener(DictionaryEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_DELETE:
                DictionaryEditor.deleteSelectedEntries(editor);
                break;
            case KeyEvent.VK_ENTER:
                DictionaryEditor.editSelectedEntry(editor);
                break;
        }
    }
    
}
