/*
 * Tests the Dictionaries dialog of the main window through its menus and the dialogs they open:
 * listing, adding, editing, deleting, importing, exporting and starting a lesson. Gui.start
 * prepares the app under the name list, and dir is a folder in the user home for the files that
 * are imported and exported. The static helpers store dictionaries straight through DictionaryDao,
 * open the list from the Learning menu, select rows by title and click menu items later on the
 * event thread. They also find and drive the file chooser, while Gui.dialog and Gui.press wait for
 * modal dialogs by title and answer them.
 */
package com.selvoro.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvoro.config.ServiceLocator;
import com.selvoro.data.DictionaryDao;
import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;
import com.selvoro.swing.main.MainFrame;
import com.selvoro.swing.panel.FirstPanel;
import com.selvoro.swing.ui.UiResources;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.junit.BeforeClass;
import org.junit.Test;

public class DictionaryListTest {

    private static File dir;

    @BeforeClass
    public static void start() throws Exception {
        Gui.start("list");
        dir = new File(System.getProperty("user.home"), "files");
        dir.mkdirs();
    }

    /**
     * German is the source language unless one is given; the pairs alternate word and translation,
     * so four strings make two entries.
     */
    static Dictionary seed(String title, String... pairs) throws Exception {
        return seed(title, Language.GERMAN, pairs);
    }

    static Dictionary seed(String title, Language from, String... pairs) throws Exception {
        // The stored copy is read back by title so that the caller gets it with its id.
        DictionaryDao.getInstance().insert(Gui.dictionary(title, from, Level2.ELEMENTARY, pairs));
        return stored(title);
    }

    /**
     * Returns null when no dictionary has the title, which lets Gui.await poll it until a save
     * lands.
     */
    static Dictionary stored(String title) {
        for (Dictionary d : DictionaryDao.getInstance().getAll()) {
            if (d.getTitle().equals(title)) {
                return DictionaryDao.getInstance().findById(d.getDictId());
            }
        }
        return null;
    }

    static JDialog openList() throws Exception {
        // The click goes through later, not onEdt, because it opens a modal dialog; Gui.dialog
        // then waits for that dialog by its title.
        Gui.later(() -> Gui.item(MainFrame.getInstance().getJMenuBar(), "Learning", "Dictionaries").doClick());
        return Gui.dialog("Dictionaries");
    }

    /**
     * Every row whose first column equals the title is selected in turn, so the last match stays
     * selected.
     */
    static JTable select(JDialog list, String title) throws Exception {
        return Gui.onEdt(() -> {
            JTable table = Gui.all(list.getContentPane(), JTable.class).get(0);
            for (int row = 0; row < table.getRowCount(); row++) {
                if (title.equals(table.getValueAt(row, 0))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            return table;
        });
    }

    static void menu(JDialog list, String menu, String item) {
        Gui.later(() -> Gui.item(list.getJMenuBar(), menu, item).doClick());
    }

    static String message(String title) throws Exception {
        JDialog d = Gui.dialog(title);
        // The option pane is the first component of the dialog's content pane, and its message is
        // the text shown.
        return Gui.onEdt(() -> ((JOptionPane) d.getContentPane().getComponent(0)).getMessage().toString());
    }

    static void fill(JDialog editor, String word, String translation, String explanation) throws Exception {
        Gui.onEdt(() -> {
            // The editor's first three text fields take the word, the translation and the
            // explanation, in that order.
            java.util.List<JTextField> fields = Gui.all(editor.getContentPane(), JTextField.class);
            fields.get(0).setText(word);
            fields.get(1).setText(translation);
            fields.get(2).setText(explanation);
            return null;
        });
    }

    static JFileChooser chooser() throws Exception {
        return Gui.await(() -> {
            // Polls all windows until a showing dialog holds a file chooser.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && !Gui.all((JDialog) w, JFileChooser.class).isEmpty()) {
                    return Gui.all((JDialog) w, JFileChooser.class).get(0);
                }
            }
            return null;
        });
    }

    static void choose(String filterStart, File... files) throws Exception {
        JFileChooser chooser = chooser();
        Gui.later(() -> {
            for (FileFilter f : chooser.getChoosableFileFilters()) {
                // A null filterStart keeps the chooser's current filter; otherwise the last filter
                // whose description starts with it is chosen.
                if (filterStart != null && f.getDescription().startsWith(filterStart)) {
                    chooser.setFileFilter(f);
                }
            }
            // The single selection goes to the first file, and with several files the multiple
            // selection is set again last so that it holds all of them.
            chooser.setSelectedFiles(files);
            chooser.setSelectedFile(files[0]);
            if (files.length > 1) {
                chooser.setSelectedFiles(files);
            }
            chooser.approveSelection();
        });
        // Returns once the chooser has closed after approveSelection.
        Gui.await(() -> !chooser.isShowing());
    }

