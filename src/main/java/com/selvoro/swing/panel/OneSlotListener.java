package com.selvoro.swing.panel;

import com.selvoro.swing.cell.WordSelectListener;

/**
 * Passes a clicked word to the MultiChoicePanel's model as kind 1, the same kind its number keys
 * use.
 */
final class OneSlotListener implements WordSelectListener
{
	
	private MultiChoicePanel panel;
	
	OneSlotListener(MultiChoicePanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void select(String word)
	{
		panel.model.select(1, word);
	}
	
}
