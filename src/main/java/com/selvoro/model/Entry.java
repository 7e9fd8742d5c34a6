/*
 * Holds one word, its translation and explanation, plus per-exercise progress and fail counts and
 * a transient marked flag. Equality and hashing use only the three text fields, so the counts and
 * the flag never make two entries differ.
 */
package com.selvoro.model;

import com.selvoro.learning.ExerciseTypes;

import java.io.Serializable;
import java.util.Objects;

public final class Entry implements Serializable {
    private String word;
    private String translation;
    private String explanation;
    private int[] progress;
    private int[] fails;
    /**
     * Not serialized, so a restored entry starts unmarked.
     */
    private transient boolean marked;

    public Entry() {}

    public Entry(final String word, final String translation, final String explanation) {
        this.word = word;
        this.translation = translation;
        this.explanation = explanation;
    }

    public String getWord() {
        return word;
    }

    public void setWord(final String word) {
        this.word = word;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(final String translation) {
        this.translation = translation;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(final String explanation) {
        this.explanation = explanation;
    }

    public void setMarked(final boolean value) {
        marked = value;
    }

    public boolean isMarked() {
        return marked;
    }

    /**
     * Allocates a zeroed array with one slot per id from ExerciseTypes on first use, so this never
     * returns null. An array set from outside is returned as it is, whatever its length.
     */
    public int[] getProgress() {
        if (progress == null) {
            progress = new int[ExerciseTypes.getExerciseIds().length];
        }
        return progress;
    }

    public void setProgress(final int[] values) {
        progress = values;
    }

    /**
     * Same lazy allocation as getProgress, kept separate so progress and fails never share an
     * array.
     */
    public int[] getFails() {
        if (fails == null) {
            fails = new int[ExerciseTypes.getExerciseIds().length];
        }
        return fails;
    }

    public void setFails(final int[] values) {
        fails = values;
    }

    @Override
    public String toString() {
        return "'" + word + "'";
    }

    /**
     * Sums the hashes of the fields that equals compares; null fields add nothing.
     */
    @Override
    public int hashCode() {
        int hash = 0;

        if (word != null) {
            hash += word.hashCode();
        }
        if (translation != null) {
            hash += translation.hashCode();
        }
        if (explanation != null) {
            hash += explanation.hashCode();
        }

        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        final Entry other = (Entry) object;
        return Objects.equals(word, other.word) && Objects.equals(translation, other.translation)
                && Objects.equals(explanation, other.explanation);
    }
}
