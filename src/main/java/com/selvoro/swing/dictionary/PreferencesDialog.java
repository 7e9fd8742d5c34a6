/*
 * Builds a tabbed, modal preferences window over the application's preference store, shows it from
 * the constructor and acts on the user's choice before the constructor returns. Most controls are
 * filled from the store only after all panels are laid out. On Save the write-back is handed to
 * AppLauncher.executor as a DeferredCall; on Cancel the stored look and feel is reapplied.
 * savePreferences copies the controls back into the store and then reloads the score weights. The
 * package-private controls are reachable from other classes in the package, such as VerifyAction,
 * which reads the API key field and writes the verify result field.
 */
package com.selvoro.swing.dictionary;

import java.awt.Dialog;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

import com.selvoro.config.ServiceLocator;
import com.selvoro.logic.ScoreCalculator;
import com.selvoro.store.PreferenceStore;
import com.selvoro.swing.view.util.ComponentUtils;
import com.selvoro.swing.view.table.LookAndFeelComboModel;
import com.selvoro.swing.locale.LocaleComboBox;
import com.selvoro.swing.locale.SelectableComboBox;
import com.selvoro.swing.ui.AppLauncher;
import com.selvoro.swing.ui.UiDefaults;
import com.selvoro.swing.ui.UiResources;

public final class PreferencesDialog {
    /**
     * Static, so it holds the dialog of the most recent PreferencesDialog across instances; it is
     * null until the first constructor reaches createDialog.
     */
    private static JDialog dialog;
    private JFrame frame;
    /**
     * Obtained from ServiceLocator once per instance; both the initial values and savePreferences
     * go through this store.
     */
    PreferenceStore settings;
    private JTabbedPane tabs;
    
    private JPanel generalPanel;
    
    private JPanel uiPanel;
    private JLabel languageLabel;
    LocaleComboBox languageChooser;
    private JLabel looksLabel;
    JComboBox lookCombo;
    JCheckBox showPopupsBox;
    
    private JPanel dictPanel;
    private JLabel dictLanguageLabel;
    SelectableComboBox fromLanguage;
    private JLabel toLabel;
    SelectableComboBox toLanguage;
    private JLabel complexityLabel;
    SelectableComboBox  complexity;
    
    private JPanel exercisesPanel;
    
    private JPanel pointsEntriesPanel;
    private JButton defaultsButton;
    private JLabel entriesPerBlockLabel;
    JSpinner wordsBlockSpinner;
    private JLabel rightAddsLabel;
    JSpinner rightSpinner;
    private JLabel wrongDeductsLabel;
    JSpinner wrongSpinner;
    
    private JPanel pointsPanel;
    private JLabel definitionLabel;
    JSpinner definitionSpinner;
    private JLabel mosaicLabel;
    JSpinner mosaicSpinner;
    private JLabel selectTranslationLabel;
    JSpinner selectTranslationSpinner;
    private JLabel selectWordLabel;
    JSpinner selectWordSpinner;
    private JLabel recallLabel;
    JSpinner recallSpinner;
    private JLabel writingLabel;
    JSpinner writingSpinner;
    
    private JPanel reviewPanel;
    
    private JPanel exchangePanel;
    
    private JPanel authPanel;
    private JLabel apiKeyLabel;
    JTextField apiKeyField;
    private JButton verifyButton;
    JTextField verifyResultField;
    private JPanel miscPanel;
    JCheckBox syncStatsBox;
    
    public static JDialog getDialog() {
        return dialog;
    }
    
