package com.selvoro.swing.view.event;

import com.selvoro.swing.ui.AppLauncher;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*
 * Hands the application shutdown to the launcher's executor when the window is closing
 */
public final class ExitOnCloseListener
    extends WindowAdapter
{
    private static ExitOnCloseListener instance;
    
    private ExitOnCloseListener() {
        // disable construction
    }
    
    @Override
    public final void windowClosing(WindowEvent e) {
        // Shutdown is handed to the launcher's executor instead of running in this handler.
        AppLauncher.executor.execute(new ExitTask());
    }
    
    /**
     * Creates the shared listener on the first call and returns it afterwards.
     */
    public static WindowListener getInstance() {
        if (instance == null) {
            instance = new ExitOnCloseListener();
        }
        return instance;
    }
}
