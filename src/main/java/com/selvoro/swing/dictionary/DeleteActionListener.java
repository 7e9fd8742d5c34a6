/*
 * Deletes the selected result row of ExchangeSearchDialog and reruns the search so the table
 * reflects the deletion; an HttpErrorException from either step is shown as an information dialog.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.selvoro.error.HttpErrorException;
import com.selvoro.swing.ui.UiResources;

final class DeleteActionListener implements ActionListener {

	private ExchangeSearchDialog panel;
	
	DeleteActionListener(final ExchangeSearchDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {

		try {

			this.panel.resultModel.deleteItem(this.panel.resultTable.getSelectedRow());
			// Skipped when deleteItem throws, so the table keeps its old rows.
			ExchangeSearchDialog.search(this.panel);
		}
		catch (HttpErrorException e1) {
			JOptionPane.showMessageDialog(this.panel,
					e1.getMessage(),
					UiResources.getString("info"),
					JOptionPane.INFORMATION_MESSAGE);
		}
		
	}
	
}
