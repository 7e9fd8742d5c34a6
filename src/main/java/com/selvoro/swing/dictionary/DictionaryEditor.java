/*
 * Builds a modal dictionary editor and offers static HTTP calls that exchange dictionaries with a
 * remote API. The constructor completes the dictionary's missing settings, lays out input fields,
 * buttons and a sortable word table backed by WordTableModel, and wires listeners that each
 * receive this editor. showEditDialog then blocks until the user confirms or cancels. The static
 * helpers editSelectedEntry, deleteSelectedEntries and addEntry work on the editor's fields and
 * table model, converting sorted view rows to model rows. Each network method gets its connection
 * from openConnection, streams dictionaries through DictionaryArchive and maps status codes and
 * I/O failures to HttpErrorException through checkResponse.
 */
package com.selvoro.swing.dictionary;

import java.awt.Component;
import java.awt.Dialog;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

import com.selvoro.config.ServiceLocator;
import com.selvoro.error.HttpErrorException;
import com.selvoro.data.DictionaryArchive;
import com.selvoro.learning.Language;
import com.selvoro.learning.Level2;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;
import com.selvoro.store.PreferenceStore;
import com.selvoro.swing.view.table.WordTableModel;
import com.selvoro.swing.view.util.ComponentUtils;
import com.selvoro.swing.preload.PreloadManager;
import com.selvoro.swing.ui.UiResources;
import com.selvoro.logic.TextUtils;

/**
 * GUI for editing and displaying a list of words in a dictionary
 *
 */
public final class DictionaryEditor {

    /**
     * All settings.
     */
    private PreferenceStore settings;

    /**
     * Parent component for this dialog.
     */
    Component parent;

    /**
     * The dictionary being edited; after the constructor its complexity, both languages and
     * modification time are set, and showEditDialog replaces it with the table model's book on OK.
     */
    Dictionary dictionary;
    /**
     * Panel that contains all components.
     */
    JPanel panel;

    /**
     * Label showing title, languages and complexity of 
     * the dictionary which is being edited.
     */
    private JLabel summaryLabel;

    /**
     * "Change" button next to the summary label.
     */
    private JButton changeButton;

    /**
     * "Word" field label.
     */
    private JLabel wordLabel;

    /**
     * "Word" input field.
     */
    JTextField wordField;

    /**
     * "Translation" field label.
     */
    private JLabel translationLabel;

    /**
     * "Translation" input field.
     */
    JTextField translationField;

    /**
     * "Explanation" field label.
     */
    private JLabel explanationLabel;

    /**
     * "Explanation" input field.
     */
    JTextField explanationField;

    /**
     * "Add" button.
     */
    private JButton addButton;

    /**
     * "Edit" button.
     */
    private JButton editButton;

    /**
     * "Delete" button.
     */
    private JButton deleteButton;

    /**
     * "Fetch sounds" button.
     */
    private JButton fetchSoundsButton;

    /**
     * Table of pairs: word - translation - explanation.
     */
    JTable table;

    /**
     * Table model to keep data in dictionary.
     */
    WordTableModel tableModel;

