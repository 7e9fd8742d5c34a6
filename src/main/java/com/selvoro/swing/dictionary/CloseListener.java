/*
 * Passes the dialog captured at construction to the static DictionaryListDialog.deleteSelected;
 * the listener keeps no other state.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the selected dictionaries when its action fires.
 */
final class CloseListener implements ActionListener {
	
	private DictionaryListDialog panel;
	
	CloseListener(final DictionaryListDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		DictionaryListDialog.deleteSelected(this.panel);
	}
	
}
