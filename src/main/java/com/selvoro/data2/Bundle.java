/*
 * Stores string, integer and long values by key. The LinkedHashMap keeps insertion order, so keys
 * and toString follow it, while equals and hashCode ignore order. For example, putString("a","x")
 * then putInteger("n",3) prints "a=x n=3".
 */
package com.selvoro.data2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public final class Bundle {
	
	private HashMap entries = new LinkedHashMap(8);

	public final Set<String> keys() {
		// Returns the map's live key view, so removing a key here removes its entry.
		return entries.keySet();
	}

	public final void putString(String key, String s) { 
		entries.put(key, s);
	}

	public final void putInteger(String key, Integer i) { 
		entries.put(key, i);
	}

	public final void putLong(String key, Long l) { 
		entries.put(key, l);
	}
	
	public final int size() {
		return entries.size();
	}
	
	public final Object get(String key) {
		return entries.get(key);
	}
	
	public final String getString(String key) {
		// Converts any stored value with toString, and returns null when the key is absent.
		return entries.get(key) != null ? entries.get(key).toString() : null;
	}
	
	public final boolean equals(Object o) {
		if (!(o instanceof Bundle)) {
			return false;
		}
		
		return entries.equals(((Bundle) o).entries);
	}

	public final int hashCode() {
		return entries.hashCode();
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder();
		for (String key : (Set<String>) entries.keySet()) {
			String s = getString(key);

			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.append(key + "=" + s);
		}
		return sb.toString();
	}		
	
}
