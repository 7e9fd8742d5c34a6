/*
 * Menu action that opens the preferences dialog over the main window.
 */
package com.selvoro.swing.menu.service;

import com.selvoro.swing.dictionary.PreferencesDialog;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.ui.UiResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Displays the preference dialog
 */
public final class PreferencesAction extends AbstractAction {
    @Override
    public final void actionPerformed(ActionEvent e) {
        new PreferencesDialog(MainFrame.getInstance());
    }
    
    /**
     * Only the name is supplied, so the tooltip and every other key come from AbstractAction's
     * stored values, which this class never sets.
     */
    @Override
    public final Object getValue(String key) {
        if(Action.NAME.equals(key)) {
            return UiResources.getString("prefs");
        }
        
        return super.getValue(key);
    }
}
