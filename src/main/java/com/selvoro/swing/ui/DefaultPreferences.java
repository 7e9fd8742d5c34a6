/*
 * Lazily created single instance whose initDefaults adds the UI locale, look-and-feel and last
 * dictionary path after the base class's own defaults.
 */
package com.selvoro.swing.ui;

import com.selvoro.config.Preferences;

public final class DefaultPreferences extends Preferences {
	private static DefaultPreferences instance;
	
	public static DefaultPreferences getInstance() {
		if (instance == null) {
			instance = new DefaultPreferences();
		}
		return instance;
	}
	
	@Override
	protected final void initDefaults() {
		super.initDefaults();
		defaults.put("ui_locale", ""); // empty means read system value
		defaults.put("laf", "");
		defaults.put("last_dic_path", "./Samples");
	}
}
