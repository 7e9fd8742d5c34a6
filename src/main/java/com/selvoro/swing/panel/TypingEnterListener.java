/*
 * Submits the answer field as kind 5 when Enter is pressed in it; Space is left alone so it can be
 * typed.
 */
package com.selvoro.swing.panel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TypingEnterListener extends KeyAdapter
{
	
	private TypingPanel panel;
	
	TypingEnterListener(TypingPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void keyPressed(KeyEvent keyEvent)
	{
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
		{
			panel.model.select(5, panel.answerField.getText());
		}
	}
	
}
