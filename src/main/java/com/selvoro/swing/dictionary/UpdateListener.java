/*
 * Passes the dialog captured at construction to the static DictionaryListDialog.publishSelected;
 * the listener keeps no other state.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Publishes the selected dictionaries when its action fires.
 */
final class UpdateListener implements ActionListener {
	
	private DictionaryListDialog panel;
	
	UpdateListener(final DictionaryListDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		DictionaryListDialog.publishSelected(this.panel);
	}
	
}
