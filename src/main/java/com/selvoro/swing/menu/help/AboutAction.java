/*
 * Menu action that shows the About dialog.
 */
package com.selvoro.swing.menu.help;

import com.selvoro.swing.ui.UiResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Displays the About dialog
 */
public final class AboutAction extends AbstractAction {
    public final void actionPerformed(ActionEvent e) {
        // invokeLater queues the dialog to open on the event dispatch thread after the current
        // event has been handled, instead of opening it inside this handler.
        SwingUtilities.invokeLater(new OpenAboutTask());
    }

    public final Object getValue(String key) {
        if(Action.NAME.equals(key)) {
            return UiResources.getString("about");
        } else if(Action.SHORT_DESCRIPTION.equals(key)) {
            return UiResources.getString("about_descr");
        } else {
            return super.getValue(key);
        }
    }
}
