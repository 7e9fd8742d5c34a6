/*
 * Calls DictionaryListDialog.editSelected for its owner when Enter is pressed, reacting on key
 * press rather than release.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyAdapter extends KeyAdapter {

    private DictionaryListDialog owner;

    EnterKeyAdapter(DictionaryListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            DictionaryListDialog.editSelected(owner);
        }
    }

}
