/*
 * Drives a program started once in this JVM through the Preferences dialog, the look-and-feel
 * choice, the UI language, the Sound toggle, and the About and Statistics menu items, checking
 * what the dialogs show and what the shared PreferenceStore holds afterwards. open() clicks
 * Service > Preferences through Gui.later so the modal dialog does not block the test, then waits
 * for it to show. The tests share that store, and some leave their changes in place; for example
 * the look and feel stays Nimbus.
 */
package com.selvoro.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.selvoro.config.ServiceLocator;
import com.selvoro.learning.Language;
import com.selvoro.logic.ScoreCalculator;
import com.selvoro.model.Entry;
import com.selvoro.store.PreferenceStore;
import com.selvoro.swing.locale.LocaleComboBox;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.ui.CsvReader;
import com.selvoro.swing.ui.UiResources;

import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class PreferencesTest {

    /**
     * The same preference store the running program uses, fetched after Gui.start.
     */
    private static PreferenceStore settings;

    @BeforeClass
    public static void start() throws Exception {
        Gui.start("preferences");
        settings = ServiceLocator.getPreferences();
    }

    private static JDialog open() throws Exception {
        Gui.later(() -> Gui.item(MainFrame.getInstance().getJMenuBar(), "Service", "Preferences").doClick());
        return Gui.dialog("Preferences");
    }

    /** The spinners: definition, select word, mosaic, select translation, recall, writing, right, wrong, block. */
    private static List<JSpinner> spinners(JDialog d) {
        return Gui.all(d.getContentPane(), JSpinner.class);
    }

    @Test
    public void preferencesShowStoredValuesAndSaveOrCancel() throws Exception {
        // Stored before the dialog opens so that spinner 5 (writing) must show 9; Defaults then
        // resets it to 6.
        settings.putLong("writing", 9);
        JDialog d = open();
        JTabbedPane tabs = Gui.all(d.getContentPane(), JTabbedPane.class).get(0);
        assertEquals("General Exercises Review Exchange", Gui.onEdt(() -> tabs.getTitleAt(0) + " " + tabs.getTitleAt(1)
                + " " + tabs.getTitleAt(2) + " " + tabs.getTitleAt(3)));
        assertEquals(9, spinners(d).get(5).getValue());
        Gui.later(() -> Gui.find(d.getContentPane(), JButton.class, "Defaults").doClick());
        Gui.await(() -> Integer.valueOf(6).equals(spinners(d).get(5).getValue()));
        // Sets definition to 4, right to 5 and wrong to 1. None of these takes effect before Save,
        // so the threshold check stays false until then and is polled afterwards.
        Gui.onEdt(() -> { spinners(d).get(0).setValue(4); spinners(d).get(6).setValue(5); spinners(d).get(7).setValue(1); return null; });
        Entry e = new Entry("a", "b", "");
        e.getProgress()[0] = 1;
        e.getFails()[0] = 1;
        assertFalse(ScoreCalculator.getInstance().meetsThreshold(0, e)); // 2 - 3 < 2
        Gui.press("Preferences", "Save");
        Gui.await(() -> ScoreCalculator.getInstance().meetsThreshold(0, e)); // 5 - 1 >= 4
        assertEquals(4, settings.getLong("definition"));
        assertEquals(6, settings.getLong("writing"));
        JDialog again = open();
        Gui.onEdt(() -> { spinners(again).get(8).setValue(3); return null; });
        // Cancel discards the block size of 3, so the stored value stays 10.
        Gui.press("Preferences", "Cancel");
        assertEquals(10, settings.getLong("words_block_size"));
    }

    /**
     * Picks out the look-and-feel box by its model class rather than by its position.
     */
    private static JComboBox<?> looks(JDialog d) {
        return Gui.all(d.getContentPane(), JComboBox.class).stream()
                .filter(c -> c.getModel() instanceof com.selvoro.swing.view.table.LookAndFeelComboModel).findFirst().get();
    }

    @Test
    public void lookAndFeelAppliesAtOnceRevertsOnCancelAndIsKeptOnSave() throws Exception {
        // The stored class name is kept so that Cancel can be checked to restore it. Selecting
        // Nimbus applies at once in both rounds; only the Save round keeps it.
        String stored = settings.getString("laf");
        for (String button : new String[] { "Cancel", "Save" }) {
            JDialog d = open();
            JComboBox<?> looks = looks(d);
            Gui.onEdt(() -> { looks.setSelectedItem("Nimbus"); return null; });
            Gui.await(() -> UIManager.getLookAndFeel().getName().equals("Nimbus"));
            Gui.press("Preferences", button);
            if (button.equals("Cancel")) {
                Gui.await(() -> UIManager.getLookAndFeel().getClass().getName().equals(stored));
            }
        }
        Gui.await(() -> settings.getString("laf").contains("Nimbus"));
        assertTrue(stored.contains("Metal"));
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    }

    @Test
    public void russianShowsTheRestartNoticeAndTheNextStartIsRussian() throws Exception {
        JDialog d = open();
        LocaleComboBox language = Gui.all(d.getContentPane(), LocaleComboBox.class).get(0);
        // Picking Russian at once shows a Russian notice that the new language applies after a
        // restart.
        Gui.later(() -> language.setSelectedItem(Language.RUSSIAN));
        JDialog notice = Gui.dialog("Информация");
        assertEquals("Новый язык будет использован после перезапуска Selvoro.",
                Gui.onEdt(() -> ((JOptionPane) notice.getContentPane().getComponent(0)).getMessage()));
        Gui.press("Информация", "OK");
        Gui.press("Preferences", "Save");
        Gui.await(() -> "ru".equals(settings.getString("ui_locale")));
        // This JVM's resources are reset to English, and a child JVM on the same user.home must
        // print the Russian menu titles; ui_locale is then set back to "en".
        UiResources.setLocale(Language.ENGLISH);
        Object[] next = Driver.run(new java.io.File(System.getProperty("user.home")), "menus");
        assertTrue(next[1].toString(), next[1].toString().contains("MENU Файл\nMENU Обучение\nMENU Сервис\nMENU Справка"));
        settings.putString("ui_locale", "en");
        // a key the bundle lacks is reported as missing
        assertThrows(MissingResourceException.class,
                () -> CsvReader.loadBundle("res/lang/messages", new Locale("ru")).getString("no_such_key"));
    }

    @Test
    public void soundToggleFlipsAndStoresPlaySound() throws Exception {
        // Each click flips both the check mark and the stored play_sound flag.
        JCheckBoxMenuItem sound = (JCheckBoxMenuItem) Gui.item(MainFrame.getInstance().getJMenuBar(), "Service", "Sound");
        assertTrue(sound.isSelected());
        Gui.onEdt(() -> { sound.doClick(); return null; });
        assertFalse(settings.getBoolean("play_sound"));
        assertFalse(sound.isSelected());
        Gui.onEdt(() -> { sound.doClick(); return null; });
        assertTrue(settings.getBoolean("play_sound"));
        assertTrue(sound.isSelected());
    }

    @Test
    public void aboutShowsLogoTextsAndTheAvailableVersion() throws Exception {
        Gui.later(() -> Gui.item(MainFrame.getInstance().getJMenuBar(), "Help", "About").doClick());
        JDialog about = Gui.dialog("About Selvoro");
        List<JLabel> labels = Gui.all(about.getContentPane(), JLabel.class);
        assertNotNull(labels.get(0).getIcon());
        assertTrue(labels.get(1).getText().contains("Selvoro"));
        // "Available version: " is 19 characters long, so the label is polled until something
        // follows it; here that is "-".
        assertEquals("Available version: -", Gui.await(() -> labels.get(2).getText().length() > 19 ? labels.get(2).getText() : null));
        assertFalse(labels.get(labels.size() - 1).isVisible()); // registered
        Gui.press("About Selvoro", "OK");
    }

    @Test
    public void statisticsIsComingSoon() throws Exception {
        // Statistics only opens a "Hold on" message saying "Coming soon.".
        Gui.later(() -> Gui.item(MainFrame.getInstance().getJMenuBar(), "Learning", "Statistics").doClick());
        JDialog d = Gui.dialog("Hold on");
        assertEquals("Coming soon.", Gui.onEdt(() -> ((JOptionPane) d.getContentPane().getComponent(0)).getMessage()));
        Gui.press("Hold on", "OK");
    }
}
