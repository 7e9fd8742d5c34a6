/*
 * Builds and shows a modal form for editing the title, languages, complexity and description of
 * the editor's dictionary, and writes the edits back only when the user picks Save. Each call to
 * show creates fresh components prefilled from editor.dictionary, so text typed into a cancelled
 * dialog never carries over to the next opening. After a save it asks the editor to refresh its
 * summary.
 */
package com.selvoro.swing.dictionary;

import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import com.selvoro.swing.locale.SelectableComboBox;
import com.selvoro.swing.view.util.ComponentUtils;
import com.selvoro.swing.ui.UiResources;

final class DictionaryPropsDialog {
    private JPanel panel;
    private JLabel titleLabel;
    private JTextField titleField;
    private JLabel languageLabel;
    private SelectableComboBox fromLanguage;
    private JLabel toLabel;
    private SelectableComboBox toLanguage;
    private JLabel complexityLabel;
    private SelectableComboBox complexity;
    private JLabel descriptionLabel;
    private JTextArea descriptionArea;
    private DictionaryEditor editor;
    
    DictionaryPropsDialog(DictionaryEditor editor) {
        this.editor = editor;
    }
    
    /**
     * Blocks until the dialog closes because the dialog is application-modal; returns true only
     * for Save, and false for Cancel or a closed window, in which case the dictionary is left
     * unchanged.
     */
    public boolean show() {
        panel = new JPanel(new MigLayout("fill"));
        titleLabel = new JLabel(UiResources.getString("title") + ":");
        titleField = new JTextField(15);
        languageLabel = new JLabel(UiResources.getString("language") + ":");
        fromLanguage = new SelectableComboBox(editor.dictionary.getFromLanguage());
        toLabel = new JLabel(UiResources.getString("to"));
        toLanguage = new SelectableComboBox(editor.dictionary.getToLanguage());
        complexityLabel = new JLabel(UiResources.getString("complexity") + ":");
        complexity = new SelectableComboBox(editor.dictionary.getComplexity());
        descriptionLabel = new JLabel(UiResources.getString("description") + ":");
        descriptionArea = new JTextArea(8, 15);
        descriptionArea.setLineWrap(true);
        ComponentUtils.installPopupMenu(titleField);
        ComponentUtils.installPopupMenu(descriptionArea);
        panel.add(titleLabel);
        // "growx, span, wrap" stretches the title field over the remaining columns and ends the
        // row, so the language row below can hold four cells: label, from, "to", to.
        panel.add(titleField, "growx, span, wrap");
        panel.add(languageLabel);
        panel.add(fromLanguage, "growx");
        panel.add(toLabel);
        panel.add(toLanguage, "growx, wrap");
        panel.add(complexityLabel);
        panel.add(complexity, "growx, span, wrap");
        panel.add(descriptionLabel);
        panel.add(new JScrollPane(descriptionArea), "grow, span");
        
        titleField.setText(editor.dictionary.getTitle());
        descriptionArea.setText(editor.dictionary.getDescription());
        final String options[] = { UiResources.getString("save"), UiResources.getString("cancel") };
        JOptionPane pane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE,
            JOptionPane.YES_NO_OPTION, null, options);
        // The dialog is centred on editor.panel; pressing either option button closes it and
        // records that option as the pane's value.
        JDialog dialog = pane.createDialog(editor.panel, UiResources.getString("dic_props"));
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        titleField.requestFocusInWindow();
        dialog.setVisible(true);
        Object selection = pane.getValue();
        // JOptionPane stores the chosen option object itself, so an identity check against
        // options[0] detects Save; closing the window selects neither option and falls through to
        // false.
        if (selection == options[0]) {
            editor.dictionary.setTitle(titleField.getText());
            editor.dictionary.setDescription(descriptionArea.getText());
            editor.dictionary.setComplexity(complexity.getSelectedOption());
            editor.dictionary.setFromLanguage(fromLanguage.getSelectedLocale());
            editor.dictionary.setToLanguage(toLanguage.getSelectedLocale());
            editor.updateSummary();
            return true;
        }
        return false;
    }
    
}
