/*
 * Passes the selected word to FirstPanel's model as kind 0.
 */
package com.selvoro.swing.panel;

import com.selvoro.swing.cell.WordSelectListener;

final class ZeroSlotListener implements WordSelectListener
{
	
	private FirstPanel panel;
	
	ZeroSlotListener(FirstPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void select(String word)
	{
		panel.model.select(0, word);
	}
	
}
