/*
 * Runs the inherited dictionary-import action, then reloads DictionaryListDialog's table model and
 * repacks its columns so the list reflects the import with fitting widths.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;

import com.selvoro.swing.menu.dictionary.ImportDicAction;
import com.selvoro.swing.view.util.ComponentUtils;

final class RemoveAction extends ImportDicAction {
	
	private DictionaryListDialog panel;
	
	RemoveAction(final DictionaryListDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		super.actionPerformed(event);
		
		// -> refresh
		this.panel.tableModel.reload();
		ComponentUtils.packColumns(this.panel.table);
	}
	
}
