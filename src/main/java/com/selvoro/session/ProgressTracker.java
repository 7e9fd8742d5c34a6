/*
 * Singleton that reports lesson-wide and block-wide progress to a Responder view. start takes the
 * lesson title, the word total and the count already learned, and setEntries binds the current
 * block and draws its bar. After each correct answer, recordAnswer either raises the studied
 * count, when ScoreCalculator judges the entry learned, or redraws the block bar.
 */
package com.selvoro.session;

import com.selvoro.app.settings.Responder;
import com.selvoro.config.ServiceLocator;
import com.selvoro.logic.DictionaryUtils;
import com.selvoro.logic.ScoreCalculator;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;

public final class ProgressTracker {
    private Responder progressView;
    private ScoreCalculator scoreCalculator;
    private DictionaryUtils dictionaryUtils;
    private int totalWords;
    private int studiedWords;
    private Entry[] entries;
    /**
     * Created on the first getInstance call and then reused by every caller, including
     * SessionManager and ExerciseSession.
     */
    private static ProgressTracker instance;

    private ProgressTracker() {
        this.progressView = ServiceLocator.getProgressView();
        this.scoreCalculator = ScoreCalculator.getInstance();
        this.dictionaryUtils = DictionaryUtils.getInstance();
    }

    public static ProgressTracker getInstance() {
        if (instance == null) {
            instance = new ProgressTracker();
        }

        return instance;
    }

    public final void showCompletion() {
        this.progressView.reset();
    }

    /**
     * Must run before recordAnswer so totalWords and studiedWords belong to this lesson.
     */
    public final void start(Dictionary lesson) {
        this.progressView.reset();
        this.progressView.setLessonTitle(lesson.getTitle());
        this.totalWords = lesson.getEntries().length;
        this.studiedWords = this.dictionaryUtils.countLearned(lesson);
        this.showStudiedCount();
    }

    public final void recordAnswer(Entry entry) {
        // A learned entry raises and shows the studied count; any other correct answer only
        // redraws the block bar.
        if (this.scoreCalculator.isLearned(entry)) {
            ++this.studiedWords;
            this.showStudiedCount();
        } else {
            this.showBlockProgress();
        }

    }

    public final void setEntries(Entry[] entries) {
        this.entries = entries;
        this.showBlockProgress();
    }

    private void showStudiedCount() {
        StringBuilder studied = new StringBuilder(4);
        studied.append("studied ").append(this.studiedWords).append(" words of ").append(this.totalWords);
        this.progressView.setProgressText(studied.toString());
    }

    private void showBlockProgress() {
        // scoreDone is the weighted sum minus what remains: a sum of 200 with 50 remaining gives
        // 150/200*1000 = 750. When both sums are 0, 0/0 is NaN and the int cast yields 0.
        float initialScoreSum = this.scoreCalculator.sumWeighted(this.entries);
        float scoreDone = initialScoreSum - this.scoreCalculator.sumRemaining(this.entries);
        // progress on a scale of 0 to 1000
        int progress = (int) (scoreDone / initialScoreSum * 1000.0F);
        this.progressView.setProgress(progress);
    }
}
