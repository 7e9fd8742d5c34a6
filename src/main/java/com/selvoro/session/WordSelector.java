/*
 * Singleton that picks entries for ExerciseSession. selectUnfinished filters out entries that are
 * marked or have met ScoreCalculator's threshold, then samples them through selectRandom.
 * removeEntry builds the pool of other entries used for distractors. pickRandom remembers its last
 * pick across all calls on the shared instance, steering each draw away from repeating it.
 */
package com.selvoro.session;

import com.selvoro.config.ServiceLocator;
import com.selvoro.learning.ExerciseTypes;
import com.selvoro.logic.ScoreCalculator;
import com.selvoro.logic.TextUtils;
import com.selvoro.model.Entry;
import com.selvoro.store.KeyValueSink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class WordSelector {
    private static final String logTag = WordSelector.class.getName();
    private static WordSelector instance;
    private KeyValueSink logger;
    private ScoreCalculator scoreCalculator;
    private Random random = new Random();
    /**
     * Starts as a fresh Entry so the first equals comparison in pickRandom has a non-null value.
     */
    private Entry previousEntry = new Entry();

    private WordSelector() {
        this.logger = ServiceLocator.getLogger();
        this.scoreCalculator = ScoreCalculator.getInstance();
    }

    public static WordSelector getInstance() {
        if (instance == null) {
            instance = new WordSelector();
        }

        return instance;
    }

    /**
     * Collects entries that are not marked and have not met the threshold for the given exercise
     * type. The HashSet removes equal entries. It then picks up to count of them at
     * random, and returns an empty array when none are left.
     */
    public final Entry[] selectUnfinished(Entry[] allEntries, int count, int exerciseType) {
        Set unfinished = new HashSet();

        for (Entry e : allEntries) {
            if (!e.isMarked() && !this.scoreCalculator.meetsThreshold(exerciseType, e)) {
                unfinished.add(e);
            }
        }

        this.logger.debug(logTag,
                "Entries " + unfinished + " out of " + Arrays.toString(allEntries) + " are not finished with exercise " + ExerciseTypes
                        .getExerciseName(exerciseType) + ".");
        return this.selectRandom((Entry[]) unfinished.toArray(new Entry[unfinished.size()]), count);
    }

    public final Entry[] selectRandom(Entry[] entries, int count) {
        // When count covers every entry, the passed array is shuffled in place (Arrays.asList is
        // backed by it) and returned itself; a count of 0 or less with a non-empty array returns
        // an empty array from the branch below.
        if (count >= entries.length) {
            this.logger.debug(logTag,
                    "Asked for " + count + " providing just " + entries.length + "; shuffling and returning everything: " + Arrays
                            .toString(entries) + ".");
            TextUtils.shuffle(Arrays.asList(entries));
            return entries;
        } else {
            this.logger.debug(logTag,
                    "Will select " + count + " random dictionary entries from " + Arrays.toString(entries) + ".");
            Set set = new HashSet();

            // Draws until the set holds count distinct entries; repeated draws are absorbed by the
            // set, so it may take more than count calls.
            while (set.size() < count) {
                this.logger.debug(logTag, "Got " + set.size() + " moving on...");
                set.add(this.pickRandom(entries));
            }

            this.logger.debug(logTag, "Returning " + set + ".");
            return (Entry[]) set.toArray(new Entry[set.size()]);
        }
    }

    public final Entry[] removeEntry(Entry[] allEntries, Entry currentEntry) {
        this.logger.debug(logTag, "Will remove " + currentEntry + " from " + Arrays.toString(allEntries) + ".");
        List result = new ArrayList();

        for (Entry e : allEntries) {
            result.add(e);
        }

        // List.remove(Object) drops only the first element equal to currentEntry.
        result.remove(currentEntry);
        this.logger.debug(logTag, "Returning " + result + ".");
        return (Entry[]) result.toArray(new Entry[result.size()]);
    }

    private Entry pickRandom(Entry[] entries) {
        // A single entry is returned directly, and previousEntry is left unchanged.
        if (entries.length == 1) {
            this.logger
                    .debug(logTag, "Requested a random entry, passed an array of a single item, returning the very same item" + entries[0] + ".");
            return entries[0];
        } else {
            int tries = 0;

            Entry currentEntry;
            // avoid repeating the previous pick, giving up after a few tries
            do {
                currentEntry = entries[this.random.nextInt(entries.length)];
                ++tries;
                this.logger.debug(logTag,
                        "Requested a random entry out of " + Arrays.asList(entries) + ", currentEntry " + currentEntry + ", previousEntry " + this.previousEntry + ",try " + tries + ".");
            } while (currentEntry.equals(this.previousEntry) && tries < 7);

            // Kept across calls, so later selectRandom and selectUnfinished calls are steered away
            // from this entry too.
            this.previousEntry = currentEntry;
            this.logger.debug(logTag, "Returning " + currentEntry + ".");
            return currentEntry;
        }
    }
}
