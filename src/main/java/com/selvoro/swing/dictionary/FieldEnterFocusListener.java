/*
 * Enter in the word field moves focus to the translation field, but only once a word has been
 * typed; with an empty word, focus stays put.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FieldEnterFocusListener extends KeyAdapter {

	private DictionaryEditor dialog;
	
	FieldEnterFocusListener(final DictionaryEditor dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			if (!this.dialog.wordField.getText().isEmpty()) {
				this.dialog.translationField.requestFocusInWindow();
			}
		}
	}
	
}
