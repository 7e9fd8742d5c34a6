/*
 * Makes the main frame visible; SelvoroSwing runs it on the Swing event thread.
 */
package com.selvoro.swing;

import com.selvoro.swing.main.MainFrame;

final class ShowWindowTask implements Runnable
{
	
	@Override
	public final void run()
	{
		MainFrame.getInstance().setVisible(true);
	}
	
}
