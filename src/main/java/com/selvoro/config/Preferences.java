/*
 * Holds application settings as text values in a map that the constructor fills, and converts them
 * on read to boolean, long or string. Subclasses may override initDefaults to add or replace
 * entries. Because every value is stored as text, getLong("words_block_size") parses "10" into 10.
 */
package com.selvoro.config;

import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import java.util.HashMap;

public abstract class Preferences {
	
	protected HashMap defaults = new HashMap();

	protected Preferences() {
		// initDefaults runs from the constructor, so a subclass override executes before that
		// subclass's own field initializers.
		initDefaults();
	}
		
	/**
	 * A missing key yields false, because Boolean.valueOf(null) returns false.
	 */
	public final boolean getBoolean(String key) {
		return Boolean.valueOf((String) defaults.get(key)).booleanValue();
	}

	/**
	 * A missing key throws NumberFormatException, since Long.valueOf(null) cannot parse.
	 */
	public final long getLong(String key) {
		return Long.valueOf((String) defaults.get(key)).longValue();
	}

	public final String getString(String key) {
		return (String) defaults.get(key);
	}

    protected void initDefaults() {

        defaults.put("timestamp", String.valueOf(-1));
        defaults.put("current_dictionary_id", String.valueOf(-1));
        defaults.put("sync_stats", String.valueOf(Boolean.FALSE));

        defaults.put("play_sound", String.valueOf(Boolean.TRUE));
        defaults.put("show_notifications", String.valueOf(Boolean.FALSE));

        defaults.put("ex_api_key", "");
        
        // Stored as "6", the value of Level2.INTEMEDIATE.
        defaults.put("compl", String.valueOf(Level2.INTEMEDIATE.getValue()));

        defaults.put("lf", Language.ENGLISH.getCode());
        defaults.put("lt", Language.ENGLISH.getCode());

        defaults.put("words_block_size", String.valueOf(10));

        defaults.put("right", String.valueOf(2));
        defaults.put("wrong", String.valueOf(3));

        defaults.put("definition", String.valueOf(2));
        defaults.put("mosaic", String.valueOf(3));
        defaults.put("select_translation", String.valueOf(5));
        defaults.put("select_word", String.valueOf(6));
        defaults.put("recall", String.valueOf(3));
        defaults.put("writing", String.valueOf(6));
    }
}
