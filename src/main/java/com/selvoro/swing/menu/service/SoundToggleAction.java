/*
 * Checkbox menu action that flips the stored play_sound preference and keeps the checkbox in step
 * with it.
 */
package com.selvoro.swing.menu.service;

import com.selvoro.config.ServiceLocator;
import com.selvoro.swing.ui.UiResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/**
 * Turns on/off sounds available in application
 */
public final class SoundToggleAction extends AbstractAction {
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The new state negates the stored preference rather than reading the checkbox; stored
        // false becomes true.
        boolean soundOn = !isSoundOn();
        
        ServiceLocator.getPreferences().putBoolean("play_sound", soundOn);
        
        Object o = e.getSource();
        
        // Exact class comparison means only a plain JCheckBoxMenuItem source, not a subclass, is
        // set to match.
        if(o.getClass() == JCheckBoxMenuItem.class) {
            ((JCheckBoxMenuItem) o).setSelected(soundOn);
        }
    }

    @Override
    public final Object getValue(String key) {
        if (Action.SELECTED_KEY.equals(key)) {
            return isSoundOn();
        } else if (Action.NAME.equals(key)) {
            return UiResources.getString("sound");
        } else {
            return super.getValue(key);
        }
    }
    
    private static boolean isSoundOn() {
        return ServiceLocator.getPreferences().getBoolean("play_sound");
    }
}
