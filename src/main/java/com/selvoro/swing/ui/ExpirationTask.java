/*
 * Runs on the event thread at start-up and, when the trial has expired, shows a warning with a
 * clickable link, then stops the application and exits with status 1.
 */
package com.selvoro.swing.ui;

import com.selvoro.config.Trial;

import java.awt.SplashScreen;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

final class ExpirationTask implements Runnable {
	@Override
	public final void run() {
		if (Trial.isExpired()) {
			new Thread(new TrialTask()).start();

			JLabel logoLabel = new JLabel("<html><a href>http://www.vocabulary-app.example</a></html>");
			logoLabel.addMouseListener(new LinkMouseAdapter(logoLabel));
			JPanel panel = new JPanel(new MigLayout(""));
			panel.add(new JLabel("The trial version you are running has expired."), "span, wrap");
		    panel.add(new JLabel("Please visit "));
		    panel.add(logoLabel);
		    panel.add(new JLabel(" for more information."));
		
		    try { 
				// getSplashScreen returns null when no splash is shown, and the resulting
				// exception is swallowed.
				SplashScreen splashScreen = SplashScreen.getSplashScreen();
				splashScreen.close();
			} catch (Exception ignore) { }
		    
			// The dialog is modal, so stop and exit run only after the user closes it.
			JOptionPane.showMessageDialog(null, panel, "Expiration Notification", JOptionPane.WARNING_MESSAGE);
			AppLauncher.stop();
			System.exit(1);
		}
	}
}
