/*
 * Exercises the dictionary exchange, the licence check in Preferences, the version shown in About
 * and sound fetching, against two local HTTP server processes started from source files under
 * stubs/. start() launches both servers on free ports and puts their base addresses in the
 * selvoro.exchange and selvoro.sounds system properties before Gui.start runs the program, then
 * stores the exchange API key the tests use; stop() destroys the processes. The tests drive the
 * list, editor and search dialogs through Gui's event-thread helpers and check what the tables
 * show and what the database or exchange holds. All tests share one running program and database,
 * so dictionaries are seeded under different titles.
 */
package com.selvoro.swing;

import static com.selvoro.swing.DictionaryListTest.menu;
import static com.selvoro.swing.DictionaryListTest.message;
import static com.selvoro.swing.DictionaryListTest.openList;
import static com.selvoro.swing.DictionaryListTest.seed;
import static com.selvoro.swing.DictionaryListTest.select;
import static com.selvoro.swing.DictionaryListTest.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selvoro.audio.WebSoundFetcher;
import com.selvoro.config.ServiceLocator;
import com.selvoro.data.DictionaryDao;
import com.selvoro.error.HttpErrorException;
import com.selvoro.error.MessageException;
import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import com.selvoro.model.Dictionary;
import com.selvoro.swing.dictionary.DictionaryEditor;
import com.selvoro.swing.locale.SelectableComboBox;
import com.selvoro.swing.main.MainFrame;

import java.awt.Color;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs against the stand-ins in stubs/, started as the README says. */
public class ExchangeTest {

    /**
     * Every server process started by stub, kept so that stop() can destroy them when the class
     * ends.
     */
    private static final List<Process> stubs = new ArrayList<>();

