/*
 * Enter in the translation field moves focus to the explanation field when the translation is
 * non-empty; otherwise focus stays so the blank field can be filled.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FieldEnterListener extends KeyAdapter {

	private DictionaryEditor dialog;
	
	FieldEnterListener(final DictionaryEditor dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			if (!this.dialog.translationField.getText().isEmpty()) {
				this.dialog.explanationField.requestFocusInWindow();
			}
		}
	}
	
}
