package com.selvoro.swing.menu.help;

import com.selvoro.swing.dictionary.AboutDialog;
import com.selvoro.swing.main.MainFrame;

/**
 * Opens the About dialog; posted to the event dispatching thread
 * by {@link AboutAction} through {@link javax.swing.SwingUtilities#invokeLater(Runnable)}.
 *
 * @see AboutAction
 */
final class OpenAboutTask implements Runnable {
    @Override
    public final void run() {
        // Runs on the event dispatch thread; the dialog reference is not kept.
        new AboutDialog(MainFrame.getInstance());
    }
}
