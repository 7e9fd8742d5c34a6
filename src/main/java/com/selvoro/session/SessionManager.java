/*
 * Singleton that splits a lesson's entries into consecutive blocks of the "words_block_size"
 * preference and feeds them one at a time to its ExerciseSession. startLesson saves any earlier
 * lesson, checks the new one, resets the block index and calls nextBlock. ExerciseSession calls
 * nextBlock back after each block, and progress is written through ScoreCalculator and
 * DictionaryDao each time. After the last block, it shows completion and returns to the ui start
 * screen.
 */
package com.selvoro.session;

import com.selvoro.k.api.ApiService;
import com.selvoro.config.ServiceLocator;
import com.selvoro.data.DictionaryDao;
import com.selvoro.logic.DictionaryUtils;
import com.selvoro.logic.ScoreCalculator;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;
import com.selvoro.store.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public final class SessionManager {
    private static SessionManager instance;
    private Dictionary lesson;
    private int blockIndex;
    private final ExerciseSession session;
    private final PreferenceStore settings;
    private final DictionaryDao dao;
    private final ProgressTracker progress;
    private final ApiService ui;

    private SessionManager() {
        this.blockIndex = 0;
        this.progress = ProgressTracker.getInstance();
        this.settings = ServiceLocator.getPreferences();
        this.dao = DictionaryDao.getInstance();
        DictionaryUtils.getInstance();
        ScoreCalculator.getInstance();
        this.ui = ServiceLocator.getApi();
        // Built last and given this manager, so the session can call nextBlock when a block runs
        // out.
        this.session = new ExerciseSession(this, this.ui);
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }

    public final void startLesson(Dictionary lesson) {
        // The outgoing lesson is saved and the weights reloaded before any switch, even if the new
        // lesson turns out invalid.
        if (this.lesson != null) {
            this.saveProgress();
            ScoreCalculator.getInstance().loadWeights();
        }

        if (DictionaryUtils.isValid(lesson)) {
            this.lesson = lesson;
            this.blockIndex = 0;
            this.progress.start(lesson);
            this.nextBlock();
        } else {
            // An invalid lesson leaves the current lesson and block index unchanged and returns to
            // the start screen.
            this.ui.start();
        }

    }

    final void nextBlock() {
        this.saveProgress();
        // The comparison uses the old index, and blockIndex is 1-based afterwards: with 3 blocks,
        // calls seeing 0, 1 and 2 start blocks and the fourth call ends the lesson.
        if (this.blockIndex++ < this.blockCount()) {
            int blockSize = (int) this.settings.getLong("words_block_size");
            // Block 2 with a size of 10 starts at entry 10.
            int startIndex = (this.blockIndex - 1) * blockSize;
            int currentBlockSize;
            if (this.blockIndex == this.blockCount()) {
                // the last block holds the remaining words, or a full block when nothing remains
                int totalWords = this.lesson.getEntries().length;
                // With 23 words and size 10, full blocks hold 20, so the last block takes 3; with
                // 20 words the remainder is 0 and a full 10 is used.
                int wordsInFullBlocks = totalWords / blockSize * blockSize;
                currentBlockSize = totalWords - wordsInFullBlocks;
                if (currentBlockSize == 0) {
                    currentBlockSize = blockSize;
                }
            } else {
                currentBlockSize = blockSize;
            }

            Entry[] allWords = this.lesson.getEntries();
            List blockEntries = new ArrayList(currentBlockSize);

            for (int index = 0; index < currentBlockSize; ++index) {
                blockEntries.add(allWords[startIndex + index]);
            }

            Entry[] currentBlock = (Entry[]) blockEntries.toArray(new Entry[blockEntries.size()]);
            this.session.begin(currentBlock);
        } else {
            this.progress.showCompletion();
            this.ui.start();
        }

    }

    /**
     * Does nothing until a lesson is set; otherwise it recomputes the lesson percent and stores it
     * together with every entry.
     */
    public final void saveProgress() {
        if (this.lesson != null) {
            ScoreCalculator.updateProgress(this.lesson);
            this.dao.updateProgress(this.lesson.getDictId(), this.lesson.getPercent(), this.lesson.getEntries());
        }

    }

    /**
     * Rounds up: 23 words in blocks of 10 gives 2, and since 20 != 23 the result becomes 3. A
     * block size of 0 throws ArithmeticException.
     */
    private int blockCount() {
        int blockSize = (int) this.settings.getLong("words_block_size");
        int wordCount = this.lesson.getEntries().length;
        int blockCount = wordCount / blockSize;
        if (blockCount * blockSize != wordCount) {
            ++blockCount;
        }

        return blockCount;
    }
}
