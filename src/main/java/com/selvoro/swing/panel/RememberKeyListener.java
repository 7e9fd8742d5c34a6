/*
 * Answers kind 4 when Enter or Space is pressed on a RememberPanel button, sending "remember" from
 * the remember button and "forgot" from the other; other keys are ignored.
 */
package com.selvoro.swing.panel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class RememberKeyListener extends KeyAdapter
{
	
	private RememberPanel rememberPanel;
	
	RememberKeyListener(RememberPanel rememberPanel)
	{
		this.rememberPanel = rememberPanel;
	}
	
	@Override
	public final void keyPressed(KeyEvent keyEvent)
	{
		if ( (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) || (keyEvent.getKeyCode() == KeyEvent.VK_SPACE))
		{
			if (keyEvent.getSource().equals(rememberPanel.rememberButton))
			{
				rememberPanel.model.select(4, "remember");
			}
			else
			{
				rememberPanel.model.select(4, "forgot");
			}
		}
	}
	
}
