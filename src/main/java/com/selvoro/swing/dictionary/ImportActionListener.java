/*
 * Imports the dictionary selected in the search results: DictionaryEditor opens on that item, and
 * a returned result is persisted through PreloadManager, inserted via DictionaryDao, and then both
 * the search results and the dictionary list are refreshed.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.selvoro.data.DictionaryDao;
import com.selvoro.model.Dictionary;
import com.selvoro.swing.preload.PreloadManager;
import com.selvoro.swing.ui.UiResources;

final class ImportActionListener implements ActionListener {

	private ExchangeSearchDialog panel;
	
	ImportActionListener(final ExchangeSearchDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {

		try {

			final Dictionary ed = this.panel.resultModel.getItem(this.panel.resultTable.getSelectedRow());

			final DictionaryEditor editor = new DictionaryEditor(this.panel, ed);
			Dictionary result;
			// A null result from the edit dialog stores nothing.
			if ((result = editor.showEditDialog(UiResources.getString("import"))) != null) {

				PreloadManager.getInstance().persist(result);
				
				DictionaryDao.getInstance().insert(result);

				ExchangeSearchDialog.search(this.panel);
				DictionaryListDialog.refresh();
			}
		}
		catch (Exception e1) {
			// Any exception, even one after persist has run, ends here as an information message.
			JOptionPane.showMessageDialog(this.panel,
					e1.getMessage(),
					UiResources.getString("info"),
					JOptionPane.INFORMATION_MESSAGE);
		}
		
	}
	
}
