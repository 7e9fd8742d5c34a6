/*
 * Calls DictionaryListDialog.editSelected for its owner when a mouse click arrives with a click
 * count of exactly two.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickAdapter extends MouseAdapter {

    private DictionaryListDialog owner;

    DoubleClickAdapter(DictionaryListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            DictionaryListDialog.editSelected(owner);
        }
    }

}
