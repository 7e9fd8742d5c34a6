/*
 * Submits the answer field as kind 5 when Enter or Space is pressed while the submit button has
 * focus; other keys are ignored.
 */
package com.selvoro.swing.panel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TypingEnterSpaceListener extends KeyAdapter
{
	
	private TypingPanel panel;
	
	TypingEnterSpaceListener(TypingPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void keyPressed(KeyEvent keyEvent)
	{
		if ( (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) || (keyEvent.getKeyCode() == KeyEvent.VK_SPACE))
		{
			panel.model.select(5, panel.answerField.getText());
		}
	}
	
}