    /**
     * Does all its work here: the constructor builds, fills and shows the dialog, and does not
     * return until the user closes it, since the dialog is application-modal.
     */
    public PreferencesDialog(JFrame frame) {
        this.frame = frame;
        settings = ServiceLocator.getPreferences();
        uiPanel = new JPanel(new MigLayout("fill"));
        uiPanel.setBorder(BorderFactory.createTitledBorder(UiResources.getString("sys_settings")));
        languageLabel = new JLabel(UiResources.getString("language") + ":");
        languageChooser = new LocaleComboBox();
        looksLabel = new JLabel(UiResources.getString("looks") + ":");
        lookCombo = new JComboBox();
        showPopupsBox = new JCheckBox(UiResources.getString("show_popups"));
        // Disabled, so the user cannot change it, but its value is still loaded from
        // show_notifications and written back on save.
        showPopupsBox.setEnabled(false);
        uiPanel.add(languageLabel);
        uiPanel.add(languageChooser, "growx, span, wrap");
        uiPanel.add(looksLabel);
        uiPanel.add(lookCombo, "growx, span, wrap");
        uiPanel.add(showPopupsBox, "span");
        
        dictPanel = new JPanel(new MigLayout("fill"));
        dictPanel.setBorder(BorderFactory.createTitledBorder(UiResources.getString("dic_defaults")));
        dictLanguageLabel = new JLabel(UiResources.getString("language") + ":");
        // The dictionary defaults are read here from the keys lf, lt and compl, unlike the
        // spinners and fields, which are filled further down once every panel exists.
        fromLanguage = new SelectableComboBox(settings.getString("lf"));
        toLabel = new JLabel(UiResources.getString("to"));
        toLanguage = new SelectableComboBox(settings.getString("lt"));
        complexityLabel = new JLabel(UiResources.getString("complexity") + ":");
        complexity = new SelectableComboBox(settings.getLong("compl"));
        dictPanel.add(dictLanguageLabel);
        dictPanel.add(fromLanguage, "growx");
        dictPanel.add(toLabel, "center");
        dictPanel.add(toLanguage, "growx, wrap");
        dictPanel.add(complexityLabel);
        dictPanel.add(complexity, "growx, span, wrap");
        
        generalPanel = new JPanel(new MigLayout("fill"));
        generalPanel.add(uiPanel, "grow, wrap");
        generalPanel.add(dictPanel, "grow");
        
        pointsPanel = new JPanel(new MigLayout("fill"));
        pointsPanel.setBorder(BorderFactory.createTitledBorder(UiResources.getString("points_to_finish")));
        definitionLabel = new JLabel(UiResources.getString("definition") + ":");
        // Each spinner counts integers from 0 to 99 in steps of 1 and shows 0 until the stored
        // value is set below.
        definitionSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        mosaicLabel = new JLabel(UiResources.getString("mosaic") + ":");
        mosaicSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        selectTranslationLabel = new JLabel(UiResources.getString("select_translation") + ":");
        selectTranslationSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        selectWordLabel = new JLabel(UiResources.getString("select_word") + ":");
        selectWordSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        recallLabel = new JLabel(UiResources.getString("recall") + ":");
        recallSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        writingLabel = new JLabel(UiResources.getString("writing") + ":");
        writingSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        // Four columns hold two label-and-spinner pairs per row, so the six exercise spinners fill
        // three rows; the last pair has no wrap because it ends the panel.
        pointsPanel.add(definitionLabel, "grow");
        pointsPanel.add(definitionSpinner);
        pointsPanel.add(selectWordLabel, "grow");
        pointsPanel.add(selectWordSpinner, "wrap");
        pointsPanel.add(mosaicLabel, "grow");
        pointsPanel.add(mosaicSpinner);
        pointsPanel.add(selectTranslationLabel, "grow");
        pointsPanel.add(selectTranslationSpinner, "wrap");
        pointsPanel.add(recallLabel, "grow");
        pointsPanel.add(recallSpinner);
        pointsPanel.add(writingLabel, "grow");
        pointsPanel.add(writingSpinner);
        
        pointsEntriesPanel = new JPanel(new MigLayout("fill"));
        pointsEntriesPanel.setBorder(BorderFactory.createTitledBorder(UiResources.getString("points_entries")));
        // Both buttons take their label and behaviour from actions that receive this dialog, which
        // lets them use its package-private controls.
        defaultsButton = new JButton(new DefaultsAction(this));
        entriesPerBlockLabel = new JLabel(UiResources.getString("entries_per_block") + ":");
        wordsBlockSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        rightAddsLabel = new JLabel(UiResources.getString("right_adds"));
        rightSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        wrongDeductsLabel = new JLabel(UiResources.getString("wrong_deducts"));
        wrongSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
        pointsEntriesPanel.add(rightAddsLabel, "growx");
        pointsEntriesPanel.add(rightSpinner);
        pointsEntriesPanel.add(wrongDeductsLabel, "growx");
        pointsEntriesPanel.add(wrongSpinner, "wrap");
        pointsEntriesPanel.add(entriesPerBlockLabel);
        pointsEntriesPanel.add(wordsBlockSpinner);
        // "span2" makes the button take the two cells after the block-size spinner and aligns it
        // right, under the wrong-answer column.
        pointsEntriesPanel.add(defaultsButton, "span2, align right, wrap");
        
        exercisesPanel = new JPanel(new MigLayout("fill"));
        exercisesPanel.add(pointsPanel, "grow, span, wrap");
        exercisesPanel.add(pointsEntriesPanel, "grow");
        
        reviewPanel = new JPanel(new MigLayout("fill"));
        
        authPanel = new JPanel(new MigLayout("fill"));
        authPanel.setBorder(BorderFactory.createTitledBorder(UiResources.getString("authentication")));
        apiKeyLabel = new JLabel(UiResources.getString("nonsense_string") + ":");
        apiKeyField = new JTextField();
        ComponentUtils.installPopupMenu(apiKeyField);
        verifyButton = new JButton(new VerifyAction(this));
        verifyResultField = new JTextField(15);
        // Stays disabled until VerifyAction enables it and makes it read-only to display the
        // verification result.
        verifyResultField.setEnabled(false);
        authPanel.add(apiKeyLabel, "span, wrap");
        authPanel.add(apiKeyField, "growx, span, wrap");
        authPanel.add(verifyResultField, "align left");
        authPanel.add(verifyButton, "align right, wrap");
        miscPanel = new JPanel(new MigLayout("fill"));
        miscPanel.setBorder(BorderFactory.createTitledBorder(UiResources.getString("misc")));
        syncStatsBox = new JCheckBox(UiResources.getString("sync_stats"));
        // Like showPopupsBox, disabled but still loaded from and saved to sync_stats.
        syncStatsBox.setEnabled(false);
        miscPanel.add(syncStatsBox);
        
        exchangePanel = new JPanel(new MigLayout("fill"));
        exchangePanel.add(authPanel, "grow, wrap");
        exchangePanel.add(miscPanel, "grow");
        
        tabs = new JTabbedPane();
        tabs.addTab(UiResources.getString("general"), generalPanel);
        tabs.addTab(UiResources.getString("exercises"), exercisesPanel);
        // The review tab holds only a placeholder label.
        reviewPanel.add(new JLabel(UiResources.getString("coming_soon")), "align center");
        tabs.addTab(UiResources.getString("review"), reviewPanel);
        tabs.addTab(UiResources.getString("exchange"), exchangePanel);
        
        // The combo's entries come from LookAndFeelComboModel; savePreferences turns the selected
        // item into the stored value through UiDefaults.lookAndFeels.
        lookCombo.setModel(new LookAndFeelComboModel());
        showPopupsBox.setSelected(settings.getBoolean("show_notifications"));
        // Stored values are longs; the int cast makes the autoboxed value an Integer, the same
        // type as the model's bounds and step. For example, a stored 5 becomes Integer 5 and is
        // later saved back as "5".
        definitionSpinner.setValue((int)settings.getLong("definition"));
        selectWordSpinner.setValue((int)settings.getLong("select_word"));
        mosaicSpinner.setValue((int)settings.getLong("mosaic"));
        selectTranslationSpinner.setValue((int)settings.getLong("select_translation"));
        recallSpinner.setValue((int)settings.getLong("recall"));
        writingSpinner.setValue((int)settings.getLong("writing"));
        rightSpinner.setValue((int)settings.getLong("right"));
        wrongSpinner.setValue((int)settings.getLong("wrong"));
        wordsBlockSpinner.setValue((int)settings.getLong("words_block_size"));
        apiKeyField.setText(settings.getString("ex_api_key"));
        syncStatsBox.setSelected(settings.getBoolean("sync_stats"));
        
        final String options[] = { UiResources.getString("save"), UiResources.getString("cancel") };
        JOptionPane pane = new JOptionPane(tabs, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options);
        // Kept in the static field so getDialog can expose it; frame is its owner.
        dialog = pane.createDialog(frame, UiResources.getString("app_prefs"));
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        // Execution stops here until Save, Cancel or a window close, because of the
        // application-modal setting.
        dialog.setVisible(true);
        Object selection = pane.getValue();
        // Identity comparison works because JOptionPane stores the chosen option object; closing
        // the window matches neither option and is handled like Cancel.
        if (selection == options[0]) {
            // The write-back is passed to AppLauncher.executor as a DeferredCall, so when it runs
            // depends on that executor, not on this constructor.
            AppLauncher.executor.execute(new DeferredCall(this));
        } else {
            // On Cancel or close, the look and feel stored under laf is applied again, so the
            // active look and feel afterwards matches the stored one.
            ComponentUtils.launchLookAndFeel(settings.getString("laf"));
        }
        // Hides the dialog once the choice has been handled, in both branches.
        dialog.setVisible(false);
    }

