/*
 * Statistics menu entry that only shows an informational placeholder message over the main window.
 */
package com.selvoro.swing.menu.help;

import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.ui.UiResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Statistics menu entry; for now only shows a "coming soon" message
 */
public final class StatsAction extends AbstractAction {
    public final void actionPerformed(ActionEvent e) {
        // showMessageDialog is modal, so this handler returns only after the user closes the
        // message; the title and text both come from UI resources.
        JOptionPane.showMessageDialog(
            MainFrame.getInstance(),
            UiResources.getString("coming_soon"), 
            UiResources.getString("hold_on"),
            JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Any key other than name and tooltip falls back to AbstractAction.
     */
    public final Object getValue(String key) {
        if(Action.NAME.equals(key)) {
            return UiResources.getString("stats");
        } else if(Action.SHORT_DESCRIPTION.equals(key)) {
            return UiResources.getString("stats_descr");
        } else {
            return super.getValue(key);
        }
    }
}
