/*
 * Starts and stops the Swing client. start picks a look and feel and saves it, installs crash
 * reporting, then hands the sound-directory scan to the shared thread pool and the trial check to
 * the event thread. stop hides the main window, saves progress, closes the database and shuts down
 * the pool.
 */
package com.selvoro.swing.ui;

import com.selvoro.config.ExceptionHub;
import com.selvoro.config.ServiceLocator;
import com.selvoro.session.SessionManager;
import com.selvoro.swing.cache.SchemaDatabase;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.view.util.CrashReportPanel;

import java.awt.EventQueue;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.UIManager;

import net.miginfocom.layout.PlatformDefaults;

public abstract class AppLauncher {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void start() {
    	new File(ServiceLocator.getDataDir() + "snd/").mkdirs();
    	
		// A saved class name that fails to load lands in the fallback, and whichever fallback
		// succeeds is saved, so the next start loads it directly.
		try {
			UIManager.setLookAndFeel(ServiceLocator.getPreferences().getString("laf"));
		} catch (Exception e) {
			int platform = PlatformDefaults.getPlatform();
			boolean nimbusSet = false;
			// platforms 1 and 2 skip Nimbus and go straight to the system look and feel
			if (platform != 1 && platform != 2) {
				try { 
					UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel"); 
					ServiceLocator.getPreferences().putString("laf", "javax.swing.plaf.nimbus.NimbusLookAndFeel");
					nimbusSet = true;
				} catch (Exception ignore) { }
			}
			if (!nimbusSet) {
				try {
					final String lf = UIManager.getSystemLookAndFeelClassName();
					UIManager.setLookAndFeel(lf);
					ServiceLocator.getPreferences().putString("laf", lf);
				} catch (Exception ex) { 
					throw new RuntimeException("That's a no-go: " + ex.getMessage());
				}
			}
		}
    	
    	ExceptionHub.install();
    	ExceptionHub.addHandler(new CrashReportPanel());
	    executor.execute(new StartupTask());
    	EventQueue.invokeLater(new ExpirationTask());
	 }
    
    public static void stop() {
    	// Steps run in order and the first failure skips the rest: if saving progress throws, the
    	// database stays open and the pool keeps running, and only the message is logged.
    	try {
	    	MainFrame.getInstance().setVisible(false);
	    	SessionManager.getInstance().saveProgress();
	    	((SchemaDatabase) ServiceLocator.getStorage()).closeDatabase();
	    	executor.shutdown();
    	} catch (Throwable err){
    		ServiceLocator.getLogger().error(AppLauncher.class.getSimpleName(), err.getMessage());
    	}
    } 
}