    @Test
    public void listShowsTitleLanguagesAccessedStudiedPublished() throws Exception {
        seed("Colours", "rot", "red", "blau", "blue");
        JDialog list = openList();
        JTable table = select(list, "Colours");
        Object[] row = Gui.onEdt(() -> {
            int r = table.getSelectedRow();
            // Columns 0, 1, 3 and 4 hold the title, the language pair, the studied percent and the
            // published flag, whose header is read too.
            return new Object[] { table.getValueAt(r, 0), table.getValueAt(r, 1), table.getValueAt(r, 3),
                    table.getValueAt(r, 4), table.getColumnName(4) };
        });
        assertArrayEquals(new Object[] { "Colours", "( Deutsch - English )", 0, false, "Published" }, row);
        Gui.onEdt(() -> { list.dispose(); return null; });
    }

    @Test
    public void addMakesADictionaryThroughPropertiesAndEditor() throws Exception {
        JDialog list = openList();
        menu(list, "Dictionary", "Add");
        // Add opens the properties dialog first, and saving it opens the editor for the entries.
        JDialog props = Gui.dialog("Dictionary properties");
        Gui.onEdt(() -> { Gui.all(props.getContentPane(), JTextField.class).get(0).setText("Animals"); return null; });
        Gui.press("Dictionary properties", "Save");
        JDialog editor = Gui.dialog("Dictionary editor");
        JTable words = Gui.all(editor.getContentPane(), JTable.class).get(0);
        fill(editor, "Hund", "dog", "barks");
        Gui.later(() -> Gui.find(editor.getContentPane(), JButton.class, "Add").doClick());
        Gui.await(() -> words.getRowCount() == 1);
        fill(editor, "Katze", "cat", "");
        // ENTER in the explanation field adds the row just as the Add button does.
        Gui.key(Gui.all(editor.getContentPane(), JTextField.class).get(2), java.awt.event.KeyEvent.VK_ENTER);
        Gui.await(() -> words.getRowCount() == 2);
        // the same word again, then a word equal to its translation
        fill(editor, "Hund", "hound", "");
        Gui.later(() -> Gui.find(editor.getContentPane(), JButton.class, "Add").doClick());
        // Each refusal opens a Wrong choice dialog with the unique_confirm text and adds no row.
        assertEquals(UiResources.getString("unique_confirm"), message("Wrong choice"));
        Gui.press("Wrong choice", "OK");
        fill(editor, "Maus", "Maus", "");
        Gui.later(() -> Gui.find(editor.getContentPane(), JButton.class, "Add").doClick());
        assertEquals(UiResources.getString("unique_confirm"), message("Wrong choice"));
        Gui.press("Wrong choice", "OK");
        // Edit moves the selected row into the fields, Delete removes a row
        Gui.onEdt(() -> { words.setRowSelectionInterval(0, 0); return null; });
        Gui.later(() -> Gui.find(editor.getContentPane(), JButton.class, "Edit").doClick());
        // Edit takes the row out of the table, so only Katze is left until Hund is added again.
        Gui.await(() -> words.getRowCount() == 1);
        assertEquals("Hund", Gui.onEdt(() -> Gui.all(editor.getContentPane(), JTextField.class).get(0).getText()));
        fill(editor, "Hund", "dog", "barks");
        Gui.later(() -> Gui.find(editor.getContentPane(), JButton.class, "Add").doClick());
        fill(editor, "Maus", "mouse", "");
        Gui.later(() -> Gui.find(editor.getContentPane(), JButton.class, "Add").doClick());
        // Katze, the re-added Hund and Maus make three rows, and DELETE then removes the third,
        // Maus.
        Gui.await(() -> words.getRowCount() == 3);
        Gui.onEdt(() -> { words.setRowSelectionInterval(2, 2); return null; });
        Gui.key(words, java.awt.event.KeyEvent.VK_DELETE);
        Gui.await(() -> words.getRowCount() == 2);
        Gui.press("Dictionary editor", "Save");
        Dictionary saved = Gui.await(() -> stored("Animals"));
        assertEquals(2, saved.getEntries().length);
        // Hund went back in after Katze, so the entry with its explanation is second.
        assertEquals("barks", saved.getEntries()[1].getExplanation());
        // The list's last model row shows the new dictionary, so the list was refreshed after the
        // save.
        assertEquals("Animals", Gui.onEdt(() -> Gui.all(list.getContentPane(), JTable.class).get(0).getModel()
                .getValueAt(Gui.all(list.getContentPane(), JTable.class).get(0).getModel().getRowCount() - 1, 0)));
        // a dictionary with no entries is refused
        menu(list, "Dictionary", "Add");
        JDialog emptyProps = Gui.dialog("Dictionary properties");
        Gui.onEdt(() -> { Gui.all(emptyProps.getContentPane(), JTextField.class).get(0).setText("Empty"); return null; });
        Gui.press("Dictionary properties", "Save");
        Gui.press("Dictionary editor", "Save");
        // The inconsistent refusal reaches the user as a Message dialog, and nothing is stored
        // under the title.
        assertTrue(message("Message").contains("inconsistent"));
        Gui.press("Message", "OK");
        assertNull(stored("Empty"));
        Gui.onEdt(() -> { list.dispose(); return null; });
    }

