/*
 * Holds one dictionary's metadata, study statistics, entries and sound clips as a mutable bean,
 * used by the archive and the database layer. equals and hashCode use only the title and the two
 * languages, so a dictionary with different entries or a different id still counts as the same
 * one. The database id and the sounds map are transient, so Java serialization leaves them out.
 */
package com.selvoro.model;

import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class Dictionary implements Serializable {
    /**
     * Row id from the database; being transient, it reads as 0 on a deserialized copy.
     */
    private transient long dictId;
    private String title;
    private String description;
    private Level2 complexity;
    private Language fromLanguage;
    private Language toLanguage;

    private String exchangeKey = "";

    private long modified;
    private long accessed;
    private int timesStudied;
    private long timeSpent;

    /**
     * Completion percentage, stored in the perc column.
     */
    private int percent;

    private Entry[] entries;
    private transient Map<String, byte[]> sounds;

    public long getDictId() {
        return dictId;
    }

    public void setDictId(final long id) {
        dictId = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setComplexity(final Level2 complexity) {
        this.complexity = complexity;
    }

    public Level2 getComplexity() {
        return complexity;
    }

    public Language getFromLanguage() {
        return fromLanguage;
    }

    public void setFromLanguage(final Language fromLanguage) {
        this.fromLanguage = fromLanguage;
    }

    public Language getToLanguage() {
        return toLanguage;
    }

    public void setToLanguage(final Language toLanguage) {
        this.toLanguage = toLanguage;
    }

    public void setExchangeKey(final String exchangeKey) {
        this.exchangeKey = exchangeKey;
    }

    public String getExchangeKey() {
        return exchangeKey;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(final long dateModified) {
        modified = dateModified;
    }

    public long getAccessed() {
        return accessed;
    }

    public void setAccessed(final long dateAccessed) {
        accessed = dateAccessed;
    }

    public long getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(final long value) {
        timeSpent = value;
    }

    public void setTimesStudied(final int value) {
        timesStudied = value;
    }

    public int getTimesStudied() {
        return timesStudied;
    }

    /**
     * Never returns null: an unset array reads as a new empty one, so loops over it need no check.
     */
    public Entry[] getEntries() {
        if (entries == null) {
            return new Entry[0];
        }
        return entries;
    }

    public void setEntries(final Entry[] collection) {
        entries = collection;
    }

    /**
     * Creates the map on the first call and returns that same map afterwards, so callers add
     * sounds by putting them into it.
     */
    public Map<String, byte[]> getSounds() {
        if (sounds == null) {
            sounds = new HashMap<String, byte[]>();
        }
        return sounds;
    }

    @Override
    public String toString() {
        return "'" + title + "'";
    }

    /**
     * Sums the hashes of the three fields that equals compares, so equal dictionaries always hash
     * alike; a null field adds nothing.
     */
    @Override
    public int hashCode() {
        int hash = 0;

        if (title != null) {
            hash += title.hashCode();
        }
        if (fromLanguage != null) {
            hash += fromLanguage.hashCode();
        }
        if (toLanguage != null) {
            hash += toLanguage.hashCode();
        }

        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        final Dictionary other = (Dictionary) object;
        // Languages are compared by reference; titles are compared by value, with two nulls
        // counting as equal.
        return Objects.equals(title, other.title) && fromLanguage == other.fromLanguage
                && toLanguage == other.toLanguage;
    }

    public void setPercent(final int value) {
        percent = value;
    }

    public int getPercent() {
        return percent;
    }
}
