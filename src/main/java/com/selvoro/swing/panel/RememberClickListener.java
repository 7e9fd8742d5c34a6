/*
 * Turns a click on either RememberPanel button into a kind 4 answer. It sends "remember" when the
 * source is the remember button and "forgot" for any other source, which in RememberPanel is the
 * forgot button.
 */
package com.selvoro.swing.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RememberClickListener extends MouseAdapter
{
	
	private RememberPanel rememberPanel;
	
	RememberClickListener(RememberPanel rememberPanel)
	{
		this.rememberPanel = rememberPanel;
	}
	
	@Override
	public final void mouseClicked(MouseEvent mouseEvent)
	{
		if (mouseEvent.getSource().equals(rememberPanel.rememberButton))
		{
			rememberPanel.model.select(4, "remember");
		}
		else
		{
			rememberPanel.model.select(4, "forgot");
		}
	}
	
}
