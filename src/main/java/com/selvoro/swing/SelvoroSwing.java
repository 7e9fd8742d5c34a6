/*
 * Wires the Swing desktop implementations into ServiceLocator when the class loads, then starts
 * the application, shows the main frame on the event thread and starts a lesson for the dictionary
 * saved in preferences. The static block runs before main, so every registration is in place
 * before any panel is built. That includes version "swing", which makes
 * DisplayLimits.getOptionCount return 8.
 */
package com.selvoro.swing;

import com.selvoro.config.ServiceLocator;
import com.selvoro.data.DictionaryDao;
import com.selvoro.session.SessionManager;
import com.selvoro.swing.cache.SchemaDatabase;
import com.selvoro.swing.sound.SoundPlayer;
import com.selvoro.swing.ui.AppLauncher;
import com.selvoro.swing.ui.ConsoleLogger;
import com.selvoro.swing.ui.SwingPreferences;
import com.selvoro.swing.main.ProgressPanel;
import com.selvoro.swing.panel.MainPanel;

import java.awt.EventQueue;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.kxml2.io.KXmlParser;

import platform.desktop.services.DesktopServices;

public class SelvoroSwing
{
	
	static
	{
		// Property files are read as ISO-8859-1, so Utf8ResourceBundle can decode them as UTF-8.
		System.setProperty("java.util.PropertyResourceBundle.encoding", "ISO-8859-1");
		ServiceLocator.setLoggerClass(ConsoleLogger.class);
		ServiceLocator.setStorageClass(SchemaDatabase.class);
		ServiceLocator.setPreferencesClass(SwingPreferences.class);
		ServiceLocator.setApiClass(MainPanel.class);
		ServiceLocator.setProgressView(ProgressPanel.getInstance());
		ServiceLocator.setMessageListenerClass(SoundPlayer.class);
		// Data lives in a hidden selvoro folder under the user's home, and the path ends with a
		// separator so file names can be appended.
		ServiceLocator.setDataDir(System.getProperty("user.home") + File.separator + "." + "selvoro" + File.separator);
		ServiceLocator.setVersion("swing");
		try
		{
			// Replaces the progress panel registered above, so the desktop services' progress view
			// is the one kept.
			ServiceLocator.setProgressView(DesktopServices.getInstance().getProgressView());
			ServiceLocator.setXmlSerializer(DesktopServices.getInstance().getXmlSerializer());
			ServiceLocator.setXmlParser(new KXmlParser());
		}
		catch (Exception some)
		{
			// An Error thrown from a static initializer aborts class loading, so main never runs
			// if these services cannot be set up.
			throw new AssertionError(some);
		}
	}
	
	public SelvoroSwing() throws InterruptedException, InvocationTargetException
	{
		AppLauncher.start();
		// invokeAndWait blocks until the frame has been made visible, so main starts the lesson
		// only afterwards.
		EventQueue.invokeAndWait(new ShowWindowTask());
	}
	
	public static void main(String[] args) throws InterruptedException, InvocationTargetException
	{
		new SelvoroSwing();
		long dictId = ServiceLocator.getPreferences().getLong("current_dictionary_id");
		SessionManager.getInstance().startLesson(DictionaryDao.getInstance().findById(dictId));
	}
	
}
