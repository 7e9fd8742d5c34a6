/*
 * Tests how ScoreCalculator turns the right and wrong answers of each exercise type into a score
 * and compares it with that type's threshold. It also covers when an entry counts as learned and
 * how many answers a set of entries still needs. The calculator is a shared instance whose weights
 * come from the preferences. A test that changes a weight must call loadWeights before the change
 * counts, and again after restoring the weight so the other tests see the defaults.
 */
package com.selvoro.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvoro.config.ServiceLocator;
import com.selvoro.model.Entry;
import com.selvoro.swing.Gui;

import org.junit.BeforeClass;
import org.junit.Test;

/** The stored defaults apply: right adds 2, wrong deducts 3, thresholds 2, 3, 5, 6, 3, 6. */
public class ScoreCalculatorTest {

    private static ScoreCalculator calculator;

    @BeforeClass
    public static void register() throws Exception {
        Gui.register("score");
        calculator = ScoreCalculator.getInstance();
    }

    @Test
    public void thresholdsWeighRightAndWrongAnswersAndReloadWithTheSettings() {
        Entry e = new Entry("a", "b", "");
        // Index 2 has the threshold 5, so the score is progress times 2 against 5.
        e.getProgress()[2] = 2;
        assertFalse(calculator.meetsThreshold(2, e)); // 4 < 5
        e.getProgress()[2] = 3;
        assertTrue(calculator.meetsThreshold(2, e)); // 6 >= 5
        e.getFails()[2] = 1;
        assertFalse(calculator.meetsThreshold(2, e)); // 6 - 3 < 5
        // The calculator keeps its loaded weights, so the new wrong weight of 1 only counts after
        // loadWeights; finally puts 3 back even if the assertion fails.
        ServiceLocator.getPreferences().putLong("wrong", 1);
        calculator.loadWeights();
        try {
            assertTrue(calculator.meetsThreshold(2, e)); // 6 - 1 >= 5
        } finally {
            ServiceLocator.getPreferences().putLong("wrong", 3);
            calculator.loadWeights();
        }
    }

    @Test
    public void learnedEntryStaysLearned() {
        Entry e = new Entry("a", "b", "");
        e.setProgress(new int[] { 1, 2, 3, 3, 2, 2 });
        assertFalse(calculator.isLearned(e)); // writing needs 6
        e.getProgress()[5] = 3;
        assertTrue(calculator.isLearned(e));
        e.setProgress(new int[6]);
        // Resetting the progress to zeros does not undo the learned state the entry reached just
        // above.
        assertTrue(calculator.isLearned(e));
    }

    @Test
    public void remainingCountsProgressAndFailsWhileWeightedCountsFailsOnly() {
        Entry fresh = new Entry("a", "b", "");
        // With no progress, every type needs its threshold divided by 2, rounded up.
        assertEquals(14, calculator.sumRemaining(new Entry[] { fresh })); // 1 + 2 + 3 + 3 + 2 + 3
        assertEquals(14, calculator.sumWeighted(new Entry[] { fresh }));
        Entry e = new Entry("c", "d", "");
        e.getFails()[0] = 2; // score -6: 6 + 2 left, 4 answers
        e.getProgress()[1] = 1; // score 2 of 3: 1 answer
        // Remaining grows by the 3 extra answers the fails cost in type 0 and drops by the 1
        // answer type 1 no longer needs: 14 + 3 - 1 = 16.
        assertEquals(14 + 3 - 1, calculator.sumRemaining(new Entry[] { e }));
        // The weighted sum adds the 3 answers the fails cost but ignores the progress in type 1,
        // giving 17.
        assertEquals(14 + 3, calculator.sumWeighted(new Entry[] { e }));
        e.getProgress()[1] = 9; // score 18 of 3: none left, not fewer
        // Progress past the threshold removes both answers type 1 needed, but it lowers the count
        // by no more than that: 14 + 3 - 2 = 15.
        assertEquals(14 + 3 - 2, calculator.sumRemaining(new Entry[] { e }));
    }
}
