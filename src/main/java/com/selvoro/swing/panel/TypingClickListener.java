/*
 * A click on the submit button sends whatever is in TypingPanel's answer field to the model as
 * kind 5.
 */
package com.selvoro.swing.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TypingClickListener extends MouseAdapter
{
	
	private TypingPanel panel;
	
	TypingClickListener(TypingPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void mouseClicked(MouseEvent mouseEvent)
	{
		panel.model.select(5, panel.answerField.getText());
	}
	
}
