/*
 * Tests the trial period and the preference lookup, both against the store that Gui.register sets
 * up under the name trial. The trial test checks three things. The first isExpired call leaves a
 * stored end about ninety days ahead. A timestamp in the past counts as expired. A refresh that
 * cannot reach the exchange leaves both the timestamp and the expiry as they were. The second test
 * checks that a stored value wins over the default and that an empty string falls back to it.
 */
package com.selvoro.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvoro.store.PreferenceStore;
import com.selvoro.swing.Gui;
import com.selvoro.swing.ui.SwingPreferences;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

public class TrialTest {

    private static PreferenceStore settings;

    @BeforeClass
    public static void register() throws Exception {
        Gui.register("trial");
        settings = ServiceLocator.getPreferences();
    }

    @Test
    public void firstCheckBeginsTheTrialAndAPastEndIsExpiredAndARefusedRefreshKeepsIt() throws Exception {
        assertFalse(Trial.isExpired());
        long ninetyDays = 90L * 24 * 60 * 60 * 1000;
        // Ninety days is 7,776,000,000 ms, and the stored end may differ from now plus that by
        // under a minute, which covers the time since the first check.
        assertTrue(Math.abs(settings.getLong("timestamp") - System.currentTimeMillis() - ninetyDays) < 60000);
        assertFalse(Trial.hasLongValidity());
        settings.putLong("timestamp", System.currentTimeMillis() - 1000);
        assertTrue(Trial.isExpired());
        long stored = settings.getLong("timestamp");
        int closed;
        // Binding port 0 and closing the socket at once yields a port that was free a moment ago
        // and now has no listener, so the exchange URL points where a connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("selvoro.exchange", "http://localhost:" + closed);
        Trial.refreshTimestamp();
        assertEquals(stored, settings.getLong("timestamp"));
        assertTrue(Trial.isExpired());
    }

    @Test
    public void storedValueComesBeforeTheDefault() {
        // 10 is what the store gives while nothing is saved under this key.
        assertEquals(10, settings.getLong("words_block_size"));
        settings.putLong("words_block_size", 7);
        assertEquals(7, new SwingPreferences().getLong("words_block_size"));
        // An empty stored language counts as absent, so the default en is returned.
        settings.putString("lf", "");
        assertEquals("en", new SwingPreferences().getString("lf"));
        settings.putString("lf", "de");
        assertEquals("de", new SwingPreferences().getString("lf"));
    }
}
