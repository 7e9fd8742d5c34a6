package com.selvoro.logic;

import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A collection of utility classes for working with {@link Dictionary} instances.
 */
public final class DictionaryUtils {

    private static DictionaryUtils instance;
    private ScoreCalculator scorer;

    private DictionaryUtils() {
        scorer = ScoreCalculator.getInstance();
    }

    public static DictionaryUtils getInstance() {
        if (instance == null) {
            instance = new DictionaryUtils();
        }

        return instance;
    }

    /**
     * Checks if a dictionary is valid. It means if it is not {@code null} and if contains at least
     * one entry and is has a name/title at all. If any of these conditions vanish then it is
     * considered invalid.
     *
     * @param dic the dictionary to evaluate
     * @return {@code true} if it's valid
     */
    public static boolean isValid(Dictionary dic) {
        // The null check comes first so the getters after it never run on null. getEntries must
        // not return null.
        if (dic == null) return false;
        if (TextUtils.isBlank(dic.getTitle())) return false;
        if (dic.getFromLanguage() == null) return false;
        if (dic.getToLanguage() == null) return false;
        if (dic.getEntries().length == 0) return false;
        return true;
    }


    /**
     * Counts all already learned entries of a dictionary. Please use it wisely and in
     * a disposable manner!
     *
     * @param dictionary This dictionary will be used.
     * @return the number of learned words.
     */
    public final int countLearned(Dictionary dictionary) {
        if (!isValid(dictionary)) throw new IllegalArgumentException("obviously something is wrong with dic");
        int result = 0;
        // isLearned marks every entry that qualifies, so counting also changes the entries.
        for (Entry d : dictionary.getEntries()) {
            if (scorer.isLearned(d)) result++;
        }
        return result;
    }

    /**
     * This method adds a new card to the set of cards of the provided dictionary.
     * Just a short-cut method for really stupid people - like me ;-)
     *
     * @param dictionary to which to add a card.
     * @param entry      to add
     */
    public static void addCard(Dictionary dictionary, Entry entry) {
        // Builds a new array with the entry appended last. The dictionary's existing array is
        // replaced, not modified.
        List set = new LinkedList();
        set.addAll(Arrays.asList(dictionary.getEntries()));
        set.add(entry);
        Entry[] arrays = (Entry[]) set.toArray(new Entry[set.size()]);
        dictionary.setEntries(arrays);
    }

    /**
     * This method compares the dictionaries by their exchange keys.
     *
     * @param dictionary   to search for
     * @param dictionaries to search in
     * @return {@code true} if the dictionary was found, {@code false} if it is a new one.
     */
    public static boolean containsDictionary(Dictionary dictionary, Dictionary[] dictionaries) {
        for (Dictionary d : dictionaries) {
            // Every dictionary in the array needs a non-null exchange key, otherwise this throws
            // NullPointerException.
            if (d.getExchangeKey().equals(dictionary.getExchangeKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds out which words aren't in the dictionary.
     *
     * @param dictionary to inspect.
     * @return unknown words
     */
    public static String[] unknownWords(Dictionary dictionary) {
        Set result = new HashSet();
        for (Entry entry : dictionary.getEntries()) {
            // Splits on single spaces only, so a double space yields an empty word that is checked
            // like any other.
            String[] words = entry.getWord().split(" ");
            for (String w : words) {
                Set keys = dictionary.getSounds().keySet();
                if (!keys.contains(w)) {
                    result.add(w);
                }
            }
        }

        // Duplicates are removed, and the order is not defined because the set is a HashSet.
        return (String[]) result.toArray(new String[result.size()]);
    }

}
