/*
 * Checks the paths that end the JVM by running Driver scenarios in child processes on prepared
 * user.home folders, then reading each child's exit status, its captured output and what it
 * stored. The first test seeds preferences and a dictionary in this JVM, lets the child answer one
 * card and leave through the File menu, then starts the program here again to check that it
 * resumes. The other two check that an expired trial and an uncaught exception each end with
 * status 1.
 */
package com.selvoro.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvoro.config.ServiceLocator;
import com.selvoro.data.DictionaryDao;
import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import com.selvoro.model.Entry;
import com.selvoro.swing.cell.HighlightCell;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.main.ProgressPanel;
import com.selvoro.swing.panel.FirstPanel;

import java.io.File;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitSavesProgressAndTheNextStartResumes() throws Exception {
        File home = Gui.register("exit");
        // The six exercise settings that the Preferences dialog shows as spinners are each set to
        // 1 before the child starts.
        for (String key : new String[] { "definition", "mosaic", "select_translation", "select_word", "recall", "writing" }) {
            ServiceLocator.getPreferences().putLong(key, 1);
        }
        DictionaryDao.getInstance().insert(Gui.dictionary("Pair", Language.POLISH, Level2.ELEMENTARY, "kot", "cat", "pies", "dog"));
        long id = DictionaryDao.getInstance().getAll()[0].getDictId();
        ServiceLocator.getPreferences().putLong("current_dictionary_id", id);

        Object[] run = Driver.run(home, "menus");
        // The captured output is the assertion message, so a wrong exit status shows what the
        // child printed.
        assertEquals(run[1].toString(), 0, run[0]);
        // Takes the word that follows ANSWERED in the output, for example "kot" from "ANSWERED
        // kot"; only that entry may have progress 1 in its first slot.
        String answered = run[1].toString().replaceAll("(?s).*ANSWERED (\\w+).*", "$1");
        for (Entry e : DictionaryDao.getInstance().findById(id).getEntries()) {
            assertEquals(e.getWord().equals(answered) ? 1 : 0, e.getProgress()[0]);
        }

        SelvoroSwing.main(new String[0]);
        FirstPanel first = Gui.all(MainFrame.getInstance().getContentPane(), FirstPanel.class).get(0);
        assertTrue(Gui.await(first::isShowing));
        String asked = Gui.onEdt(() -> Gui.all(Gui.all(first, HighlightCell.class).get(0), JLabel.class).get(0).getText());
        // On restart the first card asks the word that was not answered, while the progress bar
        // still reads 0 of 2 words studied.
        assertEquals(answered.equals("kot") ? "pies" : "kot", asked);
        JProgressBar bar = Gui.all(ProgressPanel.getInstance(), JProgressBar.class).get(0);
        assertEquals("studied 0 words of 2", Gui.onEdt(bar::getString));
    }

    @Test
    public void expiredTrialShowsTheNoticeAndEndsWithStatusOne() throws Exception {
        File home = Gui.home("expired");
        Object[] run = Driver.run(home, "expired");
        assertEquals(run[1].toString(), 1, run[0]);
        assertTrue(run[1].toString().contains("EXPIRED"));
        // The child's database is opened directly to show that the timestamp row still holds 1000
        // after the notice was confirmed.
        try (java.sql.Connection db = java.sql.DriverManager.getConnection("jdbc:sqlite:" + home + "/.selvoro/wh.db")) {
            java.sql.ResultSet stored = db.createStatement().executeQuery("SELECT value FROM props WHERE key = 'timestamp'");
            assertEquals("1000", stored.getString(1));
        }
    }

    @Test
    public void uncaughtExceptionShowsTheReportAndEndsWithStatusOne() throws Exception {
        Object[] run = Driver.run(Gui.home("crash"), "crash");
        assertEquals(run[1].toString(), 1, run[0]);
        // The output must contain the exception text and a stack frame from Driver, so the error
        // report carried the full trace.
        assertTrue(run[1].toString().contains("java.lang.IllegalStateException: boom"));
        assertTrue(run[1].toString().contains("at com.selvoro.swing.Driver"));
    }
}
