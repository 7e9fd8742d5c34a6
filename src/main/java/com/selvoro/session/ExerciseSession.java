/*
 * Drives one block of entries through a loop: presentNext picks an exercise type and entries and
 * pushes them to the ApiService views, and the ui answers by calling select. A correct answer
 * updates the entry's counters and calls presentNext again; a wrong one waits for another select.
 * When every exercise type is in the completed set, it calls back into SessionManager.nextBlock,
 * which hands over the next block through begin. Per-item state shared between the two methods is
 * currentEntries, mistakes, previousAnswer and mosaicMatches.
 */
package com.selvoro.session;

import com.selvoro.k.api.ApiService;
import com.selvoro.k.api.DictionaryCallback;
import com.selvoro.k.api.ItemCallback;
import com.selvoro.k.api.ListCallback;
import com.selvoro.k.api.PairCallback;
import com.selvoro.k.api.RecordCallback;
import com.selvoro.k.api.ResultCallback;
import com.selvoro.app.settings.DisplayLimits;
import com.selvoro.config.ServiceLocator;
import com.selvoro.learning.ExerciseTypes;
import com.selvoro.listener.MessageListener;
import com.selvoro.logic.Session;
import com.selvoro.logic.TextUtils;
import com.selvoro.model.Entry;
import com.selvoro.store.KeyValueSink;
import com.selvoro.store.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Runs the exercises for one block of entries. It picks exercise types, shows entries through the
 * ui callbacks and takes answers in select. When every type has no unfinished entries left, it
 * asks the manager for the next block.
 */
public class ExerciseSession implements ItemCallback {

    private static final String logTag = ExerciseSession.class.getName();
    private final SessionManager manager;
    private final PreferenceStore settings;
    private final MessageListener soundPlayer;
    private final ApiService ui;
    private ProgressTracker progress;
    private Entry[] entries;
    private Entry[] currentEntries;
    /**
     * Exercise type ids that have no unfinished entries left in the current block; it is static,
     * so it is shared by every instance, replaced in each constructor and cleared in begin.
     */
    private static Set completed;
    private Random random = new Random();
    /**
     * Besides choosing the view, it keeps the same type from being picked twice in a row while
     * more than one type remains.
     */
    private int currentExerciseType;
    /**
     * Wrong answers on the current item; when the item is finally answered correctly, zero sends
     * the credit to the progress counts and anything else sends it to the fail counts.
     */
    private int mistakes;
    /**
     * The first item picked in a mosaic, word or translation, or "" when nothing is picked.
     */
    private String previousAnswer;
    /**
     * Pairs matched in the current mosaic; presentNext runs again only once this equals the number
     * of mosaic entries.
     */
    private int mosaicMatches;
    private WordSelector wordSelector;
    private KeyValueSink logger;

    ExerciseSession(SessionManager manager, ApiService exerciseUi) {
        Session.getInstance();
        this.mistakes = 0;
        this.previousAnswer = "";
        this.mosaicMatches = 0;
        this.logger = ServiceLocator.getLogger();
        this.wordSelector = WordSelector.getInstance();
        this.progress = ProgressTracker.getInstance();
        this.manager = manager;
        this.ui = exerciseUi;
        this.settings = ServiceLocator.getPreferences();
        this.soundPlayer = ServiceLocator.getMessageListener();
        completed = new HashSet();

        // Hands this session to every ResultCallback of the ui before anything is shown, so
        // responses can reach select.
        for (ResultCallback l : exerciseUi.getListeners()) {
            l.onResult(this);
        }

    }

    public final void begin(Entry[] allEntries) {
        this.entries = allEntries;
        // Progress gets the block before presentNext, which may immediately call nextBlock when
        // nothing is left.
        this.progress.setEntries(this.entries);
        // Clearing lets types finished in the previous block be tried again for this one.
        completed.clear();
        this.presentNext();
    }

