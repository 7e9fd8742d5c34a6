/*
 * Passes the dialog captured at construction to the static DictionaryListDialog.exportSelected;
 * the listener keeps no other state.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Exports the selected dictionaries when its action fires.
 */
final class ResetListener implements ActionListener {
	
	private DictionaryListDialog panel;
	
	ResetListener(final DictionaryListDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		DictionaryListDialog.exportSelected(this.panel);
	}
	
}
