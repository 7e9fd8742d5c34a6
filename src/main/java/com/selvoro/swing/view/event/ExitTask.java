/*
 * Runnable, queued by ExitOnCloseListener on the launcher's executor, that stops the launcher and
 * then ends the JVM with status 0.
 */
package com.selvoro.swing.view.event;

import com.selvoro.swing.ui.AppLauncher;

final class ExitTask 
    implements Runnable
{
    @Override
    public final void run() {
        AppLauncher.stop();
        System.exit(0);
    }
}
