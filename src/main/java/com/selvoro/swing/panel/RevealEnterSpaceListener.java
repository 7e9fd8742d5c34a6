/*
 * Sends "reveal" as a kind 5 answer when Enter or Space is pressed on TypingPanel's reveal button;
 * other keys are ignored.
 */
package com.selvoro.swing.panel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class RevealEnterSpaceListener extends KeyAdapter
{
	
	private TypingPanel panel;
	
	RevealEnterSpaceListener(TypingPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void keyPressed(KeyEvent keyEvent)
	{
		if ( (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) || (keyEvent.getKeyCode() == KeyEvent.VK_SPACE))
		{
			panel.model.select(5, "reveal");
		}
	}
	
}
