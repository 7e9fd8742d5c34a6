/*
 * Shows the stored dictionaries in a sortable, single-selection table inside a modal dialog, with
 * a menu whose items, plus the table's mouse and key listeners, all receive this instance. The
 * static helpers below each take that instance and read the selected view rows. They convert those
 * rows to model rows and then edit, publish to the exchange service, delete, export, or start a
 * lesson for the chosen dictionaries. Each helper shows the same information message when the
 * selection does not meet its count. The last constructed dialog is kept in a static field so
 * refresh can reload its table model.
 */
package com.selvoro.swing.dictionary;

import java.awt.Dialog;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import com.selvoro.data.DictionaryDao;
import com.selvoro.error.HttpErrorException;
import com.selvoro.model.Dictionary;
import com.selvoro.model.Entry;
import com.selvoro.config.ServiceLocator;
import com.selvoro.learning.ExerciseTypes;
import com.selvoro.logic.DictionaryUtils;
import com.selvoro.session.ProgressTracker;
import com.selvoro.session.SessionManager;
import com.selvoro.swing.ui.UiResources;
import com.selvoro.swing.dictionary2.DictionaryFileChooser;
import com.selvoro.swing.preload.PreloadManager;
import com.selvoro.swing.view.table.BookTableModel;
import com.selvoro.swing.view.util.ComponentUtils;

public final class DictionaryListDialog {

	private JFrame frame;

	/**
	 * Set in the constructor to the newest dialog; refresh reads it, so only the most recently
	 * built dialog is reloaded.
	 */
	private static DictionaryListDialog instance;

	JDialog dialog;
	private JMenuBar menuBar = new JMenuBar();
	private JMenu dictionaryMenu = new JMenu(UiResources.getString("dic"));
	private JMenu exchangeMenu = new JMenu(UiResources.getString("exchange"));

	private JMenuItem findItem;
	private JMenuItem publishItem;
	private JMenuItem addItem;
	private JMenuItem editItem;
	private JMenuItem deleteItem;
	private JMenuItem importItem;
	private JMenuItem exportItem;
	private JMenuItem studyItem;

	JTable table;
	BookTableModel tableModel;

