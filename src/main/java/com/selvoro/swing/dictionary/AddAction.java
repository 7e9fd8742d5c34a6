/*
 * Extends the inherited new-dictionary action for DictionaryListDialog: after the inherited
 * behaviour runs, the dialog's table is reloaded and its columns repacked, so the new entry shows
 * with fitting widths.
 */
package com.selvoro.swing.dictionary;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import com.selvoro.swing.ui.UiResources;
import com.selvoro.swing.menu.dictionary.NewDicAction;
import com.selvoro.swing.view.util.ComponentUtils;

final class AddAction extends NewDicAction {
	
	private DictionaryListDialog panel;
	
	AddAction(final DictionaryListDialog panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		super.actionPerformed(event);
		
		// ->> refresh
		this.panel.tableModel.reload();
		ComponentUtils.packColumns(this.panel.table);
	}
	
	@Override
	public final Object getValue(final String key) {
		// Only the NAME key is overridden, which labels the action with the localized "add"
		// string; every other key still comes from the inherited action.
		if (Action.NAME.equals(key)) {
			return UiResources.getString("add");
		}
		return super.getValue(key);
	}
	
}