    /**
     * Fills in unset complexity, languages and modification time from the stored preferences, so
     * the summary and table never see nulls. A null dictionary starts as a new empty one.
     */
    public DictionaryEditor(final Component parent, Dictionary d) {
        this.parent = parent;
        settings = ServiceLocator.getPreferences();

        if (d == null) d = new Dictionary();
        // The complexity preference is stored as a long and narrowed to int for Level2.fromValue.
        if (d.getComplexity() == null) d.setComplexity(Level2.fromValue((int) settings.getLong("compl")));
        if (d.getFromLanguage() == null) d.setFromLanguage(Language.fromCode(settings.getString("lf")));
        if (d.getToLanguage() == null) d.setToLanguage(Language.fromCode(settings.getString("lt")));
        // A modification time of 0 counts as unset and becomes the current time.
        if (d.getModified() == 0) d.setModified(System.currentTimeMillis());
        dictionary = d;

        // Called after the defaults above are applied, so the preloader receives the completed
        // dictionary.
        PreloadManager.getInstance().preload(dictionary, false);

        panel = new JPanel(new MigLayout("fill, nogrid"));
        summaryLabel = new JLabel();
        changeButton = new JButton(UiResources.getString("change"));
        wordLabel = new JLabel(UiResources.getString("word") + ":");
        wordField = new JTextField(10);
        translationLabel = new JLabel(UiResources.getString("translation") + ":");
        translationField = new JTextField(10);
        explanationLabel = new JLabel(UiResources.getString("explanation") + ":");
        explanationField = new JTextField(20);
        addButton = new JButton(UiResources.getString("add"));
        editButton = new JButton(UiResources.getString("edit"));
        deleteButton = new JButton(UiResources.getString("delete"));
        fetchSoundsButton = new JButton(UiResources.getString("fetch_sounds"));

        ComponentUtils.installPopupMenu(wordField);
        ComponentUtils.installPopupMenu(translationField);
        ComponentUtils.installPopupMenu(explanationField);

        tableModel = new WordTableModel(dictionary);
        table = new JTable(tableModel);
        table.setFillsViewportHeight(true);
        // With sorting on, view row indexes differ from model indexes, which is why
        // editSelectedEntry and deleteSelectedEntries convert them before touching the model.
        table.setAutoCreateRowSorter(true);
        // Multiple selection lets Delete remove many rows at once, while editSelectedEntry acts
        // only when exactly one row is selected.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        panel.add(summaryLabel, "gap u, grow");
        panel.add(changeButton, "gap u, wrap");
        panel.add(wordLabel, "gap u");
        panel.add(wordField, "grow");
        panel.add(translationLabel, "gap u");
        panel.add(translationField, "grow, wrap");
        panel.add(explanationLabel, "gap u");
        panel.add(explanationField, "grow");
        panel.add(addButton, "wrap");
        panel.add(editButton);
        panel.add(deleteButton);
        panel.add(fetchSoundsButton, "right, wrap");
        // The table spans the last row and takes all extra space when the dialog is resized.
        panel.add(new JScrollPane(table), "span, grow, push");

        // Every listener gets this editor and reaches its fields and the static helpers through
        // it, so wiring comes after all components and the model exist.
        table.addMouseListener(new DoubleClickSaveListener(this));
        table.addKeyListener(new EditorKeyListener(this));
        changeButton.addActionListener(new OpenDictPropsListener(this));
        addButton.addActionListener(new OpenExtraListener(this));
        editButton.addActionListener(new SaveEntryListener(this));
        deleteButton.addActionListener(new DeleteEntryListener(this));
        fetchSoundsButton.addActionListener(new SoundFetchListener(this));
        wordField.addFocusListener(new SecondFieldFocusListener(this));
        translationField.addFocusListener(new FirstFieldFocusListener(this));
        explanationField.addFocusListener(new FocusSelectAllListener(this));
        wordField.addKeyListener(new FieldEnterFocusListener(this));
        translationField.addKeyListener(new FieldEnterListener(this));
        explanationField.addKeyListener(new EnterKeyListener(this));

        // Columns are sized to the initial rows; the static helpers repeat this after each change
        // to the rows.
        ComponentUtils.packColumns(table);
    }

    /**
     * Shows title, languages and complexity of the dictionary
     * in the summary label.
     */
    final void updateSummary() {
        // Languages and complexity appear through their toString output; showEditDialog calls this
        // before display and after a title prompt.
        summaryLabel.setText("<html><b>" + dictionary.getTitle() + "</b> "
                + dictionary.getFromLanguage() + " - "
                + dictionary.getToLanguage() + " " + dictionary.getComplexity()
                + "</html>");
    }

