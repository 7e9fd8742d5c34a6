/*
 * Builds a modal search form for dictionaries on the exchange service, filling the language pair
 * and complexity defaults from the lf, lt and compl preferences. The search, view and delete
 * buttons each get a listener holding this dialog, and the package-private fields let code in this
 * package read the form and the result table. search gathers the two languages, complexity, email
 * and keywords and loads matching entries into the result model, then resizes the columns. When
 * loading fails, it shows the HttpErrorException message instead.
 */
package com.selvoro.swing.dictionary;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

import com.selvoro.error.HttpErrorException;
import com.selvoro.store.PreferenceStore;
import com.selvoro.config.ServiceLocator;
import com.selvoro.swing.ui.UiResources;
import com.selvoro.swing.locale.SelectableComboBox;
import com.selvoro.swing.view.table.ListTableModel;
import com.selvoro.swing.view.util.ComponentUtils;
import com.selvoro.learning.Level2;
import com.selvoro.learning.Language;

public final class ExchangeSearchDialog extends JDialog {

	private PreferenceStore settings = ServiceLocator.getPreferences();

	private JLabel languageLabel;
	SelectableComboBox fromLanguage;
	
	private JLabel toLabel;
	SelectableComboBox toLanguage;

	private JLabel keywordsLabel;
	JTextField keywordsField;

	private JLabel emailLabel;
	JTextField emailField;

	private JLabel complexityLabel;
	SelectableComboBox complexity;

	private JButton searchButton;
	private JButton viewButton;
	private JButton deleteButton;

	ListTableModel resultModel;
	JTable resultTable;

	/**
	 * Lays out a five-column MigLayout grid: the first row holds the language label, the from box,
	 * the "to" label and a to box spanning two cells. The keywords row holds its label, a field
	 * spanning three cells and the search button. The constructor returns only after the
	 * application-modal dialog is closed, since setVisible(true) blocks.
	 */
	public ExchangeSearchDialog(Window window) {

		setLayout(new MigLayout(""));

		languageLabel = new JLabel(UiResources.getString("language")+":");
		fromLanguage = new SelectableComboBox(settings.getString("lf"));
		
		toLabel = new JLabel(UiResources.getString("to"));
		toLanguage = new SelectableComboBox(settings.getString("lt"));

		keywordsLabel = new JLabel(UiResources.getString("keywords")+":");
		keywordsField = new JTextField();

		emailLabel = new JLabel(UiResources.getString("email")+":");
		emailField = new JTextField();

		complexityLabel = new JLabel(UiResources.getString("complexity")+":");
		complexity = new SelectableComboBox(settings.getLong("compl"));

		searchButton = new JButton(UiResources.getString("search"));
		viewButton = new JButton(UiResources.getString("view"));
		deleteButton = new JButton(UiResources.getString("delete"));

		resultModel = new ListTableModel();
		resultTable = new JTable(resultModel);
		resultTable.setFillsViewportHeight(true);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		add(languageLabel);
		add(fromLanguage, "growx, push");
		
		add(toLabel, "center");
		add(toLanguage, "growx, push, span 2, wrap");

		add(emailLabel);
		add(emailField, "growx, push");

		add(complexityLabel);
		add(complexity, "growx, push, span 2, wrap");

		add(keywordsLabel);
		add(keywordsField, "growx, span 3");
		add(searchButton, "wrap");

		add(viewButton);
		add(deleteButton, "wrap");

		add(new JScrollPane(resultTable), "grow, span");

		searchButton.addActionListener(new SaveListener(this));
		viewButton.addActionListener(new ImportActionListener(this));
		deleteButton.addActionListener(new DeleteActionListener(this));

		ComponentUtils.packColumns(resultTable);

		// pack sizes the non-resizable dialog to this layout before it is centered on the given
		// window.
		pack();
		setLocationRelativeTo(window);
		setTitle(UiResources.getString("ex_search"));
		setResizable(false);
		setModalityType(ModalityType.APPLICATION_MODAL);
		setVisible(true);
	}

	/**
	 * Text fields are passed as typed, including empty strings; column widths are repacked only
	 * after a successful load, and a failed load shows its message as information rather than an
	 * error.
	 */
	static void search(ExchangeSearchDialog owner) {

		Level2 selectedComplexity = owner.complexity.getSelectedOption();
		Language from = owner.fromLanguage.getSelectedLocale();
		Language to = owner.toLanguage.getSelectedLocale();
		String email = owner.emailField.getText();
		String keywords = owner.keywordsField.getText();
		try {
			owner.resultModel.load(from, to, selectedComplexity, email, keywords);
			ComponentUtils.packColumns(owner.resultTable);
		} catch (HttpErrorException e) {
			JOptionPane.showMessageDialog(owner, e.getMessage(), UiResources.getString("info"),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