    private void presentNext() {
        this.mistakes = 0;

        boolean finished;
        int wordCount;
        // pick an exercise type that still has unfinished entries, the first one before any other
        while (true) {
            // Loops until a type yields entries, or until completed holds as many ids as
            // ExerciseTypes lists; type 0 is always chosen until it is completed.
            if (completed.size() != ExerciseTypes.getExerciseIds().length) {
                if (!completed.contains(Integer.valueOf(0))) {
                    this.currentExerciseType = 0;
                } else {
                    List availableExercises = new ArrayList();

                    for (int eId : ExerciseTypes.getExerciseIds()) {
                        availableExercises.add(Integer.valueOf(eId));
                    }

                    availableExercises.removeAll(completed);
                    // The last type is dropped when another remains: with {2,3} available and 2
                    // just used, 3 is chosen.
                    if (availableExercises.size() > 1) {
                        availableExercises.remove(Integer.valueOf(this.currentExerciseType));
                    }

                    this.currentExerciseType = ((Integer) availableExercises.get(this.random.nextInt(availableExercises.size()))).intValue();
                }

                // The mosaic (type 1) asks for DisplayLimits.getOptionCount() entries, and every
                // other type asks for one.
                wordCount = 1;
                if (this.currentExerciseType == 1) {
                    wordCount = DisplayLimits.getOptionCount();
                }

                this.currentEntries = this.wordSelector.selectUnfinished(this.entries, wordCount, this.currentExerciseType);
                // A type with no unfinished entries is marked completed, and the loop tries
                // another.
                if (this.currentEntries.length == 0) {
                    completed.add(Integer.valueOf(this.currentExerciseType));
                }
                if (this.currentEntries.length != 0) {
                    finished = false;
                    break;
                }
                continue;
            }

            finished = true;
            break;
        }

        if (finished) {
            this.manager.nextBlock();
        } else {
            Entry currentEntry = this.currentEntries[0];
            List answers;
            switch (this.currentExerciseType) {
                case 0:
                    this.ui.getDefinition().onMap(currentEntry.getWord(), currentEntry.getTranslation());
                    break;
                case 1:
                    answers = new LinkedList();
                    List displayedTranslations = new LinkedList();

                    for (Entry entry : this.currentEntries) {
                        answers.add(entry.getWord());
                        displayedTranslations.add(entry.getTranslation());
                    }

                    // Words and translations are shuffled separately, so the two columns do not
                    // line up.
                    TextUtils.shuffle(answers);
                    TextUtils.shuffle(displayedTranslations);
                    this.ui.getMosaic().onPairs((String[]) answers.toArray(new String[answers.size()]), (String[]) displayedTranslations.toArray(new String[answers.size()]));
                    break;
                case 2:
                    answers = new LinkedList();
                    answers.add(currentEntry.getTranslation());
                    // With a one-entry block only the correct answer is offered; otherwise up to
                    // optionCount - 2 other translations join it, so optionCount 5 gives at most 4
                    // choices.
                    if (this.entries.length > 1) {
                        Entry[] otherEntries = this.wordSelector.removeEntry(this.entries, currentEntry);
                        int optionCount = DisplayLimits.getOptionCount();
                        Entry[] randomEntries = this.wordSelector.selectRandom(otherEntries, optionCount - 2);

                        for (Entry e : randomEntries) {
                            answers.add(e.getTranslation());
                        }

                        TextUtils.shuffle(answers);
                    }

                    this.ui.getSelectTranslation().onList(currentEntry.getWord(), (String[]) answers.toArray(new String[answers.size()]));
                    break;
                case 3:
                    answers = new LinkedList();
                    answers.add(currentEntry.getWord());
                    if (this.entries.length > 1) {
                        Entry[] otherEntries = this.wordSelector.removeEntry(this.entries, currentEntry);
                        int optionCount = DisplayLimits.getOptionCount();
                        Entry[] randomEntries = this.wordSelector.selectRandom(otherEntries, optionCount - 2);

                        for (Entry e : randomEntries) {
                            answers.add(e.getWord());
                        }

                        TextUtils.shuffle(answers);
                    }

                    this.ui.getSelectWord().onList(currentEntry.getTranslation(), (String[]) answers.toArray(new String[answers.size()]));
                    break;
                case 4:
                    this.ui.getRecall().onPair(currentEntry.getWord(), currentEntry.getTranslation());
                    break;
                case 5:
                    this.ui.getWriting().onRecord(currentEntry.getWord(), currentEntry.getTranslation());
                    break;
                default:
                    throw new IllegalArgumentException("unknown exercise: " + this.currentExerciseType);
            }

            // The mosaic shows an explanation per selection in select instead.
            if (this.currentExerciseType != 1) {
                this.ui.showMessage(currentEntry.getExplanation());
            }

            // The view is switched only after its content has been set above.
            this.ui.selectExercise(this.currentExerciseType);
        }
    }