    @Test
    public void editChangesPropertiesAndEntries() throws Exception {
        seed("Fruits", "Apfel", "apple", "Birne", "pear");
        JDialog list = openList();
        select(list, "Fruits");
        menu(list, "Dictionary", "Edit");
        JDialog editor = Gui.dialog("Dictionary editor");
        // Change reopens the properties from inside the editor, and the new title is kept when the
        // editor saves.
        Gui.later(() -> Gui.find(editor.getContentPane(), JButton.class, "Change").doClick());
        JDialog props = Gui.dialog("Dictionary properties");
        Gui.onEdt(() -> { Gui.all(props.getContentPane(), JTextField.class).get(0).setText("Fruit basket"); return null; });
        Gui.press("Dictionary properties", "Save");
        fill(editor, "Kirsche", "cherry", "");
        Gui.later(() -> Gui.find(editor.getContentPane(), JButton.class, "Add").doClick());
        Gui.press("Dictionary editor", "Save");
        Dictionary saved = Gui.await(() -> stored("Fruit basket"));
        assertEquals(3, saved.getEntries().length);
        // Renaming replaces the stored dictionary rather than copying it.
        assertNull(stored("Fruits"));
        JTable table = select(list, "Fruit basket");
        assertEquals("Fruit basket", Gui.onEdt(() -> table.getValueAt(table.getSelectedRow(), 0)));
        Gui.onEdt(() -> { list.dispose(); return null; });
    }

    @Test
    public void deleteRemovesAfterConfirmation() throws Exception {
        seed("Tools", "Hammer", "hammer", "Zange", "pliers");
        JDialog list = openList();
        JTable table = select(list, "Tools");
        int rows = Gui.onEdt(table::getRowCount);
        menu(list, "Dictionary", "Delete");
        // The confirmation names the dictionary, and the row goes only after Yes.
        assertTrue(message("Confirm").contains("Tools"));
        Gui.press("Confirm", "Yes");
        Gui.await(() -> table.getRowCount() == rows - 1);
        assertNull(stored("Tools"));
        Gui.onEdt(() -> { list.dispose(); return null; });
    }

    @Test
    public void importReadsCsvAndWhdAndRefusesOtherTypes() throws Exception {
        File csv = new File(dir, "German.Basics.csv");
        // Haus appears twice, so only two of the three lines become entries; the title comes from
        // the file name, German.Basics.csv giving German Basics.
        Files.write(csv.toPath(), "Haus,house\nBaum,tree\nHaus,home\n".getBytes(StandardCharsets.UTF_8));
        Dictionary verbs = Gui.dictionary("Verbs", Language.FRENCH, Level2.ADVANCED, "aller", "go", "voir", "see");
        // The sound stored in the archive must be written to the data directory's snd folder when
        // the archive is imported.
        verbs.getSounds().put("voir", new byte[] { 7, 8 });
        File whd = new File(dir, "verbs.whd");
        com.selvoro.data.DictionaryArchive.getInstance().saveToFile(new Dictionary[] { verbs }, true, true, whd);
        JDialog list = openList();
        menu(list, "Dictionary", "Import");
        // Both files are chosen in one selection, with the filter left as it is.
        choose(null, csv, whd);
        // The import opens the editor, and saving it leads on to the results.
        Gui.press("Dictionary editor", "Save");
        // The two dictionaries give 2 + 2 entries.
        assertEquals("2 dictionaries, 4 entries imported.", message("Import results"));
        Gui.press("Import results", "OK");
        assertEquals(2, stored("German Basics").getEntries().length);
        assertEquals(Language.FRENCH, stored("Verbs").getFromLanguage());
        assertArrayEquals(new byte[] { 7, 8 }, Files.readAllBytes(new File(ServiceLocator.getDataDir() + "snd/voir.snd").toPath()));
        File txt = new File(dir, "notes.txt");
        Files.write(txt.toPath(), "x".getBytes(StandardCharsets.UTF_8));
        menu(list, "Dictionary", "Import");
        choose(null, txt);
        // A file of another type gets the malformed_dic_file error.
        assertEquals(UiResources.getString("malformed_dic_file"), message("Error"));
        Gui.press("Error", "OK");
        Gui.onEdt(() -> { list.dispose(); return null; });
    }

