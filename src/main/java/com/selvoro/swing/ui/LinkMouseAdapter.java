/*
 * Makes a label act as a web link: a click opens the address in the default browser when the
 * desktop supports it, and hovering sets a hand cursor.
 */
package com.selvoro.swing.ui;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

final class LinkMouseAdapter extends MouseAdapter {

	private JLabel label;
	
	LinkMouseAdapter(JLabel label) {
		this.label = label;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
	    if (Desktop.isDesktopSupported()) {
	        try {
	            // Any failure is swallowed, so a click that cannot browse does nothing.
	            Desktop.getDesktop().browse(new URI("http://www.vocabulary-app.example"));
	        } catch (Throwable t) { }
	    }
	}
	
	@Override
	public final void mouseEntered(MouseEvent e) {
	    Cursor cursor = new Cursor(Cursor.HAND_CURSOR);
	    label.setCursor(cursor);
	}
}
