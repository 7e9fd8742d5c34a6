/*
 * Knowledge levels, each with an even value from 2 to 10 and a label that toString returns.
 * fromValue searches the constants one by one, so fromValue(6) gives INTEMEDIATE.
 */
package com.selvoro.learning;

/**
 * Encapsulates knowledge levels.
 */
public enum Level2 {

	ELEMENTARY(2, "Elementary"),
	PRE_ENTERMEDIATE(4, "Pre-Intermediate"),
	INTEMEDIATE(6, "Intermediate"),
	UPPER_INTERMEDIATE(8, "Upper-Intermediate"),
	ADVANCED(10, "Advanced");

    public static Level2[] getAll() {
        return Level2.values().clone();
    }
	
	private int value;
	private String label;

	private Level2(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public static Level2 fromValue(int value) {
		// Zero returns null early. Any value not among 2, 4, 6, 8 or 10, such as 5, also reaches
		// null below.
		if (value == 0) {
			return null;
		}

		for (Level2 l : getAll()) {
			if (l.value == value) {
				return l;
			}
		}

		return null;
	}

	public final int getValue() {
		return value;
	}

	public final String toString() {
		return label;
	}
}
