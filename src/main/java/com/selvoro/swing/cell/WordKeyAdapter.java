/*
 * Lets a focused WordCell be chosen from the keyboard: Enter or Space reports the cell's word to
 * its listener, just like a click.
 */
package com.selvoro.swing.cell;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class WordKeyAdapter extends KeyAdapter {
	
	private WordCell owner;
	
	WordKeyAdapter(WordCell owner) {
		this.owner = owner;
	}
	
	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER
			|| e.getKeyCode() == KeyEvent.VK_SPACE) {
			
			this.owner.listener.select(this.owner.getWord());
		}
	}
}