    /**
     * Returns the edited dictionary on OK, or null when the title prompt or the editor itself is
     * cancelled.
     */
    public final Dictionary showEditDialog(final String okText) {

        // A dictionary with a blank title must get one first; if DictionaryPropsDialog.show
        // returns false the editor never opens.
        if (TextUtils.isBlank(dictionary.getTitle())) {
            if (!new DictionaryPropsDialog(this).show()) {
                return null;
            }
        }
        updateSummary();

        // okText labels the first option; the chosen value is later compared with this exact array
        // element by identity.
        String[] oc = {okText, UiResources.getString("cancel")};
        JOptionPane op = new JOptionPane(panel,
                JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION, null, oc);
        // createDialog packs the dialog, so the minimum size set below equals the packed size: the
        // user can enlarge the window but not shrink it.
        JDialog d = op.createDialog(parent, UiResources.getString("dic_editor"));
        d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        d.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        d.setMinimumSize(d.getSize());
        d.setResizable(true);

        wordField.requestFocusInWindow();

        // The dialog is application modal, so this call blocks until an option is chosen or the
        // window is closed.
        d.setVisible(true);

        Object selectedValue = op.getValue();
        d.setVisible(false);

        // Any value other than oc[0], such as the cancel option or null after closing the window,
        // leads to null.
        if (selectedValue == oc[0]) {
            // ok (save) clicked
            dictionary = tableModel.getBook();
            return dictionary;
        }
        else return null;
    }

    /**
     * Moves the single selected entry into the input fields for editing
     * and removes it from the table.
     */
    static void editSelectedEntry(DictionaryEditor editor) {
        // Acts only when exactly one row is selected; with none or several, nothing happens.
        if (editor.table.getSelectedRowCount() == 1) {
            // The selected row is a view index under the row sorter and must become a model index
            // before reading the model.
            int row = editor.table.convertRowIndexToModel(editor.table.getSelectedRow());
            Entry entry = editor.tableModel.getWord(row);
            editor.wordField.setText(entry.getWord());
            editor.translationField.setText(entry.getTranslation());
            editor.explanationField.setText(entry.getExplanation());
            // Removing the entry now means re-adding it through addEntry will not clash with its
            // own old copy in the duplicate checks.
            editor.tableModel.removeWords(new int[]{row});
            editor.wordField.requestFocus();
            ComponentUtils.packColumns(editor.table);
        }
    }

    /**
     * Removes all selected entries from the table.
     */
    static void deleteSelectedEntries(DictionaryEditor editor) {
        // An empty selection gives an empty array, which is passed to removeWords as it is.
        int[] selectedRows = editor.table.getSelectedRows();
        int[] rows = new int[selectedRows.length];
        for (int i = 0; i < selectedRows.length; i++) {
            rows[i] = editor.table.convertRowIndexToModel(selectedRows[i]);
        }
        editor.tableModel.removeWords(rows);
        ComponentUtils.packColumns(editor.table);
    }

    /**
     * Adds the entry from the input fields; word and translation must be
     * non-empty, different and not yet present in either column.
     *
     * @return true if the entry was added
     */
    static boolean addEntry(DictionaryEditor editor) {
        String word = editor.wordField.getText();
        String translation = editor.translationField.getText();
        String explanation = editor.explanationField.getText();
        // Rejects, for example, word "cat" with translation "cat", or word "dog" when "dog"
        // already appears as some entry's translation; text is not trimmed, so " cat" and "cat"
        // count as different.
        if (!word.isEmpty() && !translation.isEmpty() && !word.equals(translation)
                && !editor.tableModel.hasWord(word) && !editor.tableModel.hasTranslation(translation)
                && !editor.tableModel.hasTranslation(word) && !editor.tableModel.hasWord(translation)) {
            editor.tableModel.addWord(new Entry(word, translation, explanation));
            editor.wordField.setText("");
            editor.translationField.setText("");
            editor.explanationField.setText("");
            editor.wordField.requestFocusInWindow();
            ComponentUtils.packColumns(editor.table);
            return true;
        }
        // On rejection the fields keep their text so the user can correct it.
        JOptionPane.showMessageDialog(editor.panel, UiResources.getString("unique_confirm"),
                UiResources.getString("wrong_choice"), JOptionPane.INFORMATION_MESSAGE);
        return false;
    }

