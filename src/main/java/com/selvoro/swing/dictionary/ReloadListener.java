package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the selected dictionary in the editor when its action fires.
 */
final class ReloadListener implements ActionListener {

	private DictionaryListDialog panel;
	
	ReloadListener(final DictionaryListDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		DictionaryListDialog.editSelected(this.panel);
	}
	
}
