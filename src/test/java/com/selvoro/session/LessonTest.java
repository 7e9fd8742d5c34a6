/*
 * Drives whole lessons through the window that SelvoroSwing.main opens, answering each exercise
 * panel as a user would and then checking what was stored. Each test calls study, which stores a
 * dictionary of numbered Spanish and English words, fills the two word maps and starts the lesson
 * on the event thread. The test then reads the visible card, picks cells with those maps, and
 * answers by clicks and keys sent through Gui. All Swing state is read through Gui.onEdt, and an
 * empty onEdt call after each answer lets the queued events finish before the next check.
 */
package com.selvoro.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvoro.config.ServiceLocator;
import com.selvoro.data.DictionaryDao;
import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import com.selvoro.logic.ScoreCalculator;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;
import com.selvoro.swing.Gui;
import com.selvoro.swing.SelvoroSwing;
import com.selvoro.swing.cell.HighlightCell;
import com.selvoro.swing.cell.LabelCell;
import com.selvoro.swing.cell.WordCell;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.main.ProgressPanel;
import com.selvoro.swing.panel.ChoicePanel;
import com.selvoro.swing.panel.FirstPanel;
import com.selvoro.swing.panel.MainPanel;
import com.selvoro.swing.panel.MultiChoicePanel;
import com.selvoro.swing.panel.NoDictionaryPanel;
import com.selvoro.swing.panel.RememberPanel;
import com.selvoro.swing.panel.TripleChoicePanel;
import com.selvoro.swing.panel.TypingPanel;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class LessonTest {

    /**
     * translations maps each Spanish word to its English one and words the reverse; study fills
     * both, and the cell filters use them to tell the columns and the right answer apart.
     */
    private final Map<String, String> translations = new HashMap<>();
    private final Map<String, String> words = new HashMap<>();

    /**
     * Text of the first label inside a component, which holds the question of a HighlightCell.
     */
    private static String text(Component c) {
        return Gui.all((JPanel) c, JLabel.class).get(0).getText();
    }

    /**
     * A cell counts as struck when its second label starts with strike-through HTML, which is how
     * a wrong pick shows.
     */
    private static boolean struck(WordCell cell) {
        return Gui.all(cell, JLabel.class).get(1).getText().startsWith("<html><strike>");
    }

    /** The first cell of the panel, still in play, that passes the test. */
    private static WordCell cell(JPanel panel, java.util.function.Predicate<WordCell> test) throws Exception {
        // Runs on the event thread because it reads Swing components, and returns null when no
        // cell qualifies.
        return Gui.onEdt(() -> Gui.all(panel, WordCell.class).stream()
                .filter(c -> c.getWord() != null && !c.isCleared() && !struck(c) && test.test(c)).findFirst().orElse(null));
    }

    private static void digits(WordCell c) {
        // Types each character of the cell's first label into the cell, the keyboard way of
        // choosing it as the answer.
        for (char ch : text(c).toCharArray()) {
            Gui.type(c, ch);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        Gui.register("lesson");
        // Lowers the stored threshold of each exercise to 1, so one right answer finishes an
        // exercise and a miss needs two more.
        for (String key : new String[] { "definition", "mosaic", "select_translation", "select_word", "recall", "writing" }) {
            ServiceLocator.getPreferences().putLong(key, 1);
        }
        ScoreCalculator.getInstance().loadWeights();
        // Opens the main window once for all tests in the class.
        SelvoroSwing.main(new String[0]);
    }

    /** Stores a dictionary of count words and starts its lesson as Study does. */
    private Dictionary study(String title, int count, int... progress) throws Exception {
        Dictionary d = new Dictionary();
        d.setTitle(title);
        d.setComplexity(Level2.ELEMENTARY);
        d.setFromLanguage(Language.SPANISH);
        d.setToLanguage(Language.ENGLISH);
        Entry[] entries = new Entry[count];
        for (int i = 0; i < count; i++) {
            entries[i] = new Entry("palabra" + i, "word" + i, "hint" + i);
            // copyOf pads the given progress with zeros up to the six exercise types, and gives
            // all zeros when none is passed.
            entries[i].setProgress(java.util.Arrays.copyOf(progress, 6));
            translations.put("palabra" + i, "word" + i);
            words.put("word" + i, "palabra" + i);
        }
        d.setEntries(entries);
        DictionaryDao.getInstance().insert(d);
        // The stored copy is found by title and reloaded with findById; that copy is the one the
        // lesson gets and the caller receives.
        for (Dictionary stored : DictionaryDao.getInstance().getAll()) {
            if (stored.getTitle().equals(title)) {
                d = DictionaryDao.getInstance().findById(stored.getDictId());
            }
        }
        Dictionary lesson = d;
        // startLesson changes Swing state, so it runs on the event thread; the lambda returns null
        // only to fit onEdt.
        Gui.onEdt(() -> { SessionManager.getInstance().startLesson(lesson); return null; });
        return d;
    }

    /**
     * Reads the percent from the getAll list and returns -1 when the id is not stored.
     */
    private static int percent(long id) {
        for (Dictionary d : DictionaryDao.getInstance().getAll()) {
            if (d.getDictId() == id) {
                return d.getPercent();
            }
        }
        return -1;
    }

    @Test
    public void wholeLessonThroughEveryPanel() throws Exception {
        // Twelve new words take the lesson through every exercise type and past a block boundary
        // at ten words.
        long id = study("Dozen", 12).getDictId();

        MainPanel main = (MainPanel) ServiceLocator.getApi();
        JPanel cards = (JPanel) main.getComponent(0);
        LabelCell status = (LabelCell) main.getComponent(1);
        JProgressBar bar = Gui.all(ProgressPanel.getInstance(), JProgressBar.class).get(0);
        Set<String> seen = new HashSet<>();
        boolean blockSaved = false;
        boolean ended = false;
        // The step limit ends the loop if the lesson never reaches NoDictionaryPanel, and the
        // assertion after the loop then fails.
        for (int step = 0; step < 1000; step++) {
            // The card that is visible in the card panel is the current exercise.
            JPanel card = Gui.onEdt(() -> {
                for (Component c : cards.getComponents()) {
                    if (c.isVisible()) {
                        return (JPanel) c;
                    }
                }
                return null;
            });
            String kind = card.getClass().getSimpleName();
            if (card instanceof NoDictionaryPanel) {
                ended = true;
                break;
            }
            List<HighlightCell> label = Gui.all(card, HighlightCell.class);
            String question = label.isEmpty() ? null : Gui.onEdt(() -> text(label.get(0)));
            // first is true when a panel type appears for the first time, and that is when the
            // test also tries the wrong and alternative inputs.
            boolean first = seen.add(kind);
            if (first) {
                assertEquals(kind, "Selvoro - Dozen", MainFrame.getInstance().getTitle());
            }
            // When the bar first reports 10 of 12, the first block has been saved: 10 * 100 / 12
            // gives 83 in integer division.
            if ("studied 10 words of 12".equals(Gui.onEdt(bar::getString)) && !blockSaved) {
                blockSaved = true;
                assertEquals(83, percent(id));
            }
            if (card instanceof FirstPanel) {
                // The question reads palabraN, so substring(7) yields N and the status line must
                // show hintN.
                assertEquals("hint" + question.substring(7), Gui.onEdt(() -> text(status)));
                Gui.click(Gui.all(card, WordCell.class).get(0), 1);
            } else if (card instanceof MultiChoicePanel) {
                // left is any Spanish word still in play and right is its translation in the other
                // column.
                WordCell left = cell(card, c -> translations.containsKey(c.getWord()));
                WordCell right = cell(card, c -> c.getWord().equals(translations.get(left.getWord())));
                Gui.click(left, 1);
                if (first) {
                    // a second word from the same column becomes the selection
                    WordCell other = cell(card, c -> translations.containsKey(c.getWord()) && c != left);
                    Gui.click(other, 1);
                    Gui.click(left, 1);
                    WordCell wrong = cell(card, c -> words.containsKey(c.getWord()) && c != right);
                    Gui.click(wrong, 1);
                    // The wrong pick is struck and is the mosaic's one miss.
                    assertTrue(Gui.await(() -> struck(wrong)));
                    // The right translation is chosen by keyboard while left is selected; other
                    // must still be in play, because only the selected word was matched.
                    digits(right);
                    Gui.await(right::isCleared);
                    assertTrue(left.isCleared() && !other.isCleared());
                } else {
                    Gui.click(right, 1);
                }
            } else if (card instanceof TripleChoicePanel) {
                // This panel asks the English word, so the answer is its Spanish word, chosen by
                // keyboard.
                digits(cell(card, c -> c.getWord().equals(words.get(question))));
            } else if (card instanceof ChoicePanel) {
                if (first) {
                    // On first sight a wrong translation is clicked and must be struck before
                    // ENTER on the right cell answers.
                    WordCell wrong = cell(card, c -> !c.getWord().equals(translations.get(question)));
                    Gui.click(wrong, 1);
                    assertTrue(Gui.await(() -> struck(wrong)));
                }
                Gui.key(cell(card, c -> c.getWord().equals(translations.get(question))), KeyEvent.VK_ENTER);
            } else if (card instanceof RememberPanel) {
                // The first RememberPanel gets Forgot by mouse, which is its miss; later ones get
                // Remember by the space key.
                JButton button = Gui.find(card, JButton.class, first ? "Forgot" : "Remember");
                if (first) {
                    Gui.click(button, 1);
                } else {
                    Gui.key(button, KeyEvent.VK_SPACE);
                }
            } else if (card instanceof TypingPanel) {
                JTextField field = Gui.all(card, JTextField.class).get(0);
                if (first) {
                    // Reveal must show the expected word in some label and is the typing
                    // exercise's miss; the right word is then typed and sent with ENTER.
                    Gui.click(Gui.find(card, JButton.class, "Reveal"), 1);
                    assertTrue(Gui.await(() -> Gui.all(card, JLabel.class).stream()
                            .anyMatch(l -> words.get(question).equals(l.getText()))));
                }
                Gui.onEdt(() -> { field.setText(words.get(question)); return null; });
                Gui.key(field, KeyEvent.VK_ENTER);
            }
            // An empty task on the event thread waits until the events the answer queued have run,
            // before the next card is read.
            Gui.onEdt(() -> null);
        }
        assertTrue(ended);
        // Every one of the six panel types must have appeared.
        assertEquals(6, seen.size());
        assertTrue(blockSaved);
        Dictionary saved = DictionaryDao.getInstance().findById(id);
        assertEquals(100, percent(id));
        int fails = 0;
        for (Entry e : saved.getEntries()) {
            for (int type = 0; type < 6; type++) {
                // a miss counts as a fail, not as progress: two more right answers make up for it
                assertEquals(e + " " + type, e.getFails()[type] == 0 ? 1 : 2, e.getProgress()[type]);
                fails += e.getFails()[type];
            }
        }
        assertEquals(4, fails); // mosaic, pick the translation, remember, typing: one miss each
    }

    @Test
    public void blocksOfTenThenTheRest() throws Exception {
        // Progress 0 for the first type and 1 for the other five leaves only the FirstPanel
        // exercise, and the stored percent should change after answers 10, 20 and 25.
        Dictionary d = study("Quarter", 25, 0, 1, 1, 1, 1, 1);
        FirstPanel first = Gui.all(MainFrame.getInstance().getContentPane(), FirstPanel.class).get(0);
        List<Integer> ends = new java.util.ArrayList<>();
        List<String> asked = new java.util.ArrayList<>();
        int saved = percent(d.getDictId());
        for (int answer = 1; answer <= 25; answer++) {
            asked.add(Gui.onEdt(() -> text(Gui.all(first, HighlightCell.class).get(0))));
            Gui.click(Gui.all(first, WordCell.class).get(0), 1);
            Gui.onEdt(() -> null);
            // A change in the stored percent marks the end of a block.
            if (percent(d.getDictId()) != saved) {
                saved = percent(d.getDictId());
                ends.add(answer);
            }
            // every other exercise is already done, so each word is asked once, block by block
            if (answer < 25) {
                // Between answers the FirstPanel must come back on screen with the next word.
                assertTrue(Gui.await(first::isShowing));
            }
        }
        assertEquals(java.util.Arrays.asList(10, 20, 25), ends);
        Set<String> firstBlock = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            firstBlock.add("palabra" + i);
        }
        // The first ten questions are the first ten words, in any order.
        assertEquals(firstBlock, new HashSet<>(asked.subList(0, 10)));
    }

    @Test
    public void rightAnswerWithSoundOnHandsTheWordToTheSoundPlayer() throws Exception {
        for (String word : new String[] { "palabra0", "palabra1" }) {
            // A one-byte file per word in the data directory's snd folder is enough for
            // scanDirectory to find it.
            java.nio.file.Files.write(new java.io.File(ServiceLocator.getDataDir() + "snd/" + word + ".snd").toPath(), new byte[] { 1 });
        }
        com.selvoro.swing.sound.SoundCache.getInstance().scanDirectory();
        // The private cache field is read by reflection; after the lesson it must hold only the
        // word answered while play_sound was on.
        java.lang.reflect.Field loaded = com.selvoro.swing.sound.SoundCache.class.getDeclaredField("cache");
        loaded.setAccessible(true);
        Map<?, ?> sounds = (Map<?, ?>) loaded.get(com.selvoro.swing.sound.SoundCache.getInstance());
        study("Sounds", 2);
        FirstPanel first = Gui.all(MainFrame.getInstance().getContentPane(), FirstPanel.class).get(0);
        String[] asked = new String[2];
        for (int i = 0; i < 2; i++) {
            // Sound is off for the first answer and on for the second.
            ServiceLocator.getPreferences().putBoolean("play_sound", i == 1);
            asked[i] = Gui.onEdt(() -> text(Gui.all(first, HighlightCell.class).get(0)));
            Gui.click(Gui.all(first, WordCell.class).get(0), 1);
            Gui.onEdt(() -> null);
        }
        assertEquals(java.util.List.of(asked[1]), sounds.keySet().stream().map(Object::toString).collect(java.util.stream.Collectors.toList()));
    }
}
