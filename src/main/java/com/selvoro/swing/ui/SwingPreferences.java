/*
 * Reads and writes preferences through an in-memory cache backed by the PropertiesIO store,
 * falling back to DefaultPreferences when neither holds a value. Reads check the cache, then the
 * full property set; a value found there is returned without being cached, while a default is
 * cached as a string. Writes go to the cache and then to the store as a one-entry map.
 */
package com.selvoro.swing.ui;

import com.selvoro.config.ServiceLocator;
import com.selvoro.logic.TextUtils;
import com.selvoro.store.KeyValueSink;
import com.selvoro.store.PreferenceStore;
import com.selvoro.swing.persistence.PropertiesIO;

import java.util.HashMap;

/**
 * Default {@link Properties}-based application preference store. 
 * 
 */
public class SwingPreferences extends PreferenceStore {
	private KeyValueSink logger;
	private DefaultPreferences defaults;
	
    public SwingPreferences() {
        super();
        logger = ServiceLocator.getLogger();        

        PropertiesIO.getInstance();
        
        defaults = DefaultPreferences.getInstance();
    }

	/**
	 * Boolean.valueOf ignores case and rejects nothing: "TRUE" gives true, while "yes" or "1"
	 * gives false.
	 */
	@Override
	public final boolean getBoolean(String key) {
		String value = getCached(key);
		if (value == null || value.isEmpty()) {
			value = (String) PropertiesIO.loadAll().get(key);
		}
		if (value != null && !value.isEmpty()) {
			return Boolean.valueOf(value);
		}
		Boolean fallback = defaults.getBoolean(key);
		putCached(key, String.valueOf(fallback));
		return fallback;
	}

	@Override
	public final long getLong(String key) {
		String value = getCached(key);
		if (value == null || value.isEmpty()) {
			value = (String) PropertiesIO.loadAll().get(key);
		}
		if (value != null && !value.isEmpty()) {
			// A non-numeric stored value such as "12a" makes Long.valueOf throw
			// NumberFormatException.
			return Long.valueOf(value);
		}
		Long fallback = defaults.getLong(key);
		putCached(key, String.valueOf(fallback));
		return fallback;
	}	
	
	@Override
	public final String getString(String key) {
		String value = getCached(key);
		if (value == null || value.isEmpty()) { 
			value = (String) PropertiesIO.loadAll().get(key);
		}
		if (value != null && !value.isEmpty()) {
			return value;
		}
		String fallback = defaults.getString(key);
		putCached(key, fallback);
		return fallback;
	}

	@Override
	public final void putBoolean(String key, boolean value) {
		putString(key, String.valueOf(value));
	}

	@Override
	public final void putLong(String key, long value) {
		putString(key, String.valueOf(value));
	}
	
	/**
	 * putBoolean and putLong end here too, so a key that TextUtils reports blank is logged and
	 * nothing is stored.
	 */
	@Override
	public final void putString(String key, String value) {
		if (!TextUtils.isBlank(key) && !TextUtils.isBlank(key)) {
			HashMap<String, String> pair = new HashMap<String, String>();
			pair.put(key, value);
			putCached(key, value);
			PropertiesIO.saveAll(pair);
		} else {
			logger.error("", "tried to save invalid propetry: " + key + " - " + value);
		}
	}
}
