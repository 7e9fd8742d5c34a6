package com.selvoro.learning;

/**
 * Encapsulates various exercise types.
 */
public final class ExerciseTypes {

    private ExerciseTypes() {
        // do nothing
    }

    /**
     * Ids must match the cases in getExerciseName; an id listed here without a case there makes
     * that call throw.
     */
    private static final int[] exerciseIds = new int[] {
            0,
            1,
            2,
            3,
            4,
            5,
    };

    /**
     * An array of exercise types constants.
     */
    public static int[] getExerciseIds() {
        // Returns the shared array, not a copy; writing to it changes it for every caller.
        return exerciseIds;
    }

    /**
     * Returns the name for the provided exercise identifier.
     */
    public static String getExerciseName(int id) {
        // Names equal the per-exercise keys set in Preferences.initDefaults.
        switch (id) {
            case 0:
                return "definition";
            case 1:
                return "mosaic";
            case 2:
                return "select_translation";
            case 3:
                return "select_word";
            case 4:
                return "recall";
            case 5:
                return "writing";
            default:
                throw new IllegalArgumentException("unknown exercise");
        }
    }
}
