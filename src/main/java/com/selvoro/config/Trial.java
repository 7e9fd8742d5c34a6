/*
 * Tracks a trial through the "timestamp" preference, which holds an expiry time in milliseconds,
 * with -1 meaning not yet set. Every write goes through setTimestamp, which adds 90 days.
 */
package com.selvoro.config;

import com.selvoro.error.HttpErrorException;
import com.selvoro.store.PreferenceStore;
import com.selvoro.swing.dictionary.DictionaryEditor;

public final class Trial {

	private static final long EXTENDED_TRIAL_INIT = System.currentTimeMillis();
	
	public static synchronized boolean hasLongValidity() {
		// On first use isExpired sets expiry to now plus 90 days, so this check then returns false
		// because 90 is below 120.
		if (isExpired()) {
			return false;
		}
		long timestamp = ServiceLocator.getPreferences().getLong("timestamp");
		if (timestamp - System.currentTimeMillis() > 120 * 24 * 60 * 60 * 1000l) { 
			return true;
		}
		return false;
	}

	public static synchronized boolean isExpired() {
        long timestamp = ServiceLocator.getPreferences().getLong("timestamp");
        // A -1 value starts the trial.
        if (timestamp == -1) {
            setTimestamp(System.currentTimeMillis());
            return false;
        }

		if (System.currentTimeMillis() > timestamp) {
			return true;
		}

		return false;
	}

	public static synchronized void refreshTimestamp() {
        PreferenceStore prefences = ServiceLocator.getPreferences();
		try {
			// On HttpErrorException the stored expiry stays as it was.
			setTimestamp(DictionaryEditor.getSubscriptionInfo(prefences.getString("ex_api_key")));
		} catch(HttpErrorException e) {
			// ignore
		}
	}

    public static synchronized void setTimestamp(long timestamp) {
        // 90*24*60*60 is 7,776,000, and multiplying by the long 1000 gives 7,776,000,000 ms
        // without int overflow.
        ServiceLocator.getPreferences().putLong("timestamp", timestamp + 90 * 24 * 60 * 60 * 1000l);
    }

	public static synchronized boolean isSyncBlocked() {
		return false;
	}
}
