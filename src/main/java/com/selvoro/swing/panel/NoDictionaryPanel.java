package com.selvoro.swing.panel;

import com.selvoro.swing.ui.UiDefaults;
import com.selvoro.swing.ui.UiResources;

import javax.swing.JLabel;

/**
 * A panel showing a prompt when there is no dictionary.
 */
public final class NoDictionaryPanel extends BasePanel
{
	
	/**
	 * A label containing the no-dictionary prompt.
	 */
	private JLabel promptLabel;
	
	/**
	 * Sets up the label and adds it to the center of this panel.
	 */
	public NoDictionaryPanel()
	{
		// MainPanel shows this panel on start as card "-1", before any exercise is selected.
		this.promptLabel = new JLabel(UiResources.getString("no_dic_prompt"));
		promptLabel.setFont(UiDefaults.headerFont);
		add(promptLabel, "center");
	}
	
}