    /**
     * Leaves every field null; instance methods such as showEditDialog need the other constructor.
     */
    public DictionaryEditor() {
    }

    
    /**
     * Fetches one dictionary by key. An error status keeps the code checkResponse gives it; any
     * other failure while reading the body becomes HttpErrorException 500.
     */
    public static Dictionary getDictionary(String userKey, String dicKey) throws HttpErrorException {
        // dicKey is appended after dic/ exactly as given, without URL encoding.
        HttpURLConnection uc = openConnection(userKey, "dic/" + dicKey);
        
        InputStream is = null;
        Dictionary dictionary;
        try {
            is = uc.getInputStream();
            Dictionary[] dicts = DictionaryArchive.getInstance().readDictionaries(is);
            // Only the first dictionary of the response is used; an empty result throws inside the
            // try and, when the status was OK, ends as 500.
            dictionary = dicts[0];
        } catch (Exception e) {
            // Checking the status first lets a 404, 403 or 401 reach the caller with its own code
            // instead of the generic 500.
            checkResponse(uc);
            throw new HttpErrorException(500);
        } finally {
            // The catch also absorbs is still being null when getInputStream failed.
            try { is.close(); } catch (Exception ex) {  }
        }
        
        checkResponse(uc);
        return dictionary;
    }
    
    /**
     * Creates dictionary.
     */
    public static String createDictionary(String userKey, Dictionary dict) throws HttpErrorException {
        // setFollowRedirects is static and covers connections created afterwards across the JVM;
        // it keeps a 302 reply unfollowed so its Location header can be read, and checkResponse
        // accepts 302.
        HttpURLConnection.setFollowRedirects(false);
        HttpURLConnection uc = openConnection(userKey, "dic");
        uc.setDoOutput(true);
        Dictionary[] dicts = {dict};
        String dicKey;

        OutputStream os = null;
        try {
            uc.setRequestMethod("POST");
            os = uc.getOutputStream();
            DictionaryArchive.getInstance().writeDictionaries(dicts, true, false, false, os);
            
            // Requesting the response code sends the body written above; an error status passes
            // through the first catch unchanged.
            checkResponse(uc);
            
            String dicUrl = uc.getHeaderField("Location");
            String[] parts = dicUrl.split("/");
            // The key is the last path segment of Location, so a Location ending in dic/k7 yields
            // k7; a missing header causes a NullPointerException that becomes 500.
            dicKey = parts[parts.length - 1];
        } catch (HttpErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpErrorException(500);
        } finally {
            try { os.close(); } catch (Exception ex) {  }
        }

        checkResponse(uc);
        return dicKey;
    }

    /**
     * Uploads dictionary to Internet.
     */
    public static void updateDictionary(String userKey, String dicKey, Dictionary dict) throws HttpErrorException {
        // Sends the whole dictionary with PUT, replacing it under dicKey.
        HttpURLConnection uc = openConnection(userKey, "dic/" + dicKey);
        uc.setDoOutput(true);
        Dictionary[] dicts = {dict};
        

        OutputStream os = null;
        try {
            uc.setRequestMethod("PUT");
            os = uc.getOutputStream();
            DictionaryArchive.getInstance().writeDictionaries(dicts, true, false, false, os);
            
            // Reading the status completes the PUT; no response body is read.
            checkResponse(uc);
        } catch (HttpErrorException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpErrorException(500);
        } finally {
            // os is null here if opening the output stream failed, which the catch absorbs.
            try { os.close(); } catch (Exception ex) {  }
        }

        checkResponse(uc);
    }

    /**
     * Deletes dictionary from Internet.
     */
    public static void deleteDictionary(String userKey, String dicKey) throws HttpErrorException {
        HttpURLConnection uc = openConnection(userKey, "dic/" + dicKey);
        try {
            // Only the method is set here; the DELETE is sent when checkResponse asks for the
            // response code.
            uc.setRequestMethod("DELETE");
        } catch (Exception e) {
            throw new HttpErrorException(500);
        }

        checkResponse(uc);
    }

    
    /**
     * Gets list of dictionaries.
     */
    public static Dictionary[] listDictionaries(String userKey,
            Level2 complexity, Language fromLanguage, Language toLanguage,
            String authorEmail, String keywords
            ) throws HttpErrorException {

        InputStream is = null;
        HttpURLConnection uc = null;
        Dictionary[] dicts;
        
        // complexity, fromLanguage and toLanguage must not be null. They are read outside the try,
        // so a null escapes as NullPointerException, not HttpErrorException.
        String comp = String.valueOf(complexity.getValue());
        String lf = fromLanguage.getCode();
        String lt = toLanguage.getCode();

        try {
            // Null filters become empty parameters, so the query always carries all five keys.
            if (authorEmail == null) authorEmail = "";
            if (keywords == null) keywords = "";
            // URLEncoder uses form encoding: keywords "red apple" become red+apple, and an @ in
            // the email becomes %40.
            authorEmail = URLEncoder.encode(authorEmail, "utf-8");
            keywords = URLEncoder.encode(keywords, "utf-8");
            
            // uc stays null if encoding or building the URL fails, and checkResponse in the catch
            // then throws 500.
            uc = openConnection(userKey, "list/dic?" +
                "complexity=" + comp +
                "&lang_from=" + lf +
                "&lang_to=" + lt +
                "&author_email=" + authorEmail +
                "&keywords=" + keywords
            );
            is = uc.getInputStream();
            dicts = DictionaryArchive.getInstance().readDictionaries(is);
        } catch (Exception e) {
            checkResponse(uc);
            throw new HttpErrorException(500);
        } finally {
            try { is.close(); } catch (Exception ex) {  }
        }

        checkResponse(uc);
        return dicts;
    }

