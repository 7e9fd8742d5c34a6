package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes any action to DictionaryListDialog.studySelected for its owner. The event itself is ignored.
 */
final class EditorActionListener implements ActionListener {

    private DictionaryListDialog owner;
    
    EditorActionListener(DictionaryListDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        DictionaryListDialog.studySelected(owner);
    }

}