    // Writes the values shown in the dialog back to the preference store.
    void savePreferences() {
        // Locales are stored by their code, the look and feel through the UiDefaults.lookAndFeels
        // mapping of the selected item, and numbers as the string form of the spinner value; a
        // definition spinner at 5, for instance, is written as "5".
        settings.putString("ui_locale", languageChooser.getSelectedLanguage().getCode());
        settings.putString("laf", UiDefaults.lookAndFeels.get(lookCombo.getModel().getSelectedItem()));
        settings.putBoolean("show_notifications", showPopupsBox.isSelected());
        // Complexity is written as the decimal string of the selected option's value, while the
        // constructor reads it back with getLong("compl").
        settings.putString("compl", String.valueOf(complexity.getSelectedOption().getValue()));
        settings.putString("lf", fromLanguage.getSelectedLocale().getCode());
        settings.putString("lt", toLanguage.getSelectedLocale().getCode());
        settings.putString("definition", definitionSpinner.getValue().toString());
        settings.putString("mosaic", mosaicSpinner.getValue().toString());
        settings.putString("select_translation", selectTranslationSpinner.getValue().toString());
        settings.putString("select_word", selectWordSpinner.getValue().toString());
        settings.putString("recall", recallSpinner.getValue().toString());
        settings.putString("writing", writingSpinner.getValue().toString());
        settings.putString("words_block_size", wordsBlockSpinner.getValue().toString());
        settings.putString("right", rightSpinner.getValue().toString());
        settings.putString("wrong", wrongSpinner.getValue().toString());
        // The key is stored exactly as typed, empty text included.
        settings.putString("ex_api_key", apiKeyField.getText());
        settings.putBoolean("sync_stats", syncStatsBox.isSelected());
        // Runs after every key has been written, so the weights reload sees the complete new set.
        ScoreCalculator.getInstance().loadWeights();
    }
        
}
