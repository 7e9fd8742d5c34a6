package com.selvoro.swing.sound;

import com.google.common.collect.MapMaker;
import com.selvoro.config.ServiceLocator;
import com.selvoro.logic.TextUtils;
import com.selvoro.swing.dictionary2.DictionaryFileChooser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Map;

/**
 * Singleton that maps each word to a ".snd" file under soundDir. It keeps the file names seen by
 * scanDirectory and a memory cache of loaded bytes.
 */
public final class SoundCache {

    private static SoundCache instance;
    private String soundDir;
    private HashSet knownNames;
    private Map cache;

    /**
     * Returns singleton.
     *
     * @return the instance
     */
    public static SoundCache getInstance() {
        if (instance == null) {
            instance = new SoundCache();
        }
        return instance;
    }

    /**
     * Singleton constructor.
     */
    private SoundCache() {
        soundDir = ServiceLocator.getDataDir() + "snd/";
        // Soft references let the garbage collector drop entries under memory pressure, so load
        // may read the file again.
        cache = new MapMaker().softKeys().softValues().makeMap();
        knownNames = new HashSet();
    }

    /**
     * Reports if a sound file of a given name is known in the sound directory.
     *
     * @param name name
     * @return boolean
     */
    public final boolean isCached(String name) {
        // This only reflects names added by scanDirectory, so files written by store stay unseen
        // until the next scan.
        return knownNames.contains(TextUtils.stripSymbols(name) + ".snd");
    }

    /**
     * Writes the sound data to its file unless the file already exists.
     *
     * @param name key
     * @param data value
     */
    public final void store(String name, byte[] data) {
        File file = new File(soundDir + TextUtils.stripSymbols(name) + ".snd");
        // An existing file is never overwritten, and null or empty data writes nothing.
        if (file.exists()) {
            return;
        }
        if (data == null || data.length == 0) {
            return;
        }

        File soundDirectory = file.getParentFile();
        if (!soundDirectory.exists()) {
            soundDirectory.mkdirs();
        }
        // This runs after mkdirs, so a failed directory creation surfaces here.
        if (!soundDirectory.canWrite()) {
            throw new AssertionError("can't write to " + soundDirectory);
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception exception) {
            // I/O failures become AssertionError, an Error, so callers that catch Exception do not
            // catch them.
            throw new AssertionError(exception);
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        }
    }

    /**
     * Registers the file names found in the sound directory.
     */
    public final void scanDirectory() {
        File file = new File(soundDir);
        if (!file.isDirectory()) {
            throw new IllegalStateException("no sound directory");
        }
        // Names are added as listed, such as "cat.snd", matching the suffix isCached appends.
        // Names are never removed.
        for (String sound : file.list()) {
            knownNames.add(sound);
        }
    }

    /**
     * Loads the sound data.
     *
     * @param name name
     * @return byte[] data
     */
    public final byte[] load(String name) {
        // The memory cache is keyed by the name as given, while the file path uses the stripped
        // name.
        if (cache.keySet().contains(name)) {
            return (byte[]) cache.get(name);
        }
        File file = new File(soundDir + TextUtils.stripSymbols(name) + ".snd");
        byte[] data = DictionaryFileChooser.readFileBytes(file);
        // A null result is not cached, so a missing file is read again on every call.
        if (data != null) {
            cache.put(name, data);
        }
        return data;
    }
}
