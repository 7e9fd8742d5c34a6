/*
 * Maps Dictionary and Entry objects to rows of a dic table and an ent table, stored through the
 * connection from ServiceLocator. Entry rows are linked to their dictionary by dic_id. Reads build
 * objects from cursor columns by position, and writes turn objects into Bundle values through the
 * two private helpers. insert and update both write the dic row first and then one ent row per
 * entry. update and deleteById clear a dictionary's entry rows by dic_id.
 */
package com.selvoro.data;

import com.selvoro.config.ServiceLocator;
import com.selvoro.data2.Bundle;
import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import com.selvoro.logic.DictionaryUtils;
import com.selvoro.logic.TextUtils;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;
import com.selvoro.store.DatabaseConnection;
import com.selvoro.store.ResultCursor;

import java.io.InvalidObjectException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class DictionaryDao {
    /**
     * Order matters: getAll reads these back by position, with position 1 being dic_id.
     */
    private static final String[] DICTIONARY_COLUMNS = new String[] { "dic_id", "ex_key", "title", "lf", "lt", "acc",
            "perc" };

    private static DictionaryDao instance;

    private DatabaseConnection database;

    private DictionaryDao() {
        DictionaryDao.class.getName();

        ServiceLocator.getLogger();
        database = ServiceLocator.getStorage();

        DictionaryUtils.getInstance();
    }

    public static DictionaryDao getInstance() {
        if (instance == null) {
            instance = new DictionaryDao();
        }
        return instance;
    }

    /**
     * Lightweight list: only the columns named here are read. Description, complexity, stats and
     * entries stay unset, so use findById for a full object.
     */
    public final Dictionary[] getAll() {
        // Cursor positions start at 1 and follow DICTIONARY_COLUMNS, so position 7 is perc.
        final ResultCursor c = database.query("dic", DICTIONARY_COLUMNS, null, null);

        // Dictionary equality uses only the title and both languages. Two rows sharing those
        // collapse into the first one read, and insertion order is kept.
        final Set<Dictionary> collection = new LinkedHashSet<Dictionary>();
        while (c.next()) {
            final Dictionary d = new Dictionary();
            d.setDictId(c.getLong(1));
            d.setExchangeKey(c.getString(2));
            d.setTitle(c.getString(3));
            d.setFromLanguage(Language.fromCode(c.getString(4)));
            d.setToLanguage(Language.fromCode(c.getString(5)));
            d.setAccessed(c.getLong(6));
            d.setPercent((int) c.getLong(7));
            collection.add(d);
        }
        c.close();

        return collection.toArray(new Dictionary[collection.size()]);
    }

    /**
     * Returns null for a negative id or when no dic row matches. Otherwise it loads the full dic
     * row and every entry row carrying that id.
     */
    public final Dictionary findById(final long dictId) {
        if (dictId < 0) {
            return null;
        }

        final String[] args = new String[] { String.valueOf(dictId) };

        // No column list means every column is returned. The positions below assume the table
        // order dic_id, ex_key, title, descr, compl, lf, lt, mod, acc, times, sec.
        ResultCursor c = database.query("dic", null, "dic_id = ?", args);
        if (!c.next()) {
            c.close();
            return null;
        }
        final Dictionary d = new Dictionary();
        d.setDictId(c.getLong(1));
        d.setExchangeKey(c.getString(2));
        d.setTitle(c.getString(3));
        d.setDescription(c.getString(4));
        // perc is not read here, so percent stays 0 on the loaded object.
        d.setComplexity(Level2.fromValue((int) c.getLong(5)));
        d.setFromLanguage(Language.fromCode(c.getString(6)));
        d.setToLanguage(Language.fromCode(c.getString(7)));
        d.setModified(c.getLong(8));
        d.setAccessed(c.getLong(9));
        d.setTimesStudied((int) c.getLong(10));
        d.setTimeSpent(c.getLong(11));
        c.close();

        c = database.query("ent", null, "dic_id = ?", args);
        // Entries equal in word, translation and explanation collapse into one, in row order.
        final Set<Entry> collection = new LinkedHashSet<Entry>();
        while (c.next()) {
            final Entry e = new Entry();
            e.setWord(c.getString(2));
            e.setTranslation(c.getString(3));
            e.setExplanation(c.getString(4));
            e.setProgress(TextUtils.parseIntArray(c.getString(5)));
            e.setFails(TextUtils.parseIntArray(c.getString(6)));
            collection.add(e);
        }
        c.close();
        d.setEntries(collection.toArray(new Entry[collection.size()]));

        return d;
    }

    /**
     * Throws InvalidObjectException when DictionaryUtils rejects the dictionary. It also throws
     * when one with the same title and languages already exists, because the check applies
     * Dictionary.equals to the lightweight list from getAll. The access time is stamped on the
     * passed object before it is written.
     */
    public final void insert(final Dictionary dictionary) throws InvalidObjectException {
        if (!DictionaryUtils.isValid(dictionary)) {
            throw new InvalidObjectException("Failed to persist inconsistent Dictionary");
        }
        if (Arrays.asList(getAll()).contains(dictionary)) {
            throw new InvalidObjectException("Failed to persist non-unique Dictionary " + dictionary);
        }

        dictionary.setAccessed(System.currentTimeMillis());

        final Bundle values = toDictionaryValues(dictionary);
        // The id returned for the new dic row links each entry row to it.
        final Long dictId = database.insert("dic", values);

        for (Entry entry : dictionary.getEntries()) {
            final Bundle entryValues = toEntryValues(dictId, entry);
            database.insert("ent", entryValues);
        }
    }

    /**
     * Rewrites every dictionary column and replaces all entry rows. Deleting first means entries
     * removed from the object disappear, and reinserted entries do not sit beside their old
     * copies.
     */
    public final void update(final long dictId, final Dictionary dictionary) {
        dictionary.setAccessed(System.currentTimeMillis());

        final String[] args = new String[] { String.valueOf(dictId) };

        final Bundle values = toDictionaryValues(dictionary);
        database.update("dic", values, "dic_id = ?", args);

        database.delete("ent", "dic_id = ?", args);

        for (Entry entry : dictionary.getEntries()) {
            final Bundle entryValues = toEntryValues(dictId, entry);
            database.insert("ent", entryValues);
        }
    }

    /**
     * Changes only perc and acc on the dic row. It then rewrites p and f on each entry row matched
     * by dictionary id and word; an entry whose word has no row changes nothing.
     */
    public final void updateProgress(final long dictId, final int percent, final Entry[] entries) {
        final Bundle values = new Bundle();
        values.putInteger("perc", percent);
        values.putLong("acc", System.currentTimeMillis());
        final String[] args = new String[] { String.valueOf(dictId) };
        database.update("dic", values, "dic_id = ?", args);

        for (Entry entry : entries) {
            final String[] args2 = new String[] { String.valueOf(dictId), entry.getWord() };
            final Bundle values2 = new Bundle();
            values2.putString("p", TextUtils.join(entry.getProgress()));
            values2.putString("f", TextUtils.join(entry.getFails()));
            database.update("ent", values2, "dic_id = ? AND w = ?", args2);
        }
    }

    /**
     * Removes the dictionary row, then every entry row carrying its id.
     */
    public final void deleteById(final long dictId) {
        final String[] args = new String[] { String.valueOf(dictId) };
        database.delete("dic", "dic_id = ?", args);

        database.delete("ent", "dic_id = ?", args);
    }

    /**
     * Complexity and both languages must be non-null.
     */
    private static Bundle toDictionaryValues(final Dictionary dictionary) {
        final Bundle values = new Bundle();
        values.putString("ex_key", dictionary.getExchangeKey());
        values.putString("title", dictionary.getTitle());
        values.putString("descr", dictionary.getDescription());
        values.putInteger("compl", dictionary.getComplexity().getValue());
        values.putString("lf", dictionary.getFromLanguage().getCode());
        values.putString("lt", dictionary.getToLanguage().getCode());
        values.putLong("mod", dictionary.getModified());
        values.putLong("acc", dictionary.getAccessed());
        values.putInteger("times", dictionary.getTimesStudied());
        values.putLong("sec", dictionary.getTimeSpent());
        values.putInteger("perc", dictionary.getPercent());
        return values;
    }

    /**
     * Each entry row holds the owning dictionary id, the three texts, and the joined progress and
     * fail strings.
     */
    private static Bundle toEntryValues(final long dictId, final Entry entry) {
        final Bundle values = new Bundle();
        values.putLong("dic_id", dictId);
        values.putString("w", entry.getWord());
        values.putString("t", entry.getTranslation());
        values.putString("e", entry.getExplanation());
        values.putString("p", TextUtils.join(entry.getProgress()));
        values.putString("f", TextUtils.join(entry.getFails()));
        return values;
    }
}
