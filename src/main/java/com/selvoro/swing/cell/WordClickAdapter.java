/*
 * Forwards a mouse click on a WordCell to that cell's selection listener, passing the cell's
 * stored word.
 */
package com.selvoro.swing.cell;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class WordClickAdapter extends MouseAdapter {
	
	private WordCell owner;
	
	WordClickAdapter(WordCell owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(MouseEvent mouseEvent) {
		this.owner.listener.select(this.owner.getWord());
	}
}
