/*
 * Links a dictionary's sound map to the on-disk sound cache. preload fills the map for each
 * distinct word of the entries that has a known sound file. persist writes the map's non-null
 * sounds to disk and then rescans the directory. SoundCache.isCached checks names gathered by
 * scanDirectory, so preload finds only files registered by an earlier scan.
 */
package com.selvoro.swing.preload;

import com.selvoro.logic.Session;
import com.selvoro.model.Entry;
import com.selvoro.model.Dictionary;
import com.selvoro.swing.sound.SoundCache;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PreloadManager {

    private static PreloadManager instance;

    public static PreloadManager getInstance() {
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }

    /**
     * Constructor.
     */
    private PreloadManager() {
        // empty
    }

    public static void preload(Dictionary dictionary, boolean preloadSounds) {
        SoundCache sc = SoundCache.getInstance();
        Session.getInstance();

        Entry[] entries = dictionary.getEntries();
        // The set drops repeats, so the entries "big cat" and "cat" yield just the two words big
        // and cat.
        Set set = new HashSet();
        for (Entry e : entries) {
            for (String s : e.getWord().split(" ")) {
                set.add(s);
            }
        }
        String[] strings = (String[]) set.toArray(new String[set.size()]);

        for (String str : strings) {
            if (sc.isCached(str)) {
                if (preloadSounds) {
                    dictionary.getSounds().put(str, sc.load(str));
                } else {
                    // The null value marks that the word has a sound file without reading its
                    // bytes, and persist skips it.
                    dictionary.getSounds().put(str, null);
                }
            }
        }
    }

    public static void persist(Dictionary dictionary) {
        SoundCache sc = SoundCache.getInstance();
        Map sounds = dictionary.getSounds();
        boolean updated = false;
        for (Object o : sounds.keySet()) {
            String key = (String) o;
            if (sounds.get(key) != null) {
                sc.store(key, (byte[]) sounds.get(key));
                updated = true;
            }
        }
        // The rescan lets isCached see the files that store has just written.
        if (updated) {
            sc.scanDirectory();
        }
    }
}
