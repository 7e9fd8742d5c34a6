package com.selvoro.store;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to gain access to any kind of system wide preferences. it must be subclasses in order
 * to provide s storage mechanism.
 */
public abstract class PreferenceStore {

    /**
     * One map per store instance. Access goes only through the two synchronized methods below.
     */
    private Map cache = new HashMap();

    public abstract long getLong(String key);

    public abstract void putLong(String key, long value);

    public abstract String getString(String key);

    public abstract void putString(String key, String value);

    public abstract boolean getBoolean(String key);

    public abstract void putBoolean(String key, boolean value);

    /**
     * Sub classes should use this method to try to load values from the cache which
     * has been filled using {@link #putCached(String, String)}.
     *
     * @param key the key denoting the desired value
     * @return {@code null} if the value isn't cached or the value itself
     * @see #putCached(String, String)
     */
    protected synchronized final String getCached(String key) {
        // A null result means either no entry for the key or a stored null value.
        return (String) cache.get(key);
    }

    /**
     * Should be used by sub classes to store values in the cache. This could be useful if
     * storage access is slow and to prevent roundtrips.
     *
     * @param key   identifies the value
     * @param value the value to store
     * @return the value previously stored under this key
     */
    protected synchronized final String putCached(String key, String value) {
        // Returns null when the key had no entry before.
        return (String) cache.put(key, value);
    }
}
