/*
 * Tests how word pairs are read from CSV and how DictionaryDao decides whether a dictionary may be
 * stored. The CSV test writes six lines to a file in the user home and expects exactly two entries
 * back. The insert test checks three refusals and one success. A dictionary without entries or
 * without a target language is refused as inconsistent. One with the same title and language pair
 * as a stored one is refused as non-unique. Swapping the languages makes it a new dictionary.
 */
package com.selvoro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;
import com.selvoro.swing.Gui;

import java.io.File;
import java.io.InvalidObjectException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class DictionaryRulesTest {

    @BeforeClass
    public static void register() throws Exception {
        Gui.register("rules");
    }

    @Test
    public void csvKeepsOnlyPairsWhoseTextsAreNew() throws Exception {
        File file = new File(System.getProperty("user.home"), "pairs.csv");
        // a,b is kept and g,h keeps its third field as the explanation; each of the other four
        // lines repeats a text already read, pairs a text with itself, or lacks the word.
        Files.write(file.toPath(), "a,b\na,c\nc,d\ne,e\n,f\ng,h,explained\n".getBytes(StandardCharsets.UTF_8));
        Entry[] entries = new EntryCsvIo().readEntries(file);
        assertEquals(2, entries.length);
        assertEquals("b", entries[0].getTranslation());
        assertEquals("explained", entries[1].getExplanation());
    }

    @Test
    public void insertRefusesInvalidAndNonUniqueDictionaries() throws Exception {
        Dictionary d = new Dictionary();
        d.setTitle("Birds");
        d.setComplexity(Level2.ELEMENTARY);
        d.setFromLanguage(Language.ITALIAN);
        refused(d, "inconsistent"); // no entries
        d.setEntries(new Entry[] { new Entry("gufo", "owl", "") });
        // With an entry now present, the null target language alone is what makes the dictionary
        // inconsistent.
        d.setToLanguage(null);
        refused(d, "inconsistent");
        d.setToLanguage(Language.ENGLISH);
        DictionaryDao.getInstance().insert(d);
        Dictionary same = new Dictionary();
        same.setTitle("Birds");
        // Only the level and the entries differ from the stored Birds, and that is not enough to
        // make it unique.
        same.setComplexity(Level2.ADVANCED);
        same.setFromLanguage(Language.ITALIAN);
        same.setToLanguage(Language.ENGLISH);
        same.setEntries(new Entry[] { new Entry("aquila", "eagle", "") });
        // The refused insert must leave the store with the single dictionary from before.
        refused(same, "non-unique");
        assertEquals(1, DictionaryDao.getInstance().getAll().length);
        // swapped languages make another dictionary, and swapped pairs other entries
        same.setFromLanguage(Language.ENGLISH);
        same.setToLanguage(Language.ITALIAN);
        same.setEntries(new Entry[] { new Entry("owl", "gufo", ""), new Entry("gufo", "owl", "") });
        DictionaryDao.getInstance().insert(same);
        Dictionary[] all = DictionaryDao.getInstance().getAll();
        assertEquals(2, all.length);
        // all[1] relies on getAll listing the second insert after the first; both of its pairs are
        // kept, although gufo, owl also exists in the first dictionary.
        assertEquals(2, DictionaryDao.getInstance().findById(all[1].getDictId()).getEntries().length);
    }

    /**
     * Passes only when insert throws InvalidObjectException with reason in its message; a
     * successful insert fails the test and leaves the dictionary stored.
     */
    private static void refused(Dictionary d, String reason) {
        try {
            DictionaryDao.getInstance().insert(d);
            fail("stored " + d);
        } catch (InvalidObjectException e) {
            assertTrue(e.getMessage().contains(reason));
        }
    }
}
