/*
 * Menu action that opens the dictionary list dialog over the main window; its menu text and
 * tooltip come from UI resources.
 */
package com.selvoro.swing.menu.dictionary;

import com.selvoro.swing.dictionary.DictionaryListDialog;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.ui.UiResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Opens the dictionary list dialog
 */
public final class DictionaryManagerAction extends AbstractAction {
    public final void actionPerformed(ActionEvent evt) {
        new DictionaryListDialog(MainFrame.getInstance());
    }

    /**
     * Name and tooltip are looked up on each call rather than stored; every other key falls back
     * to AbstractAction.
     */
    public final Object getValue(String key) {
        if (Action.NAME.equals(key)) {
            return UiResources.getString("dics");
        }
        else if (Action.SHORT_DESCRIPTION.equals(key)) {
            return UiResources.getString("dics_descr");
        }
        else {
            return super.getValue(key);
        }
    }
}
