/*
 * Highlights a selectable WordCell when it gains focus and unhighlights it on focus loss, unless
 * markSelected() has pinned the highlight.
 */
package com.selvoro.swing.cell;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class WordFocusAdapter extends FocusAdapter {
	
	private WordCell owner;
	
	WordFocusAdapter(WordCell owner) {
		this.owner = owner;
	}

	@Override
	public final void focusGained(FocusEvent e) {
		if (this.owner.selectable) {
			this.owner.highlight();
		}
	}

	@Override
	public final void focusLost(FocusEvent e) {
		if (this.owner.selectable && !this.owner.marked) {
			this.owner.unhighlight();
		}
	}
}
