/*
 * Passes a clicked option to the panel's model with the panel's own choice kind, so one class
 * serves both ChoicePanel and TripleChoicePanel.
 */
package com.selvoro.swing.panel;

import com.selvoro.swing.cell.WordSelectListener;

final class ChoicePanelListener implements WordSelectListener
{
	
	private ChoicePanel panel;
	
	ChoicePanelListener(ChoicePanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void select(String word)
	{
		panel.model.select(panel.getChoiceKind(), word);
	}
	
}