    /**
     * Runs the given Java source file as a child JVM on a free port and returns its base address
     * once it accepts connections.
     */
    private static String stub(String... args) throws Exception {
        int port;
        // Binding to port 0 lets the system choose a free port; the socket is closed at once so
        // the child process can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath()));
        // The child command line is the source file, then the port, then any remaining arguments;
        // for example stub("stubs/ExchangeServer.java", "9.9") gives java
        // stubs/ExchangeServer.java <port> 9.9.
        command.add(args[0]);
        command.add(String.valueOf(port));
        command.addAll(List.of(args).subList(1, args.length));
        stubs.add(new ProcessBuilder(command).inheritIO().start());
        // Polls up to 300 times, 100 ms apart, so a server gets about 30 seconds to start
        // listening; a refused connection simply means it is not up yet.
        for (int i = 0; i < 300; i++) {
            try (Socket probe = new Socket("localhost", port)) {
                return "http://localhost:" + port;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("stand-in did not start: " + args[0]);
    }

    @BeforeClass
    public static void start() throws Exception {
        // Both properties are set before Gui.start so the program started there sees them, and
        // Driver.run copies them into any child JVM. The "9.9" passed here is the version that
        // aboutShowsTheExchangeVersion expects to see.
        System.setProperty("selvoro.exchange", stub("stubs/ExchangeServer.java", "9.9"));
        System.setProperty("selvoro.sounds", stub("stubs/PronunciationServer.java"));
        Gui.start("exchange");
        // Every exchange call in these tests passes this same key as its first argument.
        ServiceLocator.getPreferences().putString("ex_api_key", "alice");
    }

    @AfterClass
    public static void stop() {
        stubs.forEach(Process::destroy);
    }

    /**
     * Reads a cell of the first row on the event thread, or returns null when the table is empty;
     * that null is how an emptied result list is detected.
     */
    private static <T> T tableValue(JTable table, int column) throws Exception {
        return Gui.onEdt(() -> table.getRowCount() == 0 ? null : (T) table.getValueAt(0, column));
    }

    @Test
    public void publishPutsTheDictionaryOnTheExchange() throws Exception {
        seed("Birds", Language.ITALIAN, "gufo", "owl", "aquila", "eagle");
        JDialog list = openList();
        select(list, "Birds");
        menu(list, "Exchange", "Publish");
        // Polls because the exchange key is stored only after the Publish action has finished; the
        // list table is then fetched again through select.
        Gui.await(() -> !stored("Birds").getExchangeKey().isEmpty());
        JTable table = select(list, "Birds");
        // Column 4 of the list table shows whether the dictionary has been published.
        assertEquals(true, Gui.onEdt(() -> table.getValueAt(table.getSelectedRow(), 4)));
        String key = stored("Birds").getExchangeKey();
        Dictionary remote = DictionaryEditor.getDictionary("alice", key);
        assertEquals("Birds", remote.getTitle());
        assertEquals("eagle", remote.getEntries()[1].getTranslation());
        Gui.onEdt(() -> { list.dispose(); return null; });
    }

    @Test
    public void findMarksLocalCopiesViewImportsAndDeleteRemoves() throws Exception {
        Dictionary d = Gui.dictionary("Insects", Language.PORTUGUESE, Level2.ADVANCED, "formiga", "ant", "abelha", "bee");
        d.setDescription("small animals");
        // The dictionary is first created on the exchange and then stored locally with the key
        // that comes back, so the search finds a remote dictionary that already has a local copy.
        d.setExchangeKey(DictionaryEditor.createDictionary("alice", d));
        DictionaryDao.getInstance().insert(d);
        JDialog list = openList();
        menu(list, "Exchange", "Find");
        JDialog search = Gui.dialog("Exchange search");
        // Combo box 0 filters by language and combo box 2 by level; text field 1 gets "animal",
        // which matches the description "small animals".
        List<SelectableComboBox> boxes = Gui.all(search.getContentPane(), SelectableComboBox.class);
        Gui.onEdt(() -> {
            boxes.get(0).setSelectedItem(Language.PORTUGUESE);
            boxes.get(2).setSelectedItem(Level2.ADVANCED);
            Gui.all(search.getContentPane(), JTextField.class).get(1).setText("animal");
            return null;
        });
        JTable results = Gui.all(search.getContentPane(), JTable.class).get(0);
        // The Search click is kept as a callable and repeated after every local change, so that
        // column 3 is recomputed from the local database.
        Callable<Boolean> searched = () -> { Gui.find(search.getContentPane(), JButton.class, "Search").doClick(); return true; };
        Gui.onEdt(searched);
        assertEquals("Insects", tableValue(results, 0));
        // Column 3 is true while a local dictionary with the same exchange key exists, which is
        // why View then only shows "This entry already exists.".
        assertEquals(true, tableValue(results, 3));
        Gui.onEdt(() -> { results.setRowSelectionInterval(0, 0); return null; });
        Gui.later(() -> Gui.find(search.getContentPane(), JButton.class, "View").doClick());
        assertEquals("This entry already exists.", message("Information"));
        Gui.press("Information", "OK");
        // After the local copy is deleted, column 3 turns false and View opens the editor; Import
        // stores the dictionary again with both entries and the same exchange key, and column 3
        // turns true again.
        DictionaryDao.getInstance().deleteById(stored("Insects").getDictId());
        Gui.onEdt(searched);
        assertEquals(false, tableValue(results, 3));
        Gui.onEdt(() -> { results.setRowSelectionInterval(0, 0); return null; });
        Gui.later(() -> Gui.find(search.getContentPane(), JButton.class, "View").doClick());
        Gui.press("Dictionary editor", "Import");
        Gui.await(() -> Boolean.TRUE.equals(results.getValueAt(0, 3)));
        assertEquals(2, stored("Insects").getEntries().length);
        assertEquals(d.getExchangeKey(), stored("Insects").getExchangeKey());
        Gui.onEdt(() -> { results.setRowSelectionInterval(0, 0); return null; });
        // Delete removes the selected dictionary from the exchange: the result table empties, and
        // fetching it by its key then throws HttpErrorException.
        Gui.onEdt(() -> { Gui.find(search.getContentPane(), JButton.class, "Delete").doClick(); return null; });
        assertNull(tableValue(results, 0));
        try {
            DictionaryEditor.getDictionary("alice", d.getExchangeKey());
            fail("still on the exchange");
        } catch (HttpErrorException expected) {
        }
        Gui.onEdt(() -> { search.dispose(); list.dispose(); return null; });
    }

    @Test
    public void verifyShowsTheRefusedLicenceCheck() throws Exception {
        Gui.later(() -> Gui.item(MainFrame.getInstance().getJMenuBar(), "Service", "Preferences").doClick());
        JDialog prefs = Gui.dialog("Preferences");
        // Verify checks the stored key against the local exchange server; the field that shows
        // "Connection failed" must have a red background.
        Gui.onEdt(() -> { Gui.find(prefs.getContentPane(), JButton.class, "Verify").doClick(); return null; });
        JTextField result = Gui.onEdt(() -> Gui.all(prefs.getContentPane(), JTextField.class).stream()
                .filter(f -> "Connection failed".equals(f.getText())).findFirst().get());
        assertEquals(Color.RED, result.getBackground());
        Gui.press("Preferences", "Cancel");
    }

    @Test
    public void aboutShowsTheExchangeVersion() throws Exception {
        Gui.later(() -> Gui.item(MainFrame.getInstance().getJMenuBar(), "Help", "About").doClick());
        JDialog about = Gui.dialog("About Selvoro");
        JLabel version = Gui.all(about.getContentPane(), JLabel.class).get(2);
        // Label 2 is polled until it ends with 9.9 because the version arrives after the dialog is
        // already showing.
        assertEquals("Available version: 9.9", Gui.await(() -> version.getText().endsWith("9.9") ? version.getText() : null));
        Gui.press("About Selvoro", "OK");
    }

    @Test
    public void fetchSoundsFillsTheSoundColumnForEnglishOnly() throws Exception {
        // An English dictionary and a German one: sounds can be fetched only for the first, while
        // the second gets an information message.
        seed("Pets", Language.ENGLISH, "cat", "Katze", "big dog", "grosser Hund");
        seed("Tiere", Language.GERMAN, "Maus", "mouse");
        JDialog list = openList();
        select(list, "Pets");
        menu(list, "Dictionary", "Edit");
        JDialog editor = Gui.dialog("Dictionary editor");
        JTable words = Gui.all(editor.getContentPane(), JTable.class).get(0);
        Gui.later(() -> Gui.find(editor.getContentPane(), JButton.class, "Fetch sounds").doClick());
        // Column 3 of the editor's word table turns true for each word whose sound was fetched;
        // both rows must be true before Save.
        Gui.await(() -> (Boolean) words.getValueAt(0, 3) && (Boolean) words.getValueAt(1, 3));
        Gui.press("Dictionary editor", "Save");
        byte[] sound = Gui.await(() -> {
            File file = new File(ServiceLocator.getDataDir() + "snd/dog.snd");
            return file.exists() ? Files.readAllBytes(file.toPath()) : null;
        });
        // The sound saved for "big dog" is the file snd/dog.snd in the data folder, and its first
        // four bytes "RIFF" mark a WAV file.
        assertEquals("RIFF", new String(sound, 0, 4));
        select(list, "Tiere");
        menu(list, "Dictionary", "Edit");
        JDialog other = Gui.dialog("Dictionary editor");
        Gui.later(() -> Gui.find(other.getContentPane(), JButton.class, "Fetch sounds").doClick());
        assertEquals("Fetching sounds for Deutsch is not supported yet.", message("Information"));
        Gui.press("Information", "OK");
        Gui.press("Dictionary editor", "Cancel");
        Gui.onEdt(() -> { list.dispose(); return null; });
    }

    @Test
    public void unknownKeyAndRefusedSubscriptionEndInHttpErrors() throws Exception {
        // Three calls, each expected to throw HttpErrorException: an unknown dictionary key,
        // subscription info for the test key, and subscription info for an empty key. If a call
        // returns, fail throws an AssertionError, which the catch does not take, so the test
        // fails.
        for (Callable<?> call : List.<Callable<?>>of(() -> DictionaryEditor.getDictionary("alice", "nothing"),
                () -> DictionaryEditor.getSubscriptionInfo("alice"), () -> DictionaryEditor.getSubscriptionInfo(""))) {
            try {
                call.call();
                fail("answered");
            } catch (HttpErrorException expected) {
            }
        }
    }

    @Test
    public void soundFetcherFollowsBothPagesToTheWav() throws Exception {
        // The fetched English sound must equal, byte for byte, owl.wav downloaded directly from
        // the sound server; a French word raises MessageException instead.
        byte[] fetched = new WebSoundFetcher().fetchAudio(Language.ENGLISH, "owl");
        try (InputStream direct = new URL(System.getProperty("selvoro.sounds") + "/sounds/owl.wav").openStream()) {
            assertArrayEquals(direct.readAllBytes(), fetched);
        }
        try {
            new WebSoundFetcher().fetchAudio(Language.FRENCH, "hibou");
            fail("fetched French");
        } catch (MessageException expected) {
        }
    }
}
