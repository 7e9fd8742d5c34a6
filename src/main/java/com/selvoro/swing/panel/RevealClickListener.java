/*
 * Any click on TypingPanel's reveal button sends "reveal" to the model as kind 5, in place of a
 * typed answer.
 */
package com.selvoro.swing.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RevealClickListener extends MouseAdapter
{
	
	private TypingPanel panel;
	
	RevealClickListener(TypingPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void mouseClicked(MouseEvent mouseEvent)
	{
		panel.model.select(5, "reveal");
	}
	
}
