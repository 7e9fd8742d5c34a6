/*
 * Menu action that exits by routing through the same window-closing handler as the frame's close
 * button.
 */
package com.selvoro.swing.menu.help;

import com.selvoro.swing.view.event.ExitOnCloseListener;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.ui.UiResources;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Exit from Selvoro application
 */
public final class ExitAction extends AbstractAction {
    /**
     * A WINDOW_CLOSING event for the main frame is built and passed straight to the shared
     * listener; the frame uses DO_NOTHING_ON_CLOSE, so all exit handling lives in that listener.
     */
    public final void actionPerformed(ActionEvent evt) {
        // Same as user pressed X button
        ExitOnCloseListener.getInstance().windowClosing(
            new WindowEvent(MainFrame.getInstance(), WindowEvent.WINDOW_CLOSING));
    }

    public final Object getValue(String key) {
        if (Action.NAME.equals(key)) {
            return UiResources.getString("exit");
        }
        else if (Action.SHORT_DESCRIPTION.equals(key)) {
            return UiResources.getString("exit_descr");
        }
        else {
            return super.getValue(key);
        }
    }
}
