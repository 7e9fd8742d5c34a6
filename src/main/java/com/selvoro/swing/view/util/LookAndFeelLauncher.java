/*
 * Event-thread task that installs a look-and-feel class and redraws the open Swing windows with
 * it. It creates an instance of the class, sets it on UIManager, then updates and repacks the main
 * frame. It does the same for the preferences dialog and centers it on the frame again. Any
 * exception along the way is logged and not passed on.
 */
package com.selvoro.swing.view.util;

import com.selvoro.config.ServiceLocator;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.dictionary.PreferencesDialog;

import javax.swing.JDialog;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

final class LookAndFeelLauncher
    implements Runnable
{
    /**
     * Held as a loaded class; run creates a fresh instance each time it executes.
     */
    private Class lafClass;
    
    LookAndFeelLauncher(Class lafClass) {
        this.lafClass = lafClass;
    }
    
    @Override
    public final void run() {
        try {
            // apply the look and feel to the main frame
            UIManager.setLookAndFeel((LookAndFeel) lafClass.newInstance());
            MainFrame frame = MainFrame.getInstance();
            // Existing components keep their old UI delegates until updateComponentTreeUI runs;
            // pack then fits the frame to the new preferred sizes.
            SwingUtilities.updateComponentTreeUI(frame);
            frame.pack();
            
            // preferences dialog
            JDialog dialog = PreferencesDialog.getDialog();
            // The dialog needs its own update because it is a separate window, outside the frame's
            // component tree.
            SwingUtilities.updateComponentTreeUI(dialog);
            dialog.pack();
            dialog.setLocationRelativeTo(frame);
        }
        catch (Exception e) {
            // Failures are logged with only the exception message.
            ServiceLocator.getLogger().error(
                    ComponentUtils.class.getName(), e.getMessage());
        }
    }
}
