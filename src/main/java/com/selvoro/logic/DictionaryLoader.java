/*
 * Turns a batch of files into Dictionary objects, choosing the reader by the file name's ending.
 * Names ending in "whd" go through the shared DictionaryArchive, and names ending in "csv" are
 * read as entries and wrapped in a new Dictionary titled after the file. Results keep input order,
 * and one lazily created instance holds both readers.
 */
package com.selvoro.logic;

import com.selvoro.data.DictionaryArchive;
import com.selvoro.data.EntryCsvIo;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * loads dictionaries from files.
 *
 */
public final class DictionaryLoader {

    private static DictionaryLoader instance;

    private DictionaryArchive dictionaryReader;
    private EntryCsvIo fileIo;

    private DictionaryLoader() {
        this.dictionaryReader = DictionaryArchive.getInstance();
        this.fileIo = new EntryCsvIo();
    }

    public static DictionaryLoader getInstance() {
        if (instance == null) {
            instance = new DictionaryLoader();
        }
        return instance;
    }

    /**
     * Loads one or more {@link Dictionary} instances from the given files.
     *
     * @param input files to read
     * @return the loaded dicsinstances.
     */
    public final Dictionary[] loadDictionaries(File[] input) {
        Set result = new LinkedHashSet();
        for (File f : input) {
            final String name = f.getName();
            // Only the bare suffix is checked, with no dot, so "xwhd" also matches.
            if (name.endsWith("whd")) {
                final Dictionary dic = dictionaryReader.loadFromFile(f);
                if (dic != null) {
                    result.add(dic);
                }
            } else if (name.endsWith("csv")) {
                final Entry[] entries = fileIo.readEntries(f);
                // A CSV file that yields no entries is skipped instead of becoming an empty
                // dictionary.
                if (entries.length != 0) {
                    Dictionary dic = new Dictionary();
                    // For example, "High.precedence.1.csv" becomes the title "High precedence 1".
                    dic.setTitle(TextUtils.stripExtension(f.getName()));
                    dic.setEntries(entries);
                    result.add(dic);
                }
            } else {
                // Throwing here discards every dictionary already loaded in this batch.
                throw new IllegalArgumentException("that's totally unacceptable: " + name);
            }
        }

        return (Dictionary[]) result.toArray(new Dictionary[result.size()]);
    }
}
