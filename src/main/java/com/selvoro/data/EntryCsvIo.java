/*
 * Exports entries as rows of word, translation and explanation through ListFileIo, and imports
 * such rows back into entries, dropping unusable and overlapping rows.
 */
package com.selvoro.data;

import com.selvoro.data.io.ListFileIo;
import com.selvoro.logic.Session;
import com.selvoro.logic.TextUtils;
import com.selvoro.model.Entry;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class EntryCsvIo {

    public EntryCsvIo() {
        new ListFileIo();
        Session.getInstance();
    }

    /**
     * One three-field row per entry, in array order.
     */
    public boolean writeEntries(final Entry[] entries, final File file) {
        final List<String[]> list = new LinkedList<String[]>();
        for (Entry entry : entries) {
            list.add(new String[] { entry.getWord(), entry.getTranslation(), entry.getExplanation() });
        }
        return ListFileIo.writeList(list, file);
    }

    /**
     * Words and translations share one seen set, so a row is skipped if either of its strings
     * appeared earlier in either position. For rows (cat, gato) then (dog, cat), the second row is
     * dropped because cat was already seen. dog is still recorded, though, so a later row (dog,
     * perro) is dropped too. Surviving entries keep file order.
     */
    public Entry[] readEntries(final File file) {
        final List<String[]> list = ListFileIo.readList(file);
        final Set<String> processed = new HashSet<String>();
        final Set<Entry> entries = new LinkedHashSet<Entry>();
        for (String[] item : list) {
            final Entry entry = new Entry();
            try {
                entry.setWord(item[0]);
                entry.setTranslation(item[1]);
                entry.setExplanation(item[2]);
            } catch (IndexOutOfBoundsException ex) {
                // short rows leave the remaining fields unset
            }
            // word and translation must both be present and differ
            if (!TextUtils.isBlank(entry.getWord()) && !TextUtils.isBlank(entry.getTranslation())
                    && !entry.getWord().equals(entry.getTranslation())) {
                boolean shouldAdd = true;
                final String word = entry.getWord();
                final String translation = entry.getTranslation();
                if (processed.contains(word)) {
                    shouldAdd = false;
                } else {
                    processed.add(word);
                }
                if (processed.contains(translation)) {
                    shouldAdd = false;
                } else {
                    processed.add(translation);
                }
                if (shouldAdd) {
                    entries.add(entry);
                }
            }
        }
        return entries.toArray(new Entry[entries.size()]);
    }
}
