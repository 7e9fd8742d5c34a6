/*
 * Opens a fresh dictionary properties dialog for each action; the dialog saves and refreshes the
 * summary itself, so its result is ignored.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDictPropsListener implements ActionListener {
    private DictionaryEditor editor;
    
    OpenDictPropsListener(DictionaryEditor editor) {
        this.editor = editor; 
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new DictionaryPropsDialog(editor).show();
    }
    
}
