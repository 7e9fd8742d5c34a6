package com.selvoro.swing.dictionary;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects all text in the editor's explanation field whenever the listened component gains focus,
 * whichever component that is, so typing replaces the existing explanation.
 */
final class FocusSelectAllListener extends FocusAdapter {

	private DictionaryEditor dialog;
	
	FocusSelectAllListener(final DictionaryEditor dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void focusGained(FocusEvent event) {
		this.dialog.explanationField.selectAll();
	}
	
}
