package com.selvoro.swing.ui;

import com.selvoro.config.ServiceLocator;
import com.selvoro.learning.Language;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Provides access to the localized UI strings and the local application {@link ImageIcon}s.
 *
 */
public final class UiResources {

	private static HashSet listeners = new HashSet();
	private static ResourceBundle bundle;
	
	static {
		// The return value is unused; the call is made before preferences are read.
		ServiceLocator.getLogger();
		String strId = ServiceLocator.getPreferences().getString("ui_locale");
		
		if (strId.isEmpty()) {
			// user's value wasn't set or couldn't be read; use system value
			strId = System.getProperty("user.language");
			// Only a system language listed in supportedLocales is kept; anything else becomes
			// "en". The result is saved, so this branch runs only while no value is stored.
			boolean supported = false;
			for (Language l : UiDefaults.supportedLocales) {
				if (l.getCode().equals(strId)) {
					supported = true;
					break;
				}
			}
			if (!supported) {
				strId = "en";
			}
			ServiceLocator.getPreferences().putString("ui_locale", strId);
		}
		bundle = CsvReader.loadBundle("res/lang/messages", new Locale(strId));
	}
	
	/**
	 * Replaces the bundle for later getString calls; text already shown keeps its old value.
	 */
	public static void setLocale(Language language) {
		String id = language.getCode();
		bundle = CsvReader.loadBundle("res/lang/messages", new Locale(id));
		for (Object listener : listeners) {
		}
	}
	
	public static String getString(String key) {
		String value;
		// A missing key returns the key itself, so the UI shows the key instead of failing.
		try {
			value = bundle.getString(key);
		} catch (Exception e) {
			value = key; // not safe but not critical
		}
		return value;
	}
	
	/**
	 * Retrieves the system {@code URL} that points to a specific application icon.
	 * 
	 * @param file the name of the desired resource
	 * @return the resource's {@code URL} or null if path was invalid
	 * @see ClassLoader#getSystemClassLoader() 
	 */
	private static URL getResourceUrl(String file) {
		// Resolved by the system class loader under res/img/; an unknown file gives null.
		return ClassLoader.getSystemClassLoader().getResource("res/img/" + file);	    
	}
	
	/**
	 * Retrieves a system {@link Image} object for a resource.
	 * 
	 * @param path the relative path and name of the desired resource
	 * 
	 * @return the resource {@code Image}
	 */
	public static Image getImage(String path) {
		return Toolkit.getDefaultToolkit().getImage(getResourceUrl(path));	    
	}
	
	/**
	 * Retrieves the system {@link ImageIcon} that points to a specific application icon.
	 * 
	 * @param path the relative path and name of the desired resource
	 * 
	 * @return the resource {@code ImageIcon}
	 */
	public static ImageIcon getIcon(String path) {
		// A null URL from an unknown file makes the ImageIcon constructor throw.
		return new ImageIcon(getResourceUrl(path));	    
	}
}
