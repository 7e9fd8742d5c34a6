/*
 * Opens a new ExchangeSearchDialog owned by the list dialog's dialog; no reference is kept, so
 * each action creates another one.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenEditorListener implements ActionListener {

	private DictionaryListDialog panel;
	
	OpenEditorListener(final DictionaryListDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		new ExchangeSearchDialog(this.panel.dialog);
	}
	
}