    @Override
    public final void select(int exerciseType, String response) {
        // Defaults to the first entry; a mosaic match replaces it with the matched entry before
        // scoring.
        Entry currentEntry = this.currentEntries[0];
        DictionaryCallback mosaic;
        PairCallback recall;
        ListCallback test;
        boolean correct = false;
        boolean nothingSelected;
        boolean sameColumn;
        switch (exerciseType) {
            case 0:
                // Type 0 only shows the entry, so any response counts as correct.
                correct = true;
                break;
            case 1:
                mosaic = this.ui.getMosaic();
                // Maps each mosaic word to its translation, so column and pairing tests are plain
                // lookups.
                Map mosaicEntries = new HashMap();

                for (Entry entry : this.currentEntries) {
                    mosaicEntries.put(entry.getWord(), entry.getTranslation());
                }

                // a new selection starts when nothing is selected yet or the answer is from the same column
                nothingSelected = !mosaicEntries.keySet().contains(this.previousAnswer) && !mosaicEntries.values().contains(this.previousAnswer);
                sameColumn = mosaicEntries.keySet().contains(response) && mosaicEntries.keySet().contains(this.previousAnswer) || mosaicEntries.values().contains(response) && mosaicEntries.values().contains(this.previousAnswer);
                // Example: with "dog" picked, a second word makes a new pick, resets the view and
                // clears mistakes instead of counting a wrong match.
                if (nothingSelected || sameColumn) {
                    this.mistakes = 0;
                    this.previousAnswer = response;
                    mosaic.onReset();
                    mosaic.onSelected(response);

                    for (Entry entry : this.currentEntries) {
                        if (entry.getWord().equals(response) || entry.getTranslation().equals(response)) {
                            this.ui.showMessage(entry.getExplanation());
                            break;
                        }
                    }

                    // Returns without scoring, so a first pick is never counted as an answer.
                    return;
                }

                // The first pick was a word, so the response must be its translation; findEntry
                // below looks up that word.
                if (mosaicEntries.keySet().contains(this.previousAnswer)) {
                    if (response.equals(mosaicEntries.get(this.previousAnswer))) {
                        mosaic.onMatched(this.previousAnswer);
                        mosaic.onMatched(response);
                        mosaic.onReset();
                        currentEntry = this.findEntry(this.previousAnswer);
                        correct = true;
                    } else {
                        // previousAnswer is kept, so the user can try another item against the
                        // same first pick.
                        ++this.mistakes;
                        mosaic.onWrong(response);
                        correct = false;
                    }
                    break;
                }

                // The first pick was a translation: its word is found by scanning the map, and if
                // two words share a translation, the first one found in iteration wins.
                if (mosaicEntries.values().contains(this.previousAnswer)) {
                    String matchingWord = "";
                    Set keys = mosaicEntries.keySet();
                    Iterator keyIterator = keys.iterator();

                    while (keyIterator.hasNext()) {
                        String key = (String) keyIterator.next();
                        String value = (String) mosaicEntries.get(key);
                        if (value.equals(this.previousAnswer)) {
                            matchingWord = key;
                            break;
                        }
                    }

                    if (response.equals(matchingWord)) {
                        mosaic.onMatched(this.previousAnswer);
                        mosaic.onMatched(response);
                        mosaic.onReset();
                        correct = true;
                        currentEntry = this.findEntry(response);
                    } else {
                        ++this.mistakes;
                        mosaic.onWrong(response);
                        correct = false;
                    }
                    break;
                }

                throw new IllegalStateException("wtf?!");
            case 2:
                test = this.ui.getSelectTranslation();
                correct = currentEntry.getTranslation().equals(response);
                if (!correct) {
                    ++this.mistakes;
                    test.onWrong(response);
                }
                break;
            case 3:
                test = this.ui.getSelectWord();
                correct = currentEntry.getWord().equals(response);
                if (!correct) {
                    ++this.mistakes;
                    test.onWrong(response);
                }
                break;
            case 4:
                recall = this.ui.getRecall();
                // Both outcomes move on, but any response other than "remember" adds a mistake, so
                // the credit goes to the fail counts.
                if (response.equals("remember")) {
                    correct = true;
                    recall.onFinished();
                } else {
                    ++this.mistakes;
                    recall.onFinished();
                    correct = true;
                }
                break;
            case 5:
                RecordCallback writing = this.ui.getWriting();
                // "reveal" ends the writing view and counts a mistake; any other text must equal
                // the word exactly, and a mismatch adds a mistake and waits for another attempt.
                if ("reveal".equals(response)) {
                    ++this.mistakes;
                    writing.onEnd();
                    correct = false;
                } else if (!currentEntry.getWord().equals(response)) {
                    ++this.mistakes;
                    correct = false;
                } else if (currentEntry.getWord().equals(response)) {
                    correct = true;
                }
                break;
            default:
                throw new AssertionError("Wrong exercise type " + exerciseType);
        }

        // Only correct answers advance; a wrong answer leaves the same item on screen for the next
        // select call.
        if (correct) {
            if (this.settings.getBoolean("play_sound")) {
                this.soundPlayer.onMessage(currentEntry.getWord());
            }

            // The arrays come from the entry and are indexed by exercise type, so the increment
            // changes the entry itself, which saveProgress later stores.
            if (this.mistakes == 0) {
                int[] progressCounts = currentEntry.getProgress();
                progressCounts[exerciseType] = progressCounts[exerciseType] + 1;
            } else {
                int[] failCounts = currentEntry.getFails();
                failCounts[exerciseType] = failCounts[exerciseType] + 1;
            }

            // Reset so the next item, or the next mosaic pair, starts with nothing picked.
            this.previousAnswer = "";
            this.mistakes = 0;
            this.progress.recordAnswer(currentEntry);
            if (exerciseType == 1) {
                this.ui.showMessage("");
                ++this.mosaicMatches;
                // A mosaic of 4 entries needs 4 correct matches before presentNext runs; until
                // then the method returns, keeping the same board.
                if (this.mosaicMatches != this.currentEntries.length) {
                    this.logger.info(logTag, "Inside Mosaic exercise, step " + this.mosaicMatches + " of " + DisplayLimits.getOptionCount());
                    return;
                }

                this.logger.info(logTag, "Finished with Mosaic exercise");
                this.mosaicMatches = 0;
            }

            this.presentNext();
        }

    }

    /**
     * Matches by word only, so callers pass the word side of a mosaic pair; throws when no current
     * entry has that word.
     */
    private Entry findEntry(String word) {
        for (Entry e : this.currentEntries) {
            if (e.getWord().equals(word)) {
                return e;
            }
        }

        throw new IllegalArgumentException("no entry for word " + word);
    }
}
