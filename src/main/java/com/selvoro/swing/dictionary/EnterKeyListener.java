package com.selvoro.swing.dictionary;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter adds the entry typed into the fields; other keys are ignored.
 */
final class EnterKeyListener extends KeyAdapter {

	private DictionaryEditor dialog;
	
	EnterKeyListener(final DictionaryEditor dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			DictionaryEditor.addEntry(this.dialog);
		}
	}
	
}