    @Test
    public void exportWritesCsvAndWhdThatReadBack() throws Exception {
        Dictionary numbers = seed("Numbers", "eins", "one", "zwei", "two");
        // A progress value and a fail are stored so that the full archive can be checked to carry
        // them and the plain one not.
        numbers.getEntries()[0].getProgress()[2] = 4;
        numbers.getEntries()[0].getFails()[3] = 1;
        DictionaryDao.getInstance().updateProgress(numbers.getDictId(), 0, numbers.getEntries());
        byte[] sound = { 1, 2, 3 };
        Files.write(new File(ServiceLocator.getDataDir() + "snd/eins.snd").toPath(), sound);
        com.selvoro.swing.sound.SoundCache.getInstance().scanDirectory();
        // Each pair is the start of a filter description and the name to save under; the saved
        // files are read back below as Numbers.csv, plain.whd and full.whd.
        String[][] formats = { { "Word lists", "Numbers" }, { "Dictionaries without", "plain" }, { "Dictionaries with", "full" } };
        JDialog list = openList();
        for (String[] format : formats) {
            select(list, "Numbers");
            menu(list, "Dictionary", "Export");
            assertEquals(3, chooser().getChoosableFileFilters().length); // no accept-all filter
            choose(format[0], new File(dir, format[1]));
        }
        // a full disk fails the save instead of throwing
        assertFalse(com.selvoro.data.DictionaryArchive.getInstance().saveToFile(new Dictionary[] { numbers }, false, false,
                new File("/dev/full")));
        Dictionary[] read = com.selvoro.logic.DictionaryLoader.getInstance().loadDictionaries(new File[] {
                new File(dir, "Numbers.csv"), new File(dir, "plain.whd"), new File(dir, "full.whd") });
        assertEquals(2, read.length); // both whd files give an equal dictionary
        assertEquals("Numbers", read[0].getTitle());
        assertEquals("zwei", read[0].getEntries()[1].getWord());
        Dictionary plain = com.selvoro.data.DictionaryArchive.getInstance().loadFromFile(new File(dir, "plain.whd"));
        Dictionary full = com.selvoro.data.DictionaryArchive.getInstance().loadFromFile(new File(dir, "full.whd"));
        for (Dictionary d : new Dictionary[] { plain, full }) {
            assertEquals("Numbers", d.getTitle());
            assertEquals(Language.GERMAN, d.getFromLanguage());
            assertEquals(Level2.ELEMENTARY, d.getComplexity());
            assertEquals("two", d.getEntries()[1].getTranslation());
        }
        // Only the full archive carries progress, fails and sounds.
        assertEquals(0, plain.getEntries()[0].getProgress()[2]);
        assertTrue(plain.getSounds().isEmpty());
        assertEquals(4, full.getEntries()[0].getProgress()[2]);
        assertEquals(1, full.getEntries()[0].getFails()[3]);
        assertArrayEquals(sound, full.getSounds().get("eins"));
        Gui.onEdt(() -> { list.dispose(); return null; });
        // several dictionaries at once only get a notice
        Gui.later(() -> new com.selvoro.swing.dictionary2.DictionaryFileChooser(MainFrame.getInstance())
                .exportDictionaries(numbers, stored("Colours")));
        // The notice comes in a dialog titled Coming soon. with the bulk_not_supported text.
        assertEquals(UiResources.getString("bulk_not_supported"), message("Coming soon."));
        Gui.press("Coming soon.", "OK");
    }

    @Test
    public void studyStartsTheLessonAndOffersAnotherRound() throws Exception {
        Dictionary learned = seed("Weather", "Regen", "rain", "Schnee", "snow");
        for (Entry e : learned.getEntries()) {
            // Progress 50 in every type and a stored 100 percent make the dictionary fully
            // studied, so Study asks before starting a new round.
            java.util.Arrays.fill(e.getProgress(), 50);
        }
        DictionaryDao.getInstance().updateProgress(learned.getDictId(), 100, learned.getEntries());
        JDialog list = openList();
        select(list, "Weather");
        menu(list, "Dictionary", "Study");
        Gui.dialog("Confirm");
        Gui.press("Confirm", "Yes");
        Gui.await(() -> !list.isShowing());
        // Study stores the chosen dictionary as the current one and closes the list.
        assertEquals(learned.getDictId(), ServiceLocator.getPreferences().getLong("current_dictionary_id"));
        FirstPanel first = Gui.all(MainFrame.getInstance().getContentPane(), FirstPanel.class).get(0);
        assertTrue(Gui.await(first::isShowing));
        // Accepting the new round resets every entry's progress to zeros.
        for (Entry e : stored("Weather").getEntries()) {
            assertArrayEquals(new int[6], e.getProgress());
        }
        Gui.onEdt(() -> { list.dispose(); return null; });
    }
}
