/*
 * Checks the started application: the main window's title, the order of its menus, the
 * no-dictionary prompt and the trial expiry saved in preferences, then the Russian resource
 * bundle. The GUI starts once for the whole class, and the locale test switches back to English so
 * that later checks still read English text.
 */
package com.selvoro.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvoro.config.ServiceLocator;
import com.selvoro.learning.Language;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.panel.NoDictionaryPanel;
import com.selvoro.swing.ui.UiResources;

import javax.swing.JLabel;
import javax.swing.JMenuBar;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.start("start");
    }

    @Test
    public void mainWindowShowsMenusAndPromptAndBeginsTheTrial() throws Exception {
        // The lambda gives null while the frame is not yet showing, so the test waits for the
        // window to appear.
        MainFrame frame = Gui.await(() -> MainFrame.getInstance().isShowing() ? MainFrame.getInstance() : null);
        assertEquals("Selvoro", frame.getTitle());
        JMenuBar bar = frame.getJMenuBar();
        String menus = "";
        for (int i = 0; i < bar.getMenuCount(); i++) {
            menus += bar.getMenu(i).getText() + " ";
        }
        // Each menu text is appended with a space after it, so the expected string ends in a
        // space.
        assertEquals("File Learning Service Help ", menus);
        NoDictionaryPanel prompt = Gui.all(frame.getContentPane(), NoDictionaryPanel.class).get(0);
        assertTrue(Gui.await(prompt::isShowing));
        assertEquals(UiResources.getString("no_dic_prompt"), Gui.all(prompt, JLabel.class).get(0).getText());
        // Ninety days is 7,776,000,000 ms, which is larger than an int can hold, so the 90L keeps
        // the sum in long.
        long ninetyDays = 90L * 24 * 60 * 60 * 1000;
        long expiry = ServiceLocator.getPreferences().getLong("timestamp");
        // The stored expiry must be within one minute (60,000 ms) of now plus ninety days.
        assertTrue(Math.abs(expiry - System.currentTimeMillis() - ninetyDays) < 60000);
    }

    @Test
    public void russianBundleGivesRussianText() {
        UiResources.setLocale(Language.RUSSIAN);
        try {
            assertEquals("Файл", UiResources.getString("file"));
            assertEquals("Словари", UiResources.getString("dics"));
        } finally {
            // This runs in finally so English comes back even if an assertion fails.
            UiResources.setLocale(Language.ENGLISH);
        }
        assertEquals("File", UiResources.getString("file"));
    }
}
