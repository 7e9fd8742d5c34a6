package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the search dialog's search when its action fires.
 */
final class SaveListener implements ActionListener {
	
	private ExchangeSearchDialog panel;
	
	SaveListener(final ExchangeSearchDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		ExchangeSearchDialog.search(this.panel);
	}
	
}