    /**
     * Gets subscription info.
     * 
     * @param userKey authentication key
     * @return first line of the server response as a number
     */
    public static long getSubscriptionInfo(String userKey) throws HttpErrorException {
        HttpURLConnection uc = openConnection(userKey, "subscription_info");

        InputStream is = null;
        String timestamp;
        try {
            is = uc.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"), 8 * 1024);
            // Only the first line is read; an empty body leaves timestamp null, and Long.valueOf
            // then throws NumberFormatException rather than HttpErrorException.
            timestamp = br.readLine();
        } catch (Exception e) {
            // Unlike getDictionary, no status check happens here, so any read failure, including
            // an error status, is reported as 500.
            throw new HttpErrorException(500);
        } finally {
            try { is.close(); } catch (Exception ex) {  }
        }

        checkResponse(uc);
        return Long.valueOf(timestamp);
    }

    /**
     * Sends an empty Authorization value and returns the first body line as is, or null when the
     * body is empty.
     */
    public static String getCurrentVersion() throws HttpErrorException {
        HttpURLConnection uc = openConnection("", "current_version");

        InputStream is = null;
        String version;
        try {
            is = uc.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"), 8 * 1024);
            version = br.readLine();
        } catch (Exception e) {
            throw new HttpErrorException(500);
        } finally {
            try { is.close(); } catch (Exception ex) {  }
        }

        checkResponse(uc);
        return version;
    }


    /**
     * Opens HTTP connection.
     * @param userKey authentication key
     * @param path path relative to the /api/ root of the server
     */
    private static HttpURLConnection openConnection(String userKey, String path) throws HttpErrorException {
        URL url;
        try {
            // The system property selvoro.exchange, when set, replaces the default base address;
            // path always follows /api/.
            url = new URL(System.getProperty("selvoro.exchange", "https://" + "api.lexicon.example") + "/api/" + path);
        } catch (MalformedURLException ex) {
            throw new HttpErrorException(500);
        }

        HttpURLConnection uc;
        try {
            // Opening does not contact the server; the request goes out when a stream or the
            // response code is first requested.
            uc = (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
            throw new HttpErrorException(500);
        }

        // The key is sent as the raw Authorization header value, with no scheme prefix.
        uc.setRequestProperty("Authorization", userKey);

        return uc;
    }

    /**
     * Maps the status to HttpErrorException: 200 and 302 pass; 404, 403 and 401 keep their codes;
     * anything else, such as 201 or 500, becomes code 0.
     */
    private static int checkResponse(HttpURLConnection uc) throws HttpErrorException {
        // A null connection, as in listDictionaries when the URL could not be built, or an
        // unreadable status both give 500.
        if (uc == null) throw new HttpErrorException(500);

        int responseCode;
        try {
            responseCode = uc.getResponseCode();
        } catch (Exception ex) {
            throw new HttpErrorException(500);
        }
        
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_MOVED_TEMP:
                break;

            case HttpURLConnection.HTTP_NOT_FOUND:
                throw new HttpErrorException(404);

            case HttpURLConnection.HTTP_FORBIDDEN:
                throw new HttpErrorException(403);

            case HttpURLConnection.HTTP_UNAUTHORIZED:
                throw new HttpErrorException(401);

            default:
                throw new HttpErrorException(0);
        }
        return responseCode;
    }

}
