package com.selvoro.logic;

import com.selvoro.config.ServiceLocator;
import com.selvoro.learning.ExerciseTypes;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;
import com.selvoro.store.PreferenceStore;

/**
 * Determines how many repetitions are required to learn words depending on the users settings. The values must
 * be refreshed using {@link #loadWeights()} whenever they have changed otherwise the result will be just wrong!
 * This is done automatically at start up.
 */
public final class ScoreCalculator {

    private static ScoreCalculator instance;
    private PreferenceStore prefs;
    /**
     * The -1 values never survive construction, because the constructor calls loadWeights.
     */
    private int rightWeight = -1;
    private int wrongWeight = -1;
    /**
     * The length is fixed when the instance is created. Exercise types added later get no slot
     * until a new instance is made.
     */
    private int[] thresholds = new int[ExerciseTypes.getExerciseIds().length]; // cache

    private ScoreCalculator() {
        ScoreCalculator.class.getName();
        ServiceLocator.getLogger();
        prefs = ServiceLocator.getPreferences();
        // Makes sure the session exists before any weights are read.
        Session.getInstance();
        loadWeights();
    }

    public static ScoreCalculator getInstance() {
        if (instance == null) {
            instance = new ScoreCalculator();
        }
        return instance;
    }

    /**
     * Can be called to force a reload of the stored values from the preference store. It is generally never needed,
     * but sometimes the settings need to be changed "on the fly" and this method permits that.
     */
    public final void loadWeights() {
        // Stored longs are cast to int, so values outside the int range do not survive.
        rightWeight = (int) prefs.getLong("right");
        wrongWeight = (int) prefs.getLong("wrong");
        for (int i = 0; i < thresholds.length; i++) {
            thresholds[i] = (int) prefs.getLong(ExerciseTypes.getExerciseName(i));
        }
    }

    /**
     * Returns this word's score. Right answers give positive scores, whereas wrong answers results in subtracting
     * from the positive value. Similar to {@link #meetsThreshold(int, Entry)} but less abstract.
     *
     * @param type  the type of exercise solely for which you want to obtain the score.
     * @param entry the word/entry to get the score for
     * @return the score this entry has got within the given exercise type.
     */
    private int computeScore(int type, Entry entry) {
        // type is used directly as an index, so it must be below the length of the progress, fails
        // and thresholds arrays. Example: rightWeight 2, wrongWeight 1, progress 5, fails 3 gives
        // 2*5 - 1*3 = 7.
        int progress = entry.getProgress()[type];
        int fails = entry.getFails()[type];
        return rightWeight * progress - wrongWeight * fails;
    }

    /**
     * Determines if an entry has been learned. That is the case when it fulfills its {@link #meetsThreshold(int,Entry)}
     * thresholds for all exercise types. Storing the current state is done after the first
     * positive standing in order to prevent recounting.
     *
     * @param entry a vocable
     * @return {@code true} if the vocable has been learned, {@code false} otherwise
     * @see #meetsThreshold(int,Entry)
     */
    public final boolean isLearned(Entry entry) {
        // Once marked, an entry stays learned even if the weights or thresholds are changed later.
        if (entry.isMarked()) return true;
        // Exercise ids are used as array indices, so they must be 0-based positions.
        for (int eid : ExerciseTypes.getExerciseIds()) {
            if (!meetsThreshold(eid, entry)) return false;
        }
        // This mutates the entry the caller passed in.
        entry.setMarked(true);
        return true;
    }

    /**
     * Determines whether an entry meets the threshold for absolving a specific type of exercise.
     *
     * @param type  the exercise type to be performed
     * @param entry the vocable
     * @return {@code true} if the vocable meets this types threshold
     * @see #isLearned(Entry)
     */
    public final boolean meetsThreshold(int type, Entry entry) {
        return computeScore(type, entry) >= thresholds[type];
    }

    /**
     * Determines the number of right answers remaining to learn the vocables.
     *
     * @param entries the vocables to inspect
     * @return the number of remaining absolutions
     * @see #sumWeighted(Entry[])
     */
    public final int sumRemaining(Entry[] entries) {
        int result = 0;
        for (Entry d : entries) {
            int sum = 0;
            for (int i = 0; i < ExerciseTypes.getExerciseIds().length; i++) {
                int threshold = thresholds[i];
                int score = computeScore(i, d);
                // Example: threshold 10 and score -4 gives 14. Score 6 gives 4. A score at or above
                // the threshold gives 0.
                int diff = (score < 0) ? Math.abs(score) + threshold : Math.max(0, threshold - score);
                // += casts the double back to int. With rightWeight 2, a diff of 5 counts as 3.
                // rightWeight must be positive.
                sum += Math.ceil((double) diff / rightWeight);
            }
            result += sum;
        }
        return result;
    }

    /**
     * Determines the number of right answers remaining. Invalid answers are weighted and
     * may thus increase the number.
     *
     * @param entries the vocables to inspect
     * @return the number of remaining absolutions
     * @see #sumRemaining(Entry[])
     */
    public final int sumWeighted(Entry[] entries) {
        int result = 0;
        for (Entry d : entries) {
            int sum = 0;
            for (int i = 0; i < ExerciseTypes.getExerciseIds().length; i++) {
                // Fails add to the threshold and progress is ignored. Example: threshold 10, 2
                // fails, wrongWeight 3, rightWeight 4 gives ceil(16/4) = 4.
                int diff = thresholds[i];
                int fails = d.getFails()[i];
                if (fails > 0) {
                    diff += fails * wrongWeight;
                }
                sum += Math.ceil((double) diff / rightWeight);
            }
            result += sum;
        }
        return result;
    }

    /**
     * Calculates the percentage of learned word of a dictionary without persisting any changes.
     * The result is stored in the provided dictionary.
     *
     * @param dictionary to refresh
     * @see #isLearned(Entry)
     */
    public static void updateProgress(Dictionary dictionary) {
        final DictionaryUtils dictionaryUtils = DictionaryUtils.getInstance();
        final int wordCount = dictionary.getEntries().length;
        // countLearned throws IllegalArgumentException for an invalid dictionary, so an empty one
        // never reaches the division. The result is truncated: 2 of 3 learned gives 66.
        dictionary.setPercent((int) (((float) dictionaryUtils.countLearned(dictionary) / (float) wordCount) * 100));
    }
}