	/**
	 * Builds the menus, table and listeners and then shows the dialog; because the modality is
	 * application-modal by the time setVisible(true) runs, this constructor does not return until
	 * the dialog is hidden or disposed.
	 */
	public DictionaryListDialog(JFrame frame) {

		this.frame = frame;
		instance = this;

		this.dialog = new JDialog(frame, UiResources.getString("dics_list"), Dialog.ModalityType.MODELESS);
		dialog.setLayout(new MigLayout(""));

		findItem = new JMenuItem(UiResources.getString("find"));
		publishItem = new JMenuItem(UiResources.getString("publish"));

		addItem = new JMenuItem();
		editItem = new JMenuItem(UiResources.getString("edit"));
		deleteItem = new JMenuItem(UiResources.getString("delete"));
		importItem = new JMenuItem();
		exportItem = new JMenuItem(UiResources.getString("export"));

		studyItem = new JMenuItem(UiResources.getString("study"));

		tableModel = new BookTableModel(DictionaryDao.getInstance());
		table = new JTable(tableModel);
		table.setFillsViewportHeight(true);
		// With sorting enabled, view row 0 may show model row 3 after a click on a column header,
		// which is why every helper calls convertRowIndexToModel before getBook.
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		dictionaryMenu.add(studyItem);
		dictionaryMenu.add(new JSeparator());

		dictionaryMenu.add(addItem);
		dictionaryMenu.add(editItem);
		dictionaryMenu.add(deleteItem);
		dictionaryMenu.add(new JSeparator());

		dictionaryMenu.add(importItem);
		dictionaryMenu.add(exportItem);

		exchangeMenu.add(findItem);
		exchangeMenu.add(publishItem);

		menuBar.add(dictionaryMenu);
		// The exchange menu (find and publish) is added only when a non-empty exchange API key is
		// stored in preferences; publishSelected reads the same key.
		if (!ServiceLocator.getPreferences().getString("ex_api_key").isEmpty()) {
			menuBar.add(exchangeMenu);
		}

		dialog.add(new JScrollPane(table), "grow, push");
		dialog.pack();
		// Fixing the minimum size to the packed size keeps the dialog from being shrunk below its
		// initial layout.
		dialog.setMinimumSize(dialog.getSize());

		table.addMouseListener(new DoubleClickAdapter(this));
		table.addKeyListener(new EnterKeyAdapter(this));

		publishItem.addActionListener(new UpdateListener(this));
		findItem.addActionListener(new OpenEditorListener(this));

		addItem.setAction(new AddAction(this));
		editItem.addActionListener(new ReloadListener(this));
		deleteItem.addActionListener(new CloseListener(this));
		importItem.setAction(new RemoveAction(this));
		exportItem.addActionListener(new ResetListener(this));

		studyItem.addActionListener(new EditorActionListener(this));

		dialog.setJMenuBar(menuBar);

		ComponentUtils.packColumns(table);

		// The dialog is created modeless and switched to application-modal here, after all
		// components and listeners are in place; DISPOSE_ON_CLOSE releases it when the window is
		// closed.
		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

	/**
	 * Reloads the table model of the last constructed dialog; any Throwable is swallowed, so if no
	 * dialog has been built yet the null instance raises no error and the call does nothing.
	 */
	public static void refresh() {

		try {
			instance.tableModel.reload();
		} catch (Throwable t) {
			// no op
		}
	}

	/**
	 * Needs exactly one selected row; the editor opens on that dictionary, and only a non-null
	 * result from showEditDialog is persisted and put back into the table model.
	 */
	static void editSelected(DictionaryListDialog owner) {

		if (owner.table.getSelectedRowCount() == 1) {
			int modelRow = owner.table.convertRowIndexToModel(owner.table.getSelectedRow());
			Dictionary edited = new DictionaryEditor(owner.dialog, owner.tableModel.getBook(modelRow))
					.showEditDialog(UiResources.getString("save"));
			if (edited != null) {
				// The sounds are stored before the edited dictionary is put back.
				PreloadManager.getInstance();
				PreloadManager.persist(edited);
				owner.tableModel.addBook(edited);
			}
		} else {
			JOptionPane.showMessageDialog(owner.dialog, UiResources.getString("select_item"),
					UiResources.getString("wrong_choice"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Splits the selection by whether each dictionary already has an exchange key, then sends each
	 * one to the exchange service with the stored API key. An empty key means not yet published:
	 * such a dictionary first receives the key returned by createDictionary. It is then written
	 * back through addBook so the table holds the new key, and only then is its content sent with
	 * updateDictionary.
	 */
	static void publishSelected(DictionaryListDialog owner) {

		if (owner.table.getSelectedRowCount() > 0) {
			Set<Dictionary> unpublished = new HashSet<>();
			Set<Dictionary> published = new HashSet<>();
			for (int row : owner.table.getSelectedRows()) {
				Dictionary dictionary = owner.tableModel.getBook(owner.table.convertRowIndexToModel(row));
				if (dictionary.getExchangeKey().isEmpty()) {
					unpublished.add(dictionary);
				} else {
					published.add(dictionary);
				}
			}

			String apiKey = ServiceLocator.getPreferences().getString("ex_api_key");
			// An HttpErrorException ends both loops at once: with three dictionaries and the
			// second failing, the first keeps its result, the error is shown, and the third is
			// never sent; HashSet iteration order need not match the selection order.
			try {
				// Dictionaries without an exchange id get one before their words are uploaded
				for (Dictionary dictionary : unpublished) {
					dictionary.setExchangeKey(DictionaryEditor.createDictionary(apiKey, dictionary));
					owner.tableModel.addBook(dictionary);
					DictionaryEditor.updateDictionary(apiKey, dictionary.getExchangeKey(), dictionary);
				}
				for (Dictionary dictionary : published) {
					DictionaryEditor.updateDictionary(apiKey, dictionary.getExchangeKey(), dictionary);
				}
			} catch (HttpErrorException e) {
				JOptionPane.showMessageDialog(owner.dialog, e.getMessage(), UiResources.getString("error"),
						JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(owner.dialog, UiResources.getString("select_item"),
					UiResources.getString("wrong_choice"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Asks for confirmation once per selected row and removes only the confirmed ones, then
	 * repacks the column widths to fit what remains.
	 */
	static void deleteSelected(DictionaryListDialog owner) {

		if (owner.table.getSelectedRowCount() > 0) {
			for (int row : owner.table.getSelectedRows()) {
				int modelRow = owner.table.convertRowIndexToModel(row);
				Dictionary dictionary = owner.tableModel.getBook(modelRow);
				String message = String.format(UiResources.getString("delete_confirm"), dictionary.getTitle());
				if (JOptionPane.showConfirmDialog(owner.dialog, message, UiResources.getString("confirm"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					owner.tableModel.removeBook(modelRow);
				}
			}
			ComponentUtils.packColumns(owner.table);
		} else {
			JOptionPane.showMessageDialog(owner.dialog, UiResources.getString("select_item"),
					UiResources.getString("wrong_choice"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Collects the selected dictionaries into a set, so equal ones are passed once, and hands them
	 * as an array to the file chooser, which performs the export.
	 */
	static void exportSelected(DictionaryListDialog owner) {

		if (owner.table.getSelectedRowCount() > 0) {
			Set<Dictionary> selected = new HashSet<>();
			for (int row : owner.table.getSelectedRows()) {
				selected.add(owner.tableModel.getBook(owner.table.convertRowIndexToModel(row)));
			}
			new DictionaryFileChooser(owner.dialog).exportDictionaries(selected.toArray(new Dictionary[selected.size()]));
		} else {
			JOptionPane.showMessageDialog(owner.dialog, UiResources.getString("select_item"),
					UiResources.getString("wrong_choice"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Requires exactly one selected row. The chosen id is written to current_dictionary_id before
	 * the round check, so it stays stored even when the user declines a new round and the method
	 * returns early.
	 */
	static void studySelected(DictionaryListDialog owner) {

		boolean newRound = false;
		if (owner.table.getSelectedRowCount() == 1) {
			Dictionary selected = owner.tableModel
					.getBook(owner.table.convertRowIndexToModel(owner.table.getSelectedRow()));
			ServiceLocator.getPreferences().putLong("current_dictionary_id", selected.getDictId());

			// Every word is already learned: offer to start another round
			if (DictionaryUtils.getInstance().countLearned(selected) == selected.getEntries().length) {
				if (JOptionPane.showConfirmDialog(owner.dialog, UiResources.getString("start_another_round_confirm"),
						UiResources.getString("confirm"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
					return;
				}
				newRound = true;
			}

			DictionaryDao dao = DictionaryDao.getInstance();
			// The lesson uses a fresh copy loaded by id from the DAO rather than the object held
			// by the table model.
			Dictionary dictionary = dao.findById(selected.getDictId());
			if (newRound) {
				ProgressTracker.getInstance().showCompletion();
				for (Entry word : dictionary.getEntries()) {
					word.setMarked(false);
					// Each word gets new progress and fail arrays with one zero slot per exercise
					// id; with 4 exercise ids both become {0, 0, 0, 0}.
					int typeCount = ExerciseTypes.getExerciseIds().length;
					word.setProgress(new int[typeCount]);
					word.setFails(new int[typeCount]);
				}
				dictionary.setPercent(0);
				// Starting a new round sets the percent back to 0 and counts one more time studied,
				// e.g. 2 becomes 3.
				dictionary.setTimesStudied(dictionary.getTimesStudied() + 1);
				// Only the reset percent and the entries are passed to updateProgress, and this
				// happens before the lesson is started with the same dictionary object.
				dao.updateProgress(selected.getDictId(), dictionary.getPercent(), dictionary.getEntries());
			}

			SessionManager.getInstance().startLesson(dictionary);
			// The list dialog is hidden, not disposed, once the lesson has been started.
			owner.dialog.setVisible(false);
		} else {
			JOptionPane.showMessageDialog(owner.dialog, UiResources.getString("select_item"),
					UiResources.getString("wrong_choice"), JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
